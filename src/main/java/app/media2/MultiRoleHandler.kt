/*
 * Routes every interface method on [kind], so one instance can act as a checkbox binding, a
 * Retrofit callback that completes the object in target, a typed value holder, a DASH manifest or
 * clock-offset load callback, a factory, or a flow, depending on kind and constructor. For kinds 0
 * to 2, the Retrofit callbacks complete target exactly once per call. Finished loads go through
 * processManifestLoad, which may re-post a reload, start a UTC timing load handled by a new kind-1
 * instance, or refresh the source with y(true). Failed loads go through processLoadError, which
 * chooses between retrying and giving up.
 */
package app.media2

import android.net.Uri
import dh.pa0
import if_.h0_2
import org.json.JSONArray
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ConcurrentModificationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

// One instance serves one of several roles; [kind] selects the role and [target] holds its state.
class MultiRoleHandler(@JvmField var kind: Int, @JvmField val target: Any?) :
    ne.h_2<Any?>, eg.j_2<Any>, retrofit2.Callback<Any?>, fh.b_2<Any>, h7.g0_2<h7.i0_2>, bj.f_2<Any?> {

    /**
     * Picks a default target whose type matches the one c() casts to for kinds 0, 1 and 2. Kind 1
     * gets a String, kind 2 gets Uri.EMPTY, and every other kind gets a new JSONArray.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            1 -> ""
            2 -> Uri.EMPTY
            else -> JSONArray()
        }
    )

    /**
     * Any kind other than 1 becomes 0, so the loader callbacks run manifest handling (0) or
     * clock-offset handling (1). For example, kind 5 becomes 0.
     */
    constructor(source: k6.h_2, kind: Int) : this(if (kind != 1) 0 else 1, source)

    /**
     * Stores the suspending block as kind 2, which k() runs against a wrapped collector.
     */
    constructor(block: suspend (bj.g_2<Any?>) -> Unit) : this(2, block)

    override fun a(value: Any?) {
        when (kind) {
            0 -> {
                // A null value leaves the checked state unchanged, and a value that is not a
                // Boolean throws ClassCastException.
                val checked = value as Boolean?
                if (checked != null) {
                    (target as h0_2).setChecked(checked)
                }
            }
            else -> {
                val position = value as Long?
                if (position != null) {
                    // the value is not used any further
                    target as se.a_2
                }
            }
        }
    }

    /**
     * Kinds 0 to 2 complete target with Result.failure(t), whatever the throwable is. Other kinds
     * ignore the failure.
     */
    override fun onFailure(call: retrofit2.Call<Any?>, t: Throwable) {
        when (kind) {
            0, 1, 2 -> (target as yi.j_2<Any?>).resumeWith(Result.failure(t))
        }
    }

    /**
     * l() applies the same kind-to-type mapping as a type test, so a value for which l() is true
     * has the type c() returns.
     */
    override fun c(): Any {
        return when (kind) {
            0 -> target as JSONArray
            1 -> target as String
            else -> target as Uri
        }
    }

    override fun onResponse(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
        when (kind) {
            0 -> {
                // Kind 0 requires a non-null body. A 2xx response with a null body fails with
                // bi.d_2, which names the service interface and method taken from the Invocation
                // tag that Retrofit attaches to the request.
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        (target as yi.j_2<Any?>).resumeWith(Result.success(body))
                        return
                    }
                    val request = call.request()
                    val invocationType = retrofit2.Invocation::class
                    // The !! throws NullPointerException if the request carries no Invocation tag.
                    val invocation = request.tag(invocationType)!!
                    val failure = bi.d_2(
                        "Response from " + invocation.service().name + "." + invocation.method().name +
                            " was null but response body type was declared as non-null"
                    )
                    (target as yi.j_2<Any?>).resumeWith(Result.failure(failure))
                } else {
                    (target as yi.j_2<Any?>).resumeWith(Result.failure(retrofit2.HttpException(response)))
                }
            }
            // Kind 1 accepts a null body: a 2xx response resumes with body() as it is, and any
            // other status becomes HttpException.
            1 -> {
                val ok = response.isSuccessful
                (target as yi.j_2<Any?>).resumeWith(
                    if (ok) Result.success(response.body()) else Result.failure(retrofit2.HttpException(response))
                )
            }
            // Kind 2 never fails here, because the whole Response goes to target, error statuses
            // included.
            2 -> (target as yi.j_2<Any?>).resumeWith(Result.success(response))
        }
    }

    override fun g(
        loadable: h7.i0_2,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException?,
        errorCount: Int
    ): j2.j_2 {
        // Kinds 0 and 1 delegate to processLoadError. For other kinds, a non-null target is
        // treated as the listener: the error is logged and the source is refreshed with y(true).
        // Either way, h7.l0_2.f is returned.
        return when (kind) {
            0, 1 -> processLoadError(loadable as h7.o0_2<*>, error, errorCount)
            else -> {
                val listener = target as j7.x_2?
                if (listener != null) {
                    val mediaSource = (listener as k6.e_2).b
                    j7.n_2.d("DashMediaSource", "Failed to resolve time offset.", error)
                    mediaSource.y(true)
                }
                h7.l0_2.f
            }
        }
    }

    override fun get(): Any {
        return when (kind) {
            // Kind 0 builds a new kc.a_2 with its own empty HashMap on every call, so no two
            // results share a map.
            0 -> {
                target as sb.o_2
                val result = kc.a_2()
                result.a = HashMap()
                result
            }
            1 -> {
                // checkNotNull throws IllegalStateException when the DownloadController reached
                // through target.b.a is null.
                val value = ((target as androidx.recyclerview.widget.y0).b as j4.c_2).a as download.DownloadController?
                checkNotNull(value)
                value
            }
            else -> {
                // Builds a new OkHttpClient on every call. Application interceptors run in the
                // order they are added, so the BODY-level logger sees each request before ic.a_2
                // runs.
                target as oj.s0_2
                val interceptor = okhttp3.logging.HttpLoggingInterceptor(okhttp3.logging.HttpLoggingInterceptor.Logger.DEFAULT)
                interceptor.level = okhttp3.logging.HttpLoggingInterceptor.Level.BODY
                val okHttpClient = okhttp3.OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                okHttpClient.connectTimeout(15L, unit)
                okHttpClient.readTimeout(10L, unit)
                okHttpClient.writeTimeout(10L, unit)
                okHttpClient.interceptors().add(interceptor)
                okHttpClient.interceptors().add(ic.a_2())
                okHttpClient.build()
            }
        }
    }

    override fun h(loadable: h7.i0_2, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        when (kind) {
            // Kinds 0 and 1 report the ended load to mediaSource.s.c with loadable.d and both
            // media times set to the unset sentinel. Other kinds do nothing.
            0, 1 -> {
                val parsingLoadable = loadable as h7.o0_2<*>
                val mediaSource = target as k6.h_2
                val loadEventInfo = h6.q_2()
                mediaSource.s.c(
                    loadEventInfo, parsingLoadable.d, -1, null, 0, null,
                    -9223372036854775807L, -9223372036854775807L
                )
            }
        }
    }

    override fun i(loadable: h7.i0_2, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        when (kind) {
            0, 1 -> processManifestLoad(loadable as h7.o0_2<*>, elapsedRealtimeMs, loadDurationMs)
            else -> {
                val listener = target as j7.x_2?
                if (listener != null) {
                    // Reads the flag under the lock on j7.y_2.b so that a value written by another
                    // thread is visible. When the flag is false, the result matches a load error
                    // (log, then y(true)); otherwise the listener's b() is called.
                    val timeInitialized = synchronized(j7.y_2.b) { j7.y_2.c }
                    if (!timeInitialized) {
                        val error = IOException(ConcurrentModificationException())
                        val mediaSource = (listener as k6.e_2).b
                        j7.n_2.d("DashMediaSource", "Failed to resolve time offset.", error)
                        mediaSource.y(true)
                    } else {
                        (listener as k6.e_2).b()
                    }
                }
            }
        }
    }

    override fun j(listener: ne.i_2) {
        when (kind) {
            0 -> (target as h0_2).setOnCheckedChangeListener(listener)
            else -> target as se.b_2
        }
    }

    override suspend fun k(collector: bj.g_2<Any?>) {
        when (kind) {
            // Kind 0 collects the flow in target, with the collector wrapped by x0.u_2. Kind 1
            // emits target once and then returns.
            0 -> (target as bj.f_2<Any?>).k(x0.u_2(collector))
            1 -> collector.emit(target)
            else -> {
                // The block runs against cj.y_2, which pairs the collector with the caller's
                // coroutine context. releaseIntercepted is in finally, so it also runs when the
                // block throws.
                val safeCollector = cj.y_2(collector, coroutineContext)
                try {
                    (target as suspend (bj.g_2<Any?>) -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }

    override fun l(value: Any): Boolean {
        return when (kind) {
            0 -> value is JSONArray
            1 -> value is String
            else -> value is Uri
        }
    }

    fun processManifestLoad(loadable: h7.o0_2<*>, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        when (kind) {
            0 -> {
                // Kind 0 handles a loaded manifest. J holds the current manifest, and O counts
                // consecutive rejected loads and is reset to 0 when a manifest is accepted.
                val mediaSource = target as k6.h_2
                val loadEventInfo = h6.q_2()
                mediaSource.s.e(loadEventInfo, loadable.d)
                val newManifest = loadable.g as l6.c_2
                val currentManifest = mediaSource.J
                // J is read only when oldPeriodCount > 0, so a null J is never dereferenced.
                val oldPeriodCount = if (currentManifest == null) 0 else currentManifest.m.size
                val newPeriodStartMs = newManifest.b(0).b
                var removedPeriodCount = 0
                // Counts the leading old periods that start before the new manifest's first
                // period. For example, old starts 0, 10000 and 20000 with a new first start of
                // 10000 give removedPeriodCount 1.
                while (removedPeriodCount < oldPeriodCount &&
                    mediaSource.J.b(removedPeriodCount).b < newPeriodStartMs
                ) {
                    removedPeriodCount++
                }
                // Only manifests with d true are checked. A manifest is rejected when more old
                // periods remain than it has (old 3, removed 1, new 1 gives 2 > 1), or when h *
                // 1000 does not exceed P, unless P is the unset sentinel.
                if (newManifest.d) {
                    val message: String? =
                        if (oldPeriodCount - removedPeriodCount > newManifest.m.size) {
                            "Loaded out of sync manifest"
                        } else {
                            val expiredPublishTimeUs = mediaSource.P
                            if (expiredPublishTimeUs == -9223372036854775807L ||
                                newManifest.h * 1000L > expiredPublishTimeUs
                            ) {
                                null
                            } else {
                                "Loaded stale dynamic manifest: " + newManifest.h + ", " + mediaSource.P
                            }
                        }
                    if (message == null) {
                        mediaSource.O = 0
                    } else {
                        j7.n_2.f("DashMediaSource", message)
                        // O++ compares the old count against the limit from o.c(loadable.d). While
                        // below the limit, x is re-posted after (O - 1) * 1000 ms, capped at 5000,
                        // so the third rejection waits 2000 ms. At the limit, E is set and the
                        // manifest is dropped.
                        if (mediaSource.O++ < mediaSource.o.c(loadable.d)) {
                            val delayMs = Math.min((mediaSource.O - 1) * 1000, 5000).toLong()
                            mediaSource.F.postDelayed(mediaSource.x, delayMs)
                            return
                        }
                        mediaSource.E = h6.j0_2()
                        return
                    }
                }
                // On acceptance, K stays true only if it was already true and the manifest has d
                // true. L is the load start time (end minus duration), and M is the end time.
                mediaSource.J = newManifest
                mediaSource.K = newManifest.d and mediaSource.K
                mediaSource.L = elapsedRealtimeMs - loadDurationMs
                mediaSource.M = elapsedRealtimeMs
                // Under lock v, H is replaced only if this load used the current H (a reference
                // check). The new value is the manifest's k, or loadable.e.c when k is null, so a
                // load begun against an older H cannot overwrite a newer one.
                synchronized(mediaSource.v) {
                    if (loadable.c.a === mediaSource.H) {
                        val location = mediaSource.J.k
                        mediaSource.H = location ?: loadable.e.c
                    }
                }
                // The first dynamic manifest resolves the clock offset before refreshing. Missing
                // timing and ntp call x(); direct schemes parse the value immediately; http-iso
                // and http-xsdate start a timing load handled by a kind-1 instance. Each of these
                // paths returns before reaching the y(true) at the end.
                if (oldPeriodCount == 0) {
                    val manifest = mediaSource.J
                    if (manifest.d) {
                        val utcTiming = manifest.i
                        if (utcTiming == null) {
                            mediaSource.x()
                            return
                        }
                        val scheme = utcTiming.b
                        if (j7.f0_2.a(scheme, "urn:mpeg:dash:utc:direct:2014") ||
                            j7.f0_2.a(scheme, "urn:mpeg:dash:utc:direct:2012")
                        ) {
                            try {
                                // N is the parsed server time minus M: for example, parsed 5000
                                // with M at 1200 gives 3800. A parse failure still refreshes with
                                // y(true) but leaves N unchanged.
                                mediaSource.N = j7.f0_2.R(utcTiming.c) - mediaSource.M
                                mediaSource.y(true)
                            } catch (e: a5.h1_2) {
                                j7.n_2.d("DashMediaSource", "Failed to resolve time offset.", e)
                                mediaSource.y(true)
                            }
                        } else if (j7.f0_2.a(scheme, "urn:mpeg:dash:utc:http-iso:2014") ||
                            j7.f0_2.a(scheme, "urn:mpeg:dash:utc:http-iso:2012")
                        ) {
                            val parser = k6.g_2()
                            val timingLoadable = h7.o0_2(mediaSource.B, Uri.parse(utcTiming.c), 5, parser)
                            mediaSource.C.g(timingLoadable, MultiRoleHandler(mediaSource, 1), 1)
                            mediaSource.s.k(
                                h6.q_2(timingLoadable.c), timingLoadable.d, -1, null, 0, null,
                                -9223372036854775807L, -9223372036854775807L
                            )
                        } else if (j7.f0_2.a(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") ||
                            j7.f0_2.a(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")
                        ) {
                            val parser = g4.s0_2(null as pa0?)
                            val timingLoadable = h7.o0_2(mediaSource.B, Uri.parse(utcTiming.c), 5, parser)
                            mediaSource.C.g(timingLoadable, MultiRoleHandler(mediaSource, 1), 1)
                            mediaSource.s.k(
                                h6.q_2(timingLoadable.c), timingLoadable.d, -1, null, 0, null,
                                -9223372036854775807L, -9223372036854775807L
                            )
                        } else if (j7.f0_2.a(scheme, "urn:mpeg:dash:utc:ntp:2014") ||
                            j7.f0_2.a(scheme, "urn:mpeg:dash:utc:ntp:2012")
                        ) {
                            mediaSource.x()
                        } else {
                            // An unrecognised scheme is logged as an error and the source is
                            // refreshed without an offset.
                            j7.n_2.d(
                                "DashMediaSource", "Failed to resolve time offset.",
                                IOException("Unsupported UTC timing scheme")
                            )
                            mediaSource.y(true)
                        }
                        return
                    }
                } else {
                    // For later manifests, Q accumulates the number of periods dropped from the
                    // front.
                    mediaSource.Q += removedPeriodCount
                }
                mediaSource.y(true)
            }
            else -> {
                // Kind 1 handles a finished timing load: g is a Long, and N becomes g minus
                // elapsedRealtimeMs. For example, 90000 at elapsed 2000 gives 88000.
                val mediaSource = target as k6.h_2
                val loadEventInfo = h6.q_2()
                mediaSource.s.e(loadEventInfo, loadable.d)
                mediaSource.N = (loadable.g as Long) - elapsedRealtimeMs
                mediaSource.y(true)
            }
        }
    }

    fun processLoadError(loadable: h7.o0_2<*>, error: IOException?, errorCount: Int): j2.j_2 {
        when (kind) {
            0 -> {
                val mediaSource = target as k6.h_2
                val loadEventInfo = h6.q_2()
                // The sentinel means "do not retry", so a5.h1_2, FileNotFoundException, h7.z_2 and
                // h7.k0_2 always end in h7.l0_2.g.
                var retryDelayMs = -9223372036854775807L
                if (error !is a5.h1_2 && error !is FileNotFoundException &&
                    error !is h7.z_2 && error !is h7.k0_2
                ) {
                    // an error code of 2008 anywhere in the cause chain is not retried
                    var cause: Throwable? = error
                    while (cause != null && !(cause is h7.m_2 && cause.b == 2008)) {
                        cause = cause.cause
                    }
                    if (cause == null) {
                        // The delay grows by 1000 ms per earlier error and is capped at 5000:
                        // errorCount 1 retries immediately, 3 waits 2000 ms, and 6 or more wait
                        // 5000.
                        retryDelayMs = Math.min((errorCount - 1) * 1000, 5000).toLong()
                    }
                }
                val action = if (retryDelayMs == -9223372036854775807L) {
                    h7.l0_2.g
                } else {
                    h7.l0_2.c(retryDelayMs, false)
                }
                val wasCanceled = !action.a()
                mediaSource.s.i(loadEventInfo, loadable.d, error, wasCanceled)
                return action
            }
            else -> {
                // Kind 1 never retries a timing load. It reports the failure, logs it, and
                // refreshes with y(true) without updating N.
                val mediaSource = target as k6.h_2
                val loadEventInfo = h6.q_2()
                mediaSource.s.i(loadEventInfo, loadable.d, error, true)
                j7.n_2.d("DashMediaSource", "Failed to resolve time offset.", error)
                mediaSource.y(true)
                return h7.l0_2.f
            }
        }
    }
}
