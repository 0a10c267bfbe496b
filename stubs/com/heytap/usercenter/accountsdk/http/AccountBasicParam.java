package com.heytap.usercenter.accountsdk.http;

/**
 * Stands in for the account SDK's basic-info request body (the SDK is not in any registry): the
 * account's token.
 */
public class AccountBasicParam {

    public final String accountId;

    public AccountBasicParam(String accountId) {
        this.accountId = accountId;
    }
}
