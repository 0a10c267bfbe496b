/*
 * Holds the fully qualified name of the kotlin.internal.PlatformDependent annotation, built once
 * and returned by a static getter.
 */
package zalvomex

import kotlin.reflect.jvm.internal.impl.name.FqName

object PlatformDependentAnnotation {
    private val PLATFORM_DEPENDENT = FqName("kotlin.internal.PlatformDependent")

    @JvmStatic
    fun getPlatformDependentName(): FqName {
        return PLATFORM_DEPENDENT
    }
}
