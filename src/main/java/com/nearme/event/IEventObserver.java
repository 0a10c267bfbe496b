/*
 * Callback that receives a broadcast state and its optional payload object.
 */
package com.nearme.event;

import androidx.annotation.Keep;

@Keep
public interface IEventObserver {

    void onEventRecieved(int state, Object object);
}
