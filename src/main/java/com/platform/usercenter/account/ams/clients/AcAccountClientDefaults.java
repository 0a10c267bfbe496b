/*
 * Supplies a fallback for loginWithParam that logs the call and passes it on to the client's plain
 * login.
 */
package com.platform.usercenter.account.ams.clients;

import android.content.Context;

import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.bean.AcLoginParam;
import com.platform.usercenter.common.util.AcLogUtil;

public final class AcAccountClientDefaults {

    /**
     * params is ignored here; only context, bringUIToTop and callback reach client.login.
     */
    public static void loginWithParamDefault(IAcAccountClient client, Context context, boolean bringUIToTop, AcLoginParam params, AcCallback callback) {
        AcLogUtil.i("IAcAccountClient", "loginWithParam default method invoked");
        client.login(context, bringUIToTop, callback);
    }
}
