/*
 * Its type lets HomeResponseHandler read "custom_lists" category items as CustomList objects.
 */
package home;

import com.evletia.adrama.model.CustomList;

import java.util.List;

import typetoken.TypeToken;

class CustomListListToken extends TypeToken<List<CustomList>> {
    public CustomListListToken() {}
}
