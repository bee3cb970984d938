package com.evletia.adrama.model.comments;

import com.evletia.adrama.model.BaseResponse;

import java.util.List;

/**
 * The episodes of a release with the number of comments of each.
 */
public class EpisodeCommentsResponse extends BaseResponse {
    private List<EpisodeComments> episodes;

    public EpisodeCommentsResponse() {
    }

    public List<EpisodeComments> getEpisodes() {
        return episodes;
    }
}
