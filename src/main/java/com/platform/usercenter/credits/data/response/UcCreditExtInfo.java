/*
 * Holds details about the user center app as the credits module sees it: whether it is enabled,
 * its package name, version name and code, and a store-support flag.
 */
package com.platform.usercenter.credits.data.response;

import com.dalreren.perftest.trace.TraceWeaver;
import androidx.annotation.Keep;

/**
 * @description uc 信息
 */
@Keep
public class UcCreditExtInfo {
    public boolean ucEnabled;
    public boolean isSupportHeytapStore;
    public String ucVerName;
    public String ucPkgName;
    public long ucVerCode;

    public UcCreditExtInfo() {
        TraceWeaver.i(1075);
        TraceWeaver.o(1075);
    }
}
