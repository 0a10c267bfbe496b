/*
 * Reports on the account package on the device: its version code, whether it is installed and
 * enabled, and whether a token can be read from its provider. The version code is cached in a
 * static field that starts at -1. The package name is obtained by XOR-decoding constants with KEY,
 * and the login check delegates to OPAccountProviderHelper.
 */
package com.heytap.opnearmesdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.common.util.AcXORUtils;

/**
 * pkg: com.heytap.opnearmesdk
 * <p>
 * SDK utils
 */
public class OPUtils {

    /**
     * XOR key passed to AcXORUtils.encrypt for every encoded constant in this package.
     */
    final static int KEY = 8;
    /**
     * Cached version code. A negative value means it has not been read yet or the lookup failed,
     * so the next call retries.
     */
    private static int mOPVersionCode;

    static {
        TraceWeaver.i(45263);
        mOPVersionCode = -1;
        TraceWeaver.o(45263);
    }

    public OPUtils() {
        TraceWeaver.i(45236);
        TraceWeaver.o(45236);
    }

    /**
     * OP版本
     *
     * @param context
     * @return 版本号为负数时，代表非正常版本号
     */
    public static int getVersionCode(Context context) {
        TraceWeaver.i(45256);
        // Only a negative cache triggers a lookup. Once a version has been read, later calls
        // return it without asking PackageManager again.
        if (mOPVersionCode < 0) {
            PackageManager manager = context.getPackageManager();
            try {
                // If the lookup throws, for example because the package is absent, the cache stays
                // at -1 and -1 is returned.
                mOPVersionCode = manager.getPackageInfo(OPConstants.OP_ACCOUNT_PACKAGE_NAME, 0).versionCode;
            } catch (Exception e) {
            }
        }
        TraceWeaver.o(45256);
        return mOPVersionCode;
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        TraceWeaver.i(45244);
        PackageManager packageManager = context.getPackageManager();
        boolean installed;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            // A package that exists but is disabled counts as not installed.
            if (info != null && info.enabled) {
                installed = true;
            } else {
                installed = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            TraceWeaver.o(45244);
            return false;
        }
        TraceWeaver.o(45244);
        return installed;
    }

    /**
     * 判断用户是否登录OP账号.
     * 判断条件：{@link OPAccountProviderHelper} 能否取到 OP token
     *
     * @param context     上下文
     * @param packageName 包名
     * @return
     */
    public static boolean isOPAccountLogin(Context context, String packageName) {
        TraceWeaver.i(45249);
        // A null context throws instead of returning false, after the trace pair is closed.
        if (context == null) {
            NullPointerException e = new NullPointerException("Please check context, it must not be null");
            TraceWeaver.o(45249);
            throw e;
        }

        // The value is the token from getOPTokenForProvider. Null, which also covers an empty
        // token, means not logged in.
        String userName = OPAccountProviderHelper.getOPTokenForProvider(context, packageName);
        if (userName == null) {
            TraceWeaver.o(45249);
            return false;
        } else {
            TraceWeaver.o(45249);
            return true;
        }
    }

    /**
     * 是否为OS
     *
     * @param context
     * @return
     */
    public static boolean isOPOS(Context context) {
        TraceWeaver.i(45242);
        // Decodes the package name again from the same constant and key that
        // OPConstants.OP_ACCOUNT_PACKAGE_NAME uses, so both give the same name.
        boolean appInstalled = isAppInstalled(context, AcXORUtils.encrypt(OPConstants.ACCOUNT_PACKAGE_NAME_XOR8, KEY));
        TraceWeaver.o(45242);
        return appInstalled;
    }
}
