/*
 * An AreaHost that always returns the update URL given at construction and does nothing when
 * attached.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl

internal class FixedAreaCodeHost(private val configUrl: String) : com.heytap.nearx.tangramconfig.api.AreaHost {
    override fun getConfigUpdateUrl() = configUrl
    override fun onAttach(cloudConfig: TangramConfigCtrl) {

    }
}
