/*
 * Looks up a named service component; @Keep protects it from code shrinking.
 */
package com.nearme;

import androidx.annotation.Keep;

@Keep
public interface ICoka {

    IComponent getServiceComponent(String name);
}
