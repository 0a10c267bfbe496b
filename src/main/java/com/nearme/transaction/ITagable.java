/*
 * Lets an implementer expose a string tag through getTag.
 */
package com.nearme.transaction;

@androidx.annotation.Keep
public interface ITagable {
    String getTag();
}
