/*
 * Adapter for the group-value list of Kotlin's kotlin.text.MatcherMatchResult (an anonymous list
 * private to the Kotlin stdlib; also seen as app.media2.q2_2): index 0 is the whole match, then one
 * entry per group, "" for a group that took part in no match.
 */
package app.media2;

import java.util.AbstractList;
import java.util.regex.MatchResult;

public final class MatchGroups extends AbstractList<String> {
    public final MatchResult result;

    public MatchGroups(MatchResult result) {
        this.result = result;
    }

    @Override
    public String get(int index) {
        String group = this.result.group(index);
        return group != null ? group : "";
    }

    @Override
    public int size() {
        return this.result.groupCount() + 1;
    }
}
