/*
 * Reads an icon, title, summary, description and click mode from the jumpPreference styleable
 * once, at construction, and applies them to the row each time it is bound. onBindView first lets
 * the parent bind the row, then finds the icon, setting entry, title, summary and description
 * views by id, skipping any the layout lacks. A null icon or empty text hides its view with GONE
 * rather than leaving a blank gap.
 */
package com.heytap.nearx.theme1.com.color.support.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import utils.DrawableHelper;
import util.ViewStateHelper;

import res.AttrRes;
import res.ButtonStyleableAttrs;
import res.IdRes2;

public class Theme1JumpPreference extends Theme1Preference {

    CharSequence title;

    CharSequence summary;

    CharSequence description;

    Drawable icon;

    Context context;

    /**
     * Zero, the attribute default, and any value other than 1 or 2 leave the setting view's
     * clickable state as the layout set it.
     */
    private int mClickMode = 0;

    public Theme1JumpPreference(Context context, AttributeSet attributeSet, int defStyle, int defStyle2) {
        super(context, attributeSet, defStyle);
        this.context = context;

        // Values come from the XML attributes, then from the defStyle theme attribute; the default
        // style resource is 0, so nothing is used beyond what the theme supplies.
        TypedArray a = context.obtainStyledAttributes(attributeSet,
                ButtonStyleableAttrs.jumpPreference, defStyle, 0);

        icon = DrawableHelper.getDrawable(context, a,
                ButtonStyleableAttrs.jumpIcon);
        title = a.getText(ButtonStyleableAttrs.jumpTitle);
        summary = a.getText(ButtonStyleableAttrs.jumpSummary);
        description = a.getText(ButtonStyleableAttrs.jumpDescription);

        mClickMode = a.getInt(
                ButtonStyleableAttrs.jumpClickMode, 0);
        // Recycle only after every read above, because a recycled TypedArray must not be used
        // again.
        a.recycle();
    }

    public Theme1JumpPreference(Context context, AttributeSet attributeSet, int defStyle) {
        this(context, attributeSet, defStyle, 0);

    }

    public Theme1JumpPreference(Context context, AttributeSet attributeSet) {
        // Passing jumpPreferenceStyle lets the theme supply defaults for attributes not set in
        // XML.
        this(context, attributeSet, AttrRes.jumpPreferenceStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // This local view shadows the icon field, which is why the drawable is reached through
        // this.icon below.
        View icon = view.findViewById(IdRes2.preferenceIcon);
        if (icon != null) {
            // Force dark is turned off so the system does not recolor the drawable in dark mode.
            ViewStateHelper.setForceDarkAllowed(icon,  false);
            if (this.icon != null) {
                icon.setBackgroundDrawable(this.icon);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
        // Click mode 1 disables clicks on the settings view, mode 2 enables them
        View setting = view.findViewById(IdRes2.settingEntry);
        if (setting != null) {
            switch (mClickMode) {

                case 1:
                    setting.setClickable(false);
                    break;

                case 2:
                    setting.setClickable(true);
                    break;

                default:
                    break;
            }
        }

        TextView title = (TextView) view.findViewById(IdRes2.titleText);
        if (title != null) {
            CharSequence safeTitle = this.title;

            // TextUtils.isEmpty is true for both null and "", so a missing or empty title
            // attribute hides the view.
            if (!TextUtils.isEmpty(safeTitle)) {
                title.setText(this.title);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
        }
        TextView summary = (TextView) view.findViewById(IdRes2.summaryText);
        if (summary != null) {
            CharSequence safeSummary = this.summary;
            if (!TextUtils.isEmpty(safeSummary)) {
                summary.setText(this.summary);
                summary.setVisibility(View.VISIBLE);
            } else {
                summary.setVisibility(View.GONE);
            }
        }
        TextView description = (TextView) view.findViewById(IdRes2.descriptionText);
        if (description != null) {
            CharSequence safeDescription = this.description;
            if (!TextUtils.isEmpty(safeDescription)) {
                description.setText(safeDescription);
                description.setVisibility(View.VISIBLE);
            } else {
                description.setVisibility(View.GONE);
            }
        }
    }
}
