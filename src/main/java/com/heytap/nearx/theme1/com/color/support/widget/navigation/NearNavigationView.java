/*
 * Hosts a menu-driven navigation bar. The constructor reads styled attributes, builds a
 * NearNavigationMenu, picks a tool-style menu view when navigationType is 0 or a tab-style one
 * otherwise, and links both through a NearNavigationPresenter. Items come from inflateMenu. Taps
 * run through the MenuBuilder callback, which routes them to the reselect or select listener, and
 * the listener decides whether the item gets checked. Styling setters forward to the menu view,
 * presenter state is saved as a Bundle inside SavedState, and two 100 ms alpha animators fade the
 * whole view in or out on request.
 */
package com.heytap.nearx.theme1.com.color.support.widget.navigation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.customview.view.AbsSavedState;

import util.TabTextSizeUtil;
import util.ViewStateHelper;

import res.AttrRes;
import res.ColorResourceIds;
import res.DimenRes;
import res.DrawableIds;
import res.ButtonStyleableAttrs;

public class NearNavigationView extends FrameLayout {
    public static final int ENTER_ANIMATION_TYPE = 1;
    public static final int EXIT_ANIMATION_TYPE = 2;
    /**
     * Id under which the menu saves and later matches this presenter's state; it must stay the
     * same between save and restore or the restored bundle finds no presenter.
     */
    private static final int MENU_PRESENTER_ID = 3;
    /**
     * Fallback for the navigationType attribute; since only 0 selects the tool view, this default
     * yields the tab view.
     */
    private static final int MENU_VIEW_NAVIGATION_TYPE_DEFAULT = 1;
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    /**
     * Alpha bounds shared by both animators: enter runs START to END, exit runs END to START.
     */
    private final float START_ALPHA = 0F;
    private final float END_ALPHA = 1F;
    private final MenuBuilder mMenu;
    private final NearNavigationPresenter mPresenter;
    private final NearNavigationMenuView mMenuView;
    private MenuInflater mMenuInflater;
    private OnNavigationItemSelectedListener mSelectedListener;
    private OnNavigationItemReselectedListener mReselectedListener;
    private OnNavigationEnterHideListener mEndListener;
    private Animator mEnterAnimation;
    private Animator mExitAnimation;

    public NearNavigationView(@NonNull Context context) {
        this(context, null);
    }

    public NearNavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, AttrRes.DEFAULT_NAVIGATION_STYLE);
    }

    public NearNavigationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The presenter is created first because the menu view and the menu are both linked to it
        // below.
        mPresenter = new NearNavigationPresenter();

        setWillNotDraw(false);

        // Values resolve from the XML attributes, then the defStyleAttr theme style; the array is
        // recycled only after every value, including the menu resource, has been read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, ButtonStyleableAttrs.NEAR_NAVIGATION_VIEW, defStyleAttr, 0);
        int menuViewNavigationType = attributes.getInt(ButtonStyleableAttrs.NearNavigationMenuView_navigationType, MENU_VIEW_NAVIGATION_TYPE_DEFAULT);
        mMenu = new NearNavigationMenu(context);
        // Navigation type 0 gives the tool view; every other value, including the default, gives
        // the tab view.
        mMenuView = menuViewNavigationType == 0 ? new NearToolNavigationMenuView(context) : new NearTabNavigationMenuView(context);
        // -2 is the framework's WRAP_CONTENT and 17 is Gravity.CENTER, so the menu view sits
        // centered in this frame at its own size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        mMenuView.setLayoutParams(layoutParams);

        // Linking order: the presenter gets its view, the view its presenter, the menu registers
        // the presenter, then initForMenu hands the menu over; this must be done before
        // inflateMenu fills the menu.
        mPresenter.setBottomNavigationMenuView(mMenuView);
        mPresenter.setId(MENU_PRESENTER_ID);
        mMenuView.setPresenter(mPresenter);
        mMenu.addMenuPresenter(mPresenter);
        mPresenter.initForMenu(getContext(), mMenu);

        // Custom attributes
        if (attributes.hasValue(ButtonStyleableAttrs.NEAR_NAVIGATION_VIEW_ITEM_ICON_TINT)) {
            // Icon tint and text color both fall back to the same default color-state list when
            // their attribute is missing.
            mMenuView.setIconTintList(attributes.getColorStateList(ButtonStyleableAttrs.NEAR_NAVIGATION_VIEW_ITEM_ICON_TINT));
        } else {
            mMenuView.setIconTintList(this.getResources().getColorStateList(ColorResourceIds.DEFAULT_TINT_COLOR));
        }

        if (attributes.hasValue(ButtonStyleableAttrs.NEAR_NAVIGATION_VIEW_ITEM_TEXT_COLOR)) {
            mMenuView.setItemTextColor(attributes.getColorStateList(ButtonStyleableAttrs.NEAR_NAVIGATION_VIEW_ITEM_TEXT_COLOR));
        } else {
            mMenuView.setItemTextColor(this.getResources().getColorStateList(ColorResourceIds.DEFAULT_TINT_COLOR));
        }

        // Default values
        int defaultTextSize = this.getResources().getDimensionPixelSize(DimenRes.DEFAULT_ITEM_TEXT_SIZE);
        // Item height comes only from resources and depends on the view type; no attribute
        // overrides it.
        int defaultItemHeight;
        if (menuViewNavigationType == 0) {
            defaultItemHeight = this.getResources().getDimensionPixelSize(DimenRes.TOOL_ITEM_HEIGHT);
        } else {

            defaultItemHeight = this.getResources().getDimensionPixelSize(DimenRes.TAB_ITEM_HEIGHT);
        }
        int textSizePixel = attributes.getDimensionPixelSize(ButtonStyleableAttrs.NEAR_NAVIGATION_VIEW_ITEM_TEXT_SIZE, defaultTextSize);
        // The attribute or default pixel size is rescaled by the system font scale through
        // TabTextSizeUtil before the menu view sees it.
        textSizePixel = (int) TabTextSizeUtil.scaleTextSize(textSizePixel, this.getResources().getConfiguration().fontScale, 2);
        // Without the attribute, the tool view gets its item drawable and the tab view a
        // transparent background.
        int itemBackgroundRes = attributes.getResourceId(ButtonStyleableAttrs.NEAR_NAVIGATION_VIEW_ITEM_BACKGROUND,
                menuViewNavigationType == 0 ? DrawableIds.TOOL_ITEM_BACKGROUND :
                        android.R.color.transparent);
        // Tips count defaults to -1 and position to 0; both are used only when a menu attribute is
        // present.
        int tipsCount = attributes.getInteger(ButtonStyleableAttrs.NEAR_NAVIGATION_VIEW_TIPS_COUNT, -1);
        int tipsPosition = attributes.getInteger(ButtonStyleableAttrs.NEAR_NAVIGATION_VIEW_TIPS_POSITION, 0);

        mMenuView.setItemTextSize(textSizePixel);
        mMenuView.setItemHeight(defaultItemHeight);
        mMenuView.setItemBackgroundRes(itemBackgroundRes);

        // Tips are placed after inflation so they attach to items that already exist; without a
        // menu attribute the tips values are read and dropped.
        if (attributes.hasValue(ButtonStyleableAttrs.NEAR_NAVIGATION_VIEW_MENU)) {
            this.inflateMenu(attributes.getResourceId(ButtonStyleableAttrs.NEAR_NAVIGATION_VIEW_MENU, 0));
            mMenuView.setTipsView(tipsPosition, tipsCount);
        }
        attributes.recycle();

        addView(mMenuView, layoutParams);

        // getBackground returns what the superclass constructor applied from the XML background;
        // only when none was set is the type default used, a tool drawable or plain white.
        Drawable background = getBackground();
        if (menuViewNavigationType == 0) {
            if (background == null) {
                this.setBackgroundResource(DrawableIds.TOOL_NAVIGATION_BACKGROUND);
            } else {
                this.setBackground(background);
            }
        } else {
            // Tab style also gets a top divider child, added after the menu view so it draws above
            // it.
            addCompatibilityTopDivider(context);
            if (background == null) {
                this.setBackgroundResource(android.R.color.white);
            } else {
                this.setBackground(background);
            }
        }

        mMenu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, @NonNull MenuItem item) {
                // A tap on the item that is already selected goes only to the reselect listener
                // and returns true, leaving the selection alone; with no reselect listener it
                // falls through to the select path below.
                if (mReselectedListener != null && item.getItemId() == getSelectedItemId()) {
                    mReselectedListener.onNavigationItemReselected(item);
                    return true;
                } else {
                    // The menu view moves its selection before the listener is consulted. The
                    // result is true only when a listener exists and returns false;
                    // setSelectedItemId below checks the item only when the action reports false,
                    // so a rejecting listener blocks the check and no listener allows it.
                    mMenuView.updateSelectPosition(item);
                    return mSelectedListener != null && !mSelectedListener.onNavigationItemSelected(item);
                }
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
        initAnimation();
    }


    /**
     * Builds a full-width divider (-1 is MATCH_PARENT) of resource height; with no gravity set,
     * the frame places it at the top. Force-dark is turned off for it through ViewStateHelper.
     */
    private void addCompatibilityTopDivider(Context context) {
        View divider = new View(context);
        ViewStateHelper.setForceDarkAllowed(divider, false);
        divider.setBackgroundColor(this.getResources().getColor(ColorResourceIds.COMPAT_DIVIDER_COLOR));
        LayoutParams params = new LayoutParams(-1, this.getResources().getDimensionPixelSize(DimenRes.COMPAT_DIVIDER_HEIGHT));
        divider.setLayoutParams(params);
        this.addView(divider);
    }

    @NonNull
    public Menu getMenu() {
        return this.mMenu;
    }

    /**
     * Created on first use and reused for every later inflate.
     */
    private MenuInflater getMenuInflater() {
        if (this.mMenuInflater == null) {
            this.mMenuInflater = new SupportMenuInflater(this.getContext());
        }

        return this.mMenuInflater;
    }

    /**
     * Presenter updates are suspended while the menu is cleared and filled, then one full update
     * is requested once all items exist.
     */
    public void inflateMenu(int resId) {
        this.mPresenter.setUpdateSuspended(true);
        if (this.mMenu.size() > 0) {
            this.mMenu.clear();
            // Only replacing a non-empty menu clears it and starts the menu view's enter
            // animation; the first inflate skips both.
            mMenuView.startEnterAnimation();
        }
        this.getMenuInflater().inflate(resId, this.mMenu);
        this.mPresenter.setUpdateSuspended(false);
        this.mPresenter.updateMenuView(true);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Foreign state objects go to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            NearNavigationView.SavedState ss = (NearNavigationView.SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            // The bundle is matched to presenters by their id, which is why the presenter id is a
            // fixed constant.
            this.mMenu.restorePresenterStates(ss.menuPresenterState);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the superclass state and adds the menu's presenter states in a fresh Bundle.
        Parcelable superSave = super.onSaveInstanceState();
        NearNavigationView.SavedState ss = new NearNavigationView.SavedState(superSave);
        ss.menuPresenterState = new Bundle();
        this.mMenu.savePresenterStates(ss.menuPresenterState);
        return ss;
    }

    /**
     * 1 (ENTER_ANIMATION_TYPE) fades in and 2 (EXIT_ANIMATION_TYPE) fades out; any other value
     * does nothing. Both animators are built in the constructor, so they exist here.
     */
    public void setAnimationType(int animationType) {
        if (animationType == 1) {
            mEnterAnimation.start();
        } else if (animationType == 2) {
            mExitAnimation.start();
        }
    }

    @DrawableRes
    public int getItemBackgroundResource() {
        return mMenuView.getItemBackgroundRes();
    }

    public void setItemBackgroundResource(@DrawableRes int resId) {
        mMenuView.setItemBackgroundRes(resId);
    }

    public void setItemBackgroundResource(@DrawableRes int resId, int itemId) {
        mMenuView.setItemBackgroundRes(resId, itemId);
    }

    @Nullable
    public ColorStateList getItemIconTintList() {
        return mMenuView.getIconTintList();
    }

    public void setItemIconTintList(@Nullable ColorStateList tint) {
        mMenuView.setIconTintList(tint);
    }

    @Nullable
    public ColorStateList getItemTextColor() {
        return mMenuView.getItemTextColor();
    }

    public void setItemTextColor(@Nullable ColorStateList textColor) {
        mMenuView.setItemTextColor(textColor);
    }

    public void setTipsView(int index, int tipsColor, int tipsViewType) {
        mMenuView.setTipsView(index, tipsColor, tipsViewType);
    }

    public void setTipsView(int index, int tipsColor, int tipsViewType, int tipsPadding, int tipsRadius, int tipsTextColor, int tipsTextSize) {
        mMenuView.setTipsView(index, tipsColor, tipsViewType, tipsPadding, tipsRadius, tipsTextColor, tipsTextSize);
    }

    public void setTipsView(int index, int tipsColor, int tipsViewType, int tipsPadding, int tipsRadius, int tipsTextColor, int tipsTextSize, int tipsWidth, int tipsHeight) {
        mMenuView.setTipsView(index, tipsColor, tipsViewType, tipsPadding, tipsRadius, tipsTextColor, tipsTextSize, tipsWidth, tipsHeight);
    }

    @IdRes
    public int getSelectedItemId() {
        return mMenuView.getSelectedItemId();
    }

    /**
     * Selects through the same MenuBuilder path as a tap, so the constructor's callback and
     * listeners run; an id not in the menu is ignored.
     */
    public void setSelectedItemId(@IdRes int itemId) {
        MenuItem item = this.mMenu.findItem(itemId);
        if (item != null && !this.mMenu.performItemAction(item, this.mPresenter, 0)) {
            item.setChecked(true);
        }

    }

    public void setOnNavigationItemSelectedListener(@Nullable NearNavigationView.OnNavigationItemSelectedListener listener) {
        this.mSelectedListener = listener;
    }

    public void setOnNavigationItemReselectedListener(@Nullable NearNavigationView.OnNavigationItemReselectedListener listener) {
        this.mReselectedListener = listener;
    }

    public void setOnAnimatorListener(NearNavigationView.OnNavigationEnterHideListener enterEndListener) {
        this.mEndListener = enterEndListener;
    }

    /**
     * Fixed cap of five items; the tool menu view's width buffer has the same length.
     */
    public int getMaxItemCount() {
        return 5;
    }

    /**
     * Both animators drive this view's ALPHA linearly over 100 ms and report their end to
     * mEndListener when one is set.
     */
    private void initAnimation() {
        mEnterAnimation = (Animator) ObjectAnimator.ofFloat(this, View.ALPHA, START_ALPHA, END_ALPHA);
        mEnterAnimation.setInterpolator(new LinearInterpolator());
        mEnterAnimation.setDuration(100);
        mEnterAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Animator also calls onAnimationEnd after a cancel, so a cancelled fade-in still
                // reports onAnimationEnterEnd.
                if ((null != mEndListener)) {
                    mEndListener.onAnimationEnterEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mExitAnimation = (Animator) ObjectAnimator.ofFloat(this, View.ALPHA, END_ALPHA, START_ALPHA);
        mExitAnimation.setInterpolator(new LinearInterpolator());
        mExitAnimation.setDuration(100);
        mExitAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Likewise fires for a cancelled fade-out, reporting onAnimationExitEnd.
                if ((null != mEndListener)) {
                    mEndListener.onAnimationExitEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    public void setNeedTextAnim(boolean needTextAnim) {
        mMenuView.setNeedTextAnim(needTextAnim);
    }


    public interface OnNavigationItemReselectedListener {
        void onNavigationItemReselected(@NonNull MenuItem item);
    }


    public interface OnNavigationItemSelectedListener {
        /**
         * Returning false keeps the item from being checked; see the menu callback in the
         * constructor.
         */
        boolean onNavigationItemSelected(@NonNull MenuItem item);
    }

    public interface OnNavigationEnterHideListener {
        void onAnimationEnterEnd();

        void onAnimationExitEnd();
    }

    /**
     * Parcels the superclass state followed by the menu presenter bundle.
     */
    static class SavedState extends AbsSavedState {
        public static final Creator<NearNavigationView.SavedState> CREATOR = new ClassLoaderCreator<NearNavigationView.SavedState>() {
            @Override
            public NearNavigationView.SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
                return new NearNavigationView.SavedState(parcel, loader);
            }

            @Override
            public NearNavigationView.SavedState createFromParcel(Parcel parcel) {
                // The loader-less path passes a null class loader through to readBundle.
                return new NearNavigationView.SavedState(parcel, (ClassLoader) null);
            }

            @Override
            public NearNavigationView.SavedState[] newArray(int size) {
                return new NearNavigationView.SavedState[size];
            }
        };
        Bundle menuPresenterState;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            readFromParcel(source, loader);
        }

        /**
         * Must read in the same order writeToParcel writes: superclass fields first, then the
         * bundle.
         */
        private void readFromParcel(Parcel in, ClassLoader loader) {
            this.menuPresenterState = in.readBundle(loader);
        }

        @Override
        public void writeToParcel(@NonNull Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeBundle(this.menuPresenterState);
        }
    }
}
