package com.heytap.nearx.tangramconfig.api

/**
 * Gives the storage path of a config version of a given type; endfix names a temporary file.
 */
interface IFilePath {
    fun filePath(configId: String, configVersion: Int, configType: Int = 0, endfix: String = ""): String
}
