/*
 * Picks the HeyConfig.b_2 setup for the web network client: UCRuntimeEnvironment.sIsExp selects
 * the foreign variant, and otherwise the inland one is used. Both variants use a_2.TEST and
 * i_2.LEVEL_VERBOSE when isDebug is true, and a_2.RELEASE and i_2.LEVEL_NONE otherwise.
 * WebNetworkManager.getClientBuilder passes the environment's DEBUG() flag and calls a with the
 * application context on the result.
 */
package com.platform.usercenter.mws.http;

import com.heytap.okhttp.extension.HeyConfig;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import e6.i_2;

import t6.a_2;

import w7.b_2;

public class HeytapDnsConfig {

    private static final long PRODUCT_ID = 62088;

    public HeytapDnsConfig() {
        TraceWeaver.i(1248);
        TraceWeaver.o(1248);
    }

    private static HeyConfig.b_2 createForeignHeyConfig(boolean isDebug) {
        TraceWeaver.i(1265);
        HeyConfig.b_2 builder = new HeyConfig
                .b_2()
                .g(isDebug ? a_2.TEST : a_2.RELEASE)
                .h(isDebug ? i_2.LEVEL_VERBOSE : i_2.LEVEL_NONE);
        TraceWeaver.o(1265);
        return builder;
    }

    private static HeyConfig.b_2 createInlandHeyConfig(boolean isDebug) {
        TraceWeaver.i(1258);
        // The inland variant also passes "CN" with the app's version name, and PRODUCT_ID 62088
        // with b_2.CN.
        HeyConfig.b_2 builder = new HeyConfig.b_2()
                .i("CN", ApkInfoHelper.getVersionName(BaseApp.mContext))
                .g(isDebug ? a_2.TEST : a_2.RELEASE)
                .h(isDebug ? i_2.LEVEL_VERBOSE : i_2.LEVEL_NONE)
                .e(PRODUCT_ID, b_2.CN);
        TraceWeaver.o(1258);
        return builder;
    }

    public static HeyConfig.b_2 getHeyConfig(boolean isDebug) {
        TraceWeaver.i(1253);
        HeyConfig.b_2 builder = UCRuntimeEnvironment.sIsExp ? createForeignHeyConfig(isDebug) : createInlandHeyConfig(isDebug);
        TraceWeaver.o(1253);
        return builder;
    }
}
