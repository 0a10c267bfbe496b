/*
 * Shows a progress dialog whose layout depends on the style check in FeatureSupportChecker. In BP
 * style it inflates a layout with a plain ProgressBar and its own title view. Otherwise it uses a
 * Theme1CircleProgressBar, and the title goes through the base dialog. Max, progress and title set
 * before onCreate are kept in fields and applied once the views exist: NearSpinnerDialog.onCreate
 * replays max and progress, and updateTitle runs last. An optional cancel button is added before
 * the base onCreate installs the content, and in BP style it is restyled afterwards.
 */
package com.heytap.nearx.theme1.com.color.support.dialog.app;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.heytap.nearx.theme1.com.color.support.widget.Theme1CircleProgressBar;

import feature.FeatureSupportChecker;
import res.DimenRes;
import res.DrawableIds;
import res.IdRes2;
import res.LayoutRes;

public class NearProgressSpinnerDialog extends NearSpinnerDialog {

    /**
     * Read only in onCreate, where it picks the bottom padding and decides whether the cancel
     * button is added, so it has to be set before the dialog is created.
     */
    private boolean showCancelButton;
    /**
     * A non-null text title takes precedence over titleResId in updateTitle, and setTitle(int)
     * clears it so that a later resource id wins.
     */
    private CharSequence title;
    private int titleResId;
    private Theme1CircleProgressBar circleProgressBar;
    private android.content.DialogInterface.OnCancelListener cancelListener;
    private LinearLayout contentLayout;
    private AppCompatTextView progressText;
    private ProgressBar progressBar;
    private AppCompatTextView titleView;
    private AppCompatTextView summaryView;

    /**
     * Reapplies the stored title once the views exist, because in BP style a setTitle call before
     * onCreate finds titleView null and only stores the value. Example: setTitle(R) then
     * setTitle("A") leaves both fields set, and "A" is shown because title is checked first. With
     * neither set, nothing changes.
     */
    private void updateTitle() {
        if (this.title != null) {
            if (FeatureSupportChecker.isBpStyle()) {
                if (this.titleView != null) {
                    this.titleView.setText(this.title);
                }
            } else {
                super.setTitle(this.title);
            }
        } else if (this.titleResId != 0) {
            if (FeatureSupportChecker.isBpStyle()) {
                if (this.titleView != null) {
                    this.titleView.setText(this.titleResId);
                }
            } else {
                super.setTitle(this.titleResId);
            }
        }
    }

    @Override
    public void setMax(int i) {
        // Outside BP style the circle bar receives the value, and in BP style the plain bar does.
        // If that bar has not been looked up yet, the value goes into max, which
        // NearSpinnerDialog.onCreate replays after this class's onCreate has found the bars.
        if (!FeatureSupportChecker.getStyleName().equals("BP")) {
            if (this.circleProgressBar != null) {
                this.circleProgressBar.setMax(i);
            } else {
                this.max = i;
            }
        } else {
            if (this.progressBar != null) {
                this.progressBar.setMax(i);
            } else {
                this.max = i;
            }
        }
    }

    @Override
    public void setProgress(int i) {
        // While the dialog is not showing (before the first onStart, or after onStop), the value
        // is only stored. Once showing, the bar for the current style is used directly.
        if (this.showing) {
            if (!FeatureSupportChecker.getStyleName().equals("BP")) {
                this.circleProgressBar.setProgress(i);
            } else {
                this.progressBar.setProgress(i);
            }
        } else {
            this.progress = i;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {

        // The same style check chooses the layout and which views are looked up, and only the BP
        // branch looks up the title, summary and progress text views.
        View inflate = LayoutInflater.from(getContext()).inflate(FeatureSupportChecker.getStyleName().equals("BP") ? LayoutRes.nx_progress_dialog : LayoutRes.nx_circler_progress_dialog, null);
        if (!FeatureSupportChecker.getStyleName().equals("BP")) {
            this.circleProgressBar = (Theme1CircleProgressBar) inflate.findViewById(IdRes2.progress);
        } else {
            this.progressBar = (ProgressBar) inflate.findViewById(IdRes2.progress);
            this.progressText = (AppCompatTextView) inflate.findViewById(IdRes2.progress_content);

            this.titleView = (AppCompatTextView) inflate.findViewById(IdRes2.dialog_title);
            this.summaryView = (AppCompatTextView) inflate.findViewById(IdRes2.dialog_summary);
        }
        this.contentLayout = (LinearLayout) inflate.findViewById(IdRes2.content);
        Resources resources = getContext().getResources();
        // The content padding is applied only outside BP style: progress_padding_bottom_4 at the
        // bottom when a cancel button follows, progress_padding_bottom_5 without one.
        if (!FeatureSupportChecker.getStyleName().equals("BP")) {
            if (this.showCancelButton) {
                this.contentLayout.setPadding(0, resources.getDimensionPixelSize(DimenRes.progress_padding_top), 0, resources.getDimensionPixelSize(DimenRes.progress_padding_bottom_4));
            } else {
                this.contentLayout.setPadding(0, resources.getDimensionPixelSize(DimenRes.progress_padding_top), 0, resources.getDimensionPixelSize(DimenRes.progress_padding_bottom_5));
            }

        }
        // The view and the button are set before super.onCreate so that they are in place when
        // controller.installContent runs at the end of that chain.
        setView(inflate);
        if (this.showCancelButton) {
            // The cancel action sits in the positive-button slot and only forwards to
            // cancelListener when one is set; it does not call cancel() itself.
            setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (NearProgressSpinnerDialog.this.cancelListener != null) {
                        NearProgressSpinnerDialog.this.cancelListener.onCancel(dialogInterface);
                    }
                }
            });
        }
        // Runs NearSpinnerDialog.onCreate, which replays buffered max, progress and message now
        // that the bars are known, then installs the content.
        super.onCreate(bundle);
        // The BP restyling reaches controller.positiveButton and dialogView, so it runs only after
        // installContent. The cast assumes the button's parent is a LinearLayout, and the button
        // is pushed to the end edge.
        if (FeatureSupportChecker.isBpStyle()) {
            controller.positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(DimenRes.BP_textsize_07));
            controller.positiveButton.setTextColor(Color.BLACK);
            controller.positiveButton.setBackgroundResource(DrawableIds.color_support_button_background_light);
            controller.positiveButton.setAllCaps(true);
            View contentPanel = controller.dialogView.findViewById(IdRes2.contentPanel);
            int paddingTop = controller.context.getResources().getDimensionPixelSize(DimenRes.nx_bp_dialog_padding_top);
            int paddingWidth = controller.context.getResources().getDimensionPixelSize(DimenRes.nx_bp_dialog_title_contentWidth);
            contentPanel.setPadding(paddingWidth, paddingTop, paddingWidth, 0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) controller.positiveButton.getLayoutParams();
            layoutParams.gravity = Gravity.END;
            controller.positiveButton.setLayoutParams(layoutParams);
        }
        // Runs last so that the title view looked up above receives any title stored earlier.
        updateTitle();
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        this.title = charSequence;
        // Before onCreate in BP style, titleView is null, so the text is only kept in title until
        // updateTitle applies it.
        if (FeatureSupportChecker.isBpStyle()) {
            if (this.titleView != null) {
                this.titleView.setText(this.title);
            }
        } else {
            super.setTitle(this.title);
        }
    }

    @Override
    public void setTitle(int i) {
        // Clearing the text title lets the resource id take effect in updateTitle.
        this.title = null;
        this.titleResId = i;
        if (FeatureSupportChecker.isBpStyle()) {
            if (this.titleView != null) {
                this.titleView.setText(this.titleResId);
            }
        } else {
            super.setTitle(this.titleResId);
        }
    }
}
