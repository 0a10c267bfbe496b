/*
 * Hook for adjusting a computed type for a given class; IdentityEnhancer returns the computed type
 * unchanged and ignores the class id.
 */
package zalvomex

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.j0_2

interface TypeEnhancer {
    fun enhance(classId: ClassId, computedType: j0_2): j0_2

    object IdentityEnhancer : TypeEnhancer {
        override fun enhance(classId: ClassId, computedType: j0_2): j0_2 {
            return computedType
        }
    }
}
