/*
 * Reads the items of the chosen tab of a "tabs" category as Release objects.
 */
package home;

import com.evletia.adrama.model.Release;

import java.util.List;

import typetoken.TypeToken;

class ReleaseTabListToken extends TypeToken<List<Release>> {
    public ReleaseTabListToken() {}
}
