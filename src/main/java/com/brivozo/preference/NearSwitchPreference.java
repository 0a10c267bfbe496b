/*
 * A switch preference that, on each bind, sets the Checkable view with the switch widget id to the
 * stored checked state. It then styles the row through PreferenceStyleHelper. For CompoundButton
 * widgets it detaches listeners while setting the state, then attaches SwitchCheckedListener. That
 * listener lets the change listener veto user toggles.
 */
package com.brivozo.preference;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;

import res.AttrRes;
import res.IdRes2;

public class NearSwitchPreference extends SwitchPreference {

    private final SwitchCheckedListener checkedListener = new SwitchCheckedListener();
    private PreferenceStyleHelper helper;

    public NearSwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.nearSwitchPreferenceStyle);
    }

    public NearSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helper=new PreferenceStyleHelper(context);
        helper.init(context, attrs,defStyle, 0);
    }

    public void onBindView(View view) {
        View checkableView = view.findViewById(IdRes2.switchWidget);
        // A missing or non-Checkable view fails this test, so syncing is skipped.
        if (checkableView instanceof Checkable) {
            boolean checkableView_is_CompoundButton=checkableView instanceof CompoundButton;
            // Detaching first keeps the restored state of a reused row from being handled as a
            // user toggle.
            if (checkableView_is_CompoundButton) {
                ((CompoundButton) checkableView).setOnCheckedChangeListener(null);
            }
            ((Checkable) checkableView).setChecked(isChecked());
            if (checkableView_is_CompoundButton) {
                ((CompoundButton) checkableView).setOnCheckedChangeListener(this.checkedListener);
            }
        }
        helper.bindView(view);
        super.onBindView(view);
    }

    private class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
        SwitchCheckedListener() {
        }

        public void onCheckedChanged(CompoundButton view, boolean isChecked) {
            // If the change listener rejects the value, the widget is set back to its previous
            // state. Otherwise the preference stores the accepted value.
            if (!NearSwitchPreference.this.callChangeListener(isChecked)) {
                view.setChecked(!isChecked);
            } else {
                NearSwitchPreference.this.setChecked(isChecked);
            }
        }
    }
}
