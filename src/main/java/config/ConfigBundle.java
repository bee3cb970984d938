package config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regex helper the code calls under three names: compiles the pattern and returns its matcher over
 * the input. The two label arguments only name the steps and are not used.
 */
public final class ConfigBundle {
    private ConfigBundle() {
    }

    public static Matcher compileMatcher(String regex, String compileLabel, CharSequence input, String matcherLabel) {
        return Pattern.compile(regex).matcher(input);
    }

    public static Matcher newMatcher(String regex, String compileLabel, CharSequence input, String matcherLabel) {
        return compileMatcher(regex, compileLabel, input, matcherLabel);
    }

    public static Matcher createMatcher(String regex, String compileLabel, CharSequence input, String matcherLabel) {
        return compileMatcher(regex, compileLabel, input, matcherLabel);
    }
}
