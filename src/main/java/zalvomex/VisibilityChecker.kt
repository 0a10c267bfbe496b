/*
 * Decides whether a function counts as visible for a class. AlwaysVisible returns true for every
 * input. NotPlatformDependent passes the PlatformDependent name to the h check on the function's
 * annotations and returns the negated result.
 */
package zalvomex

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.r0_2

interface VisibilityChecker {
    fun isVisible(classDescriptor: ClassDescriptor, functionDescriptor: r0_2): Boolean

    object AlwaysVisible : VisibilityChecker {
        override fun isVisible(classDescriptor: ClassDescriptor, functionDescriptor: r0_2): Boolean {
            return true
        }
    }

    object NotPlatformDependent : VisibilityChecker {
        override fun isVisible(classDescriptor: ClassDescriptor, functionDescriptor: r0_2): Boolean {
            // A true result from h for that name makes this method return false, which hides the
            // function; the class descriptor is not consulted.
            return !functionDescriptor.getAnnotations().h(
                PlatformDependentAnnotation.getPlatformDependentName()
            )
        }
    }
}
