package evsanix.callbacks

/**
 * Puts the quoted key between the first and the second capture group of a match.
 */
val QUOTED_KEY_REPLACER: (MatchResult, String) -> CharSequence = { match, key ->
    match.groupValues[1] + '"' + key + '"' + match.groupValues[2]
}
