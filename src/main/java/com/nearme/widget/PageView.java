/*
 * Switches one frame among up to four page states (content, loading, load error and no data) by
 * keeping each state's child index in a field and calling setDisplayedChild on it. Each setter
 * replaces the view for its state at its saved position, or appends it and records the new last
 * index on the first call. The show methods go through isAllow, which refuses an unset index or
 * one already on screen. A top margin stored by setLoadViewMarginTop is applied to the loading,
 * error and no-data views, both those already added and those set later. A click on an error view
 * passed as a View shows the loading view before calling the retry listener.
 */
package com.nearme.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import com.nearme.widget.base.ILoadView;

import res.NetworkStatusStrings;

public class PageView extends ViewAnimator implements ILoadView {
    /**
     * Marks a state whose view has not been set; -1 is never a real child position.
     */
    protected static final int ERROR_INDEX = -1;
    /**
     * Child position of each state view. Each stays at ERROR_INDEX until its setter first runs;
     * later setters remove and re-add at the same position, so the saved positions of the other
     * states stay valid.
     */
    protected int mIndexContent = ERROR_INDEX;
    protected int mIndexNoData = ERROR_INDEX;
    protected int mIndexLoading = ERROR_INDEX;
    protected int mIndexLoadError = ERROR_INDEX;


    /**
     * Top margin in pixels for the three status views. A value of 0 leaves the caller's own params
     * margin alone.
     */
    private int mMarginTop = 0;

    private View.OnClickListener mOnClickRetryListener = null;

    /**
     * Returns false and changes nothing when the index is ERROR_INDEX or out of range, because
     * getChildAt gives null then. It also returns false when the params are not FrameLayout
     * params. Only the params object is changed; no layout request is made here.
     */
    private boolean setChildMarginTop(int childIndex, int top) {
        View child = getChildAt(childIndex);
        if (child != null) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) lp).topMargin = top;
                return true;
            }
        }

        return false;
    }

    public PageView(Context context) {
        super(context);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picks the text from device state in a fixed order. Airplane mode wins, so with airplane mode
     * on and no SIM the airplane message is returned. Otherwise any SIM state other than absent,
     * including unknown or locked, gives the not-connected message, and only an absent SIM gives
     * the no-SIM message.
     */
    public String getNetworkUnconnectedDes() {
        ContentResolver resolver = getContext().getContentResolver();
        int airplaneModeStatus = Settings.System.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0);
        TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = manager.getSimState();
        if (airplaneModeStatus == 1) {
            return getContext().getString(NetworkStatusStrings.airplaneModeOn);
        }

        if (simState != TelephonyManager.SIM_STATE_ABSENT) {
            return getContext().getString(NetworkStatusStrings.networkUnconnected);
        }

        return getContext().getString(NetworkStatusStrings.noSimCard);
    }

    /**
     * Guards every show method: an unset state is ignored, and a state already displayed is not
     * selected again.
     */
    protected boolean isAllow(int index) {
        return -1 != index && index != getDisplayedChild();
    }

    public boolean isErrorViewShowing() {
        return mIndexLoadError != ERROR_INDEX && mIndexLoadError == getDisplayedChild();
    }

    /**
     * Removing first and inserting at the saved position keeps the child order. With content at 0
     * and loading at 1, replacing content removes 0, so loading briefly becomes 0. The new view is
     * then inserted at 0, and loading is back at 1.
     */
    @Override
    public void setContentView(View view, FrameLayout.LayoutParams lp) {
        if (mIndexContent != ERROR_INDEX) {
            removeViewAt(mIndexContent);
        }
        // Missing params default to filling the whole frame. Content gets no top margin, unlike
        // the status views.
        if (lp == null){
            lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }

        if (mIndexContent != ERROR_INDEX) {
            addView(view, mIndexContent, lp);
        } else {
            addView(view, lp);
            // On the first call the view was appended, so its index is the last one.
            mIndexContent = getChildCount() - 1;
        }
    }

    @Override
    public void setContentView(int layoutRes, FrameLayout.LayoutParams lp) {
        if (mIndexContent != ERROR_INDEX) {
            removeViewAt(mIndexContent);
        }
        
        View view = View.inflate(getContext(), layoutRes, null);
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }

        if (mIndexContent != ERROR_INDEX) {
            addView(view, mIndexContent, lp);
        } else {
            addView(view, lp);
            mIndexContent = getChildCount() - 1;
        }
    }

    @Override
    public void setLoadErrorView(View errorView, FrameLayout.LayoutParams lp) {
        if (ERROR_INDEX != mIndexLoadError) {
            removeViewAt(mIndexLoadError);
        }

        if (lp == null){
            lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }
        
		// Only a nonzero stored margin overrides the params, and the caller's lp object is changed
		// in place.
		if (mMarginTop != 0){
            lp.topMargin = mMarginTop;
        }

        if (mIndexLoadError != ERROR_INDEX){
            addView(errorView, mIndexLoadError, lp);
        } else{
            addView(errorView, lp);
            mIndexLoadError = getChildCount() - 1;
        }
        // Any click on the error view starts a retry through mOnClickListener.
        errorView.setOnClickListener(mOnClickListener);
    }

    @Override
    public void setLoadViewMarginTop(int top) {
        mMarginTop = top;
        setChildMarginTop(mIndexLoading, top);
        setChildMarginTop(mIndexLoadError, top);
        setChildMarginTop(mIndexNoData, top);
    }

    @Override
    public void setLoadErrorView(int layoutRes, FrameLayout.LayoutParams lp) {
        if (ERROR_INDEX != mIndexLoadError) {
            removeViewAt(mIndexLoadError);
        }

        View view = View.inflate(getContext(), layoutRes, null);
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }
        
        if (mMarginTop != 0){
            lp.topMargin = mMarginTop;
        }

        if (mIndexLoadError != ERROR_INDEX) {
            addView(view, mIndexLoadError, lp);
        } else {
            addView(view, lp);
            mIndexLoadError = getChildCount() - 1;
        }

    }

    /**
     * Uses the same replace-or-append steps and margin rule as the error view, keyed on
     * mIndexLoading.
     */
    @Override
    public void setLoadingView(View loadingView, FrameLayout.LayoutParams lp) {
        if (ERROR_INDEX != mIndexLoading) {
            removeViewAt(mIndexLoading);
        }

        if (lp == null){
            lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }
        
        if (mMarginTop != 0){
            lp.topMargin = mMarginTop;
        }
        
        if (mIndexLoading != ERROR_INDEX){
            addView(loadingView, mIndexLoading, lp);
        } else{
            addView(loadingView, lp);
            mIndexLoading = getChildCount() - 1;
        }
    }

    @Override
    public void setLoadingView(int layoutRes, FrameLayout.LayoutParams lp) {
        if (ERROR_INDEX != mIndexLoading) {
            removeViewAt(mIndexLoading);
        }

        View view = View.inflate(getContext(), layoutRes, null);
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }
        
        if (mMarginTop != 0){
            lp.topMargin = mMarginTop;
        }

        if (mIndexLoading != ERROR_INDEX) {
            addView(view, mIndexLoading, lp);
        } else {
            addView(view, lp);
            mIndexLoading = getChildCount() - 1;
        }

    }

    /**
     * Uses the same steps again for the no-data state; the stored margin applies here too.
     */
    @Override
    public void setNoDataView(View noDataView, FrameLayout.LayoutParams lp) {
        if (ERROR_INDEX != mIndexNoData) {
            removeViewAt(mIndexNoData);
        }

        if (lp == null){
            lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }
        
		if (mMarginTop != 0) {
            lp.topMargin = mMarginTop;
        }
        
        if (mIndexNoData != ERROR_INDEX){
            addView(noDataView, mIndexNoData, lp);
        } else{
            addView(noDataView, lp);
            mIndexNoData = getChildCount() - 1;
        }
    }

    @Override
    public void setNoDataView(int layoutRes, FrameLayout.LayoutParams lp) {
        if (ERROR_INDEX != mIndexNoData) {
            removeViewAt(mIndexNoData);
        }

        View view = View.inflate(getContext(), layoutRes, null);
        if (lp == null){
            lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }
        
        if (mMarginTop != 0){
            lp.topMargin = mMarginTop;
        }

        if (mIndexNoData != ERROR_INDEX) {
            addView(view, mIndexNoData, lp);
        } else {
            addView(view, lp);
            mIndexNoData = getChildCount() - 1;
        }
    }
    
    /**
     * Shows the loading view first, so the retry listener runs with the loading state already
     * selected. With no listener set, a click still switches to loading.
     */
    private OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {  
            showLoadingView();
            
            if (mOnClickRetryListener != null) {
                mOnClickRetryListener.onClick(v);
            }
        }
    };
    
    @Override
    public void setOnClickRetryListener(OnClickListener listener) {
        mOnClickRetryListener = listener;
    }

    /**
     * The auto flag is not read. The view is made visible before it is selected, in case it was
     * hidden elsewhere.
     */
    @Override
    public void showContentView(boolean auto) {
        if (isAllow(mIndexContent)) {
            View cont = getChildAt(mIndexContent);
            if (cont.getVisibility() != View.VISIBLE) {
                cont.setVisibility(View.VISIBLE);
            }
            setDisplayedChild(mIndexContent);
        }
    }

    @Override
    public void showLoadErrorView(String errMsg, int code, boolean show) {
        showLoadErrorView(errMsg, code, show, true);
    }

    @Override
    public void showLoadErrorView(String errMsg, int code, boolean show, boolean isFirstLoad) {
        if (isAllow(mIndexLoadError)) {
            setDisplayedChild(mIndexLoadError);
        }
    }

    @Override
    public void showLoadingView() {
        if (isAllow(mIndexLoading)) {
            View loading = getChildAt(mIndexLoading);
            if (loading.getVisibility() != View.VISIBLE) {
                loading.setVisibility(View.VISIBLE);
            }
            setDisplayedChild(mIndexLoading);
        }
    }

    @Override
    public void showNoData() {
        if (isAllow(mIndexNoData)) {
            View noData = getChildAt(mIndexNoData);
            if (noData.getVisibility() != View.VISIBLE) {
                noData.setVisibility(View.VISIBLE);
            }
            setDisplayedChild(mIndexNoData);
        }
    }

    @Override
    public void showNoData(String msg) {
        showNoData();
    }

    @Override
    public View getView() {
        return this;
    }
}
