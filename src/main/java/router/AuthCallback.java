/*
 * Turns a cursor-based auth response into an AuthResult and hands it to the subclass's onResult.
 * handleResponse reads the row through CursorConverter.toMap. A missing map or missing code
 * becomes code 401 with a default message.
 */
package router;

import android.database.Cursor;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

import common.CursorConverter;

/**
 * 认证结果回调
 */
public abstract class AuthCallback {

	/**
	 * 认证结果
	 */
	public static class AuthResult {

		private int code;
		String msg;

		public AuthResult() {
			TraceWeaver.i(41805);
			TraceWeaver.o(41805);
		}

		public int getCode() {
			TraceWeaver.i(41812);
			int i = this.code;
			TraceWeaver.o(41812);
			return i;
		}

		public String getMsg() {
			TraceWeaver.i(41819);
			String msg = this.msg;
			TraceWeaver.o(41819);
			return msg;
		}

		public void setCode(int code) {
			TraceWeaver.i(41808);
			this.code = code;
			TraceWeaver.o(41808);
		}

		public void setMsg(String msg) {
			TraceWeaver.i(41816);
			this.msg = msg;
			TraceWeaver.o(41816);
		}

		@Override
		public String toString() {
			TraceWeaver.i(41826);
			// Formats as code#msg, for example "1#ok", or "401#fail to get response" when the
			// response is missing.
			String result = this.code + "#" + this.msg;
			TraceWeaver.o(41826);
			return result;
		}
	}

	public AuthCallback() {
        TraceWeaver.i(41845);
        TraceWeaver.o(41845);
    }

	public abstract void onResult(AuthResult authResult);

	public void handleResponse(Map<String, Object> map, Cursor cursor) {
		TraceWeaver.i(41852);
		AuthResult authResult = new AuthResult();
		Map<String, Object> m = CursorConverter.toMap(cursor);
		String msg = "fail to get response";
		if (m == null || m.get("code") == null) {
			authResult.setCode(401);
		} else {
			// code is expected as a Long and narrowed to int, while msg is taken as-is and may be
			// null.
			authResult.setCode(Long.valueOf(((Long) m.get("code")).longValue()).intValue());
			msg = (String) m.get("msg");
		}
		authResult.setMsg(msg);
		onResult(authResult);
		TraceWeaver.o(41852);
	}
}
