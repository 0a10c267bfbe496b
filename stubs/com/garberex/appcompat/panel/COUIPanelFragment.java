// Stands in for the vendor UI library's COUIPanelFragment (com.garberex.appcompat), which no
// registry serves: a fragment shown as one page of a bottom panel; it remembers whether it is the
// panel's first page. Its view is a drag handle, a toolbar and a content area (getDragView,
// getToolbar, getContentView); initView(view) is where a page fills them. The outside-touch, key
// and drag-down listeners it is given apply to the bottom sheet that shows it
// (COUIBottomSheetDialogFragment).
package com.garberex.appcompat.panel;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.toolbar.COUIToolbar;

public class COUIPanelFragment extends Fragment {
    private Boolean showOnFirstPanel = false;
    private View dragView;
    private COUIToolbar toolbar;
    private FrameLayout contentView;
    private View.OnTouchListener outSideViewOnTouchListener;
    private DialogInterface.OnKeyListener dialogOnKeyListener;
    private PanelDragListener panelDragListener;

    /** Told when the panel is dragged down to close; true keeps it open. */
    public interface PanelDragListener {
        boolean onDragWhileEditing();
    }

    public void setShowOnFirstPanel(Boolean show) {
        showOnFirstPanel = show;
    }

    public Boolean getShowOnFirstPanel() {
        return showOnFirstPanel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        float density = inflater.getContext().getResources().getDisplayMetrics().density;
        dragView = new View(inflater.getContext());
        dragView.setBackgroundColor(0x33000000);
        LinearLayout.LayoutParams handle = new LinearLayout.LayoutParams((int) (32 * density), (int) (4 * density));
        handle.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        handle.topMargin = handle.bottomMargin = (int) (8 * density);
        root.addView(dragView, handle);
        toolbar = new COUIToolbar(inflater.getContext());
        root.addView(toolbar);
        contentView = new FrameLayout(inflater.getContext());
        root.addView(contentView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /** Fills the page; called once its view is made. */
    public void initView(View panelView) {
    }

    public View getDragView() {
        return dragView;
    }

    public COUIToolbar getToolbar() {
        return toolbar;
    }

    public View getContentView() {
        return contentView;
    }

    public void setOutSideViewOnTouchListener(View.OnTouchListener listener) {
        outSideViewOnTouchListener = listener;
    }

    public View.OnTouchListener getOutSideViewOnTouchListener() {
        return outSideViewOnTouchListener;
    }

    public void setDialogOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialogOnKeyListener = listener;
    }

    public DialogInterface.OnKeyListener getDialogOnKeyListener() {
        return dialogOnKeyListener;
    }

    public void setPanelDragListener(PanelDragListener listener) {
        panelDragListener = listener;
    }

    public PanelDragListener getPanelDragListener() {
        return panelDragListener;
    }
}
