package com.heytap.nearx.tangramconfig.kit

import android.content.Context
import com.heytap.nearx.tangramconfig.kit.bean.GatewayIpcInfo

/*
 * Stands in for the cloud-config kit SDK's entry point (the kit SDK is not in any registry): the
 * kit is the vendor's system service that fetches configs for several apps. This host has no such
 * service, so it reports no cloud-config support and each request fails.
 */
object KitSdk {
    @JvmStatic
    fun isMspSupportCloudCtrl(context: Context): Boolean = false

    @JvmStatic
    fun checkUpdateConfig(context: Context, productId: String, gatewayInfo: String, callback: DataCallback<Boolean>) {
        callback.onFailed(IllegalStateException("no cloud-config kit on this device"), false)
    }

    @JvmStatic
    fun gatewayUpdate(context: Context, productId: String, gatewayInfo: GatewayIpcInfo, callback: DataCallback<String>) {
        callback.onFailed(IllegalStateException("no cloud-config kit on this device"), null)
    }
}
