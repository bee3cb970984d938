package app.callbacks2;

import android.media.MediaCodec;
import android.os.LocaleList;
import android.text.Html;
import android.text.Spanned;

import java.util.Locale;

/**
 * Static helpers for three separate platform calls: a crypto pattern with zero encrypted and zero
 * skipped blocks, HTML parsing with the fixed flag 63, and the first locale of a list.
 */
public abstract class TextCompat {
    public static MediaCodec.CryptoInfo.Pattern createCryptoPattern() {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, 63);
    }

    public static Locale firstLocale(LocaleList localeList) {
        return localeList.get(0);
    }
}
