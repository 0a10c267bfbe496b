package app.contenturi;

import com.dalreren.perftest.trace.TraceWeaver;

import z0.CursorCallbackBase;

public class NoopCallback extends CursorCallbackBase {
    public NoopCallback() {
        TraceWeaver.i(34269);
        TraceWeaver.o(34269);
    }

    @Override
    public void onComplete(CursorCallbackBase.CallbackEvent event) {
        TraceWeaver.i(34271);
        TraceWeaver.o(34271);
    }
}
