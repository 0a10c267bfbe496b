/*
 * Cursor callback that ignores every row event; insertValues substitutes it when no callback is
 * given, so the wrapper always has a target.
 */
package app.contenturi;

import com.dalreren.perftest.trace.TraceWeaver;

import app.db.CursorCallbackBase;

public class NoopCallback extends CursorCallbackBase {
    public NoopCallback() {
        TraceWeaver.i(34269);
        TraceWeaver.o(34269);
    }

    @Override
    public void onRowLoaded(CursorCallbackBase.CallbackEvent event) {
        TraceWeaver.i(34271);
        TraceWeaver.o(34271);
    }
}
