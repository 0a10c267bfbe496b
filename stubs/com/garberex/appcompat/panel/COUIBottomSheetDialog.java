// Stands in for the vendor UI library's COUIBottomSheetDialog (com.garberex.appcompat.panel), which
// no registry serves: Material's BottomSheetDialog whose content sits in a panel with a drag handle on
// top. O0 shows or hides the handle, d1/getDragableLinearLayout give the panel, a1 the sheet around it, S2 tints its
// background, K2 says whether an outside tap cancels, setOutSideViewTouchListener takes touches outside
// the sheet.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class COUIBottomSheetDialog extends BottomSheetDialog {
    private final Panel panel;
    private View.OnTouchListener outsideTouchListener;

    /** The sheet's panel: a drag handle above the content. */
    public static class Panel extends LinearLayout {
        private final View dragView;

        Panel(Context context) {
            super(context);
            setOrientation(VERTICAL);
            float density = context.getResources().getDisplayMetrics().density;
            dragView = new View(context);
            GradientDrawable handle = new GradientDrawable();
            handle.setColor(0x33000000);
            handle.setCornerRadius(2 * density);
            dragView.setBackground(handle);
            LayoutParams lp = new LayoutParams((int) (32 * density), (int) (4 * density));
            lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
            lp.topMargin = lp.bottomMargin = (int) (8 * density);
            addView(dragView, lp);
            setBackgroundColor(0xFFFFFFFF);
        }

        public View getDragView() {
            return dragView;
        }
    }

    public COUIBottomSheetDialog(Context context, int theme) {
        super(context, theme);
        panel = new Panel(getContext());
    }

    @Override
    public void setContentView(View view) {
        while (panel.getChildCount() > 1) {
            panel.removeViewAt(1);
        }
        panel.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(panel);
        View outside = findViewById(com.google.android.material.R.id.touch_outside);
        if (outside != null && outsideTouchListener != null) {
            outside.setOnTouchListener(outsideTouchListener);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResId, panel, false));
    }

    public void setOutSideViewTouchListener(View.OnTouchListener listener) {
        outsideTouchListener = listener;
        View outside = findViewById(com.google.android.material.R.id.touch_outside);
        if (outside != null) {
            outside.setOnTouchListener(listener);
        }
    }

    /** Shows or hides the drag handle. */
    public void O0(boolean show) {
        panel.getDragView().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public Panel getDragableLinearLayout() {
        return panel;
    }

    public Panel d1() {
        return panel;
    }

    /** The sheet's container (Material's design_bottom_sheet) holding the panel. */
    public View a1() {
        return findViewById(com.google.android.material.R.id.design_bottom_sheet);
    }

    /**
     * Whether a tap outside the sheet cancels it; K2(false) leaves outside taps to the listener
     * given to setOutSideViewTouchListener.
     */
    public void K2(boolean cancelOnOutsideTap) {
        setCanceledOnTouchOutside(cancelOnOutsideTap);
    }

    /** Sets the panel's background colour. */
    public void S2(int color) {
        panel.setBackgroundColor(color);
    }

    /** Dismisses; the stand-in has no closing animation to skip. */
    public void dismiss(boolean animate) {
        dismiss();
    }
}
