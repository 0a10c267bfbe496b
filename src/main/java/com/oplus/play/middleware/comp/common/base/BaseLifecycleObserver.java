/*
 * Logs each lifecycle callback of the owner it observes, tagging each line by owner type. A
 * Fragment logs under FRAGMENT_LIFECYCLE; any other owner logs under ACTIVITY_LIFECYCLE. Each
 * message is the owner's canonical class name followed by the event, for example "<canonical name>
 * onResume". The observer keeps no per-owner state.
 */
package com.oplus.play.middleware.comp.common.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

public class BaseLifecycleObserver implements DefaultLifecycleObserver {
    private static final String TAG_ACTIVITY_LIFECYCLE = "ACTIVITY_LIFECYCLE";
    private static final String TAG_FRAGMENT_LIFECYCLE = "FRAGMENT_LIFECYCLE";

    /**
     * Any owner that is not a Fragment gets the activity tag, including owners that are neither a
     * Fragment nor an activity.
     */
    private String getOwnerType(LifecycleOwner lifecycleOwner) {
        TraceWeaver.i(95787);
        String tag;
        if (lifecycleOwner instanceof Fragment) {
            tag = TAG_FRAGMENT_LIFECYCLE;
        } else {
            tag = TAG_ACTIVITY_LIFECYCLE;
        }
        TraceWeaver.o(95787);
        return tag;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(95766);
        Logger2.info(getOwnerType(owner), getOwnerClassName(owner) + " onCreate");
        TraceWeaver.o(95766);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(95785);
        Logger2.info(getOwnerType(owner), getOwnerClassName(owner) + " onDestroy");
        TraceWeaver.o(95785);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(95777);
        Logger2.info(getOwnerType(owner), getOwnerClassName(owner) + " onPause");
        TraceWeaver.o(95777);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(95774);
        Logger2.info(getOwnerType(owner), getOwnerClassName(owner) + " onResume");
        TraceWeaver.o(95774);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(95771);
        Logger2.info(getOwnerType(owner), getOwnerClassName(owner) + " onStart");
        TraceWeaver.o(95771);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(95782);
        Logger2.info(getOwnerType(owner), getOwnerClassName(owner) + " onStop");
        TraceWeaver.o(95782);
    }

    public BaseLifecycleObserver() {
        TraceWeaver.i(95762);
        TraceWeaver.o(95762);
    }

    private String getOwnerClassName(LifecycleOwner owner) {
        TraceWeaver.i(95791);
        // getCanonicalName returns null for anonymous and local classes, so the logged message
        // then begins with "null".
        String name = owner.getClass().getCanonicalName();
        TraceWeaver.o(95791);
        return name;
    }
}
