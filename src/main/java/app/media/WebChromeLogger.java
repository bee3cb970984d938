/*
 * Handles console output from the host's WebView. Mode 0 only logs each message. Any other mode
 * matches every message against the patterns in setting bspt2 and stores each first group as a URL
 * under a quality label inferred from the pattern text. If any pattern matched, it delivers the
 * host's accumulated qualities map to the callback and dismisses the dialog. This class does not
 * destroy the WebView.
 */
package app.media;

import android.app.Dialog;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import util.map.AppSettings;

import app.media2.MatchGroups;

import server.ServerAdapter;

import regex.RegexMatch;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebChromeLogger extends WebChromeClient {
    public final ServerAdapter host;
    public final int mode;

    public WebChromeLogger(ServerAdapter serverAdapter, int i) {
        this.mode = i;
        this.host = serverAdapter;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        RegexMatch matchEntire;
        switch (this.mode) {
            case 0:
                Log.e("--onConsoleMessage", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            default:
                ServerAdapter serverAdapter = this.host;
                String strMessage = consoleMessage.message();
                // Each pattern's text tells which quality its first group belongs to
                boolean found = false;
                // Patterns are separated by a literal "|", so no single pattern can itself use "|"
                // alternation.
                for (String str : AppSettings.getSetting("bspt2").split("\\|")) {
                    Pattern patternCompile = Pattern.compile(str);
                    Matcher matcher = patternCompile.matcher(strMessage);
                    if (!matcher.find(0)) {
                        matchEntire = null;
                    } else {
                        matchEntire = new RegexMatch(matcher, strMessage);
                    }
                    if (matchEntire != null) {
                        // The label comes from the first of 480, 720, 1080 and 2160 found in the
                        // pattern text, otherwise 360p. A pattern containing both "480" and "1080"
                        // is therefore labelled "480p".
                        String str2 = str.contains("480") ? "480p" : str.contains("720") ? "720p" : str.contains("1080") ? "1080p" : str.contains("2160") ? "2160p" : "360p";
                        String str3 = (String) ((MatchGroups) matchEntire.groupValues()).get(1);
                        if (!str3.startsWith("http")) {
                            str3 = "https:".concat(str3);
                        }
                        // Double quotes are removed. A later match for the same label overwrites
                        // the earlier entry.
                        serverAdapter.qualities.put(str2, str3.replace("\"", ""));
                        found = true;
                    }
                }
                // The callback runs for every matching console message, each time with the same
                // growing map.
                if (found) {
                    ((QualitiesCallback) serverAdapter.callback).onQualities(serverAdapter.qualities);
                    ((Dialog) serverAdapter.dialog).dismiss();
                }
                return super.onConsoleMessage(consoleMessage);
        }
    }
}
