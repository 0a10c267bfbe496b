/*
 * Models a JVM member as a name plus a descriptor. The method and field variants differ only in
 * how the signature string is joined, toString returns that string, and equality compares both
 * parts within one variant.
 */
package metadata2

internal sealed class MemberSignature {
    abstract val memberName: String
    abstract val descriptor: String

    abstract fun getSignature(): String

    override fun toString() = getSignature()

    class MethodSignature(override val memberName: String, override val descriptor: String) :
        MemberSignature() {
        // The descriptor is appended directly: name foo and descriptor (I)V give foo(I)V.
        override fun getSignature() = memberName + descriptor

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is MethodSignature) return false

            if (memberName != other.memberName) return false
            if (descriptor != other.descriptor) return false

            return true
        }

        override fun hashCode(): Int = 31 * memberName.hashCode() + descriptor.hashCode()
    }

    class FieldSignature(override val memberName: String, override val descriptor: String) :
        MemberSignature() {
        override fun getSignature() = "$memberName:$descriptor"

        fun getName(): String = memberName

        fun getDesc(): String = descriptor

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is FieldSignature) return false

            if (memberName != other.memberName) return false
            if (descriptor != other.descriptor) return false

            return true
        }

        override fun hashCode(): Int = 31 * memberName.hashCode() + descriptor.hashCode()
    }
}
