/*
 * Wraps one encrypted ssoid string, which the constructor sets and the getter returns.
 */
package com.platform.usercenter.account.ams.bean;

import androidx.annotation.Keep;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * response for encrypted ssoid
 */
@Keep
public class AcEncryptSsoidResponse {

    /**
     * encrypted ssoid
     */
    public String encryptSsoid;

    public AcEncryptSsoidResponse(String encryptSsoid) {
        TraceWeaver.i(34446);
        this.encryptSsoid = encryptSsoid;
        TraceWeaver.o(34446);
    }

    /**
     * Returns the encryptSsoid field unchanged, or null if the constructor was given null.
     */
    public String getEncryptGuid() {
        TraceWeaver.i(34450);
        String encryptedSsoid = encryptSsoid;
        TraceWeaver.o(34450);
        return encryptedSsoid;
    }
}
