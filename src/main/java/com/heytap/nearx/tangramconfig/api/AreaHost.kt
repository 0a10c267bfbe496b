package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.TangramConfigCtrl

/**
 * Gives the config update address; attached once to the controller that is built with it.
 */
interface AreaHost {
    fun onAttach(cloudConfig: TangramConfigCtrl)

    fun getConfigUpdateUrl(): String
}
