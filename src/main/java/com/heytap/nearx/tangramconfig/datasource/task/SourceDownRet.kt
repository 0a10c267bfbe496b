package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.bean.ConfigData

/**
 * The result of fetching a config's source (download, asset or inline content): whether it
 * succeeded, the temp file it was written to ("" when none) and the config it belongs to.
 */
data class SourceDownRet(
    val isSuccess: Boolean,
    val tempConfigFile: String,
    val updateConfig: ConfigData?
) {
    /** A successful fetch that left a file and names its config. */
    fun isDataValid(): Boolean = isSuccess && tempConfigFile.isNotEmpty() && updateConfig != null
}
