/*
 * Lays out chip views in rows that wrap at the available width, or in one unwrapped row in
 * single-line mode, and can collapse rows past a maximum behind an expand chip. onMeasure walks
 * the ordered chips list, measures each visible chip and works out rows and the content size. It
 * queues chips, plus whichever expand or collapse chip is needed, in chipsToShow or chipsToHide.
 * onLayout then attaches or removes the queued chips, positions every child, tags it with its row
 * and starts the chips' toggle animations. Spring animators move animatingHeight and
 * animatingWidth toward the measured size and report progress through LayoutAnimationCallback.
 * Checked state is kept by a CheckedChipManager that the hierarchy listener feeds as chips join
 * and leave the view tree.
 */
package com.garberex.appcompat.chip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.garberex.appcompat.animation.dynamicanimation.COUIDynamicAnimation;
import com.garberex.appcompat.animation.dynamicanimation.SpringAnimation;
import com.garberex.appcompat.animation.dynamicanimation.SpringForce;
import com.garberex.appcompat.edittext.COUIEditText;
import com.dalreren.perftest.trace.TraceWeaver;

import com.oplus.play.core.util.DarkModeUtils;
import logging.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class COUIChipGroup extends ViewGroup {
    private static final boolean DEBUG;
    private static final int DEFAULT_STYLE_RES;
    /**
     * Whether rows past collapsedMaxRows can be hidden behind a toggle chip. setIsCollapsable
     * refuses to change it in single-line mode and setSingleLine refuses while it is true, so the
     * two modes exclude each other.
     */
    private boolean collapsable;
    /**
     * Raw collapse flag; isCollapsed reports true only when collapsable is also set, while
     * setIsCollapsed compares against this field directly.
     */
    private boolean collapsed;
    private boolean singleLine;
    /**
     * Toggle chips created lazily by setIsCollapsable(true). They never go through addView, so
     * they are not in the chips list; onMeasure queues them and attachChipInLayout or hideChip
     * adds or removes them.
     */
    private COUIChip collapseChip;
    private COUIChip expandChip;
    /**
     * Chips removed from the layout but kept drawable through startViewTransition so their hide
     * animation can finish; created lazily by whichever of addTransitioningChip and detachChip
     * runs first.
     */
    private ArrayList<View> transitioningChips;
    /**
     * Spring animators whose per-frame values go through setAnimatingHeight and setAnimatingWidth;
     * they start from animateToFinalPosition calls in onMeasure.
     */
    private SpringAnimation heightAnimator;
    private SpringAnimation widthAnimator;
    @Nullable
    private CheckedStateChangeListener checkedStateChangeListener;
    private LayoutAnimationCallback layoutAnimationCallback;
    private CollapseButtonClickListener collapseButtonClickListener;
    private int chipSpacingVertical;
    private int chipSpacingHorizontal;
    /**
     * Row count recomputed on each onLayout, 0 when there are no children; it is the row count
     * given to accessibility.
     */
    private int rowCount;
    /**
     * Row limit while collapsed; readAttributes defaults it to 3 and setCollapsedMaxRows rejects
     * values below 1.
     */
    private int collapsedMaxRows;
    /**
     * Resource id of the chip to check after inflation, -1 when the attribute is absent; it is
     * applied in onFinishInflate, once XML children exist.
     */
    private int initialCheckedChipId;
    /**
     * Size chosen by the previous onMeasure; a new measured size that differs from it starts the
     * matching spring instead of snapping.
     */
    private int lastWidth;
    private int lastHeight;
    @NonNull
    private final HierarchyChangeForwarder hierarchyForwarder;
    /**
     * Two-element scratch array filled by COUIChipDrawable.computeChipSize; getChipWidth reads
     * only index 0, and the array is shared by every call, so its contents carry over.
     */
    private final int[] widthOut;
    /**
     * Every chip added through addView, in order, including chips that are hidden and so are not
     * children; getChip and getChipCount index this list, not the child list.
     */
    private final ArrayList<COUIChip> chips;
    /**
     * Chips that stay in chips but are out of the view tree. hideChip adds to this set before
     * removing the view, which is what lets onViewRemoved keep the chip in chips.
     */
    private final HashSet<COUIChip> hiddenChips;
    /**
     * Queues filled during onMeasure and drained and cleared at the end of onLayout; each chip
     * gets one animateToggle call per pass.
     */
    private final ArrayList<COUIChip> chipsToHide;
    private final ArrayList<COUIChip> chipsToShow;
    private final CheckedChipManager<COUIChip> checkedChips;
    /**
     * Current animated height and width, both -1 until the first onMeasure; onMeasure treats -1 as
     * "no previous size" and sets the value directly without a spring.
     */
    private int animatingHeight;
    private int animatingWidth;
    /**
     * Index in chips of the last chip that fits in the collapsed area, or -1 when nothing is cut
     * off. It is reset on every measure, and addView uses it to keep chips added past the cut out
     * of the view tree.
     */
    private int lastVisibleIndex;
    private int editTextMinHeight;
    /**
     * Integer.MAX_VALUE means the caller never set a value, so createToggleChip keeps the toggle
     * chip's own icon colour and background.
     */
    private int collapsableButtonIconTint;
    private int collapsableButtonBackgroundColor;
    /**
     * Set by the animation end listeners when a spring settles at a size different from the
     * laid-out one, and cleared at the start of onLayout. While either flag is set, onMeasure
     * reports the exact measured size instead of never shrinking below the current size.
     */
    private boolean widthChanged;
    private boolean heightChanged;
    /**
     * Mirror whether each toggle chip is currently a child; onViewAdded sets them and
     * onViewRemoved clears them.
     */
    private boolean collapseChipAttached;
    private boolean expandChipAttached;
    private boolean editTextOnNewLine;
    private boolean hasEditText;
    private COUIEditText editText;
    /**
     * Side length of the square toggle chips; the measure and layout passes also reserve this much
     * room for a toggle chip.
     */
    private final int collapseChipSize;

    /**
     * Delegates to the attribute constructor with no attributes.
     */
    public COUIChipGroup(Context context) {
        this(context, null);
        TraceWeaver.i(11837);
        TraceWeaver.o(11837);
    }

    public COUIChipGroup(Context context, AttributeSet attrs) {
        this(context, attrs, res.attr.couiChipGroupStyle);
        TraceWeaver.i(11840);
        TraceWeaver.o(11840);
    }

    /**
     * Passes DEFAULT_STYLE_RES as the fallback style resource.
     */
    public COUIChipGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, DEFAULT_STYLE_RES);
        TraceWeaver.i(11845);
        TraceWeaver.o(11845);
    }

    /**
     * Fields are set before readAttributes because the setters it calls already read them. For
     * example, setIsCollapsable(true) builds the toggle chips, and createToggleChip checks
     * collapsableButtonIconTint against Integer.MAX_VALUE.
     */
    public COUIChipGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TraceWeaver.i(11850);
        this.hierarchyForwarder = new HierarchyChangeForwarder();
        this.widthOut = new int[2];
        this.chips = new ArrayList<>();
        this.hiddenChips = new HashSet<>();
        this.chipsToHide = new ArrayList<>();
        this.chipsToShow = new ArrayList<>();
        this.checkedChips = new CheckedChipManager<>();
        this.animatingHeight = -1;
        this.animatingWidth = -1;
        this.lastVisibleIndex = -1;
        this.editTextMinHeight = 0;
        this.collapsableButtonIconTint = Integer.MAX_VALUE;
        this.collapsableButtonBackgroundColor = Integer.MAX_VALUE;
        this.widthChanged = false;
        this.heightChanged = false;
        this.collapseChipAttached = false;
        this.expandChipAttached = false;
        this.editTextOnNewLine = false;
        this.hasEditText = false;
        this.editText = null;
        this.readAttributes(context, attrs, defStyleAttr, defStyleRes);
        this.initAnimators();
        this.collapseChipSize = this.getResources().getDimensionPixelSize(res.dimen.coui_chip_group_collapse_button_size);
        // Any change in checked chips is turned into a call to checkedStateChangeListener.
        this.checkedChips.setOnStateChangedListener(checkedIds -> this.notifyCheckedStateChanged(checkedIds));
        // The forwarder is installed through super so that the overridden public setter only
        // replaces the user listener inside it and never removes the group's own bookkeeping.
        super.setOnHierarchyChangeListener(this.hierarchyForwarder);
        // Value 1 is ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES, so the group itself is exposed to
        // accessibility and can report its collection info.
        ViewCompat.setImportantForAccessibility(this, 1);
        DarkModeUtils.setForceDarkAllowed(this, false);
        this.setWillNotDraw(false);
        // With clipping off, chips being animated in or out and views drawn through
        // startViewTransition can paint beyond the group's bounds.
        this.setClipChildren(false);
        this.setClipToPadding(false);
        if (this.hasEditText) {
            this.editText = new COUIChipGroupEditText(context);
            this.editTextMinHeight = context.getResources().getDimensionPixelOffset(res.dimen.coui_chip_group_edittext_min_height);
            this.editText.setMinHeight(this.editTextMinHeight);
            this.addView(this.editText);
        }

        TraceWeaver.o(11850);
    }

    private boolean isRtl() {
        TraceWeaver.i(11965);
        // Layout direction 1 is ViewCompat.LAYOUT_DIRECTION_RTL.
        boolean rtl = ViewCompat.getLayoutDirection(this) == 1;
        TraceWeaver.o(11965);
        return rtl;
    }

    /**
     * Click handlers of the toggle chips; they call expand and collapse directly, without the
     * checks that tryExpand and tryCollapse make.
     */
    private void onExpandClicked(View view) {
        this.expand();
    }

    private void onCollapseClicked(View view) {
        this.collapse();
    }

    /**
     * Runs when the height spring stops. If it stopped at a value other than the laid-out height,
     * heightChanged makes the next onMeasure report the exact size. The callback then gets offset
     * 0 and a layout is requested.
     */
    private void onHeightAnimationEnd(COUIDynamicAnimation animation, boolean canceled, float value, float velocity) {
        if (this.getAnimatingHeight() != this.getHeight()) {
            this.heightChanged = true;
            LayoutAnimationCallback callback = this.layoutAnimationCallback;
            if (callback != null) {
                callback.onHeightChanged(this.animatingHeight, this.lastHeight, 0);
            }

            this.requestLayout();
        }
    }

    /**
     * Width counterpart of onHeightAnimationEnd, setting widthChanged instead.
     */
    private void onWidthAnimationEnd(COUIDynamicAnimation animation, boolean canceled, float value, float velocity) {
        if (this.getAnimatingWidth() != this.getWidth()) {
            this.widthChanged = true;
            LayoutAnimationCallback callback = this.layoutAnimationCallback;
            if (callback != null) {
                callback.onWidthChanged(this.animatingWidth, this.lastWidth, 0);
            }

            this.requestLayout();
        }
    }

    /**
     * The listener receives the list built by checkedChips.getCheckedIds(this), not the set passed
     * in.
     */
    private void notifyCheckedStateChanged(Set<Integer> checkedIds) {
        CheckedStateChangeListener listener = this.checkedStateChangeListener;
        if (listener != null) {
            listener.onCheckedStateChanged(this, this.checkedChips.getCheckedIds(this));
        }
    }

    /**
     * Order matters here. setSingleLine runs before setIsCollapsable, so a style with both flags
     * set keeps single-line and logs an error for collapsable. setIsCollapsed runs after
     * setIsCollapsable because tryCollapse only acts when collapsable is already true.
     */
    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TraceWeaver.i(11874);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, res.styleable.COUIChipGroup, defStyleAttr, defStyleRes);
        // The shared chipSpacing value, default 0, is the fallback for both the vertical and the
        // horizontal spacing attribute.
        int chipSpacing = array.getDimensionPixelSize(res.styleable.COUIChipGroup_chipSpacing, 0);
        this.setChipSpacingVertical(array.getDimensionPixelSize(res.styleable.COUIChipGroup_chipSpacingVertical, chipSpacing));
        this.setChipSpacingHorizontal(array.getDimensionPixelSize(res.styleable.COUIChipGroup_chipSpacingHorizontal, chipSpacing));
        this.setSingleLine(array.getBoolean(res.styleable.COUIChipGroup_singleLine, false));
        this.setSingleSelection(array.getBoolean(res.styleable.COUIChipGroup_singleSelection, false));
        this.setSelectionRequired(array.getBoolean(res.styleable.COUIChipGroup_selectionRequired, false));
        this.initialCheckedChipId = array.getResourceId(res.styleable.COUIChipGroup_checkedChip, -1);
        this.setIsCollapsable(array.getBoolean(res.styleable.COUIChipGroup_isCollapsable, false));
        this.setIsCollapsed(array.getBoolean(res.styleable.COUIChipGroup_isCollapsed, false));
        this.setCollapsedMaxRows(array.getInteger(res.styleable.COUIChipGroup_collapsedMaxRows, 3));
        array.recycle();
        TraceWeaver.o(11874);
    }

    /**
     * Only sets the flag, notifies the listener and requests a layout; onMeasure then works out
     * which chips to hide and queues the expand chip.
     */
    private void collapse() {
        TraceWeaver.i(11992);
        this.collapsed = true;
        if (this.collapseButtonClickListener != null) {
            this.collapseButtonClickListener.onCollapse();
        }

        this.requestLayout();
        TraceWeaver.o(11992);
    }

    /**
     * Clears the flag, notifies the listener and requests a layout, after which onMeasure queues
     * hidden chips that now fit in chipsToShow.
     */
    private void expand() {
        TraceWeaver.i(11988);
        this.collapsed = false;
        if (this.collapseButtonClickListener != null) {
            this.collapseButtonClickListener.onExpand();
        }

        this.requestLayout();
        TraceWeaver.o(11988);
    }

    /**
     * Returns true only for a toggle chip that is not attached yet, or for a chip that was in
     * hiddenChips (and is now removed from it). The pending transition is ended first so the same
     * view is not both transitioning and attached. addViewInLayout is passed true, so no further
     * layout is requested during onLayout. A false result makes onLayout drop the chip from
     * chipsToShow, so it is not animated.
     */
    private boolean attachChipInLayout(COUIChip chip, int index, ViewGroup.LayoutParams params) {
        TraceWeaver.i(12007);
        if ((chip != this.collapseChip || this.collapseChipAttached) && (chip != this.expandChip || this.expandChipAttached) && !this.hiddenChips.remove(chip)) {
            TraceWeaver.o(12007);
            return false;
        } else {
            this.detachChip(chip);
            this.addViewInLayout(chip, index, params, true);
            TraceWeaver.o(12007);
            return true;
        }
    }

    /**
     * Square params for the toggle chips, applied only when a toggle chip has no params yet.
     */
    protected ViewGroup.LayoutParams createCollapseLayoutParams() {
        TraceWeaver.i(12249);
        ViewGroup.LayoutParams params = new ChipLayoutParams(this.collapseChipSize, this.collapseChipSize);
        TraceWeaver.o(12249);
        return params;
    }

    /**
     * startViewTransition keeps a removed child drawn until endViewTransition; the contains check
     * keeps one chip from being started twice.
     */
    private void addTransitioningChip(COUIChip chip) {
        TraceWeaver.i(12023);
        if (this.transitioningChips == null) {
            this.transitioningChips = new ArrayList<>();
        }

        if (!this.transitioningChips.contains(chip)) {
            this.transitioningChips.add(chip);
            this.startViewTransition(chip);
        }

        TraceWeaver.o(12023);
    }

    /**
     * Ends the transition that addTransitioningChip started. It is called when a chip is
     * re-attached or when the chip reports that it has been unbound or hidden.
     */
    private void detachChip(COUIChip chip) {
        TraceWeaver.i(12028);
        if (this.transitioningChips == null) {
            this.transitioningChips = new ArrayList<>();
        }

        this.transitioningChips.remove(chip);
        this.endViewTransition(chip);
        TraceWeaver.o(12028);
    }

    /**
     * Sends the chip's just-assigned frame to its setBounds, which onLayout calls after each chip
     * is positioned.
     */
    private void refreshChipBounds(COUIChip chip) {
        TraceWeaver.i(12036);
        if (chip != null) {
            chip.setBounds(chip.getLeft(), chip.getTop(), chip.getRight(), chip.getBottom());
        }

        TraceWeaver.o(12036);
    }

    /**
     * Guard used by setIsCollapsed; when the group is not collapsable or already collapsed it only
     * logs a warning.
     */
    private void tryCollapse() {
        TraceWeaver.i(12043);
        if (this.collapsable && !this.collapsed) {
            this.collapse();
        } else {
            LogUtil.warn("COUIChipGroup", "ChipGroup can not collapse: " + (this.collapsable ? "Already collapse!" : "Not collapsable!"));
        }

        TraceWeaver.o(12043);
    }

    private void tryExpand() {
        TraceWeaver.i(12040);
        if (this.collapsable && this.collapsed) {
            this.expand();
        } else {
            LogUtil.warn("COUIChipGroup", "ChipGroup can not expand: " + (this.collapsable ? "Already expanded!" : "Not collapsable!"));
        }

        TraceWeaver.o(12040);
    }

    /**
     * Builds an expand or collapse chip with the collapsable style, a fixed id and the matching
     * icon. It applies the stored tint and background only when they differ from
     * Integer.MAX_VALUE. attachToGroup links the chip back to this group even though it never
     * passes through addView.
     */
    private COUIChip createToggleChip(boolean isCollapseButton) {
        TraceWeaver.i(12000);
        COUIChip chip = new COUIChip(this.getContext(), null, res.attr.couiChipStyle, res.style.Widget_COUI_Chip_Collapsable);
        chip.setId(isCollapseButton ? res.id.chip_group_collapse_button : res.id.chip_group_expand_button);
        int iconRes;
        if (isCollapseButton) {
            iconRes = res.drawable.coui_chip_group_collapse_icon;
        } else {
            iconRes = res.drawable.coui_chip_group_expand_icon;
        }

        Drawable icon = ResourcesCompat.getDrawable(this.getResources(), iconRes, this.getContext().getTheme());
        if (icon != null && this.collapsableButtonIconTint != Integer.MAX_VALUE) {
            // SRC_IN keeps the icon's alpha and replaces its colour with the tint.
            icon.setColorFilter(this.collapsableButtonIconTint, PorterDuff.Mode.SRC_IN);
        }

        if (this.collapsableButtonBackgroundColor != Integer.MAX_VALUE) {
            chip.setUncheckedBackgroundColor(this.collapsableButtonBackgroundColor);
        }

        chip.setChipIcon(icon);
        chip.setChipIconVisible(true);
        chip.attachToGroup(this);
        View.OnClickListener listener;
        if (isCollapseButton) {
            listener = view -> this.onCollapseClicked(view);
        } else {
            listener = view -> this.onExpandClicked(view);
        }

        chip.setOnClickListener(listener);
        TraceWeaver.o(12000);
        return chip;
    }

    /**
     * A chip whose layout width is a fixed size (0 or more) uses its measured width. For
     * WRAP_CONTENT (-2) or MATCH_PARENT (-1) it uses the drawable's computed width, so a
     * MATCH_PARENT chip still takes only its content width here. Other views use their measured
     * width.
     */
    private int getChipWidth(View view) {
        TraceWeaver.i(11997);
        if (view instanceof COUIChip) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null && layoutParams.width >= 0) {
                int measuredWidth = view.getMeasuredWidth();
                TraceWeaver.o(11997);
                return measuredWidth;
            } else {
                COUIChipDrawable chipDrawable = ((COUIChip) view).getChipDrawable();
                if (chipDrawable != null) {
                    chipDrawable.computeChipSize(this.widthOut);
                }

                // Without a drawable the last computed width is reused.
                int width = this.widthOut[0];
                TraceWeaver.o(11997);
                return width;
            }
        } else {
            int measuredWidth = view.getMeasuredWidth();
            TraceWeaver.o(11997);
            return measuredWidth;
        }
    }

    /**
     * Per-frame setter for the height spring. The offset passed is value minus max(value, current
     * height), so it is 0 or negative. For example, value 120 with height 200 gives -80, and value
     * 250 with height 200 gives 0. invalidate redraws with the new value.
     */
    private void setAnimatingHeight(float height) {
        TraceWeaver.i(11982);
        int value = (int) height;
        this.animatingHeight = value;
        LayoutAnimationCallback callback = this.layoutAnimationCallback;
        if (callback != null) {
            callback.onHeightChanged(value, this.lastHeight, value - Math.max(value, this.getHeight()));
        }

        this.invalidate();
        TraceWeaver.o(11982);
    }

    private float getAnimatingHeight() {
        TraceWeaver.i(11979);
        float height = (float) this.animatingHeight;
        TraceWeaver.o(11979);
        return height;
    }

    /**
     * Like setAnimatingHeight, but the offset is multiplied by getRtlCoefficient. With width 200,
     * a value of 120 gives -80 in LTR and +80 in RTL.
     */
    private void setAnimatingWidth(float width) {
        TraceWeaver.i(11974);
        int value = this.animatingWidth = (int) width;
        LayoutAnimationCallback callback = this.layoutAnimationCallback;
        if (callback != null) {
            int previousWidth = this.lastWidth;
            int rtlCoefficient = this.getRtlCoefficient();
            int current = this.animatingWidth;
            callback.onWidthChanged(value, previousWidth, rtlCoefficient * (current - Math.max(current, this.getWidth())));
        }

        this.invalidate();
        TraceWeaver.o(11974);
    }

    private float getAnimatingWidth() {
        TraceWeaver.i(11971);
        float width = (float) this.animatingWidth;
        TraceWeaver.o(11971);
        return width;
    }

    /**
     * Returns -1 in RTL and 1 in LTR; it flips the sign of width offsets so they point toward the
     * start edge.
     */
    private int getRtlCoefficient() {
        TraceWeaver.i(11962);
        int coefficient;
        if (this.isRtl()) {
            coefficient = -1;
        } else {
            coefficient = 1;
        }

        TraceWeaver.o(11962);
        return coefficient;
    }

    /**
     * Mode -2147483648 is MeasureSpec.AT_MOST and 1073741824 is EXACTLY. AT_MOST gives
     * min(desired, size): size 500 with desired 320 gives 320, and with desired 700 gives 500.
     * EXACTLY gives size, and UNSPECIFIED gives desired.
     */
    private static int resolveSize(int size, int mode, int desired) {
        TraceWeaver.i(11937);
        if (mode != -2147483648) {
            if (mode != 1073741824) {
                TraceWeaver.o(11937);
                return desired;
            } else {
                TraceWeaver.o(11937);
                return size;
            }
        } else {
            size = Math.min(desired, size);
            TraceWeaver.o(11937);
            return size;
        }
    }

    /**
     * Returns true for an attached toggle chip or for a chip newly added to hiddenChips. A chip
     * that is already hidden makes add return false and is left alone. The chip is put in
     * hiddenChips before removeViewInLayout, so onViewRemoved sees it as hidden and keeps it in
     * chips. The transition keeps it on screen for its hide animation.
     */
    private boolean hideChip(COUIChip chip) {
        TraceWeaver.i(12013);
        if (chip == this.collapseChip && this.collapseChipAttached || chip == this.expandChip && this.expandChipAttached || this.hiddenChips.add(chip)) {
            this.addTransitioningChip(chip);
            this.removeViewInLayout(chip);
            TraceWeaver.o(12013);
            return true;
        } else {
            TraceWeaver.o(12013);
            return false;
        }
    }

    /**
     * Outside the collapsed state with hidden chips, the requested index is returned unchanged.
     * Otherwise the loop advances chipIndex to each child's position in chips and stops once that
     * position reaches the requested index. For example, with chips [A,B,C,D], children [A,D] and
     * index 2, A stays at 0, D moves chipIndex to 3, and 3 is returned with a warning. If a child
     * is not found in chips, chips.size() is returned.
     */
    private int adjustAddIndex(int index) {
        TraceWeaver.i(12018);
        if (this.collapsable && this.collapsed && !this.hiddenChips.isEmpty()) {
            // Map the requested index onto the chips that are currently attached.
            int chipIndex = 0;
            for (int childIndex = 0; childIndex < this.getChildCount(); childIndex++) {
                while (chipIndex < this.chips.size() && this.chips.get(chipIndex) != this.getChildAt(childIndex)) {
                    chipIndex++;
                }

                if (chipIndex == this.chips.size()) {
                    TraceWeaver.o(12018);
                    return chipIndex;
                }

                if (chipIndex >= index) {
                    break;
                }
            }

            if (chipIndex != index) {
                LogUtil.warn("COUIChipGroup", "addView index changed from " + index + " to " + chipIndex);
            }

            TraceWeaver.o(12018);
            return chipIndex;
        }

        TraceWeaver.o(12018);
        return index;
    }

    /**
     * Each FloatPropertyCompat routes the spring's value through the group's animating getter and
     * setter, so every frame updates the field, tells the callback and invalidates. The two
     * springs share the same settings, and each end listener decides whether a final exact-size
     * layout is needed.
     */
    private void initAnimators() {
        TraceWeaver.i(11865);
        FloatPropertyCompat heightProperty = new FloatPropertyCompat<COUIChipGroup>("ChipGroupAnimatorImpl") {
            {
                TraceWeaver.i(11726);
                TraceWeaver.o(11726);
            }

            @Override
            public void setValue(COUIChipGroup group, float value) {
                TraceWeaver.i(11736);
                group.setAnimatingHeight(value);
                TraceWeaver.o(11736);
            }

            @Override
            public float getValue(COUIChipGroup group) {
                TraceWeaver.i(11732);
                float value = group.getAnimatingHeight();
                TraceWeaver.o(11732);
                return value;
            }
        };
        SpringForce heightSpring = new SpringForce();
        heightSpring.setResponse(0.35F);
        heightSpring.setBounce(0.0F);
        this.heightAnimator = new SpringAnimation(this, heightProperty);
        this.heightAnimator.setSpring(heightSpring);
        this.heightAnimator.addEndListener((animation, canceled, value, velocity) -> this.onHeightAnimationEnd(animation, canceled, value, velocity));
        FloatPropertyCompat widthProperty = new FloatPropertyCompat<COUIChipGroup>("ChipGroupAnimatorImpl") {
            {
                TraceWeaver.i(11752);
                TraceWeaver.o(11752);
            }

            @Override
            public void setValue(COUIChipGroup group, float value) {
                TraceWeaver.i(11763);
                group.setAnimatingWidth(value);
                TraceWeaver.o(11763);
            }

            @Override
            public float getValue(COUIChipGroup group) {
                TraceWeaver.i(11756);
                float value = group.getAnimatingWidth();
                TraceWeaver.o(11756);
                return value;
            }
        };
        SpringForce widthSpring = new SpringForce();
        widthSpring.setResponse(0.35F);
        widthSpring.setBounce(0.0F);
        this.widthAnimator = new SpringAnimation(this, widthProperty);
        this.widthAnimator.setSpring(widthSpring);
        this.widthAnimator.addEndListener((animation, canceled, value, velocity) -> this.onWidthAnimationEnd(animation, canceled, value, velocity));
        TraceWeaver.o(11865);
    }

    /**
     * On the last collapsed row, the last visible chip only needs to fit itself. Any other chip
     * must also leave room for its right margin, horizontal spacing and the expand chip. For
     * example, with left 300, width 80, margin 0, spacing 8, toggle size 32 and maxRight 400, the
     * total 420 fails; as the last visible chip the total is 380 and it fits.
     */
    private boolean canFitChip(int left, int rightMargin, int maxRight, View chip, View lastVisibleChip) {
        TraceWeaver.i(11929);
        boolean fits = true;
        if (chip == lastVisibleChip) {
            if (left + this.getChipWidth(chip) > maxRight) {
                fits = false;
            }

            TraceWeaver.o(11929);
            return fits;
        } else {
            // Leave room for the expand button after this chip.
            if (left + this.getChipWidth(chip) + rightMargin + this.chipSpacingHorizontal + this.collapseChipSize > maxRight) {
                fits = false;
            }

            TraceWeaver.o(11929);
            return fits;
        }
    }

    /**
     * Called through a chip's callback. The chip's transition is ended and it is unbound; onReset
     * runs only if the chip is no longer in chips at all, as opposed to only being hidden.
     */
    void onChipUnbound(GroupChipCallback chip) {
        TraceWeaver.i(12228);
        if (chip instanceof COUIChip) {
            this.detachChip((COUIChip) chip);
            chip.onUnbind();
            if (!this.chips.contains(chip)) {
                chip.onReset();
            }
        }

        TraceWeaver.o(12228);
    }

    /**
     * Ends the transition at once unless the chip reports itself detachable.
     */
    void onChipHidden(GroupChipCallback chip) {
        TraceWeaver.i(12224);
        if (!chip.isDetachable() && chip instanceof COUIChip) {
            this.detachChip((COUIChip) chip);
        }

        TraceWeaver.o(12224);
    }

    /**
     * An index outside 0..chips.size() appends to the end, for example -1 with three chips becomes
     * 3. The chip enters chips and is bound to the group before any decision about attaching it.
     * If the collapsed layout already ends before the index, the chip goes into hiddenChips with
     * only its params stored, so a later attachChipInLayout can use them. Non-chip children are
     * logged and not added to chips.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        TraceWeaver.i(12163);
        if (this.hasEditText && child == this.editText) {
            super.addView(this.editText, index, params);
        }

        if (!(child instanceof COUIChip)) {
            LogUtil.error("COUIChipGroup", "Child must be a COUIChip!");
            TraceWeaver.o(12163);
        } else if (this.chips.contains(child)) {
            LogUtil.error("COUIChipGroup", "addView: chip already exists!");
            TraceWeaver.o(12163);
        } else {
            if (index > this.chips.size() || index < 0) {
                index = this.chips.size();
            }

            COUIChip chip = (COUIChip) child;
            this.chips.add(index, chip);
            chip.attachToGroup(this);
            if (this.hiddenChips.contains(child)) {
                index = this.adjustAddIndex(index);
            }

            if (this.lastVisibleIndex != -1 && index > this.lastVisibleIndex) {
                // Chips past the collapsed area stay hidden until expanded.
                this.hiddenChips.add(chip);
                child.setLayoutParams(params);
                TraceWeaver.o(12163);
            } else {
                // After a real add, bringChildToFront moves the edit text to the end of the child
                // list, so it is laid out after the chips.
                super.addView(child, index, params);
                if (this.hasEditText) {
                    this.bringChildToFront(this.editText);
                }

                TraceWeaver.o(12163);
            }
        }
    }

    @Override
    @NonNull
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        TraceWeaver.i(12233);
        // Params inflated from XML become ChipLayoutParams so chip margins are read.
        ChipLayoutParams params = new ChipLayoutParams(this.getContext(), attrs);
        TraceWeaver.o(12233);
        return params;
    }

    /**
     * Checking by id must wait until inflated children exist and have been registered with
     * checkedChips by the hierarchy listener.
     */
    @Override
    protected void onFinishInflate() {
        TraceWeaver.i(11891);
        super.onFinishInflate();
        if (this.initialCheckedChipId != -1) {
            this.checkedChips.check(this.initialCheckedChipId);
        }

        TraceWeaver.o(11891);
    }

    /**
     * Rows come from the last layout. Columns equal the chip count only in single-line mode and
     * are -1 otherwise. Selection mode 1 is SELECTION_MODE_SINGLE and 2 is
     * SELECTION_MODE_MULTIPLE.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
        TraceWeaver.i(11882);
        super.onInitializeAccessibilityNodeInfo(info);
        AccessibilityNodeInfoCompat compat = AccessibilityNodeInfoCompat.wrap(info);
        int columnCount = this.isSingleLine() ? this.getChipCount() : -1;
        compat.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(this.getRowCount(), columnCount, false,
                this.isSingleSelection() ? 1 : 2));
        TraceWeaver.o(11882);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        TraceWeaver.i(11942);
        // Clearing these means the measure pass that follows this layout goes back to never
        // shrinking below the current size, until a spring ends at a different size again.
        this.heightChanged = false;
        this.widthChanged = false;
        if (this.getChildCount() == 0) {
            this.rowCount = 0;
        } else {
            this.rowCount = 1;
        }

        boolean rtl = ViewCompat.getLayoutDirection(this) == 1;
        // Queued chips are attached before the positioning loop so they get frames in this pass.
        // Those that could not be attached are dropped from the queue, so they are not animated
        // later.
        if (this.chipsToShow != null && !this.chipsToShow.isEmpty()) {
            Iterator<COUIChip> iterator = this.chipsToShow.iterator();

            while (iterator.hasNext()) {
                COUIChip chip = iterator.next();
                if (!this.attachChipInLayout(chip, this.indexOfChip(chip), chip.getLayoutParams())) {
                    iterator.remove();
                }
            }
        }

        // Each chip to hide is first laid out at its content width, keeping its right edge in RTL
        // and its left edge in LTR, and then removed through hideChip. Its transition keeps it
        // drawn at that frame while it animates out.
        if (this.chipsToHide != null && !this.chipsToHide.isEmpty()) {
            Iterator<COUIChip> iterator = this.chipsToHide.iterator();

            while (iterator.hasNext()) {
                COUIChip chip = iterator.next();
                if (rtl) {
                    chip.layout(chip.getRight() - this.getChipWidth(chip), chip.getTop(), chip.getRight(), chip.getBottom());
                } else {
                    chip.layout(chip.getLeft(), chip.getTop(), chip.getLeft() + this.getChipWidth(chip), chip.getBottom());
                }

                if (!this.hideChip(chip)) {
                    iterator.remove();
                }
            }
        }

        int startPadding;
        // Start and end padding swap sides in RTL, so the loop below can work in start-relative
        // coordinates.
        if (rtl) {
            startPadding = this.getPaddingRight();
        } else {
            startPadding = this.getPaddingLeft();
        }

        int endPadding;
        if (rtl) {
            endPadding = this.getPaddingLeft();
        } else {
            endPadding = this.getPaddingRight();
        }

        int childTop = this.getPaddingTop();
        // Right limit in the group's own coordinates, with the end padding already taken off.
        int maxRight = right - left - endPadding;
        int childCount = this.getChildCount();
        int childStart = startPadding;
        int childBottom = childTop;

        for (int index = 0; index < childCount; index++) {
            View child = this.getChildAt(index);
            if (child != this.editText) {
                // Visibility 8 is View.GONE; such children take no space and get row tag -1, so
                // getRowIndex reports -1 for them.
                if (child.getVisibility() == 8) {
                    child.setTag(res.id.chip_group_row_index, Integer.valueOf(-1));
                } else {
                    ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                    int marginStart;
                    int marginEnd;
                    if (layoutParams instanceof ChipLayoutParams) {
                        ChipLayoutParams chipParams = (ChipLayoutParams) layoutParams;
                        marginStart = MarginLayoutParamsCompat.getMarginStart(chipParams);
                        marginEnd = MarginLayoutParamsCompat.getMarginEnd(chipParams);
                    } else {
                        marginEnd = 0;
                        marginStart = 0;
                    }

                    // The wrap test uses getChipWidth, not the measured width. For example, with
                    // maxRight 360, childStart 300, no margin and width 80, 380 exceeds 360, so
                    // the chip starts a new row at startPadding below the previous chip's bottom
                    // plus the vertical spacing.
                    int childEnd = childStart + marginStart + this.getChipWidth(child);
                    if (!this.isSingleLine() && childEnd > maxRight) {
                        // Wrap to the next row.
                        childTop = childBottom + this.chipSpacingVertical;
                        this.rowCount++;
                        childStart = startPadding;
                    }

                    // Row tags are 0-based; getRowIndex reads them back.
                    child.setTag(res.id.chip_group_row_index, Integer.valueOf(this.rowCount - 1));
                    int childLeft = childStart + marginStart;
                    // The frame uses the measured width, while the advance after the chip uses
                    // margins plus getChipWidth.
                    int childRight = child.getMeasuredWidth() + childLeft;
                    childBottom = childTop + child.getMeasuredHeight();
                    if (rtl) {
                        // RTL mirrors the start-relative frame against maxRight. For example,
                        // maxRight 360, childLeft 16 and width 80 give left 264 and right 344.
                        child.layout(maxRight - childRight, childTop, maxRight - childStart - marginStart, childBottom);
                    } else {
                        child.layout(childLeft, childTop, childRight, childBottom);
                    }

                    if (child instanceof COUIChip) {
                        this.refreshChipBounds((COUIChip) child);
                    }

                    // The next chip starts after this chip's margins, content width and one
                    // horizontal spacing.
                    childStart += marginStart + marginEnd + this.getChipWidth(child) + this.chipSpacingHorizontal;
                }
            }
        }

        // When a toggle chip would not fit after the last placed child, rowCount counts one more
        // row for it.
        if (this.collapsable && this.collapseChipSize + childStart > maxRight) {
            this.rowCount++;
        }

        // In single-row placement the edit text starts where the chips ended on the last row; with
        // editTextOnNewLine it gets its own row below the bottom of the last chip.
        if (this.hasEditText) {
            if (rtl) {
                if (this.editTextOnNewLine) {
                    this.editText.layout(endPadding, childBottom + this.chipSpacingVertical, endPadding - this.editText.getMeasuredWidth(),
                            childTop + this.editText.getMeasuredHeight());
                } else {
                    int editTextLeft = maxRight - childStart;
                    this.editText.layout(editTextLeft, childTop, this.editText.getMeasuredWidth() + editTextLeft, this.editText.getMeasuredHeight() + childTop);
                }
            } else {
                if (this.editTextOnNewLine) {
                    this.editText.layout(startPadding, this.chipSpacingVertical + childBottom, this.editText.getMeasuredWidth() + startPadding,
                            childBottom + this.chipSpacingVertical + this.editText.getMeasuredHeight());
                } else {
                    this.editText.layout(childStart, childTop, this.editText.getMeasuredWidth() + childStart, this.editText.getMeasuredHeight() + childTop);
                }

                ((COUIChipGroupEditText) this.editText).setBounds(this.editText.getLeft(), this.editText.getTop(), this.editText.getRight(), this.editText.getBottom());
            }
        }

        // Toggle animations start only after every frame is set, so chips animate from their final
        // positions; clearing the queues keeps the next pass from replaying them.
        if (this.chipsToShow != null && !this.chipsToShow.isEmpty()) {
            for (COUIChip chip : this.chipsToShow) {
                chip.animateToggle(true, true);
            }

            this.chipsToShow.clear();
        }

        if (this.chipsToHide != null && !this.chipsToHide.isEmpty()) {
            for (COUIChip chip : this.chipsToHide) {
                chip.animateToggle(false, true);
            }

            this.chipsToHide.clear();
        }

        TraceWeaver.o(11942);
    }

    /**
     * Decides the visible chips, the toggle chip and the group size. It walks chips (hidden ones
     * included) to count rows, then queues attach and remove work for onLayout. It then sizes the
     * edit text, starts or skips the springs and reports a size that does not shrink below the
     * current one unless a spring has just settled.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(11898);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // With UNSPECIFIED width there is no limit, so chips only wrap when width is AT_MOST or
        // EXACTLY.
        int maxWidth = widthMode != Integer.MIN_VALUE && widthMode != 1073741824 ? Integer.MAX_VALUE : widthSize;
        int childLeft = this.getPaddingLeft();
        int contentBottom = this.getPaddingTop();
        int maxRight = maxWidth - this.getPaddingRight();
        // Reset each pass so a stale collapse cut cannot survive an expand or a resize.
        this.lastVisibleIndex = -1;
        int lastIndex = this.getChipCount() - 1;
        COUIChip lastVisibleChip;
        while (true) {
            // Finds the last chip that is not GONE, or null if there is none; canFitChip uses it
            // to let the final chip skip the toggle-chip reserve.
            if (lastIndex < 0) {
                lastVisibleChip = null;
                break;
            }

            lastVisibleChip = this.getChip(lastIndex);
            if (lastVisibleChip.getVisibility() != 8) {
                break;
            }

            lastIndex--;
        }

        int rowTop = contentBottom;
        int row = 1;
        int index = 0;
        int maxChildRight = 0;
        boolean hasMore = false;
        int collapsedRight = 0;
        for (; index < this.getChipCount(); index++) {
            COUIChip chip = this.getChip(index);
            if (chip.getVisibility() != 8) {
                // forceLayout makes measureChild measure again even when the spec is unchanged,
                // since chip content may have changed.
                chip.forceLayout();
                this.measureChild(chip, widthMeasureSpec, heightMeasureSpec);
                ViewGroup.LayoutParams layoutParams = chip.getLayoutParams();
                int leftMargin;
                int rightMargin;
                if (layoutParams instanceof ChipLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ChipLayoutParams) layoutParams;
                    leftMargin = params.leftMargin;
                    rightMargin = params.rightMargin;
                } else {
                    rightMargin = 0;
                    leftMargin = 0;
                }

                if (this.collapsable && this.collapsed && row == this.collapsedMaxRows) {
                    // On the last collapsed row, stop once the expand button would no longer fit.
                    if (!this.canFitChip(childLeft + leftMargin, rightMargin, maxRight, chip, lastVisibleChip)) {
                        // The break leaves index at the first chip that does not fit; childLeft
                        // moves past the expand chip so later width and edit text math includes
                        // it.
                        childLeft += this.collapseChipSize + this.chipSpacingHorizontal;
                        hasMore = true;
                        break;
                    }

                    this.lastVisibleIndex = index;
                    // Right edge of the expand chip if it were placed after this chip; it feeds
                    // the content width.
                    collapsedRight = childLeft + this.collapseChipSize;
                }

                // A wrap that goes past collapsedMaxRows sets hasMore, which is what shows the
                // collapse chip while expanded. The new row's top is the tallest bottom so far
                // plus the vertical spacing.
                if (childLeft + leftMargin + this.getChipWidth(chip) > maxRight && !this.isSingleLine()) {
                    row++;
                    if (row > this.collapsedMaxRows) {
                        hasMore = true;
                    }

                    childLeft = this.getPaddingLeft();
                    rowTop = contentBottom + this.chipSpacingVertical;
                }

                int childRight = childLeft + leftMargin + this.getChipWidth(chip);
                contentBottom = Math.max(rowTop + chip.getMeasuredHeight(), contentBottom);
                if (childRight > maxChildRight) {
                    maxChildRight = childRight;
                }

                childLeft += leftMargin + rightMargin + this.getChipWidth(chip) + this.chipSpacingHorizontal;
                // At the last chip, either the collapse chip is reserved or the final right margin
                // is added to the content width. For example, with childLeft 340, toggle 32 and
                // maxRight 360, 372 does not fit, so contentBottom grows by spacing plus 32 for a
                // new row that holds only the toggle.
                if (index == this.getChipCount() - 1) {
                    if (this.collapsable && !this.collapsed && hasMore) {
                        // Reserve space for the collapse button after the last chip.
                        int buttonSize = this.collapseChipSize;
                        if (childLeft + buttonSize <= maxRight) {
                            maxChildRight = childLeft + buttonSize;
                            childLeft += this.chipSpacingHorizontal + buttonSize;
                        } else {
                            maxChildRight = Math.max(maxChildRight + rightMargin, buttonSize);
                            contentBottom += this.chipSpacingVertical + this.collapseChipSize;
                            childLeft = this.getPaddingLeft() + this.collapseChipSize + this.chipSpacingHorizontal;
                        }
                    } else {
                        maxChildRight += rightMargin;
                    }
                }

                // A hidden chip that the walk reached within the visible area is queued to come
                // back, but only in collapsable mode.
                if (this.indexOfChild(chip) == -1 && this.hiddenChips.contains(chip) && !this.chipsToShow.contains(chip) && this.collapsable) {
                    this.chipsToShow.add(chip);
                }
            }
        }

        // Three cases. Expanded with overflow queues the collapse chip and removes the expand
        // chip. Collapsed with overflow does the reverse. Any other state removes both toggle
        // chips. A toggle chip without params gets square ones before it is measured.
        if (this.isCollapsable() && !this.isCollapsed() && hasMore) {
            if (this.collapseChip.getLayoutParams() == null) {
                this.collapseChip.setLayoutParams(this.createCollapseLayoutParams());
            }

            this.measureChild(this.collapseChip, widthMeasureSpec, heightMeasureSpec);
            if (this.expandChipAttached && !this.chipsToHide.contains(this.expandChip)) {
                this.chipsToHide.add(this.expandChip);
            }

            if (!this.collapseChipAttached && !this.chipsToShow.contains(this.collapseChip)) {
                this.chipsToShow.add(this.collapseChip);
            }
        } else if (this.isCollapsable() && this.isCollapsed() && hasMore) {
            if (this.expandChip.getLayoutParams() == null) {
                this.expandChip.setLayoutParams(this.createCollapseLayoutParams());
            }

            this.measureChild(this.expandChip, widthMeasureSpec, heightMeasureSpec);
            if (!this.expandChipAttached && !this.chipsToShow.contains(this.expandChip)) {
                this.chipsToShow.add(this.expandChip);
            }

            if (this.collapseChipAttached && !this.chipsToHide.contains(this.collapseChip)) {
                this.chipsToHide.add(this.collapseChip);
            }
        } else {
            if (this.expandChipAttached && !this.chipsToHide.contains(this.expandChip)) {
                this.chipsToHide.add(this.expandChip);
            }

            if (this.collapseChipAttached && !this.chipsToHide.contains(this.collapseChip)) {
                this.chipsToHide.add(this.collapseChip);
            }
        }

        // When nothing was cut off, index equals the chip count after the full walk, so the hide
        // loop below hides nothing.
        int firstHiddenIndex = this.lastVisibleIndex == -1 ? index : this.lastVisibleIndex + 1;
        // Width is the furthest chip or reserved toggle edge plus the right padding; it is
        // resolved against the spec in the next step.
        int contentWidth = Math.max(maxChildRight, collapsedRight) + this.getPaddingRight();
        int contentHeight = this.getPaddingBottom() + contentBottom;
        int measuredWidth = resolveSize(widthSize, widthMode, contentWidth);
        boolean editTextWidthChanged;
        // The edit text is first measured AT_MOST to learn its natural size. In single-line mode
        // its width is added to the group. Otherwise it takes the rest of the current row when
        // that leaves at least its minimum width, or else the full inner width on a new row with
        // extra height.
        if (this.hasEditText && this.editText.isAttachedToWindow()) {
            int oldEditTextWidth = this.editText.getWidth();
            this.editTextOnNewLine = false;
            ((COUIChipGroupEditText) this.editText).prepareMeasure();
            this.editText.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), Integer.MIN_VALUE),
                    View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), Integer.MIN_VALUE));
            if (this.isSingleLine()) {
                measuredWidth += this.chipSpacingHorizontal + this.editText.getMeasuredWidth();
                if (this.chips.isEmpty()) {
                    contentHeight += this.editText.getMeasuredHeight();
                }
            } else if (this.editText.getMeasuredWidth()
                    <= measuredWidth - this.getPaddingRight() - childLeft - ((COUIChipGroupEditText) this.editText).getEdittextMinWidth()) {
                if (Build.VERSION.SDK_INT > 29 && !this.editText.isSingleLine()) {
                    this.editText.setSingleLine(true);
                    this.editText.setMinHeight(this.editTextMinHeight);
                }

                this.editText.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth - this.getPaddingRight() - childLeft, 1073741824),
                        View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), Integer.MIN_VALUE));
            } else {
                if (Build.VERSION.SDK_INT > 29 && this.editText.isSingleLine()) {
                    this.editText.setSingleLine(false);
                    this.editText.setMinHeight(this.editTextMinHeight);
                }

                this.editText.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft()
                        - this.getPaddingRight(), 1073741824),
                        View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), Integer.MIN_VALUE));
                this.editTextOnNewLine = true;
                contentHeight += this.editText.getMeasuredHeight() + this.chipSpacingVertical;
            }

            // A change in edit text width makes the group width snap below instead of animating.
            editTextWidthChanged = oldEditTextWidth != this.editText.getMeasuredWidth();
        } else {
            editTextWidthChanged = false;
        }

        int measuredHeight = resolveSize(heightSize, heightMode, contentHeight);
        // The first measure sets the height directly. Later, a different height starts the spring.
        // When it grows, the callback is told at once with a negative offset, for example current
        // 200 and target 260 give -60.
        if (this.getAnimatingHeight() == -1.0F) {
            this.setAnimatingHeight(measuredHeight);
        } else if (this.lastHeight != measuredHeight) {
            float targetHeight = measuredHeight;
            this.heightAnimator.animateToFinalPosition(targetHeight);
            if (this.layoutAnimationCallback != null && targetHeight > this.getAnimatingHeight()) {
                LayoutAnimationCallback callback = this.layoutAnimationCallback;
                int currentHeight = this.animatingHeight;
                callback.onHeightChanged(currentHeight, measuredHeight, currentHeight - Math.max(currentHeight, measuredHeight));
            }
        }

        this.lastHeight = measuredHeight;
        // Width follows the same rule as height, but it also snaps when the edit text width
        // changed, and its offset is signed by layout direction.
        if (this.getAnimatingWidth() != -1.0F && !editTextWidthChanged) {
            if (this.lastWidth != measuredWidth) {
                float targetWidth = measuredWidth;
                this.widthAnimator.animateToFinalPosition(targetWidth);
                if (this.layoutAnimationCallback != null && targetWidth > this.getAnimatingWidth()) {
                    LayoutAnimationCallback callback = this.layoutAnimationCallback;
                    int currentWidth = this.animatingWidth;
                    int rtlCoefficient = this.getRtlCoefficient();
                    callback.onWidthChanged(currentWidth, measuredWidth, rtlCoefficient * (currentWidth - Math.max(currentWidth, measuredWidth)));
                }
            }
        } else {
            this.setAnimatingWidth(measuredWidth);
        }

        this.lastWidth = measuredWidth;
        // Unless a spring just settled, chips from firstHiddenIndex onward are queued for hiding.
        // add(0, …) while walking backwards keeps them in ascending order. The reported size never
        // drops below the current size, so the view keeps its bounds while the spring shrinks; the
        // end listener then sets a flag and the next pass reports the exact size below.
        if (!this.heightChanged && !this.widthChanged) {
            // Chips past the last visible one are hidden in the next layout pass.
            for (int chipIndex = this.getChipCount() - 1; chipIndex >= firstHiddenIndex; chipIndex--) {
                COUIChip chip = this.getChip(chipIndex);
                if (chip.getVisibility() != 8 && !this.hiddenChips.contains(chip)) {
                    this.chipsToHide.add(0, chip);
                }
            }

            int finalHeight = measuredHeight < this.getHeight() ? this.getHeight() : measuredHeight;
            this.setMeasuredDimension(measuredWidth < this.getWidth() ? this.getWidth() : measuredWidth, finalHeight);
            TraceWeaver.o(11898);
            return;
        }

        this.setMeasuredDimension(measuredWidth, measuredHeight);
        TraceWeaver.o(11898);
    }

    /**
     * Keeps the attached flags in step with the child list; attachChipInLayout and hideChip rely
     * on them.
     */
    @Override
    public void onViewAdded(View child) {
        TraceWeaver.i(12158);
        super.onViewAdded(child);
        if (child == this.collapseChip) {
            this.collapseChipAttached = true;
        }

        if (child == this.expandChip) {
            this.expandChipAttached = true;
        }

        TraceWeaver.o(12158);
    }

    /**
     * A chip removed while not in hiddenChips leaves chips for good; hidden chips stay in chips so
     * they can be shown again.
     */
    @Override
    public void onViewRemoved(View child) {
        TraceWeaver.i(12173);
        super.onViewRemoved(child);
        if (child instanceof COUIChip && !this.hiddenChips.contains(child)) {
            this.chips.remove(child);
        }

        if (child == this.collapseChip) {
            this.collapseChipAttached = false;
        }

        if (child == this.expandChip) {
            this.expandChipAttached = false;
        }

        TraceWeaver.o(12173);
    }

    public void setChipGroupLayoutAnimationCallback(LayoutAnimationCallback callback) {
        TraceWeaver.i(12091);
        this.layoutAnimationCallback = callback;
        TraceWeaver.o(12091);
    }

    /**
     * Sets both directions, each of which requests layout only if its value changed.
     */
    public void setChipSpacing(@Dimension int spacing) {
        TraceWeaver.i(12085);
        this.setChipSpacingHorizontal(spacing);
        this.setChipSpacingVertical(spacing);
        TraceWeaver.o(12085);
    }

    public void setChipSpacingHorizontal(@Dimension int spacing) {
        TraceWeaver.i(12104);
        if (this.chipSpacingHorizontal != spacing) {
            this.chipSpacingHorizontal = spacing;
            this.requestLayout();
        }

        TraceWeaver.o(12104);
    }

    public void setChipSpacingHorizontalResource(@DimenRes int resId) {
        TraceWeaver.i(12107);
        // getDimensionPixelOffset truncates to whole pixels, whereas readAttributes uses
        // getDimensionPixelSize, which rounds.
        this.setChipSpacingHorizontal(this.getResources().getDimensionPixelOffset(resId));
        TraceWeaver.o(12107);
    }

    public void setChipSpacingResource(@DimenRes int resId) {
        TraceWeaver.i(12087);
        this.setChipSpacing(this.getResources().getDimensionPixelOffset(resId));
        TraceWeaver.o(12087);
    }

    public void setChipSpacingVertical(@Dimension int spacing) {
        TraceWeaver.i(12113);
        if (this.chipSpacingVertical != spacing) {
            this.chipSpacingVertical = spacing;
            this.requestLayout();
        }

        TraceWeaver.o(12113);
    }

    public void setChipSpacingVerticalResource(@DimenRes int resId) {
        TraceWeaver.i(12117);
        this.setChipSpacingVertical(this.getResources().getDimensionPixelOffset(resId));
        TraceWeaver.o(12117);
    }

    /**
     * The colour goes to toggle chips that already exist and is kept for any created later by
     * createToggleChip.
     */
    public void setCollapsableButtonBackgroundColor(@ColorInt int color) {
        TraceWeaver.i(12220);
        this.collapsableButtonBackgroundColor = color;
        if (this.expandChip != null) {
            this.expandChip.setUncheckedBackgroundColor(color);
        }

        if (this.collapseChip != null) {
            this.collapseChip.setUncheckedBackgroundColor(this.collapsableButtonBackgroundColor);
        }

        TraceWeaver.o(12220);
    }

    /**
     * Retints the icons of existing toggle chips in place; chips created later get the tint in
     * createToggleChip.
     */
    public void setCollapsableButtonIconTint(@ColorInt int tint) {
        TraceWeaver.i(12216);
        this.collapsableButtonIconTint = tint;
        if (this.expandChip != null && this.expandChip.getChipIcon() != null) {
            this.expandChip.getChipIcon().setColorFilter(this.collapsableButtonIconTint, PorterDuff.Mode.SRC_IN);
        }

        if (this.collapseChip != null && this.collapseChip.getChipIcon() != null) {
            this.collapseChip.getChipIcon().setColorFilter(this.collapsableButtonIconTint, PorterDuff.Mode.SRC_IN);
        }

        TraceWeaver.o(12216);
    }

    public void setCollapsedMaxRows(@IntRange(from = 1L) int maxRows) {
        TraceWeaver.i(12136);
        // Zero or negative values throw before any state changes; a changed value requests layout
        // only when collapsable, since only collapsed measuring stops at this row.
        if (maxRows <= 0) {
            IllegalArgumentException exception = new IllegalArgumentException("collapsedMaxRows must be greater than 0");
            TraceWeaver.o(12136);
            throw exception;
        } else {
            if (this.collapsedMaxRows != maxRows) {
                this.collapsedMaxRows = maxRows;
                if (this.collapsable) {
                    this.requestLayout();
                }
            }

            TraceWeaver.o(12136);
        }
    }

    /**
     * In single-line mode the call only logs an error. Turning it on creates missing toggle chips;
     * turning it off keeps them, and the next measure queues any attached one for removal.
     */
    public void setIsCollapsable(boolean isCollapsable) {
        TraceWeaver.i(12050);
        if (this.isSingleLine()) {
            LogUtil.error("COUIChipGroup", "Single line mode! Cannot set collapsable mode!");
            TraceWeaver.o(12050);
        } else if (this.collapsable != isCollapsable) {
            this.collapsable = isCollapsable;
            if (isCollapsable) {
                if (this.expandChip == null) {
                    this.expandChip = this.createToggleChip(false);
                }

                if (this.collapseChip == null) {
                    this.collapseChip = this.createToggleChip(true);
                }
            }

            this.requestLayout();
            TraceWeaver.o(12050);
        } else {
            TraceWeaver.o(12050);
        }
    }

    /**
     * Collapsing goes through tryCollapse and expanding through tryExpand, so both only act in
     * collapsable mode; asking for the current state just logs a warning.
     */
    public void setIsCollapsed(boolean isCollapsed) {
        TraceWeaver.i(12060);
        if (isCollapsed != this.collapsed) {
            if (isCollapsed) {
                this.tryCollapse();
            } else {
                this.tryExpand();
            }
        } else {
            String state;
            if (this.collapsed) {
                state = "collapsed!";
            } else {
                state = "expanded";
            }

            LogUtil.warn("COUIChipGroup", "ChipGroup already " + state);
        }

        TraceWeaver.o(12060);
    }

    public void setOnCheckedStateChangeListener(@Nullable CheckedStateChangeListener listener) {
        TraceWeaver.i(12080);
        this.checkedStateChangeListener = listener;
        TraceWeaver.o(12080);
    }

    public void setOnChipGroupCollapsableButtonClickListener(CollapseButtonClickListener listener) {
        TraceWeaver.i(12095);
        this.collapseButtonClickListener = listener;
        TraceWeaver.o(12095);
    }

    /**
     * Stores the caller's listener inside the forwarder, so chip registration with checkedChips
     * still runs before the caller is notified.
     */
    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        TraceWeaver.i(12067);
        this.hierarchyForwarder.listener = listener;
        TraceWeaver.o(12067);
    }

    public void setSelectionRequired(boolean selectionRequired) {
        TraceWeaver.i(12123);
        this.checkedChips.setSelectionRequired(selectionRequired);
        TraceWeaver.o(12123);
    }

    /**
     * Refused with an error while collapsable, matching the reverse check in setIsCollapsable.
     */
    public void setSingleLine(boolean isSingleLine) {
        TraceWeaver.i(12132);
        if (this.isCollapsable()) {
            LogUtil.error("COUIChipGroup", "collapsable mode!");
            TraceWeaver.o(12132);
        } else {
            if (this.singleLine != isSingleLine) {
                this.singleLine = isSingleLine;
                this.requestLayout();
            }

            TraceWeaver.o(12132);
        }
    }

    public void setSingleSelection(boolean singleSelection) {
        TraceWeaver.i(12120);
        this.checkedChips.setSingleSelection(singleSelection);
        TraceWeaver.o(12120);
    }

    public boolean isCollapsable() {
        TraceWeaver.i(12054);
        boolean result = this.collapsable;
        TraceWeaver.o(12054);
        return result;
    }

    public boolean isCollapsed() {
        TraceWeaver.i(12063);
        boolean result;
        if (this.collapsable && this.collapsed) {
            result = true;
        } else {
            result = false;
        }

        TraceWeaver.o(12063);
        return result;
    }

    public boolean isSingleLine() {
        TraceWeaver.i(12135);
        boolean result = this.singleLine;
        TraceWeaver.o(12135);
        return result;
    }

    public boolean isSingleSelection() {
        TraceWeaver.i(12122);
        boolean result = this.checkedChips.isSingleSelection();
        TraceWeaver.o(12122);
        return result;
    }

    /**
     * Returns the row tag from the last onLayout, or -1 for a view with no Integer tag, such as
     * one never laid out.
     */
    public int getRowIndex(@NonNull View child) {
        TraceWeaver.i(12100);
        Object tag = child.getTag(res.id.chip_group_row_index);
        if (!(tag instanceof Integer)) {
            TraceWeaver.o(12100);
            return -1;
        } else {
            int rowIndex = (Integer) tag;
            TraceWeaver.o(12100);
            return rowIndex;
        }
    }

    @Override
    @NonNull
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams source) {
        TraceWeaver.i(12237);
        ChipLayoutParams params = new ChipLayoutParams(source);
        TraceWeaver.o(12237);
        return params;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        TraceWeaver.i(12251);
        boolean result;
        // Only ChipLayoutParams pass, so any other params go through generateLayoutParams(source)
        // and gain margins.
        if (super.checkLayoutParams(params) && params instanceof ChipLayoutParams) {
            result = true;
        } else {
            result = false;
        }

        TraceWeaver.o(12251);
        return result;
    }

    @Override
    @NonNull
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        TraceWeaver.i(12242);
        // -2 is WRAP_CONTENT in both directions, which makes getChipWidth use the drawable's size.
        ChipLayoutParams params = new ChipLayoutParams(-2, -2);
        TraceWeaver.o(12242);
        return params;
    }

    /**
     * Delegates to checkedChips; the value in multi-selection mode depends on that manager.
     */
    public int getCheckedChipId() {
        TraceWeaver.i(12072);
        int checkedId = this.checkedChips.getSingleCheckedId();
        TraceWeaver.o(12072);
        return checkedId;
    }

    @NonNull
    public List<Integer> getCheckedChipIds() {
        TraceWeaver.i(12075);
        List<Integer> checkedIds = this.checkedChips.getCheckedIds(this);
        TraceWeaver.o(12075);
        return checkedIds;
    }

    public int getChipCount() {
        TraceWeaver.i(12213);
        int count = this.chips.size();
        TraceWeaver.o(12213);
        return count;
    }

    public int getChipSpacingHorizontal() {
        TraceWeaver.i(12108);
        int spacing = this.chipSpacingHorizontal;
        TraceWeaver.o(12108);
        return spacing;
    }

    public int getChipSpacingVertical() {
        TraceWeaver.i(12119);
        int spacing = this.chipSpacingVertical;
        TraceWeaver.o(12119);
        return spacing;
    }

    public int getCollapsedMaxRows() {
        TraceWeaver.i(12143);
        int maxRows = this.collapsedMaxRows;
        TraceWeaver.o(12143);
        return maxRows;
    }

    @Nullable
    public EditText getEdittext() {
        TraceWeaver.i(11861);
        EditText text = this.editText;
        TraceWeaver.o(11861);
        return text;
    }

    public int getRowCount() {
        TraceWeaver.i(12089);
        int count = this.rowCount;
        TraceWeaver.o(12089);
        return count;
    }

    /**
     * Indexes chips, which includes hidden chips, so the index can differ from the child index.
     */
    public COUIChip getChip(int index) {
        TraceWeaver.i(12211);
        COUIChip chip = this.chips.get(index);
        TraceWeaver.o(12211);
        return chip;
    }

    /**
     * Returns -1 for views not in chips, such as the toggle chips and the edit text.
     */
    public int indexOfChip(COUIChip chip) {
        TraceWeaver.i(12206);
        int index = this.chips.indexOf(chip);
        TraceWeaver.o(12206);
        return index;
    }

    static {
        TraceWeaver.i(12292);
        DEBUG = LogUtil.DEBUG || LogUtil.isLoggable("COUIChipGroup", 3);
        // Style resource the three-argument constructor passes as defStyleRes.
        DEFAULT_STYLE_RES = res.style.Widget_COUI_ChipGroup;
        TraceWeaver.o(12292);
    }

    /**
     * Calls the group makes on its chips. attachToGroup runs in addView and createToggleChip,
     * animateToggle and setBounds in onLayout, isDetachable in onChipHidden, and onUnbind and
     * onReset in onChipUnbound.
     */
    interface GroupChipCallback {
        void animateToggle(boolean show, boolean animate);

        void attachToGroup(COUIChipGroup group);

        boolean isDetachable();

        void onReset();

        void onUnbind();

        void setBounds(int left, int top, int right, int bottom);
    }

    /**
     * Notified from collapse and expand before the layout request, including when a toggle chip is
     * clicked.
     */
    public interface CollapseButtonClickListener {
        void onCollapse();

        void onExpand();
    }

    public interface CheckedStateChangeListener {
        void onCheckedStateChanged(@NonNull COUIChipGroup group, @NonNull List<Integer> checkedIds);
    }

    /**
     * Height offsets are 0 or negative. Width offsets have the same size but are multiplied by -1
     * in RTL. The end listeners always send 0.
     */
    public interface LayoutAnimationCallback {
        void onHeightChanged(int currentHeight, int targetHeight, int offset);

        void onWidthChanged(int currentWidth, int targetWidth, int offset);
    }

    /**
     * Registers ordinary chips with checkedChips, giving a generated id to any chip whose id is -1
     * (View.NO_ID). Toggle chips are skipped so they never become checkable. Because
     * addViewInLayout and removeViewInLayout also reach this listener, chips being hidden or shown
     * are removed from and added to checkedChips.
     */
    private class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener listener;

        private HierarchyChangeForwarder() {
            TraceWeaver.i(11805);
            TraceWeaver.o(11805);
        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            TraceWeaver.i(11810);
            if (parent == COUIChipGroup.this && child instanceof COUIChip && child != COUIChipGroup.this.collapseChip && child != COUIChipGroup.this.expandChip) {
                if (child.getId() == -1) {
                    child.setId(ViewCompat.generateViewId());
                }

                COUIChipGroup.this.checkedChips.addCheckable((COUIChip) child);
            }

            if (this.listener != null) {
                this.listener.onChildViewAdded(parent, child);
            }

            TraceWeaver.o(11810);
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            TraceWeaver.i(11816);
            if (parent == COUIChipGroup.this && child instanceof COUIChip && child != COUIChipGroup.this.collapseChip && child != COUIChipGroup.this.expandChip) {
                COUIChipGroup.this.checkedChips.removeCheckable((COUIChip) child);
            }

            if (this.listener != null) {
                this.listener.onChildViewRemoved(parent, child);
            }

            TraceWeaver.o(11816);
        }
    }

    /**
     * Margin-aware params. onMeasure reads the left and right margins, while onLayout reads the
     * start and end margins.
     */
    public static class ChipLayoutParams extends ViewGroup.MarginLayoutParams {
        public ChipLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TraceWeaver.i(11781);
            TraceWeaver.o(11781);
        }

        public ChipLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            TraceWeaver.i(11782);
            TraceWeaver.o(11782);
        }

        public ChipLayoutParams(int width, int height) {
            super(width, height);
            TraceWeaver.i(11784);
            TraceWeaver.o(11784);
        }
    }
}
