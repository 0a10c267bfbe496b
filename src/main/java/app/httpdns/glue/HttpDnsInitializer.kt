/*
 * Builds and wires a HeyCenter from an HttpDnsConfig2, returning null when the config is null or
 * SharedPreferences cannot be opened. Some services go into HeyCenter's static registry through
 * addService, and others go onto this center through regComponent. Order matters:
 * ProcessProperties and the preferences feed both device info and the DNS core, AppInfo2 must be
 * registered before HttpDnsCore reads its package name, and the version header provider is added
 * last.
 */
package app.httpdns.glue

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.DeviceInfoProvider
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.SwitchHolder
import com.heytap.common.util.stringOrEmpty
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.env.DnsEnv2
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.webkit.extension.api.HttpDnsConfig2
import com.heytap.nearx.taphttp.core.HeyCenter
import app.httpdns.glue.HttpDnsAdapters.toApiEnv
import app.httpdns.glue.HttpDnsAdapters.toLogHook
import app.httpdns.glue.HttpDnsAdapters.toLogLevel
import app.httpdns.glue.HttpDnsAdapters.toRequestHandler
import com.heytap.okhttp.extension.util.UrlResolver
import java.util.Locale
import o4.Logger2
import appinfo.AppInfo as AppInfo2
import device.DeviceInfo as DeviceInfo2
import iinterface.HeaderProvider
import service.HttpDnsReporter
import config.HttpUrlConfig
import iinterface.IRequestHandler
import platform.SdkBootstrap

/**
 * 用 [HttpDnsConfig2] 组装一个 [HeyCenter]。
 *
 * 初始化流程：
 *   1. 按配置的日志级别与日志钩子创建日志器和 [HeyCenter]。
 *   2. 逐个注入平台服务：[HttpUrlConfig] / [IRequestHandler] /
 *      [AppInfo2] / [DeviceInfo2] / [HttpDnsCore]（作为 [HttpDnsReporter]），
 *      并向 SDK 登记库版本。
 *   3. 注册一个 [VersionHeaderProvider]，把 `GSLB-OKHTTP: <库版本>` 追加到每个请求。
 *
 * 配置为空或无法打开 SharedPreferences 时返回 null。
 */
object HttpDnsInitializer {

    fun createCenter(context: Context, config: HttpDnsConfig2?): HeyCenter? {
        if (config == null) return null

        val logger = Logger2(config.logLevel.toLogLevel())
        // The config's headerInterceptor is installed as the logger's hook only when it is set.
        config.headerInterceptor?.let { hook -> logger.setLogHook(hook.toLogHook()) }
        val center = HeyCenter(context, logger)

        // 全局注册的平台服务：HttpUrlConfig 与可选的请求处理器。
        HeyCenter.addService(HttpUrlConfig::class.java, UrlResolver())
        // With no resolver configured, this method registers no IRequestHandler.
        config.resolver?.let { exec ->
            HeyCenter.addService(IRequestHandler::class.java, exec.toRequestHandler())
        }

        // 基础信息：AppInfo2 / DeviceInfo2。
        val productId = config.appKey?.takeIf { it.isNotBlank() }.orEmpty()
        // A null or blank appKey becomes an empty productId. pp supplies the preference file name
        // and the process flag passed to the DAO below.
        val pp = ProcessProperties(context, logger, productId)
        val sharedPref: SharedPreferences = try {
            context.getSharedPreferences(pp.prefName, Context.MODE_PRIVATE)
        } catch (throwable: Throwable) {
            logger.d("HeyTap init", throwable.message.stringOrEmpty())
            return null
        }
        // This must stay before the HttpDnsCore setup, which reads the package name back from this
        // AppInfo2 service.
        HeyCenter.addService(AppInfo2::class.java, ApkInfo(context, logger))
        // Device info is registered on this center instance and reads the same preferences as the
        // DNS core.
        center.regComponent(
            DeviceInfo2::class.java,
            DeviceInfoProvider(
                context,
                logger,
                null,
                false,
                sharedPref,
            ),
        )

        // HttpDnsCore；数据库名后缀为 `_<productId>`，productId 为空时无后缀。
        val suffix = productId.takeIf { it.isNotEmpty() }?.let { "_$it" }.orEmpty()
        // getOrCreate receives the process flag and the suffix. For example, productId "abc"
        // yields "_abc", and an empty productId yields no suffix.
        val dao = HttpDnsDao.getOrCreate(context, logger, pp.processFlag, suffix)
        // Region is uppercased with the default locale for DnsEnv2 but passed unchanged to
        // HttpDnsConfig, so region "cn" yields "CN" and "cn". A null region becomes empty in both.
        val core = HttpDnsCore(
            center,
            DnsEnv2(config.env.toApiEnv(), config.region.orEmpty().uppercase(Locale.getDefault())),
            HttpDnsConfig(
                true,
                config.region.orEmpty(),
                HeyCenter.getService(AppInfo2::class.java)?.packageName.stringOrEmpty(),
                true,
                config.debugEnabled,
            ),
            AllnetDnsConfig(false, ""),
            dao,
            sharedPref,
            null,
            null,
        )
        // When SwitchHolder.isEnabled is true, the core's domain white list is cleared right after
        // construction and before the core is registered.
        if (SwitchHolder.isEnabled) {
            core.clearDomainWhiteList()
        }
        // core 以 HttpDnsReporter 的身份注册。
        center.regComponent(HttpDnsReporter::class.java, core)

        // 向 SDK 登记库版本。
        SdkBootstrap.setup(center, DnsVersion.version)

        // 库级 header 注入：每个请求都带一个 GSLB-OKHTTP: <库版本>。
        center.addRequestHeaderHandler(VersionHeaderProvider())

        return center
    }

    /**
     * The url is ignored, so every call returns the same single GSLB-OKHTTP entry carrying
     * DnsVersion.version.
     */
    class VersionHeaderProvider internal constructor() : HeaderProvider {
        override fun provideHeaders(url: String): Map<String, String> {
            return mapOf("GSLB-OKHTTP" to DnsVersion.version)
        }
    }
}
