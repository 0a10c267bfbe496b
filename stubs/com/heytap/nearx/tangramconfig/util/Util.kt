package com.heytap.nearx.tangramconfig.util

import com.heytap.nearx.tangramconfig.Env
import logging.Logger
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/*
 * Stands in for the cloud-config SDK's reflection helpers (its util package is not in any
 * registry): the raw class and type arguments of a service method's types, and the errors a
 * malformed service declaration raises.
 */

/** The class a type erases to: List<String> gives List, T gives Object. */
fun getRawType(type: Type): Class<*> = when (type) {
    is Class<*> -> type
    is ParameterizedType -> type.rawType as Class<*>
    is GenericArrayType -> java.lang.reflect.Array.newInstance(getRawType(type.genericComponentType), 0).javaClass
    is TypeVariable<*> -> Any::class.java
    is WildcardType -> getRawType(type.upperBounds[0])
    else -> throw IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <$type> is of type ${type.javaClass.name}")
}

/** The index-th type argument, a wildcard's upper bound in its place: List<? extends Foo> gives Foo. */
fun getParameterUpperBound(index: Int, type: ParameterizedType): Type {
    val types = type.actualTypeArguments
    require(index in types.indices) { "Index $index not in range [0,${types.size}) for $type" }
    val paramType = types[index]
    return if (paramType is WildcardType) paramType.upperBounds[0] else paramType
}

/** True when a type variable or wildcard stands anywhere in the type. */
fun hasUnresolvableType(type: Type?): Boolean = when (type) {
    is Class<*> -> false
    is ParameterizedType -> type.actualTypeArguments.any { hasUnresolvableType(it) }
    is GenericArrayType -> hasUnresolvableType(type.genericComponentType)
    is TypeVariable<*>, is WildcardType -> true
    else -> throw IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <$type> is of type ${type?.javaClass?.name}")
}

fun methodError(method: Method, message: String, vararg args: Any?): RuntimeException =
    methodError(method, null, message, *args)

fun methodError(method: Method, cause: Throwable?, message: String, vararg args: Any?): RuntimeException =
    IllegalArgumentException(String.format(message, *args) + "\n    for method " +
            method.declaringClass.simpleName + "." + method.name, cause)

fun parameterError(method: Method, p: Int, message: String, vararg args: Any?): RuntimeException =
    methodError(method, "$message (parameter #${p + 1})", *args)

/** A config service must be a plain interface. */
fun validateServiceInterface(service: Class<*>) {
    require(service.isInterface) { "API declarations must be interfaces." }
    require(service.typeParameters.isEmpty()) { "Type parameters are unsupported on ${service.name}" }
}

/** A wrong configuration fails at once against the test server and is logged against release. */
fun configError(message: String, env: Env, logger: Logger) {
    if (env.isDebug()) {
        throw IllegalArgumentException(message)
    }
    logger.error("CloudConfig", message)
}

object Util {

    /**
     * The generic form of [supertype] as [context] sees it: for HashMap<String, Int> and Map, gives
     * Map<String, Int>.
     */
    fun getSupertype(context: Type, contextRawType: Class<*>, supertype: Class<*>): Type {
        require(supertype.isAssignableFrom(contextRawType))
        return find(context, supertype) ?: supertype
    }

    private fun find(type: Type, target: Class<*>): Type? {
        val raw = getRawType(type)
        if (raw == target) return type
        if (!target.isAssignableFrom(raw)) return null
        val bindings: Map<TypeVariable<*>, Type> =
            if (type is ParameterizedType) raw.typeParameters.zip(type.actualTypeArguments).toMap() else emptyMap()
        val parents = raw.genericInterfaces.toList() + listOfNotNull(raw.genericSuperclass)
        for (parent in parents) {
            find(substitute(parent, bindings), target)?.let { return it }
        }
        return null
    }

    private fun substitute(type: Type, bindings: Map<TypeVariable<*>, Type>): Type = when (type) {
        is TypeVariable<*> -> bindings[type] ?: type
        is ParameterizedType -> Parameterized(type.rawType, type.ownerType,
                type.actualTypeArguments.map { substitute(it, bindings) }.toTypedArray())
        else -> type
    }

    private class Parameterized(private val raw: Type, private val owner: Type?,
                                private val args: Array<Type>) : ParameterizedType {
        override fun getRawType() = raw
        override fun getOwnerType() = owner
        override fun getActualTypeArguments() = args.clone()
        override fun toString() = "${getRawType(raw).name}<${args.joinToString()}>"
    }
}
