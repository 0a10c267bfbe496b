package com.platform.usercenter.member.mba;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.member.mba.entity.RecoverParam;
import com.platform.usercenter.member.mba.recovery.RecoveryManager;

/**
 * Static facade over the RecoveryManager singleton, so callers need no instance. Each
 * TraceWeaver.i/o pair shares one id and must bracket the whole body.
 */
public class MbaAgent {

    public MbaAgent() {
        TraceWeaver.i(738);
        TraceWeaver.o(738);
    }

    /**
     * 执行存量恢复
     *
     * @param context  上下文
     * @param mbaParam 参数
     * @param callback 结果回调
     */
    public static void recover(Context context, RecoverParam mbaParam, IResultCallback callback) {
        // The outcome reaches the caller only through callback; this method returns nothing.
        TraceWeaver.i(743);
        RecoveryManager.getInstance().recover(context, mbaParam, callback);
        TraceWeaver.o(743);
    }

    /**
     * 判断是否是恢复链接
     *
     * @param link 链接
     * @return 是否是恢复链接
     */
    public static boolean isRecoverLink(String link) {
        TraceWeaver.i(749);
        // The result is held in a local so TraceWeaver.o runs before the return.
        boolean recoverLink = RecoveryManager.isRecoverLink(link);
        TraceWeaver.o(749);
        return recoverLink;
    }

    /**
     * 包是否已卸载
     *
     * @param context 上下文
     * @param pkg     包名
     * @return 是否已卸载
     */
    public static boolean isPkgUninstall(Context context, String pkg) {
        TraceWeaver.i(759);
        boolean pkgUninstall = RecoveryManager.isPkgUninstall(context, pkg);
        TraceWeaver.o(759);
        return pkgUninstall;
    }
}
