/*
 * Client platform kinds with fixed integer codes 0 to 3, returned by getCode.
 */
package push.model;

import ra.CodedEnum;

public enum OsType implements CodedEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int code;

    OsType(int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return this.code;
    }
}
