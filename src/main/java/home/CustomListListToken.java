package home;

import com.evletia.adrama.model.CustomList;

import java.util.List;

import types.TypeCarrier;

/**
 * Its type is passed to Gson so items parse as List<CustomList>.
 */
class CustomListListToken extends TypeCarrier<List<CustomList>> {
    public CustomListListToken() {}
}
