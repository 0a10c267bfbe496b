/*
 * Static entry points that reach a kit sync service through MspSdk. Each remote call initializes
 * MspSdk, wraps a KitSyncModule$Client built with the Bundle from assembleBundle in an MspSdk
 * proxy and invokes one method on it. fetchKitInfo and downloadFile return at once and report
 * later through Binder stub callbacks that forward to the caller's interface; downloadFile then
 * copies the file named by the returned URI into the target. checkPerm keeps its last remote
 * answer and its time in SharedPrefUtil and asks again only after 24 hours. Failures surface as
 * KitSyncResult codes or only as log entries.
 */
package com.heytap.msp.syncload.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.msp.syncload.IDownloadKit;
import com.heytap.msp.syncload.IFetchKitInfo;
import com.heytap.msp.syncload.base.IRemoteDownloadKit;
import com.heytap.msp.syncload.base.IRemoteFetchKitInfo;
import com.heytap.msp.syncload.base.KitInfo;
import com.heytap.msp.syncload.base.KitRequestInfo;
import com.heytap.msp.syncload.base.KitSyncResult;
import com.heytap.msp.syncload.util.SharedPrefUtil;
import com.heytap.mspsdk.MspSdk;
import com.heytap.mspsdk.exception.MspSdkException;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.dalreren.perftest.trace.TraceWeaver;
import com.ixtavio.process.bridge.provider.BridgeException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

public class KitSyncImpl {

    public static final String TAG = "KitSyncImpl";

    /**
     * checkPerm appends the host version it checked to this prefix to form the failure message.
     */
    public static final String ERROR_MSG = "Permission check failed for kit: ";

    public KitSyncImpl() {
        TraceWeaver.i(58219);
        TraceWeaver.o(58219);
    }

    /**
     * Copies the contents of the given input stream to the output file.
     */
    public static boolean copyTo(InputStream inputStream, File output) {
        // The caller owns inputStream and must close it; syncFileByUri does so with
        // try-with-resources.
        TraceWeaver.i(58270);
        boolean ret = false;
        // A null stream returns false and leaves output untouched.
        if (inputStream != null) {
            byte[] buf = new byte[8192];
            // Any existing output is removed first, so a failed copy never leaves the older file
            // in place.
            if (output.exists()) {
                output.delete();
            }
            // Copies in 8192-byte chunks until read returns -1; on an IOException the partly
            // written output is deleted and false is returned.
            try (OutputStream out = new FileOutputStream(output)) {
                int count;
                while ((count = inputStream.read(buf)) != -1) {
                    out.write(buf, 0, count);
                }
                out.flush();
                ret = true;
            } catch (IOException e) {
                MspLog.e(TAG, e);
                try {
                    output.delete();
                } catch (Exception ex) {
                    MspLog.e(TAG, ex);
                }
            }
        }
        TraceWeaver.o(58270);
        return ret;
    }


    /**
     * Hands code, file and info to the caller's callback when one exists, then logs every
     * non-success code even when there is no callback to receive it.
     */
    private static void doIDownloadKitCallback(int code, File targetFile, KitInfo kitInfo, IDownloadKit downloadKitCallback) {
        TraceWeaver.i(58289);
        if (downloadKitCallback != null) {
            downloadKitCallback.callback(code, targetFile, kitInfo);
        }
        if (code != KitSyncResult.SUCCESS) {
            MspLog.e(TAG, "doIDownloadKitCallback, code=" + code + ",\n" + (kitInfo != null ? kitInfo.toString() : ""));
        }
        TraceWeaver.o(58289);
    }

    /**
     * 组装Bundle信息
     *
     * @param bundle
     */
    private static void assembleBundle(Bundle bundle) {
        // Every remote call in this class builds its client with this same bundle: a minimum app
        // version code of 1 and the kit name kit_sync_load.
        TraceWeaver.i(58248);
        bundle.putInt("msp_app_min_versioncode", 1);
        bundle.putString("msp_sdk_kit_name", "kit_sync_load");
        TraceWeaver.o(58248);
    }

    /**
     * 检查调用权限，距上次检查不足一天时直接使用缓存的结果
     *
     * @param context
     * @return 是否通过、错误码和错误信息
     */
    public static Triple<Boolean, Integer, String> checkPerm(Context context, String apiHostVersion) {
        // Starts from the cached result with code SUCCESS and an empty message; within the 24-hour
        // window that cached boolean is returned as is, without a remote call.
        TraceWeaver.i(58239);
        boolean ret = SharedPrefUtil.getCheckPermResult(context);
        int code = KitSyncResult.SUCCESS;
        String msg = "";
        // Milliseconds since the stored check time, compared with 24*60*60*1000 = 86,400,000; a
        // check 25 hours ago gives 90,000,000 and triggers a remote call, one 23 hours ago gives
        // 82,800,000 and does not.
        long lastTime = System.currentTimeMillis() - SharedPrefUtil.getLastCheckPermTime(context);
        if (lastTime > 24 * 60 * 60 * 1000) {
            Bundle bundle = new Bundle();
            assembleBundle(bundle);
            try {
                MspSdk.init(context);
                KitSyncModule$Interface kitSyncModuleInterface = (KitSyncModule$Interface) MspSdk.apiProxy(new KitSyncModule$Client(context, bundle));
                ret = kitSyncModuleInterface.checkPerm(apiHostVersion);
                if (!ret) {
                    code = KitSyncResult.ERROR_AUTH;
                    msg = ERROR_MSG + apiHostVersion;
                }
                // Time and result are stored only after the remote side answers; when an exception
                // is thrown nothing is saved, so the next call tries again, and this call returns
                // the old cached boolean with code SUCCESS and the exception message.
                SharedPrefUtil.putCheckPermTime(context, System.currentTimeMillis());
                SharedPrefUtil.putCheckPermResult(context, ret);
            } catch (MspSdkException e) {
                MspLog.e(TAG, e);
                msg = e.getMessage();
            } catch (Throwable e) {
                MspLog.e(TAG, e);
                msg = e.getMessage();
            }
        }
        Triple<Boolean, Integer, String> triple = new Triple<>(ret, code, msg);
        TraceWeaver.o(58239);
        return triple;
    }

    /**
     * 根据KitInfo 信息下载Kit文件，并主动调用目标方法，以回调的方式给出结果
     *
     * @param context        上下文
     * @param remoteKitInfo  远程Kit信息
     * @param targetFile     目标文件
     * @param downloadKitCallback 回调
     */
    public static void downloadFile(final Context context, final KitInfo remoteKitInfo, final File targetFile, final IDownloadKit downloadKitCallback) {
        TraceWeaver.i(58230);
        MspLog.i(TAG, "downloadFile start, targetFile:" + (targetFile != null ? targetFile.getAbsolutePath() : "") + "\n" + (remoteKitInfo != null ? remoteKitInfo.getKitName() + "#" + remoteKitInfo.getKitVersionCode() : ""));
        // A null callback is also rejected here; doIDownloadKitCallback then only logs
        // ERROR_SDK_PARAMS because it has nobody to call.
        if (remoteKitInfo == null ||
                TextUtils.isEmpty(remoteKitInfo.getKitName()) || targetFile == null ||
                downloadKitCallback == null) {
            doIDownloadKitCallback(KitSyncResult.ERROR_SDK_PARAMS, null, null, downloadKitCallback);
            TraceWeaver.o(58230);
            return;
        }

        // An existing target is refused with ERROR_SDK_TARGET_KIT_FILE_HAS_EXISTED before any
        // remote work, so this path never replaces a file; copyTo on its own would delete it.
        if (targetFile.exists()) {
            doIDownloadKitCallback(KitSyncResult.ERROR_SDK_TARGET_KIT_FILE_HAS_EXISTED, null, null, downloadKitCallback);
            TraceWeaver.o(58230);
            return;
        }

        Bundle bundle = new Bundle();
        assembleBundle(bundle);
        try {
            MspSdk.init(context);
            KitSyncModule$Interface kitSyncModuleInterface = (KitSyncModule$Interface) MspSdk.apiProxy(new KitSyncModule$Client(context, bundle));
            // Returns once the request is dispatched; the outcome arrives later in the stub's
            // callback, so this method reports nothing on success by itself.
            kitSyncModuleInterface.downloadFile(remoteKitInfo, new IRemoteDownloadKit.Stub() {
                {
                    TraceWeaver.i(58202);
                    TraceWeaver.o(58202);
                }

                @Override
                public void callback(int code, KitInfo responseKitInfo) {
                    TraceWeaver.i(58206);
                    MspLog.i(TAG, "downloadFile callback, code=" + code + "\n" + (responseKitInfo != null ? responseKitInfo.toString() : ""));
                    // On success the response's URI content is copied into targetFile; a failed
                    // copy reports ERROR_SDK_IO while still passing the target file, and any other
                    // remote code is passed through with a null file.
                    if (code == KitSyncResult.SUCCESS) {
                        Uri uri = Uri.parse(responseKitInfo.getUriContent());
                        boolean ret = syncFileByUri(context, uri, targetFile);
                        if (ret) {
                            doIDownloadKitCallback(KitSyncResult.SUCCESS, targetFile, responseKitInfo, downloadKitCallback);
                        } else {
                            doIDownloadKitCallback(KitSyncResult.ERROR_SDK_IO, targetFile, responseKitInfo, downloadKitCallback);
                        }
                        MspLog.i(TAG, "syncFileByUri, ret=" + ret);
                    } else {
                        doIDownloadKitCallback(code, null, responseKitInfo, downloadKitCallback);
                    }
                    TraceWeaver.o(58206);
                }
            });
        } catch (MspSdkException e) {
            MspLog.e(TAG, e);
            doIDownloadKitCallback(KitSyncResult.ERROR_SDK_MSP, null, null, downloadKitCallback);
        } catch (BridgeException e) {
            MspLog.e(TAG, e);
            doIDownloadKitCallback(KitSyncResult.ERROR_SDK_IPC, null, null, downloadKitCallback);
        } catch (Throwable e) {
            MspLog.e(TAG, e);
            doIDownloadKitCallback(KitSyncResult.ERROR_SDK_UNKNOWN, null, null, downloadKitCallback);
        }
        TraceWeaver.o(58230);
    }

    /**
     * 拷贝文件
     *
     * @param context
     * @param inputUri
     * @param outputFile
     * @return
     */
    public static boolean syncFileByUri(Context context, Uri inputUri, File outputFile) {
        TraceWeaver.i(58251);
        boolean ret = false;
        // Only the file and content schemes are handled; a null URI, a missing scheme or any other
        // scheme returns false without touching outputFile.
        if (inputUri != null && inputUri.getScheme() != null) {
            switch (inputUri.getScheme()) {
                case "file":
                    File kitFile = null;
                    try {
                        // The file URI goes through java.net.URI to build a File; a malformed one
                        // is logged and the method returns false.
                        kitFile = new File(new URI(inputUri.toString()));
                    } catch (URISyntaxException e) {
                        MspLog.e(TAG, e);
                    }
                    if (kitFile != null) {
                        try (InputStream inputStream = new FileInputStream(kitFile)) {
                            ret = copyTo(inputStream, outputFile);
                        } catch (Exception e) {
                            MspLog.e(TAG, e);
                        }
                    }
                    break;
                case "content":
                    // openInputStream may return null, and copyTo then returns false; any opened
                    // stream is closed by try-with-resources.
                    try (InputStream inputStream = context.getContentResolver().openInputStream(inputUri)) {
                        ret = copyTo(inputStream, outputFile);
                    } catch (Exception e) {
                        MspLog.e(TAG, e);
                    }
                    break;
            }
        }
        TraceWeaver.o(58251);
        return ret;
    }

    /**
     * Same pattern as doIDownloadKitCallback: forward to the callback if present, then log any
     * non-success code.
     */
    private static void doIFetchKitInfoCallback(int code, KitInfo responseKitInfo, IFetchKitInfo fetchKitInfo) {
        TraceWeaver.i(58278);
        if (fetchKitInfo != null) {
            fetchKitInfo.callback(code, responseKitInfo);
        }
        if (code != KitSyncResult.SUCCESS) {
            MspLog.e(TAG, "doIFetchKitInfoCallback, code=" + code + ",\n" + (responseKitInfo != null ? responseKitInfo.toString() : ""));
        }
        TraceWeaver.o(58278);
    }

    /**
     * 根据 SourceKitInfo 信息获取Kit信息，并主动调用该方法以回调的方式给出结果
     *
     * @param context       上下文
     * @param sourceKitInfo 请求的源Kit信息
     * @param fetchKitInfo  回调
     */
    public static void fetchKitInfo(final Context context, final KitRequestInfo sourceKitInfo,
                                    final IFetchKitInfo fetchKitInfo) {
        TraceWeaver.i(58221);
        MspLog.i(TAG, "fetchKitInfo start, \n" + (sourceKitInfo != null ? sourceKitInfo.toString() : ""));
        // A missing request, an empty kit name or a null callback give ERROR_SDK_PARAMS; with a
        // null callback that code is only logged.
        if (sourceKitInfo == null || TextUtils.isEmpty(sourceKitInfo.getKitName())
                || fetchKitInfo == null) {
            doIFetchKitInfoCallback(KitSyncResult.ERROR_SDK_PARAMS, null, fetchKitInfo);
            TraceWeaver.o(58221);
            return;
        }
        Bundle bundle = new Bundle();
        assembleBundle(bundle);
        try {
            MspSdk.init(context);
            KitSyncModule$Interface kitSyncModuleInterface = (KitSyncModule$Interface) MspSdk.apiProxy(new KitSyncModule$Client(context, bundle));
            kitSyncModuleInterface.fetchKitInfo(sourceKitInfo, new IRemoteFetchKitInfo.Stub() {
                {
                    TraceWeaver.i(58181);
                    TraceWeaver.o(58181);
                }

                @Override
                public void callback(int code, final KitInfo kitInfo) {
                    TraceWeaver.i(58184);
                    MspLog.i(TAG, "fetchKitInfo callback, code=" + code + "\n" + (kitInfo != null ? kitInfo.toString() : ""));
                    // The remote code and KitInfo reach the caller unchanged.
                    doIFetchKitInfoCallback(code, kitInfo, fetchKitInfo);
                    TraceWeaver.o(58184);
                }
            });
        } catch (MspSdkException e) {
            MspLog.e(TAG, e);
            doIFetchKitInfoCallback(e.getCode(), null, fetchKitInfo);
        } catch (BridgeException e) {
            MspLog.e(TAG, e);
            doIFetchKitInfoCallback(e.getCode(), null, fetchKitInfo);
        } catch (Throwable e) {
            MspLog.e(TAG, e);
            doIFetchKitInfoCallback(KitSyncResult.ERROR_SDK_UNKNOWN, null, fetchKitInfo);
        }
        TraceWeaver.o(58221);
    }

    /**
     * 上报Kit信息，出错时只记录日志，不返回结果
     *
     * @param context   上下文
     * @param kitInfo 需要上报的Kit信息
     */
    public static void reportKitInfo(final Context context, final KitInfo kitInfo) {
        // No callback exists and every failure is only logged, so the caller never learns the
        // outcome.
        TraceWeaver.i(58243);
        Bundle bundle = new Bundle();
        assembleBundle(bundle);
        try {
            MspSdk.init(context);
            KitSyncModule$Interface kitSyncModuleInterface = (KitSyncModule$Interface) MspSdk.apiProxy(new KitSyncModule$Client(context, bundle));
            kitSyncModuleInterface.reportKitInfo(kitInfo);
        } catch (MspSdkException e) {
            MspLog.e(TAG, e);
        } catch (Throwable e) {
            MspLog.e(TAG, e);
        }
        TraceWeaver.o(58243);
    }
}
