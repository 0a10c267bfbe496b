/*
 * Holds the Bundle and Intent keys shared by the provider helper, OPUtils and the login receiver.
 * It also holds two values decoded once in the static initializer with OPUtils.KEY.
 */
package com.heytap.opnearmesdk;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.common.util.AcXORUtils;

/**
 * pkg: com.heytap.opnearmesdk
 * SDK 定义的静态变量
 */
public class OPConstants {

    /**
     * 包名
     */
    final static String ACCOUNT_PACKAGE_NAME_XOR8 = "";

    /**
     * Decoded from ACCOUNT_PACKAGE_NAME_XOR8 when the class loads. OPUtils.getVersionCode looks up
     * this package.
     */
    static final String OP_ACCOUNT_PACKAGE_NAME;
    /**
     * 账号类型
     */
    static final String OP_ACCOUNT_TYPE;

    /**
     * Keys read from provider replies. The token and oplustoken keys belong to different provider
     * methods.
     */
    static final String USER_DATA_USERNAME = "username";
    static final String USER_DATA_OPLUS_TOKEN = "oplustoken";
    static final String USER_DATA_OP_TOKEN = "token";

    /**
     * Extra under which every provider query sends the caller's package name.
     */
    static final String EXTRA_PACKAGE_NAME = "extra_package_name";


    static final String EXTRA_REQUEST_FROM = "extra_request_from";

    /**
     * 登录广播中 UserEntity 的 extra key
     */
    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY = "extra_user_entity";

    static final String MANAGER_CALLBACK_ACTIVITY_ACTION = "extra_activity_action";

    static final String VISIBILITY_CHANGE = "visibility";

    static {
        TraceWeaver.i(45205);
        OP_ACCOUNT_PACKAGE_NAME = AcXORUtils.encrypt(ACCOUNT_PACKAGE_NAME_XOR8, OPUtils.KEY);
        OP_ACCOUNT_TYPE = AcXORUtils.encrypt("", OPUtils.KEY);
        TraceWeaver.o(45205);
    }

    public OPConstants() {
        TraceWeaver.i(45200);
        TraceWeaver.o(45200);
    }
}
