/*
 * Defines a generic one-method callback that hands back an account value of type T, plus two
 * holder classes with public String fields. @Keep keeps these names so code that refers to them by
 * name still finds them.
 */
package com.platform.usercenter.credits;

import com.dalreren.perftest.trace.TraceWeaver;
import androidx.annotation.Keep;

@Keep
public interface AccountCallBack<T> {

    /**
     * 返回账号实体相关信息的回调
     */
    void callBack(T accountEntity);

    @Keep
    class ReSigninInfo {
        public String ssoid;
        public String userName;
        public String authToken;

        public ReSigninInfo() {
            TraceWeaver.i(80);
            TraceWeaver.o(80);
        }
    }


    /**
     * Carries the same three fields as ReSigninInfo and adds the device id, account name and
     * account country.
     */
    @Keep
    class AccountEntity {
        public String ssoid;
        public String userName;
        public String authToken;
        public String deviceId;
        public String accountName;
        public String accountCountry;

        public AccountEntity() {
            TraceWeaver.i(1049);
            TraceWeaver.o(1049);
        }
    }
}
