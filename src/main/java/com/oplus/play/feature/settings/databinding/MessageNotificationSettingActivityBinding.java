/*
 * Implements ViewBinding with a LinearLayout root and no child fields. getRoot reads the rootView
 * field between TraceWeaver.i and TraceWeaver.o calls that share one number.
 */
package com.oplus.play.feature.settings.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class MessageNotificationSettingActivityBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(91343);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(91343);
        return linearLayout;
    }
}
