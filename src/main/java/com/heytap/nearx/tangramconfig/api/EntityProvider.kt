package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import java.io.IOException

/**
 * Serves the entities of one stored config (database rows, a file, a plugin manifest) and hears
 * when the stored config changes.
 */
interface EntityProvider<T> {

    fun onConfigChanged(configId: String, version: Int, configPath: String)

    @Throws(IOException::class)
    fun queryEntities(queryParams: EntityQueryParams): List<T>

    fun hasInit(): Boolean
}
