/*
 * Collects trace chains while traced calls run and batches finished ones for upload. createChain
 * opens a chain in a map keyed by traceId, addChainNode appends nodes to it, and closeChain moves
 * it into chainList on an IO thread. chainList is persisted through mTraceStorage and reloaded
 * when empty, and it is uploaded in one request when forced, when it holds more than UPLOAD_SIZE
 * chains, or when REQUEST_INTERVAL has passed. Upload timing and failure counters are shared by
 * checkCondition and uploadChains and mirrored in storage. Storage work happens only after
 * setTraceStorage is called, and all work is skipped unless checkSwitchOn passes.
 */
package com.platform.usercenter.account.ams.trace

import android.content.Context
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.apis.LogUploadApi
import com.platform.usercenter.account.ams.interfaces.IAcTraceStorage
import com.platform.usercenter.common.net.AcNetworkBase
import com.platform.usercenter.common.util.AcDeviceUtil
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcMD5Util
import com.platform.usercenter.common.util.AcThreadPoolUtils
import kotlin.random.Random

/**
 * chain manager
 *
 * 12小时 或者 超过10条缓存，上传
 *
 */
internal object AcChainManager {

    private const val TAG = "AcChainManager"
    /**
     * 1 * 60 * 60 * 12 * 1000 = 43,200,000 ms, which is 12 hours.
     */
    private const val REQUEST_INTERVAL = 1 * 60 * 60 * 12 * 1000L  //上传时间间隔 12小时
    /**
     * The check is curFailCount > 5, so the sixth failed upload inside a 24-hour window is what
     * blocks further uploads.
     */
    private const val MAX_FAIL_COUNT_ONE_DAY = 5   // 失败超过5次之后一天之内不再请求服务端
    /**
     * chainList.size > 10 forces an upload, so the 11th cached chain triggers it.
     */
    private const val UPLOAD_SIZE = 10 // need upload size
    private const val SP_KEY_UPLOAD_TIME = "SP_KEY_UPLOAD_TIME"
    private const val SP_KEY_UPLOAD_FAIL_TIME = "SP_KEY_UPLOAD_FAIL_TIME"
    private const val SP_KEY_UPLOAD_FAIL_COUNT = "SP_KEY_UPLOAD_FAIL_COUNT"
    private const val MAX_SIZE = 30 //max cache size

    private val chainList: MutableList<Chain> by lazy {
        ArrayList<Chain>()
    }
    private val currentChainMap: MutableMap<String, Chain> by lazy {
        HashMap<String, Chain>()
    }
    /**
     * Each of these three uses -1 (or 0 for the count) to mean "not read from storage yet";
     * checkCondition loads them lazily on first use.
     */
    private var preUploadTime = -1L
    private var preFailTime = -1L
    private var curFailCount = 0L

    internal var mTraceStorage: IAcTraceStorage? = null

    /**
     * add node to chain
     *
     * @param traceId chain id
     * @param context context
     * @param map extInfo
     * @param status 状态
     * @param timeCost 耗时
     * @param methodId 方法 id
     */
    @JvmStatic
    fun addChainNode(traceId: String?, context: Context, map: Map<String, Any>, status: Long, timeCost: Long, methodId: String, tag: String?,
                     event: String?, logParentId: String?, success: Boolean? = null) {
        TraceWeaver.i(22974)
        // A null traceId, or a chain that was never created or is already closed, makes this a
        // silent no-op.
        val chain: Chain? = getChain(traceId)
        chain?.add(context, map, status, timeCost, methodId, tag, event, logParentId, success)
        TraceWeaver.o(22974)
    }

    private fun addChainStr(context: Context, base: AcNetworkBase, chain: Chain, forceUploadChains: Boolean) {
        TraceWeaver.i(23013)
        if (!checkSwitchOn()) {
            TraceWeaver.o(23013)
            return
        }

        // Storage reads and writes and the synchronous network call all run on the IO thread, not
        // on the caller's thread.
        AcThreadPoolUtils.runOnIoThread {
            TraceWeaver.i(23087)
            // Loading before the add matters, because initChainStrList only reads storage while
            // the list is empty, so persisted chains would otherwise never be merged in.
            initChainStrList()
            AcLogUtil.s(TAG, "add chain " + chain)
            chainList.add(chain)
            trimSize()
            AcLogUtil.i(TAG, "add chain, size: " + chainList.size + ", forceUpload: " + forceUploadChains)
            if (checkCondition(context, forceUploadChains)) {
                // On success, storage is cleared along with the list. On failure, only this new
                // chain needs saving, since older entries came from storage or were saved when
                // they were added.
                uploadChains(base, context, onFailure = {
                    TraceWeaver.i(22853)
                    mTraceStorage?.saveTraceChain(chain)
                    TraceWeaver.o(22853)
                })
            } else {
                mTraceStorage?.saveTraceChain(chain)
            }
            TraceWeaver.o(23087)
        }
        TraceWeaver.o(23013)
    }

    /**
     * Steps run in a fixed order: load the failure state, reset it once 24 hours have passed,
     * block if the failure limit is exceeded, then allow upload on force, on size or on elapsed
     * time.
     */
    private fun checkCondition(context: Context, forceUpload: Boolean): Boolean {
        TraceWeaver.i(23036)
        val currentTime = System.currentTimeMillis()
        if (preFailTime == -1L) {
            preFailTime = mTraceStorage?.getTraceConfig(SP_KEY_UPLOAD_FAIL_TIME, -1L) ?: preFailTime
            curFailCount = mTraceStorage?.getTraceConfig(SP_KEY_UPLOAD_FAIL_COUNT, 0L) ?: curFailCount
        }
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. The window is measured from the first failure,
        // because uploadChains sets preFailTime only when it is -1.
        if (preFailTime > 0L && currentTime - preFailTime >= 24 * 60 * 60 * 1000L) {
            //一天之后初始化
            mTraceStorage?.removeTraceConfig(SP_KEY_UPLOAD_FAIL_TIME)
            mTraceStorage?.removeTraceConfig(SP_KEY_UPLOAD_FAIL_COUNT)
            preFailTime = -1L
            curFailCount = 0L
        }
        return if (curFailCount > MAX_FAIL_COUNT_ONE_DAY) {
            //上传失败次数大于5次
            AcLogUtil.e(TAG, "failed counts bigger than MAX_FAIL_COUNT_ONE_DAY")
            false
        } else {
            if (forceUpload || chainList.size > UPLOAD_SIZE) {
                //强制上传或缓存大于指定大小
                true
            } else {
                if (preUploadTime == -1L) {
                    preUploadTime = mTraceStorage?.getTraceConfig(SP_KEY_UPLOAD_TIME, -1L) ?: preUploadTime
                    // With no stored upload time, the clock starts now. For example, a first check
                    // at time T with nothing stored makes the time rule fire only after T + 12
                    // hours.
                    if (preUploadTime == -1L) {
                        preUploadTime = System.currentTimeMillis()
                        mTraceStorage?.saveTraceConfig(SP_KEY_UPLOAD_TIME, preUploadTime)
                    }
                }
                //是否达到上传时间间隔
                currentTime - preUploadTime > REQUEST_INTERVAL
            }
        }.apply {
            TraceWeaver.o(23036)
        }
    }

    @JvmStatic
    fun checkUpload(context: Context, base: AcNetworkBase) {
        TraceWeaver.i(23006)
        if (!checkSwitchOn()) {
            TraceWeaver.o(23006)
            return
        }
        // Unlike addChainStr, a failed upload here saves nothing extra. The list stays in memory
        // for the next attempt.
        AcThreadPoolUtils.runOnIoThread {
            TraceWeaver.i(23079)
            initChainStrList()
            if (checkCondition(context, false)) {
                AcLogUtil.i(TAG, "checkUpload -> upload")
                uploadChains(base, context, onFailure = {
                    TraceWeaver.i(22890)
                    TraceWeaver.o(22890)
                })
            }
            TraceWeaver.o(23079)
        }
        TraceWeaver.o(23006)
    }

    @JvmStatic
    fun closeChain(context: Context, base: AcNetworkBase, traceId: String, forceUploadChains: Boolean) {
        TraceWeaver.i(22996)
        // Removing the chain first makes later addChainNode calls for this traceId no-ops, so a
        // chain cannot change after it is queued.
        val chain = currentChainMap.remove(traceId)
        chain?.also { addChainStr(context, base, it, forceUploadChains) }
        TraceWeaver.o(22996)
    }

    /**
     * 生成一条调用链并缓存到 map 中
     * @param traceId 调用链 id
     * @param logParentId 父 id 默认是根
     * @return 返回该 traceId 对应的调用链
     */
    @JvmStatic
    fun createChain(traceId: String, businessId: String, logParentId: String = AcTraceConstant.FIRST_LOG_PARENT_ID): Chain {
        TraceWeaver.i(22982)
        // If the traceId is already open, the existing chain is returned, and businessId and
        // logParentId are ignored.
        var chain = currentChainMap[traceId]
        if (chain == null) {
            chain = Chain(traceId, businessId, logParentId)
            currentChainMap[traceId] = chain
        }
        TraceWeaver.o(22982)
        return chain
    }

    @JvmStatic
    fun getChain(traceId: String?): Chain? {
        TraceWeaver.i(22968)
        val get: Chain? = if (traceId != null) currentChainMap[traceId] else null
        TraceWeaver.o(22968)
        return get
    }

    private fun initChainStrList() {
        TraceWeaver.i(23029)
        if (chainList.isEmpty()) {
            // A null storage leaves the list empty, so the next call will try to load again.
            val readAllCache: MutableList<Chain> = mTraceStorage?.getTraceChainAll() ?: run {
                TraceWeaver.o(23029)
                return
            }
            if (readAllCache.size > 1) {
                // Sorting oldest first lets trimSize drop the oldest chains by removing from index
                // 0.
                readAllCache.sortBy { it.timestamp }
            }
            chainList.addAll(readAllCache)
            AcLogUtil.i(TAG, "read all cache in sp, size " + chainList.size)
        }
        TraceWeaver.o(23029)
    }

    @JvmStatic
    fun removeChain(traceId: String) {
        TraceWeaver.i(23002)
        currentChainMap.remove(traceId)
        TraceWeaver.o(23002)
    }

    //只保留最后30条日志
    private fun trimSize() {
        TraceWeaver.i(23022)
        // For example, 33 cached chains remove the first 3 and delete each from storage by
        // traceId, leaving 30.
        if (chainList.size > MAX_SIZE) {
            AcLogUtil.i(TAG, "trimSize from " + chainList.size + " to " + MAX_SIZE)
            repeat(chainList.size - MAX_SIZE) {
                val remove = chainList.removeAt(0)
                mTraceStorage?.removeTraceChain(remove.traceId)
            }
        }
        TraceWeaver.o(23022)
    }

    private fun uploadChains(base: AcNetworkBase, context: Context, onFailure: () -> Unit) {
        TraceWeaver.i(23047)
        if (chainList.isEmpty()) {
            AcLogUtil.e(TAG, "uploadChains failed, chainStrList is empty")
            TraceWeaver.o(23047)
            return
        }
        val times = System.currentTimeMillis()
        // The nonce is seeded with the same timestamp that is sent as times and used in the
        // signature.
        val nonce = Random(times).nextInt()
        val appId = context.packageName
        // The signature is the MD5 hex of "v1.0,<packageName>,<times>".
        val signSrc = "v1.0,$appId,$times"
        val sign = AcMD5Util.md5Hex(signSrc)
        val logUpLoadApi: LogUploadApi = try {
            // A missing Retrofit instance or a creation error calls onFailure but does not
            // increase curFailCount or start the failure window.
            val retrofit = base.getRetrofit(null) ?: run {
                onFailure.invoke()
                TraceWeaver.o(23047)
                return
            }
            retrofit.create(LogUploadApi::class.java)
        } catch (e: Exception) {
            AcLogUtil.i(TAG, "create logUpLoadApi error")
            onFailure.invoke()
            TraceWeaver.o(23047)
            return
        }

        val chainStr = ArrayList<String>()
        chainList.forEach {
            chainStr.add(it.toString())
        }

        // base.isOpen selects which of the two upload endpoints is called, and both take the same
        // arguments.
        val logUploadCall = if (base.isOpen) {
            logUpLoadApi.uploadByDynamicHost(
                    times,
                    nonce,
                    appId,
                    sign,
                    chainStr)
        } else {
            logUpLoadApi.uploadByNoDynamicHost(
                    times,
                    nonce,
                    appId,
                    sign,
                    chainStr)
        }
        AcLogUtil.i(TAG, "uploadChains at $times")
        // The call is synchronous, so this method blocks the IO thread until a response or error
        // arrives.
        val acApiResponse = base.retrofitCallSync(logUploadCall, null)
        if (acApiResponse.isSuccess) {
            AcLogUtil.i(TAG, "uploadChains success")
            // Success resets only the upload clock. The failure count and window are cleared only
            // by the 24-hour reset in checkCondition.
            preUploadTime = System.currentTimeMillis()
            mTraceStorage?.saveTraceConfig(SP_KEY_UPLOAD_TIME, preUploadTime)
            chainList.clear()
            mTraceStorage?.clearTraceChain()
        } else {
            // The count is persisted on each failure, so the limit still applies after a process
            // restart.
            curFailCount++
            mTraceStorage?.saveTraceConfig(SP_KEY_UPLOAD_FAIL_COUNT, curFailCount)
            if (preFailTime == -1L) {
                preFailTime = System.currentTimeMillis()
                mTraceStorage?.saveTraceConfig(SP_KEY_UPLOAD_FAIL_TIME, preFailTime)
            }
            AcLogUtil.e(TAG, "uploadChains error, code ${acApiResponse.code}, msg ${acApiResponse.msg} , curFailCount $curFailCount, preFailTime $preFailTime")
            onFailure.invoke()
        }
        TraceWeaver.o(23047)
    }


    /**
     * Until this is called, persistence, reloading and saved timing are all skipped.
     */
    fun setTraceStorage(traceStorage: IAcTraceStorage) {
        TraceWeaver.i(22962)
        this.mTraceStorage = traceStorage
        TraceWeaver.o(22962)
    }

    private fun checkSwitchOn(): Boolean {
        TraceWeaver.i(23074)
        // Uploading and chain queueing are enabled only when the device region mark equals "CN".
        val checkResult = "CN" == AcDeviceUtil.getRegionMark()
        TraceWeaver.o(23074)
        return checkResult
    }

}
