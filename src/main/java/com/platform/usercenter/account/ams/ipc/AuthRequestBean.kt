/*
 * Holds the fixed inputs of an auth request: app id and key, foreground and show-page flags, and
 * an optional state and scope that default to null. The constructor and every getter wrap their
 * work in a TraceWeaver.i/o pair sharing one number, then return the stored value unchanged.
 */
package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

import com.dalreren.perftest.trace.TraceWeaver

@Keep
public class AuthRequestBean(
        private val appId: String,
        private val appKey: String,
        private val isForeground: Boolean,
        private val isShowPage: Boolean,
        private val state: String? = null,
        private val scope: String? = null,
) {
    init {
        TraceWeaver.i(33830)
        TraceWeaver.o(33830)
    }

    public fun getAppId(): String {
        TraceWeaver.i(33841)
        TraceWeaver.o(33841)
        return appId
    }

    public fun getAppKey(): String {
        TraceWeaver.i(33844)
        TraceWeaver.o(33844)
        return appKey
    }

    public fun isForeground(): Boolean {
        TraceWeaver.i(33849)
        TraceWeaver.o(33849)
        return isForeground
    }

    public fun isShowPage(): Boolean {
        TraceWeaver.i(33850)
        TraceWeaver.o(33850)
        return isShowPage
    }

    /**
     * Returns null when the caller left state out, because no default string replaces it.
     */
    public fun getState(): String? {
        TraceWeaver.i(33851)
        TraceWeaver.o(33851)
        return state
    }

    public fun getScope(): String? {
        TraceWeaver.i(33853)
        TraceWeaver.o(33853)
        return scope
    }

}
