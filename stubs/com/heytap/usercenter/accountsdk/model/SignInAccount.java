package com.heytap.usercenter.accountsdk.model;

/**
 * Stands in for the account SDK's sign-in result (the SDK is not in any registry). A new one says
 * "not signed in": no token and no user.
 */
public class SignInAccount {

    public boolean isLogin;
    public String token;
    public String deviceId;
    public String resultCode;
    public String resultMsg;
    public BasicUserInfo userInfo;

    @Override
    public String toString() {
        return "SignInAccount{isLogin=" + isLogin + ", resultCode=" + resultCode + ", resultMsg=" + resultMsg + "}";
    }
}
