/*
 * Preference whose row background and icon corners are set from XML attributes at bind time, with
 * optional tappable links in the summary. The constructor reads the corner position, background
 * mode, icon border flag and radius, and the link flag, and scales two fixed radius bounds by
 * screen density. onBindView picks either the simple background or one of four corner backgrounds
 * and sizes a NearRoundImageView icon's corner radius from its drawable. When links are enabled,
 * it also installs LinkMovementMethod and a touch listener on the summary.
 */
package com.heytap.nearx.theme1.com.color.support.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.theme1.com.color.support.widget.NearRoundImageView;

import xl.ButtonStyleableAttrs;
import xl.DrawableIds;

public class Theme1Preference extends Preference {

    /**
     * Indexed by cornerPosition: 0 top, 1 middle, 2 bottom, 3 single; any other position falls
     * back to the simple background in onBindView.
     */
    private static final int[] cornerBackgrounds = {
            DrawableIds.preference_bg_top,
            DrawableIds.preference_bg_middle,
            DrawableIds.preference_bg_bottom,
            DrawableIds.preference_bg_single
    };

    private int cornerPosition = -1;
    private boolean bordered = true;
    private boolean useCornerBackground = false;
    private boolean hasBorder;
    private int borderRadius;
    private float density;
    private int minRadius;
    private int maxRadius;

    private boolean summaryLinkEnabled;


    public Theme1Preference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public Theme1Preference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public Theme1Preference(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray a = context.obtainStyledAttributes(attrs, ButtonStyleableAttrs.Theme1Preference, defStyleAttr, defStyleRes);
        // Defaults to 3, the single-item background.
        cornerPosition = a.getInt(ButtonStyleableAttrs.Theme1Preference_cornerPosition, 3);
        bordered = a.getBoolean(ButtonStyleableAttrs.Theme1Preference_bordered, bordered);
        useCornerBackground = a.getBoolean(ButtonStyleableAttrs.Theme1Preference_useCornerBackground, true);


        hasBorder = a.getBoolean(ButtonStyleableAttrs.Theme1Preference_hasBorder, false);
        // The default of 14 is in pixels, not dp, because getDimensionPixelSize takes its fallback
        // as a raw pixel value.
        borderRadius = a.getDimensionPixelSize(ButtonStyleableAttrs.Theme1Preference_borderRadius, 14);

        summaryLinkEnabled = a.getBoolean(ButtonStyleableAttrs.Theme1Preference_summaryLinkEnabled, false);

        a.recycle();

        density = context.getResources().getDisplayMetrics().density;

        // Bounds for the icon radius: at density 3.0 they are 14 and 36 px; at density 2.0, 28/3
        // and 72/3 truncate to 9 and 24.
        minRadius = (int) (14 * density / 3);
        maxRadius = (int) (36 * density / 3);

    }

    public int getCornerPosition() {
        return cornerPosition;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        int cornerPosition = this.getCornerPosition();
        // The simple background is used when useCornerBackground is true, which is its default, or
        // when the position lies outside 0..3. Only otherwise is cornerBackgrounds indexed, so the
        // array access cannot go out of range.
        if (useCornerBackground || cornerPosition < 0 || cornerPosition > 3) {
            //简单背景
            view.setBackgroundResource(DrawableIds.preference_bg_simple);
        } else {
            int resId = cornerBackgrounds[cornerPosition];
            //带圆角的背景
            view.setBackgroundResource(resId);
        }
        View iconFrame = view.findViewById(android.R.id.icon);

        if (iconFrame != null && iconFrame instanceof NearRoundImageView) {
            // A zero height means the icon has not been laid out yet; in that case the radius from
            // XML, or from an earlier bind, is kept.
            if (iconFrame.getHeight() != 0) {
                Drawable drawable = ((NearRoundImageView) iconFrame).getDrawable();
                if (drawable != null) {
                    // One sixth of the drawable's height, clamped. At density 3.0, a 144 px tall
                    // drawable gives 24, inside 14..36, while a 60 px one gives 10 and is raised
                    // to 14. The result overwrites the field, so it persists to later binds.
                    borderRadius = drawable.getIntrinsicHeight() / 6;
                    if (borderRadius < minRadius) {
                        borderRadius = minRadius;
                    } else if (borderRadius > maxRadius) {
                        borderRadius = maxRadius;
                    }
                }
            }
            NearRoundImageView roundImageView = (NearRoundImageView) iconFrame;
            roundImageView.setHasBorder(hasBorder);
            roundImageView.setBorderRectRadius(borderRadius);

        }
        if (summaryLinkEnabled) {
            final TextView textView = (TextView) view.findViewById(android.R.id.summary);
            if (textView != null) {
                //去掉highlight color
                textView.setHighlightColor(this.getContext().getResources().getColor(android.R.color.transparent));
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                textView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getActionMasked();
                        int selectionStart = textView.getSelectionStart();
                        int selectionEnd = textView.getSelectionEnd();

                        float x = event.getX();
                        float y = event.getY();
                        int selectionOffset = textView.getOffsetForPosition(x, y);

                        // True only when a non-empty selection exists and the touch offset lies
                        // strictly inside it; a touch exactly on either end does not count.
                        boolean disallowIntercept = (selectionStart != selectionEnd) && (selectionOffset > selectionStart) && (selectionOffset < selectionEnd);

                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                // 只有按在选中文本内才显示按下状态
                                if (!disallowIntercept) {
                                    // An ACTION_DOWN outside the selection leaves the pressed
                                    // state alone.
                                    return false;
                                }
                                textView.setPressed(true);

                                textView.invalidate();
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                textView.setPressed(false);
                                // The pressed state is cleared at once, but the redraw waits 70
                                // ms.
                                textView.postInvalidateDelayed(70);
                                break;
                        }
                        // Always false, so the TextView still handles every event itself and its
                        // LinkMovementMethod can act on link taps.
                        return false;
                    }
                });
            }
        }
    }


}
