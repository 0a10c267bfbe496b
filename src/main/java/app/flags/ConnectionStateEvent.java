/*
 * An immutable event that wraps one websocket ConnectionState. The constructor stores it, and
 * getConnectionState hands it back unchanged; a null state is stored as it is.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;

public final class ConnectionStateEvent {

    private final ConnectionState connectionState;

    public ConnectionStateEvent(ConnectionState connectionState) {
        TraceWeaver.i(112126);
        this.connectionState = connectionState;
        TraceWeaver.o(112126);
    }

    public ConnectionState getConnectionState() {
        TraceWeaver.i(112121);
        ConnectionState temp = connectionState;
        TraceWeaver.o(112121);
        return temp;
    }
}
