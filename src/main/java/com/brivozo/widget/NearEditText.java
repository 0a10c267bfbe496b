/*
 * A text field that styles itself one of two ways, chosen once per construction by
 * FeatureSupportChecker.isSupported(): either EditTextHelper styles the view, or initAttrs reads
 * the styled attributes directly. Later calls to setFocusedStrokeColor and setHintEnabled reach
 * the helper only under that same check, but setEnabled always forwards to it. Selection and
 * context action modes can be switched off with setActionModeEnable, which makes both
 * startActionMode overloads return null.
 */
package com.brivozo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.widget.TextView;

import com.heytap.nearx.theme1.com.color.support.widget.Theme1EditText;

import java.lang.reflect.Field;

import helper.EditTextHelper;
import support.FeatureSupportChecker;
import res.ButtonStyleableAttrs;
import res.DrawableIds;

public class NearEditText extends Theme1EditText {

    /**
     * Created with the instance, before any constructor body runs, so every constructor can call
     * init on it.
     */
    private EditTextHelper textHelper = new EditTextHelper();
    /**
     * Starts true, so action modes behave as in the parent class until setActionModeEnable(false)
     * is called.
     */
    private boolean actionModeEnabled = true;

    public NearEditText(Context context) {
        super(context);
        if (FeatureSupportChecker.isSupported()) {
            textHelper.init(this, context, null, 0);
        } else {
            // With no AttributeSet, initAttrs can only pick up values from the theme and the
            // default style.
            initAttrs(context, null, 0);
        }

    }

    public NearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (FeatureSupportChecker.isSupported()) {
            textHelper.init(this, context, attrs, 0);
        } else {
            initAttrs(context, attrs, 0);
        }
    }

    public NearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (FeatureSupportChecker.isSupported()) {
            textHelper.init(this, context, attrs, defStyleAttr);
        } else {
            initAttrs(context, attrs, defStyleAttr);
        }
    }

    /**
     * Only used when the helper path is not supported, so the hint and cursor setup here replaces
     * textHelper.init.
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ButtonStyleableAttrs.NearEditText, defStyleAttr, 0);
        // The hint rewrite applies only when a hint color is given, hintEnabled is true and
        // topHintEnabled is false; then the top hint text becomes the ordinary hint and the top
        // hint is cleared.
        if (typedArray.hasValue(ButtonStyleableAttrs.NearEditText_hintTextColor)) {
            boolean hasText = typedArray.getBoolean(ButtonStyleableAttrs.NearEditText_hintEnabled, false);
            boolean topHintEnabled = typedArray.getBoolean(ButtonStyleableAttrs.NearEditText_topHintEnabled, true);
            if (hasText && !topHintEnabled) {
                setHintTextColor(typedArray.getColorStateList(ButtonStyleableAttrs.NearEditText_hintTextColor));
                setHint(getUiAndHintUtil().getTopHint());
                setTopHint("");
            }
        }
        typedArray.recycle();
        // The reflective cursor override runs only on API 20 and below, and any failure to find or
        // set the field is silently ignored.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(this, DrawableIds.editTextCursor);  // replaces the TextView cursor drawable
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * The boxed Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setActionModeEnable(Boolean enable) {
        actionModeEnabled = enable;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textHelper.setEnabled(enabled);
    }

    public void setFocusedStrokeColor(int strokeFocusColor) {
        if (FeatureSupportChecker.isSupported()) {
            textHelper.setFocusedStrokeColor(strokeFocusColor);
        }
    }

    @Override
    public void setHintEnabled(boolean hintEnabled) {
        super.setHintEnabled(hintEnabled);
        // The helper hears only about enabling the hint, never about disabling it.
        if (FeatureSupportChecker.isSupported() && hintEnabled) {
            textHelper.onHintEnabled();
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Returning null stops the action mode from starting, which suppresses the copy and paste
        // toolbar.
        if (actionModeEnabled) {
            return super.startActionMode(callback);
        } else {
            return null;
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        if (actionModeEnabled) {
            return super.startActionMode(callback, type);
        } else {
            return null;
        }
    }
}
