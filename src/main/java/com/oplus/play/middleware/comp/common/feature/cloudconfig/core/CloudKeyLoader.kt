/*
 * Loads one cloud key and reports the result to an optional callback.
 */
package com.oplus.play.middleware.comp.common.feature.cloudconfig.core

interface CloudKeyLoader {
    fun load(cloudKey: CloudKey, callback: CloudConfigCallback?)
}
