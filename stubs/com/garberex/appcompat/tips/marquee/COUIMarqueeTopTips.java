// Stands in for the vendor appcompat library's marquee top tips bar (no registry serves it): a start icon, a
// scrolling tip text and optional negative and positive text buttons, on framework views.
package com.garberex.appcompat.tips.marquee;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUIMarqueeTopTips extends LinearLayout {
    private final ImageView startIcon;
    private final TextView tipsText;
    private final TextView negativeButton;
    private final TextView positiveButton;

    public COUIMarqueeTopTips(Context context) {
        this(context, null);
    }

    public COUIMarqueeTopTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        startIcon = new ImageView(context);
        addView(startIcon);
        tipsText = new TextView(context);
        tipsText.setSingleLine(true);
        tipsText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tipsText.setMarqueeRepeatLimit(-1);
        addView(tipsText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        negativeButton = new TextView(context);
        negativeButton.setVisibility(GONE);
        addView(negativeButton);
        positiveButton = new TextView(context);
        positiveButton.setVisibility(GONE);
        addView(positiveButton);
    }

    public void setTipsText(CharSequence text) {
        tipsText.setText(text);
    }

    public void setStartIcon(Drawable icon) {
        startIcon.setImageDrawable(icon);
    }

    /** A null or empty text hides the button. */
    public void setNegativeButton(CharSequence text) {
        negativeButton.setText(text);
        negativeButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** A null or empty text hides the button. */
    public void setPositiveButton(CharSequence text) {
        positiveButton.setText(text);
        positiveButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setPositiveButtonListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    /** Starts (or restarts) the tip text's marquee scrolling. */
    public void e() {
        tipsText.setSelected(false);
        tipsText.setSelected(true);
    }
}
