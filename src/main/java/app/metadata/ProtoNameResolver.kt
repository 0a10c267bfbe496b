/*
 * Resolves names stored in protobuf string and qualified-name tables by following each qualified
 * name's parent chain up to the root. A private walker collects package segments, classifier
 * segments and a local flag. The public methods then format those segments or read the flag, while
 * plain strings come straight from the string table.
 */
package app.metadata

import java.util.LinkedList
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class ProtoNameResolver(
    private val strings: ProtoBuf.StringTable,
    private val qualifiedNames: ProtoBuf.QualifiedNameTable
) : NameResolver {

    /**
     * The walk visits the child first, so addFirst puts outer segments in front. For example,
     * walking from D in package a, package b, class C, class D gives packages [a, b] and
     * classifiers [C, D]. A parent index of -1 ends the walk, and kinds other than package, class
     * and local are skipped.
     */
    private fun collectNameParts(index: Int): Triple<List<String>, List<String>, Boolean> {
        val packageParts = LinkedList<String>()
        val classifierParts = LinkedList<String>()
        var isLocal = false

        var currentIndex = index
        while (currentIndex != -1) {
            val qualifiedName = qualifiedNames.getQualifiedName(currentIndex)

            val shortName = strings.getString(qualifiedName.shortName)

            when (qualifiedName.kind) {
                ProtoBuf.QualifiedNameTable.QualifiedName.Kind.PACKAGE -> packageParts.addFirst(shortName)
                ProtoBuf.QualifiedNameTable.QualifiedName.Kind.LOCAL -> {
                    classifierParts.addFirst(shortName)
                    isLocal = true
                }
                ProtoBuf.QualifiedNameTable.QualifiedName.Kind.CLASS -> classifierParts.addFirst(shortName)
                else -> {
                }
            }

            currentIndex = qualifiedName.parentQualifiedName
        }

        return Triple(packageParts, classifierParts, isLocal)
    }

    override fun getQualifiedName(index: Int): String {
        val (packageParts, classifierParts) = collectNameParts(index)

        val classifierString = classifierParts.joinToString(".")
        // Packages join with '/' and classifiers with '.', giving a/b/C.D, while a name with no
        // package segments returns just C.D.
        return if (packageParts.isNotEmpty()) "${packageParts.joinToString("/")}/$classifierString" else classifierString
    }

    override fun isLocalName(index: Int): Boolean {
        return collectNameParts(index).third
    }

    override fun getString(index: Int): String {
        return strings.getString(index)
    }
}
