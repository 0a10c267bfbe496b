/*
 * Wraps a config query in an Observable that emits the config code once the config's trace reaches
 * a usable state, then runs the query on the IO scheduler for each emission. The executor
 * registers itself as the trace's state observer (its Int invoke) when queryEntities is called,
 * and unregisters when the observable is disposed. firedEvent records whether any emission has
 * happened, so first-load and failed states emit only before that, while success or exception
 * states emit every time. A null result or a nameless File is reported through onError.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.bean.isFailed
import com.heytap.nearx.tangramconfig.bean.isSuccess
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.observable.OnErrorSubscriber
import com.heytap.nearx.tangramconfig.observable.OnSubscribe
import com.heytap.nearx.tangramconfig.observable.Scheduler
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

internal class ObservableQueryExecutor<T>(private val cloudConfig: TangramConfigCtrl, configCode: String) : QueryExecutor<T>(cloudConfig, configCode), (Int) -> Unit, OnErrorSubscriber {

    private val firedEvent = AtomicBoolean(false)
    private val trace = cloudConfig.trace(configCode)
    /**
     * On subscribe, an initialized config emits if local data exists or loading failed, and an
     * uninitialized one emits only on success or failure; otherwise emission waits for a later
     * state change delivered to invoke.
     */
    private val observable = Observable.create(object : OnSubscribe<String> {
        override fun call(subscriber: (String) -> Unit) {
            val state = trace.state
            if (cloudConfig.isInitialized()) {
                if (state.isExist() || state.isFailed()) {
                    invokeAndSet("onConfigSubscribed, fireEvent user localResult ${trace.errorInfo()}")
                }
            } else if (state.isSuccess() || state.isFailed()) {
                invokeAndSet("onConfigSubscribed, fireEvent with netResult $state")
            } else {
                cloudConfig.logger.info(TAG, "onConfigSubscribed, wait for Init ...")
            }
        }
    }, {
        trace.unregisterObserver(this@ObservableQueryExecutor)
        cloudConfig.logger.info(TAG, "onDisposed, unregister current observable ... ")
    })


    private fun invokeAndSet(message: String) {
        observable.invoke(configCode)
        firedEvent.set(true)
        cloudConfig.logger.info(TAG, message)
    }

    override fun onError(e: Throwable) {
        observable.onError(e)
    }

    /**
     * Registering first makes later trace state changes reach invoke; the returned value is the
     * mapped observable cast to R, and the query itself runs inside map for each emission.
     */
    override fun <R> queryEntities(queryParams: EntityQueryParams, adapter: IDataWrapper): R {
        trace.registerObserver(this)
        return observable.observeOn(Scheduler.io()).map {
            var result: Any? = realQuery<Any?>(queryParams, adapter)
            when (result) {
                null -> onError(IllegalStateException("未匹配到符合条件的数据"))
                is File -> if (result.name.isNullOrEmpty()) {
                    result = null
                    onError(IllegalStateException("未匹配到符合条件的文件"))
                }
            }
            result
        } as R
    }

    override fun invoke(i: Int) {
        when {
            i.isSuccess() || trace.isException(i) -> invokeAndSet("onConfigChanged, fireEvent with state: ${trace.errorInfo()}...")
            // Reached only while nothing has been emitted yet; with fireUntilFetched set, existing
            // local data does not emit and the executor waits for a fetch result.
            cloudConfig.isInitialized() && !firedEvent.get() -> when {
                i.isExist() && !cloudConfig.fireUntilFetched -> invokeAndSet("onConfigLoaded, fireEvent for first time, state: ${trace.errorInfo()}")
                i.isFailed() -> invokeAndSet("onConfigFailed, fireEvent for first time, state: ${trace.errorInfo(true)}")
                else -> cloudConfig.logger.info(TAG, "onConfigStateChanged,  need not fireEvent, state: ${trace.errorInfo()}")
            }
            else -> cloudConfig.logger.info(TAG, "onConfigStateChanged,  needn't fireEvent, state: ${trace.errorInfo()}")
        }

    }
}
