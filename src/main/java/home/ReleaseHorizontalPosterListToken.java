/*
 * Its type lets HomeResponseHandler read "releases_horizontal" category items as
 * ReleaseHorizontalPoster objects through Gson.
 */
package home;

import com.evletia.adrama.model.ReleaseHorizontalPoster;

import java.util.List;

import typetoken.TypeToken;

class ReleaseHorizontalPosterListToken extends TypeToken<List<ReleaseHorizontalPoster>> {
    public ReleaseHorizontalPosterListToken() {}
}
