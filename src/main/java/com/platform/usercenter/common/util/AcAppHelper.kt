package com.platform.usercenter.common.util

/**
 * The account SDK's facts about itself.
 */
object AcAppHelper {

    /** The SDK's version name, as AcIDAccountManager reports it (1.4.0, code 10400). */
    @JvmStatic
    fun getSdkVersionName(): String = "1.4.0"
}
