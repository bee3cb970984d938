/*
 * Runs one small action chosen by the integer kind. Each branch casts target, argument and the
 * call's parameter to the types it expects, then formats a regex match, edits a list or map,
 * updates a variable, sets a view property or records a value. Most branches return Unit. Kind 0
 * returns a CharSequence, kind 2 the parameter itself, kind 5 true and kind 14 a Boolean. A call
 * site that pairs a kind with values of other types fails with ClassCastException.
 */
package evsanix.callbacks

import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import bf.s_2

import com.evletia.adrama.R

import dh.al
import dh.f90
import dh.ge_2
import dh.k1_2
import dh.p1_2
import dh.xv

import app.media2.r1_2
import app.media2.r2_2

import if_.i0_2
import if_.k0_2
import if_.l0_2
import if_.t_2
import if_.v_2

import kotlin.jvm.internal.Ref

import org.json.JSONArray

import qf.r_2

import rg.x_2

/**
 * Callback shared by several call sites: [kind] selects the behaviour,
 * [target] and [argument] are the values it works on.
 */
class ActionHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val argument: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Each call consumes the next element of the iterator, so successive matches get
            // successive elements, and the iterator needs one left per match.
            val formatter = (target as RedactingLogInterceptor).lazyFormatter.value as (MatchResult, Any?) -> Any?

            formatter.invoke(p1 as MatchResult, (argument as Iterator<*>).next()) as CharSequence
        }
        // Kind 1 inserts argument at index target and shifts later elements; an index above the
        // list size throws.
        1 -> {
            (p1 as MutableList<Any?>).add(target as Int, argument)

            Unit
        }
        2 -> {
            p1 as sf.s_2

            // Only sf.k_2 carries a value here, so any other subtype gets null and takes the error
            // path.
            val variableValue = if (p1 is sf.k_2) p1.b() else null

            if (p1 is sf.k_2 && variableValue is JSONArray) {
                // The transformation gets the current array, and g writes its result back.
                val newValue = (argument as (JSONArray) -> JSONArray).invoke(variableValue)

                p1.g(newValue)
            } else {
                // The message depends on whether the variable is a k_2. In either case the error
                // goes to b0 with the view, and the variable is left unchanged.
                val message = if (p1 is sf.k_2) "Invalid variable value" else "Action requires array variable"

                fe.j_2.b0((target as s_2).getView_2(), IllegalArgumentException(message))
            }

            p1
        }
        3 -> {
            val value = (p1 as sf.s_2).b()
            val lastValue = target as Ref.ObjectRef<Any?>

            // A value is forwarded only when it differs by equals from the last one seen, so
            // repeated identical values notify once.
            if (lastValue.element != value) {
                lastValue.element = value

                (argument as ne.h_2<Any?>).a(value)
            }

            Unit
        }
        4 -> {
            p1 as sf.s_2

            // The callback runs only when map b holds no non-null entry for the key a().
            if ((target as ne.m_2).b.get(p1.a()) == null) {
                (argument as (Any?) -> Any?).invoke(p1)
            }

            Unit
        }
        5 -> {
            p1 as p1_2

            // Values that are not k1_2 are ignored, but the branch still returns true.
            if (p1 is k1_2) {
                (target as ci.h_2).f(p1.c.B.a(argument as tg.ExpressionResolver))
            }

            true
        }
        6 -> {
            p1 as xe.i_2

            (target as (Any?) -> Any?).invoke(p1)

            (argument as l0_2 as r_2).setTag(
                R.id.bitmap_load_references_tag,
                null,
            )

            Unit
        }
        7 -> {
            ViewCompat.setStateDescription(argument as View, p1 as String)

            Unit
        }
        // Kinds 8 and 9 map HORIZONTAL to 0 and any other ge_2 value to 1.
        8 -> {
            (target as v_2).setOrientation(
                when (p1 as ge_2) {
                    ge_2.HORIZONTAL -> 0
                    else -> 1
                },
            )

            Unit
        }
        9 -> {
            (target as k0_2).setWrapDirection(
                when (p1 as ge_2) {
                    ge_2.HORIZONTAL -> 0
                    else -> 1
                },
            )

            Unit
        }
        10 -> {
            (argument as if_.r_2).setImageScale(ha.b_2.b1(p1 as al))

            Unit
        }
        11 -> {
            // A null value still overwrites the ref but leaves the field alone. A non-null value
            // sets the text and puts the cursor at index d.
            val value = p1 as ye.f_2?

            (target as Ref.ObjectRef<Any?>).element = value

            if (value != null) {
                val input = argument as t_2

                input.setText(value.j())
                input.setSelection(value.d)
            }

            Unit
        }
        12 -> {
            val value = (target as Ref.ObjectRef<Any?>).element

            // Nothing happens until the ref holds a value, which is then passed as a String with
            // the parameter.
            if (value != null) {
                (argument as s_2).G(value as String, p1 as String)
            }

            Unit
        }
        13 -> {
            (target as r1_2).b.addAll((argument as tg.c_2).f().c() as Collection<Nothing>)

            Unit
        }
        // Evaluates b with the resolver and compares the result to argument.
        14 -> (p1 as xv).b.a(target as tg.ExpressionResolver) == argument as String
        15 -> {
            (target as r2_2).f(
                (argument as ci.r_2).a,
                p1 as f90,
            )

            Unit
        }
        16 -> {
            // The position is stored on m first, so it is kept even when the adapter or pager
            // holder is missing.
            val position = (p1 as Number).toLong()

            (target as hf.h_2).m = position

            val adapter = (argument as i0_2).getDivTabsAdapter()

            if (adapter != null) {
                val pagerHolder = adapter.z

                if (pagerHolder != null) {
                    // Positions outside the Int range are clamped to its bounds.
                    val index = when {
                        // For example, 3000000000 becomes 2147483647.
                        position > Int.MAX_VALUE -> Int.MAX_VALUE
                        position < Int.MIN_VALUE -> Int.MIN_VALUE
                        else -> position.toInt()
                    }
                    val pager = pagerHolder.c as x_2

                    // An unchanged index skips v, so selecting the current page again does
                    // nothing.
                    if (pager.currentItem != index) {
                        pager.v(index, true)
                    }
                }
            }

            Unit
        }
        17 -> {
            val key = argument as kf.o_2
            val onChange = (target as kf.m_2).m as (Any?, Any?, String) -> Any?

            onChange.invoke(key.a, key.b, p1 as String)

            Unit
        }
        18 -> {
            p1 as sf.s_2

            val holder = target as kf.p_2

            // Keys are pairs of argument and a(), so a later value for the same pair replaces the
            // earlier one, and a() is called after every put.
            holder.b.put(Pair(argument as String, p1.a()), p1)
            holder.a()

            Unit
        }
        19 -> {
            p1 as RecyclerView

            // The ref is only ever raised, so it keeps the largest child measurement across calls.
            // Children are skipped while no layout manager is attached.
            val maxValue = target as Ref.IntRef
            val measure = argument as (RecyclerView.LayoutManager, View) -> Any?

            for (view in p1.children) {
                val l = p1.layoutManager

                if (l != null) {
                    maxValue.element = Math.max(
                        maxValue.element,
                        (measure.invoke(l, view) as Number).toInt(),
                    )
                }
            }

            Unit
        }
        20 -> {
            (p1 as MutableList<Any?>).add(zg.p_2(argument as List<*>, zg.o_2.h))

            Unit
        }
        21 -> {
            (target as zi.e_2).d.removeCallbacks(argument as Runnable)

            Unit
        }
        22 -> {
            (target as gj.d_2).e(argument)

            Unit
        }
        else -> {
            // Every kind above 22, and any negative kind, ends here, and r() runs while holding
            // target's monitor.
            synchronized(target as qj.j_2) {
                (argument as x1.c0_2).r()
            }

            Unit
        }
    }
}
