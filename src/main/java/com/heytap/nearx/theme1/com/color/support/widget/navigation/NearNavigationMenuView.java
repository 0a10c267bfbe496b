/*
 * Builds a horizontal navigation bar from a MenuBuilder, creating one item view per visible menu
 * item at the first five indices. It keeps the selected and previous menu positions and stores tip
 * values in a map keyed by item id, so a rebuild can restore them. The presenter hands over the
 * menu through initialize. buildMenuView then creates the children, and updateMenuView refreshes
 * them, falling back to a full rebuild when the item count changes. Clicks go through one shared
 * listener to the menu. onMeasure splits the width minus side padding evenly and folds the padding
 * into the outer children, and onLayout places children in order, mirrored for right-to-left
 * layouts.
 */
package com.heytap.nearx.theme1.com.color.support.widget.navigation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import res.AttrRes;
import res.DimenRes;

public class NearNavigationMenuView extends ViewGroup implements MenuView {
    /**
     * Used as the duration of the fade and text-scale transition set built in init.
     */
    protected static final long ACTIVE_ANIMATION_DURATION_MS = 100;

    /**
     * Holds the tip value and tip type for one menu item. Instances live in mTipList under the
     * item id, so buildMenuView can reapply a tip to a freshly created child.
     */
    private static class ItemTipBean {
        private int tip;
        private int tipType;

        public ItemTipBean(int tip, int tipType) {
            this.tip = tip;
            this.tipType = tipType;
        }

        public int getTip() {
            return tip;
        }

        public int getTipType() {
            return tipType;
        }

        public void setTip(int tip) {
            this.tip = tip;
        }

        public void setTipType(int tipType) {
            this.tipType = tipType;
        }
    }

    private MenuBuilder mMenu;
    /**
     * Indexed by menu position; its length equals the menu size at the last build. Slots for
     * hidden items and for indices 5 and above stay null, which is why the setters check each
     * entry.
     */
    private NearNavigationItemView[] mButtons;
    private int mItemHeight;
    private ColorStateList mItemIconTint;
    private ColorStateList mItemTextColor;
    private int mItemTextSize;
    private int mItemBackgroundRes;
    private Animator mEnterAnim;
    /**
     * The enter animation fades this view's alpha from START_ALPHA up to END_ALPHA.
     */
    private final float START_ALPHA = 0.3f;
    private final float END_ALPHA = 1.f;
    private NearNavigationPresenter mPresenter;

    private View.OnClickListener mOnClickListener;

    private int mDefaultPadding;
    /**
     * Built in init on API 19 and above; left null on older versions.
     */
    private TransitionSet mSet;
    private int mSelectedItemId = 0;
    private int mSelectedItemPosition = 0;
    /**
     * Set by updateSelectPosition to the position that was selected before, so startTextAnimation
     * knows which child plays the exit animation.
     */
    private int mPreviousSelectedPostion = 0;

    private boolean mNeedTextAnim = false;
    /**
     * Set by buildMenuView. The next updateMenuView then reinitializes only the selected child and
     * clears this flag.
     */
    private boolean mFirstBuild = false;

    /**
     * Scratch buffer of per-child widths that onMeasure refills on every pass. Its size of 5
     * matches the five-child limit in buildMenuView.
     */
    private int[] mTempChildWidths;
    /**
     * Keyed by menu item id rather than position, so tips follow their item across rebuilds.
     */
    private SparseArray<ItemTipBean> mTipList = new SparseArray<>();

    /**
     * 在当前选中的item上显示TIPS
     */
    protected void setTipsView(int tip, int tipType) {
        // addTipBean runs before the button is touched, so the tip is stored even if the button
        // call then fails, and the next build reapplies it. Any exception, such as one from a null
        // menu or button array, is caught and dropped.
        try {
            int itemCount = mMenu.size();
            for (int i = 0; i < itemCount; i++) {
                if (i == mSelectedItemPosition) {
                    MenuItem item = mMenu.getItem(i);
                    if (item != null) {
                        addTipBean(item, tip, tipType);
                        mButtons[i].setTipsView(tip, tipType);
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    public NearNavigationMenuView(Context context) {
        this(context, null);
    }

    public NearNavigationMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Outer padding that onMeasure adds to the first and last children.
        mDefaultPadding = getResources().getDimensionPixelSize(DimenRes.navigationMenuDefaultPadding);
        // TransitionSet and Fade need API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            mSet = new TransitionSet();
            mSet.addTransition(new Fade());
            mSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
            mSet.setDuration(ACTIVE_ANIMATION_DURATION_MS);
            mSet.setInterpolator(new FastOutSlowInInterpolator());
            mSet.addTransition(new NearTextScale());
        }
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every child gets this listener, so the clicked view is always an item view
                // holding its menu item.
                final NearNavigationItemView itemView = (NearNavigationItemView) v;
                MenuItem item = itemView.getItemData();
                // performItemAction returns false when the menu did not handle the item; in that
                // case the item is checked directly.
                if (!mMenu.performItemAction(item, mPresenter, 0)) {
                    item.setChecked(true);
                }
                if (mNeedTextAnim) {
                    // The animation runs only when the clicked item differs from the stored
                    // selected id. The positions it uses come from updateSelectPosition, not from
                    // this click.
                    if (item != null && getSelectedItemId() != item.getItemId()) {
                        startTextAnimation();
                    }
                }
            }
        };
        mTempChildWidths = new int[5];
    }

    /**
     * This constructor passes its own style attribute in place of defStyleAttr and runs the same
     * padding, transition, click listener and width buffer set up as the two-argument constructor.
     */
    public NearNavigationMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, AttrRes.navigationMenuViewStyle);
        init();
    }

    /**
     * A null item is ignored. An existing entry is updated in place and a missing one is created;
     * put covers both cases.
     */
    private void addTipBean(MenuItem item, int tip, int tipType) {
        if (item == null) {
            return;
        }
        ItemTipBean itemTipBean = mTipList.get(item.getItemId());
        if (itemTipBean == null) {
            itemTipBean = new ItemTipBean(tip, tipType);
        } else {
            itemTipBean.setTip(tip);
            itemTipBean.setTipType(tipType);
        }
        mTipList.put(item.getItemId(), itemTipBean);
    }


    private NearNavigationItemView getNewItem() {
        return new NearNavigationItemView(getContext());

    }

    private boolean isRtlMode() {
        // getLayoutDirection needs API 17, so older devices are always treated as left-to-right.
        return Build.VERSION.SDK_INT > 16 && (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    private void startTextAnimation() {
        // Reselecting the same position plays no animation. Otherwise the new position enters and
        // the old one exits.
        if (mSelectedItemPosition == mPreviousSelectedPostion) {
            return;
        }
        mButtons[mSelectedItemPosition].startTextEnterAnimation();
        mButtons[mPreviousSelectedPostion].startTextExitAnimation();
    }

    public void buildMenuView() {
        final int menuSize = mMenu.size();
        // Children are always removed. An empty menu also clears the selection and mButtons.
        removeAllViews();
        if (menuSize == 0) {
            mSelectedItemId = 0;
            mSelectedItemPosition = 0;
            mButtons = null;
            return;
        }
        // Tells the next updateMenuView to take its shortcut and refresh only the selected child.
        mFirstBuild = true;
        mButtons = new NearNavigationItemView[menuSize];
        for (int i = 0; i < menuSize; i++) {
            MenuItemImpl item = (MenuItemImpl) mMenu.getItem(i);
            // A hidden item leaves a null slot in mButtons but still uses up its index.
            if (!item.isVisible()) {
                continue;
            }
            // The cap is on the menu index, not on the count of views. For example, with seven
            // items and item 1 hidden, views exist only for indices 0, 2, 3 and 4.
            if (i < 5) {
                NearNavigationItemView child = getNewItem();
                mButtons[i] = child;
                child.setIconTintList(mItemIconTint);
                child.setTextColor(mItemTextColor);
                child.setTextSize(mItemTextSize);
                child.setItemBackground(mItemBackgroundRes);
                child.initialize(item, 0);
                child.setItemPosition(i);
                child.setOnClickListener(mOnClickListener);
                // Reapplies any tip recorded for this item id before the child is added.
                ItemTipBean bean = mTipList.get(item.getItemId());
                if (bean != null) {
                    child.setTipsView(bean.getTip(), bean.getTipType());
                }
                addView(child);
            } else {
                break;
            }
        }

        // Clamps a stale selection into range. For example, if the menu shrank to 2 items while
        // position 3 was selected, position 1 is selected.
        mSelectedItemPosition = Math.min(mMenu.size() - 1, mSelectedItemPosition);
        MenuItem item = mMenu.getItem(mSelectedItemPosition);
        item.setChecked(true);
    }

    public ColorStateList getIconTintList() {
        return mItemIconTint;
    }

    public int getItemBackgroundRes() {
        return mItemBackgroundRes;
    }

    public ColorStateList getItemTextColor() {
        return mItemTextColor;
    }

    public int getSelectedItemId() {
        return mSelectedItemId;
    }

    @Override
    public void initialize(MenuBuilder menu) {
        mMenu = menu;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        final int width = r - l;
        final int height = b - t;
        int used = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                if (isRtlMode()) {
                    child.layout(width - used - (child.getMeasuredWidth()), 0, width - used, height);
                } else {
                    child.layout(used, 0, child.getMeasuredWidth() + used, height);
                }
                used += child.getMeasuredWidth();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int verticalNum =  getChildCount();
        // Every child is measured to exactly the configured item height.
        final int height = MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY);
        int realWidth =  width - (2 * mDefaultPadding);
        // The divisor becomes 1 when there are no children, which avoids division by zero.
        int baseChildWidth = realWidth / (verticalNum == 0 ? 1 : verticalNum);
        int extra = realWidth - baseChildWidth * verticalNum;
        for (int i = 0; i < verticalNum; i++) {
            this.mTempChildWidths[i] = baseChildWidth;
            // The remainder pixels go one each to the leading children.
            if (extra > 0) {
                this.mTempChildWidths[i] = this.mTempChildWidths[i] + 1;
                extra--;
            }
        }

        int totalWidth = 0;
        for (int i = 0; i < verticalNum; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                if (verticalNum == 1) {
                    // A lone child gets padding on both sides and both padding amounts added to
                    // its width.
                    child.setPadding(mDefaultPadding, 0, mDefaultPadding, 0);
                    int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(this.mTempChildWidths[i] + (2 * mDefaultPadding), MeasureSpec.EXACTLY);
                    child.measure(childWidthMeasureSpec, height);
                } else if (i == 0) {
                    // Under right-to-left layout, child 0 is placed at the right edge, so its
                    // padding moves to the right side.
                    child.setPadding(isRtlMode() ? 0 : mDefaultPadding, 0, isRtlMode() ? mDefaultPadding : 0, 0);
                    int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(this.mTempChildWidths[i] + mDefaultPadding, MeasureSpec.EXACTLY);
                    child.measure(childWidthMeasureSpec, height);
                } else if (i == verticalNum - 1) {
                    child.setPadding(isRtlMode() ? mDefaultPadding : 0, 0, isRtlMode() ? 0 : mDefaultPadding, 0);
                    int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(this.mTempChildWidths[i] + mDefaultPadding, MeasureSpec.EXACTLY);
                    child.measure(childWidthMeasureSpec, height);
                } else {
                    child.setPadding(0, 0, 0, 0);
                    int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(this.mTempChildWidths[i], MeasureSpec.EXACTLY);
                    child.measure(childWidthMeasureSpec, height);
                }
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // The child's layout params are overwritten with its measured width.
                params.width = child.getMeasuredWidth();
                totalWidth += child.getMeasuredWidth();
            }
        }

        // The reported width is the sum of the child widths, and the height is the item height.
        setMeasuredDimension(resolveSizeAndState(totalWidth, MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY), 0),
                resolveSizeAndState(mItemHeight,height,0));
    }

    public void setIconTintList(ColorStateList tint) {
        // Each of these appearance setters keeps the value for future builds and pushes it to the
        // current non-null children.
        this.mItemIconTint = tint;
        if (mButtons == null) {
            return;
        }
        for (NearNavigationItemView item : mButtons) {
            if (item != null) {
                item.setIconTintList(tint);
            }
        }
    }

    public void setItemBackgroundRes(int background) {
        this.mItemBackgroundRes = background;
        if (mButtons == null) {
            return;
        }
        for (NearNavigationItemView item : mButtons) {
            if (item != null) {
                item.setItemBackground(background);
            }
        }
    }

    public void setItemHeight(int height) {
        // Only stored here; it takes effect at the next onMeasure.
        this.mItemHeight = height;
    }

    public void setItemTextColor(ColorStateList color) {
        this.mItemTextColor = color;
        if (mButtons == null) {
            return;
        }
        for (NearNavigationItemView item : mButtons) {
            if (item != null) {
                item.setTextColor(color);
            }
        }
    }

    public void setItemTextSize(int textSize) {
        this.mItemTextSize = textSize;
        if (mButtons == null) {
            return;
        }
        for (NearNavigationItemView item : mButtons) {
            if (item != null) {
                item.setTextSize(textSize);
            }
        }
    }

    /**
     * 开启文本动画
     */
    protected void setNeedTextAnim(boolean enable) {
        mNeedTextAnim = enable;
    }

    public void setPresenter(NearNavigationPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public int getWindowAnimations() {
        // No window animation resource is supplied.
        return 0;
    }

    /**
     * 入场动画
     */
    protected void startEnterAnimation() {
        // The animator is created on first use and reused on later calls.
        if (mEnterAnim == null) {
            mEnterAnim = ObjectAnimator.ofFloat(this, View.ALPHA, START_ALPHA, END_ALPHA);
            mEnterAnim.setInterpolator(new LinearInterpolator());
            mEnterAnim.setDuration(100);
        }
        mEnterAnim.start();
    }

    void tryRestoreSelectedItemId(int itemId) {
        // The first item with a matching id becomes selected and checked. If no item matches, the
        // selection is unchanged.
        final int size = mMenu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = mMenu.getItem(i);
            if (itemId == item.getItemId()) {
                mSelectedItemId = itemId;
                mSelectedItemPosition = i;
                item.setChecked(true);
                break;
            }
        }
    }

    public void updateMenuView() {
        final int menuSize = mMenu.size();
        // A changed item count means mButtons no longer lines up with the menu indices, so the
        // whole view is rebuilt. A null mButtons, after an empty build or before any build, also
        // triggers a rebuild.
        if (mButtons == null || menuSize != mButtons.length) {
            // The size has changed. Rebuild menu view from scratch.
            buildMenuView();
            return;
        }
        // If several items are checked, the last one wins. If none is checked, the previous
        // selection stays.
        for (int i = 0; i < menuSize; i++) {
            MenuItem item = mMenu.getItem(i);
            if (item.isChecked()) {
                mSelectedItemId = item.getItemId();
                mSelectedItemPosition = i;
            }
        }
        // Immediately after a build, only the selected child is reinitialized before the flag is
        // cleared.
        if (mFirstBuild) {
            if (mButtons[mSelectedItemPosition] != null && menuSize > mSelectedItemPosition) {
                // Each initialize call is bracketed by setUpdateSuspended(true) and
                // setUpdateSuspended(false) on the presenter.
                mPresenter.setUpdateSuspended(true);
                mButtons[mSelectedItemPosition].initialize(
                        (MenuItemImpl) mMenu.getItem(mSelectedItemPosition), 0);
                mPresenter.setUpdateSuspended(false);
                mFirstBuild = false;
                return;
            }
        }
        // On an ordinary update, each existing child is reinitialized from the menu item at its
        // own index.
        for (int i = 0; i < menuSize; i++) {
            if (mButtons[i] != null) {
                mPresenter.setUpdateSuspended(true);
                mButtons[i].initialize((MenuItemImpl) mMenu.getItem(i), 0);
                mPresenter.setUpdateSuspended(false);
            }
        }
    }

    /**
     * 替换完item后更新动画队列
     */
    public void updateSelectPosition(MenuItem item) {
        if (item == null) {
            return;
        }
        // The old position is saved before the search. If the id is not found, both positions end
        // up equal and startTextAnimation does nothing.
        mPreviousSelectedPostion = mSelectedItemPosition;
        for (int i = 0; i < mMenu.size(); i++) {
            if (mMenu.getItem(i).getItemId() == item.getItemId()) {
                mSelectedItemPosition = i;
                break;
            }
        }
    }

    /**
     * 设置特定位置item的背景资源ID
     */
    public void setItemBackgroundRes(int background, int position) {
        // position must index a built, non-null child; there is no bounds check here.
        mButtons[position].setItemBackground(background);
    }

    /**
     * 根据item位置，显示TIPS
     *
     * @param pos item位置
     */
    protected void setTipsView(int pos, int tip, int tipType) {
        try {
            // pos indexes the button array. The item id that button holds is then looked up in the
            // menu, and the tip is stored and shown at the matching index. Exceptions are caught
            // and dropped.
            if (pos < 0 || pos >= mButtons.length || mButtons[pos] == null) {
                return;
            }
            MenuItemImpl menuItem = mButtons[pos].getItemData();
            if (menuItem == null) {
                return;
            }
            int itemCount = mMenu.size();
            for (int i = 0; i < itemCount; i++) {
                MenuItem item = mMenu.getItem(i);
                if (item != null && menuItem.getItemId() == item.getItemId()) {
                    addTipBean(item, tip, tipType);
                    mButtons[i].setTipsView(tip, tipType);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 根据item位置，显示TIPS
     *
     * @param pos item位置
     */
    protected void setTipsView(int pos, int tip, int tipType, int marginTopForPoint,
                               int marginEndForPoint, int marginTopForNum, int marginEndForNum) {
        try {
            // Same lookup as the shorter overload. The four margins, for the dot-style and
            // number-style tip, are passed straight to the item view.
            if (pos < 0 || pos >= mButtons.length || mButtons[pos] == null) {
                return;
            }
            MenuItemImpl menuItem = mButtons[pos].getItemData();
            if (menuItem == null) {
                return;
            }
            int itemCount = mMenu.size();
            for (int i = 0; i < itemCount; i++) {
                MenuItem item = mMenu.getItem(i);
                if (item != null && menuItem.getItemId() == item.getItemId()) {
                    addTipBean(item, tip, tipType);
                    mButtons[i].setTipsView(tip, tipType, marginTopForPoint, marginEndForPoint,
                            marginTopForNum, marginEndForNum);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 根据item位置，显示TIPS
     *
     * @param pos item位置
     */
    protected void setTipsView(int pos, int tip, int tipType, int marginTopForPoint,
                               int marginEndForPoint, int marginTopForNum, int marginEndForNum,
                               int tipMarginStart, int tipMarginEnd) {
        try {
            // Same lookup again. The start and end tip margins are passed through together with
            // the dot and number margins.
            if (pos < 0 || pos >= mButtons.length || mButtons[pos] == null) {
                return;
            }
            MenuItemImpl menuItem = mButtons[pos].getItemData();
            if (menuItem == null) {
                return;
            }
            int itemCount = mMenu.size();
            for (int i = 0; i < itemCount; i++) {
                MenuItem item = mMenu.getItem(i);
                if (item != null && menuItem.getItemId() == item.getItemId()) {
                    addTipBean(item, tip, tipType);
                    mButtons[i].setTipsView(tip, tipType, marginTopForPoint, marginEndForPoint,
                            marginTopForNum, marginEndForNum, tipMarginStart, tipMarginEnd);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }
}
