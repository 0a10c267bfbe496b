/*
 * Adds a one-tap clear button to a Theme1EditText and exposes it to accessibility services. The
 * edit text hands its touch, hover and key events to this helper. A press and release inside the
 * strip that holds the end compound drawable empties the text. A text watcher shows or hides the
 * delete icon as the text and focus change. An ExploreByTouchHelper presents the same strip as
 * virtual view 0, a button whose click action clears the text. The touch path and
 * updateDeletableStatus share mDeletable, so a tap only deletes while the icon has been put in
 * place.
 */
package com.heytap.nearx.theme1.com.color.support.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import drawable.DrawableUtils;

import java.util.List;

import view.ViewUtils;

import res.DimenRes;
import res.DrawableIds;
import res.StringRes;

public class NearEditTextDeleteUtil {
    // 一键删除按钮图标及状态
    private Drawable mDeleteNormal;
    private Drawable mDeletePressed;

    /**
     * Set on ACTION_DOWN inside the delete area, cleared on any other ACTION_DOWN, on CANCEL and
     * OUTSIDE and after a delete runs; UP deletes only when it is set, so a gesture that started
     * elsewhere never clears the text.
     */
    private boolean mShouldHandleDelete = false;
    // 一键删除按钮图标尺寸
    private int mArea;
    // 一键删除按钮无障碍描述
    private String mDeleteButton = null;
    // 一键删除按钮是否可见
    private boolean mDeletable = false;
    /**
     * Master switch for quick delete, changed through setFastDeletable; every path below does
     * nothing extra while it is false.
     */
    public boolean mQuickDelete = false;

    /**
     * Created and attached at most once, the first time quick delete is switched on; afterwards it
     * stays attached.
     */
    private Theme1TextWatcher mTheme1TextWatcher = null;
    private Theme1EditText.OnTextDeletedListener mTextDeleteListener = null;
    private Theme1EditText.OnPasswordDeletedListener mPasswordDeleteListener = null;
    // 右侧删除按钮和编辑框间距
    private int mDrawablePadding;

    // 存放一键删除的图标的大小
    private int mDrawableSizeRight;
    private Theme1EditText colorEditText;
    private boolean quickDelete;
    private Context mContext;

    public NearEditTextDeleteUtil(Theme1EditText colorEditText, boolean quickDelete) {
        mContext = colorEditText.getContext();
        this.colorEditText = colorEditText;
        this.quickDelete = quickDelete;
        mTouchHelper = new AccessibilityTouchHelper(colorEditText);
        mDeleteNormal = DrawableUtils.getDrawable(mContext, DrawableIds.coui_edittext_delete);
        mDeletePressed = DrawableUtils.getDrawable(mContext, DrawableIds.coui_edittext_delete_pressed);
        mDeleteButton = mContext.getString(StringRes.coui_edittext_delete_button);
        // When quickDelete is false this call does nothing, because mQuickDelete already starts
        // false.
        setFastDeletable(quickDelete);
        ViewCompat.setAccessibilityDelegate(colorEditText, mTouchHelper);
        ViewCompat.setImportantForAccessibility(colorEditText, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        mTouchHelper.invalidateRoot();
        // TextView.setCompoundDrawables draws with the bounds a drawable already has, so square
        // bounds are set here; a 24 px wide icon gets bounds (0, 0, 24, 24). If the normal icon
        // failed to load, mArea stays 0 and the pressed icon gets empty bounds.
        if (mDeleteNormal != null) {
            mArea = mDeleteNormal.getIntrinsicWidth();
            mDeleteNormal.setBounds(0, 0, mArea, mArea);
        }
        if (mDeletePressed != null) {
            mDeletePressed.setBounds(0, 0, mArea, mArea);
        }
    }

    private boolean isEmpty(String str) {
        if (str == null) {
            return false;
        }
        return TextUtils.isEmpty(str);
    }

    /**
     * Resetting the text fires afterTextChanged on the watcher, and updateDeletableStatus then
     * sees empty text and hides the icon.
     */
    private void onFastDelete() {
        Editable editable = colorEditText.getText();
        editable.delete(0, editable.length());
        colorEditText.setText("");
    }

    /**
     * The touch helper sees hover events only while the button exists, so explore-by-touch can
     * reach virtual view 0 only in that state; otherwise the host handles them normally.
     */
    public boolean dispatchHoverEvent(MotionEvent event) {
        if (isDeleteButtonExist() && mTouchHelper != null && mTouchHelper.dispatchHoverEvent(event)) {
            return true;
        }
        return colorEditText.superDispatchHoverEvent(event);
    }

    /**
     * Gives the x of the icon's left edge in the view's own coordinates, using the icon's
     * intrinsic width. For example, right 500, left 100, right padding 16 and a 24 px icon give
     * 400 - 16 - 24 = 360.
     */
    public int getDeleteButtonLeft() {
        int deletebuttonWidth;
        if (mDeleteNormal != null) {
            deletebuttonWidth = mDeleteNormal.getIntrinsicWidth();
        } else {
            deletebuttonWidth = 0;
        }
        int mDeleteButtonLeft = colorEditText.getRight() - colorEditText.getLeft() - colorEditText.getPaddingRight() - deletebuttonWidth;
        return mDeleteButtonLeft;
    }

    /**
     * Unlike mDeletable, this checks live state: quick delete on, non-empty text and focus.
     */
    public boolean isDeleteButtonExist() {
        if (!mQuickDelete) {
            return false;
        } else {
            String txt = colorEditText.getText().toString();
            return !isEmpty(txt) && (colorEditText.hasFocus());
        }
    }

    public boolean isFastDeletable() {
        return mQuickDelete;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // With quick delete on, the superclass still handles DEL first, then the password listener
        // is told and the key is always reported as handled.
        if (mQuickDelete && keyCode == KeyEvent.KEYCODE_DEL) {
            result = colorEditText.superOnKeyDown(keyCode, event);
            if (mPasswordDeleteListener != null) {
                mPasswordDeleteListener.onPasswordDeleted();
            }
            return true;
        } else {
            result = colorEditText.superOnKeyDown(keyCode, event);
        }
        return result;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (mQuickDelete && !TextUtils.isEmpty(colorEditText.getText())
                && colorEditText.hasFocus()) {
            int drawableStart = colorEditText.getRight() - colorEditText.getLeft()
                    - colorEditText.getPaddingRight() - mDrawableSizeRight;
            // If the view is narrower than the icon plus both paddings, the event is reported
            // unhandled without reaching the superclass. For example, width 30 with a 24 px icon
            // and 8 px paddings gives 40 > 30, so it returns false.
            if (colorEditText.getWidth() < mDrawableSizeRight
                    + colorEditText.getPaddingRight()
                    + colorEditText.getPaddingLeft()) {
                return false;
            }
            int x = (int) event.getX();
            int y = (int) event.getY();

            boolean inDeleteAreaTriggerDelay = false;
            // In RTL the end drawable sits on the left, so the strip runs from 0 to paddingLeft +
            // size. In LTR, width 400, padding 16 and size 24 put drawableStart at 360, so x = 370
            // is inside.
            if (ViewUtils.isLayoutRtl(colorEditText)) {
                inDeleteAreaTriggerDelay = x < colorEditText.getPaddingLeft() + mDrawableSizeRight;
            } else {
                inDeleteAreaTriggerDelay = x > drawableStart;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mShouldHandleDelete = false;
                    if (inDeleteAreaTriggerDelay && mDeletable) {
                        mShouldHandleDelete = true;
                        // Returning true claims the gesture here, so the superclass never sees
                        // this DOWN.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (inDeleteAreaTriggerDelay && mDeletable && mShouldHandleDelete) {
                        // A listener that returns true takes over the delete: the text is kept and
                        // the UP falls through to the superclass.
                        if (mTextDeleteListener == null || !mTextDeleteListener.onTextDeleted()) {
                            onFastDelete();
                            mShouldHandleDelete = false;
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // Cancel and outside end the gesture without a tap, so they only drop the pending
                // delete and leave the text.
                case MotionEvent.ACTION_OUTSIDE:
                    mShouldHandleDelete = false;
                    break;
            }
        }

        return colorEditText.superOnTouchEvent(event);
    }

    /**
     * Only afterTextChanged acts, refreshing the icon against the current focus after every edit,
     * including the clear done by onFastDelete.
     */
    private class Theme1TextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateDeletableStatus(colorEditText.hasFocus());
        }
    }

    /**
     * The jump-state flag is raised around the drawable change and lowered on a later pass of the
     * main loop through post. The relative end drawable sits on the right in LTR and the left in
     * RTL, which matches the hit test in onTouchEvent.
     */
    public void setCompoundDrawables(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        colorEditText.setJumpStateChanged(true);
        colorEditText.setCompoundDrawablesRelative(start, top, end, bottom);
        colorEditText.post(new Runnable() {
            @Override
            public void run() {
                colorEditText.setJumpStateChanged(false);
            }
        });
        if (end != null) {
            // Uses the drawable's current bounds, so an end drawable whose bounds were never set
            // gives a width of 0.
            mDrawableSizeRight = end.getBounds().width();
        } else {
            mDrawableSizeRight = 0;
        }
    }

    public void setFastDeletable(boolean fastDeletable) {
        if (this.mQuickDelete != fastDeletable) {
            this.mQuickDelete = fastDeletable;
            if (fastDeletable) {
                if (this.mTheme1TextWatcher == null) {
                    this.mTheme1TextWatcher = new Theme1TextWatcher();
                    colorEditText.addTextChangedListener(this.mTheme1TextWatcher);
                }
                // The padding is looked up and applied each time quick delete switches from off to
                // on.
                mDrawablePadding = mContext.getResources()
                        .getDimensionPixelSize(DimenRes.coui_component_new_default_space_8dp);
                colorEditText.setCompoundDrawablePadding(mDrawablePadding);
            }
        }
    }

    public void setOnTextDeletedListener(Theme1EditText.OnTextDeletedListener textDeletedListener) {
        mTextDeleteListener = textDeletedListener;
    }

    public void setTextDeletedListener(Theme1EditText.OnPasswordDeletedListener deleteClickListener) {
        mPasswordDeleteListener = deleteClickListener;
    }

    /**
     * Empty text always removes the drawables. With focus, the icon is set only when it is not
     * already shown, so typing does not reset it on every change. Losing focus hides it. Passing
     * null for the other three sides clears any other compound drawables as well.
     */
    public void updateDeletableStatus(boolean hasFocus) {
        if (mQuickDelete) {
            String string = colorEditText.getText().toString();
            if (TextUtils.isEmpty(string)) {
                colorEditText.setCompoundDrawables(null, null, null, null);
                mDeletable = false;
            } else if (hasFocus) {
                if (mDeleteNormal != null && (!mDeletable)) {
                    colorEditText.setCompoundDrawables(null, null, mDeleteNormal, null);
                    mDeletable = true;
                }
            } else if (mDeletable) {
                colorEditText.setCompoundDrawables(null, null, null, null);
                mDeletable = false;
            }
        }
    }

    private AccessibilityTouchHelper mTouchHelper;

    /**
     * Virtual view id 0 is the delete button; every other id has no content and empty bounds.
     */
    public class AccessibilityTouchHelper extends ExploreByTouchHelper implements View.OnClickListener {
        private View mHostView = null;
        private Context mContext = null;
        private Rect mUninstallRect = null;
        private Rect mViewRect = null;

        public AccessibilityTouchHelper(View host) {
            super(host);
            mHostView = host;
            mContext = mHostView.getContext();
        }

        @Override
        protected int getVirtualViewAt(float x, float y) {
            // Built lazily on first use and rebuilt whenever the view's width or height has
            // changed since it was last built.
            if (mUninstallRect == null || mUninstallRect.right != colorEditText.getWidth()
                    || mUninstallRect.bottom != colorEditText.getHeight()) {
                // The rect's right and bottom come from the view's width and height, so comparing
                // them finds a stale rect after a resize.
                initUninstallRect();
            }
            // The edges are inclusive, and the strip covers the full height from
            // getDeleteButtonLeft to the view's width. A hit counts only while the button exists.
            if (x >= mUninstallRect.left && x <= mUninstallRect.right
                    && y >= mUninstallRect.top && y <= mUninstallRect.bottom) {
                if (isDeleteButtonExist()) {
                    return 0;
                }
            }
            return ExploreByTouchHelper.INVALID_ID;
        }

        @Override
        protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
            if (isDeleteButtonExist()) {
                virtualViewIds.add(0);
            }
        }

        @Override
        protected void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
            // Every virtual view id gets the delete button's description.
            event.setContentDescription(mDeleteButton);
        }

        @Override
        protected void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
            if (virtualViewId == 0) {
                node.setContentDescription(mDeleteButton);
                node.setClassName(Button.class.getName());
                node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK);
            }
            node.setBoundsInParent(getItemBounds(virtualViewId));

        }

        @Override
        protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
            // A click action is reported as handled even when no button exists and nothing is
            // cleared. Any other action returns false.
            if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
                if (virtualViewId == 0) {
                    if (isDeleteButtonExist()) {
                        onFastDelete();
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public void onClick(View v) {

        }

        // private method
        private Rect getItemBounds(int virtualViewId) {
            if (virtualViewId == 0) {
                if (mUninstallRect == null || mUninstallRect.right != colorEditText.getWidth()
                        || mUninstallRect.bottom != colorEditText.getHeight()) {
                    initUninstallRect();
                }
                // Returns the shared cached rect itself, rebuilt only when the view's size has
                // changed.
                return mUninstallRect;
            }
            return new Rect();
        }

        private void initUninstallRect() {
            mUninstallRect = new Rect();
            mUninstallRect.left = getDeleteButtonLeft();
            mUninstallRect.right = colorEditText.getWidth();
            mUninstallRect.top = 0;
            mUninstallRect.bottom = colorEditText.getHeight();
        }

        private void initViewRect() {
            mViewRect = new Rect();
            mViewRect.left = 0;
            mViewRect.right = colorEditText.getWidth();
            mViewRect.top = 0;
            mViewRect.bottom = colorEditText.getHeight();
        }
    }
}
