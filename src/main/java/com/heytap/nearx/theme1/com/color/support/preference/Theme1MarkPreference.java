/*
 * Extends a check-box preference: it reads a mark mode and styling attributes at construction and,
 * on each bind, shows the matching mark view, picks a row background, sets the icon's border and
 * corner radius, and can make links in the summary tappable. The preference starts checked, and
 * the checked state is copied into whichever mark view is shown. The icon's corner radius comes
 * from the attribute until the icon has a height and a drawable, then from the drawable height,
 * clamped to bounds derived from screen density.
 */
package com.heytap.nearx.theme1.com.color.support.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.CheckBoxPreference;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import utils.DrawableHelper;

import com.heytap.nearx.theme1.com.color.support.widget.NearRoundImageView;

import res.AttrRes;
import res.ButtonStyleableAttrs;
import res.DrawableIds;
import res.IdRes2;

public class Theme1MarkPreference extends CheckBoxPreference {

    /**
     * Mode 0 shows only the first mark and 1 only the second; any other value hides both.
     */
    int markMode = 0;
    private boolean checkable = true;
    private boolean useDefaultBackground = false;
    /**
     * Overwritten in the constructor, where an unset attribute gives 3.
     */
    private int markType = -1;
    private Drawable background;
    private boolean summaryHighlight;
    /**
     * Pixel radius for the icon's border rectangle; it starts from the attribute and, once
     * recomputed in onBindView, keeps that value for later binds.
     */
    private int borderRadius;
    private int minBorderRadius;
    private int maxBorderRadius;
    private boolean hasBorder;
    private float density;

    // Backgrounds for mark types 0 to 3
    private static final int[] checkedStateIds = {
            DrawableIds.markBackgroundFirst,
            DrawableIds.markBackgroundSecond,
            DrawableIds.markBackgroundThird,
            DrawableIds.markBackgroundFourth
    };

    public Theme1MarkPreference(Context context,
                                AttributeSet attributeSet,
                                int defStyle,
                                int defStyleRes) {
        super(context, attributeSet, defStyle);
        // Two styleables are read, and each TypedArray is recycled before the next is obtained.
        TypedArray a = context.obtainStyledAttributes(attributeSet,
                ButtonStyleableAttrs.markPreference, defStyle, 0);
        markMode = a.getInt(
                ButtonStyleableAttrs.markMode, 0);
        a.recycle();

        a = context.obtainStyledAttributes(attributeSet,
                ButtonStyleableAttrs.markStyle, defStyle, 0);
        markType = a.getInt(ButtonStyleableAttrs.markType, 3);
        checkable = a.getBoolean(ButtonStyleableAttrs.markCheckable, checkable);
        // Defaults to true, so the type-specific backgrounds apply only when this is set to false
        // explicitly.
        useDefaultBackground = a.getBoolean(ButtonStyleableAttrs.markDefaultBackground, true);
        background = DrawableHelper.getDrawable(context, a,
                ButtonStyleableAttrs.markBackground);
        hasBorder = a.getBoolean(ButtonStyleableAttrs.markHasBorder, false);
        borderRadius = a.getDimensionPixelSize(ButtonStyleableAttrs.markBorderRadius, 14);
        summaryHighlight = a.getBoolean(ButtonStyleableAttrs.markSummaryHighlight, false);
        a.recycle();
        // The preference starts checked.
        setChecked(true);
        density = context.getResources().getDisplayMetrics().density;
        // Bounds scale with density: at 3.0 they are 14 and 36 px, at 2.0 (int) 9.33 = 9 and 24
        // px.
        minBorderRadius = (int) (14 * density / 3);
        maxBorderRadius = (int) (36 * density / 3);
    }

    public int getMarkType() {
        return markType;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View first = view.findViewById(IdRes2.firstMark);
        // The instanceof test also rejects null and guarantees the cast below succeeds.
        if (first != null && first instanceof Checkable) {
            if (markMode == 0) {
                first.setVisibility(View.VISIBLE);
                ((Checkable) first).setChecked(isChecked());
            } else {
                first.setVisibility(View.GONE);
            }
        }
        View second = view.findViewById(IdRes2.secondMark);
        if (second != null && second instanceof Checkable) {
            if (markMode == 1) {
                second.setVisibility(View.VISIBLE);
                ((Checkable) second).setChecked(isChecked());
            } else {
                second.setVisibility(View.GONE);
            }
        }
        // Read through getMarkType, so an override of it changes the background chosen.
        int markType = getMarkType();
        // Example: useDefaultBackground false with type 2 picks markBackgroundThird; type 4 or -1,
        // or useDefaultBackground true, falls back to the default background.
        if (useDefaultBackground == false
                && markType >= 0
                && markType <= 3) {
            view.setBackgroundResource(checkedStateIds[markType]);
        } else {
            view.setBackgroundResource(DrawableIds.markBackgroundDefault);
        }

        View icon = view.findViewById(android.R.id.icon);
        if (icon != null && icon instanceof NearRoundImageView) {
            // A zero height means the icon is not laid out yet, so the current radius is kept.
            if (icon.getHeight() != 0) {
                Drawable drawable = ((NearRoundImageView) icon).getDrawable();
                if (drawable != null) {
                    // Radius is a sixth of the drawable height, clamped: with bounds 14 to 36, a
                    // 144 px drawable gives 24, a 60 px one gives 10 raised to 14, and a 300 px
                    // one gives 50 cut to 36.
                    borderRadius = drawable.getIntrinsicHeight() / 6;
                    if (borderRadius < minBorderRadius) {
                        borderRadius = minBorderRadius;
                    } else if (borderRadius > maxBorderRadius) {
                        borderRadius = maxBorderRadius;
                    }
                }
            }
            NearRoundImageView roundImageView = (NearRoundImageView) icon;
            roundImageView.setHasBorder(hasBorder);
            roundImageView.setBorderRectRadius(borderRadius);
        }

        if (summaryHighlight) {
            final TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
            if (summaryView != null) {
                // A transparent highlight hides the selection tint, and LinkMovementMethod makes
                // link spans in the summary respond to taps.
                summaryView.setHighlightColor(
                        getContext().getResources().getColor(android.R.color.transparent));
                summaryView.setMovementMethod(LinkMovementMethod.getInstance());
                summaryView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getActionMasked();
                        int startSelection = summaryView.getSelectionStart();
                        int endSelection = summaryView.getSelectionEnd();
                        float eventX = event.getX();
                        float eventY = event.getY();
                        final int offset = summaryView.getOffsetForPosition(eventX, eventY);

                        // A touch counts as inside only when a non-empty selection exists and the
                        // touched offset lies strictly between its ends.
                        boolean inSelection = startSelection != endSelection
                                && offset > startSelection && offset < endSelection;

                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                if (inSelection) {
                                    summaryView.setPressed(true);
                                    summaryView.invalidate();
                                } else {
                                    // Every path returns false, so the event still reaches the
                                    // TextView's own handling and its movement method.
                                    return false;
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                summaryView.setPressed(false);
                                // Redrawing 70 ms later leaves the pressed look visible briefly
                                // after the finger lifts.
                                summaryView.postInvalidateDelayed(70);
                                break;
                        }
                        return false;
                    }
                });
            }
        }
    }

    public Theme1MarkPreference(Context context, AttributeSet attributeSet, int defStyle) {
        this(context, attributeSet, defStyle, 0);
    }

    public Theme1MarkPreference(Context context, AttributeSet attributeSet) {
        // Uses markPreferenceStyle as the default style attribute so the theme can supply values.
        this(context, attributeSet, AttrRes.markPreferenceStyle);
    }

}
