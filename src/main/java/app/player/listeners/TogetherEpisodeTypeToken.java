/*
 * Subclass that fixes the TypeToken type argument to TogetherEpisode.
 */
package app.player.listeners;

import com.evletia.adrama.model.video.TogetherEpisode;

class TogetherEpisodeTypeToken extends typetoken.TypeToken<TogetherEpisode> {
    public TogetherEpisodeTypeToken() {
    }
}
