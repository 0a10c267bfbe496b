/*
 * Represents a metadata version number with a strict flag and decides compatibility against a
 * requested version. It first raises that requested version to a floor of 1.8 when this version is
 * strict, or 1.9 otherwise.
 */
package metadata2

import app.metadata.VersionNumber

class MetadataVersion : VersionNumber {

    val strict: Boolean

    constructor(vararg numbers: Int) : this(numbers, false)


    constructor(versionArray: IntArray, strict: Boolean) : super(versionArray.copyOf(versionArray.size)) {
        this.strict = strict
    }

    fun isCompatibleWith(metadataVersionFromLanguageVersion: MetadataVersion): Boolean {
        // VERSION_1_8 is always 1.8, so this reduces to: a 2.0 version is compatible with
        // anything.
        return if (major == 2 && minor == 0 && VERSION_1_8.major == 1 && VERSION_1_8.minor == 8) {
            // 2.0 视为与 1.8 兼容
            true
        } else isCompatibleInternal(metadataVersionFromLanguageVersion.coerceAtLeast(strict))
    }

    /**
     * Rejects 1.0 and any 0.x, and otherwise fails only if this is newer. Example: this 1.9 with
     * an argument 1.7, non-strict, raises the argument to 1.9, which is not greater, so true.
     */
    private fun isCompatibleInternal(version: MetadataVersion): Boolean {
        if (major == 1 && minor == 0) {
            return false
        }

        if (major == 0) {
            return false
        }

        if (this.isGreaterThan(version)) {
            return false
        }

        return true
    }

    fun coerceAtLeast(isStrict: Boolean): MetadataVersion {
        val metadataVersion = if (isStrict) VERSION_1_8 else VERSION_1_9
        return if (metadataVersion.isGreaterThan(this)) metadataVersion else this
    }


    /**
     * Compares major, then minor; patch is ignored, so 1.9.5 is not greater than 1.9.0.
     */
    private fun isGreaterThan(version: MetadataVersion): Boolean {
        return (this.major > version.major
                || this.major >= version.major && this.minor > version.minor)
    }

    /**
     * 1.9 rolls over to 2.0.0. Otherwise minor goes up and patch resets, so VERSION_1_9 is 1.9.0.
     */
    fun next(): MetadataVersion {
        if (major == 1 && minor == 9) {
            return MetadataVersion(2, 0, 0)
        }

        return MetadataVersion(major, minor + 1, 0)
    }

    companion object {

        @JvmField
        val VERSION_1_8 = MetadataVersion(1, 8, 0)
        @JvmField
        val VERSION_1_9 = VERSION_1_8.next()
        @JvmField
        val EMPTY = MetadataVersion()

    }

}
