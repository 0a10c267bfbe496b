package com.nearme.play.common.event;

/**
 * Posted when the anti-addiction check asks the game screens to check the account's real-name
 * authorisation again; the type alone is the signal.
 */
public class CheckAccountAuthEvent {
    public CheckAccountAuthEvent() {
    }
}
