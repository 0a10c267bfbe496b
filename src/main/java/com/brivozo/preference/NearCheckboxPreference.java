/*
 * A checkbox preference styled by a PreferenceStyleHelper. The constructor creates the helper and
 * initialises it from the attributes and default style. After each platform bind, the helper is
 * applied to the bound row view.
 */
package com.brivozo.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;

import res.AttrRes;

public class NearCheckboxPreference extends CheckBoxPreference {

    private PreferenceStyleHelper helper;

    public NearCheckboxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.nearCheckboxPreferenceStyle);
    }

    public NearCheckboxPreference(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper=new PreferenceStyleHelper(context);
        // The trailing 0 is the default style resource passed to the helper.
        helper.init(context, attrs,defStyleAttr, 0);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        helper.bindView(view);
    }
}
