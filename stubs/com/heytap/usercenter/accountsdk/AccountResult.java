package com.heytap.usercenter.accountsdk;

/**
 * Stands in for the account SDK's account result (the SDK is not in any registry). The code only
 * passes it on and tests it for null; AccountAgent gives none while no one is signed in.
 */
public class AccountResult {
}
