/*
 * Groups a read-only list of TypeAttributeTranslator instances into one value.
 */
package app.translator

import kotlin.reflect.jvm.internal.impl.types.TypeAttributeTranslator

class TranslatorList(
    val translators: List<TypeAttributeTranslator>
)
