package span;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link inside a text: drawn in its own colour without underline, telling its listener when
 * tapped (the TextView needs LinkMovementMethod for taps to reach it).
 */
public class ClickableTextSpan extends ClickableSpan {

    public interface OnSpanClickListener {
        void onClick();
    }

    private ColorStateList textColor;
    private OnSpanClickListener listener;

    /**
     * The link colour is the theme's textColorLink until setTextColor sets another.
     */
    public ClickableTextSpan(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorLink});
        textColor = a.getColorStateList(0);
        a.recycle();
    }

    public void setTextColor(ColorStateList textColor) {
        this.textColor = textColor;
    }

    public void setOnSpanClickListener(OnSpanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (textColor != null) {
            ds.setColor(textColor.getColorForState(ds.drawableState, textColor.getDefaultColor()));
        } else {
            ds.setColor(ds.linkColor);
        }
        ds.setUnderlineText(false);
    }
}
