package com.evletia.adrama.model.video;

import com.evletia.adrama.model.BaseResponse;

import java.util.List;

/**
 * The seasons of a release; announce is a notice to show above them.
 */
public class VideoResponse extends BaseResponse {
    private String announce;
    private List<Season> seasons;

    public VideoResponse() {
    }

    public String getAnnounce() {
        return announce;
    }

    public List<Season> getSeasons() {
        return seasons;
    }
}
