// Stands in for the vendor's keyboard/panel switch widget (its fork of the open keyboard-panel
// library), on the registry's cn.dreamtobe.kpswitch widget; adds the fork's refreshPanelLayout.
package com.oplus.play.standalone.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

public class KPSwitchPanelLinearLayout extends cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout {

    public KPSwitchPanelLinearLayout(Context context) {
        super(context);
    }

    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sizes the panel again to the last keyboard height (or the default panel height). */
    public void refreshPanelLayout() {
        refreshHeight(KeyboardUtil.getValidPanelHeight(getContext()));
    }
}
