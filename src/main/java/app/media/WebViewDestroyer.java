/*
 * A Runnable that StreamUrlParser posts to destroy the host's WebView once qualities are ready.
 * Each kind, 0 to 3 and beyond, performs the same destroy.
 */
package app.media;

import android.webkit.WebView;

import server.ServerAdapter;

public final class WebViewDestroyer implements Runnable {
    public final int kind;
    public final ServerAdapter host;

    public WebViewDestroyer(ServerAdapter serverAdapter, int i) {
        this.kind = i;
        this.host = serverAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each StreamUrlParser branch passes a different kind, but every case ends in the
        // identical destroy call on the host's WebView.
        switch (this.kind) {
            case 0:
                ServerAdapter serverAdapter = this.host;
                ((WebView) serverAdapter.webView).destroy();
                return;
            case 1:
                ServerAdapter serverAdapter2 = this.host;
                ((WebView) serverAdapter2.webView).destroy();
                return;
            case 2:
                ServerAdapter serverAdapter3 = this.host;
                ((WebView) serverAdapter3.webView).destroy();
                return;
            default:
                ServerAdapter serverAdapter4 = this.host;
                ((WebView) serverAdapter4.webView).destroy();
                return;
        }
    }
}
