// Stand-in for Google datatransport's dropped-event reason (not served): its number in the store.
package t4;

public final class DropReason {
    public final int number;

    public DropReason(int number) {
        this.number = number;
    }
}
