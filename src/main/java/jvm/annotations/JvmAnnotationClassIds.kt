/*
 * Holds an ordered set of top-level ClassIds built from six JvmAnnotationNames constants, a
 * ClassId for the repeatable annotation name, and a check that passes a visitor to klass.c and
 * reports whether it saw the ClassId from s_2.a.a().
 */
package jvm.annotations

import kotlin.reflect.jvm.internal.impl.descriptors.s0_2
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.java.s_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.p_2
import kotlin.reflect.jvm.internal.impl.name.ClassId

object JvmAnnotationClassIds {
    /**
     * Using mapTo with a LinkedHashSet keeps the listed order and drops duplicates.
     */
    val annotationClassIds: Set<ClassId> =
        listOf(
            JvmAnnotationNames.a,
            JvmAnnotationNames.k,
            JvmAnnotationNames.l,
            JvmAnnotationNames.d,
            JvmAnnotationNames.f,
            JvmAnnotationNames.i
        ).mapTo(LinkedHashSet(), ClassId::topLevel)

    val repeatableClassId: ClassId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)

    fun hasTargetAnnotation(klass: p_2): Boolean {
        var found = false
        klass.c(object : p_2.c_2 {
            // Returns null for every ClassId and only sets found on a match; once found is true it
            // stays true.
            override fun c(classId: ClassId, source: s0_2): p_2.a_2? {
                if (classId == s_2.a.a()) {
                    found = true
                }
                return null
            }
            override fun a() {}
        }, null)
        return found
    }
}
