/*
 * Retries a failed config update on a timer, up to retryNum times, and records a statistics event
 * once those retries are used up. A failure with a new tag schedules a task on a one-thread
 * scheduler that runs every retryTime seconds. Each run reads connectivity; if online with
 * attempts left, it spends one attempt, calls checkUpdate(isRetry = true) and cancels itself.
 * attach must run before any failure callback, because it sets the context and statistics map used
 * here.
 */
package com.heytap.nearx.tangramconfig.retry

import android.content.Context
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.device.DeviceInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 实现自定义重试策略
 */
class CustomRetryPolicy(
        /**
         * 重试次数
         */
        private var retryNum: Int = 1,
        /**
         * 重试时间(单位 秒)
         */
        private var retryTime: Long = 30
) : IRetryPolicy {

    /**
     * Tag of the last handled failure; a repeat of the same tag is ignored.
     */
    private var currTime: String = ""
    private var mNetState = false
    private var mDeviceInfo: DeviceInfo? = null
    /**
     * 监听重试任务，执行状态信息
     */
    private var mScheduledFuture: ScheduledFuture<*>? = null

    /**
     *  自定义策略提供的 executor 服务
     */
    private val mScheduleService: ScheduledExecutorService

    private lateinit var mContext: Context
    private var mConfigCtrl: TangramConfigCtrl? = null
    private lateinit var mStatisticsData: MutableMap<String, String>

    private val netDownStateErrorMsg = "网络处于关闭状态....重试失败"
    private val netConnectStateErrorMsg = "网络处于连接状态....重试失败"
    /**
     * 计数器
     */
    private var calculationNum: Int

    /**
     * Clamps bad arguments, e.g. retryNum 0 becomes 1 and retryTime -5 becomes 30.
     */
    init {
        if (retryNum <= 0) {
            retryNum = 1
        }
        if (retryTime <= 0) {
            retryTime = 30
        }
        calculationNum = retryNum
        mScheduleService = Executors.newScheduledThreadPool(1)
    }


    private fun cancelFuture() {
        if (mScheduledFuture != null) {
            mConfigCtrl?.logger?.log("CustomPolicyTAG", "custom retry policy cancel Task")
            // The reference is cleared only when cancel reports success.
            mScheduledFuture?.cancel(true)?.let {
                if (it) mScheduledFuture = null
            }
        }

    }


    private fun recordCustomEvent() {
        mConfigCtrl?.let {
            // Step -10 means the last timer run saw a connection and -9 means it did not.
            val netConnectState = statisticsRetryState(if (mNetState) {
                -10
            } else {
                -9
            }, "false", if (mNetState) {
                netConnectStateErrorMsg
            } else {
                netDownStateErrorMsg
            })
            it.recordCustomEvent(mContext, "10010", "10013", netConnectState)
        }

    }

    private fun retry(): ScheduledFuture<*> {

        // The first run comes after retryTime seconds, then one every retryTime seconds.
        return mScheduleService.scheduleAtFixedRate({
            if (!mScheduleService.isShutdown) {
                mNetState = mDeviceInfo!!.isConnectNet()
                if (!Thread.currentThread()!!.isInterrupted) {

                    // When offline or out of attempts, the counter goes back to retryNum and the
                    // task stays scheduled for the next period.
                    if (!mNetState||calculationNum<=0){
                        calculationNum = retryNum
                        return@scheduleAtFixedRate
                    }else{

                        retryExecute()
                    }
                } else {
                    mConfigCtrl?.logger?.log("CustomPolicyTAG", "custom retry policy exception")

                }
            }
        }, retryTime, retryTime, TimeUnit.SECONDS)!!
    }

    private fun retryCheckUpdate() {
        // With retryNum 2, two failures with new tags each schedule a retry (2→1→0); a third
        // resets the counter to 2 and records the event.
        if (calculationNum > 0) {

            if (mScheduledFuture != null) {
                cancelFuture()
            }
            // A pending task is cancelled first, so only one retry task is scheduled at a time.
            mScheduledFuture = retry()
        } else {
            calculationNum = retryNum
            recordCustomEvent()
        }
    }

    private fun retryExecute(){
        mConfigCtrl?.logger?.log("CustomPolicyTAG", "custom retry policy netState:$mNetState start")
        calculationNum--
        mConfigCtrl?.checkUpdate(isRetry = true)
        // Cancelling after one retry makes each scheduled task do at most one checkUpdate.
        cancelFuture()
    }

    private fun statisticsRetryState(state: Int, success: String, errorMessage: String): Map<String, String> {
        mConfigCtrl?.let {
            it.logger?.log("CustomPolicyTAG", "statisticsRetryState state: $state success $success errorMessage $errorMessage")
        }

        // One shared map is overwritten on each call; toMap hands back a separate copy.
        mStatisticsData.put("time_stamp", System.currentTimeMillis().toString())
        mStatisticsData.put("step", state.toString())
        mStatisticsData.put("is_success", success)
        mStatisticsData.put("error_message", errorMessage)

        return mStatisticsData.toMap()
    }
    override fun attach(cloudConfigCtrl: TangramConfigCtrl, context: Context, map: Map<String,String>) {
        mContext = context
        mConfigCtrl = cloudConfigCtrl
        mDeviceInfo = DeviceInfo(context)
        // The map keeps the network type and client version in every recorded event.
        mStatisticsData = ConcurrentHashMap()
        mStatisticsData.put("net_type", DeviceInfo.getNetworkType(context))
        mStatisticsData.put("client_version", "unspecified")

    }

    override fun onNetChanged() {

    }

    override fun onCheckUpdateFailed(tag: String) {
        if (currTime!=tag){
            currTime = tag
            retryCheckUpdate()
        }
    }

    override fun onRetrySuccess() {
        // A success restores the full number of retries.
        calculationNum = retryNum

    }

    /**
     * Converts seconds to milliseconds, e.g. 30 becomes 30000.
     */
    override fun getRetryTime(): Long =retryTime*1000
}
