/*
 * Returns, by kind, the list itself, its elements joined through o_2.i, or d() of the first
 * element, which must exist.
 */
package evsanix.callbacks

import zg.o_2

class ListSupplier(
    @JvmField val list: List<*>,
    @JvmField val kind: Int,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> list
        1 -> list.joinToString(transform = o_2.i as (Any?) -> CharSequence)
        2, 3, 4 -> (list[0] as ui.j_2).d()
        else -> list
    }
}
