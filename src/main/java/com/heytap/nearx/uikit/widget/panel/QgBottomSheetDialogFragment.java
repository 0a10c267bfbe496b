/*
 * Hosts one or more stacked panel fragments inside a bottom sheet dialog, keeps the sheet's size
 * and behavior settings, and moves between panels with slide transactions on the child fragment
 * manager. Setters store values in fields, and onCreateDialog copies most of them into a freshly
 * built QgBottomSheetDialog; height and width also reach a live dialog at once. After
 * onViewCreated finds the panel container, initFragment commits the first panel, and later work
 * runs in runnables posted to that container so it happens after the pending layout and
 * transactions. mCurrentPanelFragment tracks the visible panel; each switch moves the dialog's
 * draggable layout, the drag, touch-outside and key listeners, and the onShow and onHide callbacks
 * to the new panel. Settings survive recreation through the Bundle written in onSaveInstanceState.
 */
package com.heytap.nearx.uikit.widget.panel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.panel.COUIBottomSheetBehavior;
import com.garberex.appcompat.panel.g_2;
import com.garberex.appcompat.panel.h;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nearme.play.app_common.R$anim;
import com.nearme.play.app_common.R$id;
import com.nearme.play.app_common.R$layout;
import com.nearme.play.app_common.R$style;
import com.nearme.play.uiwidget.QgPanelFragment;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * A BottomSheetDialogFragment whose dialog is always the QgBottomSheetDialog built in
 * onCreateDialog; most calls go to that dialog when it exists and only update fields otherwise.
 */
public class QgBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Stored and returned by its getter, with a default of 100 set in the constructor.
     */
    private long mAlphaAnimDuration;
    /**
     * Taken from the dialog in onCreateDialog; null until then, so setDraggable before that only
     * records the flag, which onCreateDialog applies later.
     */
    private BottomSheetBehavior<FrameLayout> mBehavior;
    /**
     * Null before onCreateDialog; dismiss, isShow and the setters check for null, but the
     * panel-switching methods assume it is set.
     */
    private QgBottomSheetDialog mBottomSheetDialog;
    /**
     * The panel now on screen; replaced only inside posted runnables, after the fragment
     * transactions that reveal the new panel have been queued.
     */
    private QgPanelFragment mCurrentPanelFragment;
    /**
     * Last known panel height in pixels, where 0 means unknown; onConfigurationChanged uses it to
     * clamp the dialog height and skips resizing while it is 0.
     */
    private int mCurrentPanelHeight;
    private View mDialogFragmentView;
    @ColorInt
    private int mFinalNavColorAfterDismiss;
    private InputMethodManager mInputMethodManager;
    private boolean mIsExecuteNavColorAnimAfterDismiss;
    /**
     * True while the fragment is being rebuilt from a saved Bundle, so initFragment skips a second
     * replace of a panel the child fragment manager already restored; cleared in initFragment's
     * posted runnable.
     */
    private boolean mIsSavedInstanceState;
    /**
     * Requested panel height; 0 means none was set, so the dialog keeps its own height and the
     * container wraps its content.
     */
    private int mPanelHeight;
    private int mPanelWidth;
    private ViewGroup mPanelContainer;
    private View mOutSideView;
    private boolean mSkipCollapsed;
    private boolean mFirstShowCollapsed;
    private static final String SAVE_PANEL_HEIGHT_KEY = "SAVE_PANEL_HEIGHT_KEY";
    private static final String SAVE_PANEL_WIDTH_KEY = "SAVE_PANEL_WIDTH_KEY";
    private static final String SAVE_DRAGGABLE_KEY = "SAVE_DRAGGABLE_KEY";
    private static final String SAVE_PEEK_HEIGHT_KEY = "SAVE_PEEK_HEIGHT_KEY";
    private static final String SAVE_SKIP_COLLAPSED_KEY = "SAVE_SKIP_COLLAPSED_KEY";
    private static final String SAVE_FIRST_SHOW_COLLAPSED_KEY = "SAVE_FIRST_SHOW_COLLAPSED_KEY";
    private static final String SAVE_CAN_PULL_UP_KEY = "SAVE_CAN_PULL_UP_KEY_DRAGGABLE_KEY";
    private static final String SAVE_IS_EXECUTE_NAV_COLOR_ANIM_AFTER_DISMISS_KEY = "SAVE_IS_EXECUTE_NAV_COLOR_ANIM_AFTER_DISMISS_KEY";
    private static final String SAVE_FINAL_NAV_COLOR_AFTER_DISMISS_KEY = "SAVE_FINAL_NAV_COLOR_AFTER_DISMISS_KEY";
    private static final String SAVE_SHOW_IN_MAX_HEIGHT_KEY = "SAVE_SHOW_IN_MAX_HEIGHT_KEY";
    private boolean mIsDraggable;
    private int mPeekHeight;
    private boolean mCanPullUp;
    private long mShowAnimationDuration;
    private long mDismissAnimationDuration;
    /**
     * Read on each ACTION_UP in the outside-touch listener, so changing it takes effect without
     * rebuilding the dialog.
     */
    private boolean mIsCanceledOnTouchOutside;
    private boolean mIsShowInMaxHeight;

    OnDismissListener mOnDismissListener;

    OnShowSheetDialogListener mOnShowSheetDialogListener;

    /**
     * Defaults here match the fallback values onCreateDialog uses when reading the Bundle, so a
     * restored fragment with missing keys behaves like a new one.
     */
    public QgBottomSheetDialogFragment() {
        TraceWeaver.i(101593);
        this.mAlphaAnimDuration = 100L;
        this.mIsSavedInstanceState = false;
        this.mPeekHeight = 0;
        this.mSkipCollapsed = true;
        this.mFirstShowCollapsed = false;
        this.mIsDraggable = true;
        this.mCanPullUp = true;
        this.mShowAnimationDuration = -1L;
        this.mDismissAnimationDuration = -1L;
        this.mIsCanceledOnTouchOutside = true;
        TraceWeaver.o(101593);
    }

    /**
     * Returns 0 when the fragment or its view is null, and also when the view has not been laid
     * out yet, because getHeight stays 0 until layout.
     */
    private int getFragmentHeight(Fragment fragment) {
        TraceWeaver.i(101662);
        int height = fragment != null && fragment.getView() != null ? fragment.getView().getHeight() : 0;
        TraceWeaver.o(101662);
        return height;
    }

    /**
     * Does nothing if onViewCreated did not obtain the input method manager or it reports no
     * active input; the window token comes from the given view.
     */
    private void hideKeyboard(View view) {
        TraceWeaver.i(101658);
        if (this.mInputMethodManager != null && this.mInputMethodManager.isActive()) {
            this.mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        TraceWeaver.o(101658);
    }

    /**
     * A 0 width or height leaves that dimension untouched on the dialog; a non-zero height is also
     * recorded as the current panel height so onConfigurationChanged can clamp it later.
     */
    private void initBottomSheetDialogSize() {
        TraceWeaver.i(101619);
        if (this.mPanelWidth != 0) {
            this.mBottomSheetDialog.setWidth(this.mPanelWidth);
        }
        if (this.mPanelHeight != 0) {
            this.mBottomSheetDialog.setHeight(this.mPanelHeight);
            this.setCurrentPanelHeight(this.mPanelHeight);
        }
        TraceWeaver.o(101619);
    }

    /**
     * Called from onViewCreated once mPanelContainer is known; it places the first panel and then
     * defers the touch and listener wiring until the posted runnable runs after layout.
     */
    private void initFragment() {
        TraceWeaver.i(101635);
        if (this.mCurrentPanelFragment != null) {
            // On recreation the child fragment manager has already restored the panel, so
            // replacing it again is skipped; commitNow applies the replace at once so the
            // callbacks below see the panel in place.
            if (!this.mIsSavedInstanceState) {
                this.getChildFragmentManager().beginTransaction().replace(R$id.first_panel_container, this.mCurrentPanelFragment).commitNow();
            }
            this.mCurrentPanelFragment.setShowOnFirstPanel(true);
            this.mCurrentPanelFragment.onAdd(true);
            // Sizes the container: wrap content unless max-height mode is on or a fixed panel
            // height was set.
            this.setUpViewHeight(this.mPanelContainer, this.mIsShowInMaxHeight);
        }
        // Posted so it runs after the dialog's views exist and layout is queued; the touch_outside
        // view is looked up inside the dialog, not the fragment view.
        this.mPanelContainer.post(new Runnable(){
             {
                TraceWeaver.i(101396);
                TraceWeaver.o(101396);
            }

            public void run() {
                TraceWeaver.i(101399);
                QgBottomSheetDialogFragment.this.mOutSideView = QgBottomSheetDialogFragment.this.mBottomSheetDialog.findViewById(R$id.touch_outside);
                if (QgBottomSheetDialogFragment.this.mOutSideView != null) {
                    QgBottomSheetDialogFragment.this.mOutSideView.setOnTouchListener(new View.OnTouchListener(){
                         {
                            TraceWeaver.i(101368);
                            TraceWeaver.o(101368);
                        }

                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            TraceWeaver.i(101372);
                            // Action 1 is MotionEvent.ACTION_UP: the dialog closes on finger lift
                            // when outside cancel is enabled and the fragment is cancelable, and
                            // returning true consumes every touch so the sheet's own outside
                            // handling never sees it.
                            if (motionEvent != null && motionEvent.getAction() == 1 && QgBottomSheetDialogFragment.this.mIsCanceledOnTouchOutside && QgBottomSheetDialogFragment.this.isCancelable()) {
                                QgBottomSheetDialogFragment.this.mBottomSheetDialog.dismiss();
                            }
                            TraceWeaver.o(101372);
                            return true;
                        }
                    });
                }
                // The restore flag is needed only for the first placement, so it is cleared once
                // that has happened.
                QgBottomSheetDialogFragment.this.mIsSavedInstanceState = false;
                // Passing a null panel is allowed; setPanelListener ignores it and leaves the
                // dialog's listeners as they were.
                QgBottomSheetDialogFragment.this.setPanelListener(QgBottomSheetDialogFragment.this.mCurrentPanelFragment);
                if (QgBottomSheetDialogFragment.this.mCurrentPanelFragment == null) {
                    TraceWeaver.o(101399);
                    return;
                }
                // The first panel passes false here, while panel switches pass true.
                QgBottomSheetDialogFragment.this.mBottomSheetDialog.setDragableLinearLayout(QgBottomSheetDialogFragment.this.mCurrentPanelFragment.getDraggableLinearLayout(), false);
                QgBottomSheetDialogFragment.this.mCurrentPanelFragment.onShow(true);
                TraceWeaver.o(101399);
            }
        });
        TraceWeaver.o(101635);
    }

    /**
     * Reveals a new panel over the current one: it adds the panel if it is not already in the
     * child fragment manager, then hides the current panel and shows the new one in a back-stack
     * entry, and swaps mCurrentPanelFragment in a posted runnable.
     */
    private void preShowPanel(final QgPanelFragment qgPanelFragment) {
        TraceWeaver.i(101654);
        // Checking both the fragment list and isAdded avoids adding the same panel twice when it
        // was shown before and is now hidden.
        if (!(this.getChildFragmentManager().getFragments().contains(qgPanelFragment) || qgPanelFragment.isAdded())) {
            // commit is asynchronous, so this add and the show below run later in queue order;
            // onAdd(false) is therefore called before the panel is actually attached.
            this.getChildFragmentManager().beginTransaction().setCustomAnimations(R$anim.coui_open_slide_enter, R$anim.coui_open_slide_exit, R$anim.coui_close_slide_enter, R$anim.coui_close_slide_exit).hide(this.mCurrentPanelFragment).add(R$id.first_panel_container, qgPanelFragment).commit();
            qgPanelFragment.onAdd(false);
        }
        // Added to the back stack so popping it hides the new panel and shows the previous one
        // again with the close-slide animations.
        this.getChildFragmentManager().beginTransaction().setCustomAnimations(R$anim.coui_open_slide_enter, R$anim.coui_open_slide_exit, R$anim.coui_close_slide_enter, R$anim.coui_close_slide_exit).hide(this.mCurrentPanelFragment).show(qgPanelFragment).addToBackStack(null).commit();
        // The adjust-resize helper is optional; when present it gets the outgoing panel's
        // draggable layout.
        if (this.mBottomSheetDialog.getAdjustResizeHelper() != null) {
            this.mBottomSheetDialog.getAdjustResizeHelper().recoveryScrollingParentViewPaddingBottom(this.mCurrentPanelFragment.getDraggableLinearLayout());
        }
        // Runs after the queued transactions, so the outgoing panel's onHide and the incoming
        // panel's onShow(false) bracket the visible change, and the dialog's draggable layout and
        // listeners move to the new panel.
        this.mPanelContainer.post(new Runnable(){
             {
                TraceWeaver.i(101493);
                TraceWeaver.o(101493);
            }

            public void run() {
                TraceWeaver.i(101497);
                // The outgoing panel is told whether it was the first panel, from the flag set
                // when it was shown first.
                QgBottomSheetDialogFragment.this.mCurrentPanelFragment.onHide(QgBottomSheetDialogFragment.this.mCurrentPanelFragment.getShowOnFirstPanel());
                QgBottomSheetDialogFragment.this.mCurrentPanelFragment = qgPanelFragment;
                QgBottomSheetDialogFragment.this.mBottomSheetDialog.setDragableLinearLayout(QgBottomSheetDialogFragment.this.mCurrentPanelFragment.getDraggableLinearLayout(), true);
                QgBottomSheetDialogFragment.this.mCurrentPanelFragment.onShow(false);
                QgBottomSheetDialogFragment.this.setPanelListener(QgBottomSheetDialogFragment.this.mCurrentPanelFragment);
                TraceWeaver.o(101497);
            }
        });
        TraceWeaver.o(101654);
    }

    /**
     * These three setters forward to the dialog only when it exists, so calls made before
     * onCreateDialog are lost rather than deferred.
     */
    private void setDialogOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        TraceWeaver.i(101683);
        if (this.mBottomSheetDialog != null) {
            this.mBottomSheetDialog.setOnKeyListener(onKeyListener);
        }
        TraceWeaver.o(101683);
    }

    private void setOnTouchOutSideViewListener(View.OnTouchListener onTouchListener) {
        TraceWeaver.i(101677);
        if (this.mBottomSheetDialog != null) {
            this.mBottomSheetDialog.setOutSideViewTouchListener(onTouchListener);
        }
        TraceWeaver.o(101677);
    }

    /**
     * The listener is passed on only when the behavior is a COUIBottomSheetBehavior; a plain
     * material behavior gets nothing.
     */
    private void setPanelDragListener(g_2 dragPanelListener) {
        TraceWeaver.i(101680);
        if (this.mBottomSheetDialog != null && this.mBottomSheetDialog.getBehavior() instanceof COUIBottomSheetBehavior) {
            ((COUIBottomSheetBehavior)this.mBottomSheetDialog.getBehavior()).J(dragPanelListener);
        }
        TraceWeaver.o(101680);
    }

    /**
     * Each panel supplies its own drag, touch-outside and key listeners, and every panel switch
     * calls this so the dialog uses the visible panel's listeners.
     */
    private void setPanelListener(QgPanelFragment qgPanelFragment) {
        TraceWeaver.i(101673);
        if (qgPanelFragment != null) {
            this.setPanelDragListener(qgPanelFragment.getDragPanelListener());
            this.setOnTouchOutSideViewListener(qgPanelFragment.getOutSideViewOnTouchListener());
            this.setDialogOnKeyListener(qgPanelFragment.getDialogOnKeyListener());
        }
        TraceWeaver.o(101673);
    }

    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT and -1 is MATCH_PARENT; for example,
     * isShowInMaxHeight false and mPanelHeight 0 gives -2, while a set height of 800 gives -1 so
     * the container fills the sized dialog.
     */
    private void setUpViewHeight(View view, boolean isShowInMaxHeight) {
        TraceWeaver.i(101669);
        if (view != null) {
            int height = !isShowInMaxHeight && this.mPanelHeight == 0 ? -2 : -1;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
        TraceWeaver.o(101669);
    }

    /**
     * Steps back one position in the child fragment list from the current panel, for example from
     * index 2 to index 1; if the current panel is at index 0 or not found, no panels change and
     * only the keyboard hiding and cancelable toggling below take place.
     */
    public void backToFirstPanel() {
        TraceWeaver.i(101643);
        if (this.mCurrentPanelFragment != null) {
            // The dialog is made not cancelable for the length of the switch and made cancelable
            // again by the second posted runnable.
            this.setCancelable(false);
            this.hideKeyboard(this.mDialogFragmentView);
            // The list index is captured once and reused in the posted runnable, so the runnable
            // reaches the same previous panel that the transaction showed.
            final int currentIndex = this.getChildFragmentManager().getFragments().indexOf(this.mCurrentPanelFragment);
            // The cast assumes every child fragment in this list is a QgPanelFragment; commitNow
            // makes the show and hide happen before this method returns.
            if (currentIndex > 0) {
                QgPanelFragment qgPanelFragment = (QgPanelFragment)this.getChildFragmentManager().getFragments().get(currentIndex - 1);
                this.getChildFragmentManager().beginTransaction().setCustomAnimations(R$anim.coui_close_slide_enter, R$anim.coui_close_slide_exit).show(qgPanelFragment).hide(this.mCurrentPanelFragment).commitNow();
            }
            if (this.mBottomSheetDialog.getAdjustResizeHelper() != null) {
                this.mBottomSheetDialog.getAdjustResizeHelper().recoveryScrollingParentViewPaddingBottom(this.mCurrentPanelFragment.getDraggableLinearLayout());
            }
            // Swaps mCurrentPanelFragment to the shown panel after the transaction: it hides the
            // old panel, moves the draggable layout and listeners, and calls onShow with the
            // revealed panel's first-panel flag.
            this.mPanelContainer.post(new Runnable(){
                 {
                    TraceWeaver.i(101427);
                    TraceWeaver.o(101427);
                }

                public void run() {
                    TraceWeaver.i(101432);
                    if (currentIndex > 0) {
                        QgBottomSheetDialogFragment.this.mCurrentPanelFragment.onHide(false);
                        QgBottomSheetDialogFragment.this.mCurrentPanelFragment = (QgPanelFragment)QgBottomSheetDialogFragment.this.getChildFragmentManager().getFragments().get(currentIndex - 1);
                        QgBottomSheetDialogFragment.this.mBottomSheetDialog.setDragableLinearLayout(QgBottomSheetDialogFragment.this.mCurrentPanelFragment.getDraggableLinearLayout(), true);
                        QgBottomSheetDialogFragment.this.mCurrentPanelFragment.onShow(QgBottomSheetDialogFragment.this.mCurrentPanelFragment.getShowOnFirstPanel());
                        QgBottomSheetDialogFragment.this.setPanelListener(QgBottomSheetDialogFragment.this.mCurrentPanelFragment);
                    }
                    TraceWeaver.o(101432);
                }
            });
            // Posted after the swap runnable, so the main-thread queue runs it second and cancel
            // becomes possible again only after the panel state is updated.
            this.mPanelContainer.post(new Runnable(){
                 {
                    TraceWeaver.i(101462);
                    TraceWeaver.o(101462);
                }

                public void run() {
                    TraceWeaver.i(101468);
                    QgBottomSheetDialogFragment.this.setCancelable(true);
                    TraceWeaver.o(101468);
                }
            });
        }
        TraceWeaver.o(101643);
    }

    /**
     * Goes through the dialog's own dismiss when the dialog exists; the fragment's dismiss is used
     * only when no dialog was built.
     */
    public void dismiss() {
        TraceWeaver.i(101703);
        if (this.mBottomSheetDialog != null) {
            this.mBottomSheetDialog.dismiss();
        } else {
            super.dismiss();
        }
        TraceWeaver.o(101703);
    }

    /**
     * Ignored when no dialog exists yet.
     */
    public void doFeedbackAnimation() {
        TraceWeaver.i(101664);
        if (this.mBottomSheetDialog != null) {
            this.mBottomSheetDialog.doFeedbackAnimation();
        }
        TraceWeaver.o(101664);
    }

    public long getAlphaAnimDuration() {
        TraceWeaver.i(101717);
        long alphaAnimDuration = this.mAlphaAnimDuration;
        TraceWeaver.o(101717);
        return alphaAnimDuration;
    }

    public QgBottomSheetDialog getBottomSheetDialog() {
        TraceWeaver.i(101725);
        QgBottomSheetDialog qgBottomSheetDialog = this.mBottomSheetDialog;
        TraceWeaver.o(101725);
        return qgBottomSheetDialog;
    }

    /**
     * Set from a fixed height in initBottomSheetDialogSize or from a measured panel height in
     * setPanelFragment.
     */
    int getCurrentPanelHeight() {
        TraceWeaver.i(101697);
        int currentPanelHeight = this.mCurrentPanelHeight;
        TraceWeaver.o(101697);
        return currentPanelHeight;
    }

    public int getPeekheight() {
        TraceWeaver.i(101689);
        int peekHeight = this.mPeekHeight;
        TraceWeaver.o(101689);
        return peekHeight;
    }

    public boolean isFirstShowCollapsed() {
        TraceWeaver.i(101694);
        boolean firstShowCollapsed = this.mFirstShowCollapsed;
        TraceWeaver.o(101694);
        return firstShowCollapsed;
    }

    /**
     * Prefers the custom dialog, then whatever getDialog returns, and reports false when neither
     * exists.
     */
    public boolean isShow() {
        TraceWeaver.i(101705);
        boolean showing;
        if (this.mBottomSheetDialog != null) {
            showing = this.mBottomSheetDialog.isShowing();
            TraceWeaver.o(101705);
            return showing;
        }
        if (this.getDialog() != null) {
            showing = this.getDialog().isShowing();
            TraceWeaver.o(101705);
            return showing;
        }
        TraceWeaver.o(101705);
        return false;
    }

    public boolean isSkipCollapsed() {
        TraceWeaver.i(101693);
        boolean skipCollapsed = this.mSkipCollapsed;
        TraceWeaver.o(101693);
        return skipCollapsed;
    }

    /**
     * Skipped until a panel height is known; otherwise the dialog height is capped at the maximum
     * computed for the new configuration.
     */
    public void onConfigurationChanged(Configuration configuration) {
        TraceWeaver.i(101626);
        super.onConfigurationChanged(configuration);
        if (this.mBottomSheetDialog != null && this.mCurrentPanelHeight != 0) {
            // Worked example: a current panel height of 1200 with a returned maximum of 900 sets
            // the dialog to 900, and a later change that returns 1400 sets it back to 1200.
            int maxHeight = h.g(this.getContext(), configuration);
            this.mBottomSheetDialog.setHeight(Math.min(this.mCurrentPanelHeight, maxHeight));
            this.mBottomSheetDialog.updateLayoutWhileConfigChange(configuration);
        }
        TraceWeaver.o(101626);
    }

    /**
     * Builds the dialog, restores the saved sheet settings, then pushes every stored setting into
     * the dialog, so setters that only store a field must be called before this runs.
     */
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        TraceWeaver.i(101613);
        // The dialog uses the activity as its context and the DefaultBottomSheetDialog style; the
        // calls below dereference it without a null check.
        if (this.getActivity() != null) {
            this.mBottomSheetDialog = new QgBottomSheetDialog(this.getActivity(), R$style.DefaultBottomSheetDialog);
        }
        // Width and height are not read here; onViewCreated restores them. The fallback values
        // match the constructor defaults.
        if (bundle != null) {
            this.mIsSavedInstanceState = true;
            this.mIsDraggable = bundle.getBoolean(SAVE_DRAGGABLE_KEY, true);
            this.mPeekHeight = bundle.getInt(SAVE_PEEK_HEIGHT_KEY, 0);
            this.mSkipCollapsed = bundle.getBoolean(SAVE_SKIP_COLLAPSED_KEY, true);
            this.mFirstShowCollapsed = bundle.getBoolean(SAVE_FIRST_SHOW_COLLAPSED_KEY, false);
            this.mCanPullUp = bundle.getBoolean(SAVE_CAN_PULL_UP_KEY, true);
            this.mIsExecuteNavColorAnimAfterDismiss = bundle.getBoolean(SAVE_IS_EXECUTE_NAV_COLOR_ANIM_AFTER_DISMISS_KEY, false);
            this.mFinalNavColorAfterDismiss = bundle.getInt(SAVE_FINAL_NAV_COLOR_AFTER_DISMISS_KEY, 0);
            this.mIsShowInMaxHeight = bundle.getBoolean(SAVE_SHOW_IN_MAX_HEIGHT_KEY, false);
        }
        this.mBottomSheetDialog.setShowInDialogFragment(true);
        this.mBottomSheetDialog.setPeekHeight(this.mPeekHeight);
        this.mBottomSheetDialog.setSkipCollapsed(this.mSkipCollapsed);
        this.mBottomSheetDialog.setFirstShowCollapsed(this.mFirstShowCollapsed);
        this.mBottomSheetDialog.setCanPullUp(this.mCanPullUp);
        this.mBottomSheetDialog.setExecuteNavColorAnimAfterDismiss(this.mIsExecuteNavColorAnimAfterDismiss);
        this.mBottomSheetDialog.setFinalNavColorAfterDismiss(this.mFinalNavColorAfterDismiss);
        this.mBottomSheetDialog.setIsShowInMaxHeight(this.mIsShowInMaxHeight);
        // Applies the stored width and height if either is non-zero; on recreation they are still
        // 0 here until onViewCreated restores them and calls this again.
        this.initBottomSheetDialogSize();
        // Takes the behavior from the dialog, which it owns, and applies the drag flag;
        // setDraggable and onStart later work through this reference.
        this.mBehavior = this.mBottomSheetDialog.getBehavior();
        this.mBehavior.setDraggable(this.mIsDraggable);
        // Relays the dialog's show event to the optional listener; the listener is read when the
        // event fires, so it can be set after the dialog is created.
        this.mBottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener(){
             {
                TraceWeaver.i(101337);
                TraceWeaver.o(101337);
            }

            public void onShow(DialogInterface dialogInterface) {
                TraceWeaver.i(101343);
                if (QgBottomSheetDialogFragment.this.mOnShowSheetDialogListener != null) {
                    QgBottomSheetDialogFragment.this.mOnShowSheetDialogListener.onShow();
                }
                TraceWeaver.o(101343);
            }
        });
        QgBottomSheetDialog qgBottomSheetDialog = this.mBottomSheetDialog;
        TraceWeaver.o(101613);
        return qgBottomSheetDialog;
    }

    /**
     * The layout choice is fixed at inflation, so setIsShowInMaxHeight must be called before the
     * view is created for it to affect this.
     */
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        TraceWeaver.i(101622);
        this.mDialogFragmentView = this.mIsShowInMaxHeight ? View.inflate(this.getActivity(), R$layout.coui_bottom_sheet_dialog_max_height, null) : View.inflate(this.getActivity(), R$layout.coui_bottom_sheet_dialog, null);
        View view = this.mDialogFragmentView;
        TraceWeaver.o(101622);
        return view;
    }

    /**
     * Gives the current panel onAbandon with its first-panel flag, clears the dialog's key and
     * touch-outside listeners, and fires the dismiss callback only when the dialog exists.
     */
    public void onDestroyView() {
        TraceWeaver.i(101670);
        super.onDestroyView();
        if (this.mCurrentPanelFragment != null) {
            this.mCurrentPanelFragment.onAbandon(this.mCurrentPanelFragment.getShowOnFirstPanel());
        }
        if (this.mBottomSheetDialog != null) {
            this.mBottomSheetDialog.setOnKeyListener(null);
            this.mBottomSheetDialog.setOutSideViewTouchListener(null);
            if (this.mOnDismissListener != null) {
                this.mOnDismissListener.OnDismiss();
            }
        }
        // Passes null where setPanelDragListener passes the panel's drag listener.
        if (this.mBehavior instanceof COUIBottomSheetBehavior) {
            ((COUIBottomSheetBehavior)this.mBehavior).J(null);
        }
        TraceWeaver.o(101670);
    }

    /**
     * Writes panel height and width along with the settings onCreateDialog restores; height and
     * width are read back in onViewCreated instead.
     */
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        TraceWeaver.i(101665);
        super.onSaveInstanceState(bundle);
        bundle.putInt(SAVE_PANEL_HEIGHT_KEY, this.mPanelHeight);
        bundle.putInt(SAVE_PANEL_WIDTH_KEY, this.mPanelWidth);
        bundle.putBoolean(SAVE_DRAGGABLE_KEY, this.mIsDraggable);
        bundle.putInt(SAVE_PEEK_HEIGHT_KEY, this.mPeekHeight);
        bundle.putBoolean(SAVE_SKIP_COLLAPSED_KEY, this.mSkipCollapsed);
        bundle.putBoolean(SAVE_FIRST_SHOW_COLLAPSED_KEY, this.mFirstShowCollapsed);
        bundle.putBoolean(SAVE_CAN_PULL_UP_KEY, this.mCanPullUp);
        bundle.putBoolean(SAVE_IS_EXECUTE_NAV_COLOR_ANIM_AFTER_DISMISS_KEY, this.mIsExecuteNavColorAnimAfterDismiss);
        bundle.putInt(SAVE_FINAL_NAV_COLOR_AFTER_DISMISS_KEY, this.mFinalNavColorAfterDismiss);
        bundle.putBoolean(SAVE_SHOW_IN_MAX_HEIGHT_KEY, this.mIsShowInMaxHeight);
        TraceWeaver.o(101665);
    }

    /**
     * The callback is added only for a COUIBottomSheetBehavior.
     */
    public void onStart() {
        TraceWeaver.i(101661);
        super.onStart();
        if (this.mBehavior instanceof COUIBottomSheetBehavior) {
            this.mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback(){
                 {
                    TraceWeaver.i(101519);
                    TraceWeaver.o(101519);
                }

                public void onSlide(@NonNull View view, float slideOffset) {
                    TraceWeaver.i(101530);
                    TraceWeaver.o(101530);
                }

                public void onStateChanged(@NonNull View view, int newState) {
                    TraceWeaver.i(101523);
                    // 5 is BottomSheetBehavior.STATE_HIDDEN; dismissAllowingStateLoss closes the
                    // fragment even when the hide ends after the state has been saved.
                    if (newState == 5) {
                        QgBottomSheetDialogFragment.this.dismissAllowingStateLoss();
                    }
                    // 2 is BottomSheetBehavior.STATE_SETTLING; the keyboard is hidden while the
                    // sheet settles only when D() returns true.
                    if (newState == 2 && ((COUIBottomSheetBehavior)QgBottomSheetDialogFragment.this.mBehavior).D()) {
                        QgBottomSheetDialogFragment.this.hideKeyboard(QgBottomSheetDialogFragment.this.mDialogFragmentView);
                    }
                    TraceWeaver.o(101523);
                }
            });
        }
        TraceWeaver.o(101661);
    }

    /**
     * Finds the panel container in the inflated view; if that view has no first_panel_container,
     * the restore and initFragment below are skipped.
     */
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        TraceWeaver.i(101624);
        super.onViewCreated(view, bundle);
        if (this.getActivity() != null) {
            // "input_method" is Context.INPUT_METHOD_SERVICE; without an activity the manager
            // stays null and hideKeyboard does nothing.
            this.mInputMethodManager = (InputMethodManager)this.getActivity().getSystemService("input_method");
        }
        this.mPanelContainer = (ViewGroup)this.mDialogFragmentView.findViewById(R$id.first_panel_container);
        if (this.mPanelContainer != null) {
            if (bundle != null) {
                this.mIsSavedInstanceState = true;
                this.mPanelHeight = bundle.getInt(SAVE_PANEL_HEIGHT_KEY, 0);
                this.mPanelWidth = bundle.getInt(SAVE_PANEL_WIDTH_KEY, 0);
                // Applies the restored size to the dialog already built in onCreateDialog, which
                // ran before this restore.
                this.initBottomSheetDialogSize();
            }
            // Runs on every view creation, fresh or restored; the restore flag set above only
            // controls whether the first panel is replaced again.
            this.initFragment();
        }
        TraceWeaver.o(101624);
    }

    /**
     * Ignored for a null panel or before the container exists; the keyboard is hidden before the
     * switch, and the resize helper, when present, is told first not to play its hide-keyboard
     * animation.
     */
    public void replacePanelFragment(QgPanelFragment qgPanelFragment) {
        TraceWeaver.i(101650);
        if (qgPanelFragment != null && this.mPanelContainer != null) {
            if (this.mBottomSheetDialog.getAdjustResizeHelper() != null) {
                this.mBottomSheetDialog.getAdjustResizeHelper().setIgnoreHideKeyboardAnim(true);
            }
            this.hideKeyboard(this.mDialogFragmentView);
            this.preShowPanel(qgPanelFragment);
        }
        TraceWeaver.o(101650);
    }

    public void setAlphaAnimDuration(long alphaAnimDuration) {
        TraceWeaver.i(101714);
        this.mAlphaAnimDuration = alphaAnimDuration;
        TraceWeaver.o(101714);
    }

    /**
     * Also pushed to a live dialog, unlike peek height and the collapse flags, which only reach
     * the dialog in onCreateDialog.
     */
    public void setCanPullUp(boolean canPullUp) {
        TraceWeaver.i(101701);
        this.mCanPullUp = canPullUp;
        if (this.mBottomSheetDialog != null) {
            this.mBottomSheetDialog.setCanPullUp(canPullUp);
        }
        TraceWeaver.o(101701);
    }

    /**
     * Package-private so related panel code can record a measured height that
     * onConfigurationChanged later clamps.
     */
    void setCurrentPanelHeight(int currentPanelHeight) {
        TraceWeaver.i(101698);
        this.mCurrentPanelHeight = currentPanelHeight;
        TraceWeaver.o(101698);
    }

    public void setDismissAnimationDuration(long dismissAnimationDuration) {
        TraceWeaver.i(101727);
        this.mDismissAnimationDuration = dismissAnimationDuration;
        TraceWeaver.o(101727);
    }

    /**
     * A repeated value does nothing; a new value reaches the behavior at once if it exists, or is
     * applied in onCreateDialog.
     */
    public void setDraggable(boolean isDraggable) {
        TraceWeaver.i(101699);
        if (this.mIsDraggable != isDraggable) {
            this.mIsDraggable = isDraggable;
            if (this.mBehavior != null) {
                this.mBehavior.setDraggable(isDraggable);
            }
        }
        TraceWeaver.o(101699);
    }

    /**
     * Updated on the live dialog only when getDialog returns a QgBottomSheetDialog; otherwise
     * onCreateDialog applies the field.
     */
    public void setExecuteNavColorAnimAfterDismiss(boolean isExecuteNavColorAnimAfterDismiss) {
        TraceWeaver.i(101710);
        this.mIsExecuteNavColorAnimAfterDismiss = isExecuteNavColorAnimAfterDismiss;
        if (this.getDialog() instanceof QgBottomSheetDialog) {
            ((QgBottomSheetDialog)this.getDialog()).setExecuteNavColorAnimAfterDismiss(isExecuteNavColorAnimAfterDismiss);
        }
        TraceWeaver.o(101710);
    }

    public void setFinalNavColorAfterDismiss(@ColorInt int finalNavColorAfterDismiss) {
        TraceWeaver.i(101711);
        this.mFinalNavColorAfterDismiss = finalNavColorAfterDismiss;
        if (this.getDialog() instanceof QgBottomSheetDialog) {
            ((QgBottomSheetDialog)this.getDialog()).setFinalNavColorAfterDismiss(finalNavColorAfterDismiss);
        }
        TraceWeaver.o(101711);
    }

    /**
     * Only stored; it reaches the dialog in onCreateDialog, so it must be set before the dialog is
     * created.
     */
    public void setFirstShowCollapsed(boolean firstShowCollapsed) {
        TraceWeaver.i(101695);
        this.mFirstShowCollapsed = firstShowCollapsed;
        TraceWeaver.o(101695);
    }

    /**
     * Re-applies the size to an existing dialog, and re-sizes the container when a panel is
     * present so a non-zero height switches it to match parent.
     */
    public void setHeight(int panelHeight) {
        TraceWeaver.i(101718);
        this.mPanelHeight = panelHeight;
        if (this.mBottomSheetDialog != null) {
            this.initBottomSheetDialogSize();
        }
        if (this.mCurrentPanelFragment != null) {
            this.setUpViewHeight(this.mPanelContainer, this.mIsShowInMaxHeight);
        }
        TraceWeaver.o(101718);
    }

    /**
     * Checked together with isCancelable, so a non-cancelable fragment still ignores outside taps.
     */
    public void setIsCanceledOnTouchOutSide(boolean isCanceledOnTouchOutside) {
        TraceWeaver.i(101731);
        this.mIsCanceledOnTouchOutside = isCanceledOnTouchOutside;
        TraceWeaver.o(101731);
    }

    /**
     * Read by onCreateView to pick the layout and by onCreateDialog, so it has to be set before
     * the fragment is shown.
     */
    public void setIsShowInMaxHeight(boolean isShowInMaxHeight) {
        TraceWeaver.i(101631);
        this.mIsShowInMaxHeight = isShowInMaxHeight;
        TraceWeaver.o(101631);
    }

    /**
     * Becomes the first panel placed by initFragment; show creates an empty QgPanelFragment when
     * none was set.
     */
    public void setMainPanelFragment(QgPanelFragment qgPanelFragment) {
        TraceWeaver.i(101602);
        this.mCurrentPanelFragment = qgPanelFragment;
        TraceWeaver.o(101602);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        TraceWeaver.i(101730);
        this.mOnDismissListener = onDismissListener;
        TraceWeaver.o(101730);
    }

    public void setOnShowSheetDialogListener(OnShowSheetDialogListener onShowSheetDialogListener) {
        TraceWeaver.i(101733);
        this.mOnShowSheetDialogListener = onShowSheetDialogListener;
        TraceWeaver.o(101733);
    }

    /**
     * Makes the given panel current immediately and hands its draggable layout to the dialog; the
     * showOnFirstPanel argument is not read here.
     */
    void setPanelFragment(final QgPanelFragment qgPanelFragment, Boolean showOnFirstPanel) {
        TraceWeaver.i(101667);
        this.mCurrentPanelFragment = qgPanelFragment;
        this.mBottomSheetDialog.setDragableLinearLayout(qgPanelFragment.getDraggableLinearLayout(), true);
        // Posted because the panel's view height stays 0 until layout; the measured value then
        // becomes the height onConfigurationChanged clamps.
        this.mPanelContainer.post(new Runnable(){
             {
                TraceWeaver.i(101548);
                TraceWeaver.o(101548);
            }

            public void run() {
                TraceWeaver.i(101552);
                QgBottomSheetDialogFragment.this.mCurrentPanelHeight = QgBottomSheetDialogFragment.this.getFragmentHeight(qgPanelFragment);
                TraceWeaver.o(101552);
            }
        });
        this.setUpViewHeight(this.mPanelContainer, this.mIsShowInMaxHeight);
        TraceWeaver.o(101667);
    }

    /**
     * Only stored; onCreateDialog passes it to the dialog.
     */
    public void setPeekHeight(int peekHeight) {
        TraceWeaver.i(101687);
        this.mPeekHeight = peekHeight;
        TraceWeaver.o(101687);
    }

    public void setShowAnimationDuration(long showAnimationDuration) {
        TraceWeaver.i(101729);
        this.mShowAnimationDuration = showAnimationDuration;
        TraceWeaver.o(101729);
    }

    /**
     * Only stored, like peek height; it reaches the dialog when onCreateDialog runs.
     */
    public void setSkipCollapsed(boolean skipCollapsed) {
        TraceWeaver.i(101691);
        this.mSkipCollapsed = skipCollapsed;
        TraceWeaver.o(101691);
    }

    /**
     * Re-applies the size to an existing dialog; a width of 0 leaves the dialog's width as it was.
     */
    public void setWidth(int panelWidth) {
        TraceWeaver.i(101722);
        this.mPanelWidth = panelWidth;
        if (this.mBottomSheetDialog != null) {
            this.initBottomSheetDialogSize();
        }
        TraceWeaver.o(101722);
    }

    /**
     * A second call while the fragment is already added is ignored, so the dialog is never shown
     * twice.
     */
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        TraceWeaver.i(101606);
        if (!this.isAdded()) {
            if (this.mCurrentPanelFragment == null) {
                this.mCurrentPanelFragment = new QgPanelFragment();
            }
            super.show(fragmentManager, tag);
        }
        TraceWeaver.o(101606);
    }

    /**
     * Called from the dialog's show listener each time the dialog is shown.
     */
    public static interface OnShowSheetDialogListener {
        public void onShow();
    }

    /**
     * Called from onDestroyView when the dialog exists, after the panel's onAbandon.
     */
    public static interface OnDismissListener {
        public void OnDismiss();
    }

}
