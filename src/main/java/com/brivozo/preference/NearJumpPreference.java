/*
 * A preference row with an extra icon and text that it reads once, together with a jump mode, icon
 * size and content padding, from the styled attributes at construction. On each bind it passes
 * these values to JumpPreferenceHelper, along with whether a summary is present. It then sets the
 * jump layout's clickability according to the mode. The summary is checked at every bind, so later
 * setSummary calls are reflected.
 */
package com.brivozo.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import res.ButtonStyleableAttrs;
import res.IdRes2;

import util.DrawableHelper;

public class NearJumpPreference extends NearPreference {
    private Drawable icon2;
    /**
     * Value 1 makes the jump layout non-clickable and 2 makes it clickable. Any other value,
     * including the default 0, leaves it as inflated.
     */
    private int jumpMode = 0;
    private float iconSize;
    private float contentPadding;
    private CharSequence text;
    private JumpPreferenceHelper helper2;
    private Context Context;

    public NearJumpPreference(Context context,AttributeSet attrs) {
        this(context, attrs, JumpPreferenceHelper.defaultStyleAttr(0));
    }

    public NearJumpPreference(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.helper2=new JumpPreferenceHelper();
        this.Context=context;
        TypedArray a = context.obtainStyledAttributes(attrs, ButtonStyleableAttrs.NearjumpStyleable, defStyleAttr, 0);
        icon2 = DrawableHelper.loadDrawable(context,a,ButtonStyleableAttrs.NearjumpStyleable_icon);
        text =a.getText(ButtonStyleableAttrs.NearjumpStyleable_text);
        jumpMode = a.getInt(ButtonStyleableAttrs.NearjumpStyleable_jumpMode,
                0);
        // The 24dp and 16dp fallbacks are scaled by display density. For example, at density 2.0
        // they become 48px and 32px.
        iconSize = a.getDimension(ButtonStyleableAttrs.NearjumpStyleable_iconSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0F,
                        context.getResources().getDisplayMetrics()));
        contentPadding = a.getDimension(ButtonStyleableAttrs.NearjumpStyleable_contentPadding,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16.0F,
                        context.getResources().getDisplayMetrics()));
        // Recycled only after every value has been copied into fields.
        a.recycle();
    }

    @Override
    protected void onBindView(android.view.View view) {
        super.onBindView(view);

        // The flag is true only when the summary is neither null nor empty.
        helper2.bindView(view, icon2, text, !TextUtils.isEmpty(getSummary()), iconSize, contentPadding);

        View switchBarLayout=view.findViewById(IdRes2.jumpLayout);
        // If the layout has no jump view, the mode step is skipped.
        if (switchBarLayout!=null){
            switch (jumpMode) {
                case 1:
                    switchBarLayout.setClickable(false);
                    break;
                case 2:
                    switchBarLayout.setClickable(true);
                    break;
                default:break;
                }
        }
    }

}
