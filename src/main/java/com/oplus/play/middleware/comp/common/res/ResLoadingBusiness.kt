/*
 * Manages a downloadable resource package and the native libraries loaded from it. init builds the
 * directory paths under the app files dir and seeds a version record in preferences;
 * initWhenPermissionPass then checks on a worker thread whether the pool directory holds files and
 * the stored version equals fileVersion, and either loads native libraries or calls startDownload.
 * startDownload obtains a FileInfoDto from the server, chooses a full or incremental package by
 * file type, and runs a GameResLoader whose callbacks update the shared downloading, progress,
 * downloadError and resReady fields and relay each event to the single registered listener. init
 * must run first, because the directory paths stay empty strings until it does.
 */
package com.oplus.play.middleware.comp.common.res

import android.content.Context
import com.heytap.instant.game.web.proto.plugin.FileInfoDto
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.net.BaseResponse
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.FileUtil2
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import logging.Logger2
import net.ralrero.UrlParams
import app.net.response.ResponseError
import java.io.File

/**
 * Game resources download manager
 */
class ResLoadingBusiness : ResLoadingContract {

    private var downloadListener: GameResLoader.ResLoadListener? = null
    private var downloadTask: GameResLoader? = null
    private var downloadError: Boolean = false
    private var progress: Int = 0
    private var downloading = false
    /**
     * Only a helper whose isPaused() returns true selects FILE_VERSION; a null helper or false
     * selects FILE_VERSION_TEST. The value names the per-version subfolder and is compared with
     * the stored version.
     */
    private var fileVersion = if (AppBusinessProxy.getDevModeHelper()?.isPaused() == true) FILE_VERSION else FILE_VERSION_TEST
    private var resDir = ""
    private var rootDir = ""
    private var poolDir = ""
    private var resReady = false
    private var fileInfo: FileInfoDto? = null
    override fun init(context: Context) {
        // The pool dir is shared across versions, while resDir is per version, e.g.
        // ".../app_package_res/3453".
        rootDir = FileUtil2.getFilesDir() + "/app_package_res"
        resDir = "$rootDir/$fileVersion"
        poolDir = "$rootDir/res_pool"
        FileUtil2.createDirs(rootDir)
        FileUtil2.createDirs(resDir)
        FileUtil2.createDirs(poolDir)
        initVersionFlag()
    }

    /**
     * 初始化本地资源版本记录
     */
    private fun initVersionFlag() {
        // Seeds the record only when none exists (read as 0); an older stored version is kept so
        // requestFileInfo can compare it with fileVersion.
        if (getLocalVersion() == 0) {
            // 本地未记录版本，记录当前版本
            saveLocalVersion(fileVersion)
        }
    }

    override fun setDownloadListener(listener: GameResLoader.ResLoadListener) {
        downloadListener = listener
    }

    override fun release2() {
        downloadListener = null
    }

    override fun initWhenPermissionPass() {
        // The callback arrives on the UI thread; resReady becomes true here only on the
        // local-package path.
        checkLocalResource { exist ->
            if (exist) {
                // 存在，加载本地库，跳过下载
                Logger2.log(TAG, "本地存在资源包， 不需要下载")
                LibraryLoader.loadNativeLibs()
                resReady = true
            } else {
                // 不存在，启动下载
                Logger2.log(TAG, "本地无资源包，前往下载")
                startDownload()
            }
        }
    }

    override fun getResPoolDir(): String {
        return poolDir
    }

    override fun checkLocalResource(callback: (exist: Boolean) -> Unit) {
        // The file-system check runs off the UI thread, and checkResDirectory posts its result
        // back.
        ThreadUtils.executeWork {
            checkResDirectory(callback)
        }
    }

    override fun isDownloadError(): Boolean {
        return downloadError
    }

    override fun startDownload() {
        // The flag is cleared even when the offline return follows, so isDownloadError reads false
        // offline and no listener is told.
        downloadError = false
        if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            return
        }
        // Blocks a duplicate start while a transfer is in flight; progress 0 or 100 with
        // downloading false lets a new one begin.
        if (progress in 1..99 || downloading) {
            Logger2.log(TAG, "文件正在下载")
            return
        }
        // Set before the asynchronous file-info request; cleared again by onError, onComplete or
        // onDownloadFailed.
        downloading = true
        // Cancels any earlier loader before replacing it, so only one GameResLoader writes into
        // poolDir and resDir.
        val startCall: (FileInfoDto) -> Unit = { infoDto ->
            Logger2.log(TAG, "download url=" + infoDto.getFileUrl())
            downloadTask?.cancel()
            downloadTask = GameResLoader(poolDir, resDir, object : GameResLoader.ResLoadListener {
                override fun onProgress(progress: Int) {
                    Logger2.log(TAG, "progress=$progress")
                    // Qualified to write the outer field, because the parameter shadows it.
                    this@ResLoadingBusiness.progress = progress
                    downloadListener?.onProgress(progress)
                }

                override fun onError(code: Int) {
                    downloading = false
                    downloadError = true
                    Logger2.log(TAG, "onError=$code")
                    downloadListener?.onError(code)
                    // Resetting to 0 keeps the 1..99 guard in startDownload from blocking a retry.
                    progress = 0
                }

                override fun onComplete() {
                    downloading = false
                    Logger2.log(TAG, "onComplete")
                    progress = 100
                    downloadListener?.onComplete()
                    // Saved before the library handling, so a later checkLocalResource sees a
                    // matching version once the pool has files.
                    saveLocalVersion(fileVersion)
                    // Debug builds load the libraries at once; otherwise the two library
                    // directories are cleared and resReady stays false.
                    if (BaseApp.getSharedBaseApp().isDebugEnabled()) {
                        // 调试包保留本地库，直接加载
                        LibraryLoader.loadNativeLibs()
                        resReady = true
                    } else {
                        // 删除旧的库目录
                        val libs64 = AppBusinessProxy.getAppName() + "/libs64"
                        val libs32 = AppBusinessProxy.getAppName() + "/libs32"
                        FileUtil2.clearDirectory(libs64)
                        FileUtil2.clearDirectory(libs32)
                    }
                }
            }, infoDto)
            downloadTask?.start()
        }
        // requestFileInfo hands the chosen DTO straight to startCall rather than storing it.
        if (fileInfo == null) {
            requestFileInfo { fileInfo ->
                startCall(fileInfo)
            }
        } else {
            startCall(fileInfo!!)
        }
    }

    private fun checkResDirectory(callback: (exist: Boolean) -> Unit) {
        var exist = false
        File(poolDir).let {
            if (it.exists() && it.isDirectory) {
                // exist is true only for an existing directory with at least one entry; a null
                // listFiles() counts as empty.
                exist = it.listFiles()?.isNotEmpty() == true
            }
        }
        ThreadUtils.runOnUiThread {
            notifyLocalReady(callback, exist)
        }
    }

    private fun notifyLocalReady(callback: ((localExist: Boolean) -> Unit)?, exist: Boolean) {
        // Both checks must hold: with stored 3453 and fileVersion 3454, files in the pool still
        // give false.
        callback?.invoke(getLocalVersion() == fileVersion && exist)
    }

    fun requestFileInfo(callback: ((FileInfoDto) -> Unit)?) {
        val paramsBuilder = UrlParams.Builder()
            .putInt("fileVersion", fileVersion)
        // Every failure path (transport error, non-success code, empty list, no matching type)
        // ends in onDownloadFailed.
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.PlayChatApi.dynamicResourceUrl(),
            paramsBuilder.build(),
            BaseResponse::class.java, object : ResponseCallback<BaseResponse<List<FileInfoDto>>>() {
                override fun onSuccess(result: BaseResponse<List<FileInfoDto>>) {
                    Logger2.log(TAG, "code=" + result.getCode() + " msg=" + result.getMsg())
                    if (result.isSuccess()) {
                        val fileInfoDtoList: List<FileInfoDto> = result.getData()
                        Logger2.log(TAG, "fileInfoDtoList.size = " + fileInfoDtoList.size)
                        if (fileInfoDtoList.isEmpty()) {
                            onDownloadFailed()
                            return
                        }
                        val localVersion = getLocalVersion()
                        // Incremental only when exactly one version behind: local 3453 and
                        // fileVersion 3454 give a difference of 1 and type "6"; any other gap,
                        // including 0, gives type "5".
                        val compensate = fileVersion - localVersion == 1
                        val resourceFileType = if (compensate) {
                            RES_APK_ADD_TYPE
                        } else {
                            RES_APK_TYPE
                        }
                        var hasChosen = false
                        // The first DTO with the wanted type wins; later entries of the same type
                        // are ignored.
                        for (fileInfoDto in fileInfoDtoList) {
                            if (resourceFileType == fileInfoDto.getFileType()) {
                                Logger2.log(TAG, "download ${if (compensate) "增量包" else "全量包"}")
                                hasChosen = true
                                callback?.invoke(fileInfoDto)
                                break
                            }
                        }
                        // With no matching file type the request counts as a failed download.
                        if (!hasChosen) {
                            onDownloadFailed()
                        }
                    } else {
                        onDownloadFailed()
                    }
                }

                override fun onFailure(error: ResponseError) {
                    Logger2.log(TAG, "fail to get res file info url")
                    onDownloadFailed()
                }
            })
    }

    /**
     * Reports error code 10 and clears downloading so a later startDownload is not blocked.
     */
    private fun onDownloadFailed() {
        downloading = false
        Logger2.log(TAG, "下载错误 call == null : " + (downloadListener == null))
        downloadError = true
        downloadListener?.onError(10)
    }

    /**
     * 获取本地记录的版本号
     *
     * @return 本地记录的版本号，默认为0
     */
    private fun getLocalVersion(): Int {
        // A missing or non-Int stored value falls back to 0, the value initVersionFlag treats as
        // unrecorded.
        return PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp()).getValue(PREF_KEY_FLAG_RES_VERSION, 0) as? Int ?: 0
    }

    /**
     * 保存本地资源所属的版本号
     *
     * @param version 资源新的版本号
     */
    private fun saveLocalVersion(version: Int) {
        // Writes under the same key that getLocalVersion reads.
        PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp()).putValueNow(PREF_KEY_FLAG_RES_VERSION, version)
    }

    override fun isResReady(): Boolean {
        return resReady
    }


    companion object {
        private const val TAG = "ResLoadingBusiness"
        private const val FILE_VERSION = 3454
        private const val FILE_VERSION_TEST = 3453
        private const val PREF_KEY_FLAG_RES_VERSION = "flag_res_version"
        private const val RES_APK_TYPE = "5"
        private const val RES_APK_ADD_TYPE = "6"
    }
}
