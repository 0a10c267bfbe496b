/*
 * Receives the account login broadcast and passes its outcome to
 * AccountAgent.sendSingleReqMessage. A non-empty user-entity JSON extra is parsed into a
 * UserEntity and sent. A missing or empty extra is replaced by a fixed cancel entity. Broadcasts
 * with any other action are ignored.
 */
package com.heytap.opnearmesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.opnearmesdk.OPConstants;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.aidl.UserEntity;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * pkg: com.heytap.opnearmesdk.receiver
 * <p>
 * 广播接收器
 */
public class OPAccountReceiver extends BroadcastReceiver {

    private static final String TAG = "Nearmesdk_Receiver";

    public OPAccountReceiver() {
        TraceWeaver.i(45275);
        TraceWeaver.o(45275);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TraceWeaver.setAppEndComponent(113, "com.heytap.opnearmesdk.receiver.OPAccountReceiver");
        TraceWeaver.i(45280);
        // The action is compared as a literal string, so a broadcast with a different action, or
        // none, does nothing.
        if ("com.onplus.account.oplus.login.broadcast".equals(intent.getAction())) {
            login(context, intent);
        }
        TraceWeaver.o(45280);
    }

    /**
     * 处理登录态成功结果
     *
     * @param context
     * @param intent
     */
    private void login(Context context, Intent intent) {
        TraceWeaver.i(45288);
        if (intent == null) {
            TraceWeaver.o(45288);
            return;
        }
        // Exceptions from parsing or sending are caught here, so onReceive never throws. JSON that
        // parses to null sends nothing.
        try {
            String userEntityJson = intent.getStringExtra(OPConstants.EXTRA_BROADCAST_ACTION_USERENTITY_KEY);
            if (!TextUtils.isEmpty(userEntityJson)) {
                UserEntity userEntity = UserEntity.fromGson(userEntityJson);
                if (userEntity != null) {
                    AccountAgent.sendSingleReqMessage(userEntity);
                }
            } else {
                handleErrorResult();
            }
        } catch (Exception e) {
        }
        TraceWeaver.o(45288);
    }

    /**
     * 处理取消、错误结果
     */
    private void handleErrorResult() {
        TraceWeaver.i(45294);

        // Sends code 30001004 with the message "Already canceled!" and empty values for the two
        // remaining fields.
        UserEntity userEntity = new UserEntity(30001004, "Already canceled!", "", "");
        AccountAgent.sendSingleReqMessage(userEntity);
        TraceWeaver.o(45294);
    }


}
