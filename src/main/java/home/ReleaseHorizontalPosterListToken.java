package home;

import com.evletia.adrama.model.ReleaseHorizontalPoster;

import java.util.List;

import types.TypeCarrier;

/**
 * Its type is passed to Gson so items parse as List<ReleaseHorizontalPoster>.
 */
class ReleaseHorizontalPosterListToken extends TypeCarrier<List<ReleaseHorizontalPoster>> {
    public ReleaseHorizontalPosterListToken() {}
}
