/*
 * Base account client that fetches tokens and switches the account environment for the SDK, the
 * network client and an optional env switch class. Both token getters pass their callback
 * unchanged to UCBasicServiceFactory's getAccountTokenAsync. switchEnv settles the oversea flag
 * first. It then pushes the flag to IdNetworkClient and setAccountEnv, and to a rebuilt SDK config
 * when AccountAgentClient already has one. setAccountEnv reaches AccountEnvSwitch only by
 * reflection, so a missing class or method is logged instead of thrown.
 */
package com.calnotec

import android.content.Context

import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.basic.provider.UCCommonXor8Provider
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.os.UCRuntimeEnvironment

/**
 * 实现基础的token获取和切换ENV功能
 */
abstract class BaseAccountClient(var mContext: Context) : IAcAccountClient {
    val tag: String
    fun setAccountEnv(env: Int, isOverseaOp: Boolean?) {
        TraceWeaver.i(13891)
        try {
            // Looks the class up by name and calls setEnv(int, boolean) on a fresh instance made
            // with its no-arg constructor. Any failure lands in the catch, including a null flag
            // that cannot fill the primitive parameter.
            val cls = Class.forName("com.platform.usercenter.env.AccountEnvSwitch")
            cls.getMethod("setEnv", Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
                .invoke(cls.newInstance(), env, isOverseaOp)
        } catch (throwable: Throwable) {
            AcLogUtil.e(tag, "find AccountEnvSwitch error! $throwable")
        }
        TraceWeaver.o(13891)
    }

    override fun getH5Token(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        TraceWeaver.i(13874)
        AcLogUtil.i(tag, "getH5Token")
        UCBasicServiceFactory.getInstance(mContext)
            .getAccountTokenAsync(callback)
        TraceWeaver.o(13874)
    }

    override fun getSdkToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        TraceWeaver.i(13869)
        AcLogUtil.i(tag, "getSdkToken")
        UCBasicServiceFactory.getInstance(mContext)
            .getAccountTokenAsync(callback)
        TraceWeaver.o(13869)
    }

    /**
     * A null isOverseaOp is derived from the device. The derived value goes to the network client,
     * the env switch and the SDK config below.
     */
    override fun switchEnv(env: Int, isOverseaOp: Boolean?): Boolean {
        TraceWeaver.i(13880)
        var isO = isOverseaOp
        // Null means derive: the flag is true only when UCDeviceInfoUtil.isRed and
        // UCRuntimeEnvironment.sIsExp both hold and the version code of the package named by
        // UCCommonXor8Provider is at least 82800; otherwise it is false.
        if (isO == null) {
            isO =
                (UCDeviceInfoUtil.isRed(mContext)
                        && UCRuntimeEnvironment.sIsExp
                        && ApkInfoHelper.getVersionCode(
                    mContext, UCCommonXor8Provider.getPkgnameOpHtXor8()
                ) >= 82800)
            AcLogUtil.i(tag, "set isOverseaOp $isO")
            IdNetworkClient.getInstance(mContext).setDefaultEnv(isO)
            setAccountEnv(env, isO)
        } else {
            IdNetworkClient.getInstance(mContext).setDefaultEnv(isO)
            setAccountEnv(env, isO)
        }
        // Maps 1 to ENV_TEST_1, 2 to ENV_TEST_3, 3 to ENV_DEV and 4 to ENV_PRE; any other value,
        // such as 0 or 5, falls to ENV_RELEASE.
        val realEnv =
            if (env == 1) AccountSDKConfig.ENV.ENV_TEST_1 else if (env == 2) AccountSDKConfig.ENV.ENV_TEST_3 else if (env == 3) AccountSDKConfig.ENV.ENV_DEV else if (env == 4) AccountSDKConfig.ENV.ENV_PRE else AccountSDKConfig.ENV.ENV_RELEASE
        val config = AccountAgentClient.get().config
        // Without an existing config the SDK keeps its settings, and only the network client and
        // env switch were updated.
        if (config != null) {
            val newConfig = config.newBuilder().env(realEnv).setOverseaOp(isO).create()
            AccountAgentClient.get().init(newConfig)
        }
        AcLogUtil.i(tag, "switchEnv env: $env, realEnv: $realEnv, isOpOverSea: $isOverseaOp")
        TraceWeaver.o(13880)
        // Returns false on every path, whatever was applied above.
        return false
    }

    init {
        TraceWeaver.i(13863)
        // Uses the simpleName of the runtime class, so logs from a subclass carry that subclass's
        // name.
        tag = this::class.java.simpleName
        TraceWeaver.o(13863)
    }
}
