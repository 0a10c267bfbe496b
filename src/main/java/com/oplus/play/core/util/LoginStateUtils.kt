/*
 * Routes reads, writes and subscriptions for the login state through an application-scoped
 * LoginViewModel, which ApplicationScopeViewModelProvider supplies on each call. Observer jobs are
 * kept in one shared map keyed by job name. Registering under a name already in use cancels the
 * earlier job first, and cancelJob and cancelAll remove entries. Every public method wraps its
 * work in a TraceWeaver i/o pair with one id.
 */
package com.oplus.play.core.util

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.viewmodel.LoginViewModel
import com.oplus.play.core.viewmodel.LoginState as NewLoginState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object LoginStateUtils {

    /**
     * 持有jobName和job的关系
     * 避免多次注册 持有重复的job
     */
    private val jobs: MutableMap<String, Job?> = LinkedHashMap()

    /**
     * 取消所有注册的jobs
     */
    fun cancelAll() {
        TraceWeaver.i(102058)
        jobs.forEach {
            it.value?.cancel()
        }
        // The map is cleared after every job is cancelled, so no cancelled Job stays reachable by
        // name.
        jobs.clear()
        TraceWeaver.o(102058)
    }

    /**
     * 取消某个job
     */
    fun cancelJob(jobName: String) {
        TraceWeaver.i(102056)
        jobs[jobName]?.cancel()
        jobs.remove(jobName)
        TraceWeaver.o(102056)
    }

    /**
     * 获取当前登录的状态值
     */
    fun getLoginState(application: Application): NewLoginState {
        TraceWeaver.i(102037)
        // apply returns the state unchanged and runs the trace exit only after the view model has
        // been read.
        return ApplicationScopeViewModelProvider.getViewModel(application, LoginViewModel::class.java).getCurrentState().apply {
            TraceWeaver.o(102037)
        }
    }

    /**
     * 生命周期感知的观察登录状态变化
     * @param application Application
     * @param jobName 观察者job名称 用来区分不同的job 减少重复的job注册
     *  更新登录态的时候 建议以登录控制模块的tag命名即可，避免出现重复的job注册
     * @param dispatcher 协程执行器
     * @param minActiveState 生命周期状态
     * @param onReceived 登录状态的改变接受
     */
    fun LifecycleOwner.observeLoginStateWithLifecycle(
        application: Application,
        jobName: String,
        dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
        minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
        onReceived: (state: NewLoginState) -> Unit,
    ): Job? {
        TraceWeaver.i(102041)
        // The old job is cancelled but its entry is kept; if the new observation returns null at
        // the next step, that cancelled job stays under this name.
        jobs[jobName]?.cancel()
        val stateChangedListener = ApplicationScopeViewModelProvider.getViewModel(
            application,
            LoginViewModel::class.java
        ).observeLoginState(this, minActiveState, dispatcher, onReceived)
        // Only a non-null job is stored.
        stateChangedListener?.also { jobs[jobName] = it }
        return stateChangedListener.apply {
            TraceWeaver.o(102041)
        }
    }

    /**
     * 生命周期无感知的观察登录状态变化
     * @param application Application
     * @param jobName 观察者job名称 用来区分不同的job 减少重复的job注册
     *  更新登录态的时候 建议以登录控制模块的tag命名即可，避免出现重复的job注册
     * @param coroutineScope 协程作用域
     * @param onReceived 登录状态的改变接受
     */
    fun observeLoginState(application: Application, jobName: String, coroutineScope: CoroutineScope, onReceived: (state: NewLoginState) -> Unit): Job {
        TraceWeaver.i(102049)
        jobs[jobName]?.cancel()
        // Cancelling coroutineScope also ends this job, but its map entry stays until cancelJob or
        // cancelAll runs.
        val job = coroutineScope.launch {
            ApplicationScopeViewModelProvider.getViewModel(
                application,
                LoginViewModel::class.java
            ).observeLoginStateWithoutLifecycle { state ->
                onReceived(state)
            }
        }
        jobs[jobName] = job
        return job.apply {
            TraceWeaver.o(102049)
        }
    }

    /**
     * 更新登录态
     *
     * @param application Application
     * @param value 登录态
     * @param delayTimeMillis 延时发布延时
     */
    fun setLoginState(application: Application, value: NewLoginState, delayTimeMillis: Long = 0L) {
        TraceWeaver.i(102051)
        // delayTimeMillis is passed through unchanged, so the default 0L means no requested delay.
        ApplicationScopeViewModelProvider.getViewModel(
            application,
            LoginViewModel::class.java
        ).setState(value, delayTimeMillis)
        TraceWeaver.o(102051)
    }

}
