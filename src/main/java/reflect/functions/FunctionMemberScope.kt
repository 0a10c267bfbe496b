/*
 * Supplies the given functions of a function class: one created function for the plain and suspend
 * function kinds, with the suspend flag true only for the suspend kind.
 */
package reflect.functions

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.v_2
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class FunctionMemberScope(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor
) : GivenFunctionsMemberScope(storageManager, containingClass) {

    /**
     * Other FunctionClassKind values yield an empty list; each cast of l() throws if it is not a
     * FunctionClassDescriptor.
     */
    override fun i(): List<v_2> = when ((l() as FunctionClassDescriptor).functionKind()) {
        FunctionClassKind.Function -> listOf(FunctionClasses.Factory.create(l() as FunctionClassDescriptor, false))
        FunctionClassKind.SuspendFunction -> listOf(FunctionClasses.Factory.create(l() as FunctionClassDescriptor, true))
        else -> emptyList()
    }
}
