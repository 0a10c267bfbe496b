package com.heytap.nearx.tangramconfig.util

import android.content.Context
import com.heytap.nearx.tangramconfig.device.DeviceInfo

/*
 * Stands in for the cloud-config SDK's network helper (its util package is not in any registry):
 * whether the device has a connected network, as the SDK's DeviceInfo sees it.
 */
fun Context.isConnectNet(): Boolean = DeviceInfo(this).isConnectNet()
