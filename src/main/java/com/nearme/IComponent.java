/*
 * Contract for a named component that is initialised with a Context and later destroyed.
 */
package com.nearme;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public interface IComponent {

    void initial(Context context);

    void destroy();

    String getComponentName();
}
