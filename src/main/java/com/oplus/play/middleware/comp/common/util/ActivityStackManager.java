/*
 * Keeps one process-wide list of activities in the order they were pushed, so callers can read the
 * latest one or finish every instance of a given class. Activities enter through push and leave
 * through remove or finishActivitiesOf, and the list itself is created on the first push.
 */
package com.oplus.play.middleware.comp.common.util;

import android.app.Activity;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStackManager {
    private static ActivityStackManager instance;

    private ActivityStackManager() {
        TraceWeaver.i(116567);
        TraceWeaver.o(116567);
    }

    public static ActivityStackManager getInstance() {
        TraceWeaver.i(116575);
        // Created on the first call and kept in the static field after that.
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        ActivityStackManager result = instance;
        TraceWeaver.o(116575);
        return result;
    }

    private Stack<Activity> activityStack;

    public void push(Activity activity) {
        TraceWeaver.i(116579);
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
        TraceWeaver.o(116579);
    }

    public void remove(Activity activity) {
        TraceWeaver.i(116571);
        if (activityStack != null) {
            activityStack.remove(activity);
        }
        TraceWeaver.o(116571);
    }

    public Activity getTopActivity() {
        TraceWeaver.i(116583);
        // Needs at least one push first: before any push the field is null, and lastElement throws
        // on an empty stack.
        Activity top = activityStack.lastElement();
        TraceWeaver.o(116583);
        return top;
    }

    public void finishActivitiesOf(Class<?> activityClass) {
        TraceWeaver.i(116593);
        // Removal goes through the iterator so entries can be dropped while walking; the class
        // must match exactly, so subclasses stay.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            if (next.getClass().equals(activityClass)) {
                next.finish();
                iterator.remove();
            }
        }
        TraceWeaver.o(116593);
    }
}
