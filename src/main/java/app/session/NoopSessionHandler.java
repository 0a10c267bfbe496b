package app.session;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

import app.session.api.SessionCallback;
import app.session.api.SessionRequest;
import app.session.api.SessionResponse;

/**
 * Implements SessionCallback without doing any session work: nothing is created or stored, and
 * neither method throws despite declaring Exception.
 */
public class NoopSessionHandler implements SessionCallback {
    {
        TraceWeaver.i(37921);
        TraceWeaver.o(37921);
    }
    @Override
    public SessionResponse createSession(Context context, long id, SessionRequest request) throws Exception {
        TraceWeaver.i(37926);
        TraceWeaver.o(37926);
        // Null rather than a SessionResponse, so callers must check the result before using it.
        return null;
    }

    @Override
    public void pause(long duration) throws Exception {
        TraceWeaver.i(37932);
        // Returns at once whatever the duration, so nothing waits or is paused.
        TraceWeaver.o(37932);
    }
}
