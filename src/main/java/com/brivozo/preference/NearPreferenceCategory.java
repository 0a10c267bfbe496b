/*
 * A preference category that reads a tint flag from its styleable and a divider height from a
 * dimension resource, both once at construction. On each bind it hands both values to
 * CategoryHelper, then stops force-dark from recolouring the divider view.
 */
package com.brivozo.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;

import util.ViewStateHelper;

import res.ButtonStyleableAttrs;
import res.IdRes2;

public class NearPreferenceCategory extends PreferenceCategory {

    private CategoryHelper helper;
    private boolean tinted;
    private int dividerHeight;

    public NearPreferenceCategory(Context context, AttributeSet attrs) {
        this(context, attrs, CategoryHelper.defaultStyleAttr(0));
    }

    public NearPreferenceCategory(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.helper=new CategoryHelper();
        //使用TypedArray读取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, ButtonStyleableAttrs.NearPreferenceCategoryStyleable, defStyleAttr, helper.resource(1));
        // If the attribute is absent, the tint flag falls back to false.
        tinted=a.getBoolean(ButtonStyleableAttrs.NearPreferenceCategoryStyleable_hasTinted, false);
        // Converted to whole pixels, with any nonzero dimension kept at least one pixel.
        dividerHeight = context.getResources().getDimensionPixelSize(helper.resource(2));
        a.recycle();
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        helper.bindView(view, tinted, dividerHeight);

        final View divider = view.findViewById(IdRes2.categoryDivider);
        // If the layout has no divider, the force-dark step is skipped.
        if (divider != null) {
            ViewStateHelper.setForceDarkAllowed(divider, false);
        }
    }

}
