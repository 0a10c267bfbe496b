/*
 * Lookup contract for class descriptors: it resolves one class by ClassId, lists the classes in a
 * package, and tests whether a package declares a function with a given name.
 */
package zalvomex

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

interface ClassResolver {
    fun containsFunction(packageFqName: FqName, functionName: Name): Boolean
    fun getClassDescriptor(classId: ClassId): ClassDescriptor
    fun getClassDescriptors(packageName: FqName): Collection<ClassDescriptor>
}
