package app.db;

import android.database.Cursor;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

import app.contenturi.ParamsBuilder;
import app.contenturi.ProviderUtils;

/**
 * Reads the response code and the byte-array data from the cursor's current row and passes them to onRowLoaded.
 * The params map is not read.
 */
public abstract class CursorCallbackBase implements ResultCallback2 {
	public static class CallbackEvent {
		int value;
		byte[] data;

		public CallbackEvent() {
			TraceWeaver.i(34219);
			TraceWeaver.o(34219);
		}

		public int getValue() {
			TraceWeaver.i(34225);
			int eav = this.value;
			TraceWeaver.o(34225);
			return eav;
		}
	}

	public CursorCallbackBase() {
		TraceWeaver.i(34238);
		TraceWeaver.o(34238);
	}

	public abstract void onRowLoaded(CallbackEvent callbackEvent);

	@Override
	public void bind(Map<String, Object> params, Cursor cursor) {
		TraceWeaver.i(34239);
		// A fresh event is made on every call, so one row never overwrites another.
		CallbackEvent event = new CallbackEvent();

		Map<String, Object> values = ProviderUtils.cursorToMap(cursor);
		event.value = ParamsBuilder.create(values).getCode();
		Object data = values.get("data");
		event.data = data instanceof byte[] ? (byte[]) data : null;

		this.onRowLoaded(event);
		TraceWeaver.o(34239);
	}
}
