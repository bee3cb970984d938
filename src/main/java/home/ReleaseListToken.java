/*
 * Reads "releases" category items as a list of Release.
 */
package home;

import com.evletia.adrama.model.Release;

import java.util.List;

import typetoken.TypeToken;

class ReleaseListToken extends TypeToken<List<Release>> {
    public ReleaseListToken() {}
}
