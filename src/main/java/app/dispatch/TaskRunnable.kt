/*
 * Runs one of several deferred actions chosen by an integer kind, with up to four untyped
 * arguments held as fields. run() switches on kind, casts the arguments to the types that branch
 * expects, and then either forwards them to another method or does the work itself. Most branches
 * are a single call. Kind 1 routes a transport event through a registered backend and reports the
 * outcome to a callback, and kind 10 builds a picker dialog of quality labels. Callers must store
 * the arguments in exactly the order and types the chosen branch casts, since nothing is checked
 * before run() executes.
 */
package app.dispatch

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import util.map.AppSettings

import com.my.target.ob_2
import com.my.target.t5_2
import com.my.target.y2_2
import com.my.tracker.obfuscated.f0_2
import com.my.tracker.obfuscated.n0_2
import com.my.tracker.obfuscated.x0_2
import com.my.tracker.obfuscated.x1_2
import com.my.tracker.obfuscated.z2_2
import com.my.tracker.personalize.PersonalizeApiClient
import com.my.tracker.personalize.PersonalizeRequest
import com.my.tracker.personalize.PersonalizeResponse
import com.vk.api.sdk.ui.VKCaptchaActivity
import com.evletia.adrama.R
import com.evletia.adrama.ui.activities.ActionClickListener
import com.evletia.adrama.ui.fragments.episodes.EpisodesFragment
import com.yandex.mobile.ads.impl.g21
import com.yandex.mobile.ads.impl.i41
import com.yandex.mobile.ads.impl.n10
import com.yandex.mobile.ads.impl.vi0
import com.yandex.mobile.ads.impl.zt0

import scheduling.LoginCallback
import androidx.appcompat.content.res.AppCompatResources
import completion.ScheduleCallback
import delivery.DeliveryBackend
import app.storage.async.EventStore
import results.ResultData
import results.ResultHandler
import results.ResultParams
import scheduling.EventScheduler
import image.svg.SvgCallback
import transport.TransportEvent
import transport.TransportTarget

import io.appmetrica.analytics.impl.D0
import io.appmetrica.analytics.plugins.PluginErrorDetails

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

/**
 * Nothing is validated at construction. A wrong type, or a null where the branch needs a value,
 * only surfaces as a cast exception when run() executes.
 */
class TaskRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int,
) : Runnable {
    /**
     * The fields are read-only, so repeated calls re-run the same branch with the same arguments.
     */
    override fun run() {
        when (kind) {
            // Forwards first's index, together with third and fourth, to the CropImageOptions held
            // in second.
            0 -> {
                (second as CropImageOptions).dispatch((first as ViewFilter).index, third as Token, fourth as Params)
            }

            1 -> {
                // Kind 1 looks up the backend named by the target, decorates the event through it,
                // and then stores it inside the scheduler's critical section.
                val transportContext = first as EventScheduler
                val transportScheduleCallback = second as TransportTarget
                val scheduleCallback = third as ScheduleCallback
                val eventInternal = fourth as TransportEvent
                val logger = EventScheduler.LOGGER
                try {
                    // Lookup is by the target's backend name; a null result means nothing is
                    // registered under that name.
                    val destination = transportContext.backendRegistry.get(transportScheduleCallback.backendName)
                    // An unregistered backend is logged as a warning and handed to the callback.
                    // The event goes nowhere and nothing is thrown out of run.
                    val failure = if (destination == null) {
                        val exception = IllegalArgumentException(
                            String.format(
                                "Transport backend '%s' is not registered",
                                transportScheduleCallback.backendName,
                            ),
                        )
                        logger.warning(exception.message)
                        exception
                    } else {
                        // The value returned by decorate, not the incoming event, is what the
                        // critical section receives.
                        val eventInternal2 = (destination as DeliveryBackend).decorate(eventInternal)
                        (transportContext.criticalSection as EventStore).runCriticalSection(
                            LoginCallback(
                                transportContext,
                                transportScheduleCallback,
                                eventInternal2,
                                1,
                            ),
                        )
                        // On this path the callback receives null, meaning no failure.
                        null
                    }
                    scheduleCallback.onSchedule(failure)
                } catch (exception2: Exception) {
                    // An exception from the lookup, decoration or critical section is logged and
                    // handed to the same callback as a failure.
                    logger.warning("Error scheduling event " + exception2.message)
                    scheduleCallback.onSchedule(exception2)
                }
            }

            // Same shape as kind 0: first's index plus third and fourth go to the handler in
            // second.
            2 -> {
                (second as ResultHandler).dispatch((first as ResultData).index, third as ResultParams, fourth as Params)
            }

            // Kinds 3 to 8 and 11 to 14 only cast and forward; their behaviour lies entirely in
            // the called methods.
            3 -> {
                ob_2.b(first as ob_2, second as String, third as t5_2.a_2, fourth as Context)
            }

            4 -> {
                (first as y2_2).a(second as String, third as t5_2.a_2, fourth as Context)
            }

            5 -> {
                n0_2.b(first as List<*>, second as String, third as n0_2.b_2, fourth as Context)
            }

            6 -> {
                x0_2.b(first as Context, second as z2_2, third as f0_2, fourth as x1_2)
            }

            7 -> {
                PersonalizeApiClient.b(first as PersonalizeApiClient, second as PersonalizeApiClient.OnCompleteListener, third as PersonalizeRequest, fourth as String)
            }

            8 -> {
                PersonalizeApiClient.c(first as PersonalizeApiClient, second as PersonalizeApiClient.OnCompleteListener, third as PersonalizeRequest, fourth as PersonalizeResponse)
            }

            9 -> {
                // Launches the captcha activity with the url, while height and width may be null
                // and are passed through unchanged as the key_height and key_width extras.
                val context = first as Context
                val url = second as String
                val height = third as Int?
                val width = fourth as Int?
                context.startActivity(
                    Intent(context, VKCaptchaActivity::class.java).addFlags(268435456).putExtra("key_url", url).putExtra("key_height", height).putExtra("key_width", width),
                )
            }

            10 -> {
                val episodesFragment = first as EpisodesFragment
                // Keys are quality names and values are the links; insertion order matters because
                // the rows are shown in reverse.
                val links = second as LinkedHashMap<String, String>
                val str = third as String
                val strArray = fourth as Array<String>?
                val dialog = Dialog(episodesFragment.requireContext())
                dialog.setContentView(R.layout.dialog_container)
                val titleView = dialog.findViewById<TextView>(R.id.title)!!
                titleView.visibility = 0
                // The title text is fixed and does not depend on the links.
                titleView.text = "Качество"
                val containerLayout = dialog.findViewById<LinearLayout>(R.id.container)!!
                containerLayout.orientation = 1
                // Tracks whether any row was added, so that an empty picker is never shown.
                var added = false
                // Keys are walked from last inserted to first. For example, keys inserted as 360p,
                // 720p, 1080p give rows labelled Full HD 1080, HD 720 and 360, in that order.
                for (s in ArrayList(links.keys).apply { Collections.reverse(this) }) {
                    // A key containing any of these three markers gets no row.
                    if (!s.contains("Авто") && !s.contains("Subtitles") && !s.contains("MultiLanguage")) {
                        val link = links[s]
                        // Keys not listed fall to 240. For example, 1080Up shows Full HD 1080
                        // Ultra, while an unknown key such as 144p shows 240.
                        val label = when (s) {
                            "2160p" -> "4K Ultra HD 2160"
                            "1080Up" -> "Full HD 1080 Ultra"
                            "1080p" -> "Full HD 1080"
                            "720p" -> "HD 720"
                            "480p" -> "SD 480"
                            "360p" -> "360"
                            else -> "240"
                        }
                        // The mp4 key is shown as mp4 instead of the 240 fallback it would
                        // otherwise get.
                        val preferredSource = if (s == "mp4") "mp4" else label
                        // The listener receives this key's link plus str, strArray and the dialog.
                        val actionClickListener = ActionClickListener(episodesFragment, link, str, strArray, dialog, 1)
                        val textView = TextView(episodesFragment.requireContext())
                        val typedValue = TypedValue()
                        // Resolves the theme's selectable background so each row shows the
                        // standard touch feedback.
                        episodesFragment.requireContext().theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                        textView.background = AppCompatResources.getDrawable(episodesFragment.requireContext(), typedValue.resourceId)
                        textView.text = preferredSource
                        textView.textSize = 16.0f
                        // Padding is 18dp horizontally and 10dp vertically, converted to pixels.
                        textView.setPadding(AppSettings.dpToPx(18), AppSettings.dpToPx(10), AppSettings.dpToPx(18), AppSettings.dpToPx(10))
                        textView.setOnClickListener(actionClickListener)
                        containerLayout.addView(textView)
                        added = true
                    }
                }
                // When no key survives, for example an empty map or only Subtitles entries, a
                // message is shown instead of the dialog.
                if (added) {
                    dialog.show()
                } else {
                    episodesFragment.showMessage("Не удалось получить ссылку на видео")
                }
            }

            11 -> {
                g21.b(first as Context, second as zt0, third as g21.a_2, fourth as g21)
            }

            12 -> {
                i41.a_2.a_3.b(first as i41, second as i41.a_2.a_3, third as vi0, fourth as i41.a_2)
            }

            13 -> {
                n10.d(first as kotlin.jvm.internal.Ref.ObjectRef<*>, second as n10, third as String, fourth as SvgCallback)
            }

            14 -> {
                n10.g(first as kotlin.jvm.internal.Ref.ObjectRef<*>, second as n10, third as String, fourth as ImageView)
            }

            else -> {
                // Reached by kind 15 and by any other value not matched above, including
                // negatives.
                D0.a(first as D0, second as String, third as String, fourth as PluginErrorDetails)
            }
        }
    }
}
