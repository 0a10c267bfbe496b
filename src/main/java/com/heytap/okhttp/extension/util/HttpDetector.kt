/*
 * Hands out one NetworkDetectorManager per product id, built from detector config loaded through
 * the cloud config control and kept in a lazily created concurrent map of weak references.
 */
package com.heytap.okhttp.extension.util

import android.content.Context
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object HttpDetector {

    private val cache: Lazy<ConcurrentHashMap<String, WeakReference<NetworkDetectorManager>>> =
        lazy { ConcurrentHashMap<String, WeakReference<NetworkDetectorManager>>() }

    // Managers are held weakly per product id, so a collected one is rebuilt on the next request.
    private val detectorCache: ConcurrentHashMap<String, WeakReference<NetworkDetectorManager>>
            by cache

    fun getDetectorManager(
            context: Context,
            productId: String,
            cloudConfigCtrl: TangramConfigCtrl,
            threadPool: ExecutorService = Executors.newSingleThreadExecutor()
    ): NetworkDetectorManager {
        // Blank ids fail with IllegalArgumentException before any cache lookup.
        require(productId.isNotBlank()) { "productId can not be blank!" }

        // A cached manager is reused only while its referent is alive; a missing key or a cleared
        // reference falls through to loading the "Detector" config.
        return (detectorCache[productId]?.get()
                ?: DetectorConfigLoader.loadDetectorEntity(cloudConfigCtrl, "Detector").let {
                    NetworkDetectorManager(
                            context,
                            productId,
                            it
                    )
                }.also {
                    // The new manager overwrites any stale entry under the same id.
                    detectorCache[productId] = WeakReference(
                            it
                    )
                })
    }
}
