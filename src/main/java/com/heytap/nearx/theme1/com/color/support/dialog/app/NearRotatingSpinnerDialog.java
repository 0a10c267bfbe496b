/*
 * Shows a spinner dialog that holds no progress value, since the base setMax and setProgress hooks
 * stay empty. The BP style check decides the layout and whether the title goes to a dedicated view
 * or through the base dialog. A title set before onCreate is stored and applied by updateTitle
 * once the views exist. The optional cancel button is added before the base onCreate installs the
 * content, then restyled in BP style.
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
import android.widget.TextView;

import feature.FeatureSupportChecker;
import res.DimenRes;
import res.DrawableIds;
import res.IdRes2;
import res.LayoutRes;

public class NearRotatingSpinnerDialog extends NearSpinnerDialog {

    /**
     * Read only in onCreate for the padding and the cancel button, so changing it after the dialog
     * is created has no effect on it.
     */
    protected boolean showCancelButton;
    protected LinearLayout contentLayout;
    private CharSequence title;
    private TextView titleView;
    private int titleResId;
    /**
     * Called by the cancel button's click handler only when non-null.
     */
    protected DialogInterface.OnCancelListener cancelListener;


    /**
     * Uses the same precedence as the setters: a non-null text title wins over titleResId, and
     * when neither is set nothing changes.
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
    protected void onCreate(Bundle bundle) {
        View inflate = LayoutInflater.from(getContext()).inflate((FeatureSupportChecker.isBpStyle()
                ? LayoutRes.nx_rotating_dialog
                : LayoutRes.nx_circler_rotating_dialog),
                null);
        this.contentLayout = (LinearLayout) inflate.findViewById(IdRes2.content);
        // Only the BP layout's title view is used, so titleView stays null in the other style and
        // titles go to the base dialog there.
        if (FeatureSupportChecker.isBpStyle()) {
            this.titleView = (TextView) inflate.findViewById(IdRes2.dialog_title);
        }
        Resources resources = getContext().getResources();
        // Here the padding is applied in every style: progress_padding_bottom_4 when a cancel
        // button follows, progress_padding_bottom_5 otherwise.
        if (this.showCancelButton) {
            this.contentLayout.setPadding(0, resources.getDimensionPixelSize(DimenRes.progress_padding_top), 0, resources.getDimensionPixelSize(DimenRes.progress_padding_bottom_4));

        } else {
            this.contentLayout.setPadding(0, resources.getDimensionPixelSize(DimenRes.progress_padding_top), 0, resources.getDimensionPixelSize(DimenRes.progress_padding_bottom_5));
        }
        // The view and the button must be set before super.onCreate so that they are present when
        // installContent runs.
        setView(inflate);
        if (this.showCancelButton) {
            // The cancel action uses the positive slot and only forwards to cancelListener.
            setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (NearRotatingSpinnerDialog.this.cancelListener != null) {
                        NearRotatingSpinnerDialog.this.cancelListener.onCancel(dialogInterface);
                    }
                }
            });
        }
        super.onCreate(bundle);
        // This runs after installContent, once the controller's button is available. The button is
        // centered, and the cast assumes a LinearLayout parent.
        if (FeatureSupportChecker.isBpStyle()) {
            controller.positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(DimenRes.BP_textsize_07));
            controller.positiveButton.setTextColor(Color.BLACK);
            controller.positiveButton.setBackgroundResource(DrawableIds.color_support_button_background_light);
            controller.positiveButton.setAllCaps(true);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) controller.positiveButton.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            controller.positiveButton.setLayoutParams(layoutParams);

        }
        // Applies a title that was stored while titleView was still null.
        updateTitle();
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        this.title = charSequence;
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
        // Clearing the text title makes the resource id win in updateTitle.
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
