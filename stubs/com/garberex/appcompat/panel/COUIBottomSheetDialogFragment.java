// Stands in for the vendor UI library's COUIBottomSheetDialogFragment (com.garberex.appcompat), which no
// registry serves: Material's bottom sheet dialog fragment showing one panel page, the fragment given
// by a0 (set it before show). A COUIPanelFragment page's outside-touch, key and drag-down listeners
// go to the sheet's dialog.
package com.garberex.appcompat.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class COUIBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private Fragment mainPanel;

    /** Sets the panel page the sheet shows. */
    public void a0(Fragment panel) {
        mainPanel = panel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(View.generateViewId());
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mainPanel != null && savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(view.getId(), mainPanel).commitNow();
        }
        if (mainPanel instanceof COUIPanelFragment && getDialog() instanceof BottomSheetDialog) {
            COUIPanelFragment panel = (COUIPanelFragment) mainPanel;
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            dialog.setOnKeyListener(panel.getDialogOnKeyListener());
            View outside = dialog.findViewById(com.google.android.material.R.id.touch_outside);
            if (outside != null) {
                outside.setOnTouchListener(panel.getOutSideViewOnTouchListener());
            }
            dialog.getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN && panel.getPanelDragListener() != null) {
                        panel.getPanelDragListener().onDragWhileEditing();
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
        }
    }
}
