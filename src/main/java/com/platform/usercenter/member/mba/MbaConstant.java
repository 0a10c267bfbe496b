/*
 * Holds the shared link keys, result codes and broadcast values for the recovery feature as static
 * constants, and its constructor only records a trace entry and exit.
 */
package com.platform.usercenter.member.mba;

import com.dalreren.perftest.trace.TraceWeaver;

public class MbaConstant {

    /**
     * The i and o trace calls share the id 770, pairing entry and exit.
     */
    public MbaConstant() {
        TraceWeaver.i(770);
        TraceWeaver.o(770);
    }

    /**
     * 包名
     */
    public static final String RECOVERY_DEFAULT_PKG = "member";

    /**
     * 包名 key
     */
    public static final String RECOVERY_DP_LINK_KEY_PKG = "packageName";
    /**
     * 最小版本 key
     */
    public static final String RECOVERY_DP_LINK_KEY_MIN_VER = "min_version";
    /**
     * 空 fragment 的 key
     */
    public static final String RECOVER_EMPTY_FRAGMENT_KEY = "recover_empty_fragment";

    /**
     * 结果 code start
     */
    public static final int RECOVERY_SNACK_CLOSE = 5500;
    /**
     * Result codes form a consecutive block from 5500 to 5505.
     */
    public static final int RECOVERY_SNACK_OPEN = 5501;
    public static final int RECOVERY_NOT_UNINSTALL = 5502;
    public static final int RECOVERY_PARAM_ERROR = 5503;
    public static final int RECOVERY_REQUEST_PKG_FAIL = 5504;
    public static final int RECOVERY_LINK_FAIL = 5505;
    /**
     * 结果 code end
     */
    public static final String BROADCAST_RECOVERY_ACTION = "com.usercenter.action.receiver.recovery";
    /**
     * Broadcast status codes use a separate 1000 to 1002 range that does not overlap the 55xx
     * result codes.
     */
    public static final int RECOVERY_BROADCAST_SUCCESS_CODE = 1000;
    public static final int RECOVERY_BROADCAST_INSTALLING = 1001;
    public static final int RECOVERY_BROADCAST_MARKET_INSTALL = 1002;
}
