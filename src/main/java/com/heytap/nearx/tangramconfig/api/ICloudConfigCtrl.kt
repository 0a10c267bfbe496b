/*
 * Extends ExceptionHandler and StatHandler with component registration and lookup by class, a
 * debug flag and config-check notification.
 */
package com.heytap.nearx.tangramconfig.api

interface ICloudConfigCtrl : ExceptionHandler, StatHandler {

    fun <T> regComponent(clazz: Class<T>, impl: T)

    fun <T> getComponent(clazz: Class<T>): T?

    fun debuggable(): Boolean

    fun onConfigItemChecked(diffType: Int, configCode: String, version: Int)
}
