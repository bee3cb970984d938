/*
 * Posts extracted page content to one of two endpoints under baseUrl. It routes each reply to
 * ResponseParser with the same callback. Mode 0 uses b.php with ResponseParser mode 0, and any
 * other mode uses v.php with mode 2. Both send "data" and "u" as Base64.
 */
package app.video;

import android.util.Base64;

import video.sources.VideoSourceResolver;

import java.util.HashMap;

public final class SourceRequester implements InputHandler {
    public final int mode;
    /**
     * Base64-encoded into the "u" parameter.
     */
    public final String pageUrl;
    public final String baseUrl;
    public final ResultCallback callback;

    public SourceRequester(String str, String str2, ResultCallback resultCallback, int mode) {
        this.mode = mode;
        this.pageUrl = str;
        this.baseUrl = str2;
        this.callback = resultCallback;
    }

    @Override
    public final void accept(String content) {
        switch (this.mode) {
            case 0:
                HashMap<String, String> params = new HashMap<>();
                // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks, and
                // getBytes() uses the platform default charset.
                String encodedData = new String(Base64.encode(content.getBytes(), 0));
                params.put("data", encodedData);
                params.put("u", new String(Base64.encode(this.pageUrl.getBytes(), 0)));
                String fullUrl = this.baseUrl + "video/b.php";
                VideoSourceResolver.fetchPage(fullUrl, null, params, new ResponseParser(this.callback, 0));
                return;
            default:
                HashMap<String, String> params2 = new HashMap<>();
                String encodedData2 = new String(Base64.encode(content.getBytes(), 0));
                params2.put("data", encodedData2);
                params2.put("u", new String(Base64.encode(this.pageUrl.getBytes(), 0)));
                String fullUrl2 = this.baseUrl + "video/v.php";
                // Mode 2 sends the reply down ResponseParser's default branch.
                VideoSourceResolver.fetchPage(fullUrl2, null, params2, new ResponseParser(this.callback, 2));
                return;
        }
    }
}
