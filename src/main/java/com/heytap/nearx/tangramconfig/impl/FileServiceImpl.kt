/*
 * Caches the latest File per config id and serves it through file, listFiles and per-id
 * Observables. watch subscribes to EntityFileProvider or EntityPluginFileProvider. When either
 * reports a file that differs from the cached one, the cache is updated and the Observable for
 * that id, if any, is invoked with it. A cache miss in file() asks the controller to preload the
 * config and returns null.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.observable.OnSubscribe
import logging.Logger
import java.io.File
import java.util.concurrent.ConcurrentHashMap

internal class FileServiceImpl(
        private val cloudconfig:TangramConfigCtrl,
        private val logger : Logger,
) : com.heytap.nearx.tangramconfig.api.FileService {

    private val fileMap = ConcurrentHashMap<String, File>()
    private val configObservableMap = ConcurrentHashMap<String, Observable<File>>()


    private fun print(msg: Any?, logTag: String = "FileService") {
        logger.log(logTag, "$msg")
    }

    /**
     * Returns null on a miss, having asked the controller to preload, so a caller needing the file
     * later should use observeFile.
     */
    override fun file(configId: String): File? {
        return fileMap[configId].also {
            if (it == null) {
                cloudconfig.preloadIfConfigUnExists(configId)
                print("config【$configId】 is uncached, check file online .. ")
            }
        }
    }

    override fun listFiles() = fileMap.values.toList()

    override fun observeFile(configId: String): Observable<File> {
        // getOrPut keeps one Observable per id; newEntityProvider(configId, 2) runs only when that
        // Observable is first created.
        return configObservableMap.getOrPut(configId) {
            cloudconfig.newEntityProvider(configId,2)
            Observable.create<File>(object : OnSubscribe<File> {
                override fun call(subscriber: (File) -> Unit) {
                    // A new subscriber receives the cached file at once if there is one; otherwise
                    // it waits for a change pushed by watch.
                    file(configId)?.let { subscriber(it) }
                }
            }) { // 函数式接口直接用{}调起函数参数最后一个参数的方法
                // Dropping the map entry here means a later observeFile builds a fresh Observable
                // and requests the provider again.
                configObservableMap.remove(configId)
            }
        }
    }

    internal fun watch(provider: EntityProvider<out Any>) {
        if (provider is EntityFileProvider) {
            provider.observeFileChanged { configId, file ->
                if (fileMap[configId] != file) {
                    fileMap[configId] = file
                    // filterKeys on an exact key match yields at most one Observable.
                    configObservableMap.filterKeys { it == configId }.forEach {
                        it.value.invoke(file)
                    }
                    print("on File configChanged: $configId -> $file ..")
                }
            }
        }

        if (provider is EntityPluginFileProvider) {
            provider.observeFileChanged { configId, file ->
                if (fileMap[configId] != file) {
                    fileMap[configId] = file
                    configObservableMap.filterKeys { it == configId }.forEach {
                        it.value.invoke(file)
                    }
                    print("on File configChanged: $configId -> $file ..")
                }
            }
        }
    }
}
