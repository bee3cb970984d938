// Stand-in for Firebase's library-version extractor holder (not served), which the folded PlatformInfoTask reads.
package app.library;

public class StreamInfoHolder {
}
