/*
 * Resolves a JS API name to an executor and runs it against the fragment. Both execute and post go
 * through executorInfo, which tries the cache, then the annotation factory, then JsApiRegister
 * reflection, and falls back to an unsupported-operation executor. The executor's uiThread flag
 * then picks the thread through ThreadUtils.
 */
package com.heytap.webpro.tbl.jsapi

import androidx.annotation.UiThread

import com.heytap.basic.utils.ThreadUtils
import com.heytap.webpro.annotation.JsApi

import org.json.JSONObject

class JsApiManager(private val fragment: IJsApiFragment) {

    /**
     * Only executors found by the factory or by reflection are stored here, so the unsupported
     * fallback is rebuilt on every miss.
     */
    private val jsApiExecutors = mutableMapOf<String, ExecutorInfo>()

    private val annotationFactory = AnnotationExecutorFactory(fragment)

    private fun executorInfo(name: String?): ExecutorInfo {
        val actualName = name ?: ""
        // the lookup uses the raw name, so a null name is never served from the cache
        val executor = jsApiExecutors[name]
            ?: annotationFactory.createJsApiExecutor(actualName)?.also {
                jsApiExecutors[actualName] = it
            }
            ?: newInstance(actualName)?.also {
                jsApiExecutors[actualName] = it
            }
        return executor ?: ExecutorInfo(UnsupportedOperationExecutor(), true)
    }

    /**
     * Builds the registered class through its no-arg constructor; without a JsApi annotation
     * uiThread defaults to true, and instantiation or access failures give null.
     */
    private fun newInstance(name: String): ExecutorInfo? {
        val clazz = JsApiRegister.getJsApiExecutor(name) ?: return null
        val annotation = clazz.getAnnotation(JsApi::class.java)
        try {
            val executor = clazz.newInstance() as IJsApiExecutor
            return ExecutorInfo(executor, annotation?.uiThread ?: true)
        } catch (ignored: InstantiationException) {
        } catch (ignored: IllegalAccessException) {
        }
        return null
    }

    @UiThread
    fun execute(name: String?, arguments: String?, callback: IJsApiCallback) {
        // Calls made while the fragment has no activity are dropped before any executor is
        // resolved.
        if (fragment.getActivity() == null) return
        val executorInfo = executorInfo(name)
        ThreadUtils.runOnThread(executorInfo.uiThread) {
            executorInfo.executor.execute(fragment, JsApiObject(arguments), callback)
        }
    }

    fun post(name: String?, arguments: JSONObject?, callback: IJsApiCallback) {
        val executorInfo = executorInfo(name)
        ThreadUtils.postOnThread(executorInfo.uiThread) {
            // As in execute, a call that runs after the fragment lost its activity is dropped.
            if (fragment.getActivity() == null) return@postOnThread
            // A null arguments object becomes an empty JsApiObject.
            executorInfo.executor.execute(fragment, arguments?.let { JsApiObject(it) } ?: JsApiObject(), callback)
        }
    }
}
