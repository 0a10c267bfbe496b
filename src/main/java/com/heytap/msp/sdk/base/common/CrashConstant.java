package com.heytap.msp.sdk.base.common;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Keys and actions used for crash tracking
 */
public class CrashConstant {

    /**
     * key of the app version code
     */
    public static final String KEY_MSP_APP_VERSION_CODE = "key_msp_app_version_code";

    /**
     * key of the app version name
     */
    public static final String KEY_MSP_APP_VERSION_NAME = "key_msp_app_version_name";

    /**
     * key of the crashed process name
     */
    public static final String KEY_MSP_APP_CRASH_PROCESS_NAME = "key_msp_app_crash_process_name";

    /**
     * key of the crash count
     */
    public static final String KEY_MSP_APP_CRASH_COUNT = "key_msp_app_crash_count";

    /**
     * key of the launch count
     */
    public static final String KEY_MSP_APP_LAUNCH_COUNT = "key_msp_app_launch_count";

    /**
     * broadcast action for a sub process crash
     */
    public static final String SUB_PROCESS_CRASH_ACTION = "com.heytap.htms.sub_process_crash";

    /**
     * Holds only constants; the instance constructor just records trace entry and exit around an
     * empty body, so nothing needs instantiating.
     */
    public CrashConstant() {
        TraceWeaver.i(55031);
        TraceWeaver.o(55031);
    }
}
