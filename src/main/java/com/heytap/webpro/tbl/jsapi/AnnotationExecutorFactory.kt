package com.heytap.webpro.tbl.jsapi

import com.heytap.webpro.annotation.JsApi
import java.lang.reflect.Method

/**
 * Finds the fragment's own JS API methods: those annotated with JsApi that take (JsApiObject,
 * IJsApiCallback), under "product.method". A subclass's method wins over its superclass's.
 */
class AnnotationExecutorFactory(private val fragment: IJsApiFragment) {

    private val methods: Map<String, Method> by lazy {
        val found = mutableMapOf<String, Method>()
        var clazz: Class<*>? = fragment.javaClass
        while (clazz != null && clazz != Any::class.java) {
            for (method in clazz.declaredMethods) {
                val jsApi = method.getAnnotation(JsApi::class.java) ?: continue
                val params = method.parameterTypes
                if (params.size == 2 && params[0] == JsApiObject::class.java &&
                    params[1] == IJsApiCallback::class.java) {
                    found.getOrPut(jsApi.product + "." + jsApi.method) { method }
                }
            }
            clazz = clazz.superclass
        }
        found
    }

    fun createJsApiExecutor(name: String): ExecutorInfo? {
        val method = methods[name] ?: return null
        val jsApi = method.getAnnotation(JsApi::class.java)!!
        return ExecutorInfo(AnnotationExecutor(fragment, method), jsApi.uiThread)
    }
}
