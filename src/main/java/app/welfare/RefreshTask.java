/*
 * Empty event object posted on EventBus2 after a successful voucher refresh.
 */
package app.welfare;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 刷新事件
 */


public class RefreshTask {
    public RefreshTask() {
        TraceWeaver.i(104498);
        TraceWeaver.o(104498);
    }
}
