// Stands in for the ad platform SDK's statistics hook (com.heytap.msp.opos.cmn.api.params): the host
// hands one in to receive the SDK's stat events (a type and its parameters).
package com.heytap.msp.opos.cmn.api.params;

import java.util.Map;

public interface StatReporter {
    void report(int type, Map<String, String> statParams);
}
