/*
 * Works as a one-shot listener that is invoked with an integer state code, which it ignores. It
 * checks the traced config's own state and forwards the config id, version and path to an entity
 * provider's onConfigChanged.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.bean.isSuccess
import com.dalreren.perftest.trace.TraceWeaver

/**
 * Notifies the provider once the traced config exists or was loaded successfully.
 */
internal class NewEntityProviderCallback(
              private val configTrace: ConfigTrace,private val thisApply: EntityProvider<*>
            ) : (Int) -> Unit {
                init {
                    TraceWeaver.i(20453)
                    TraceWeaver.o(20453)
                }
                override fun invoke(p1: Int) {
                    TraceWeaver.i(20458)
                    // Either an existing or a successfully loaded state triggers the notification,
                    // and any other state is silently dropped.
                    if (configTrace.state.isExist() || configTrace.state.isSuccess()) {
                        thisApply.onConfigChanged(configTrace.configId, configTrace.configVersion, configTrace.configPath)
                    }
                    TraceWeaver.o(20458)
                }
            }
