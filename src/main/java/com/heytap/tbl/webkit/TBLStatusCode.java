/*
 * Integer codes that TBLSdk returns from its core check and passes to
 * TBLSdkInitCallback.onInitError and to the delegate's handleInitError.
 */
package com.heytap.tbl.webkit;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Holds only int constants: STATUS_PENDING 0, STATUS_MATCH 1 for an acceptable core, failure codes
 * 2 through 32, and STATUS_INVALID -1. TBLSdk treats STATUS_MATCH as success and clears the saved
 * core on 5 or 32. It handles 8 specially: that code is held back from the app and cancels the
 * next ready notice.
 */
public final class TBLStatusCode {

    /**
     * TBL内核尚未初始化完成
     */
    public static final int STATUS_PENDING = 0;
    /**
     * 内核匹配
     */
    public static final int STATUS_MATCH = 1;
    /**
     * 内核未找到
     */
    public static final int STATUS_NOT_FOUND = 2;
    /**
     * 内核版本较旧
     */
    public static final int STATUS_OLDER_VERSION = 3;
    /**
     * 内核版本较新
     */
    public static final int STATUS_NEWER_VERSION = 4;
    /**
     * 内核的库文件不完整
     */
    public static final int STATUS_INCOMPLETE_LIBRARY = 5;
    /**
     * 目标环境与集成的内核ABI不匹配
     */
    public static final int STATUS_ARCHITECTURE_MISMATCH = 6;
    /**
     * 签名校验错误
     */
    public static final int STATUS_SIGNATURE_CHECK_ERROR = 7;
    /**
     * 运行环境和TBL版本不匹配
     */
    public static final int STATUS_RUNTIME_MISMATCH = 8;
    /**
     * 版本号与当前内核不匹配
     */
    public static final int STATUS_VERSIONCODE_MISMATCH = 9;
    /**
     * 无效的版本号
     */
    public static final int STATUS_INVALID_VERSIONCODE = 10;
    /**
     * 下载失败
     */
    public static final int STATUS_DOWNLOAD_FAILED = 11;
    /**
     * Hook Provider失败
     */
    public static final int STATUS_HOOK_PROVIDER_FAILED = 12;
    /**
     * 提取失败
     */
    public static final int STATUS_EXTRACT_FAILED = 13;
    /**
     * 解压失败
     */
    public static final int STATUS_DECOMPRESS_FAILED = 14;
    /**
     * 添加资源失败
     */
    public static final int STATUS_ADD_RES_FAILED = 15;
    /**
     * 找不到可执行的宿主
     */
    public static final int STATUS_HOST_NOT_FOUND = 16;
    /**
     * 保存版本号失败
     */
    public static final int STATUS_SAVE_VERSIONCODE_FAILED = 17;
    /**
     * 无效的APK
     */
    public static final int STATUS_INVALID_APK = 18;
    /**
     * 获取包信息失败
     */
    public static final int STATUS_GET_PKG_INFO_FAILED = 19;
    /**
     * 拷贝失败
     */
    public static final int STATUS_COPY_FAILED = 20;
    /**
     * TBL版本较旧
     */
    public static final int STATUS_VERSION_OLDER = 21;
    /**
     * TBL内核APK文件不存在
     */
    public static final int STATUS_APK_NOT_EXISTS = 22;
    /**
     * sdk内部错误
     */
    public static final int STATUS_SDK_INTERNAL_ERROR = 23;
    /**
     * 建立core目录失败
     */
    public static final int STATUS_BUILD_CORE_DIR_FAILED = 24;
    /**
     * 获取进程名错误
     */
    public static final int STATUS_GET_PROCESS_NAME_FAILED = 25;
    /**
     * 设置的Application为空
     */
    public static final int STATUS_APPLICATION_CONTEXT_NULL = 26;
    /**
     * 内核校验超时
     */
    public static final int STATUS_CORE_CHECK_TIMEOUT = 27;
    /**
     * 更新的内核库文件不完整
     */
    public static final int STATUS_UPDATE_INCOMPLETE_LIBRARY = 28;
    /**
     * 创建内核ClassLoader超时
     */
    public static final int STATUS_CREATE_CLASSLOADER_TIMEOUT = 29;
    /**
     * 字节码优化失败
     */
    public static final int STATUS_DEX_OPT_FAILED = 30;
    /**
     * 预加载类失败
     */
    public static final int STATUS_PRE_LOAD_CLASS_FAILED = 31;
    /**
     * 不支持当前版本
     */
    public static final int STATUS_NOT_SUPPORTED = 32;
    /**
     * 状态值无效
     */
    public static final int STATUS_INVALID = -1;

    /**
     * Private, so the class cannot be instantiated from outside and serves only as a constant
     * holder.
     */
    private TBLStatusCode() {
        TraceWeaver.i(43437);
        TraceWeaver.o(43437);
    }
}
