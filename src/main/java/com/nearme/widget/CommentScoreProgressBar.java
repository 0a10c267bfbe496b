/*
 * Draws a rating as a row or column of equally sized plain views, one per point of the maximum,
 * whose backgrounds show full, half or empty items. Construction reads the count, drawables, size
 * and spacing from XML and builds the children. setCurrentProgress, setDrawableStyle and
 * setSpacing only post a message, so refreshView repaints later on the handler's looper thread,
 * and calls made before it runs collapse into one repaint. setMaxProgress rebuilds the children at
 * once; new items get their backgrounds on the next refresh.
 */
package com.nearme.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nearme.play.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的评论进度条
 *
 */
public class CommentScoreProgressBar extends LinearLayout {
    /**
     * Kept across rebuilds, so createChildView adds or removes only the difference.
     */
    private List<View> mChildrenView;
    private Drawable mProgressDrawable;
    private Drawable mSecondaryDrawable;
    private Drawable mBackgroundDrawable;
    private int mMaxProgress;
    private int mSpacing;


    private final int MSG_REFRESH_VIEW = 0x0;
    private UIRefreshHandler mUiRefreshHandler;
    /**
     * For example 3.7: the integer part counts full items, and the fraction decides whether one
     * more item gets the secondary drawable.
     */
    private float mCurrentProgress;
    private int mChildWidth;
    private int mChildHeight;

    public CommentScoreProgressBar(Context context) {
        this(context, null);
    }

    public CommentScoreProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentScoreProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommentScoreProgressBar);
        // 5 items when the attribute is unset.
        mMaxProgress = array.getInt(R.styleable.CommentScoreProgressBar_scoreMaxProgress, 5);
        mProgressDrawable = getResources().getDrawable(array.getResourceId(R.styleable.CommentScoreProgressBar_scoreProgressDrawable, -1));
        mSecondaryDrawable = getResources().getDrawable(array.getResourceId(R.styleable.CommentScoreProgressBar_scoreSecondaryDrawable, -1));
        mBackgroundDrawable = getResources().getDrawable(array.getResourceId(R.styleable.CommentScoreProgressBar_scoreBackgroundDrawable, -1));
        mSpacing = array.getDimensionPixelOffset(R.styleable.CommentScoreProgressBar_scoreItemSpacing, 0);
        mChildWidth = array.getDimensionPixelOffset(R.styleable.CommentScoreProgressBar_scoreItemWidth, 0);
        mChildHeight = array.getDimensionPixelOffset(R.styleable.CommentScoreProgressBar_scoreItemHeight, 0);
        array.recycle();
        init();
    }

    private void init() {
        mUiRefreshHandler = new UIRefreshHandler();
        createChildView();
    }

    /**
     * With 3 items and a maximum of 5, childCount is 2 and two views are appended. With a maximum
     * of 1 it is -2 and the last two are dropped. All children are then detached and re-added in
     * list order.
     */
    private void createChildView() {
        if (mChildrenView == null) {
            mChildrenView = new ArrayList<View>();
        }
        int size = mChildrenView.size();
        int childCount = mMaxProgress - size;
        for (int index = 0; index < Math.abs(childCount); index++) {
            if (childCount > 0) {
                View view = new View(getContext());
                view.setLayoutParams(new LinearLayout.LayoutParams(mChildWidth,
                        mChildHeight));
                mChildrenView.add(view);
            } else {
                mChildrenView.remove(mChildrenView.size() - 1);
            }
        }
        removeAllViews();
        for (int index = 0; index < mChildrenView.size(); index++) {
            View view = mChildrenView.get(index);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            // Every item but the first gets the spacing before it: left and start margins when
            // horizontal, top margin when vertical.
            if (index != 0) {
                if (getOrientation() == HORIZONTAL) {
                    params.leftMargin = mSpacing;
                    // setMarginStart exists from API 17; older devices keep only the left margin.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        params.setMarginStart(mSpacing);
                    }
                } else {
                    params.topMargin = mSpacing;
                }
            }
            view.setLayoutParams(params);
            addView(view);
        }
    }

    /**
     * Writes the size into each item's existing params object; it shows when the bar is next laid
     * out.
     */
    private void refreshChildSize() {
        for (int index = 0; index < mChildrenView.size(); index++) {
            View view = mChildrenView.get(index);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            params.width = mChildWidth;
            params.height = mChildHeight;
        }
    }

    public int getSpacing() {
        return mSpacing;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void refreshView() {

        // For 3.7, featureprogress is 3 and the fraction 0.7 is above 0.5. Items 0–2 get the
        // progress drawable, item 3 the secondary one, and the rest the background. For 3.5 the
        // fraction is not above 0.5, so item 3 gets the background.
        int featureprogress = (int) this.mCurrentProgress;
        float secondaryprogress = this.mCurrentProgress - featureprogress;

        boolean paintSecondary = false;
        if (secondaryprogress > 0.5) {
            paintSecondary = true;
        }

        for (int index = 0; index < mChildrenView.size(); index++) {
            View view = mChildrenView.get(index);
            if (index < featureprogress) {
                view.setBackground(mProgressDrawable);
            } else {
                if (paintSecondary) {
                    view.setBackground(mSecondaryDrawable);
                    // Clearing the flag limits the secondary drawable to the single item right
                    // after the full ones.
                    paintSecondary = false;

                } else {
                    view.setBackground(mBackgroundDrawable);
                }
            }
        }
    }

    public void setCurrentProgress(float progress) {
        this.mCurrentProgress = progress;
        sendUIRefreshMSG();
    }

    public void setDrawableStyle(DrawableStyle style) {
        mProgressDrawable = style.getProgressDrawable();
        mSecondaryDrawable = style.getSecondaryDrawable();
        mBackgroundDrawable = style.getBackgroundDrawable();
        sendUIRefreshMSG();
    }

    public void setItemSize(int width, int height) {
        this.mChildWidth = width;
        this.mChildHeight = height;
        refreshChildSize();
    }

    public void setMaxProgress(int maxProgress) {
        // Negative values become 0, which removes every item.
        mMaxProgress = maxProgress < 0 ? 0 : maxProgress;
        createChildView();
    }

    public void setSpacing(int spacing) {
        this.mSpacing = spacing;
        sendUIRefreshMSG();
    }

    /**
     * Dropping any pending message first means several changes in a row cause only one
     * refreshView.
     */
    private void sendUIRefreshMSG() {
        mUiRefreshHandler.removeMessages(MSG_REFRESH_VIEW);
        mUiRefreshHandler.sendEmptyMessage(MSG_REFRESH_VIEW);
    }

    private class UIRefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_VIEW) {
                refreshView();
            }
        }
    }

    /**
     * Holds the three drawables for setDrawableStyle; any left unset stays null and gives those
     * items no background.
     */
    public static class DrawableStyle {
        private Drawable progressDrawable;
        private Drawable secondaryDrawable;
        private Drawable backgroundDrawable;

        public Drawable getBackgroundDrawable() {
            return backgroundDrawable;
        }

        public Drawable getProgressDrawable() {
            return progressDrawable;
        }

        public Drawable getSecondaryDrawable() {
            return secondaryDrawable;
        }

        public void setBackgroundDrawable(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
        }

        public void setProgressDrawable(Drawable progressDrawable) {
            this.progressDrawable = progressDrawable;
        }

        public void setSecondaryDrawable(Drawable secondaryDrawable) {
            this.secondaryDrawable = secondaryDrawable;
        }
    }
}
