package home;

import com.evletia.adrama.model.NewEpisode;

import java.util.List;

import types.TypeCarrier;

/**
 * Its type is passed to Gson so items parse as List<NewEpisode>.
 */
class NewEpisodeListToken extends TypeCarrier<List<NewEpisode>> {
    public NewEpisodeListToken() {}
}
