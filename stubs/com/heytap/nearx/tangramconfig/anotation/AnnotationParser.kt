package com.heytap.nearx.tangramconfig.anotation

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.proxy.ParameterHandler
import java.lang.annotation.Annotation
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * Stands in for the cloud-config SDK's parser of custom parameter annotations (its annotation
 * package is not in any registry): a controller asks each registered parser whether it supports a
 * parameter's annotation, and the first that does builds the parameter's handler.
 */
interface AnnotationParser {

    fun isSupport(annotation: Annotation): Boolean

    fun <T> parseParamAnnotationHandler(
        cloudConfigCtrl: TangramConfigCtrl,
        method: Method,
        p: Int,
        type: Type,
        annotations: Array<out Annotation>,
        annotation: Annotation
    ): ParameterHandler<T>?
}
