package home;

import com.evletia.adrama.model.Release;

import java.util.List;

import types.TypeCarrier;

/**
 * Its type is passed to Gson so items parse as List<Release>.
 */
class ReleaseListToken extends TypeCarrier<List<Release>> {
    public ReleaseListToken() {}
}
