// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads, not served): the error a failed ad load reports.
package com.yandex.mobile.ads.common;

public class AdRequestError {
    /** The one failure the stand-in reports: the request went through but no ad is available. */
    public static final int NO_FILL = 4;

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /** The "no fill" error every load of the stand-in reports. */
    public static AdRequestError noFill() {
        return new AdRequestError(NO_FILL, "Ad request completed successfully, but there are no ads available");
    }
}
