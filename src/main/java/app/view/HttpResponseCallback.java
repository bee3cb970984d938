package app.view;

import app.video.InputHandler;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Hands the outcome of a page request to an InputHandler, on OkHttp's thread. A reply gives its
 * body as text; a failure gives "Error: " and the exception's message. A request whose header map
 * carries the TurboQuality marker only wants to know where the link leads: it gives
 * "Location: " and the final URL when the request was redirected (the body is never read), and an
 * empty string otherwise.
 */
public final class HttpResponseCallback implements Callback {

    public final InputHandler handler;
    // 7 is the page-request kind, the only one callers create
    public final int kind;
    public final Map<String, String> headers;

    public HttpResponseCallback(InputHandler handler, int kind, Map<String, String> headers) {
        this.handler = handler;
        this.kind = kind;
        this.headers = headers;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.handler.accept("Error: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String result;
        try (ResponseBody body = response.body()) {
            if (this.headers != null && this.headers.containsKey("TurboQuality")) {
                result = response.priorResponse() != null ? "Location: " + response.request().url() : "";
            } else {
                result = body.string();
            }
        }
        this.handler.accept(result);
    }
}
