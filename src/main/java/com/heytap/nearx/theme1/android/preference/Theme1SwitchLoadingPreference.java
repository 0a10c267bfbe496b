/*
 * Builds a switch preference row whose switch can show a loading style, and themes the row's
 * background and icon frame from styled attributes. The constructor reads those attributes once
 * into fields. onCreateView inflates the row and its widget layout and caches the loading view and
 * the switch. onBindView then syncs the switch with the stored checked state, wires a listener
 * that routes toggles through the preference change listener, and applies the background, the icon
 * frame and an optional clickable-link summary. A toggle reaches setChecked only after the change
 * listener accepts it.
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

import com.heytap.nearx.theme1.com.color.support.widget.Theme1LoadingView;
import com.heytap.nearx.theme1.com.color.support.widget.Theme1Switch;

import res.AttrRes;
import res.DimenRes;
import res.DrawableIds;
import res.IdRes2;
import res.ButtonStyleableAttrs;

import util.DrawableResolver;

public class Theme1SwitchLoadingPreference extends SwitchPreference {
    /**
     * One instance is reused across binds; onBindView detaches it and attaches it again around
     * each state sync.
     */
    private final LoadingCheckedChangeListener checkedListener = new LoadingCheckedChangeListener();
    /**
     * Set only in onCreateView, from the switch_loading view inside the inflated widget layout,
     * and stays null when there is no widget layout.
     */
    private Theme1LoadingView loadingView;
    /**
     * Switch widget
     */
    View switchView;
    /**
     * When true, onBindView makes links in the summary clickable and adds pressed feedback that
     * depends on the text selection.
     */
    private boolean summaryClickable;
    private Theme1Switch.OnLoadingStateChangedListener loadingStateListener;

    /**
     * Position of the row in a group, used as an index into backgroundResources. The constructor
     * replaces -1 with the styled value, which defaults to 3.
     */
    private int backgroundIndex = -1;
    private Drawable iconDrawable;
    private boolean iconVisible = true;
    /**
     * The constructor overwrites this with a styled default of true. That makes onBindView use the
     * default background and the alternate icon frame unless a style sets it to false.
     */
    private boolean alternateStyle = false;

    /**
     * Ordered so that backgroundIndex 0 to 3 picks the top, middle, bottom and single backgrounds.
     */
    private static final int[] backgroundResources = new int[]{
            DrawableIds.preferenceBgTop,
            DrawableIds.preferenceBgMiddle,
            DrawableIds.preferenceBgBottom,
            DrawableIds.preferenceBgSingle
    };

    /**
     * Returns true when no change listener is set, so toggles are accepted by default; otherwise
     * the listener's answer decides.
     */
    private boolean dispatchPreferenceChange(Object newValue) {
        if (getOnPreferenceChangeListener() == null) {
            return true;
        }
        return getOnPreferenceChangeListener().onPreferenceChange(this, newValue);
    }

    /**
     * Bridges the switch widget to the preference, so each user toggle is offered to the change
     * listener before the preference's own state changes.
     */
    private class LoadingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!dispatchPreferenceChange(isChecked)) {
                // Listener didn't like it, change it back.
                // CompoundButton will make sure we don't recurse.
                buttonView.setChecked(!isChecked);

                return;
            }

            // The toggle was accepted, so the new value is stored on the preference and isChecked
            // matches the switch on the next bind.
            setChecked(isChecked);
        }
    }

    public Theme1SwitchLoadingPreference(Context context, AttributeSet attrs) {
        // Falls back to the theme attribute for this preference's style, so rows with no explicit
        // style still get styled values.
        this(context, attrs, AttrRes.theme1SwitchLoadingPreferenceStyle);
    }

    public Theme1SwitchLoadingPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public Theme1SwitchLoadingPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr also serves as the default style for these custom attributes, so a theme
        // style can supply them.
        TypedArray styleable = context.obtainStyledAttributes(attrs,
                ButtonStyleableAttrs.preferenceAttrs,
                defStyleAttr, 0);
        // The default of 3 selects the single-row background when alternateStyle is false.
        backgroundIndex = styleable.getInt(ButtonStyleableAttrs.preferenceBackgroundIndex,
                3);
        iconVisible = styleable.getBoolean(ButtonStyleableAttrs.preferenceIconVisible, iconVisible);
        alternateStyle = styleable.getBoolean(ButtonStyleableAttrs.preferenceAlternateStyle, true);
        iconDrawable = DrawableResolver.getDrawable(context, styleable,
                ButtonStyleableAttrs.preferenceIconDrawable);
        summaryClickable = styleable.getBoolean(ButtonStyleableAttrs.preferenceSummaryClickable, false);
        // All attributes are copied into fields before the TypedArray is recycled, because it must
        // not be read afterwards.
        styleable.recycle();
    }

    public int getBackgroundIndex() {
        return backgroundIndex;
    }

    @Override
    protected void onBindView(View view) {
        final View iconFrame;

        // Looked up again on every bind, since a recycled row may be a different view from the one
        // onCreateView cached.
        switchView = view.findViewById(IdRes2.switchWidget);
        if (switchView != null && switchView instanceof Checkable) {
            // Listeners are cleared before setChecked, so syncing the widget to the stored value
            // does not run checkedListener and ask the change listener again.
            if (switchView instanceof SwitchCompat) {
                ((SwitchCompat) switchView).setOnCheckedChangeListener(null);
            }

            if (switchView instanceof Theme1Switch) {
                ((Theme1Switch) switchView).setOnCheckedChangeListener(null);
            }
            ((Checkable) switchView).setChecked(isChecked());

            if (switchView instanceof SwitchCompat) {
                final SwitchCompat switchCompat = (SwitchCompat) switchView;
                switchCompat.setTextOn(getSwitchTextOn());
                switchCompat.setTextOff(getSwitchTextOff());
                switchCompat.setOnCheckedChangeListener(checkedListener);
            }

            if (switchView instanceof Theme1Switch) {
                final Theme1Switch switchCompat = (Theme1Switch) switchView;
                // Turns on the switch's loading style and hands it the loading-state listener held
                // in loadingStateListener.
                switchCompat.setLoadingStyle(true);
                switchCompat.setLaidOut();
                switchCompat.setOnLoadingStateChangedListener(loadingStateListener);
                switchCompat.setOnCheckedChangeListener(checkedListener);
            }
        }

        final int index = getBackgroundIndex();
        final Resources res = getContext().getResources();
        res.getDimensionPixelSize(
                DimenRes.preferenceHorizontalPadding);
        // For example, alternateStyle false with index 2 uses the bottom background. If
        // alternateStyle is true, or the index is outside 0..3 (such as the initial -1), the
        // default background is used.
        if (alternateStyle == false && index >= 0 && index <= 3) {
            view.setBackgroundResource(backgroundResources[index]);
        } else {
            view.setBackgroundResource(DrawableIds.preferenceBgDefault);
        }

        if ((iconFrame = view.findViewById(
                IdRes2.icon_frame)) != null) {
            // A styled icon drawable takes precedence; otherwise the frame background follows
            // alternateStyle.
            if (iconDrawable != null) {
                iconFrame.setBackgroundDrawable(iconDrawable);
            } else {
                if (alternateStyle) {
                    iconFrame.setBackgroundResource(DrawableIds.iconFrameBgAlternate);
                } else {
                    iconFrame.setBackgroundResource(
                            DrawableIds.iconFrameBg);
                }
            }
            // Only top (0) and middle (1) rows show the frame. INVISIBLE rather than GONE keeps
            // the frame's space in the layout.
            final boolean isSelected = (index == 1 ||
                    index == 0) && iconVisible == true;
            iconFrame.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }

        if (summaryClickable) {
            final TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
            if (null != summaryView) {
                // With a transparent highlight colour, selected summary text is drawn without a
                // visible highlight.
                summaryView.setHighlightColor(
                        getContext().getResources().getColor(android.R.color.transparent));
                summaryView.setMovementMethod(LinkMovementMethod.getInstance());
                // Shows the pressed state only for touches that land inside a non-empty selection.
                // It always returns false, so the movement method still receives every event.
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
                        // For example, with a selection from 5 to 10, a touch at offset 7 is
                        // inside. Offsets 5 and 10 count as outside because both bounds are
                        // excluded.
                        if (selectFrom <= selectionStart || selectFrom >= selectionEnd) {
                            isOutRange = true;
                        }
                        // Pressed state is only shown for touches inside a non-empty selection
                        final boolean interceptClickEvent =
                                (isOutRange == true || selectionEmpty == true);
                        // Pressed is cleared on UP and CANCEL whatever DOWN did, so a press never
                        // sticks. The redraw is posted 70 ms later.
                        switch (eventAction) {
                            case MotionEvent.ACTION_DOWN:
                                if (interceptClickEvent) {
                                    return false;
                                }
                                summaryView.setPressed(true);
                                summaryView.invalidate();
                                break;
                            case MotionEvent.ACTION_CANCEL:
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

        // The base class binding runs after all of the custom setup above.
        super.onBindView(view);
    }

    /**
     * Inflates the row layout without attaching it to parent, leaving that to the caller, and
     * fills widget_frame with the widget layout.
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
                // Both views are looked up inside the freshly inflated layout; onBindView looks
                // switchView up again on each bind.
                loadingView = (Theme1LoadingView) widgetFrame.findViewById(IdRes2.switch_loading);
                switchView = layout.findViewById(IdRes2.switchWidget);
            } else {
                // Without a widget layout, the empty frame is set to GONE so it takes no space.
                widgetFrame.setVisibility(View.GONE);
            }
        }
        return layout;
    }
}
