/*
 * Theme1Preference row with an extra subtitle and a control frame whose clickability follows
 * slideState. The constructor reads slideText from XML on top of what the parent reads. Each bind
 * first runs the parent's background, icon and summary handling. It then tags the row, adjusts the
 * control frame for states 1 and 2, and shows slideText in the subtitle view, hiding that view
 * when the text is empty.
 */
package com.heytap.nearx.theme1.com.color.support.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import xl.AttrRes;
import xl.ButtonStyleableAttrs;
import xl.IdRes2;

public class Theme1SlideSelectPreference extends Theme1Preference {
    CharSequence slideText;
    /**
     * Points at the subtitle view from the most recent bind only.
     */
    private TextView subtitleView;
    /**
     * 0：普通%n * 1：不可选中%n * 2：开启点击事件 %n */
    private int slideState = 0;
    Context context;

    public Theme1SlideSelectPreference(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.theme1SlideSelectPreferenceStyle);
    }

    public Theme1SlideSelectPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public Theme1SlideSelectPreference(Context context, AttributeSet attrs, int defStyleAttr,
                                       int defStyleRes) {
        // defStyleRes is passed up to the parent through the four-argument constructor.
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        // The slide text is read with the defStyleRes the caller passed.
        TypedArray a = context.obtainStyledAttributes(attrs, ButtonStyleableAttrs.Theme1SlideSelectPreference, defStyleAttr, defStyleRes);
        slideText = a.getText(ButtonStyleableAttrs.Theme1SlideSelectPreference_slideText);
        a.recycle();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Replaces any tag on the row with a new object on every bind.
        view.setTag(new Object());
        View slideFrame = view.findViewById(IdRes2.pre_control_frame);
        if (null != slideFrame) {
            // State 0, or any other value, leaves the frame's clickability as the layout set it.
            switch (slideState) {
                case 1:
                    slideFrame.setClickable(false);
                    break;
                case 2:
                    slideFrame.setClickable(true);
                    break;
                default:
                    break;
            }
        }
        subtitleView = (TextView) view.findViewById(IdRes2.pre_subtitle);
        // A null or empty slideText hides the subtitle instead of leaving an empty line.
        if (subtitleView != null) {
            CharSequence tempSummary = slideText;
            if (!TextUtils.isEmpty(tempSummary)) {
                subtitleView.setText(tempSummary);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }


}
