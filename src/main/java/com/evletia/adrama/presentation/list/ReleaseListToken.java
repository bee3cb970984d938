/*
 * Captures List<Release> as a generic type for Gson deserialization in this package.
 */
package com.evletia.adrama.presentation.list;

import com.evletia.adrama.model.Release;

import java.util.List;

import typetoken.TypeToken;

class ReleaseListToken extends TypeToken<List<Release>> {
    public ReleaseListToken() {}
}
