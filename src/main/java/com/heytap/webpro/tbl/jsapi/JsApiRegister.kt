/*
 * Maps full method names to executor classes for the whole process; registering a name again
 * replaces its class, and an unregistered name looks up as null.
 */
package com.heytap.webpro.tbl.jsapi

import androidx.annotation.Keep

@Keep
object JsApiRegister {

  private val executorMap = mutableMapOf<String, Class<out IJsApiExecutor>>()

  internal fun getJsApiExecutor(fullMethodName: String):
      Class<out IJsApiExecutor>? = executorMap[fullMethodName]

  @Keep
  fun registerJsApiExecutor(fullMethodName: String,
      clazz: Class<out IJsApiExecutor>) {
    executorMap[fullMethodName] = clazz
  }

}
