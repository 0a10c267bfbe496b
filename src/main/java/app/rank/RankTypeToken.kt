/*
 * Keeps one anonymous subclass instance, parameterised with DefaultRank, behind a static getter.
 */
package app.rank

import kotlin.reflect.jvm.internal.impl.descriptors.a_2

object RankTypeToken {
    private val typeToken = object : a_2.a_3<DefaultRank>() {}
    @JvmStatic
    fun getTypeToken() = typeToken
}
