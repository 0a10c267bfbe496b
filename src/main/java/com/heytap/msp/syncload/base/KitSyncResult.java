/*
 * Integer result codes shared by the kit sync calls: 0 is success, the 4000 group is what
 * KitSyncImpl reports for failures on the calling side, and the 5000 group covers failures such as
 * a missing file, parsing and authentication.
 */
package com.heytap.msp.syncload.base;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 定义Kit下载的错误码
 */

public class KitSyncResult {

    public static final int ERROR_PARAMS = 5000;//参数错误

    public static final int ERROR_KIT_FILE_NOT_FOUND = 5001;//文件不存在

    public static final int ERROR_IO = 5003;//IO导致的操作异常

    public static final int ERROR_KIT_PARSE_INFO = 5004;//解析KitInfo信息异常

    /**
     * KitSyncImpl.checkPerm returns this when the remote check answers false.
     */
    public static final int ERROR_AUTH = 5005;//鉴权验证失败

    public static final int ERROR_UNKNOWN = 5010;//未知错误

    public static final int ERROR_SDK_PARAMS = 4000;//参数错误

    public static final int ERROR_SDK_MSP = 4001;//MSP调用异常

    public static final int ERROR_SDK_IPC = 4002;//进程间通信异常

    public static final int ERROR_SDK_IO = 4003;//IO导致的操作异常

    public static final int ERROR_SDK_TARGET_KIT_FILE_HAS_EXISTED = 4004;// 目标文件已经存在

    public static final int ERROR_SDK_UNKNOWN = 4010;//未知错误



    public static final int SUCCESS = 0;//下载成功

    public KitSyncResult() {
        TraceWeaver.i(80876);
        TraceWeaver.o(80876);
    }
}
