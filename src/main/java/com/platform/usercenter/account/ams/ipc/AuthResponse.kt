/*
 * Carries the tokens, package signature, device id and host from an auth result, plus four
 * optional expiry and refresh-advance values that default to null. Because it is a data class,
 * equals, hashCode, copy and toString use only the constructor values. The mutable id, brand,
 * country and idc properties are declared in the body, so those generated methods leave them out.
 * Each of their getters and setters is wrapped in a TraceWeaver.i/o pair sharing one number.
 */
package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

import com.dalreren.perftest.trace.TraceWeaver

@Keep
public data class AuthResponse(
        public val idToken: String,
        public val accessToken: String,
        public val refreshToken: String,
        public val pkgSign: String,
        public val deviceId: String,
        public val host: String,
        public val accessTokenExp: Long? = null,
        public val refreshTokenExp: Long? = null,
        public val accessTokenRfAdv: Long? = null,
        public val refreshTokenRfAdv: Long? = null
) {
    init {
        TraceWeaver.i(33876)
        TraceWeaver.o(33876)
    }

    public var id: String? = null
        get() {
            TraceWeaver.i(33931)
            TraceWeaver.o(33931)
            return field
        }
        set(value) {
            TraceWeaver.i(33936)
            // The write sits between the i and o calls, so it falls inside the traced span, while
            // getters call o before returning.
            field = value
            TraceWeaver.o(33936)
        }

    public var brand: String? = null
        get() {
            TraceWeaver.i(33940)
            TraceWeaver.o(33940)
            return field
        }
        set(value) {
            TraceWeaver.i(33942)
            field = value
            TraceWeaver.o(33942)
        }

    public var country: String? = null
        get() {
            TraceWeaver.i(33945)
            TraceWeaver.o(33945)
            return field
        }
        set(value) {
            TraceWeaver.i(33949)
            field = value
            TraceWeaver.o(33949)
        }

    public var idc: String? = null
        get() {
            TraceWeaver.i(33952)
            TraceWeaver.o(33952)
            return field
        }
        set(value) {
            TraceWeaver.i(33956)
            field = value
            TraceWeaver.o(33956)
        }
}
