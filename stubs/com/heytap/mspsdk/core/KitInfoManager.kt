package com.heytap.mspsdk.core

import android.content.Context

/*
 * Stands in for the vendor service kit's info manager (the kit SDK is not in any registry): the
 * installed kit's package and version. This host has no kit installed.
 */
class KitInfoManager private constructor() {
    fun getKitPackageName(): String? = null

    fun getKitVersion(): Int = 0

    companion object {
        private val instance = KitInfoManager()

        @JvmStatic
        fun getInstance(context: Context): KitInfoManager = instance
    }
}
