/*
 * Writes one log line for each lifecycle event of whatever owner this observer is registered on.
 * Each annotated handler joins the owner's canonical class name with the event name. It logs the
 * line under a tag picked from the owner's type. Every body is wrapped in a TraceWeaver i/o pair
 * with the same id.
 */
package com.nearme.play.viewmodel.support;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import logging.Logger;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 监听Activity/Fragment的生命周期并打印日志的基础类
 */
public class BaseLifecycleObserver implements LifecycleObserver {

    public BaseLifecycleObserver() {
        TraceWeaver.i(121496);
        TraceWeaver.o(121496);
    }

    /**
     * Class.getCanonicalName returns null for anonymous and local classes, so such owners log as
     * "null onCreate" and so on.
     */
    private String describeOwner(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(121504);
        String canonicalName = owner.getClass().getCanonicalName();
        TraceWeaver.o(121504);
        return canonicalName;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(121497);
        // Only an owner that is a Fragment and not an Activity gets FRAGMENT_LIFECYCLE. Activities
        // and any other LifecycleOwner, such as a custom one, fall under ACTIVITY_LIFECYCLE. The
        // other five handlers use the same rule.
        Logger.log(((owner instanceof Activity) || !(owner instanceof Fragment)) ? "ACTIVITY_LIFECYCLE" : "FRAGMENT_LIFECYCLE", describeOwner(owner) + " onCreate");
        TraceWeaver.o(121497);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(121498);
        Logger.log(((owner instanceof Activity) || !(owner instanceof Fragment)) ? "ACTIVITY_LIFECYCLE" : "FRAGMENT_LIFECYCLE", describeOwner(owner) + " onStart");
        TraceWeaver.o(121498);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(121499);
        Logger.log(((owner instanceof Activity) || !(owner instanceof Fragment)) ? "ACTIVITY_LIFECYCLE" : "FRAGMENT_LIFECYCLE", describeOwner(owner) + " onResume");
        TraceWeaver.o(121499);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(121500);
        Logger.log(((owner instanceof Activity) || !(owner instanceof Fragment)) ? "ACTIVITY_LIFECYCLE" : "FRAGMENT_LIFECYCLE", describeOwner(owner) + " onPause");
        TraceWeaver.o(121500);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(121501);
        Logger.log(((owner instanceof Activity) || !(owner instanceof Fragment)) ? "ACTIVITY_LIFECYCLE" : "FRAGMENT_LIFECYCLE", describeOwner(owner) + " onStop");
        TraceWeaver.o(121501);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(121502);
        // ON_DESTROY is the last event an owner emits, so this is the final line logged for it.
        Logger.log(((owner instanceof Activity) || !(owner instanceof Fragment)) ? "ACTIVITY_LIFECYCLE" : "FRAGMENT_LIFECYCLE", describeOwner(owner) + " onDestroy");
        TraceWeaver.o(121502);
    }
}
