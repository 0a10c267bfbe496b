/*
 * Builds one entry of a bottom navigation bar: a menu item's icon, a title label and a red-dot or
 * number tip badge, all inflated from one layout in the constructor. A menu presenter calls
 * initialize with a MenuItemImpl, which is stored and then read by the drawable-state and icon
 * code. Setters restyle the icon tint, text, background and badge placement. The badge hides
 * through a lazily built scale animation. Two alpha animators on the label, built together on
 * first use, fade it in or out.
 */
package com.heytap.nearx.theme1.com.color.support.widget.navigation;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.PointerIconCompat;
import androidx.core.view.ViewCompat;

import drawable.DrawableHelper;

import com.heytap.nearx.theme1.com.color.support.widget.NearHintRedDot;

import animation.CurveInterpolator;

import resources.IdRes2;
import resources.LayoutRes;

public class NearNavigationItemView extends FrameLayout implements MenuView.ItemView {
    public static final int INVALID_ITEM_POSITION = -1;
    private static final long TEXT_ANIMATION_DURATION = 300;
    private static final long TIPS_ANIMATION_DURATION = 400;
    public static final int TIPS_CIRCLE = 1;
    public static final int TIPS_HIDE = 3;
    public static final int TIPS_OVAL = 2;
    /**
     * The single checked-state entry merged into this view's drawable state and reused, signed, as
     * the icon's image state.
     */
    private static final int[] CHECKED_STATE_SET = new int[]{16842912};
    private final float ZERO = 0.0f;
    private final float ONE = 1.0f;
    private final float POINT_THREE = 0.3f;
    private final float POINT_FIVE = 0.5f;
    private ImageView mIcon;
    private ColorStateList mIconTint;
    /**
     * Starts at INVALID_ITEM_POSITION until the owner assigns a position through setItemPosition.
     */
    private int mItemPosition = -1;
    private MenuItemImpl mItemData;
    private final TextView mNormalLabel;
    private NearHintRedDot mTipView;
    private ColorStateList mTextColor;
    private Animator mTextEnterAnim;
    private Animator mTextExitAnim;
    private ScaleAnimation mTipsHideAnim;

    public NearNavigationItemView(Context context) {
        this(context, null);
    }

    public NearNavigationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearNavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = LayoutInflater.from(context).inflate(LayoutRes.navigation_item, this, true);
        this.mIcon = (ImageView) inflate.findViewById(IdRes2.icon);
        this.mNormalLabel = (TextView) inflate.findViewById(IdRes2.normal_label);
        this.mTipView = (NearHintRedDot) inflate.findViewById(IdRes2.tips);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) this.mTipView.getLayoutParams();
        // Place the tip to the right of the icon, or to the left in RTL layouts
        rlp.addRule(isRtlMode(context) ? 0 : 1, IdRes2.icon);
        this.mTipView.setLayoutParams(rlp);
    }

    /**
     * Returns true only when the context is non-null, the platform has layout direction (API 17
     * and up) and the configuration's layout direction is 1, right-to-left.
     */
    private boolean isRtlMode(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT <= 16 || context.getResources().getConfiguration().getLayoutDirection() != 1) {
            return false;
        }
        return true;
    }

    @Override
    public MenuItemImpl getItemData() {
        return this.mItemData;
    }

    public int getItemPosition() {
        return this.mItemPosition;
    }

    public TextView getTextView() {
        return this.mNormalLabel;
    }

    @Override
    public void initialize(MenuItemImpl itemData, int menuType) {
        // The item is stored first because refreshDrawableState in setCheckable and setChecked
        // calls onCreateDrawableState, and setIcon reads the item's checked flag, both of which
        // read mItemData.
        this.mItemData = itemData;
        setCheckable(itemData.isCheckable());
        setChecked(itemData.isChecked());
        setEnabled(itemData.isEnabled());
        setIcon(itemData.getIcon());
        setTitle(itemData.getTitle());
        setId(itemData.getItemId());
        if (Build.VERSION.SDK_INT >= 26) {
            setContentDescription(itemData.getContentDescription());
            TooltipCompat.setTooltipText(this, itemData.getTooltipText());
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room to append the checked
        // state without growing the array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        MenuItemImpl menuItemImpl = this.mItemData;
        if (menuItemImpl != null && menuItemImpl.isCheckable() && this.mItemData.isChecked()) {
            FrameLayout.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public boolean prefersCondensedTitle() {
        return false;
    }

    @Override
    public void setCheckable(boolean checkable) {
        // The argument is not stored; the drawable state is recomputed from mItemData, so
        // checkability comes from the menu item itself.
        refreshDrawableState();
    }

    @Override
    public void setChecked(boolean checked) {
        refreshDrawableState();
        // Icon and label are marked selected as well so their own state lists follow the checked
        // item.
        this.mIcon.setSelected(checked);
        this.mNormalLabel.setSelected(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.mIcon.setEnabled(enabled);
        this.mNormalLabel.setEnabled(enabled);
        // Enabled items show the system hand pointer; disabled ones clear the pointer icon back to
        // the default.
        if (enabled) {
            ViewCompat.setPointerIcon(this, PointerIconCompat.getSystemIcon(getContext(), PointerIconCompat.TYPE_HAND));
        } else {
            ViewCompat.setPointerIcon(this, null);
        }
    }

    @Override
    public void setIcon(Drawable drawable) {
        if (drawable != null) {
            this.mIcon.setVisibility(0);
            // Plain drawables are copied from their constant state, wrapped and mutated before
            // tinting, so the tint reaches only this view's copy and not other users of the same
            // resource. On API 21 and up, an AnimatedStateListDrawable skips tinting.
            if (Build.VERSION.SDK_INT < 21 || !(drawable instanceof AnimatedStateListDrawable)) {
                Drawable.ConstantState state = drawable.getConstantState();
                if (state != null) {
                    drawable = state.newDrawable();
                }
                drawable = DrawableCompat.wrap(drawable).mutate();
                DrawableCompat.setTintList(drawable, this.mIconTint);
            } else {
                // The checked state is passed as-is when the item is checked and negated
                // otherwise, with merge set, so the animated drawable starts in the matching
                // state.
                this.mIcon.setImageState(new int[]{(this.mItemData.isChecked() ? 1 : -1) * 16842912}, true);
            }
        } else {
            // With no icon the image view is GONE and the label may wrap to two lines to use the
            // freed space.
            this.mIcon.setVisibility(8);
            this.mNormalLabel.setMaxLines(2);
        }
        this.mIcon.setImageDrawable(drawable);
    }

    public void setIconTintList(ColorStateList tint) {
        // The tint is used only inside setIcon, so the current item's icon is set again to apply
        // it; before initialize it is only stored.
        this.mIconTint = tint;
        if (this.mItemData != null) {
            setIcon(this.mItemData.getIcon());
        }
    }

    public void setItemBackground(int background) {
        // A resource id of 0 clears the background instead of loading a drawable.
        ViewCompat.setBackground(this, background == 0 ? null : DrawableHelper.getDrawable(getContext(), background));
    }

    public void setItemPosition(int position) {
        this.mItemPosition = position;
    }

    public void setMaxTextWidth(int maxTextWidth) {
        // Zero or negative widths are ignored and leave the previous maximum in place.
        if (maxTextWidth > 0) {
            this.mNormalLabel.setMaxWidth(maxTextWidth);
        }
    }

    @Override
    public void setShortcut(boolean showShortcut, char shortcutKey) {
    }

    public void setTextColor(ColorStateList color) {
        // A null list is ignored, keeping the earlier color.
        if (color != null) {
            this.mTextColor = color;
            this.mNormalLabel.setTextColor(color);
        }
    }

    public void setTextSize(int textSize) {
        // Unit 0 is pixels, so the size is taken as raw px and not scaled sp.
        this.mNormalLabel.setTextSize(0, (float) textSize);
    }

    /**
     * Negative modes do nothing. Mode 3 plays the hide animation only if the tip is not already
     * GONE, and the tip becomes GONE when that animation ends. Mode 1 shows a plain dot, mode 2
     * shows the count in point mode 3, and any other mode changes nothing.
     */
    public void setTipsView(int point, int tipMode) {
        if (tipMode >= 0) {
            if (tipMode == 3) {
                if (this.mTipView.getVisibility() != 8) {
                    if (this.mTipsHideAnim == null) {
                        createTipsHideAnimator();
                    }
                    this.mTipView.startAnimation(this.mTipsHideAnim);
                } else {
                    return;
                }
            } else if (tipMode == 1) {
                this.mTipView.setPointMode(1);
                this.mTipView.setVisibility(0);
            } else if (tipMode == 2) {
                this.mTipView.setPointNumber(point);
                this.mTipView.setPointMode(3);
                this.mTipView.setVisibility(0);
            }
        }
    }

    public void setTipsView(int point, int tipMode, int width, int height, int end, int top, int pointRadius, int pointTextSize) {
        // The mode is applied before the layout params, so the badge is shown or hiding before its
        // margins and size change.
        setTipsView(point, tipMode);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) this.mTipView.getLayoutParams();
        rlp.topMargin = top;
        // The start margin is relative, so under the RTL rule set in the constructor it offsets
        // the tip from the icon on the mirrored side.
        rlp.setMarginStart(end);
        this.mTipView.setLayoutParams(rlp);
        // This overload also passes an explicit badge width and height; the six-argument form
        // below sets only radius and text size.
        this.mTipView.measuredDimension(width, height, pointRadius, pointTextSize);
    }

    public void setTipsView(int point, int tipMode, int end, int top, int pointRadius, int pointTextSize) {
        setTipsView(point, tipMode);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) this.mTipView.getLayoutParams();
        rlp.topMargin = top;
        rlp.setMarginStart(end);
        this.mTipView.setLayoutParams(rlp);
        this.mTipView.measuredDimension(pointRadius, pointTextSize);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title hides the label but keeps its old text.
        if (title == null || title.toString().isEmpty()) {
            this.mNormalLabel.setVisibility(8);
        } else {
            this.mNormalLabel.setVisibility(0);
            this.mNormalLabel.setText(title);
        }
    }

    @Override
    public boolean showsIcon() {
        return true;
    }

    private void createTipsHideAnimator() {
        // Scales from full size to zero on both axes around the view's centre, pivot type 1 being
        // relative to itself at 0.5.
        this.mTipsHideAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        this.mTipsHideAnim.setDuration(TIPS_ANIMATION_DURATION);
        // Below API 22 the animation keeps its default interpolator.
        if (Build.VERSION.SDK_INT > 21) {
            this.mTipsHideAnim.setInterpolator(new CurveInterpolator(1.0d, 0.4d, 0.0d, 0.0d, true));
        }
        Animation.AnimationListener hideListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding is finished by setting the tip GONE here, which also makes later mode-3
                // calls return without animating.
                NearNavigationItemView.this.mTipView.setVisibility(8);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        };
        this.mTipsHideAnim.setAnimationListener(hideListener);
    }

    public void startTextEnterAnimation() {
        // initializeAnim builds both animators at once, so either null check is enough to create
        // the pair.
        if (this.mTextEnterAnim == null) {
            initializeAnim();
        }
        this.mTextEnterAnim.start();
    }

    public void startTextExitAnimation() {
        if (this.mTextExitAnim == null) {
            initializeAnim();
        }
        this.mTextExitAnim.start();
    }

    private void initializeAnim() {
        // The enter fade keyframes are alpha 0.3 at the start, 0.5 at the midpoint and 1 at the
        // end. With the accelerate curve, halfway through (150 ms of 300) the eased fraction is
        // 0.25, which falls between the first two keyframes and gives alpha 0.3 + 0.5 × 0.2 = 0.4.
        PropertyValuesHolder enterAlpha = PropertyValuesHolder.ofKeyframe(View.ALPHA, new Keyframe[]{Keyframe.ofFloat(this.ZERO, this.POINT_THREE), Keyframe.ofFloat(this.POINT_FIVE, this.POINT_FIVE), Keyframe.ofFloat(this.ONE, this.ONE)});
        this.mTextEnterAnim = ObjectAnimator.ofPropertyValuesHolder(this.mNormalLabel, new PropertyValuesHolder[]{enterAlpha});
        this.mTextEnterAnim.setInterpolator(new AccelerateInterpolator());
        // 300 ms, the same value as TEXT_ANIMATION_DURATION.
        this.mTextEnterAnim.setDuration(300);
        // The exit fade mirrors the enter fade, going from alpha 1 through 0.5 down to 0.3.
        PropertyValuesHolder exitAlpha = PropertyValuesHolder.ofKeyframe(View.ALPHA, new Keyframe[]{Keyframe.ofFloat(this.ZERO, this.ONE), Keyframe.ofFloat(this.POINT_FIVE, this.POINT_FIVE), Keyframe.ofFloat(this.ONE, this.POINT_THREE)});
        this.mTextExitAnim = ObjectAnimator.ofPropertyValuesHolder(this.mNormalLabel, new PropertyValuesHolder[]{exitAlpha});
        this.mTextExitAnim.setInterpolator(new AccelerateInterpolator());
        this.mTextExitAnim.setDuration(300);
        this.mTextExitAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the exit fade the label's alpha goes back to fully opaque, so it does not
                // stay at 0.3 when no enter animation follows.
                NearNavigationItemView.this.mNormalLabel.setAlpha(NearNavigationItemView.this.ONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
    }
}
