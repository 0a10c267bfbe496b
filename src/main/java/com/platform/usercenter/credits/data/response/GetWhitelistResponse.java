/*
 * Holds a set of domain strings; because it is a Set, duplicate domains collapse into one entry.
 */
package com.platform.usercenter.credits.data.response;

import com.dalreren.perftest.trace.TraceWeaver;
import androidx.annotation.Keep;

import java.util.Set;

@Keep
public class GetWhitelistResponse {

    public Set<String> domains;

    public GetWhitelistResponse() {
        TraceWeaver.i(4206);
        TraceWeaver.o(4206);
    }
}
