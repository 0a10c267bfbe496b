/*
 * Keeps a local database of URL cache configs, and their cache files, in step with a config list
 * fetched through CloudConfig. initConnect must run first: it sets up the database helpers and the
 * CloudConfig client, then starts the fetch, whose result reaches checkConfigUpdate on the io
 * scheduler. matchConfigByUrl answers lookups through a second helper under a lock.
 */
package com.heytap.webview.extension.cache

import android.content.Context

import java.io.File

import network.NetworkChecker

import cloudconfig.CloudConfig

import configapi.FileService

import observable.Scheduler

object CloudConnectClient {
    /**
     * All four are set only in initConnect, so using any member before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cloudConfig: CloudConfig
    private lateinit var mDbhelper: CacheInfoDBHelper
    private lateinit var mDbhelperforSearch: CacheInfoDBHelper
    lateinit var mcontext: Context

    /**
     * Remote entries are matched to stored ones by uri and compared field by field. Unmatched
     * remote entries are inserted, and stored entries that no remote entry matched are deleted
     * after the loop.
     */
    fun checkConfigUpdate(urlConfigList: List<WebUrlConfigEntity>, isWareable: Boolean) {
        LogUtil.d("WebExtCache", "检查配置变更")
        var existConfigList = mDbhelper.queryAllConfig()
        for (remoteEntity in urlConfigList) {
            var hasUpdate = false
            // The name joins configId and versionId: config 7 at version 3 is stored as "7_3"
            // under cacheFilePath, so a new version has no file yet and gets downloaded.
            val file = File(WebExtCacheManager.cacheFilePath + "/" + remoteEntity.configId + "_" + remoteEntity.versionId)
            if (!file.exists()) {
                LogUtil.d("WebExtCache", "本地没有资源")
                if (isWareable) {
                    downloadUrlCacheFile(remoteEntity)
                    // Keeps the update and insert branches below from downloading this entity a
                    // second time.
                    hasUpdate = true
                }
            }
            var iterator = existConfigList.iterator()
            var isNew = true
            while (iterator.hasNext()) {
                val localEntity = iterator.next()
                if (remoteEntity.uri == (localEntity.uri)) {
                    isNew = false
                    // Any differing field value means the stored config is outdated
                    for (field in WebUrlConfigEntity::class.java.declaredFields) {
                        field.isAccessible = true
                        if (!field[remoteEntity].equals(field[localEntity])) {
                            LogUtil.d("WebExtCache", "配置发生变化")
                            mDbhelper.updateByConfig(remoteEntity)
                            if (!hasUpdate && isWareable) {
                                downloadUrlCacheFile(remoteEntity)
                            }
                            // Stops at the first differing field, so each entity is updated at
                            // most once.
                            break
                        }
                    }
                    // Removing the match leaves existConfigList holding only configs absent from
                    // the remote list, and the break right after keeps the iterator from running
                    // on the modified list.
                    existConfigList.remove(localEntity)
                    break
                }
            }
            if (isNew) {
                LogUtil.d("WebExtCache", "新增配置")
                mDbhelper.insertConfig(remoteEntity)
                if (!hasUpdate && isWareable) {
                    downloadUrlCacheFile(remoteEntity)
                }
            }
        }
        for (config in existConfigList) {
            LogUtil.d("WebExtCache", "废弃配置，删除对应的本地资源")
            mDbhelper.deleteByConfig(config)
            WebExtCacheManager.cleanOldCache(config)
        }
    }

    /**
     * The download completes asynchronously, so the returned true says nothing about whether it
     * succeeded.
     */
    private fun downloadUrlCacheFile(urlconfig: WebUrlConfigEntity): Boolean {
        LogUtil.d("WebExtCache", "下载文件开始，" + urlconfig.configId)
        var callResult = cloudConfig.create(FileService::class.java).download(urlconfig.configId)
        callResult?.subscribe {
            WebExtCacheManager.saveCacheFileToLocal(urlconfig, it)
        }
        return true
    }

    private fun downloadUrlConfig(needDownload: Boolean) {
        LogUtil.d("WebExtCache", "拉取云控配置表")
        var callResult = cloudConfig.create(WebUrlConfigDataService::class.java)
        callResult?.urlconfigList()?.observeOn(Scheduler.factory.io())?.subscribe {
            checkConfigUpdate(it, needDownload)
        }
    }

    fun initConnect(context: Context, webCacheConfig: WebConfigToCloud) {
        mcontext = context
        mDbhelper = CacheInfoDBHelper(mcontext, "cache_config_database")
        mDbhelperforSearch = CacheInfoDBHelper(mcontext, "cache_config_database")
        cloudConfig = CloudConfig.Builder()
            .productId(webCacheConfig.getProductId())
            .env(webCacheConfig.getEnv())
            .areaCode(webCacheConfig.getAreaCode())
            .logLevel(webCacheConfig.getlogLevel())
            .defaultConfigs(WebUrlConfigDataService::class.java)
            .retryPolicy(retry.RetryPolicy(3, 30))
            .networkChecker(object : NetworkChecker {
                override fun isNetworkAvailable(): Boolean {
                    return true
                }

            })
            .build(mcontext)

        // The first fetch passes true, so any missing or changed config gets its file downloaded.
        downloadUrlConfig(true)
    }

    @Throws(IllegalAccessException::class)
    fun matchConfigByUrl(uri: String): WebUrlConfigEntity? {
        synchronized(this) {
            return mDbhelperforSearch.queryByUrl(uri)
        }
    }
}
