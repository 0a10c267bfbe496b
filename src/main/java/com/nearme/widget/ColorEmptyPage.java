/*
 * Shows an empty-state page: an image, a message and a button stacked in an inflated linear layout
 * inside this frame. The three-argument constructor reads every look value from XML attributes,
 * inflates the layout and applies image, text and position through initView. It then builds the
 * button through initSettingBtnConfigs with fixed normal and pressed backgrounds. The setters
 * change single parts afterwards, and clicks are handled only once setOnBtnClickListener is
 * called.
 */
package com.nearme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.R;
import com.nearme.widget.util.UIUtil;

public class ColorEmptyPage extends FrameLayout {
    private LinearLayout mRootView;
    private ImageView mImageView;
    private Drawable mEmptyIcon;
    private String mTextDesc;
    private int mTextSize;
    private TextView mTextView;
    private int mTextColor;
    private Button mButton;
    private int mBtnWidth;
    private int mBtnHeight;
    private int mBtnTextSize;
    private int mBtnMarginTop;
    private String mBtnText;
    private int mBtnTextColor;
    private int mTextMarginTop;
    private int mViewMarginTop;
    /**
     * 24 dp converted to pixels, used for both sides and applied once in initView.
     */
    private final int mPaddingLeft;
    private final int mPaddingRight;

    public ColorEmptyPage(Context context) {
        this(context, null);
    }

    public ColorEmptyPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorEmptyPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unset dimensions fall back to 0 and the button text color to the int 0. The message
        // color falls back to the empty_page_text color resource instead.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorEmptyPage, defStyleAttr, 0);
        mEmptyIcon = typedArray.getDrawable(R.styleable.ColorEmptyPage_emptyDrawable);
        mTextDesc = typedArray.getString(R.styleable.ColorEmptyPage_emptyText);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.ColorEmptyPage_emptyTextSize, 0);
        mTextColor = typedArray.getColor(R.styleable.ColorEmptyPage_emptyTextColor, context.getResources().getColor(R.color.empty_page_text));
        mTextMarginTop = typedArray.getDimensionPixelSize(R.styleable.ColorEmptyPage_emptyTextMarginTop, 0);
        mViewMarginTop = typedArray.getDimensionPixelSize(R.styleable.ColorEmptyPage_emptyViewMarginTop, 0);

        mBtnWidth = typedArray.getDimensionPixelSize(R.styleable.ColorEmptyPage_emptyBtnWidth, 0);
        mBtnHeight = typedArray.getDimensionPixelSize(R.styleable.ColorEmptyPage_emptyBtnHeight, 0);
        mBtnTextSize = typedArray.getDimensionPixelSize(R.styleable.ColorEmptyPage_emptyBtnTextSize, 0);
        mBtnMarginTop = typedArray.getDimensionPixelSize(R.styleable.ColorEmptyPage_emptyBtnMarginTop, 0);
        mBtnText = typedArray.getString(R.styleable.ColorEmptyPage_emptyBtnText);
        mBtnTextColor = typedArray.getColor(R.styleable.ColorEmptyPage_emptyBtnTextColor, 0);
        // A failure while recycling is swallowed so construction goes on; every value was already
        // copied into fields above.
        try {
            typedArray.recycle();
        } catch (Exception e) {
        }

        mPaddingLeft = UIUtil.dip2px(context, 24);
        mPaddingRight = mPaddingLeft;
        initView(context);

        // This must follow initView, because initSettingBtnConfigs reads mButton's layout params,
        // which exist only after inflation.
        Drawable btnNormalDrawable = getResources().getDrawable(R.drawable.empty_page_btn_normal);
        Drawable btnPressedDrawable = getResources().getDrawable(R.drawable.empty_page_btn_pressed);
        initSettingBtnConfigs(btnNormalDrawable, btnPressedDrawable, mBtnWidth, mBtnHeight, mBtnTextSize, mBtnTextColor, mBtnText, mBtnMarginTop);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.color_empty_page, this, true);
        mRootView = (LinearLayout) findViewById(R.id.empty_page_root);
        mImageView = (ImageView) findViewById(R.id.empty_page_image);
        mTextView = (TextView) findViewById(R.id.empty_page_text);
        mButton = (Button) findViewById(R.id.empty_page_button);
        mImageView.setImageDrawable(mEmptyIcon);
        mTextView.setText(mTextDesc);
        // The size is in raw pixels because the attribute was read as a pixel dimension.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTextView.setTextColor(mTextColor);
        // The margin is written into the existing params object without setLayoutParams. The page
        // has not been laid out yet during construction, so the first layout pass uses it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
        lp.topMargin = mTextMarginTop;
        setViewMarginTop(mViewMarginTop);
        setPadding(mPaddingLeft, 0, mPaddingRight, 0);
    }

    /**
     * Each call replaces the button's click handler; the captured listener is called with no
     * arguments on every tap.
     */
    public void setOnBtnClickListener(OnBtnClickListener l) {
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                l.onClick();
            }
        });
    }

    /**
     * Unlike setImage, this also stores the drawable in mEmptyIcon.
     */
    public void setDefaultDrawable(Drawable drawable) {
        mEmptyIcon = drawable;
        mImageView.setImageDrawable(mEmptyIcon);
    }

    public void setImage(int resId) {
        setImage(getResources().getDrawable(resId));
    }

    public void setImage(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

    public void setMessage(int textId) {
        setMessage(getResources().getString(textId));
    }

    public void setMessage(String message) {
        mTextView.setText(message);
    }

    /**
     * Hiding uses GONE, so the button stops taking space in the stack.
     */
    public void setSettingBtnDraw(boolean visible) {
        mButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only the text color and backgrounds; size, margin and text set by
     * initSettingBtnConfigs stay as they are.
     */
    public void setSettingBtnDrawable(Drawable drawableNormal, Drawable drawablePressed, int textColor) {
        setBtnTextColor(textColor);
        setBtnBg(drawableNormal, drawablePressed);
    }

    public void setSettingText(String setting) {
        mButton.setText(setting);
    }

    public void setSettingText(int resId) {
        setSettingText(getResources().getString(resId));
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /**
     * A margin of 0 centers the content both ways in the frame. Any other value keeps it
     * horizontally centered and places it at that distance from the top; for example, 120 gives
     * top alignment with a 120 px margin.
     */
    public void setViewMarginTop(int marginTop) {
        mViewMarginTop = marginTop;
        if (marginTop == 0) {
            LayoutParams lp = (LayoutParams) mRootView.getLayoutParams();
            lp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
            lp.topMargin = 0;
            mRootView.setLayoutParams(lp);
        } else {
            LayoutParams lp = (LayoutParams) mRootView.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = marginTop;
            mRootView.setLayoutParams(lp);
        }
    }


    /**
     * A StateListDrawable picks the first entry that matches, so the pressed state is listed
     * first. The negated entry covers every state that is not pressed.
     */
    private void setBtnBg(Drawable drawableNormal, Drawable drawablePressed) {
        // Create background
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed},
                drawablePressed);
        bg.addState(new int[]{-android.R.attr.state_pressed},
                drawableNormal);
        mButton.setBackground(bg);
    }

    private void setBtnTextColor(int color) {
        mButton.setTextColor(color);
    }

    /**
     * Stores all values in the fields, then applies them to the button. Width and height go
     * straight into the layout params, so they take pixel sizes or MATCH_PARENT/WRAP_CONTENT.
     */
    public void initSettingBtnConfigs(Drawable drawableNormal, Drawable drawablePressed,
                                      int width, int height, int textSize,
                                      int textColor, String text, int topMargin) {
        mBtnWidth = width;
        mBtnHeight = height;
        mBtnTextSize = textSize;
        mBtnTextColor = textColor;
        mBtnMarginTop = topMargin;
        mBtnText = text;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mButton.getLayoutParams();
        lp.width = mBtnWidth;
        lp.height = mBtnHeight;
        lp.topMargin = mBtnMarginTop;
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBtnTextSize);
        mButton.setTextColor(mBtnTextColor);
        setBtnBg(drawableNormal, drawablePressed);
        setSettingText(mBtnText);
    }

    public interface OnBtnClickListener {
        void onClick();
    }
}
