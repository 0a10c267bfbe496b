package com.heytap.usercenter.accountsdk.model;

/**
 * Stands in for the account SDK's basic user profile (the SDK is not in any registry).
 */
public class BasicUserInfo {

    public String ssoid;
    public String userName;
    public String avatarUrl;
    public String country;
    public String boundPhone;
    public String boundEmail;
    public String classifyByAge;
}
