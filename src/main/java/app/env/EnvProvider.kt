package app.env

import app.config2.PersistedRandom
import com.heytap.nearx.tangramconfig.Env
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.DevModeHelper
import com.oplus.play.middleware.comp.common.util.DeviceInfoUtil

object EnvProvider {

    init {
        TraceWeaver.i(88341)
        TraceWeaver.o(88341)
    }

    /**
     * 查询环境类型
     *
     * @return 环境标识
     */
    fun getEnv(): Env {
        TraceWeaver.i(88349)
        val config: DevModeHelper? = AppBusinessProxy.getDevModeHelper()
        // TEST is chosen only when a dev mode config exists and developer mode is on; a missing config
        // means RELEASE.
        val env = if (config == null || !config.isEnabled) {
            Env.RELEASE
        } else {
            Env.TEST
        }
        TraceWeaver.o(88349)
        return env
    }

    /**
     * 查询源标识
     *
     * @return 源标识
     */
    fun getSourceId(): String? {
        TraceWeaver.i(88346)
        TraceWeaver.o(88346)
        // Always the fixed source id "0".
        return "0"
    }

    /**
     * 查询版本号
     * @return version
     */
    fun getAppVersionCode(): String? {
        TraceWeaver.i(88344)
        val unique = DeviceInfoUtil.getAppVersionCode().toString()
        TraceWeaver.o(88344)
        return unique
    }

    /**
     * 查询应用标识
     * @return appId
     */
    fun getAppId(): String? {
        TraceWeaver.i(88342)
        TraceWeaver.o(88342)
        return "YOUR_APP_ID"
    }

    /**
     * 查询平台类型
     * @return platformType
     */
    fun getPlatformType(): Int {
        TraceWeaver.i(88355)
        // The platform type is whatever PersistedRandom returns, not a fixed constant.
        val persistedRandom = PersistedRandom.getPersistedRandom()
        TraceWeaver.o(88355)
        return persistedRandom
    }

    fun getRegion(): String? {
        TraceWeaver.i(88348)
        TraceWeaver.o(88348)
        // The region is always "CN".
        return "CN"
    }
}
