package builtins.mapping

import K6.A_2
import K6.T_2
import K6.c_2
import K6.q_2
import N6.O_2
import N6.b_2
import i7.f_2
import p7.e
import s7.h_2
import y7.l_2

/**
 * Adds exactly one generated "clone" function, declared on the containing class.
 */
class CloneMethodDescriptor(storageManager: l_2, containingClass: b_2) :
    h_2(storageManager, containingClass) {

    override fun h(): List<O_2> {
        val clonedFunction = O_2.R0(
            b,
            CLONE,
            c_2.DECLARATION,
            T_2.a
        )
        with(b) {
            // Declared OPEN, so subclasses may override the generated clone.
            clonedFunction.T0(
                null, // No extension receiver for this method
                x0(),
                emptyList(),
                emptyList(),
                emptyList(),
                e().e(),
                A_2.OPEN,
                q_2.c
            )
        }

        return listOf(clonedFunction)
    }

    companion object {
        /**
         * Name created once and shared by every descriptor.
         */
        @JvmField
        val CLONE: f_2 = f_2.f("clone")
    }
}
