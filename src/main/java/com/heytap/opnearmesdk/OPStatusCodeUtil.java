package com.heytap.opnearmesdk;

/**
 * The messages that go with the sign-in result codes the agent reports.
 */
class OPStatusCodeUtil {

    static String matchResultMsg(String code) {
        if ("1001".equals(code)) {
            return "account not logged in";
        }
        if ("1002".equals(code)) {
            return "login failed";
        }
        return "unknown error";
    }
}
