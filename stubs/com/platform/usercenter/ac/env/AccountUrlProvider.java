package com.platform.usercenter.ac.env;

import com.heytap.usercenter.accountsdk.AccountSDKConfig;

/**
 * Stands in for the account SDK's server-address provider (the SDK is not in any registry): only
 * its debug flag, which is on while the account environment in force is not the release one.
 */
public class AccountUrlProvider {

    public static boolean isDebug() {
        return AccountSDKConfig.sEnv != AccountSDKConfig.ENV.ENV_RELEASE;
    }
}
