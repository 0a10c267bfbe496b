/*
 * Queries an account content provider through ContentResolver.call and turns the returned Bundle
 * into a user name, a token or an AccountResult. Each query builds the provider URI by passing an
 * XOR-encoded constant through AcXORUtils.encrypt with OPUtils.KEY. The method names are plain
 * strings, except for the token method, whose name is decoded the same way. Every query sends the
 * package name taken from the Context under OPConstants.EXTRA_PACKAGE_NAME. An exception or a null
 * reply makes the method return null, and OPUtils.isOPAccountLogin relies on that null.
 */
package com.heytap.opnearmesdk;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.AccountResult;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.common.util.AcXORUtils;

class OPAccountProviderHelper {
    /**
     * XOR-encoded provider URI. It is decoded on every query and never stored in decoded form.
     */
    private static final String ACCOUNT_PROVIDER_URL_XOR8 = "";
    /**
     * XOR-encoded provider method name, used only by getOPTokenForProvider.
     */
    private static final String PROVIDER_METHOD_GET_OP_TOKEN_XOR8 = "";

    OPAccountProviderHelper() {
        TraceWeaver.i(45096);
        TraceWeaver.o(45096);
    }

    /**
     * Builds a successful AccountResult from the get_account_info reply. Account name and old user
     * name both come from the same username key, and the bind flags are always false.
     */
    static AccountResult getAccountResult(Context context, String packageName) {
        TraceWeaver.i(45100);
        Bundle bundle = new Bundle();
        bundle.putString(OPConstants.EXTRA_PACKAGE_NAME, context.getPackageName());

        Bundle data = null;
        AccountResult result = new AccountResult();
        // A thrown call leaves data null, so both an exception and a null reply end in the null
        // return below.
        try {
            data = context.getContentResolver().call(Uri.parse(AcXORUtils.encrypt(ACCOUNT_PROVIDER_URL_XOR8, OPUtils.KEY)),
                    "get_account_info", "", bundle);
        } catch (Exception e) {

        }
        // On failure the caller gets no result object at all, not an AccountResult carrying an
        // error code, so callers must check for null.
        if (data == null) {
            TraceWeaver.o(45100);
            return null;
        }
        result = new AccountResult();
        result.setNeedBind(false);
        result.setNameModified(false);
        result.setAccountName(data.getString(OPConstants.USER_DATA_USERNAME));
        result.setOldUserName(data.getString(OPConstants.USER_DATA_USERNAME));
        result.setCanJump2Bind(false);
        // The code and message are fixed. Nothing in the reply changes them.
        result.setResultCode(30001001);
        result.setResultMsg("success");
        TraceWeaver.o(45100);
        return result;
    }

    /**
     * Works the same way as getNameForProvider, but calls a different provider method.
     */
    static String getHeyTapUserNameForProvider(Context context, String packageName) {
        TraceWeaver.i(45144);
        Bundle bundle = new Bundle();
        bundle.putString(OPConstants.EXTRA_PACKAGE_NAME, context.getPackageName());

        Bundle data = null;
        try {
            data = context.getContentResolver().call(Uri.parse(AcXORUtils.encrypt(ACCOUNT_PROVIDER_URL_XOR8, OPUtils.KEY)),
                    "get_heytap_user_name", "", bundle);
        } catch (Exception e) {
        }
        if (data == null) {
            TraceWeaver.o(45144);
            return null;
        }
        // The explicit null default keeps the result null when the key is missing. An empty string
        // from the provider is returned as is, unlike in the token methods.
        String userName = data.getString(OPConstants.USER_DATA_USERNAME, null);
        TraceWeaver.o(45144);
        return userName;
    }

    /**
     * Returns the username entry of the get_user_name reply, or null if the reply or the entry is
     * absent.
     */
    static String getNameForProvider(Context context, String packageName) {
        TraceWeaver.i(45134);
        Bundle bundle = new Bundle();
        bundle.putString(OPConstants.EXTRA_PACKAGE_NAME, context.getPackageName());

        Bundle data = null;
        try {
            data = context.getContentResolver().call(Uri.parse(AcXORUtils.encrypt(ACCOUNT_PROVIDER_URL_XOR8, OPUtils.KEY)),
                    "get_user_name", "", bundle);
        } catch (Exception e) {

        }

        if (data == null) {
            TraceWeaver.o(45134);
            return null;
        }
        String userName = data.getString(OPConstants.USER_DATA_USERNAME, null);
        TraceWeaver.o(45134);
        return userName;
    }

    /**
     * Only this method decodes its provider method name as well as the URI. An empty token becomes
     * null, so isOPAccountLogin treats it as logged out.
     */
    static String getOPTokenForProvider(Context context, String packageName) {
        TraceWeaver.i(45126);
        Bundle opBundle = new Bundle();
        opBundle.putString(OPConstants.EXTRA_PACKAGE_NAME, context.getPackageName());
        Bundle data = null;

        try {
            data = context.getContentResolver().call(Uri.parse(AcXORUtils.encrypt(ACCOUNT_PROVIDER_URL_XOR8, OPUtils.KEY)),
                    AcXORUtils.encrypt(PROVIDER_METHOD_GET_OP_TOKEN_XOR8, OPUtils.KEY), "", opBundle);
        } catch (Exception e) {

        }
        if (data == null) {
            TraceWeaver.o(45126);
            return null;
        }

        String accountToken = data.getString(OPConstants.USER_DATA_OP_TOKEN, null);
        // isEmpty covers both null and "". For example, a reply with token set to "" yields null.
        if (TextUtils.isEmpty(accountToken)) {
            TraceWeaver.o(45126);
            return null;
        }

        TraceWeaver.o(45126);
        return accountToken;
    }

    /**
     * Reads the oplustoken key, not the token key used by getOPTokenForProvider, from the
     * get_account_o_token reply.
     */
    static String getTokenForProvider(Context context, String packageName) {
        TraceWeaver.i(45114);
        Bundle bundle = new Bundle();
        bundle.putString(OPConstants.EXTRA_PACKAGE_NAME, context.getPackageName());

        Bundle data = null;
        try {
            data = context.getContentResolver().call(Uri.parse(AcXORUtils.encrypt(ACCOUNT_PROVIDER_URL_XOR8, OPUtils.KEY)),
                    "get_account_o_token", "", bundle);
        } catch (Exception e) {
        }
        if (data == null) {
            TraceWeaver.o(45114);
            return null;
        }
        String token = data.getString(OPConstants.USER_DATA_OPLUS_TOKEN, null);
        // Same rule as the other token method: a missing or empty value gives null.
        if (TextUtils.isEmpty(token)) {
            TraceWeaver.o(45114);
            return null;
        }
        TraceWeaver.o(45114);
        return token;
    }
}
