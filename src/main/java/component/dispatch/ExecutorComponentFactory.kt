/*
 * Component factory whose kind picks the qualifier class used to request an Executor from the
 * container. The result is returned wrapped by l. The companion holds one shared instance for each
 * kind from 0 to 4.
 */
package component.dispatch

import M7.l
import b7.c_2
import d4.d_2
import d4.p_2
import java.util.concurrent.Executor

/** Re-usable component factory that retrieves a qualified [Executor] from the container. */
class ExecutorComponentFactory(
    val kind: Int,
) : d_2<Any> {

    override fun d(
        container: c_2
    ): Any {
        // The qualifiers do not follow kind order. Kind 1 uses c4.a_2, 2 uses c4.c_2, and 3 uses
        // c4.b_2. Kinds 0, 4 and any other value fall through to c4.d_2, so defaultFactory and
        // fallbackFactory use the same qualifier.
        when (kind) {
            1 -> return l(
                container.d<Executor>(
                    p_2(
                        c4.a_2::class.java, Executor::class.java
                    )
                )
            )
            2 -> return l(
                container.d<Executor>(
                    p_2(
                        c4.c_2::class.java, Executor::class.java
                    )
                )
            )
            3 -> return l(
                container.d<Executor>(
                    p_2(
                        c4.b_2::class.java, Executor::class.java
                    )
                )
            )
            else -> return l(
                container.d<Executor>(
                    p_2(
                        c4.d_2::class.java, Executor::class.java
                    )
                )
            )
        }
    }

    companion object {

        @JvmField
        val defaultFactory = ExecutorComponentFactory(0)

        @JvmField
        val blockingFactory = ExecutorComponentFactory(1)

        @JvmField
        val lightweightFactory = ExecutorComponentFactory(2)

        @JvmField
        val backgroundFactory = ExecutorComponentFactory(3)

        @JvmField
        val fallbackFactory = ExecutorComponentFactory(4)
    }
}
