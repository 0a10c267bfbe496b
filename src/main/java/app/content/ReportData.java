/*
 * Holds the fields of one report as a mutable bean. Callers fill it through setters in any order
 * and read the same values back through getters, with no checks or conversions. Each accessor
 * wraps its field access in a TraceWeaver.i and TraceWeaver.o pair that carry the same id. Nothing
 * is copied, so a getter returns the exact reference or value last set.
 */
package app.content;

import android.os.Handler;

import com.dalreren.perftest.trace.TraceWeaver;

public class ReportData {
    private String userId;
    private String sessionId;
    private String deviceId;
    /**
     * Stores the Android Handler reference as given; this class never posts to it itself.
     */
    private Handler handler;
    private int errorCode;
    private String message;
    /**
     * This is a boxed Long, so getTimestamp returns null until setTimestamp is called, unlike
     * errorCode and success, which start at 0 and false.
     */
    private Long timestamp;
    private boolean success;

    public void setMessage(String message) {
        TraceWeaver.i(89594);
        this.message = message;
        TraceWeaver.o(89594);
    }

    public void setSuccess(boolean success) {
        TraceWeaver.i(89612);
        this.success = success;
        TraceWeaver.o(89612);
    }

    public void setDeviceId(String deviceId) {
        TraceWeaver.i(89623);
        this.deviceId = deviceId;
        TraceWeaver.o(89623);
    }

    public void setSessionId(String sessionId) {
        TraceWeaver.i(89620);
        this.sessionId = sessionId;
        TraceWeaver.o(89620);
    }

    public void setUserId(String userId) {
        TraceWeaver.i(89616);
        this.userId = userId;
        TraceWeaver.o(89616);
    }

    public void setHandler(Handler handler) {
        TraceWeaver.i(89600);
        this.handler = handler;
        TraceWeaver.o(89600);
    }

    public void setErrorCode(int errorCode) {
        TraceWeaver.i(89628);
        this.errorCode = errorCode;
        TraceWeaver.o(89628);
    }

    /**
     * Accepts null, which puts the timestamp back to its unset state.
     */
    public void setTimestamp(Long timestamp) {
        TraceWeaver.i(89597);
        this.timestamp = timestamp;
        TraceWeaver.o(89597);
    }

    /**
     * Leaves every field at its default; all values come from the setters.
     */
    public ReportData() {
        TraceWeaver.i(89590);
        TraceWeaver.o(89590);
    }

    public String getMessage() {
        TraceWeaver.i(89592);
        String message = this.message;
        TraceWeaver.o(89592);
        return message;
    }

    public String getDeviceId() {
        TraceWeaver.i(89622);
        String deviceId = this.deviceId;
        TraceWeaver.o(89622);
        return deviceId;
    }

    public String getSessionId() {
        TraceWeaver.i(89617);
        String sessionId = this.sessionId;
        TraceWeaver.o(89617);
        return sessionId;
    }

    public String getUserId() {
        TraceWeaver.i(89615);
        String userId = this.userId;
        TraceWeaver.o(89615);
        return userId;
    }

    public Handler getHandler() {
        TraceWeaver.i(89598);
        Handler handler = this.handler;
        TraceWeaver.o(89598);
        return handler;
    }

    public int getErrorCode() {
        TraceWeaver.i(89627);
        int errorCode = this.errorCode;
        TraceWeaver.o(89627);
        return errorCode;
    }

    public Long getTimestamp() {
        TraceWeaver.i(89596);
        Long timestamp = this.timestamp;
        TraceWeaver.o(89596);
        return timestamp;
    }

    /**
     * Returns false when setSuccess was never called.
     */
    public boolean getSuccess() {
        TraceWeaver.i(89611);
        boolean success = this.success;
        TraceWeaver.o(89611);
        return success;
    }
}
