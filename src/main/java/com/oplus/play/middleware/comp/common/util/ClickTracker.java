package com.oplus.play.middleware.comp.common.util;

import android.content.res.Resources;
import android.view.View;

import logging.Logger2;

/**
 * Called first in click handlers: notes which view was clicked (its id name, or its class when it has
 * no id) in the log, so the click path can be followed.
 */
public class ClickTracker {
    private static final String TAG = "ClickTracker";

    public static void track(View view) {
        if (view == null) {
            return;
        }
        Logger2.debug(TAG, "click " + describe(view));
    }

    public static void trackClick(View view) {
        track(view);
    }

    public static void onViewClick(View view) {
        track(view);
    }

    private static String describe(View view) {
        int id = view.getId();
        if (id != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(id);
            } catch (Resources.NotFoundException ignored) {
                // an id made at run time has no name
            }
        }
        return view.getClass().getSimpleName();
    }
}
