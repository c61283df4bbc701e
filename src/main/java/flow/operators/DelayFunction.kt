package flow.operators

import kotlin.jvm.internal.Lambda

// Mode 0 passes the value through unchanged; any other mode always yields 1000L.
internal class DelayFunction(arity: Int, val mode: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    companion object {
        @JvmField
        val IDENTITY = DelayFunction(1, 0)
    }
    override fun invoke(value: Any?): Any? =
        if (mode == 0) value else 1000L
}
