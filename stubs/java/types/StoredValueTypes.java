// Stand-in for the Yandex layout library's stored value types (DivKit, not served): the type id of a type name, 0 when
// unknown.
package types;

public final class StoredValueTypes {
    public static final int STRING = 1;
    public static final int INTEGER = 2;
    public static final int NUMBER = 3;
    public static final int BOOLEAN = 4;
    public static final int COLOR = 5;
    public static final int URL = 6;

    private StoredValueTypes() {
    }

    public static int fromString(String type) {
        switch (type) {
            case "string":
                return STRING;
            case "integer":
                return INTEGER;
            case "number":
                return NUMBER;
            case "boolean":
                return BOOLEAN;
            case "color":
                return COLOR;
            case "url":
                return URL;
            default:
                return 0;
        }
    }
}
