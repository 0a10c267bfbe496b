/*
 * Turns annotated service interfaces into dynamic proxies. Each called Method is parsed once into
 * a ServiceMethod, cached, and run with the proxy's configId. Config info per interface, a pair of
 * config code and type, comes from registerConfigInfo or from the ConfigParser mapped by
 * registerConfigParser, falling back to ConfigParser.DEFAULT. That info is cached on first lookup,
 * so registrations only count before it. Registered AnnotationParser objects turn parameter
 * annotations into ParameterHandler objects, and interfaces extending FileService get one shared,
 * lazily built FileServiceImpl instead of a proxy.
 */
package com.heytap.nearx.tangramconfig.proxy

import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.anotation.AnnotationParser
import com.heytap.nearx.tangramconfig.api.ConfigParser
import com.heytap.nearx.tangramconfig.api.FileService
import com.heytap.nearx.tangramconfig.api.IConfigParserRegister
import com.heytap.nearx.tangramconfig.impl.FileServiceImpl
import com.heytap.nearx.tangramconfig.util.configError
import com.heytap.nearx.tangramconfig.util.validateServiceInterface
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger
import java.lang.annotation.Annotation
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class ProxyManager constructor(private val cloudConfigCtrl: TangramConfigCtrl) : ConfigParser,
    IConfigParserRegister {
    /**
     * Parsed methods keyed by the reflective Method; filled by loadServiceMethod and emptied by
     * clear.
     */
    private val serviceMethodCache: ConcurrentHashMap<Method, ServiceMethod<Any>>
    private val parameterAnnotationHandlers: CopyOnWriteArrayList<AnnotationParser>
    private val configParserMap: ConcurrentHashMap<Class<*>, ConfigParser>
    /**
     * Resolved (config code, type) pairs per interface; clear leaves this map untouched, so
     * entries last as long as the manager.
     */
    private val configServiceCache: ConcurrentHashMap<Class<*>, Pair<String, Int>>
    private val fileServiceDelegate: Lazy<FileServiceImpl>

    init {

        TraceWeaver.i(33031)
        serviceMethodCache = ConcurrentHashMap()

        parameterAnnotationHandlers = CopyOnWriteArrayList()
        configParserMap = ConcurrentHashMap()
        configServiceCache = ConcurrentHashMap()
        TraceWeaver.i(33015)
        TraceWeaver.o(33015)
        // Kotlin's default lazy is synchronized, so the FileServiceImpl is built only once, on the
        // first read of fileService.
        fileServiceDelegate = lazy {
            TraceWeaver.i(33016)
            val impl = FileServiceImpl(cloudConfigCtrl, cloudConfigCtrl.logger)
            TraceWeaver.o(33016)
            impl
        }
        TraceWeaver.o(33031)

    }


    /**
     * Synchronized so two threads missing the cache for the same Method cannot both parse it;
     * after a miss the parsed result is stored, so later calls reuse it until clear.
     */
    @Synchronized
    private fun loadServiceMethod(method: Method): ServiceMethod<Any> {
        TraceWeaver.i(33038)
        var result = serviceMethodCache[method]
        if (result == null) {
            result = ServiceMethod.parseAnnotations(cloudConfigCtrl, method)
            serviceMethodCache[method] = result
        }
        TraceWeaver.o(33038)
        return result
    }

    fun clear() {
        TraceWeaver.i(33068)
        serviceMethodCache.clear()
        parameterAnnotationHandlers.clear()
        configParserMap.clear()
        TraceWeaver.o(33068)
    }

    override fun configInfo(service: Class<*>): Pair<String, Int> {
        TraceWeaver.i(33058)
        val result = when {
            // A cached pair wins over any parser, so a parser mapped after this interface's first
            // lookup is not consulted.
            configServiceCache.containsKey(service) -> {
                configServiceCache[service]!!
            }
            else -> {
                // Unmapped interfaces fall back to ConfigParser.DEFAULT, and that result is cached
                // too.
                val configParser: ConfigParser = configParserMap[service] ?: ConfigParser.DEFAULT
                val info = configParser.configInfo(service)
                configServiceCache[service] = info
                info
            }
        }
        TraceWeaver.o(33058)
        return result
    }

    internal fun <T> newProxy(
        service: Class<T>,
        configId: String? = null,
        configType: Int = 1
    ): T {
        TraceWeaver.i(33036)
        validateServiceInterface(service)
        // FileService subtypes skip proxying and all receive the same lazily built FileServiceImpl
        // through an unchecked cast.
        if (FileService::class.java.isAssignableFrom(service)) {
            val fileService = this.fileService
            TraceWeaver.o(33036)
            return fileService as T

        }
        val proxy = Proxy.newProxyInstance(
            service.classLoader, arrayOf<Class<*>>(service),
            object : InvocationHandler {
                private val emptyArgs: Array<Any>

                init {
                    TraceWeaver.i(33020)
                    emptyArgs = arrayOf()
                    TraceWeaver.o(33020)
                }

                override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
                    TraceWeaver.i(33023)
                    // Methods declared by Object are invoked on the handler itself.
                    return if (method.declaringClass == Any::class.java) {
                        // Reflection hands null args for methods without parameters, so an empty
                        // array is substituted before spreading into invoke.
                        val copyArgs = if (args == null) emptyArgs else args
                        val result = method.invoke(this, *copyArgs)
                        TraceWeaver.o(33023)
                        result
                    } else {
                        // Every interface method goes through the per-Method cache and runs with
                        // this proxy's configId, which may be null.
                        val result = loadServiceMethod(method).invoke(configId, args ?: emptyArgs)
                        TraceWeaver.o(33023)
                        result
                    }
                }
            })
        TraceWeaver.o(33036)
        return proxy as T
    }

    fun <H> parseParamsHandler(
        method: Method,
        index: Int,
        type: Type,
        annotations: Array<Annotation>,
        annotation: Annotation
    ): ParameterHandler<H>? {
        TraceWeaver.i(33060)
        // Parsers are tried in registration order and the first whose isSupport accepts the
        // annotation is used; if none does, the result is null.
        val annotationParser: AnnotationParser? =
            parameterAnnotationHandlers.find { parser -> parser.isSupport(annotation) }
        val result = annotationParser?.parseParamAnnotationHandler<H>(
            cloudConfigCtrl,
            method,
            index,
            type,
            annotations,
            annotation
        )
        TraceWeaver.o(33060)
        return result
    }

    fun registerAnnotationParser(annotationParser: AnnotationParser) {
        TraceWeaver.i(33066)
        // Duplicates by equals are skipped, so registering a parser again keeps its original place
        // in lookup order.
        if (!parameterAnnotationHandlers.contains(annotationParser)) {
            parameterAnnotationHandlers.add(annotationParser)
        }
        TraceWeaver.o(33066)
    }

    fun registerConfigInfo(
        service: Class<*>,
        configId: String,
        configType: Int = 0
    ) {
        TraceWeaver.i(33052)
        // First registration wins: a later call for the same interface, including one after
        // configInfo cached it, only logs a warning. Registering X with ("a", 1) then ("b", 2)
        // keeps ("a", 1).
        when {
            configServiceCache.containsKey(service) -> {
                cloudConfigCtrl.logger.w(
                    "ProxyManager",
                    "you have already registered $service, ${configServiceCache[service]}"
                )
            }
            else -> {
                configServiceCache[service] = Pair(configId, configType)
            }
        }
        TraceWeaver.o(33052)
    }

    override fun registerConfigParser(
        configParser: ConfigParser?,
        apiEnv: Env,
        logger: Logger,
        vararg clazz: Class<*>
    ) {
        TraceWeaver.i(33041)
        // Only a custom parser is checked: each class whose config code from that parser is null
        // or empty is passed to configError.
        configParser?.run {
            clazz.forEach {
                if (configParser.configInfo(it).first.isNullOrEmpty()) {
                    configError("custom configParser ${it.name} configCode must not be null or empty !!!", apiEnv, logger)
                }
            }
        }
        // Classes that already have a parser keep it; a null configParser maps the remaining
        // classes to ConfigParser.DEFAULT.
        clazz.filter { !configParserMap.containsKey(it) }.forEach {
            configParserMap[it] = configParser ?: ConfigParser.DEFAULT
        }
        TraceWeaver.o(33041)
    }

    /**
     * Reads through the lazy delegate, triggering construction on first access.
     */
    internal val fileService: FileServiceImpl
        get() {
            TraceWeaver.i(33035)
            val value = fileServiceDelegate.value
            TraceWeaver.o(33035)
            return value
        }


}
