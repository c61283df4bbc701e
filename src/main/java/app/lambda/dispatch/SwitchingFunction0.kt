/*
 * Wraps one captured value and one integer code into a single zero-argument function, so one class
 * can stand in for many separate lambdas. The constructor fixes both [target] and [kind], and each
 * call to invoke casts [target] to the type its branch expects, then reads a field, calls a
 * factory or runs a small computation. Most branches return something new, while some only read
 * state and a few change shared state. Beyond the construction order, there is nothing to call
 * first.
 */
package app.lambda.dispatch

import A7.g_2
import A7.m_2

import E6.H_2
import E6.K
import E6.L_2
import E6.M_2
import E6.N_2
import E6.O_2
import E6.P_2
import E6.s0_2
import E6.t0_2
import E6.w0_2

import K6.Q_2

import N6.V_2

import T6.C_2

import androidx.lifecycle.a0_2
import androidx.lifecycle.o0_2

import b8.c0_2

import com.norribex.piano.guide.ui.course.CoursePlayDoneFragment
import com.norribex.piano.guide.ui.course.CoursePreviewAfterFragment
import com.norribex.piano.guide.ui.course.CoursePreviewBeforeFragment
import com.norribex.piano.guide.ui.lesson.PreviewLessonFragment

import i6.I_2

import lambdas.ChecksumLambda
import app.lesson2.TabLessonFragment
import producers.OwnerProducerLambda
import app.piano.guide.ActivityViewModelSupplier
import app.piano.guide.RequireActivityLambda

import java.io.File

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// One Function0 whose body is picked by [kind]; [target] is the captured value.
class SwitchingFunction0(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * If [target] is not the type the chosen branch casts to, invoke throws ClassCastException.
     * Any kind outside 0 to 28 goes to the final else branch, which treats [target] as o0_2.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // The safe call makes this branch return null when b is null, instead of throwing.
        0 -> (target as m_2).b?.invoke() as List<*>?
        1 -> w0_2.a((target as H_2).a())
        2 -> K(target as L_2)
        3 -> M_2(target as N_2)
        4 -> O_2(target as P_2)
        5 -> (target as t0_2).b.upperBounds.map { s0_2(it, null) }
        // Sums one term per entry: (key.hashCode() * 127) xor valueHash. Arrays hash by their
        // contents, so two maps holding equal arrays give the same total. For {"a" to 5}, this is
        // 97 * 127 = 12319, and 12319 xor 5 = 12314. An empty map gives 0.
        6 -> (target as Map<String, Any>).entries.map { (key, value) ->
            (key.hashCode() * 127) xor when (value) {
                is BooleanArray -> value.contentHashCode()
                is CharArray -> value.contentHashCode()
                is ByteArray -> value.contentHashCode()
                is ShortArray -> value.contentHashCode()
                is IntArray -> value.contentHashCode()
                is FloatArray -> value.contentHashCode()
                is LongArray -> value.contentHashCode()
                is DoubleArray -> value.contentHashCode()
                is Array<*> -> value.contentHashCode()
                else -> value.hashCode()
            }
        }.sum()
        7 -> (target as OwnerProducerLambda).invoke() as o0_2
        // A one-shot read. It runs the stored computation and then clears f, so a later invoke on
        // the same object throws AssertionError unless f is set again.
        8 -> {
            val builtIns = target as J6.j
            val computation = builtIns.f
                ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
            val settings = computation.invoke() as J6.i
            builtIns.f = null
            settings
        }
        // Kinds 9, 10, 11 and 16 return the fragment's arguments. They fail with
        // IllegalStateException, not null, when none were set.
        9 -> (target as CoursePlayDoneFragment).let { fragment ->
            fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
        10 -> (target as CoursePreviewAfterFragment).let { fragment ->
            fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
        11 -> (target as CoursePreviewBeforeFragment).let { fragment ->
            fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
        12 -> (target as ChecksumLambda).invoke() as o0_2
        13 -> ((target as Q_2<*, *>).b as Function1<Any?, Any?>).invoke(g_2.a) as s7.n_2
        14 -> (target as L6.j).let { it.a.i(it.b).i() }
        15 -> (target as V_2).o.value as List<*>
        16 -> (target as PreviewLessonFragment).let { fragment ->
            fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
        // Returns the target itself, without any call.
        17 -> target as TabLessonFragment
        // Delegates to another instance of this class and requires its result to be an o0_2.
        18 -> (target as SwitchingFunction0).invoke() as o0_2
        19 -> (target as ActivityViewModelSupplier).invoke() as o0_2
        20 -> (target as RequireActivityLambda).invoke() as o0_2
        // The array starts with u.a.b. Next comes an "under-migration:" entry, added only when u.b
        // is non-null. Last comes one "@key:value" string per entry of u.c, in iteration order.
        21 -> i6.q_2.a(j6.d_2<String>(null).apply {
            val u = target as T6.w_2
            add(u.a.b)
            u.b?.let { add("under-migration:${it.b}") }
            u.c.forEach { (k, v) -> add("@$k:${(v as C_2).b}") }
        }).toTypedArray()
        22 -> U4.n_2(target as Y.j)
        23 -> {
            val factory = (target as U6.i).d
            val targetClass = (factory as? Q6.t_2)?.let {
                (U6.e_2.b as Map<*, *>)[i7.f_2.f(it.b.name).c()] as L6.m_2?
            }
            // clsId stays null when the factory is not a Q6.t_2 or when the map lookup finds no
            // entry. In that case the branch returns I_2.d() instead of a pair.
            val clsId = if (factory !is Q6.t_2 || targetClass == null) {
                null
            } else {
                n7.j(i7.b_2.j(H6.n_2.v), i7.f_2.f(targetClass.name))
            }
            if (clsId == null) I_2.d() else i6.H_2.b(U6.c_2.c to clsId)
        }

        24 -> {
            val factory = (target as U6.j).d
            // Factories of any other type give no clsId, so the branch falls back to I_2.d().
            val clsId = when (factory) {
                is Q6.h_2 -> U6.e_2.a(factory.a())
                is Q6.t_2 -> U6.e_2.a(i6.q_2.b(factory))
                else -> null
            }
            if (clsId == null) I_2.d() else i6.H_2.b(U6.c_2.b to clsId)
        }

        25 -> {
            val scope = target as X6.d_2
            val members = ArrayList<s7.n_2>()
            // Resolves each value in the map and keeps only the non-null results, so the array can
            // be shorter than the map.
            for (binaryClass in (y7.o_2.d(scope.c.l, X6.q_2.p[0]) as Map<*, *>).values) {
                val resolver = scope.b.b as W6.a_2
                val member = resolver.d.a(scope.c, binaryClass as P6.b_2)
                if (member != null) {
                    members.add(member)
                }
            }
            (p8.l_2.D(members) as Collection<s7.n_2>).toTypedArray()
        }
        26 -> {
            val serializer = target as X7.e_2
            // Builds the descriptor under the serial name "kotlinx.serialization.Polymorphic",
            // with an empty array as its fourth argument.
            val descriptor = s1.a_2.j(
                "kotlinx.serialization.Polymorphic",
                Z7.c_2.n,
                arrayOf<Z7.g_2>(),
                G7.x_2(serializer, 14)
            )
            Z7.b_2(descriptor, serializer.a)
        }
        27 -> {
            val file = target as File
            // The path is removed while holding the monitor Y.V_2.e, so the removal is serialized
            // with any other block synchronized on that object. The branch yields Unit.
            synchronized(Y.V_2.e) {
                Y.V_2.d.remove(file.absolutePath)
            }
            Unit
        }

        28 -> (target as Z7.h_2).let { c0_2.e(it, it.k) }
        else -> a0_2.g(target as o0_2)
    }
}
