/*
 * Tells whether the CacheExposeSwitch cloud switch is on; only a stored value of 1 counts as on.
 */
package com.oplus.play.middleware.comp.common.feature.cloudconfig.core

object CacheExposeHelper {

    fun isCacheExposeEnabled(): Boolean{
        return CloudConfigDelegate.isSwitchOn("CacheExposeSwitch", false)
    }

}
