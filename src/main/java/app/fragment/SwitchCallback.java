/*
 * Callback invoked with the RecyclerListSwitchView2 that has switched.
 */
package app.fragment;

import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

public interface SwitchCallback {
    void onSwitched(final RecyclerListSwitchView2 recyclerListSwitchView);
}
