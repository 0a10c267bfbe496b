package com.oplus.play.middleware.comp.common.res

import app.host2.BasePresenter

/**
 * Contract for a component that checks, downloads and reports on a local resource pool; listener
 * callbacks from the download are forwarded through setDownloadListener.
 */
interface ResLoadingContract : BasePresenter {

    /**
     * 权限通过后初始化：本地资源包有效则加载，否则开始下载
     */
    fun initWhenPermissionPass()

    /**
     * 检查本地是否存在有效的资源包
     *
     * @param callback [Function1] 检查完成的回调，运行在主线程中
     */
    fun checkLocalResource(callback: (exist: Boolean) -> Unit)

    /**
     * 下载资源
     */
    fun startDownload()

    /**
     * 设置下载回调
     *
     * @param listener  下载回调
     */
    fun setDownloadListener(listener: GameResLoader.ResLoadListener)

    /**
     * 获取本地资源池路径
     */
    fun getResPoolDir(): String

    /**
     * 资源包是否已经准备就绪
     */
    fun isResReady(): Boolean

    /**
     * 下载是否出现了错误
     */
    fun isDownloadError(): Boolean

    /**
     * 释放资源（即组件的 release2）
     */
    fun release() {
        release2()
    }

}
