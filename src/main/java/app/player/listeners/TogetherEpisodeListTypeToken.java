/*
 * Captures TogetherEpisode as TypeToken's generic type argument, through a subclass.
 */
package app.player.listeners;

import com.evletia.adrama.model.video.TogetherEpisode;

import typetoken.TypeToken;

class TogetherEpisodeListTypeToken extends TypeToken<TogetherEpisode> {
    public TogetherEpisodeListTypeToken() {}
}
