/*
 * Handles router auth results in a fixed order. Failures are reported to RouterStats and every
 * result is logged. Each result is then forwarded to an optional delegate callback and finally
 * signalled through an optional latch, so a waiting thread can resume.
 */
package router;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.crypto.DebugLogger;
import router.stats.RouterStats;

/**
 *  路由鉴权结果上报
 */
public class RouterAuthCallback extends AuthCallback {

	private final String tag = "router_response";
	private AuthCallback callback;
	public CountDownLatch latch;

	public RouterAuthCallback() {
		TraceWeaver.i(41892);
		TraceWeaver.o(41892);
	}

	@Override
	public void onResult(AuthResult authResult) {
		TraceWeaver.i(41901);
		// Only code 1 counts as success; any other code, including 401 from a missing response,
		// sends its message as failMsg.
		if (1 != authResult.getCode()) {
			Map<String, String> hashMap = new HashMap<>();
			hashMap.put("failMsg", authResult.getMsg());
			RouterStats.getInstance().getCallback().onStat(hashMap);
		}
		DebugLogger.info(tag, "onAuth:" + authResult.toString());
		if (callback != null) {
			callback.onResult(authResult);
		}
		// Counting down last ensures a thread awaiting the latch resumes only after the delegate
		// has run.
		if (latch != null) {
			latch.countDown();
		}
		TraceWeaver.o(41901);
	}

	public void setCallback(AuthCallback authCallback) {
		TraceWeaver.i(41896);
		String logMessage;
		// A null argument installs DefaultAuthCallback, so later results are discarded rather than
		// forwarded to nothing.
		if (authCallback == null) {
			callback = new DefaultAuthCallback();
			logMessage = this + " set default callback " + callback;
		}else {
			callback = authCallback;
			logMessage = this + " set new callback " + authCallback;
		}
		DebugLogger.info(tag, logMessage);
		TraceWeaver.o(41896);
	}
}
