/*
 * Carries a home-refresh status value and offers a null-tolerant comparison of two account ids.
 */
package com.oplus.play.middleware.comp.common.event;

import android.text.TextUtils;

public class HomeRefreshEvent {

    public enum Status{ LOGOUT, THESAME, DIFF, PERSONAL//个人中心
    }

    Status status;

    public HomeRefreshEvent(Status status) {
        this.status = status;
    }

    public Status getStatus(){
        return status;
    }
    /**
     * Null and empty count as the same "no account": (null, "") gives true, ("a", null) gives
     * false, and two non-empty ids are compared with case-sensitive String.equals.
     */
    public static boolean isSameId(String account1, String account2) {
        if (TextUtils.isEmpty(account1) && !TextUtils.isEmpty(account2))
            return false;
        if (!TextUtils.isEmpty(account1) && TextUtils.isEmpty(account2))
            return false;
        if (TextUtils.isEmpty(account1) && TextUtils.isEmpty(account2))
            return true;
        return account1.equals(account2);
    }
}
