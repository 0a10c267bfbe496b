/*
 * Holds a dotted version as an int array, reading major, minor and patch by position and using -1
 * for any missing part. Subclasses can order versions by component, check compatibility, and rely
 * on value equality that also covers parts past the third.
 */
package app.metadata

abstract class VersionNumber(
    private vararg val numbers: Int
) {
    val major = numbers.getOrElse(0) { -1 }

    val minor = numbers.getOrElse(1) { -1 }

    private val patch = numbers.getOrElse(2) { -1 }

    /**
     * Parts beyond the third take part only in equality and hashing, and more than 1024 parts
     * makes construction throw.
     */
    private val extraVersions =
        if (numbers.size > 3) {
            if (numbers.size > 1024) {
                throw IllegalArgumentException("BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}.")
            }
            numbers.toList().subList(3, numbers.size).toList()
        } else {
            emptyList()
        }

    /**
     * Compares major first, then minor, then patch, ignoring extra parts; for example 1.4.0
     * against (1, 3, 9) returns true at the minor step.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false
        if (this.minor > minor) return true
        if (this.minor < minor) return false
        return this.patch >= patch
    }

    fun isAtLeast(version: VersionNumber): Boolean = isAtLeast(version.major, version.minor, version.patch)

    fun isAtMost(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major < major) return true
        if (this.major > major) return false
        if (this.minor < minor) return true
        if (this.minor > minor) return false
        return this.patch <= patch
    }

    override fun equals(other: Any?) =
        other != null &&
                this::class.java == other::class.java &&
                this.major == (other as VersionNumber).major &&
                this.minor == other.minor &&
                this.patch == other.patch &&
                this.extraVersions == other.extraVersions

    /**
     * A major of 0 requires equal minors; otherwise the majors must match and our minor may not
     * exceed ourVersion's, so 1.2 is compatible with 1.5 but 1.5 is not compatible with 1.2.
     */
    protected fun isCompatibleWith(ourVersion: VersionNumber): Boolean {
        return if (major == 0) {
            ourVersion.major == 0 && minor == ourVersion.minor
        } else {
            major == ourVersion.major && minor <= ourVersion.minor
        }
    }

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraVersions.hashCode()
        return result
    }

    /**
     * Printing stops at the first -1, so any parts after a missing one are dropped, and a version
     * with no parts prints unknown.
     */
    override fun toString(): String =
        numbers
            .takeWhile { it != -1 }
            .joinToString(".")
            .ifEmpty { "unknown" }

    fun toArray(): IntArray = numbers

    companion object
}
