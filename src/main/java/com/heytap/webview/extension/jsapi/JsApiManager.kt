/*
 * Dispatches named JS API calls from a web fragment to executors. A name resolves through a
 * per-manager cache, then annotated methods via AnnotationExecutorFactory, then classes in
 * JsApiRegister, and finally the unsupported fallback. The resolved uiThread flag picks the thread
 * that ThreadUtil runs the executor on. execute checks for an activity before dispatching, while
 * post makes that check only when the queued task runs.
 */
package com.heytap.webview.extension.jsapi

import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.tbl.jsapi.IJsApiCallback
import com.heytap.webpro.tbl.jsapi.JsApiObject
import androidx.annotation.UiThread
import com.heytap.webview.extension.utils.ThreadUtil
import org.json.JSONObject

class JsApiManager(private val fragment: IJsApiFragmentInterface) {

  /**
   * Cache of resolved executors keyed by name; the unsupported fallback is never stored, so an
   * unknown name is resolved again on every call.
   */
  private val jsApiExecutors = mutableMapOf<String, ExecutorInfo>()
  private val annotationFactory = AnnotationExecutorFactory(fragment)

  // Cached executor, else an annotated method, else a registered class, else "unsupported".
  private fun executorInfo(name: String?): ExecutorInfo {
    // A null name is resolved and cached under the empty string.
    val key = name ?: ""
    var executorInfo = jsApiExecutors[name]
    if (executorInfo == null) {
      executorInfo = annotationFactory.createJsApiExecutor(key)
      if (executorInfo == null) {
        executorInfo = null
      } else {
        jsApiExecutors[key] = executorInfo
      }
      if (executorInfo == null) {
        executorInfo = newInstance(key)
        if (executorInfo == null) {
          executorInfo = null
        } else {
          jsApiExecutors[key] = executorInfo
        }
        if (executorInfo == null) {
          executorInfo = ExecutorInfo(UnsupportedOperationExecutor(), true)
        }
      }
    }
    return executorInfo!!
  }

  private fun newInstance(name: String): ExecutorInfo? {
    val executorClass = JsApiRegister.getJsApiExecutor(name) ?: return null
    // If the class has no JsApi annotation, uiThread defaults to true.
    val jsApi = executorClass.getAnnotation(JsApi::class.java)
    return try {
      val executor = executorClass.newInstance()
      return if (executor != null) {
        ExecutorInfo(executor, jsApi?.uiThread ?: true)
      } else {
        null
      }
    } catch (e: InstantiationException) {
      null
    } catch (e: IllegalAccessException) {
      null
    }

  }

  @UiThread
  fun execute(name: String?, arguments: String?, callback: IJsApiCallback) {
    if (fragment.getActivity() != null) {
      val executorInfo = executorInfo(name)
      ThreadUtil.execute(executorInfo.uiThread) {
        // Null arguments, or arguments that parse turns into null, become an empty JsApiObject.
        executorInfo.executor.execute(fragment, (if (arguments == null) null else {
          JsApiObject.parse(arguments)
        }) ?: JsApiObject(), callback)
      }
    }
  }

  /**
   * As in execute, a call that runs with no activity is dropped and the callback is never invoked.
   */
  fun post(name: String?, arguments: JSONObject?, callback: IJsApiCallback) {
    val executorInfo = executorInfo(name)
    ThreadUtil.post(executorInfo.uiThread) {
      if (fragment.getActivity() == null) return@post
      executorInfo.executor.execute(fragment,
        if (arguments == null) JsApiObject() else JsApiObject(arguments), callback)
    }
  }

}
