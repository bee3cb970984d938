package home;

import com.evletia.adrama.model.Release;

import java.util.List;

import types.TypeCarrier;

/**
 * Its type is passed to Gson so tab items parse as List<Release>.
 */
class ReleaseTabListToken extends TypeCarrier<List<Release>> {
    public ReleaseTabListToken() {}
}
