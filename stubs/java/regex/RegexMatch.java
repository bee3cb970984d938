/*
 * Adapter for Kotlin's kotlin.text.MatcherMatchResult (private to the Kotlin stdlib), which the code
 * builds from a java.util.regex.Matcher that has just found a match (also seen as wi.f_2,
 * wi.RegexMatch, wi.MatcherMatchResult and matching.RegexMatch). Like Kotlin's, groupValues() holds
 * every group with "" for one that took part in no match, and value() is the whole match; the
 * matching itself is java.util.regex's.
 */
package regex;

import app.media2.MatchGroups;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public final class RegexMatch {
    public final MatchResult result;
    public final CharSequence input;

    public RegexMatch(Matcher matcher, CharSequence input) {
        this.result = matcher.toMatchResult();
        this.input = input;
    }

    public MatchGroups groupValues() {
        return new MatchGroups(this.result);
    }

    public String value() {
        return this.result.group();
    }
}
