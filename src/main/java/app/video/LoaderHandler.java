/*
 * Passes fetched page text to the resolver's handleJsonResult, along with the stored URL and
 * callback. Both switch arms make the same call, so the mode value does not change what happens.
 */
package app.video;

import video.sources.VideoSourceResolver;

public final class LoaderHandler implements InputHandler {

    public final int mode;
    public final ResultCallback callback;
    /**
     * The resolver instance whose handleJsonResult gets each page; the stored URL and callback go
     * with it.
     */
    public final VideoSourceResolver loader;
    public final String url;

    public LoaderHandler(VideoSourceResolver videoSourceResolver, String str, ResultCallback resultCallback, int mode) {
        this.mode = mode;
        this.loader = videoSourceResolver;
        this.url = str;
        this.callback = resultCallback;
    }

    @Override // app.video.InputHandler
    public final void accept(String html) {
        // Both arms are identical, so any mode value gives the same result.
        switch (this.mode) {
            case 0:
                this.loader.handleJsonResult(this.callback, this.url, html);
                return;
            default:
                this.loader.handleJsonResult(this.callback, this.url, html);
                return;
        }
    }
}
