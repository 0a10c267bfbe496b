/*
 * Keeps an in-process publish/subscribe bus keyed by event name, where each name can own two
 * MutableSharedFlow instances: one without replay, and one that replays the latest value to sticky
 * subscribers. postEvent emits to both flows in turn, while observeEvent collects from only one of
 * them, chosen by isSticky, in a lifecycle-bound or main-scope coroutine. The jobs map and the
 * isCollect/isEmit flags on each CustomEventFlow are shared state that gates once-only subscribing
 * and posting. stopObserving, stopPosting and clearEventGroup cancel stored jobs and reset that
 * state. observeCombineStateEvent stores a derived flow under a sticky name, so it is collected
 * like any other sticky event.
 */
package com.oplus.play.core.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import com.nearme.play.log.QGLog
import com.dalreren.perftest.trace.TraceWeaver
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine

/**
 * 全局数据订阅和发布，添加黏性发布，默认无黏性
 */
object CoroutineEventUtils {

    /**
     * Only the lifecycle-bound observe launches add this handler; a failure there is logged as a
     * stack trace at debug level.
     */
    private val exceptionHandler: CoroutineExceptionHandler = TraceWeaver.i(95529).let {
        TraceWeaver.i(95366).let {
            CoroutineExceptionHandler { _, throwable ->
                TraceWeaver.i(95372)
                QGLog.d("CoroutineEventUtils", throwable.stackTraceToString())
                TraceWeaver.o(95372)
            }
        }.also {
            TraceWeaver.o(95366)
        }.apply {
            TraceWeaver.o(95529)
        }
    }

    /**
     * 非黏性事件流
     */
    private val collectFlows: HashMap<String, CustomEventFlow<Flow<Any?>>> = hashMapOf()

    /**
     * 黏性事件流
     */
    private val emitFlows: HashMap<String, CustomEventFlow<Flow<Any?>>> = hashMapOf()

    /**
     * Keys are the event name plus "_EMIT" or "_COLLECT". A later call with the same name replaces
     * the stored Job without cancelling the earlier one; a once-only observe keeps a still active one.
     */
    private val jobs: HashMap<String, Job> = hashMapOf()

    /**
     * 执行订阅
     *
     * @param block 订阅的回调
     * @param once 是否只订阅一次，可以解决屏幕旋转，导致的重复订阅问题
     */
    private suspend fun <T : Flow<Any?>> runCollectBlock(
        data: CustomEventFlow<T>,
        once: Boolean,
        block: suspend (CustomEventFlow<T>) -> Unit,
    ) {
        TraceWeaver.i(95500)
        if (!once) {
            //多次进行订阅
            block(data)
        } else {
            // With once=true, a second call on the same wrapper skips block while isCollect is
            // set. The finally clears the flag even on cancellation, which matters because a
            // SharedFlow collect ends only by cancellation or error.
            if (!data.isCollect) {
                data.isCollect = true
                try {
                    block(data)
                } finally {
                    data.isCollect = false
                }
            }
        }
        TraceWeaver.o(95500)
    }

    private suspend fun <T : Flow<Any?>> runEmitBlock(
        data: CustomEventFlow<T>,
        once: Boolean,
        block: suspend (CustomEventFlow<T>) -> Unit,
    ) {
        TraceWeaver.i(95494)
        if (!once) {
            //多次进行发射
            block(data)
        } else {
            // Unlike the collect side, isEmit is never cleared here. After one once-only emit,
            // every later once-only post to this wrapper is skipped until stopPosting resets the
            // flag or clearEventGroup drops the flow.
            if (!data.isEmit) {
                data.isEmit = true
                block(data)
            }
        }
        TraceWeaver.o(95494)
    }

    /**
     * Sticky and non-sticky flows sit in separate maps, so one name yields two independent flows.
     * With replay=1, a late sticky subscriber gets the last value at once. With replay=0, a value
     * emitted while nobody collects is dropped. The Int.MAX_VALUE buffer keeps emit from
     * suspending on slow collectors. Every lookup of a missing name also stores a new flow.
     */
    private fun getOrCreateFlow(event: String, isSticky: Boolean): CustomEventFlow<Flow<Any?>> {
        TraceWeaver.i(95403)
        // 黏性事件保留最近一次数据
        val flow = (if (isSticky) emitFlows[event] else collectFlows[event]) ?: CustomEventFlow(
            MutableSharedFlow<Any>(
                replay = if (isSticky) 1 else 0,
                extraBufferCapacity = Int.MAX_VALUE,
            )
        ).also {
            if (isSticky) {
                emitFlows[event] = it
            } else {
                collectFlows[event] = it
            }
        }
        TraceWeaver.o(95403)
        return flow
    }

    private fun LifecycleOwner.launchWithLifecycle(
        minState: Lifecycle.State = Lifecycle.State.STARTED,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        TraceWeaver.i(95504)
        // whenStateAtLeast runs block only while the lifecycle is at least minState, pausing it
        // below that state; lifecycleScope cancels it once the owner is destroyed.
        val job = lifecycleScope.launch(context + exceptionHandler) {
            lifecycle.whenStateAtLeast(minState, block)
        }
        TraceWeaver.o(95504)
        return job
    }

    private suspend fun observeEventSuspend(
        event: String,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        isCollectOnce: Boolean,
        onReceived: suspend (value: Any?) -> Unit,
    ) {
        TraceWeaver.i(95425)
        // With once=true, a second subscribe on the same flow returns at once. The flag is cleared
        // by stopObserving or when the collecting coroutine ends.
        runCollectBlock(
            getOrCreateFlow(event, isSticky),
            isCollectOnce
        ) { data ->
            data.value.collect {
                // Each value is delivered through withContext, so onReceived runs on the given
                // dispatcher and the next value is taken only after it returns. Values that arrive
                // meanwhile wait in the buffer.
                withContext(dispatcher) {
                    onReceived(it)
                }
            }
        }
        TraceWeaver.o(95425)
    }

    private suspend fun postEventSuspend(
        key: String,
        event: Any?,
        isEmitOnce: Boolean,
        timeMillis: Long,
    ) {
        TraceWeaver.i(95473)
        listOf(
            // 需要先发送非黏性数据，然后再发送黏性数据
            getOrCreateFlow(key, false),
            getOrCreateFlow(key, true)
        ).forEach {
            // Each wrapper gets its own delay, so with timeMillis=500 the non-sticky value goes
            // out after about 500 ms and the sticky one after about 1000 ms. A wrapper skipped by
            // isEmitOnce adds no delay. The as? cast skips emitting when the sticky slot holds a
            // combined flow, since that is not a MutableSharedFlow.
            runEmitBlock(
                it,
                isEmitOnce,
            ) { data ->
                delay(timeMillis)
                (data.value as? MutableSharedFlow<Any?>)?.emit(event)
            }
        }
        TraceWeaver.o(95473)
    }

    fun clearEventGroup(key: String) {
        TraceWeaver.i(95520)
        // Unknown keys map to an empty set, so nothing is cleared. For each name in a group, the
        // stored jobs are cancelled and both flows are dropped, so the next use builds fresh flows
        // and the sticky value is lost.
        val group: Iterable<String> = when (key) {
            "HOME" -> EventGroups.home()
            "MINE" -> EventGroups.mine()
            "WELFARE" -> EventGroups.welfare()
            else -> LinkedHashSet()
        }
        group.forEach { k ->
            jobs[k + "_EMIT"]?.cancel() // 取消当前作用域下的协程任务
            jobs[k + "_COLLECT"]?.cancel() // 取消当前作用域下的协程任务
            jobs.remove(k + "_EMIT") //移除订阅
            jobs.remove(k + "_COLLECT") //移除订阅
            collectFlows.remove(k)
            emitFlows.remove(k)
        }
        TraceWeaver.o(95520)
    }

    fun observeCombineStateEvent(
        lifecycleOwner: LifecycleOwner?,
        eventName: String,
        eventName1: String,
        eventName2: String,
        combineBlock1: (Any?) -> Boolean,
        combineBlock2: (Any?) -> Boolean,
        successBlock: (Any?, Any?) -> Any?,
        errorBlock: (Any?, Any?) -> Any?,
        isCollectOnce: Boolean,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        onReceived: suspend (value: Any?) -> Unit,
    ): Job {
        TraceWeaver.i(95430)
        val flow1 = getOrCreateFlow(eventName1, true).value
        val flow2 = getOrCreateFlow(eventName2, true).value

        // The combined flow is installed only when no sticky flow exists under eventName, so an
        // earlier post or observe of that name, or an earlier call here, keeps its flow and
        // predicates. combine first emits once both sources have a value, then again on each new
        // value from either. Example: if the latest values are 3 and "ok", combineBlock1(3)=true
        // and combineBlock2("ok")=false give errorBlock(3, "ok").
        if (emitFlows[eventName] == null) {
            CustomEventFlow(
                flow1.combine(flow2) { value1, value2 ->
                    val res =
                        if (combineBlock1(value1) && combineBlock2(value2)) successBlock(value1,
                            value2) else errorBlock(value1, value2)
                    res
                }
            ).also {
                //目前来说默認是黏性發射
                emitFlows[eventName] = it
            }
        }
        // 存储当前协程任务，用于外部停止协程
        val job = if (lifecycleOwner != null) {
            lifecycleOwner.launchWithLifecycle(minState) {
                observeEventSuspend(
                    eventName,
                    dispatcher,
                    true,
                    isCollectOnce,
                    onReceived,
                )
            }
        } else {
            CoroutineUtils.mainScope.launch {
                observeEventSuspend(
                    eventName,
                    dispatcher,
                    true,
                    isCollectOnce,
                    onReceived,
                )
            }
        }
        // Same rule as in observeEvent: with once=true, a job that is still active keeps its
        // entry.
        if (!isCollectOnce || jobs[eventName + "_COLLECT"]?.isActive != true) {
            jobs[eventName + "_COLLECT"] = job
        }
        TraceWeaver.o(95430)
        return job
    }

    /**
     * 注册订阅事件，返回[Job]
     */
    fun observeEvent(
        //是否绑定宿主的生命周期
        lifecycleOwner: LifecycleOwner?,
        //事件
        eventName: String,
        //开始监听收集的点
        minState: Lifecycle.State = Lifecycle.State.STARTED,
        //协程调度器
        dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
        //是否需要黏性订阅
        isSticky: Boolean = false,
        //是否只订阅一次，可以解决屏幕旋转，导致的重复订阅问题
        isCollectOnce: Boolean = true,
        //主要是在这个环境进行数据切换
        onReceived: suspend (value: Any?) -> Unit,
    ): Job {
        TraceWeaver.i(95412)
        // Only the lifecycle path adds exceptionHandler and waits for minState. Without an owner,
        // the coroutine starts in CoroutineUtils.mainScope at once.
        val job = if (lifecycleOwner != null) {
            lifecycleOwner.launchWithLifecycle(minState) {
                observeEventSuspend(
                    eventName,
                    dispatcher,
                    isSticky,
                    isCollectOnce,
                    onReceived,
                )
            }
        } else {
            CoroutineUtils.mainScope.launch {
                observeEventSuspend(
                    eventName,
                    dispatcher,
                    isSticky,
                    isCollectOnce,
                    onReceived,
                )
            }
        }
        // With once=true and an active stored job, the new job is still launched. If the earlier
        // one is already collecting, the new job finds isCollect set and ends at once, so the
        // entry keeps the active job. Otherwise the new job replaces the entry.
        if (!isCollectOnce || jobs[eventName + "_COLLECT"]?.isActive != true) {
            jobs[eventName + "_COLLECT"] = job
        }
        TraceWeaver.o(95412)
        return job
    }

    fun postEvent(
        lifecycleOwner: LifecycleOwner?,
        key: String,
        event: Any,
        isEmitOnce: Boolean = true,
        timeMillis: Long = 0L,
    ) {
        TraceWeaver.i(95455)
        // With an owner, posting uses lifecycleScope directly with no minimum state. The post runs
        // while the owner is stopped and is cancelled when the owner is destroyed, even during the
        // delay.
        val job = if (lifecycleOwner != null) {
            lifecycleOwner.lifecycleScope.launch {
                postEventSuspend(key,
                    event,
                    isEmitOnce,
                    timeMillis)
            }
        } else {
            CoroutineUtils.mainScope.launch {
                postEventSuspend(key,
                    event,
                    isEmitOnce,
                    timeMillis)
            }
        }
        // Each post overwrites the stored _EMIT job without cancelling the previous one, so
        // stopPosting reaches only the latest post.
        jobs[key + "_EMIT"] = job
        TraceWeaver.o(95455)
    }

    fun stopObserving(eventName: String) {
        TraceWeaver.i(95508)
        jobs[eventName + "_COLLECT"]?.cancel()
        jobs.remove(eventName + "_COLLECT") //移除订阅
        // Both flags are cleared whichever flow the stored job used, which lets a new once-only
        // observe start. Any flow missing for this name is created here.
        listOf(getOrCreateFlow(eventName, false),
            getOrCreateFlow(eventName, true)).forEach { data ->
            data.isCollect = false
        }
        TraceWeaver.o(95508)
    }

    fun stopPosting(eventName: String) {
        TraceWeaver.i(95515)
        // Cancelling stops a post still waiting in its delay. Apart from clearEventGroup, clearing
        // isEmit on both flows is the only way once-only posts to this name can emit again.
        jobs[eventName + "_EMIT"]?.cancel()
        jobs.remove(eventName + "_EMIT") //移除订阅
        listOf(getOrCreateFlow(eventName, false),
            getOrCreateFlow(eventName, true)).forEach { data ->
            data.isEmit = false
        }
        TraceWeaver.o(95515)
    }

    /**
     * isCollect is set only while a once-only collect runs, whereas isEmit stays set after the
     * first once-only emit.
     */
    data class CustomEventFlow<out T : Flow<Any?>>(
        val value: T,
        var isCollect: Boolean = false,
        var isEmit: Boolean = false,
    )
}
