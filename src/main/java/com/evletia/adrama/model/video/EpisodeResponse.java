/*
 * Wraps one season's episode list, which stays null unless the response fills it.
 */
package com.evletia.adrama.model.video;

import com.evletia.adrama.model.BaseResponse;

import java.util.List;

/**
 * The episodes of one season.
 */
public class EpisodeResponse extends BaseResponse {
    private List<Episode> episodes;

    public EpisodeResponse() {
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }
}
