package com.evletia.adrama.ui.activities.players;

import android.webkit.WebViewClient;

/**
 * Plays a YouTube video (extra "id", the video id) in YouTube's embedded player, as the web player
 * plays a page: full screen in landscape, RESULT_OK on leaving. The page may go where it likes.
 */
public class YouTubeActivity extends WebPlayerActivity {
    @Override
    protected String pageUrl() {
        String videoId = getIntent().getStringExtra("id");
        return videoId == null ? null : "https://www.youtube.com/embed/" + videoId + "?autoplay=1&playsinline=1&fs=1";
    }

    @Override
    protected WebViewClient pageClient() {
        return new WebViewClient();
    }
}
