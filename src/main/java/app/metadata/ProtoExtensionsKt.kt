/*
 * Adds null-returning readers for protobuf lite message extensions, so callers can read a single
 * or repeated extension without checking whether it is present first.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionOrNull(
    extension: GeneratedMessageLite.GeneratedExtension<M, T>
): T? = if (hasExtension(extension)) getExtension(extension) else null

/**
 * Only indexes below the repeated extension's current count are read; an index at or past the
 * count gives null.
 */
fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionAt(
    extension: GeneratedMessageLite.GeneratedExtension<M, List<T>>,
    index: Int
): T? = if (index < getExtensionCount(extension)) getExtension(extension, index) else null
