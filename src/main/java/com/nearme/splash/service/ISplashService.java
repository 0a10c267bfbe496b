/*
 * Declares what a splash service offers to callers and holds no state; @Keep on the interface
 * stops code shrinking from removing or renaming it.
 */
package com.nearme.splash.service;

import android.content.Context;

import androidx.annotation.Keep;

import lo.b_2;

import xd.a_2;

@Keep
public interface ISplashService {
    int getCurrentPluginBase();

    b_2 getSplashLoader(Context context);

    String getSuffix();

    void preLoadSplash(boolean firstFlag, boolean secondFlag);

    void registerBinder(a_2 binder);

    void setAppFolder(String folder);

    void setSplashPluginEnable(boolean enable);
}
