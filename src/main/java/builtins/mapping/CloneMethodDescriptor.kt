/*
 * Member scope for a class descriptor that supplies exactly one function. That function is a
 * protected, open clone with no parameters, and it returns the built-in Any type. It has no
 * annotations and no source element. The scope receives the function list from
 * computeDeclaredFunctions, so the descriptor is created there.
 */
package builtins.mapping

import kotlin.reflect.jvm.internal.impl.descriptors.Modality as A_2
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement as T_2
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind as c_2
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities as q_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl as O_2
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as b_2
import kotlin.reflect.jvm.internal.impl.name.Name as f_2
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope as h_2
import kotlin.reflect.jvm.internal.impl.storage.StorageManager as l_2

class CloneMethodDescriptor(storageManager: l_2, containingClass: b_2) :
    h_2(storageManager, containingClass) {

    override fun computeDeclaredFunctions(): List<O_2> {
        // The DECLARATION kind marks clone as declared on the class itself, not inherited or
        // synthesized. NO_SOURCE means no source element backs it.
        val clonedFunction = O_2.create(
            containingClass,
            kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl(emptyList()),
            CLONE,
            c_2.DECLARATION,
            T_2.NO_SOURCE
        )
        // Inside with, thisAsReceiverParameter and getBuiltIns(this) both resolve against
        // containingClass, which makes the class the dispatch receiver.
        with(containingClass) {
            clonedFunction.initialize(
                null, // No extension receiver for this method
                thisAsReceiverParameter,
                emptyList(),
                emptyList(),
                emptyList(),
                DescriptorUtilsKt.getBuiltIns(this).anyType,
                A_2.OPEN,
                q_2.PROTECTED
            )
        }

        return listOf(clonedFunction)
    }

    /**
     * The name is created once as a plain identifier. JvmField exposes it as a static field.
     */
    companion object {
        @JvmField
        val CLONE: f_2 = f_2.identifier("clone")
    }
}
