/*
 * Turns a fetched page body into one string for the next InputHandler, using a rule chosen by
 * mode. Mode 0 passes on the first single-line script block whose content is at least as long as
 * the "bcl" setting. Every other mode reads nine player variables and passes on a query string
 * built from them. It passes null if any variable is missing, or "block" when the page shows the
 * country-restriction message. Each call to accept invokes next.accept exactly once.
 */
package app.video;

import util.map.AppSettings;

import app.media2.MatchGroups;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import regex.RegexMatch;

public final class PageScraper implements InputHandler {
    /**
     * Selects the branch in accept: 0 picks a script block, and any other value builds the query
     * string.
     */
    public final int mode;
    /**
     * Receives the single result of each accept call.
     */
    public final InputHandler next;

    public PageScraper(InputHandler inputHandler, int mode) {
        this.mode = mode;
        this.next = inputHandler;
    }

    @Override
    public final void accept(String responseBody) {
        switch (this.mode) {
            case 0:
                // Integer.parseInt throws NumberFormatException if the setting is not a whole
                // number, and this happens before any scanning.
                int minLength = Integer.parseInt(AppSettings.getConfigString("bcl"));
                // ".+?" does not cross line breaks and stops at the first closing tag, so each script
                // block on one line is captured on its own.
                Matcher scriptMatcher = Pattern.compile("<script>(.+?)</script>").matcher(responseBody);
                // This sentinel is what gets passed on when no block is long enough, including
                // when the page has no script tags at all.
                String scriptContent = "Error";
                while (true) {
                    if (!scriptMatcher.find()) {
                        break;
                    }
                    // The scan keeps the first block that is long enough. For example, with a
                    // minimum of 100 and blocks of 40 and 250 characters, the 250-character block
                    // is chosen.
                    if (scriptMatcher.group(1) != null && scriptMatcher.group(1).length() >= minLength) {
                        scriptContent = scriptMatcher.group(1);
                        break;
                    }
                }
                this.next.accept(scriptContent);
                return;
            default:
                // The text checked is the page's notice that the video may not be viewed in this
                // country, and it is matched literally.
                if (!responseBody.contains("Видео запрещено к просмотру в данной стране")) {
                    // Build a query string from the page's player variables
                    StringBuilder params = new StringBuilder("?");
                    // This array and paramNames are parallel, so entry i of each belongs together;
                    // adding or reordering one requires the same change in the other.
                    String[] patterns = {
                            "var domain\\s*=\\s*\"(.*?)\"",
                            "var d_sign\\s*=\\s*\"(.*?)\"",
                            "var pd\\s*=\\s*\"(.*?)\"",
                            "var pd_sign\\s*=\\s*\"(.*?)\"",
                            "var ref\\s*=\\s*\"(.*?)\"",
                            "var ref_sign\\s*=\\s*\"(.*?)\"",
                            "videoInfo.type\\s*=\\s*[\"\\'](.*?)[\"\\']",
                            "videoInfo.hash\\s*=\\s*[\"\\'](.*?)[\"\\']",
                            "videoInfo.id\\s*=\\s*[\"\\'](.*?)[\"\\']"
                    };
                    String[] paramNames = {"d", "d_sign", "pd", "pd_sign", "ref", "ref_sign", "type", "hash", "id"};
                    for (int i = 0; i < patterns.length; i++) {
                        Pattern p = Pattern.compile(patterns[i]);
                        Intrinsics.checkNotNullExpressionValue(p, "compile(...)");
                        Matcher m = p.matcher(responseBody);
                        Intrinsics.checkNotNullExpressionValue(m, "matcher(...)");
                        // find(0) resets the matcher and searches from the start, so only the
                        // first occurrence of each variable is used.
                        RegexMatch match = !m.find(0) ? null : new RegexMatch(m, responseBody);
                        if (match == null) {
                            // One missing variable aborts the whole query with null, so a partial
                            // query string is never passed on.
                            this.next.accept(null);
                            return;
                        }
                        params.append(paramNames[i]);
                        params.append("=");
                        // Captured values are appended as they appear in the page, without
                        // URL-encoding.
                        params.append((String) ((MatchGroups) match.groupValues()).get(1));
                        params.append("&");
                    }
                    // The trailing "&" is kept, giving for example "?d=x&d_sign=y&...&id=z&".
                    this.next.accept(params.toString());
                } else {
                    this.next.accept("block");
                }
                return;
        }
    }
}
