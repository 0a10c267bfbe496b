/*
 * Static helpers that start the account flows. callAddAccount asks AccountManager to add an
 * account of OP_ACCOUNT_TYPE, and the start methods launch screens by intent action. Each action
 * is built at call time by AcXORUtils.encrypt from a constant with the argument 8. Three of the
 * four start methods also send the request source and the caller's package.
 */
package com.heytap.opnearmesdk;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.common.util.AcXORUtils;

class OPAccountHelper {
    private static final String ACTION_LOGIN_XOR8 = "";
    private static final String ACTION_INFO_PAGE_XOR8 = "";
    private static final String ACTION_HEYTAP_INFO_PAGE_XOR8 = "";
    private static final String ACTION_OPAUTH_PAGE_XOR8 = "";

    /**
     * Passes OP_ACCOUNT_TYPE as both account type and auth token type, with no activity and no
     * handler; with a null handler, AccountManager runs callback on the main thread.
     */
    static void callAddAccount(Context context, AccountManagerCallback<Bundle> callback) {
        TraceWeaver.i(45035);
        Bundle bundle = new Bundle();
        // add flag
        bundle.putString("flag", "");
        //extra auth info
        bundle.putString("extra_request_from", "nearme_sdk");
        bundle.putString("extra_package_name", context.getPackageName());
        AccountManager.get(context).addAccount(
                OPConstants.OP_ACCOUNT_TYPE,
                OPConstants.OP_ACCOUNT_TYPE,
                null,
                bundle,
                null,
                callback,
                null);
        TraceWeaver.o(45035);
    }

    OPAccountHelper() {
        TraceWeaver.i(45030);
        TraceWeaver.o(45030);
    }

    static void startAuthActivity(Context context,String appId) {
        TraceWeaver.i(45062);
        Intent intent = new Intent();
        intent.setAction(AcXORUtils.encrypt(ACTION_OPAUTH_PAGE_XOR8, 8));
        intent.putExtra("extra_request_from", "nearme_sdk");
        intent.putExtra("extra_package_name", context.getPackageName());
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and
        // startActivity throws without it; the other start methods follow the same rule.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // startActivity throws ActivityNotFoundException when no activity matches; it is not
        // caught here, so callers must handle it.
        context.startActivity(intent);
        TraceWeaver.o(45062);
    }

    /**
     * Unlike the other start methods, this one adds no extra_request_from or extra_package_name
     * extras.
     */
    static void startHeyTapUserCenterActivity(Context context,String appId) {
        TraceWeaver.i(45070);
        Intent intent = new Intent();
        intent.setAction(AcXORUtils.encrypt(ACTION_HEYTAP_INFO_PAGE_XOR8, 8));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        TraceWeaver.o(45070);
    }

    static void startLoginActivity(Context context,String appId) {
        TraceWeaver.i(45043);
        Intent intent = new Intent();
        intent.setAction(AcXORUtils.encrypt(ACTION_LOGIN_XOR8, 8));
        intent.putExtra("extra_request_from", "nearme_sdk");
        intent.putExtra("extra_package_name", context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        TraceWeaver.o(45043);
    }

    static void startUserCenterActivity(Context context,String appId) {
        TraceWeaver.i(45052);
        Intent intent = new Intent();
        intent.setAction(AcXORUtils.encrypt(ACTION_INFO_PAGE_XOR8, 8));
        intent.putExtra("extra_request_from", "nearme_sdk");
        intent.putExtra("extra_package_name", context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        TraceWeaver.o(45052);
    }

}
