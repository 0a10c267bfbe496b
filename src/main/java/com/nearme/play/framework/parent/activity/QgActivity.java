/*
 * Base activity that can fetch a service of type T from the app's service manager. Subclasses name
 * the class by overriding getInstanceClass, and createInstance looks that class up. It gives no
 * stat page info and leaves onSafeCreate empty. On finish it removes itself from the shared
 * ActivityStack, finishes and logs its class name.
 */
package com.nearme.play.framework.parent.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import logging.Logger;

import com.nearme.play.app.App;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.dalreren.perftest.trace.TraceWeaver;

import activities.ActivityStack;

import pagestat.StatPageInfo;

public class QgActivity<T> extends BaseStatActivity {
    public QgActivity() {
        TraceWeaver.i(127044);
        TraceWeaver.o(127044);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(127046);
        TraceWeaver.o(127046);
        return null;
    }

    /**
     * Returns null here, so createInstance yields null unless a subclass overrides this.
     */
    protected Class<T> getInstanceClass() {
        TraceWeaver.i(127045);
        TraceWeaver.o(127045);
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(127047);
        super.onCreate(savedInstanceState);
        TraceWeaver.o(127047);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(127050);
        TraceWeaver.o(127050);
    }

    public T createInstance() {
        TraceWeaver.i(127048);
        Class<T> clazz = getInstanceClass();
        if (clazz != null) {
            // The looked-up object is cast to T without a check, so its real type depends on what
            // the service manager holds for clazz.
            T service = (T) App.getInstance().getServiceManager().getService(clazz);
            TraceWeaver.o(127048);
            return service;
        }
        TraceWeaver.o(127048);
        return null;
    }

    @Override
    public void finish() {
        TraceWeaver.i(127049);
        // Each finish call takes this activity off the shared stack before the platform finishes
        // it.
        ActivityStack.remove(this);
        super.finish();
        Logger.info("APP_PLAY", getClass().getCanonicalName() + " finish called");
        TraceWeaver.o(127049);
    }
}
