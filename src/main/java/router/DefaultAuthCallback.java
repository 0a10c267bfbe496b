/*
 * No-op AuthCallback that discards every result, and RouterAuthCallback's fallback when
 * setCallback receives null.
 */
package router;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 认证结果回调，默认实现丢弃回调
 */
public class DefaultAuthCallback extends AuthCallback {

	public DefaultAuthCallback() {
        TraceWeaver.i(41935);
        TraceWeaver.o(41935);
    }

	@Override
	public void onResult(AuthResult authResult) {
		TraceWeaver.i(41942);
		TraceWeaver.o(41942);
	}
}
