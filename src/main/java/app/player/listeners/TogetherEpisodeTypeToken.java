package app.player.listeners;

import com.evletia.adrama.model.video.TogetherEpisode;

/**
 * Empty subclass that fixes the generic argument to TogetherEpisode.
 */
class TogetherEpisodeTypeToken extends hb.a_2<TogetherEpisode> {
    public TogetherEpisodeTypeToken() {
    }
}
