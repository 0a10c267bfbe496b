/*
 * Version number for metadata, checked for compatibility against the fixed CURRENT version 1.0.7.
 * read decodes a version from a stream as a big-endian int count followed by that many int
 * components. For example, the ints 3, 1, 0, 7 yield version 1.0.7.
 */
package metadata

import app.metadata.VersionNumber
import java.io.DataInputStream
import java.io.InputStream

class MetadataVersion(vararg numbers: Int) : VersionNumber(*numbers) {
    override fun isCompatible(): Boolean {
        val compatible = isCompatibleWith(CURRENT)
        return compatible
    }

    companion object {
        @JvmField
        val CURRENT = MetadataVersion(1, 0, 7)

        @JvmField
        val EMPTY = MetadataVersion()

        // The stream holds a component count followed by that many int components.
        fun read(stream: InputStream): MetadataVersion {
            val dataInputStream = DataInputStream(stream)
            val count = dataInputStream.readInt()
            val components = ArrayList<Int>()
            // A count of zero or less makes the range empty, which yields a version with no
            // components.
            val iterator = IntRange(1, count).iterator()

            while (iterator.hasNext()) {
                iterator.nextInt()
                components.add(dataInputStream.readInt())
            }
            val numbers = components.toIntArray()
            val metadataVersion = MetadataVersion(*numbers)
            return metadataVersion
        }
    }
}
