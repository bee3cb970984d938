/*
 * Its type lets HomeResponseHandler read "episodes" category items as NewEpisode objects.
 */
package home;

import com.evletia.adrama.model.NewEpisode;

import java.util.List;

import typetoken.TypeToken;

class NewEpisodeListToken extends TypeToken<List<NewEpisode>> {
    public NewEpisodeListToken() {}
}
