/*
 * Themes a standard switch preference row: it picks a row background from the row's position in a
 * group, styles or hides the icon frame, and can make summary links clickable with pressed
 * feedback that depends on the selection. The constructor copies styled attributes into fields,
 * and onCreateView inflates the row plus its widget layout into widget_frame. onBindView syncs the
 * widget found by theme1SwitchWidget to the stored checked state, then applies background, icon
 * frame and summary handling. User toggles go through the change listener and are stored with
 * setChecked only when it accepts them.
 */
package com.heytap.nearx.theme1.android.preference;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.SwitchPreference;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.heytap.nearx.theme1.com.color.support.widget.Theme1Switch;

import res.DimenRes;
import res.DrawableIds;
import res.IdRes2;
import res.ButtonStyleableAttrs;

import util.DrawableResolver;

public class Theme1SwitchPreference extends SwitchPreference {
    /**
     * Shared across binds and detached around each state sync in onBindView.
     */
    private final SwitchCheckedChangeListener checkedListener = new SwitchCheckedChangeListener();
    /**
     * Enables clickable summary links and the pressed feedback tied to the selection.
     */
    private boolean summaryClickable;

    /**
     * Index into backgroundResources; the constructor sets it from styled attributes with a
     * default of 3.
     */
    private int backgroundIndex = -1;
    private Drawable iconDrawable;
    private boolean iconVisible = true;
    /**
     * Replaced in the constructor by a styled value that defaults to true, which selects the
     * default row background.
     */
    private boolean alternateStyle = false;

    /**
     * Indices 0 to 3 map to the top, middle, bottom and single backgrounds.
     */
    private static final int[] backgroundResources = new int[]{
            DrawableIds.preferenceBgTop,
            DrawableIds.preferenceBgMiddle,
            DrawableIds.preferenceBgBottom,
            DrawableIds.preferenceBgSingle
    };

    /**
     * With no change listener set, every change is accepted; otherwise the listener's result is
     * returned.
     */
    private boolean dispatchPreferenceChange(Object newValue) {
        if (getOnPreferenceChangeListener() == null) {
            return true;
        }
        return getOnPreferenceChangeListener().onPreferenceChange(this, newValue);
    }

    /**
     * Passes each widget toggle to the change listener and updates the preference only on
     * acceptance.
     */
    private class SwitchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!dispatchPreferenceChange(isChecked)) {
                // Listener didn't like it, change it back.
                // CompoundButton will make sure we don't recurse.
                buttonView.setChecked(!isChecked);
                return;
            }

            // Stores the accepted value, so the next bind restores the same state to the widget.
            setChecked(isChecked);
        }
    }

    public Theme1SwitchPreference(Context context, AttributeSet attrs) {
        // Uses the platform switch preference style attribute as the default style.
        this(context, attrs, android.R.attr.switchPreferenceStyle);
    }

    public Theme1SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public Theme1SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr doubles as the default style for the custom attributes, so themes can set
        // them.
        TypedArray styleable = context.obtainStyledAttributes(attrs,
                ButtonStyleableAttrs.preferenceAttrs,
                defStyleAttr, 0);
        // A default of 3 means the single-row background is used when alternateStyle is false.
        backgroundIndex = styleable.getInt(ButtonStyleableAttrs.preferenceBackgroundIndex,
                3);
        iconVisible = styleable.getBoolean(ButtonStyleableAttrs.preferenceIconVisible, iconVisible);
        alternateStyle = styleable.getBoolean(ButtonStyleableAttrs.preferenceAlternateStyle, true);
        iconDrawable = DrawableResolver.getDrawable(context, styleable,
                ButtonStyleableAttrs.preferenceIconDrawable);
        summaryClickable = styleable.getBoolean(ButtonStyleableAttrs.preferenceSummaryClickable, false);
        styleable.recycle();
    }

    public int getBackgroundIndex() {
        return backgroundIndex;
    }

    @Override
    protected void onBindView(View view) {
        // Found under theme1SwitchWidget, the id this row's widget layout is expected to use.
        final View dummy = view.findViewById(IdRes2.theme1SwitchWidget);

        if (dummy != null && dummy instanceof Checkable) {
            // Clearing listeners first keeps the sync via setChecked from firing checkedListener
            // and calling the change listener.
            if (dummy instanceof SwitchCompat) {
                ((SwitchCompat) dummy).setOnCheckedChangeListener(null);
            }

            if (dummy instanceof Theme1Switch) {
                ((Theme1Switch) dummy).setOnCheckedChangeListener(null);
            }
            ((Checkable) dummy).setChecked(isChecked());

            if (dummy instanceof SwitchCompat) {
                final SwitchCompat switchCompat = (SwitchCompat) dummy;
                switchCompat.setTextOn(getSwitchTextOn());
                switchCompat.setTextOff(getSwitchTextOff());
                switchCompat.setOnCheckedChangeListener(checkedListener);
            }

            // Unlike the loading variant, no loading style is enabled here; only layout and the
            // checked listener are set.
            if (dummy instanceof Theme1Switch) {
                final Theme1Switch switchCompat = (Theme1Switch) dummy;
                switchCompat.setLaidOut();
                switchCompat.setOnCheckedChangeListener(checkedListener);
            }
        }

        final int index = getBackgroundIndex();
        final Resources res = getContext().getResources();
        res.getDimensionPixelSize(
                DimenRes.preferenceHorizontalPadding);
        // For example, index 0 with alternateStyle false gives the top background. Any index
        // outside 0..3, or alternateStyle true, gives the default background.
        if (alternateStyle == false && index >= 0 && index <= 3) {
            view.setBackgroundResource(backgroundResources[index]);
        } else {
            view.setBackgroundResource(DrawableIds.preferenceBgDefault);
        }

        final View iconFrame;
        if (null != (iconFrame = view.findViewById(
                IdRes2.icon_frame))) {
            // A styled drawable replaces the frame background; otherwise alternateStyle picks
            // between the two frame backgrounds.
            if (iconDrawable != null) {
                iconFrame.setBackgroundDrawable(iconDrawable);
            } else {
                if (alternateStyle) {
                    iconFrame.setBackgroundResource(DrawableIds.iconFrameBgAlternate);
                }else {
                    iconFrame.setBackgroundResource(
                            DrawableIds.iconFrameBg);
                }
            }
            // The icon frame is visible only for indices 0 and 1 with iconVisible set. Otherwise
            // it is INVISIBLE and still occupies its space.
            final boolean isSelected = (index == 1 ||
                    index == 0) && iconVisible == true;
            iconFrame.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }

        if (summaryClickable) {
            final TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
            if (null != summaryView) {
                summaryView.setHighlightColor(
                        getContext().getResources().getColor(android.R.color.transparent));
                summaryView.setMovementMethod(LinkMovementMethod.getInstance());
                // Touches always return false so link handling continues. Pressed is shown only
                // when the touch offset lies strictly inside a non-empty selection.
                summaryView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        final int eventAction = event.getActionMasked();
                        final int selectionStart = summaryView.getSelectionStart();
                        final int selectionEnd = summaryView.getSelectionEnd();
                        boolean selectionEmpty = false;
                        if (selectionStart == selectionEnd) {
                            selectionEmpty = true;
                        }
                        final float x = event.getX();
                        final float y = event.getY();
                        boolean isOutRange = false;
                        final int selectFrom = summaryView.getOffsetForPosition(x, y);
                        // For example, with a selection from 2 to 8, offset 4 is inside, while
                        // offsets 2 or 8 set isOutRange.
                        if (selectFrom <= selectionStart || selectFrom >= selectionEnd) {
                            isOutRange = true;
                        }
                        // Pressed state is only shown for touches inside a non-empty selection
                        final boolean interceptClickEvent =
                                (isOutRange == true || selectionEmpty == true);
                        switch (eventAction) {
                            case MotionEvent.ACTION_DOWN:
                                if (interceptClickEvent) {
                                    return false;
                                }
                                summaryView.setPressed(true);
                                summaryView.invalidate();
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            // Pressed is cleared on both UP and CANCEL so it cannot stay set, and
                            // the redraw follows 70 ms later.
                            case MotionEvent.ACTION_UP:
                                summaryView.setPressed(false);
                                summaryView.postInvalidateDelayed(70);
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
            }
        }
        // The base class binding is applied last, after the theming above.
        super.onBindView(view);
    }

    /**
     * Inflates the row layout unattached to parent and places the widget layout inside
     * widget_frame, hiding the frame with GONE when there is no widget layout.
     */
    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);

        final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        final View layout = layoutInflater.inflate(
                getLayoutResource(), parent, false);
        final ViewGroup widgetFrame = (ViewGroup) layout.findViewById(android.R.id.widget_frame);
        final int widgetLayoutResId = getWidgetLayoutResource();
        if (widgetFrame != null) {
            if (widgetLayoutResId != 0) {
                layoutInflater.inflate(widgetLayoutResId, widgetFrame);
            } else {
                widgetFrame.setVisibility(View.GONE);
            }
        }
        return layout;
    }

    /**
     * Defers entirely to the base click handling, which toggles the checked state through the
     * change listener.
     */
    @Override
    protected void onClick() {
        super.onClick();
    }

}
