package app.compat

import app.platform.PlatformSupport

/**
 * Adds suppressed exceptions through [Throwable.addSuppressed] when the runtime SDK level is 19 or
 * higher, or cannot be determined; otherwise defers to the base implementation.
 */
open class ThrowableCompat : PlatformSupport() {

    /**
     * Delegates to the platform method only when the reported SDK level allows it; older levels
     * fall back to the parent behaviour.
     */
    override fun addSuppressed(
        cause: Throwable,
        exception: Throwable
    ) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private fun isSdkAtLeast(level: Int): Boolean {
        val sdkLevel = SdkVersion.SDK_INT
        // An unknown level counts as new enough, so plain JVMs always take the direct path.
        return sdkLevel == null || sdkLevel >= level
    }

    private object SdkVersion {

        // Android SDK level read reflectively; null when unavailable or not positive.
        @JvmField
        val SDK_INT =
            runCatching {
                val versionClass = Class.forName("android.os.Build\$VERSION")
                val sdkIntField = versionClass.getField("SDK_INT")
                // A non-Int field value yields null rather than throwing; a failed lookup becomes
                // 0, which the filter below turns into null.
                sdkIntField.get(null) as? Int
            }.getOrDefault(0)?.takeIf { it > 0 }
    }

}
