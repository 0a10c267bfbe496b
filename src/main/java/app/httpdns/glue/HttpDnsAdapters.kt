/*
 * Converts the app-supplied log hook, request executor, log level and environment from a DNS
 * configuration into the library's types. The hook and executor become anonymous objects that
 * forward each call to the wrapped instance, and the enums are mapped constant by constant to
 * same-named values.
 */
package app.httpdns.glue

import com.heytap.common.LogLevel
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import o4.Logger2
import network2.TagLogger as HttpDnsLogHook
import network2.Loader as RequestExecutor
import network2.RequestWrapper
import iinterface.IRequestHandler

/**
 * 适配函数：把配置中的日志钩子、请求处理器以及 log level / env 枚举
 * 转换成库内部使用的类型。
 */
object HttpDnsAdapters {

    /**
     * Each of the five hook methods forwards tag, msg and tr to the receiver's i, d, w, e or v and
     * returns that call's Boolean. The vararg args are not passed on.
     */
    fun HttpDnsLogHook.toLogHook(): Logger2.Hook = object : Logger2.Hook {
        override fun info(tag: String, msg: String, tr: Throwable?, vararg args: Any?): Boolean =
            this@toLogHook.i(tag, msg, tr)

        override fun debug(tag: String, msg: String, tr: Throwable?, vararg args: Any?): Boolean =
            this@toLogHook.d(tag, msg, tr)

        override fun warn(tag: String, msg: String, tr: Throwable?, vararg args: Any?): Boolean =
            this@toLogHook.w(tag, msg, tr)

        override fun error(tag: String, msg: String, tr: Throwable?, vararg args: Any?): Boolean =
            this@toLogHook.e(tag, msg, tr)

        override fun verbose(tag: String, msg: String, tr: Throwable?, vararg args: Any?): Boolean =
            this@toLogHook.v(tag, msg, tr)
    }


    /**
     * Used as an expression, this when must cover every DnsLogLevel constant, so a new constant
     * will not compile until it gets a mapping here.
     */
    fun DnsLogLevel.toLogLevel(): LogLevel = when (this) {
        DnsLogLevel.LEVEL_NONE -> LogLevel.LEVEL_NONE
        DnsLogLevel.LEVEL_VERBOSE -> LogLevel.LEVEL_VERBOSE
        DnsLogLevel.LEVEL_DEBUG -> LogLevel.LEVEL_DEBUG
        DnsLogLevel.LEVEL_INFO -> LogLevel.LEVEL_INFO
        DnsLogLevel.LEVEL_WARNING -> LogLevel.LEVEL_WARNING
        DnsLogLevel.LEVEL_ERROR -> LogLevel.LEVEL_ERROR
    }

    /**
     * This is also exhaustive, so RELEASE, TEST and DEV each map to the ApiEnv constant of the
     * same name.
     */
    fun DnsEnv.toApiEnv(): ApiEnv = when (this) {
        DnsEnv.RELEASE -> ApiEnv.RELEASE
        DnsEnv.TEST -> ApiEnv.TEST
        DnsEnv.DEV -> ApiEnv.DEV
    }

    /**
     * 把业务侧的 [RequestExecutor] 转换为原生 [IRequestHandler]。
     */
    fun RequestExecutor.toRequestHandler(): IRequestHandler = object : IRequestHandler {
        // Each request is wrapped in a new RequestWrapper and passed to the executor's intercept,
        // and the response is read back with getResponse.
        override fun doRequest(request: IRequest): IResponse =
            intercept(RequestWrapper(request)).getResponse()
    }
}
