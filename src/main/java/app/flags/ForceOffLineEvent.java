/*
 * Wraps a ForceOfflineRsp and lets callers test whether its error code is 1 or 2.
 */
package app.flags;

import com.heytap.game.instant.platform.proto.response.ForceOfflineRsp;
import com.dalreren.perftest.trace.TraceWeaver;

public final class ForceOffLineEvent {

    ForceOfflineRsp resp;

    public ForceOffLineEvent(ForceOfflineRsp resp) {
        TraceWeaver.i(112223);
        this.resp = resp;
        TraceWeaver.o(112223);
    }

    /**
     * A null response makes both checks false. For example, a getErrCode() of 2 makes this method
     * return true and isErrorCodeOne return false.
     */
    public boolean isErrorCodeTwo() {
        TraceWeaver.i(112232);
        boolean temp = resp != null && resp.getErrCode() == 2;
        TraceWeaver.o(112232);
        return temp;
    }

    public boolean isErrorCodeOne() {
        TraceWeaver.i(112226);
        boolean temp = resp != null && resp.getErrCode() == 1;
        TraceWeaver.o(112226);
        return temp;
    }

    @Override
    public String toString() {
        TraceWeaver.i(112235);
        // String concatenation prints the response through its own toString, or prints null when
        // there is no response.
        String result = "ForceOffLineEvent{" +
                "resp=" + resp +
                '}';
        TraceWeaver.o(112235);
        return result;
    }
}
