/*
 * A details reply: the BaseResponse envelope, with the release's details under infoResult.
 */
package com.evletia.adrama.model;

/**
 * The details of a release.
 */
public class ReleaseInfoResponse extends BaseResponse {
    private ReleaseInfoResult infoResult;

    public ReleaseInfoResponse() {
    }

    public ReleaseInfoResult getInfoResult() {
        return infoResult;
    }
}
