/*
 * Integer result codes reported through kit loading callbacks. 0 means success, codes in the 6000s
 * are install-stage failures, and codes in the 7000s are load-stage failures, as the field
 * comments describe. KitLoadManager passes the ret value straight to listeners, and it caches a
 * kit only when ret equals 0, the value of SUCCESS.
 */
package com.heytap.msp.kit.load.sdk;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * The codes are plain int constants rather than an enum, so callers compare ret with ==. Nothing
 * shown rejects values outside these ranges.
 */
public class ResultCode {
    /**
     * 加载kit 成功
     */
    public static final int SUCCESS = 0;
    /**
     * 安装apk文件不存在
     */
    public static final int ERROR_INSTALL_FILE_NOT_EXIST = 6000;
    /**
     * 安装时获取kit info失败
     */
    public static final int ERROR_INSTALL_GET_KIT_INFO = 6001;
    /**
     * 安装kit时校验版本号失败
     */
    public static final int ERROR_INSTALL_KIT_VERSION_NOT_MATCH = 6002;
    /**
     * 安装时移除kit目录失败
     */
    public static final int ERROR_INSTALL_REMOVE_KIT = 6003;
    /**
     * 安装时创建kit目录失败
     */
    public static final int ERROR_INSTALL_CREATE_KIT = 6004;
    /**
     * 安装时解压kit失败
     */
    public static final int ERROR_INSTALL_UNZIP_KIT = 6005;
    /**
     * 安装时相关so lib文件不匹配abi
     */
    public static final int ERROR_INSTALL_ABI_NOT_MATCH = 6006;
    /**
     * 安装失败
     */
    public static final int ERROR_INSTALL_FAIL = 6007;

    /**
     * 设置只读失败
     */
    public static final int ERROR_INSTALL_SET_READ_ONLY = 6008;

    /**
     * 加载时获取package info失败
     */
    public static final int ERROR_LOAD_GET_PACKAGE_INFO = 7000;

    /**
     * 加载时kit权限错误
     */
    public static final int ERROR_LOAD_KIT_PERMISSION = 7001;

    /**
     * 加载时加载kit失败
     */
    public static final int ERROR_LOAD_FAIL = 7002;

    public ResultCode() {
        TraceWeaver.i(58051);
        TraceWeaver.o(58051);
    }
}
