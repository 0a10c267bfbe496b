/*
 * An EditText that hands its extra features to helper objects. It always creates a hint and box
 * helper, and it creates at most one right-side helper from the layout attributes: a word counter,
 * quick delete or an operate button. The overridden View callbacks (draw, touch, key, hover,
 * layout, drawable state) route to whichever helpers exist and fall back to the superclass when
 * they are absent. Public getters and setters forward to a helper, or return a fixed default or do
 * nothing when it is null. setRightButton and setLimitWords can add or switch helpers after
 * construction, and the super* methods expose the plain superclass behaviour without this routing.
 */
package com.heytap.nearx.theme1.com.color.support.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import util.ViewStateHelper;

import res.AttrRes;
import res.ButtonStyleableAttrs;

public class Theme1EditText extends AppCompatEditText {
    private NearEditTextUIAndHintUtil uiAndHintUtil;
    private NearEditTextLimitedWordsUtil limitedWordsUtil;
    private NearEditTextDeleteUtil mDeleteUtil;
    private NearEditTextOperateUtil mOperateUtil;

    /**
     * Bit flags with values 1 and 2, equal to the literal type codes that setRightButton compares
     * against.
     */
    private static final int QUICK_DELETE = 1;
    private static final int OPERATE_BUTTON = 1 << 1;

    /**
     * Set only by forceFinishDetach and never cleared in this class; while true, each start of a
     * temporary detach also runs onStartTemporaryDetach a second time.
     */
    private boolean mForceFinishDetach = false;

    public Theme1EditText(Context context) {
        super(context);
        init(context, null, AttrRes.editTextStyle);
    }

    public Theme1EditText(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr, AttrRes.editTextStyle);
    }

    public Theme1EditText(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context, attr, defStyleAttr);
    }

    /**
     * The attributes are read with 0 as both default style attribute and default style resource,
     * so they come only from the XML attributes and the theme; defStyleAttr reaches only the hint
     * helper.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        ViewStateHelper.setForceDarkAllowed(this, false);
        TypedArray ta = context.obtainStyledAttributes(attrs, ButtonStyleableAttrs.editTextAttrs, 0, 0);

        boolean usefastDelAttr = ta.getBoolean(ButtonStyleableAttrs.editTextQuickDelete, false);
        boolean enableHint = ta.getBoolean(ButtonStyleableAttrs.editTextHintEnabled, true);
        // The default of -1 fails the maxLen > 0 test below, so no word-limit helper is made
        // unless a positive length is given.
        int maxLen = ta.getInteger(ButtonStyleableAttrs.editTextMaxLength, -1);
        int limitWordCounterTextColor = ta.getInteger(ButtonStyleableAttrs.editTextLimitedWordsColor, Color.parseColor("#4b000000"));

        String operateButtonText = ta.getString(ButtonStyleableAttrs.editTextOperateButtonText);
        int operateButtonTextColor = ta.getInteger(ButtonStyleableAttrs.editTextOperateButtonTextColor, Color.WHITE);
        // The default of 14sp is converted to pixels with the current display metrics, so a scaled
        // density of 2 gives 28 pixels.
        int operateButtonTextSize = ta.getDimensionPixelSize(ButtonStyleableAttrs.editTextOperateButtonTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        int operateButtonBgColor = ta.getInteger(ButtonStyleableAttrs.editTextOperateButtonBackgroundColor, Color.GREEN);
        boolean operateButtion = ta.getBoolean(ButtonStyleableAttrs.editTextOperateButton, false);

        // The typed array is recycled only after every value has been copied into locals, because
        // it must not be read after recycle.
        ta.recycle();

        // The superclass constructor can call overridden methods such as setCompoundDrawables or
        // drawableStateChanged before init runs, while every helper is still null; the null checks
        // throughout make those early calls fall through to the superclass.
        uiAndHintUtil = new NearEditTextUIAndHintUtil(this, attrs, defStyleAttr, enableHint);
        // Only one right-side feature is set up: word limit, quick delete or operate button.
        if (maxLen > 0) {
            // The word limit takes precedence: maxLength 10 together with quickDelete true builds
            // only the counter, and no delete helper.
            this.limitedWordsUtil = new NearEditTextLimitedWordsUtil(this, attrs, maxLen, limitWordCounterTextColor);
        } else if (usefastDelAttr) {
            this.mDeleteUtil = new NearEditTextDeleteUtil(this, usefastDelAttr);
        } else if (operateButtion) {
            this.mOperateUtil = new NearEditTextOperateUtil(this, attrs, operateButtion);
            // A null text leaves the helper with its own button text, while colour, size and
            // background are always applied, using attribute defaults where needed.
            if (operateButtonText != null) {
                this.mOperateUtil.setText(operateButtonText);
            }
            this.mOperateUtil.setTextColor(operateButtonTextColor);
            this.mOperateUtil.setTextSize(operateButtonTextSize);
            this.mOperateUtil.setBackgroundColor(operateButtonBgColor);
        }

    }

    public boolean cutoutIsOpen() {
        if (uiAndHintUtil != null) {
            return uiAndHintUtil.cutoutEnabled();
        }
        return false;
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // When a delete helper exists, its result is returned as is and the superclass is not
        // called here; superDispatchHoverEvent gives direct access to the superclass handling.
        if (mDeleteUtil != null) {
            return mDeleteUtil.dispatchHoverEvent(event);
        }
        return super.dispatchHoverEvent(event);
    }

    @Override
    public void dispatchStartTemporaryDetach() {
        // The superclass handling runs first, and the forced extra call is made afterwards only
        // when the flag is set.
        super.dispatchStartTemporaryDetach();
        if (mForceFinishDetach) {
            onStartTemporaryDetach();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The helpers paint after the superclass, so they appear above the text: first the hint
        // and box, then the word counter.
        super.draw(canvas);
        if (uiAndHintUtil != null) {
            uiAndHintUtil.draw(canvas);
        }
        if (limitedWordsUtil != null) {
            limitedWordsUtil.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (uiAndHintUtil != null) {
            uiAndHintUtil.drawableStateChanged();
        }
    }

    /**
     * This is a one-way switch; no method here sets the flag back to false.
     */
    public void forceFinishDetach() {
        mForceFinishDetach = true;
    }

    public Rect getBackgroundRect() {
        if (uiAndHintUtil != null) {
            return uiAndHintUtil.getBackgroundRect();
        }
        return null;
    }

    public int getBoxStrokeColor() {
        if (uiAndHintUtil != null) {
            return uiAndHintUtil.getBoxStrokeColor();
        }
        return 0;
    }

    public int getLabelMarginTop() {
        if (uiAndHintUtil != null) {
            return uiAndHintUtil.getLabelMarginTop();
        }
        return 0;
    }


    /**
     * Integer.MAX_VALUE signals that no word-limit helper exists, so callers see the length as
     * unbounded.
     */
    public int getMaxWords() {
        if (limitedWordsUtil != null) {
            return limitedWordsUtil.getMaxWords();
        }
        return Integer.MAX_VALUE;
    }

    public CharSequence getTopHint() {
        if (uiAndHintUtil != null) {
            return uiAndHintUtil.getTopHint();
        }
        return null;
    }

    public NearEditTextUIAndHintUtil getUiAndHintUtil() {
        return uiAndHintUtil;
    }

    public boolean haveOperateButton() {
        if (this.mOperateUtil != null) {
            return this.mOperateUtil.haveOperateButton();
        }
        return false;
    }

    public boolean isFastDeletable() {
        if (this.mDeleteUtil != null) {
            return this.mDeleteUtil.isFastDeletable();
        }
        return false;
    }

    public boolean isHintEnabled() {
        if (uiAndHintUtil != null) {
            return uiAndHintUtil.isHintEnabled();
        }
        return false;
    }

    public boolean isProvidingHint() {
        if (uiAndHintUtil != null) {
            return uiAndHintUtil.isProvidingHint();
        }
        return false;
    }

    public boolean ismHintAnimationEnabled() {
        if (uiAndHintUtil != null) {
            return uiAndHintUtil.ismHintAnimationEnabled();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any existing delete helper receives every key press in place of the superclass, even
        // when fast delete is switched off.
        if (this.mDeleteUtil != null) {
            return this.mDeleteUtil.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (uiAndHintUtil != null) {
            uiAndHintUtil.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Quick delete is checked first and only counts while it is enabled. After
        // setRightButton(2) disables quick delete, touches go to the operate button. With neither
        // feature active, the superclass handles the touch.
        if (this.mDeleteUtil != null && this.mDeleteUtil.isFastDeletable()) {
            return mDeleteUtil.onTouchEvent(event);
        } else if (mOperateUtil != null && mOperateUtil.haveOperateButton()) {
            return mOperateUtil.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setBoxBackgroundMode(int boxBackgroundMode) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setBoxBackgroundMode(boxBackgroundMode);
        }
    }

    public void setBoxStrokeColor(int boxStrokeColor) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setBoxStrokeColor(boxStrokeColor);
        }
    }

    public void setCollapsedTextAppearance(int res, ColorStateList colorStateList) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setCollapsedTextAppearance(res, colorStateList);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // When a delete helper exists, the drawables go to it in place of the superclass,
        // including calls made by the text view itself.
        if (this.mDeleteUtil != null) {
            this.mDeleteUtil.setCompoundDrawables(left, top, right, bottom);
        } else {
            super.setCompoundDrawables(left, top, right, bottom);
        }
    }

    public void setFastDeletable(boolean fastDeletable) {
        if (mDeleteUtil != null) {
            mDeleteUtil.setFastDeletable(fastDeletable);
        }
    }

    public void setHintEnabled(boolean enable) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setHintEnabled(enable);
        }
    }


    public void setJumpStateChanged(boolean changed) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setJumpStateChanged(changed);
        }
    }

    /**
     * Non-positive limits are ignored, so setLimitWords(0, c) changes nothing.
     */
    public void setLimitWords(int maxWords, int textColor) {
        if (maxWords <= 0) {
            return;
        }
        // An existing counter is only updated, and an active delete or operate button blocks a new
        // one. Because isFastDeletable reads the current state, a delete helper that has been
        // switched off with setFastDeletable(false) does not block: setLimitWords(20, c) then
        // creates a counter beside it.
        if (isFastDeletable() || haveOperateButton() || this.limitedWordsUtil != null) {
            if (this.limitedWordsUtil != null) {
                this.limitedWordsUtil.setMaxWords(maxWords);
                this.limitedWordsUtil.setLimitedWordsTextColor(textColor);
            }
            return;
        }
        // Created without attributes, so only the given limit and colour configure it.
        this.limitedWordsUtil = new NearEditTextLimitedWordsUtil(this, null, maxWords, textColor);
    }


    public void setOnTextDeletedListener(OnTextDeletedListener mTextDeletedListener) {
        if (this.mDeleteUtil != null) {
            this.mDeleteUtil.setOnTextDeletedListener(mTextDeletedListener);
        }
    }

    public void setOperateButtonBackgroundColor(int color) {
        if (this.mOperateUtil != null) {
            this.mOperateUtil.setBackgroundColor(color);
        }
    }

    public void setOperateButtonClickListener(View.OnClickListener onClickListener) {
        if (this.mOperateUtil != null) {
            this.mOperateUtil.setOnClickListener(onClickListener);
        }
    }

    public void setOperateButtonText(String operateButtonText) {
        if (this.mOperateUtil != null) {
            this.mOperateUtil.setText(operateButtonText);
        }
    }

    public void setOperateButtonTextColor(int operateButtonTextColor) {
        if (this.mOperateUtil != null) {
            this.mOperateUtil.setTextColor(operateButtonTextColor);
        }
    }

    public void setOperateButtonTextSize(int sp) {
        if (this.mOperateUtil != null) {
            this.mOperateUtil.setTextSize(sp);
        }
    }

    /**
     * Type 1 adds a delete helper only when none exists and then hides any operate button. Type 2
     * creates or re-enables the operate button and turns quick delete off. Any other type is
     * ignored, and the word counter is never touched. After setRightButton(2), a call to
     * setRightButton(1) finds the delete helper already present and does nothing, so the operate
     * button stays and quick delete stays off.
     */
    public void setRightButton(int type) {
        if (type == 1 && this.mDeleteUtil == null) {
            this.mDeleteUtil = new NearEditTextDeleteUtil(this, true);
            if (this.mOperateUtil != null) {
                this.mOperateUtil.setHaveOperateButton(false);
            }
        }

        if (type == 2) {
            if (this.mOperateUtil == null) {
                this.mOperateUtil = new NearEditTextOperateUtil(this, null, true);
            } else {
                this.mOperateUtil.setHaveOperateButton(true);
            }
            if (this.mDeleteUtil != null) {
                this.mDeleteUtil.setFastDeletable(false);
            }
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The selection is set after the text is replaced, so it is measured against the new
        // length; setting "abc" puts the cursor at 3.
        super.setText(text, type);
        // Keep the cursor at the end of the new text.
        Selection.setSelection(getText(), length());
    }

    @Override
    public void setTextCursorDrawable(int resId) {
        super.setTextCursorDrawable(resId);
    }

    public void setTextDeletedListener(OnPasswordDeletedListener mTextDeletedListener) {
        if (this.mDeleteUtil != null) {
            this.mDeleteUtil.setTextDeletedListener(mTextDeletedListener);
        }
    }

    public void setTopHint(CharSequence hint) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setTopHint(hint);
        }
    }

    public void setmHintAnimationEnabled(boolean enabled) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setmHintAnimationEnabled(enabled);
        }
    }

    /**
     * These pass-throughs call the superclass directly, skipping the helper routing in the
     * overrides above.
     */
    public boolean superDispatchHoverEvent(MotionEvent event) {
        return super.dispatchHoverEvent(event);
    }

    public void superDraw(Canvas canvas) {
        super.draw(canvas);
    }

    protected void superDrawableStateChanged() {
        super.drawableStateChanged();
    }

    public boolean superOnKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean superOnTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Always passes false as the helper's second argument; only the animate flag is exposed.
     */
    public void updateLabelState(boolean animate) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.updateLabelState(animate, false);
        }
    }

    /**
     * Passed to the delete helper through setTextDeletedListener; the boolean result is returned
     * to that helper.
     */
    public interface OnPasswordDeletedListener {
        boolean onPasswordDeleted();
    }

    /**
     * Passed to the delete helper through setOnTextDeletedListener; the boolean result is returned
     * to that helper.
     */
    public interface OnTextDeletedListener {
        boolean onTextDeleted();
    }
}
