// Stand-in for the push SDK's coded-enum interface (the push model enums report a wire code, not their ordinal).
package ra;

public interface CodedEnum {
    int getCode();
}
