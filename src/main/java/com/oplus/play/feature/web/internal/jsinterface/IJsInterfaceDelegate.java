/*
 * Declares one operation, webCompKeyboard, taking an int value.
 */
package com.oplus.play.feature.web.internal.jsinterface;

public interface IJsInterfaceDelegate {
    void webCompKeyboard(int value);
}
