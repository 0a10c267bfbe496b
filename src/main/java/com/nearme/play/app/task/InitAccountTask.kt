/*
 * Startup task INIT_ACCOUNT that initialises the account SDK client once per execute, choosing the
 * environment from the developer-mode flag. Both branches build an AccountSDKConfig with the
 * application context and differ only in the env value.
 */
package com.nearme.play.app.task

import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import startup.InitTask

internal class InitAccountTask : InitTask("INIT_ACCOUNT") {

    override fun execute(name: String) {
        TraceWeaver.i(102819)
        // Throws if no dev-mode helper is present. Developer mode selects the first test
        // environment; otherwise the release environment is used.
        if (AppBusinessProxy.getDevModeHelper()!!.isEnabled) {
            // Only one of the two init calls runs, and each call is given a newly built config.
            AccountAgentClient.get().init(
                    AccountSDKConfig.Builder()
                            .env(AccountSDKConfig.ENV.ENV_TEST_1)
                            .context(BaseApp.getSharedBaseApp().applicationContext)
                            .create()
            )
        } else {
            // The release branch also covers a dev-mode helper that exists but is not enabled.
            AccountAgentClient.get().init(
                    AccountSDKConfig.Builder()
                            .env(AccountSDKConfig.ENV.ENV_RELEASE)
                            .context(BaseApp.getSharedBaseApp().applicationContext)
                            .create()
            )
        }
        TraceWeaver.o(102819)
    }

    init {
        TraceWeaver.i(102817)
        TraceWeaver.o(102817)
    }
}
