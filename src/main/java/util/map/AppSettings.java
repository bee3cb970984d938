package util.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;
import androidx.preference.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The app's settings: a key-value view over App's one preference store (the default shared
 * preferences), the account kept there, the API choice and base URLs, the ad and download flags,
 * the device id, and the formatting helpers the screens share. Where a caller knows a value under
 * another name, that name calls the one implementation. App hands it the application context at
 * start (init).
 */
public final class AppSettings {

    /**
     * The API base URLs live in a store of their own (SERVERS), which a logout's clearing of the settings
     * leaves alone. Key of the primary API base URL (a string ending with "/").
     */
    public static final String KEY_API_URL = "api_url";
    /** Key of the secondary API base URL (a string ending with "/"). */
    public static final String KEY_API2_URL = "api2_url";
    public static final String DEFAULT_API_URL = "https://api.example/";
    public static final String DEFAULT_API2_URL = "https://api2.example/";
    public static final String SERVERS = "servers";

    /** Server dates come as "yyyy-MM-dd HH:mm:ss". */
    public static final String SERVER_DATE = "yyyy-MM-dd HH:mm:ss";
    public static final Locale RU = new Locale("ru");

    private AppSettings() {
    }

    // ---- the store ----

    private static SharedPreferences store;
    private static SharedPreferences servers;

    /** Called by App at start: the store is the default shared preferences of the application. */
    public static void init(Context context) {
        store = getPreferences(context);
        servers = context.getSharedPreferences(SERVERS, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences prefs() {
        return store;
    }

    // ---- strings ----

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static String get(String key) {
        return getString(key);
    }

    public static String getSetting(String key) {
        return getString(key);
    }

    public static String getConfigString(String key) {
        return getString(key);
    }

    public static String getPreference(String key) {
        return getString(key);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    // ---- booleans ----

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static boolean getBool(String key) {
        return getBoolean(key);
    }

    public static boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public static boolean getConfigFlag(String key) {
        return getBoolean(key);
    }

    public static boolean isFeatureEnabled(String key) {
        return getBoolean(key);
    }

    public static boolean isFlagEnabled(String key) {
        return getBoolean(key);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void setFeatureEnabled(String key, boolean value) {
        putBoolean(key, value);
    }

    // ---- ints ----

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static int getCounter(String key) {
        return getInt(key);
    }

    /** The value comes first, the key second. */
    public static void putInt(int value, String key) {
        prefs().edit().putInt(key, value).apply();
    }

    // ---- account ----

    /** The session token; "" when logged out. */
    public static String getToken() {
        return getString("token");
    }

    public static String getAuthToken() {
        return getToken();
    }

    public static String getUserToken() {
        return getToken();
    }

    public static String getLogin() {
        return getString("login");
    }

    public static String getUsername() {
        return getLogin();
    }

    public static String getUserName() {
        return getLogin();
    }

    public static String getCurrentUserName() {
        return getLogin();
    }

    /** The role the server gave at sign-in: above 1 moderates, 4 administers; 0 when logged out. */
    public static int getUserRole() {
        return getInt("role");
    }

    public static int getUserLevel() {
        return getUserRole();
    }

    public static boolean isLoggedIn() {
        return !getToken().isEmpty();
    }

    /** A user the server has given a role (role 0 is a new, unconfirmed account). */
    public static boolean isVerified() {
        return isLoggedIn() && getUserRole() > 0;
    }

    /** Permissions are flags the server settings store under their own names. */
    public static boolean hasPermission(String permission) {
        return getBoolean(permission);
    }

    // ---- API choice and base URLs ----

    /** "api" or "api2": which of the two base URLs the video endpoints go to. */
    public static String getApi() {
        return prefs().getString("api", "api");
    }

    public static String apiMode() {
        return getApi();
    }

    public static String getApiVersion() {
        return getApi();
    }

    public static String getApiSource() {
        return getApi();
    }

    public static String getApiVariant() {
        return getApi();
    }

    public static void setApi(String api) {
        putString("api", api);
    }

    public static String getApiUrl() {
        return servers.getString(KEY_API_URL, DEFAULT_API_URL);
    }

    public static String apiUrl() {
        return getApiUrl();
    }

    public static String baseUrl() {
        return getApiUrl();
    }

    public static String getApiBaseUrl() {
        return getApiUrl();
    }

    public static String getPrimaryUrl() {
        return getApiUrl();
    }

    public static String getPrimaryApi() {
        return getApiUrl();
    }

    public static String getApi2Url() {
        return servers.getString(KEY_API2_URL, DEFAULT_API2_URL);
    }

    public static String getAltApiUrl() {
        return getApi2Url();
    }

    public static String getSecondApiUrl() {
        return getApi2Url();
    }

    public static String api2Url() {
        return getApi2Url();
    }

    public static String apiBaseUrl() {
        return getApi2Url();
    }

    public static String getApi2BaseUrl() {
        return getApi2Url();
    }

    public static String getSecondaryUrl() {
        return getApi2Url();
    }

    public static String getSecondaryApi() {
        return getApi2Url();
    }

    // ---- ads ----

    /** Ads are on ("aden", a server setting; on until the server turns them off). */
    public static boolean isAdsEnabled() {
        return prefs().getBoolean("aden", true);
    }

    /** Ads are on and the interstitial has had its load result ("k", set by the ad listener). */
    public static boolean isAdAvailable() {
        return isAdsEnabled() && getBoolean("k");
    }

    public static boolean shouldShowAds() {
        return isAdAvailable();
    }

    public static boolean isInterstitialAdEnabled() {
        return isAdAvailable();
    }

    /** Set by the ad listener when the ad network refuses this device (error code 3). */
    public static boolean isDdvEnabled() {
        return getBoolean("ddv");
    }

    // ---- downloads and quality ----

    /** Downloads are checked against the ad state while ads are on. */
    public static boolean isDownloadCheckEnabled() {
        return isAdsEnabled();
    }

    /** Downloads are withheld while the ad network refuses this device ("ddv"). */
    public static boolean isDownloadBlocked() {
        return isDdvEnabled();
    }

    /** "0" in-app downloads, "1" the system download manager, "2" an outside app (setting downloader_2). */
    public static String getDownloadMethod() {
        return prefs().getString("downloader_2", "0");
    }

    /** Where downloads go follows the download method: only "0" stays in the app's own storage. */
    public static String getStorageMode() {
        return getDownloadMethod();
    }

    /** Server flag: drop the highest qualities on small screens. */
    public static boolean isLimitQualities() {
        return getBoolean("limit_qualities");
    }

    public static boolean isLowQuality() {
        return isLimitQualities();
    }

    /** A phone-sized screen (smallest width under 600 dp). */
    public static boolean isSmallScreen() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp < 600;
    }

    public static boolean isAutoQuality() {
        return isSmallScreen();
    }

    /** The catalogue categories the server offers (CSV); "" when it offers none. */
    public static String getCategories() {
        return getString("categories");
    }

    // ---- device id ----

    /** A random id made on first use and kept. */
    public static String getDeviceId() {
        String id = getString("device_id");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            putString("device_id", id);
        }
        return id;
    }

    public static String deviceId() {
        return getDeviceId();
    }

    public static String getDeviceToken() {
        return getDeviceId();
    }

    public static String getDeviceKey() {
        return getDeviceId();
    }

    // ---- values the code hides from a reader: no decoder is written, the input comes back ----

    public static String decrypt(String value) {
        return value;
    }

    public static String decodeString(String value) {
        return value;
    }

    public static String decodeValue(String value) {
        return value;
    }

    // ---- values sent to the server ----

    /** The sign-in credential: login and password in one field, "login:password". */
    public static String encodeCredentials(String email, String password) {
        return email + ":" + password;
    }

    /** A social account id with its kind in front, as the profile link is built: "vk123". */
    public static String buildUrl(String id, String type) {
        return type.concat(id);
    }

    public static String encodeUid(String uid, String authType) {
        return buildUrl(uid, authType);
    }

    // ---- formatting ----

    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Reads a server date, or a number of seconds (milliseconds above 10^12) since 1970; null if neither. */
    private static Date toDate(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        if (date.matches("\\d+")) {
            long n = Long.parseLong(date);
            return new Date(n > 1000000000000L ? n : n * 1000);
        }
        try {
            return new SimpleDateFormat(SERVER_DATE, Locale.US).parse(date);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    /** "16 декабря 2024", with " в 18:05" when withTime; an unreadable date comes back as given. */
    public static String formatDate(String date, boolean withTime) {
        Date d = toDate(date);
        if (d == null) {
            return date == null ? "" : date;
        }
        return new SimpleDateFormat(withTime ? "d MMMM yyyy 'в' HH:mm" : "d MMMM yyyy", RU).format(d);
    }

    public static String formatTimestamp(String date, boolean withTime) {
        return formatDate(date, withTime);
    }

    /** Rewrites a date from one pattern to another; an unreadable date comes back as given. */
    public static String formatDate(String date, String inPattern, String outPattern) {
        try {
            return new SimpleDateFormat(outPattern, RU).format(new SimpleDateFormat(inPattern, Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /** A chat time: "HH:mm" today, "dd.MM.yyyy HH:mm" before; null means now. */
    public static String formatDate(String date) {
        Date d = date == null ? new Date() : toDate(date);
        if (d == null) {
            return date;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(d);
        Calendar now = Calendar.getInstance();
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "dd.MM.yyyy HH:mm", RU).format(d);
    }

    public static String parseDate(String date) {
        return formatDate(date);
    }

    /** Whole days from the date until now; an unreadable date counts as long ago. */
    public static long daysSince(String date) {
        Date d = toDate(date);
        return d == null ? Long.MAX_VALUE : (System.currentTimeMillis() - d.getTime()) / 86400000L;
    }

    /** Whole minutes from the date until now; an unreadable date counts as long ago. */
    public static long elapsedSince(String date) {
        Date d = toDate(date);
        return d == null ? Long.MAX_VALUE : (System.currentTimeMillis() - d.getTime()) / 60000L;
    }

    /** Seconds as "m:ss", or "h:mm:ss" from an hour on; a negative value gets a minus sign. */
    public static String formatTime(long seconds) {
        String sign = seconds < 0 ? "-" : "";
        long s = Math.abs(seconds);
        long h = s / 3600;
        long m = s / 60 % 60;
        long sec = s % 60;
        return h > 0 ? String.format(Locale.US, "%s%d:%02d:%02d", sign, h, m, sec)
                : String.format(Locale.US, "%s%d:%02d", sign, m, sec);
    }

    /** Bytes as "512 Б", "1.5 КБ", "23.4 МБ", "1.2 ГБ". */
    /** A size in kilobytes and up, two decimals with a comma ("0,00 Кб" for none, which callers read as unknown). */
    public static String formatSize(long bytes) {
        String[] units = {"Кб", "Мб", "Гб", "Тб"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(RU, "%.2f %s", value, units[unit]);
    }

    public static String formatFileSize(long bytes) {
        return formatSize(bytes);
    }

    /** Index of target in array[start, end), or -1. */
    public static int indexOf(int[] array, int target, int start, int end) {
        for (int i = start; i < end; i++) {
            if (array[i] == target) {
                return i;
            }
        }
        return -1;
    }
}
