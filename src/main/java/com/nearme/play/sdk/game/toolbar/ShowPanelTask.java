/*
 * Builds the toolbar view on the UI thread after attach hands it over. It inflates the layout into
 * panel.contentView, sets the initial visibility of the icons, close button and panel from the
 * panel's flags, and wires the control and menu buttons. It then adds the view to the activity's
 * content root at index and runs the panel's queued bind actions. Any exception is printed and
 * swallowed, which leaves the remaining steps undone.
 */
package com.nearme.play.sdk.game.toolbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalreren.perftest.trace.TraceWeaver;

import app.resid.LayoutIds;
import app.resid.ViewIds;

class ShowPanelTask implements Runnable {
    final GameToolbarPanel panel;
    final Activity activity;
    final DialogDataWrapper dataWrapper;
    final Drawable icon;
    final int index;

    @Override
    public void run() {
        TraceWeaver.i(343);
        try {
            // No parent is passed here. The view gets its parent in the addView call below.
            panel.contentView = LayoutInflater.from(activity)
                    .inflate(LayoutIds.toolbar, null);
            ImageView controlButton =
                    panel.contentView.findViewById(ViewIds.controlButton);
            ImageView menuButton =
                    panel.contentView.findViewById(ViewIds.menuButton);
            View firstIcon = panel.contentView.findViewById(ViewIds.firstIcon);
            View secondIcon = panel.contentView.findViewById(ViewIds.secondIcon);
            if (panel.iconsVisible) {
                firstIcon.setVisibility(View.VISIBLE);
                secondIcon.setVisibility(View.VISIBLE);
            } else {
                firstIcon.setVisibility(View.GONE);
                secondIcon.setVisibility(View.GONE);
            }
            View closeIcon = panel.contentView.findViewById(ViewIds.closeButton);
            // The close button starts hidden until a type-2 bind finds a close listener.
            closeIcon.setVisibility(View.GONE);
            // The panel's flag is applied to the new view, so a hidePanel call made before the
            // view existed still takes effect.
            if (panel.visible) {
                panel.showPanel();
            } else {
                panel.hidePanel();
            }
            // An online id set on the panel before attach reaches the wrapper here.
            if (!TextUtils.isEmpty(panel.onlineServiceId)) {
                dataWrapper.setOnlineServiceId(panel.onlineServiceId);
            }
            // The control button opens the dialog, and the menu button sends the back and dismiss
            // callbacks.
            controlButton.setOnClickListener(new ShowDialogClickListener(this));
            menuButton.setOnClickListener(new DismissClickListener(this));

            if (icon != null) {
                menuButton.setImageDrawable(icon);
            }
            ViewGroup root = activity.findViewById(android.R.id.content);
            // If the root is not found, the view is not added, but the queued actions still run
            // against contentView.
            if (root != null) {
                root.addView(panel.contentView, index);
            }
            // This code is already on the UI thread, so the actions run directly. The list is
            // cleared so they don't run twice, and later binds post straight to contentView.
            if (panel.pendingActions != null) {
                for (Runnable action : panel.pendingActions) {
                    action.run();
                }
                panel.pendingActions.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(343);
    }

    ShowPanelTask(GameToolbarPanel panel, Activity activity, DialogDataWrapper dataWrapper, Drawable icon, int index) {
        this.panel = panel;
        this.activity = activity;
        this.dataWrapper = dataWrapper;
        this.icon = icon;
        this.index = index;
        TraceWeaver.i(337);
        TraceWeaver.o(337);
    }
}
