/*
 * A Runnable that StreamWebViewClient posts to the host's WebView in order to destroy it. Kind 0,
 * kind 1 and every other value all perform the same destroy.
 */
package app.media;

import android.webkit.WebView;

public final class WebViewDestroyTask implements Runnable {
    public final int kind;
    public final StreamWebViewClient client;

    public WebViewDestroyTask(StreamWebViewClient streamWebViewClient, int i) {
        this.kind = i;
        this.client = streamWebViewClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // kind only keeps the posting sites apart. Each branch destroys the same host WebView, so
        // the choice of kind does not change the result.
        switch (this.kind) {
            case 0:
                StreamWebViewClient streamWebViewClient = this.client;
                ((WebView) streamWebViewClient.host.webView).destroy();
                return;
            case 1:
                StreamWebViewClient streamWebViewClient2 = this.client;
                ((WebView) streamWebViewClient2.host.webView).destroy();
                return;
            default:
                StreamWebViewClient streamWebViewClient3 = this.client;
                ((WebView) streamWebViewClient3.host.webView).destroy();
                return;
        }
    }
}
