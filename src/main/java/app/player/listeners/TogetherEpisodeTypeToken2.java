package app.player.listeners;

import com.evletia.adrama.model.video.TogetherEpisode;

import typetoken.a_2;

/**
 * Subclassing keeps TogetherEpisode as a generic superclass argument readable through reflection.
 */
class TogetherEpisodeTypeToken2 extends a_2<TogetherEpisode> {
    public TogetherEpisodeTypeToken2() {}
}
