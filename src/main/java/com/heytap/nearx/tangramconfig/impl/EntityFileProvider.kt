package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.bean.isFailed
import java.io.File

/**
 * Serves a file config as its stored file, and reports file changes to one listener; with no
 * stored file the query gives a file without a name.
 */
class EntityFileProvider(private val configTrace: ConfigTrace) : EntityProvider<File> {
    private val configId = configTrace.configId
    private var fileListener: ((String, File) -> Unit)? = null
    private var configFile: File = File(configTrace.configPath)

    private fun notifyFileChanged() {
        fileListener?.invoke(configId, configFile)
    }

    fun observeFileChanged(fileListener: (String, File) -> Unit) {
        if (this.fileListener != fileListener) {
            this.fileListener = fileListener
            if (configTrace.state.isExist() || configTrace.state.isFailed()) {
                notifyFileChanged()
            }
        }
    }

    override fun onConfigChanged(configId: String, version: Int, configPath: String) {
        val file = File(configTrace.configPath)
        if (configTrace.configId != configId) return
        if (file.exists()) {
            configFile = file
            notifyFileChanged()
        }
    }

    override fun queryEntities(queryParams: EntityQueryParams): List<File> =
        listOf(if (configFile.exists()) configFile else File(""))

    override fun hasInit(): Boolean = configFile.exists()
}
