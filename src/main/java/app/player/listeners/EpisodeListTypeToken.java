/*
 * Captures List<TogetherEpisode> as a full generic type; Gson reads its type field to decode the
 * room's episode list.
 */
package app.player.listeners;

import com.evletia.adrama.model.video.TogetherEpisode;

import java.util.List;

import typetoken.TypeToken;

class EpisodeListTypeToken extends TypeToken<List<TogetherEpisode>> {
    public EpisodeListTypeToken() {}
}
