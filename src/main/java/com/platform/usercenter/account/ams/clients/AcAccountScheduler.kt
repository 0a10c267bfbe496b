/*
 * Merges concurrent asynchronous requests that share a methodId. The first call runs the work on a
 * worker thread, and later calls only queue their callbacks. executeAsync hops to the scheduler
 * thread, checks isExecuting, and queues the caller. When nothing is in flight, it starts run with
 * a fresh inner callback. When run reports, requestFinish moves back to the scheduler thread and
 * answers every queued caller once on the callback thread. Afterwards it clears the methodId's
 * entries in all three maps, so the next call starts a new run.
 */
package com.platform.usercenter.account.ams.clients

import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.AcAccountConfig
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.AcInnerCallbackWrapper
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcThreadPoolUtils

internal class AcAccountScheduler internal constructor(
        val tag: String,
        private val baseAppId: String,
) {
    //执行请求的时间
    private val executeTime = HashMap<String, Long>()

    //传入的调用方接收结果的回调
    private val callbackMap: HashMap<String, ArrayList<AcInnerCallbackWrapper>> = HashMap()

    //传入worker线程，支持报告结果
    private val innerCallbackMap = HashMap<String, AcCallback<Any>>()

    //连续调用的有效时间间隔
    var timeout: Long = AcAccountConfig.DEFAULT_REQ_TIMEOUT


    private fun addCallback(methodId: String, traceId: String, callback: AcCallback<Any>) {
        TraceWeaver.i(22775)
        AcInnerCallbackWrapper(traceId, callback).apply {
            // add returns true, so the elvis branch runs only when no list exists yet; that branch
            // creates the list, stores it and adds the wrapper.
            callbackMap[methodId]?.add(this) ?: ArrayList<AcInnerCallbackWrapper>().let {
                callbackMap[methodId] = it
                it.add(this)
            }
        }
        TraceWeaver.o(22775)
    }

    private fun isExecuting(methodId: String): Boolean {
        TraceWeaver.i(22760)
        val currentTime: Long = System.currentTimeMillis()
        var preTime: Long = 0
        // On the first call, this records the current time and leaves preTime at 0, so the method
        // returns false and the caller starts a run.
        if (executeTime[methodId] == null) {
            executeTime[methodId] = currentTime
        } else {
            preTime = executeTime[methodId] ?: 0
        }
        //两次调用相隔timeout毫秒之后，直接回调调用超时
        AcLogUtil.i(tag, "isExecuting pre = $preTime, current = $currentTime , timeout = $timeout")
        // For example, with timeout 3000, preTime 1000 and current 5000, the gap is 4000, which
        // exceeds 3000, so the run counts as timed out. A clock that moved backwards also counts
        // as a timeout.
        val onTimeOut = (preTime > 0L) && ((currentTime - preTime > timeout) || preTime > currentTime)
        if (onTimeOut) {
            onAsyncTimeout(methodId)
            // requestFinishImpl just removed the entry, so this re-records the start time for the
            // run the caller is about to launch.
            executeTime[methodId] = currentTime
        }
        // This returns true only for an in-flight run that has not timed out; for example, preTime
        // 1000, current 2000 and timeout 3000 give true.
        val res = !onTimeOut && (preTime > 0)
        TraceWeaver.o(22760)
        return res
    }

    private fun onAsyncTimeout(methodId: String) {
        TraceWeaver.i(22768)
        AcLogUtil.e(tag, "onAsyncTimeout, methodId: $methodId, appId: $baseAppId")
        // Once this entry is removed, a late result from the abandoned run fails the identity
        // check in requestFinish and is dropped.
        innerCallbackMap.remove(methodId)
        val remark = ResponseEnum.ERROR_REQUEST_TIMEOUT
        requestFinishImpl(methodId, AcApiResponse(remark.code, remark.remark))
        TraceWeaver.o(22768)
    }

    /**
     * 发生回调
     */
    @Suppress("SameParameterValue")
    private fun requestFinish(traceId: String, methodId: String, response: Any, from: AcCallback<Any>) {
        TraceWeaver.i(22780)
        AcLogUtil.i(tag, "requestFinish response " + "traceId:" + traceId + " " + methodId + " on " +
                "${Thread.currentThread().id},appId: " + baseAppId + "}")
        // Completion is moved back to the scheduler thread, so the maps are only touched from that
        // thread. A result from a run that timed out or was replaced by a newer run is dropped.
        AcThreadPoolUtils.runOnSchedulerThread {
            if (innerCallbackMap[methodId] === from) requestFinishImpl(methodId, response)
        }
        TraceWeaver.o(22780)
    }

    private fun requestFinishImpl(methodId: String, response: Any) {
        TraceWeaver.i(22783)
        // The response must be an AcApiResponse, or this cast throws.
        AcLogUtil.i(tag, "requestFinishImpl response $methodId on ${Thread.currentThread().id}, code: ${(response as AcApiResponse<Any>).code}, appId: $baseAppId, size: ${callbackMap[methodId]?.size}")
        // Removing the list means each waiting callback is answered once.
        callbackMap.remove(methodId)?.let {
            it.forEach { it2 ->
                AcLogUtil.i(tag, "requestFinishImpl callback traceId: ${it2.traceId}")
                // Each waiter is posted separately, so caller code never runs on the scheduler
                // thread.
                AcThreadPoolUtils.runOnSchedulerCallBackThread {
                    AcLogUtil.i(tag, "runOnSchedulerCallBackThread callback call traceId: ${it2.traceId}")
                    it2.callback.call(response)
                    AcLogUtil.i(tag, "runOnSchedulerCallBackThread callback finish traceId: ${it2.traceId}")
                }
            }
        }
        // Clearing both entries means the next executeAsync for this methodId is treated as a
        // first call.
        innerCallbackMap.remove(methodId)
        executeTime.remove(methodId)
        TraceWeaver.o(22783)
    }

    fun <T> executeAsync(methodId: String, traceId: String, callback: AcCallback<AcApiResponse<T>>, run: (AcCallback<Any>) -> Unit) {
        TraceWeaver.i(22749)
        AcLogUtil.i(tag, "executeAsync " + methodId + " , appId: " + baseAppId + ", traceId: " + traceId)
        // This returns at once; all map bookkeeping happens on the scheduler thread.
        AcThreadPoolUtils.runOnSchedulerThread { executeAsyncImpl(methodId, traceId, callback, run) }
        TraceWeaver.o(22749)
    }

    fun <T> executeAsyncImpl(methodId: String, traceId: String, callback: AcCallback<AcApiResponse<T>>, run: (AcCallback<Any>) -> Unit) {
        TraceWeaver.i(22754)
        // This check runs before addCallback, so a timeout answers only the earlier waiters and
        // not the current caller.
        val isExecuting = isExecuting(methodId)
        AcLogUtil.i(tag, "executeAsyncImpl " + methodId + " , isExecuting: " + isExecuting + ", appId: " + baseAppId + ", traceId: " + traceId)
        //保存回调
        addCallback(methodId, traceId, callback as AcCallback<Any>)
        if (!isExecuting) {
            //启动仅有一次
            val innerCallback = object : AcCallback<Any> {
                override fun call(o2: Any) {
                    TraceWeaver.i(22706)
                    requestFinish(traceId, methodId, o2, this)
                    TraceWeaver.o(22706)
                }
            }
            innerCallbackMap[methodId] = innerCallback
            AcThreadPoolUtils.runOnWorkerThread {
                AcLogUtil.i(tag, "executeAsyncImpl " + methodId + " on " + Thread.currentThread().id + ", appId: " + baseAppId)
                // If run never calls innerCallback, waiters stay queued until a later call for
                // this methodId finds the timeout exceeded.
                run.invoke(innerCallback)
            }
        }
        TraceWeaver.o(22754)
    }
}
