package com.heytap.msp.syncload;

import android.content.Context;

import com.heytap.msp.syncload.base.KitInfo;
import com.heytap.msp.syncload.base.KitRequestInfo;
import com.heytap.msp.syncload.impl.KitSyncImpl;
import com.heytap.msp.syncload.impl.Triple;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;

/**
 * Static facade over KitSyncImpl. Each method only forwards its arguments, wrapped in a
 * TraceWeaver enter/exit pair with its own id.
 */
public class KitSyncSdk {

    public KitSyncSdk() {
        TraceWeaver.i(58155);
        TraceWeaver.o(58155);
    }

    /**
     * 从后台请求 kit 版本信息
     *
     * @param context   context
     * @param request   需要获取的 kit 信息
     * @param callback  获取 kit 信息回调
     */
    public static void fetchKitInfo(Context context, KitRequestInfo request,
                                    IFetchKitInfo callback) {
        // The i/o pair must stay balanced around the forwarded call, because the trace pairs them
        // by id.
        TraceWeaver.i(58159);
        KitSyncImpl.fetchKitInfo(context, request, callback);
        TraceWeaver.o(58159);
    }

    /**
     * 下载一个 kit
     * @param context   context
     * @param kitInfo   kit 信息
     * @param destDir   下载到哪个文件目录
     * @param callback  完成回调
     */
    public static void downloadFile(Context context, KitInfo kitInfo, File destDir, IDownloadKit callback) {
        TraceWeaver.i(58161);
        KitSyncImpl.downloadFile(context, kitInfo, destDir, callback);
        TraceWeaver.o(58161);
    }

    /**
     * 检测权限
     *
     * @param context    context
     * @param permission permission
     * @return 是否有权限，errorCode，errorMessage
     */
    public static Triple<Boolean, Integer, String> checkPerm(Context context, String permission) {
        TraceWeaver.i(58164);
        // The result is held in a local so TraceWeaver.o runs before the return. First =
        // permission granted, second = error code, third = error message.
        Triple<Boolean, Integer, String> result = KitSyncImpl.checkPerm(context, permission);
        TraceWeaver.o(58164);
        return result;
    }

    /**
     * 上报 kit 信息
     */
    public static void reportKitInfo(Context context, KitInfo info) {
        TraceWeaver.i(58167);
        KitSyncImpl.reportKitInfo(context, info);
        TraceWeaver.o(58167);
    }

}
