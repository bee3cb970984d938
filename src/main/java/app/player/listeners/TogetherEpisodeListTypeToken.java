package app.player.listeners;

import com.evletia.adrama.model.video.TogetherEpisode;

import typetoken.a_2;

/**
 * Its generic argument is TogetherEpisode, the same as TogetherEpisodeTypeToken2.
 */
class TogetherEpisodeListTypeToken extends a_2<TogetherEpisode> {
    public TogetherEpisodeListTypeToken() {}
}
