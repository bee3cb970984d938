// Stand-in for Google datatransport's clock (not served).
package y4;

public interface Clock {
    long getTime();
}
