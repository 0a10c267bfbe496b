package com.nearme.platform.module;

import android.content.Context;

import r6.BasePresenter;

@BasePresenter
public interface IModule {

    //用于注册Module's Component
    void registerComponents(Context context,Register register);
}
