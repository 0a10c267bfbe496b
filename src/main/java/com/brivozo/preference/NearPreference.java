/*
 * A preference that reads an optional icon from its own styleable at construction. On each bind,
 * when FeatureSupportChecker reports support, it sets that icon as the preference icon. Every bind
 * then styles the row through PreferenceStyleHelper.
 */
package com.brivozo.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import feature.FeatureSupportChecker;

import res.ButtonStyleableAttrs;

public class NearPreference extends Preference {

    private PreferenceStyleHelper helper;
    private Drawable icon;

    public NearPreference(Context context, AttributeSet attrs) {
        this(context, attrs, PreferenceAttrs.defaultStyleAttr(0));
    }

    public NearPreference(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //使用TypedArray读取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, ButtonStyleableAttrs.NearPreferenceStyleable, defStyleAttr, 0);
        // Null when the attribute is unset, which turns off the icon step in onBindView.
        icon = a.getDrawable(ButtonStyleableAttrs.NearPreferenceStyleable_icon);
        a.recycle();
        helper=new PreferenceStyleHelper(context);
        helper.init(context, attrs,defStyleAttr, 0);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (FeatureSupportChecker.isSupported()){
            // Skipped either when the feature is unsupported or when no icon was styled.
            if (icon != null) {
                setIcon(icon);
            }
        }
        helper.bindView(view);
    }
}
