package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import util.map.AppSettings;

/**
 * The small string and preference helpers the code calls under several names: string joins
 * (concat*, buildString, appendToString return the text; newBuilder, builderOf, startBuilder*,
 * toBuilder return a StringBuilder to go on with) and putBoolean, which writes one flag to the
 * app's settings store.
 */
public final class PrefsUtils {
    private PrefsUtils() {
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(AppSettings.getPreferences(context), key, value);
    }

    public static String concat(String first, Object second) {
        return first + second;
    }

    public static String concat(String first, Object second, String third) {
        return first + second + third;
    }

    public static String concat(StringBuilder builder, Object first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static String buildString(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendToString(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static StringBuilder newBuilder(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder newBuilder(String first, Object second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder newBuilder(String first, Object second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder builderOf(String first, Object second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder startBuilder(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder startBuilderWith(String first, Object second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder toBuilder(String first) {
        return new StringBuilder(first);
    }

    /** An outlined cast to a type that has no instances: null passes, anything else throws. */
    public static void checkType(Object value) {
        if (value != null) {
            throw new ClassCastException(value.getClass().getName());
        }
    }

    /** The same outlined cast under its other name. */
    public static void cast(Object value) {
        checkType(value);
    }
}
