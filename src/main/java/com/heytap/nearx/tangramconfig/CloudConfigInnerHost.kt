/*
 * Works out the cloud-config update host for the current country or region code, and hands the
 * controller a bundled hardcode config. onAttach must run first: it keeps the TangramConfigCtrl,
 * reads the hardcode resource once into bytes and registers a source that returns them.
 * getConfigUpdateUrl then picks a country code, either the controller's region code or one from
 * CountryCodeHandler. It calls getCDNHost again only when that code changed, when the cached host
 * fails Const.URL_REGEX, or when the last DNS check failed. The result is cached in volatile
 * fields.
 */
package com.heytap.nearx.tangramconfig

import android.net.Uri
import com.heytap.env.TestEnv
import com.heytap.nearx.tangramconfig.DynamicAreaHost.Companion.TAG
import com.heytap.nearx.tangramconfig.api.AreaCode
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import com.heytap.nearx.tangramconfig.env.AreaEnv
import com.heytap.nearx.tangramconfig.impl.CountryCodeHandler
import com.heytap.nearx.tangramconfig.stat.Const
import com.heytap.nearx.tangramconfig.util.LogUtils
import com.heytap.nearx.tangramconfig.util.isConnectNet
import com.heytap.nearx.tangramconfig.util.printHostDesensitize
import logging.Logger
import java.io.InputStream
import java.net.InetAddress
import java.util.Locale

internal class CloudConfigInnerHost : AreaHost {
    @Volatile
    private var currentCountryCode = ""

    @Volatile
    private var currentHost = ""
    /**
     * Stays null until onAttach runs. While it is null, getConfigUpdateUrl returns the cached
     * currentHost, which starts out empty.
     */
    private var cloudConfigCtrl: TangramConfigCtrl? = null

    /**
     * 标记当前拼接域名是否存在问题，true 表示域名不可用
     */
    @Volatile
    private var isHostAvailableFlag = false

    /**
     * Holds the host part of AreaEnv.configUrl(""), or empty if there is none. It serves both as
     * the suffix of the hardcode resource name and as the host template for codes other than CN
     * and OC.
     */
    private val configId: String = CONFIG_HOST

    override fun onAttach(cloudConfig: TangramConfigCtrl) {
        val logger = cloudConfig.logger

        cloudConfigCtrl = cloudConfig

        val initCountryCode = cloudConfig.regionCode()
        // The stream is read fully here, so the registered source hands back the same byte array
        // on every call and the stream can be closed right away.
        with(getHardcodeResource(cloudConfig.debuggable(), logger)) {
            if (this != null) {
                val bs = readBytes()

                cloudConfig.appendHardcodeSource(object : IHardcodeSources {
                    override fun sourceBytes(): ByteArray {
                        logger.debug(TAG, ">>>>> 复制内置域名服务[$configId] <<<<<<")
                        return bs
                    }
                })
                close()
            }
        }
        logger.debug(
            TAG,
            ">>>>> 初始化域名服务，默认国家或地区码为： $initCountryCode<"
        )
    }

    override fun getConfigUpdateUrl(): String {
        cloudConfigCtrl?.run {
            // Kept unchanged so the code below can tell whether the controller had no region code
            // and the resolved one must be written back.
            val originalRegionCode = regionCode()
            var countryCode = originalRegionCode
            if (countryCode.isNullOrEmpty()) {
                countryCode = CountryCodeHandler.getCountryCode(context, logger)
            }
            val connectNet = context.isConnectNet()
            // If the network switch is off or there is no connection, the previously cached host
            // is returned unchanged and no DNS lookup happens.
            if (isNetworkAvailable()) {
                /**
                 * 判断 region code 是否是 CN GN 等类型，然后插入到 url 中
                 */
                if (connectNet && (countryCode != currentCountryCode ||
                            !Const.URL_REGEX.matches(currentHost) ||
                            isHostAvailableFlag)
                ) {
                    currentCountryCode = countryCode
                    currentHost = getCDNHost(countryCode, this)
                }
            }

            // The resolved code is written back only when the controller had none, so later calls
            // take it straight from regionCode().
            if (originalRegionCode.isNullOrEmpty()) {
                updateRegionCode(countryCode)
                val updatedRegionCode = regionCode()
                cloudConfigCtrl?.logger?.debug(
                    TAG,
                    "获取当前CDN域名为${currentHost.printHostDesensitize()}  更新请求配置地区参数$updatedRegionCode "
                )
            }
            cloudConfigCtrl?.logger?.debug(
                TAG,
                " 获取当前CDN域名为${currentHost.printHostDesensitize()} " +
                        " 当前国家或地区为$countryCode " +
                        "   联网开关为${isNetworkAvailable()} " +
                        " 网络状态为 $connectNet"
            )
            // This replaces the cached host as well as the return value, so the next call's regex
            // and change checks run against the TestEnv URL.
            if (debuggable()) {
                currentHost = TestEnv.cloudConfigUrl()
                cloudConfigCtrl?.logger?.info(
                    TAG,
                    "由于是测试环境最终还是使用host :  " + currentHost.printHostDesensitize() + "   "
                )
            }
        }
        return currentHost
    }

    /**
     * 私有方法
     */
    private fun getCDNHost(countryCode: String, cloudConfig: TangramConfigCtrl): String {
        // Builds the host in three steps: choose a template, insert the lowercased country code
        // after the first label, then check it by DNS lookup. If the lookup fails, it falls back
        // to a default entity's host.
        run {
            var cdn: String
            val cnDefaultEntity = DEFAULT_ENTITY_CN
            val seaDefaultEntity = DEFAULT_ENTITY_SEA
            // 如果是 cn,本地配置中取值
            cdn = if (countryCode == cnDefaultEntity.countryCode) {
                // Both CN and OC, in any letter case, use the CN template. Its first label is
                // expected to contain "cn", so the splice below leaves it alone.
                CONFIG_GN_HOST
            } else if (countryCode.uppercase(Locale.getDefault()) == "OC") {
                /*
                 * 如果是 OC地区,本地配置中取值
                 */
                CONFIG_GN_HOST
            } else {
                configId
            }
            // An empty template or an empty country code skips everything, and the method returns
            // "".
            if (cdn.isNotEmpty() && countryCode.isNotEmpty()) {
                try {
                    // Example: template "abc.x.y" with code "IN" gives prefix "abc" and then
                    // "abc-in.x.y". Any code containing "euex" is spliced as "eu".
                    val prefix = cdn.split('.')[0]
                    cdn = if (cloudConfig.debuggable()) {
                        TestEnv.cloudConfigUrl()
                    } else {
                        if (!prefix.contains("CN".lowercase(Locale.getDefault()))) {
                            var lowerCountryCode = countryCode.lowercase(Locale.ROOT)
                            if (lowerCountryCode.isNotEmpty() && lowerCountryCode.contains("euex")) {
                                lowerCountryCode = "eu"
                            }
                            cdn.replace(prefix, "$prefix-$lowerCountryCode")
                        } else {
                            cdn
                        }
                    }
                    cloudConfig.logger.debug(
                        TAG,
                        "根据国家或地区，当前使用的域名是  " +
                                cdn.printHostDesensitize() + "   "
                    )
                    /**
                     * 判断当前的域名是否可用
                     */
                    isHostAvailableFlag = !isHostAvailable(cdn)
                    // On failure, codes other than CN and OC get the SEA default host, and CN or
                    // OC get the CN default host (TestEnv in debug). Only a host that passes the
                    // check gets the https scheme added.
                    cdn = if (isHostAvailableFlag) {
                        if (countryCode != cnDefaultEntity.countryCode &&
                            countryCode.uppercase(Locale.getDefault()) != "OC"
                        ) {
                            seaDefaultEntity.host
                        } else {
                            if (cloudConfig.debuggable()) {
                                TestEnv.cloudConfigUrl()
                            } else {
                                cnDefaultEntity.host
                            }
                        }
                    } else {
                        cdn.httpsUri()
                    }
                } catch (e: Exception) {
                    // After an exception, cdn keeps the last value assigned to it, either the
                    // template or the spliced host, and that value is returned without a scheme.
                    cloudConfig.logger.error(
                        TAG,
                        "获取CDN域名出现错误  " + e.message
                    )
                }
                cloudConfig.logger.debug(
                    TAG,
                    "域名连通性判断完成，最终使用域名为  " +
                            cdn.printHostDesensitize()
                )
                // This returns from getCDNHost itself, not just from the run block.
                return cdn
            }
        }
        return ""
    }

    /**
     * Looks up "hardcode_" plus configId through the class loader in release. In test mode it goes
     * through TestEnv, where a failure is logged and gives null.
     */
    private fun getHardcodeResource(isTest: Boolean, logger: Logger): InputStream? {
        val name = "$HARDCODE_$configId"
        return if (!isTest) {
            DynamicAreaHost::class.java.classLoader?.getResourceAsStream(name)
        } else {
            try {
                TestEnv.cloudConfigResource(name)
            } catch (e: Exception) {
                logger.warn(TAG, "无可用hardcode 配置:$name, $e")
                null
            }
        }
    }

    /**
     * Reachability here means only that DNS resolution returns at least one address. Any exception
     * counts as unavailable, and the lookup blocks the calling thread.
     */
    private fun isHostAvailable(host:String):Boolean {
        LogUtils.i(TAG," 当前正在检查的host is  ${host.printHostDesensitize()} ")
        val allByName = try {
            InetAddress.getAllByName(host)
        } catch (ignore: Exception) {
            emptyArray()
        }
        return allByName.isNotEmpty()
    }

    private fun String.httpsUri(): String =
        if (this.startsWith("http")) this else "https://${this}"


    companion object {
        /**
         * 内置域名变量标识
         */
        private const val HARDCODE_ = "hardcode_"

        private val DEFAULT_ENTITY_CN = AreaHostEntity(
            "CN", host = AreaCode.CN.host()
        )

        private val DEFAULT_ENTITY_SEA = AreaHostEntity(
            "SEA",
            host = AreaCode.SEA.host()
        )

        /**
         * 定义灯塔的字段
         */
        private val CONFIG_HOST = Uri.parse(AreaEnv.configUrl("")).host
            ?: ""

        /**
         * 定义灯塔cn 的字段
         */
        private val CONFIG_GN_HOST =
            Uri.parse(AreaEnv.cnUrl()).host
                ?: DEFAULT_ENTITY_CN.host
    }
}
