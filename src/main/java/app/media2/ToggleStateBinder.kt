/*
 * Pushes config values resolved against context onto a switch each time it is invoked. Mode 0 sets
 * isEnabled from config.o, and any other mode sets the on color from config.s.
 */
package app.media2

import dh.p00
import app.view.b0_2
import if_.h0_2
import tg.ExpressionResolver

class ToggleStateBinder(
    @JvmField val settings: b0_2,
    @JvmField val switchView: h0_2,
    @JvmField val config: p00,
    @JvmField val context: ExpressionResolver,
    @JvmField val mode: Int
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (mode) {
            0 -> {
                switchView.isEnabled = config.o.a(context) as Boolean
            }
            else -> {
                // When config.s is null, setColorOn receives null.
                switchView.setColorOn(config.s?.a(context) as Int?)
            }
        }
    }
}
