// Stands in for the vendor keyboard-panel library's panel switcher (its fork of
// KPSwitchConflictUtil, with a height for each sub panel), on the registry's cn.dreamtobe.kpswitch.
package keyboard;

import android.view.View;
import android.view.ViewGroup;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

public final class BasePresenter {
    private static DatabaseHelper.CardListResult current;

    private BasePresenter() {
    }

    /** A sub panel of the switch panel, the view whose click shows it, and its height in px. */
    public static class PanelConfig {
        final View panel;
        final View trigger;
        final int height;

        public PanelConfig(View panel, View trigger, int height) {
            this.panel = panel;
            this.trigger = trigger;
            this.height = height;
        }
    }

    /**
     * Each trigger switches between its sub panel and the keyboard of the focus view; the
     * keyboard watch is kept until release.
     */
    public static void setupKeyboard(View panelLayout, View focusView,
                                     KPSwitchConflictUtil.SwitchClickListener listener,
                                     DatabaseHelper.CardListResult keyboard, PanelConfig... configs) {
        KPSwitchConflictUtil.SubPanelAndTrigger[] pairs = new KPSwitchConflictUtil.SubPanelAndTrigger[configs.length];
        for (int i = 0; i < configs.length; i++) {
            ViewGroup.LayoutParams params = configs[i].panel.getLayoutParams();
            if (params != null) {
                params.height = configs[i].height;
                configs[i].panel.setLayoutParams(params);
            }
            pairs[i] = new KPSwitchConflictUtil.SubPanelAndTrigger(configs[i].panel, configs[i].trigger);
        }
        KPSwitchConflictUtil.attach(panelLayout, focusView, listener, pairs);
        current = keyboard;
    }

    /** Hides the panel and the keyboard. */
    public static void hidePanel(View panelLayout) {
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelLayout);
    }

    /** Ends the keyboard watch set up last. */
    public static void release() {
        if (current != null) {
            current.detach();
            current = null;
        }
    }
}
