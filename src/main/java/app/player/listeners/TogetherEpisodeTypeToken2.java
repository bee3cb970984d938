/*
 * A second TypeToken subclass that also captures TogetherEpisode.
 */
package app.player.listeners;

import com.evletia.adrama.model.video.TogetherEpisode;

import typetoken.TypeToken;

class TogetherEpisodeTypeToken2 extends TypeToken<TogetherEpisode> {
    public TogetherEpisodeTypeToken2() {}
}
