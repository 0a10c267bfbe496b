/*
 * Requests the encrypted SSOID over IPC and hands it to the caller as an AcApiResponse<String>. A
 * request of type -1007 is sent through AcRequestHelper.requestIpc with the device's basic info.
 * The reply is parsed as AcEncryptSsoidResponse, and the lambda reduces it to its encryptSsoid
 * field before passing it to the callback.
 */
package com.platform.usercenter.movehome.ams.api;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.bean.AcEncryptSsoidResponse;
import com.platform.usercenter.account.ams.ipc.IpcRequest;
import androidx.annotation.Keep;
import com.platform.usercenter.common.util.AcEnvUtil;
import com.platform.usercenter.common.util.AcLogUtil;
import com.platform.usercenter.common.util.AcRequestHelper;

@Keep
public class AcAccountBackupManager {
    private static final String TAG = "AcAccountBackupManager";

    public AcAccountBackupManager() {
        TraceWeaver.i(17026);
        TraceWeaver.o(17026);
    }

    public static void requestEncryptSsoid(Context context, final AcCallback<AcApiResponse<String>> callback) {
        TraceWeaver.i(17031);
        // Without a callback no request is sent, since there would be nowhere to deliver the
        // result.
        if (callback == null) {
            AcLogUtil.i(TAG, "callback can't be null");
            TraceWeaver.o(17031);
            return;
        }
        IpcRequest request = new IpcRequest();
        request.setRequestType(-1007);
        AcRequestHelper.requestIpc(false, context, request, AcEnvUtil.getBasicInfo(context), AcEncryptSsoidResponse.class, "", false, response -> {
            AcLogUtil.i(TAG, "requestEncryptSsoid: " + response.getMsg());
            // Code and message are always passed through; the data is the encryptSsoid only on
            // success with a body, otherwise null.
            if (response.isSuccess() && response.getData() != null) {
                callback.call(new AcApiResponse<>(response.getCode(), response.getMsg(), ((AcEncryptSsoidResponse) response.getData()).encryptSsoid));
            } else {
                callback.call(new AcApiResponse<>(response.getCode(), response.getMsg(), null));
            }
        });
        TraceWeaver.o(17031);
    }
}
