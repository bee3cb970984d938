// Stands in for the small websocket client library that the watch-together client extends (not
// served). It runs on OkHttp's WebSocket: connect, send text, ping, close, automatic reconnection,
// and the onOpen/onMessage/onError callbacks that the subclass overrides. Callbacks run on
// OkHttp's threads.
package websocket;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;

public abstract class SocketClient {

    private static final int NORMAL_CLOSURE = 1000;

    // Lock guarding d and h
    public final Object a = new Object();
    // Connect timeout in milliseconds, 0 for none; only set before the client is started
    public int d;
    // Set once the client has been started; a client is started only once
    public boolean h;

    private final URI uri;
    // Set by l(): after a failure or a close from the server, connect again after this delay
    private long reconnectDelayMillis = -1;
    // Set by g(): reads on the socket have no time limit (the server may stay silent)
    private boolean noReadTimeout;
    private volatile boolean closed;
    private volatile WebSocket socket;
    private OkHttpClient client;

    public SocketClient(URI uri) {
        this.uri = uri;
    }

    public abstract void onOpen();

    public abstract void onMessage(String message);

    public abstract void onError(Exception e);

    /**
     * Turns on automatic reconnection, every 5 seconds until close().
     */
    public void l() {
        this.reconnectDelayMillis = 5000;
    }

    /**
     * Lets reads wait without a time limit.
     */
    public void g() {
        this.noReadTimeout = true;
    }

    /**
     * Opens the connection. The caller has marked the client started (h) under the lock.
     */
    public synchronized void connect() {
        if (this.closed) {
            return;
        }
        if (this.client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(this.d, TimeUnit.MILLISECONDS);
            if (this.noReadTimeout) {
                builder.readTimeout(0, TimeUnit.MILLISECONDS);
            }
            this.client = builder.build();
        }
        Request request = new Request.Builder().url(this.uri.toString()).build();
        this.client.newWebSocket(request, new Listener());
    }

    /**
     * Sends a text frame; nothing is sent while the connection is not open.
     */
    public void send(String text) {
        WebSocket current = this.socket;
        if (current != null) {
            current.send(text);
        }
    }

    /**
     * Sends a ping frame. OkHttp's public API sends no ping payload, so the data is not sent; a
     * ping still unanswered when the next one goes out fails the connection.
     */
    public void sendPing(byte[] data) {
        WebSocket current = this.socket;
        if (current instanceof RealWebSocket) {
            ((RealWebSocket) current).writePingFrame$okhttp();
        }
    }

    /**
     * Closes the connection and stops any reconnection.
     */
    public void close() {
        this.closed = true;
        WebSocket current = this.socket;
        this.socket = null;
        if (current != null) {
            current.close(NORMAL_CLOSURE, null);
        }
    }

    private void reconnectLater() {
        if (this.closed || this.reconnectDelayMillis < 0) {
            return;
        }
        final long delay = this.reconnectDelayMillis;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    return;
                }
                connect();
            }
        }).start();
    }

    private final class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            if (closed) {
                webSocket.close(NORMAL_CLOSURE, null);
                return;
            }
            socket = webSocket;
            SocketClient.this.onOpen();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            SocketClient.this.onMessage(text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(NORMAL_CLOSURE, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            if (socket == webSocket) {
                socket = null;
            }
            reconnectLater();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (socket == webSocket) {
                socket = null;
            }
            if (closed) {
                return;
            }
            SocketClient.this.onError(t instanceof Exception ? (Exception) t : new Exception(t));
            reconnectLater();
        }
    }
}
