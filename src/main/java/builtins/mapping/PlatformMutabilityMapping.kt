/*
 * Groups one Java class id with its read-only and mutable Kotlin counterparts.
 */
package builtins.mapping

import kotlin.reflect.jvm.internal.impl.name.ClassId as b_2

data class PlatformMutabilityMapping(
    val javaClass: b_2,
    val kotlinReadOnly: b_2,
    val kotlinMutable: b_2,
)
