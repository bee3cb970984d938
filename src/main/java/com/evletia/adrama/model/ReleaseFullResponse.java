package com.evletia.adrama.model;

/**
 * A release with its details, for a screen opened by id.
 */
public class ReleaseFullResponse extends BaseResponse {
    private Release item;
    private ReleaseInfoResult info;

    public ReleaseFullResponse() {
    }

    public Release getItem() {
        return item;
    }

    public ReleaseInfoResult getInfo() {
        return info;
    }
}
