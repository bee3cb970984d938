/*
 * Bundles many small zero-argument actions into one callable type selected by an integer kind,
 * with two untyped arguments. invoke() is the entry point. Some kinds compute and return a value,
 * such as a descriptor, a file, a parsed JSON object, a tracker or a name map, while others
 * delegate to runAction() and return Unit. descriptor() and runAction() switch on the same kind
 * again, so the kind invoke sees also decides which of their branches runs. Arguments must be
 * stored in the order and types each branch casts; a mismatch only shows up as a cast exception
 * when the action is invoked.
 */
package app.evsanix

import android.content.Context
import android.database.Cursor
import android.view.View

import animation.AnimationData
import animation.StepFunction
import builtins.EnumDescriptor
import builtins.EnumSerializer
import builtins.SerializerFactory
import builtins.SerializerWrapper
import choices.Choice
import collectionutils.EmptyMap
import collectionutils.ListHelpers
import collectionutils.MapHelpers
import com.google.android.gms.internal.play_billing.p0_2
import conditions.ConditionHolder
import descriptors.Descriptor
import descriptors.DescriptorKind
import engine.Engine
import execution.Executor
import expressions.ExpressionContext
import functions.Callback
import functions.Supplier
import holders.SingletonHolder
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import inject.Provider
import items.ActionItem
import items.ItemGroup
import kotlinx.serialization.json.JsonNames as AlternativeNames
import kotlinx.serialization.json.Json as JsonFormat
import naming.NameValidator
import observers.ResultObserver
import outline.Outlines
import okhttp3.internal.platform.Platform
import typetoken.TypeToken
import serialization.DescriptorBuilderAction
import serialization.SerializationError
import serialization.Serializer
import storage.CursorHolder
import storage.RawJsonReader
import tracking.CompositeTracker
import transformers.EventTracker
import transformers.ErrorTransformer

import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.LinkedHashMap

import org.json.JSONObject

/**
 * Extends Lambda with arity 0 and implements both () -> Any? and Supplier, so one object can be
 * handed to code expecting either.
 */
class CaseFunction(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
) : kotlin.jvm.internal.Lambda<Any?>(0), () -> Any?, Supplier {
    /**
     * Kind 9 builds an enum descriptor, and every other kind builds an object-kind descriptor with
     * no elements; invoke calls this for kinds 9 and 10.
     */
    fun descriptor(): Descriptor {
        when (kind) {
            9 -> {
                val serializer = first as EnumSerializer
                // A set override wins. Otherwise a new descriptor is built on every call and is
                // not stored back.
                var result = serializer.descriptorOverride as Descriptor?
                if (result == null) {
                    val name = second as String
                    val enumValues = serializer.values as Array<out Enum<*>>
                    // The element count equals the number of constants, and each constant's name
                    // becomes one element in array order, so values A and B give elements A then
                    // B.
                    val enumDescriptor = EnumDescriptor(name, enumValues.size)
                    result = enumDescriptor
                    for (value in enumValues) {
                        enumDescriptor.addElement(value.name, false)
                    }
                }
                return result
            }

            else -> {
                // Here first is the serial name, and second is the serializer handed to the
                // builder action.
                return p0_2.i(
                    first as String,
                    DescriptorKind.OBJECT,
                    arrayOf<Descriptor>(),
                    DescriptorBuilderAction(2, second as EnumSerializer),
                )
            }
        }
    }

    // Kind 13 and the default branch read OkHttp's module-internal listener and connection name.
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun runAction() {
        // Kinds 0, 2 and 13 each forward one argument to a listener, while any other kind delivers
        // a stream to the connection's listener.
        when (kind) {
            0 -> {
                ((first as ResultObserver).onResult as Callback).invoke(second as Choice)
            }

            2 -> {
                (first as View.OnClickListener).onClick(second as View)
            }

            13 -> {
                val connection = first as Http2Connection
                // Because second is a Ref holder, the Settings value is read when this runs rather
                // than when the object was built.
                connection.listener.onSettings(connection, (second as kotlin.jvm.internal.Ref.ObjectRef<*>).element as Settings)
            }

            else -> {
                // A listener IOException is logged with the connection name, and the stream is
                // then closed with PROTOCOL_ERROR. A further IOException while closing is
                // discarded.
                try {
                    (first as Http2Connection).listener.onStream(second as Http2Stream)
                } catch (e: IOException) {
                    val platform = Platform.get()
                    val message = "Http2Connection.Listener failure for " + (first as Http2Connection).connectionName
                    platform.javaClass
                    platform.log(message, 4, e)
                    try {
                        (second as Http2Stream).close(
                            ErrorCode.PROTOCOL_ERROR,
                            e,
                        )
                    } catch (ignored: IOException) {
                    }
                }
            }
        }
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                runAction()
                return Unit
            }

            1 -> {
                // The index is shared through IntRef, so the caller sees where the search stopped.
                val refAdModelIndex = first as kotlin.jvm.internal.Ref.IntRef
                val ev = second as ItemGroup
                // Skips entries that are not ActionItem. The index stays on the found item rather
                // than moving past it, so a repeat call returns the same payload unless the caller
                // advances it; for example, items [text, action] searched from index 0 stop at 1.
                while (refAdModelIndex.element < ev.items().size && ev.items()[refAdModelIndex.element] !is ActionItem) {
                    refAdModelIndex.element++
                }
                // Yields null unless the entry at the stopping index is an ActionItem.
                val item = ListHelpers.getOrNull(refAdModelIndex.element, ev.items()) as? ActionItem
                return item?.payload
            }

            2 -> {
                runAction()
                return Unit
            }

            3 -> {
                val holder = first as ConditionHolder
                val node = second as ExpressionContext
                // The evaluation result is cast to Boolean, so a non-Boolean result throws.
                return holder.condition.evaluate(
                    node,
                ) as Boolean
            }

            4 -> {
                val stepFunction = first as StepFunction
                val animationData = second as AnimationData
                // The result is computed from the state before update runs, and that earlier
                // result is the one returned.
                val result = stepFunction.apply(animationData.state)
                animationData.update(animationData.state.position)
                return result
            }

            5 -> {
                val context = first as Context
                val version = second as String
                // The version is embedded in the file name, e.g. version "2" gives
                // evsanix_optimized_viewpool_profile_2.json under filesDir.
                return File(
                    context.filesDir,
                    String.format("evsanix_optimized_viewpool_profile_%s.json", version),
                )
            }

            6 -> {
                val holder = first as CursorHolder
                // Reading after the holder is closed is refused up front, without touching the
                // cursor.
                if (holder.closed) {
                    throw IllegalStateException("Data no longer valid!")
                }
                val reader = second as RawJsonReader
                val cursor: Cursor = holder.cursor
                // The blob in the raw_json_data column is decoded as UTF-8 and parsed; malformed
                // JSON makes the JSONObject constructor throw.
                val blob = cursor.getBlob(RawJsonReader.columnIndex(reader, cursor, "raw_json_data"))
                return JSONObject(
                    String(
                        blob,
                        StandardCharsets.UTF_8,
                    ),
                )
            }

            7 -> {
                // A null provider yields a lone EventTracker. Otherwise the composite holds the
                // provider's transformer first and the EventTracker second.
                val trackerConfig = first as Provider<*>?
                if (trackerConfig == null) {
                    val singletonHolder = second as SingletonHolder
                    return EventTracker(
                        singletonHolder.engine as Engine,
                        singletonHolder.executor as Executor,
                    )
                }
                val transformers = arrayOfNulls<ErrorTransformer>(2)
                transformers[0] = trackerConfig.get() as ErrorTransformer
                val singletonHolder = second as SingletonHolder
                transformers[1] = EventTracker(
                    singletonHolder.engine as Engine,
                    singletonHolder.executor as Executor,
                )
                return CompositeTracker(transformers)
            }

            8 -> {
                // The factory's provider resolves a serializer for the type token, and that
                // serializer is then wrapped.
                val serializer = (first as SerializerFactory).provider.invoke(second as TypeToken<*>) as Serializer
                return SerializerWrapper(serializer)
            }

            9 -> {
                // descriptor() switches on kind again, so kind 9 takes its enum branch and kind 10
                // its object branch.
                return descriptor()
            }

            10 -> {
                return descriptor()
            }

            11 -> {
                val descriptor = first as Descriptor
                val format = second as JsonFormat
                val map: MutableMap<String, Int> = LinkedHashMap()
                // Validation runs before any names are collected.
                NameValidator.validate(descriptor, format)
                val count = descriptor.elementCount()
                for (index in 0 until count) {
                    val annotations = descriptor.elementAnnotations(index) as Iterable<*>
                    val list = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is AlternativeNames) {
                            list.add(annotation)
                        }
                    }
                    // Only an element with exactly one AlternativeNames annotation contributes;
                    // elements with none or several are ignored.
                    val alternativeNames = (if (list.size == 1) list[0] else null) as AlternativeNames?
                    if (alternativeNames != null) {
                        val names = alternativeNames.names
                        if (names != null) {
                            for (name in names) {
                                // A name already claimed, whether by another element or earlier in
                                // the same list, throws. For example, element 0 with names a and b
                                // plus element 1 with b fails at element 1, and the message names
                                // both properties.
                                if (map.containsKey(name)) {
                                    val message = Outlines.builderOf("The suggested name '", name, "' for property ")
                                        .append(descriptor.elementName(index))
                                        .append(" is already one of the names for property ")
                                        .append(descriptor.elementName((MapHelpers.getValue(map, name) as Number).toInt()))
                                        .append(" in ").append(descriptor).toString()
                                    throw SerializationError(message, 1)
                                }
                                // Maps each alternative name to the index of the element that
                                // declares it.
                                map[name] = index
                            }
                        }
                    }
                }
                // An empty result returns the shared EmptyMap instance instead of the new map.
                return if (map.isEmpty()) EmptyMap.INSTANCE else map
            }

            12 -> {
                val descriptor = first as Descriptor
                val count = descriptor.elementCount()
                // With zero elements, this zero-length array is what gets returned.
                val names = arrayOfNulls<String>(count)
                if (count > 0) {
                    // Fails as soon as the descriptor has any element
                    descriptor.elementName(0)
                    Outlines.inspect(second)
                    throw NullPointerException()
                }
                return names
            }

            13 -> {
                runAction()
                return Unit
            }

            else -> {
                runAction()
                return Unit
            }
        }
    }
}
