package com.heytap.usercenter.accountsdk.model;

/**
 * Stands in for the account SDK's account record (the SDK is not in any registry).
 */
public class AccountEntity {
    public String accountName;
    public String authToken;
    public String deviceId;
    public String ssoid;
}
