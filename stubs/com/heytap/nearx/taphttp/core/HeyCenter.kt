package com.heytap.nearx.taphttp.core

import android.content.Context
import logging.Logger2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Stands in for the http SDK's centre (com.heytap.nearx.taphttp.core.HeyCenter): the context and
 * logger a client was built with, a registry of its components, a process-wide registry of
 * services and the SDK's shared background pool. It does no network work of its own.
 */
class HeyCenter(val context: Context, val logger: Logger2) {

    private val components = ConcurrentHashMap<Class<*>, Any>()

    fun logger(): Logger2 = logger

    fun <T : Any> regComponent(clazz: Class<T>, component: T) {
        components[clazz] = component
    }

    fun <T : Any> registerService(clazz: Class<T>, service: T) = regComponent(clazz, service)

    @Suppress("UNCHECKED_CAST")
    fun <T> getComponent(clazz: Class<T>): T? = components[clazz] as T?

    companion object {
        private val services = ConcurrentHashMap<Class<*>, Any>()

        @JvmField
        val IOExcPool: ExecutorService = Executors.newCachedThreadPool()

        @JvmStatic
        fun defaultExecutor(): ExecutorService = IOExcPool

        @JvmStatic
        fun <T : Any> addService(clazz: Class<T>, service: T) {
            services[clazz] = service
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> getService(clazz: Class<T>): T? = services[clazz] as T?

        fun <T> getComponent(clazz: Class<T>): T? = getService(clazz)
    }
}
