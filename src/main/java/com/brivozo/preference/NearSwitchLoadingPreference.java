/*
 * A switch preference whose NearSwitch widget can show a loading state. The loading flag lives on
 * the preference and is updated by LoadingStateListener callbacks from the switch. Each bind
 * re-applies it to whichever switch the row holds. User toggles go through LoadingCheckedListener,
 * which asks the change listener before the preference stores the new value.
 */
package com.brivozo.preference;

import android.content.Context;
import android.os.Build;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.brivozo.widget.NearSwitch;

import res.AttrRes;
import res.IdRes2;

public class NearSwitchLoadingPreference extends SwitchPreference {

    private final LoadingCheckedListener checkedListener = new LoadingCheckedListener();
    private View loadingView;
    private LoadingStateListener loadingListener=new LoadingStateListener();
    /**
     * Written only by the loading listener, and read by applyLoadingState on the next bind.
     */
    private boolean loading=false;
    private PreferenceStyleHelper helper;

    public NearSwitchLoadingPreference(Context context,
            AttributeSet attrs) {
        this(context, attrs, AttrRes.nearSwitchLoadingPreferenceStyle);
    }

    public NearSwitchLoadingPreference(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helper=new PreferenceStyleHelper(context);
        helper.init(context, attrs,defStyle, 0);
    }

    private void applyLoadingState(NearSwitch view) {
        // Pushed to the view only below API 26. On newer versions the flag is still tracked but
        // not applied here.
        if (view != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (this.loading) {
                view.startLoading();
            } else {
                view.stopLoading(false);
            }
        }
    }

    public void onBindView(View view) {
        loadingView = view.findViewById(IdRes2.switchWidget);
        if (loadingView != null && loadingView instanceof NearSwitch) {
            NearSwitch nearSwitch = (NearSwitch) loadingView;
            // Both listeners are detached while the checked and loading state are restored, so
            // that restore fires no callbacks. They are reattached at the end.
            nearSwitch.setOnCheckedChangeListener(null);
            nearSwitch.setOnLoadingStateChangedListener(null);
            nearSwitch.setChecked(isChecked());
            nearSwitch.setLoadingStyle( true);
            nearSwitch.initLoadingState();
            applyLoadingState(nearSwitch);
            nearSwitch.setOnLoadingStateChangedListener(this.loadingListener);
            nearSwitch.setOnCheckedChangeListener(this.checkedListener);
        }
        helper.bindView(view);
        super.onBindView(view);
    }

    private class LoadingCheckedListener implements CompoundButton.OnCheckedChangeListener {
        LoadingCheckedListener() {
        }

        public void onCheckedChanged(CompoundButton view, boolean isChecked) {
            // If the change listener rejects the value, the widget is flipped back. Otherwise the
            // preference stores it.
            if (!NearSwitchLoadingPreference.this.callChangeListener(isChecked)) {
                view.setChecked(!isChecked);
            } else {
                NearSwitchLoadingPreference.this.setChecked(isChecked);
            }
        }
    }

    private class LoadingStateListener implements NearSwitch.OnLoadingStateChangedListener {
        private NearSwitch.OnLoadingStateChangedListener listener;

        LoadingStateListener() {
        }

        public void onStartLoading() {
            // Kept on the preference so a later bind can restore the loading state on a new switch
            // view.
            NearSwitchLoadingPreference.this.loading = true;
            if (this.listener != null) {
                this.listener.onStartLoading();
            }
        }

        public void onStopLoading() {
            NearSwitchLoadingPreference.this.loading = false;
            if (this.listener != null) {
                this.listener.onStopLoading();
            }
        }
    }
}
