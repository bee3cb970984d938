package evsanix.callbacks

import java.util.Locale

/**
 * Returns the first capture group of a match in lower case.
 */
val GROUP_LOWERCASER: (MatchResult) -> CharSequence = { it.groupValues[1].lowercase(Locale.ROOT) }
