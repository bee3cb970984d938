/*
 * Wraps an OkHttp HttpLoggingInterceptor and sets its level for each request from the configured
 * key and the body size. Before passing the chain on, it tags the calling thread with a sequential
 * request id. Logger, redactor, level and formatter are built lazily on first use, and
 * ActionHandler kind 0 reads the formatter.
 */
package evsanix.callbacks

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class RedactingLogInterceptor(
    @JvmField val loggingEnabled: Boolean,
    @JvmField val settings: cc.a_2,
    @JvmField val requestCounter: RequestCounter,
) : Interceptor {
    @JvmField
    val sensitiveHeaders1: Collection<String> = setOf(
        "access_token",
        "key",
        "client_secret",
        "webview_access_token",
        "webview_refresh_token",
        "exchange_token",
        "exchange_tokens",
        "common_token",
    )

    @JvmField
    val lazyLogger = lazy(InterceptorFactory(this, 1))

    @JvmField
    val lazyRedactor = lazy(InterceptorDefaults.redactorSupplier)

    @JvmField
    val lazyLevel = lazy(InterceptorDefaults.levelSupplier)

    @JvmField
    val lazyFormatter = lazy(InterceptorDefaults.formatterSupplier)

    @JvmField
    val requestIds = ThreadLocal<String>()

    private val delegate: HttpLoggingInterceptor by bc.j_2(InterceptorFactory(this, 0))

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val contentLength = request.body?.contentLength() ?: 0L

        a2.y_2.A(request.tag(RequestTag::class))

        val logConfig = settings.a.value as cc.b_2
        val interceptor = delegate

        // Bodies of known size up to 4096 bytes use the configured level, all others at most BASIC.
        val levelKey = if (contentLength <= 4096L && contentLength > 0L) {
            logConfig.b
        } else {
            Math.min(2, logConfig.b)
        }

        // The level is set on the one shared delegate before each call. A key outside 0 to 4 makes
        // the !! throw.
        interceptor.level = LEVEL_MAP[levelKey]!!

        // The id is stored before delegating, so it stays in place on this thread for the whole
        // delegated call.
        requestIds.set(requestCounter.counter.getAndIncrement().toString())

        return delegate.intercept(chain)
    }

    companion object {
        @JvmField
        val LEVEL_MAP = mapOf(
            0 to HttpLoggingInterceptor.Level.NONE,
            1 to HttpLoggingInterceptor.Level.NONE,
            2 to HttpLoggingInterceptor.Level.BASIC,
            3 to HttpLoggingInterceptor.Level.HEADERS,
            4 to HttpLoggingInterceptor.Level.BODY,
            0 to HttpLoggingInterceptor.Level.NONE,
        )
    }
}
