/*
 * Event bus keyed by integer states: observers register for a state and receive broadcasts, with
 * or without a payload.
 */
package com.nearme.event;

import androidx.annotation.Keep;

@Keep
public interface IEventBus {

    void broadcastState(int state);

    void broadcastState(int state, Object object);

    void registerStateObserver(IEventObserver observer, int state);

    void unregisterStateObserver(IEventObserver observer, int state);
}
