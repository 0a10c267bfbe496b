/*
 * Declares the public operations of the cloud config: reading current conditions and versions,
 * creating service instances, checking for updates, reporting changes, the file service and
 * teardown.
 */
package com.heytap.nearx.tangramconfig.api

/**
 * 对外提供的访问接口
 *
 */
interface ICloudConfig {

    /**
     * 返回当前的条件维度
     */
    fun conditions(): Map<String, String>

    fun configCodeVersion(configCode: String): Pair<String, Int>?

    fun productVersion(): Pair<String, Int>

    fun <T> create(service: Class<T>): T

    /**
     * 检查配置更新
     */
    fun checkUpdate(): Boolean

    fun notifyConditionDimenChanged(dimen: Int)

    fun notifyProductUpdated(productId: Int)

    fun fileService(): FileService

    fun destroy()
}
