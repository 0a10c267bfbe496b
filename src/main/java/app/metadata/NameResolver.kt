/*
 * Defines lookups that turn integer indexes into strings, qualified names and locality flags.
 */
package app.metadata

interface NameResolver {

    fun getString(index: Int): String

    fun getQualifiedName(index: Int): String

    fun isLocalName(index: Int): Boolean
}
