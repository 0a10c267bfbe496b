/*
 * Contract for a module that adds its components through a supplied Register.
 */
package com.nearme.platform.module;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public interface IModule {

    //用于注册Module's Component
    void registerComponents(Context context,Register register);
}
