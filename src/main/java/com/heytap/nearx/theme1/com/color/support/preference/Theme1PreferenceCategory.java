/*
 * Preference category that, when hideDivider is set, hides the category divider and shifts the
 * item container down by topPadding at bind time.
 */
package com.heytap.nearx.theme1.com.color.support.preference;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.view.View;
import android.widget.LinearLayout;

import xl.IdRes2;

public class Theme1PreferenceCategory extends PreferenceCategory {
    private boolean hideDivider;
    private int topPadding;

    protected Theme1PreferenceCategory(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (hideDivider) {
            View divider = view.findViewById(IdRes2.category_divider);
            if (divider != null) {
                //隐藏分割线，并用顶部内边距让背景露出
                divider.setVisibility(View.GONE);
                LinearLayout layout = (LinearLayout) view.findViewById(IdRes2.pre_items_container);
                // Casts without a null check, so any layout that has category_divider must also
                // contain pre_items_container as a LinearLayout.
                layout.setPadding(0, topPadding, 0, 0);
            }
        }
    }


}
