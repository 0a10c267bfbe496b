/*
 * Contract for asking a class descriptor for its functions with a given name, its constructors,
 * its type aliases and its nested class names. EmptyClassScope answers every one of these queries
 * with an empty list.
 */
package zalvomex

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import kotlin.reflect.jvm.internal.impl.descriptors.r0_2
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.d0_2

interface ClassScope {
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<r0_2>
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<c_2>
    fun getTypeAliases(classDescriptor: ClassDescriptor): Collection<d0_2>
    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * Stateless singleton for places where a scope is required but no members should be
     * contributed; it ignores all of its arguments.
     */
    object EmptyClassScope : ClassScope {
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<r0_2> {
            return emptyList()
        }

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<c_2> {
            return emptyList()
        }

        override fun getTypeAliases(classDescriptor: ClassDescriptor): Collection<d0_2> {
            return emptyList()
        }

        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> {
            return emptyList()
        }
    }
}
