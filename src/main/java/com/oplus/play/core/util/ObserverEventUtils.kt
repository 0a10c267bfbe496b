/*
 * Starts listeners for keyed events on an EventViewModel, taken either from the application-scoped
 * provider as EventSender.sendEvent does or from a ViewModelStoreOwner as sendEventToStore does.
 * Most entry points file the returned Job by name in one of three maps. A newer listener with the
 * same name then cancels the older one, and cancelJob or cancelAllJobs can stop a filed listener
 * later.
 */
package com.oplus.play.core.util

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 跨模块的事件监听
 */
object ObserverEventUtils {

    // 任务存储 Map（按 jobName 中的业务类型分类）
    private val welfareJobs = mutableMapOf<String, Job?>() // 福利页任务
    private val mineJobs = mutableMapOf<String, Job?>() // 我的页任务
    private val homeJobs = mutableMapOf<String, Job?>()     // 首页任务

    // 通用监听入口（在指定协程作用域内监听应用级 ViewModel 的事件）
    fun <T : Any> observeEvent(
        application: Application,
        key: String,
        coroutineScope: CoroutineScope,
        jobName: String,
        isSticky: Boolean,
        delayTime: Long,
        onReceived: (T) -> Unit
    ): Job {
        // launch returns at once; the model lookup and collectEvent run inside the coroutine,
        // which ends with the scope or when collectEvent returns.
        val job = coroutineScope.launch {
            val viewModel = ApplicationScopeViewModelProvider.getViewModel(application, EventViewModel::class.java)
            viewModel.collectEvent(
                key,
                isSticky,
                delayTime,
                onReceived
            )
        }
        // The job is stored before it is returned; a later job with the same jobName replaces this
        // entry and cancels this job.
        storeJob(jobName, job)
        return job
    }

    // 监听主入口
    fun <T : Any> LifecycleOwner.observeEventWithLifecycle(
        application: Application,
        key: String,
        jobName: String = key,
        dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
        minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
        isSticky: Boolean = false,
        onReceived: (T) -> Unit
    ): Job? {
        // this is the receiving LifecycleOwner; the model comes from the same application-scoped
        // lookup that EventSender.sendEvent uses.
        val job = ApplicationScopeViewModelProvider.getViewModel(application, EventViewModel::class.java).observeWithLifecycle(
            this,
            key,
            minActiveState,
            dispatcher,
            isSticky,
            onReceived
        )
        // A null job is not stored, so an earlier job filed under that name keeps running.
        job?.let { storeJob(jobName, job) }
        return job
    }

    // Fragment 场景扩展
    fun <T : Any> observeEventInFragment(
        key: String,
        scope: Fragment,
        jobName: String = key,
        dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
        minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
        isSticky: Boolean = false,
        onReceived: (T) -> Unit
    ): Job {
        val job = scope.run {
            // The Fragment itself is the store owner, while observation follows
            // viewLifecycleOwner, which needs the fragment's view to exist.
            ViewModelProvider(this)[EventViewModel::class.java].observeWithLifecycle(
                viewLifecycleOwner,
                key,
                minActiveState,
                dispatcher,
                isSticky,
                onReceived
            )
        }
        storeJob(jobName, job)
        return job
    }

    // 自定义 VM 容器扩展
    fun <T : Any> observeEventInStore(
        key: String,
        scope: ViewModelStoreOwner,
        lifecycleOwner: LifecycleOwner,
        jobName: String,
        dispatcher: CoroutineDispatcher,
        minActiveState: Lifecycle.State,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ): Job? {
        val job = scope.run {
            // The store owner and the lifecycle owner are passed separately, so the model's owner
            // and the lifecycle that gates collection can differ.
            ViewModelProvider(this)[EventViewModel::class.java].observeWithLifecycle(
                lifecycleOwner,
                key,
                minActiveState,
                dispatcher,
                isSticky,
                onReceived
            )
        }
        job?.let { storeJob(jobName, job) }
        return job
    }

    // 在指定协程作用域内监听页面级 ViewModel 的事件
    fun <T : Any> observeEventInStoreBlock(
        scope: ViewModelStoreOwner,
        key: String,
        coroutineScope: CoroutineScope,
        isSticky: Boolean,
        delayTime: Long,
        onReceived: (T) -> Unit
    ): Job = coroutineScope.launch {
        // This Job is never passed to storeJob, so cancelJob and cancelAllJobs miss it; only the
        // returned Job or coroutineScope stops it.
        val viewModel = ViewModelProvider(scope)[EventViewModel::class.java]
        viewModel.collectEvent(
            key,
            isSticky,
            delayTime,
            onReceived
        )
    }

    /** Drops the last sticky event of the key in the application's events. */
    fun clearEvent(application: Application, key: String) {
        // Only the application-scoped model is touched, not any store owner's model.
        ApplicationScopeViewModelProvider.getViewModel(application, EventViewModel::class.java).clearSticky(key)
    }

    // 统一存储任务（同一 jobName 只保留一个任务）
    private fun storeJob(jobName: String, job: Job) {
        // Branches are tried in order, so a name holding both WELFARE and HOME goes to welfareJobs
        // only, and a name with none of the three words is not kept. put returns the earlier job
        // of that name, which is cancelled; e.g. the default name from EventKeys.HOME_RENDER,
        // COROUTINE_EVENT_KEY_HOME_RENDER, contains HOME and goes to homeJobs.
        when {
            jobName.contains("WELFARE") -> welfareJobs.put(jobName, job)?.cancel()
            jobName.contains("MINE") -> mineJobs.put(jobName, job)?.cancel()
            jobName.contains("HOME") -> homeJobs.put(jobName, job)?.cancel()
        }
    }

    // 主动取消方法（按 jobName 取消单个任务）
    fun cancelJob(jobName: String) {
        // also runs on the nullable result of the safe call, so remove runs even when the lookup
        // found no job.
        when {
            jobName.contains("WELFARE") -> welfareJobs[jobName]?.cancel().also { welfareJobs.remove(jobName) }
            jobName.contains("MINE") -> mineJobs[jobName]?.cancel().also { mineJobs.remove(jobName) }
            jobName.contains("HOME") -> homeJobs[jobName]?.cancel().also { homeJobs.remove(jobName) }
        }
    }

    // 取消所有任务
    fun cancelAllJobs() {
        // Cancels every stored job before clearing the maps; jobs that were never stored, such as
        // those with unmatched names, keep running.
        welfareJobs.forEach { it.value?.cancel() }
        mineJobs.forEach { it.value?.cancel() }
        homeJobs.forEach { it.value?.cancel() }
        welfareJobs.clear()
        mineJobs.clear()
        homeJobs.clear()
    }
}
