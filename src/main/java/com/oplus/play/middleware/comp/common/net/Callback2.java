/*
 * Declares one getter that supplies a string value when asked.
 */
package com.oplus.play.middleware.comp.common.net;

public interface Callback2 {
    String getValue();
}
