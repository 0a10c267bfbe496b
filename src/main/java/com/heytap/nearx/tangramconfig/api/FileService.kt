package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

/**
 * The files of file-type configs: the latest file of a config, all of them, and a config's file as
 * it changes.
 */
interface FileService {

    fun file(configId: String): File?

    fun listFiles(): List<File>

    fun observeFile(configId: String): Observable<File>
}
