/*
 * A title bar view that inflates its own layout with a back icon, title, two menu icons and two
 * dividers, and fades between a transparent look and a solid one as a single alpha from 0 to 1
 * changes. setActionBarAlphaState applies that alpha at once and setActionBarWithAnimation
 * animates to it; both feed setActionBarOtherAlpha, which blends title and icon colors from white
 * toward their resource colors and fades the background. When the parent is a NearAppBarLayout, a
 * listener handed to it forwards scale to changeBottomDivider. Clicks on the back icon and menus
 * reach the OperationCallback set by setClickCallback. Call prepareForColorFilter before tinting
 * so the tint does not spread to drawables shared with other views.
 */
package com.nearme.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.math.MathUtils;

import com.heytap.nearx.theme1.color.support.design.widget.NearAppBarLayout;
import com.nearme.widget.util.UIUtil;

import wl.NetworkStatusStrings;
import wl.ResColor;
import wl.ResDimen;
import wl.ResDrawable;
import wl.ResId;
import wl.ResLayout;

public class CustomActionBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Marks mUserBgColor as having no custom background; the checks below compare against the
     * literal -1 rather than this field.
     */
    private final int COLOR_NOT_SET = -1;
    private ArgbEvaluator colorEvaluator;
    /**
     * Holds the last alpha passed to setActionBarAlphaState, capped at 1.
     * setActionBarWithAnimation starts from this value but never updates it, so repeated animated
     * calls all start from the last directly set value.
     */
    private float currentAlpha;
    private int mActionBarHeight;
    private View mBottomDivider;
    private OperationCallback mCallback;
    private int mDefaultBgColor;
    private int mDividerMaxHeight;
    private int mDividerMaxMargin;
    private int mDividerMinHeight;
    private int mImageColor;
    private ImageView mIvBack;
    private Menu mMenu1;
    private Menu mMenu2;
    /**
     * Created on the first attach under a NearAppBarLayout and reused afterwards, so the same
     * object is passed to the parent on attach and on detach.
     */
    private NearAppBarLayout.d_2 mOnScaleRangeChangedListener;
    private RelativeLayout mOptionLayout;
    private View mRootView;
    private int mStatusBarHeight;
    private int mTitleColor;
    private TextView mTvTitle;
    /**
     * Set by setCustomBackgroundColor and reset by setActionBarToDefaultStyle. While it is set,
     * fading uses this color instead of mDefaultBgColor, and the bottom divider stays without a
     * color.
     */
    private int mUserBgColor = COLOR_NOT_SET;
    private ValueAnimator mValueAnimator;
    private View mVerticalDivider;
    /**
     * Turns true at the end of the first setActionBarOtherAlpha call.
     */
    private boolean mHasAlphaTitle = false;
    /**
     * When false, the title blends toward mTitleColor only on the first alpha update.
     */
    private boolean mTextInverse = true;

    public CustomActionBar(Context context) {
        super(context);
        init(context);
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Maps scale, clamped to 0..1, to the divider's size: at 0 it has the maximum height and side
     * margins, and at 1 the minimum height and no margin. For example, with max height 4, min
     * height 1, max margin 20 and scale 0.5, margin is (int)10.0 = 10 and height is (int)(3 * 0.5
     * + 1) = 2.
     */
    private void changeBottomDivider(float scale) {
        scale = MathUtils.clamp(scale, 0.0F, 1.0F);
        View view = this.mBottomDivider;
        if(view != null) {
            int margin = (int)(mDividerMaxMargin * (1.0F - scale));
            int heightRange = mDividerMaxHeight - mDividerMinHeight;
            int minHeight = mDividerMinHeight;
            // The divider's parameters must be MarginLayoutParams or this cast fails;
            // setLayoutParams then requests a layout with the new size.
            ViewGroup.MarginLayoutParams layoutparams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            layoutparams.height = (int)(heightRange * (1.0F - scale) + minHeight);
            layoutparams.leftMargin = margin;
            layoutparams.rightMargin = margin;
            mBottomDivider.setLayoutParams(layoutparams);
        }
    }

    /**
     * Shared by all constructors. It inflates action_bar into this view, finds the children that
     * later methods use without null checks, caches sizes and colors from resources, then builds
     * the menus.
     */
    private void init(Context context) {
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        layoutinflater.inflate(ResLayout.action_bar, this);
        mRootView = findViewById(ResId.action_bar_root);
        mOptionLayout = (RelativeLayout)findViewById(ResId.option_layout);
        mIvBack = (ImageView)findViewById(ResId.iv_back);
        mTvTitle = (TextView)findViewById(ResId.tv_title);
        mBottomDivider = findViewById(ResId.bottom_divider);
        mVerticalDivider = findViewById(ResId.vertical_divider);
        // The title size is only capped at title_max_text_size and never enlarged. setTextSize
        // takes raw pixels here, which matches getDimensionPixelSize.
        float textSize = mTvTitle.getTextSize();
        float maxTextSize = getResources().getDimensionPixelSize(ResDimen.title_max_text_size);
        if(textSize > maxTextSize) {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        }
        // Height of the bar content alone; setContentViewVisible adds the top padding to it.
        mActionBarHeight = getResources().getDimensionPixelSize(ResDimen.action_bar_height);
        mImageColor = getResources().getColor(ResColor.action_bar_image);
        mTitleColor = getResources().getColor(ResColor.action_bar_title);
        mDefaultBgColor = getResources().getColor(ResColor.action_bar_default_bg);
        mDividerMaxHeight = getResources().getDimensionPixelOffset(ResDimen.divider_max_height);
        mDividerMinHeight = getResources().getDimensionPixelOffset(ResDimen.divider_min_height);
        mDividerMaxMargin = getResources().getDimensionPixelOffset(ResDimen.divider_max_margin);
        // initOptionLayout is protected and runs during construction, so a subclass override
        // executes before that subclass's own field initializers.
        initOptionLayout(layoutinflater, mOptionLayout);
        colorEvaluator = new ArgbEvaluator();
    }

    private void setActionBarOtherAlpha(float alpha) {
        // the title keeps its initial color once alpha was applied if inversion is disabled
        float titleAlpha = alpha;
        // mHasAlphaTitle becomes true after the first call. From then on a non-inverting title
        // stays white.
        if(!mTextInverse && mHasAlphaTitle) {
            titleAlpha = 0;
        }
        // Each channel goes from 255 at alpha 0 to the color's own value at alpha 1. For a red
        // channel of 51 at alpha 0.5: 255 - (255 - 51) * 0.5 = 153.
        if(titleAlpha != 0.0f) {
            setTitleTextColor(Color.rgb((int)(255F - (255 - Color.red(mTitleColor)) * titleAlpha), 
                    (int)(255F - (255 - Color.green(mTitleColor)) * titleAlpha), 
                    (int)(255F - (255 - Color.blue(mTitleColor)) * titleAlpha)));
        } else {
            setTitleTextColor(Color.WHITE);
        }
        // The back and menu icons use the same white-to-color blend with mImageColor and the full
        // alpha, whatever the title rule decided.
        int i = Color.rgb((int)(255F - (255 - Color.red(mImageColor)) * alpha), 
                (int)(255F - (255 - Color.green(mImageColor)) * alpha), 
                (int)(255F - (255 - Color.blue(mImageColor)) * alpha));
        setBackColorFilter(i);
        setMenuColorFilter(i);
        // ArgbEvaluator interpolates the vertical divider between its initial and final resource
        // colors by alpha.
        setVerticalDividerColor((int)colorEvaluator.evaluate(alpha, 
                Integer.valueOf(getResources().getColor(ResColor.vertical_divider_initial)), 
                Integer.valueOf(getResources().getColor(ResColor.vertical_divider))));
        mHasAlphaTitle = true;
        if(alpha > 0.0f) {
            // With a custom background the method returns here, so the vertical divider keeps the
            // blended color from above.
            if(-1 != mUserBgColor) {
                setBackgroundColor(UIUtil.alphaColor(mUserBgColor, alpha));
                return;
            }
            // With the default background, the vertical divider is then forced to its final color,
            // replacing the blend.
            setBackgroundColor(UIUtil.alphaColor(mDefaultBgColor, alpha));
            i = getResources().getColor(ResColor.vertical_divider);
            setVerticalDividerColor(i);
        } else {
            // At alpha 0 or below, the background drawable is removed rather than set to a
            // transparent color.
            setBackgroundDrawable(null);
        }
    }

    /**
     * Pads the top by the status bar height and clears the other three paddings. When the reported
     * height is below 1 it falls back to 18dp. getStatusBarHeight returns 0 until this runs.
     */
    public void addStatusBarPaddingTop() {
        int i = UIUtil.getStatusBarHeight(getContext());
        if(i < 1) {
            mStatusBarHeight = UIUtil.dip2px(getContext(), 18.0F);
        } else {
            mStatusBarHeight = i;
        }
        setPadding(0, mStatusBarHeight, 0, 0);
    }

    public int getActionBarHeight() {
        return mActionBarHeight;
    }

    public Menu getMenu1() {
        return mMenu1;
    }

    public Menu getMenu2() {
        return mMenu2;
    }

    public int getStatusBarHeight() {
        return mStatusBarHeight; 
    }

    /**
     * Inflates the menu layout into the given container and wraps each icon with its badge; the
     * Menu constructor reads the badge's visibility at that moment.
     */
    protected void initOptionLayout(LayoutInflater layoutinflater, RelativeLayout relativelayout) {
        layoutinflater.inflate(ResLayout.action_bar_option, relativelayout, true);
        
        mMenu1 = new Menu((ImageView)relativelayout.findViewById(ResId.menu1_img), 
                (MsgRedTextView)relativelayout.findViewById(ResId.menu1_msg));
        mMenu2 = new Menu((ImageView)relativelayout.findViewById(ResId.menu2_img), 
                (MsgRedTextView)relativelayout.findViewById(ResId.menu2_msg));
        // Order matters here. setVisibility(VISIBLE) restores menu2's badge to the visibility read
        // at construction, and the following setMsgVisibility(GONE) both hides it and records GONE
        // for later restores.
        mMenu1.setVisibility(View.GONE);
        mMenu2.setVisibility(View.VISIBLE);
        mMenu2.setMsgVisibility(View.GONE);
        mMenu2.setImageResource(ResDrawable.menu2_icon);
        mMenu2.setContentDescription(getResources().getString(NetworkStatusStrings.menu2_description));
        UIUtil.setIconOnTouchAlpha(mMenu1.getImageView(), 0.3F);
        UIUtil.setIconOnTouchAlpha(mMenu2.getImageView(), 0.3F);
    }

    /**
     * Mutating gives this view its own drawable state, so the color filters applied later do not
     * tint other views that load the same resource.
     */
    public void mutateImageResource(ImageView imageview) {
        Drawable drawable;
        if (imageview != null) {
            if ((drawable = imageview.getDrawable()) != null) {
                imageview.setImageDrawable(drawable.mutate());
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent viewparent = getParent();
        // Under a NearAppBarLayout, the listener, which forwards each scale to
        // changeBottomDivider, is passed to the parent's b.
        if(viewparent instanceof NearAppBarLayout) {
            NearAppBarLayout appbarlayout = (NearAppBarLayout)getParent();
            if(this.mOnScaleRangeChangedListener == null) {
                mOnScaleRangeChangedListener = new ScaleRangeChangedListener(this);
            }
            appbarlayout.b(mOnScaleRangeChangedListener);
        } else {
            // In any other parent, the bottom divider gets no margins and a fixed 1dp height.
            LayoutParams rellayoutparams = (LayoutParams)mBottomDivider.getLayoutParams();
            rellayoutparams.setMargins(0, 0, 0, 0);
            rellayoutparams.height = UIUtil.dip2px(getContext(), 1.0F);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a callback, clicks are ignored, so setClickCallback(null) silences the bar while
        // its listeners stay registered.
        if(mCallback == null)  {
            return;
        }
        // Menus are matched by their image view instance and report the last resource id given to
        // setImageResource, or 0 if none was set. A click on the bar itself reaches the callback
        // only if its id is iv_back.
        if(mMenu1 != null && mMenu1.isOnClick(v))
            mCallback.onMenuClick(mMenu1, mMenu1.imgRes);
        else if(mMenu2 != null && mMenu2.isOnClick(v)) {
            mCallback.onMenuClick(mMenu2, mMenu2.imgRes);
        } else {
            if(v.getId() == ResId.iv_back) {
                mCallback.onBackImgClick();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewParent viewparent = getParent();
        // The listener is passed to the parent's j only if it was created and the parent is a
        // NearAppBarLayout.
        if(mOnScaleRangeChangedListener != null && (viewparent instanceof NearAppBarLayout)) {
            ((NearAppBarLayout)viewparent).j(mOnScaleRangeChangedListener);
        }
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        if(mTvTitle == null) {
            return;
        }
        // Gravity uses absolute RIGHT or LEFT, picked from the resolved direction, so the title
        // sits on the side where reading starts.
        if(layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            mTvTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            mTvTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Mutates only the drawables present now. An icon set later through Menu.setImageResource
     * brings a new, unmutated drawable and needs another call before tinting.
     */
    public void prepareForColorFilter() {
        mutateImageResource(mIvBack);
        if(mMenu1 != null) {
            mutateImageResource(mMenu1.img);
        }
        if(mMenu2 != null) {
            mutateImageResource(mMenu2.img);
        }
    }

    /**
     * Alpha is capped at 1 but not floored. The bottom divider is colored only at full opacity and
     * without a custom background; otherwise its background is removed.
     */
    public void setActionBarAlphaState(float alpha) {
        currentAlpha = Math.min(1.0F, alpha);
        if(currentAlpha >= 1.0 && -1 == mUserBgColor) {
            mBottomDivider.setBackgroundColor(getResources().getColor(ResColor.bottom_divider));
        } else {
            mBottomDivider.setBackgroundDrawable(null);
        }
        setActionBarOtherAlpha(currentAlpha);
    }

    /**
     * Clears the custom background, so later alpha updates fade mDefaultBgColor; the next alpha
     * update also replaces this title color.
     */
    public void setActionBarToDefaultStyle() {
        mTvTitle.setTextColor(getResources().getColor(ResColor.default_title));
        setBackgroundColor(mDefaultBgColor);
        mUserBgColor = -1;
    }

    /**
     * Cancels any running animation so two animators do not write the same views, then runs
     * linearly from currentAlpha to alpha over 1000 ms. Unlike setActionBarAlphaState, it neither
     * caps alpha nor touches the bottom divider's background; each frame sets the divider view's
     * alpha instead.
     */
    public void setActionBarWithAnimation(float alpha) {
        if(mValueAnimator != null && mValueAnimator.isStarted()) {
            mValueAnimator.cancel();
        }
        mValueAnimator = ValueAnimator.ofFloat(new float[] {currentAlpha, alpha});
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueanimator) {
                float animatedValue = (Float) valueanimator.getAnimatedValue();
                mBottomDivider.setAlpha(animatedValue);
                setActionBarOtherAlpha(animatedValue);
            }
        });
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setDuration(1000);
        mValueAnimator.start();
    }

    /**
     * Tints whatever drawable the back icon currently holds; see prepareForColorFilter.
     */
    public void setBackColorFilter(int color) {
        setColorFilter(mIvBack.getDrawable(), color);
    }

    /**
     * Routes clicks from the bar itself, the back icon and both menu icons to onClick.
     */
    public void setClickCallback(OperationCallback operationcallback) {
        mCallback = operationcallback;
        setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        if(mMenu1 != null) {
            mMenu1.setOnClickListener(this);
        }
        if(mMenu2 != null) {
            mMenu2.setOnClickListener(this);
        }
    }

    /**
     * SRC_ATOP paints the color over the drawable's opaque pixels and keeps its transparency, so
     * each icon becomes a flat single-color shape. Null drawables are skipped.
     */
    public void setColorFilter(Drawable drawable, int color) {
        if(drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Only ever grows the height and never shrinks it, and it needs layout params to be set. When
     * visible, the height must hold the bar plus top padding: with a 144 px bar and 72 px padding
     * it becomes at least 216. WRAP_CONTENT and MATCH_PARENT are negative, so either is replaced
     * by the fixed size.
     */
    public void setContentViewVisible(boolean isVisible) {
        if(isVisible) {
            mRootView.setVisibility(View.VISIBLE);
            int paddingTop =  getPaddingTop();
            int actionbarHeight = mActionBarHeight +  paddingTop;
            ViewGroup.LayoutParams lp = getLayoutParams();
            if(lp.height < actionbarHeight) {
                lp.height = actionbarHeight;
                this.requestLayout();
            }
        } else {
            // When hidden, the height must still cover the top padding, unless there is none.
            mRootView.setVisibility(View.GONE);
            int paddingTop =  getPaddingTop();
            int actionbarHeight = paddingTop;
            ViewGroup.LayoutParams lp = getLayoutParams();
            if(lp.height < actionbarHeight && actionbarHeight > 0) {
                lp.height = actionbarHeight;
                this.requestLayout();
            }
        }
    }

    /**
     * Remembered so that alpha updates fade this color instead of the default one.
     */
    public void setCustomBackgroundColor(int color) {
        setBackgroundColor(color);
        mUserBgColor = color;
    }

    public void setDividerVisibility(int visibility) {
        mBottomDivider.setVisibility(visibility);
    }

    /**
     * Both menus are created in initOptionLayout, so these null checks matter only if an override
     * leaves them unset.
     */
    public void setMenuColorFilter(int color) {
        if(mMenu1 != null) {
            setColorFilter(mMenu1.img.getDrawable(), color);
        }
        if(mMenu2 != null) {
            setColorFilter(mMenu2.img.getDrawable(), color);
        }
    }

    public void setMenuLayoutVisibility(int visibility) {
        mOptionLayout.setVisibility(visibility);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitleInverseAble(boolean textInverseAble) {
        mTextInverse = textInverseAble;
    }

    public void setTitleTextColor(int color) {
        mTvTitle.setTextColor(color);
    }

    public void setVerticalDividerColor(int color) {
        mVerticalDivider.setBackgroundColor(color);
    }

    /**
     * Forwards each scale reported by the app bar to changeBottomDivider of the bar passed in.
     */
    private class ScaleRangeChangedListener implements NearAppBarLayout.d_2 {
        private CustomActionBar mChild;

        ScaleRangeChangedListener(CustomActionBar child) {
            mChild = child;
        }

        @Override
        public void onScaleRangeChanged(NearAppBarLayout layout, float scale) {
            mChild.changeBottomDivider(scale);
        }
    }

    /**
     * Receives the clicks dispatched by onClick; imgRes is the menu's last icon resource id.
     */
    public interface OperationCallback {
        void onBackImgClick();

        void onMenuClick(Menu menu, int imgRes);
    }

    /**
     * Pairs one icon with its badge view; msgVb holds the wanted badge visibility so that hiding
     * and then showing the menu restores it.
     */
    public class Menu {
        int imgRes;
        final ImageView img;
        final MsgRedTextView msg;
        int msgVb;

        Menu(ImageView img, MsgRedTextView msg) {
            this.img = img;
            this.msg = msg;
            msgVb = msg.getVisibility();
        }

        public ImageView getImageView() {
            return img;
        }

        public boolean isOnClick(View v) {
            return v == img;
        }

        public void setContentDescription(String description) {
            img.setContentDescription(description);
        }

        public void setImageResource(int resId) {
            imgRes = resId;
            img.setImageResource(resId);
        }

        @Deprecated
        public void setMsgText(String text) {
            // Text that does not parse is passed on as -1. This includes null, which
            // Integer.parseInt also rejects with NumberFormatException.
            int count = -1;
            try {
                count = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // not a number, keep -1
            }
            setMsgText(count);
        }

        public void setMsgVisibility(int visibility) {
            msg.setVisibility(visibility);
            msgVb = visibility;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            img.setOnClickListener(listener);
        }

        /**
         * Hiding the icon hides the badge too. Showing it returns the badge to the last visibility
         * set through setMsgVisibility or read at construction.
         */
        public void setVisibility(int visibility) {
            img.setVisibility(visibility);
            if(visibility != View.VISIBLE) {
                msg.setVisibility(visibility);
            } else {
                msg.setVisibility(msgVb);
            }
        }

        /**
         * Uses a limit of 2 for MsgRedTextView.setCount.
         */
        public void setMsgText(int count) {
            setMsgText(count, 2);
        }

        public void setMsgText(int count, int limit) {
            msg.setCount(count, limit);
        }
    }

}
