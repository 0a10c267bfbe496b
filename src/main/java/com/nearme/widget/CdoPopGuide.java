/*
 * Inflates a popup guide that holds a description text, a close icon and two arrow images, one
 * above and one below. Callers choose which arrow shows, shift both arrows by a margin and set the
 * text. Tapping the close icon hides the guide at once, or fades it out when
 * setSupportAnimWhenDel(true) was called, and then notifies the listener. The close icon gets its
 * click handler only in setGuideClickListener, so that call is needed, even with a null listener,
 * before the icon reacts at all.
 */
package com.nearme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.R;
import com.nearme.widget.util.UIUtil;

public class CdoPopGuide extends LinearLayout {

    public interface GuideDelListener {
        public void onClickGuideDel();
    }

    private TextView mTxDesc;
    private ImageView mIvTop;
    private ImageView mIvBottom;
    private ImageView mIvDel;
    private GuideDelListener mGuideClickListener;
    private boolean mIsRemove;
    /**
     * False by default; when true, closing fades the guide out instead of hiding it at once.
     */
    private boolean mSupportAnim = false;

    public CdoPopGuide(Context context) {
        super(context);
        init(context);
    }

    public CdoPopGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CdoPopGuide(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The fade runs from full to zero opacity over 400 ms. The start callback makes the view
     * visible so the fade can be seen. The end callback resets alpha and vertical scale to 1
     * before setting the view GONE, so a later setVisibility(VISIBLE) shows it fully opaque.
     */
    private ObjectAnimator getPopGuideFromAnimator(final View view) {
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhAlpha);
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(1f);
                view.setScaleY(1f);
                view.setVisibility(GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(VISIBLE);
            }
        });
        return animator;
    }

    private void startAnimPopGuide(View view) {
        ObjectAnimator animator = getPopGuideFromAnimator(view);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator);
        set.start();
    }

    /**
     * Returns the width requested in the top arrow's layout params, not its measured width, so the
     * result may be a pixel size or a constant such as WRAP_CONTENT.
     */
    public int getIndicatorWidth() {
        return mIvTop.getLayoutParams().width;
    }

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cdo_pop_guide, this);
        mTxDesc = (TextView)findViewById(R.id.pop_guide_desc);
        mIvTop = (ImageView)findViewById(R.id.pop_guide_arrow_top);
        mIvDel = (ImageView)findViewById(R.id.pop_guide_close);
        mIvBottom = (ImageView)findViewById(R.id.pop_guide_arrow_bottom);
    }

    public void setArrowBottom(boolean bottom) {
        if (bottom) {
            mIvTop.setVisibility(GONE);
            mIvBottom.setVisibility(VISIBLE);
        } else {
            mIvTop.setVisibility(VISIBLE);
            mIvBottom.setVisibility(GONE);
        }
    }

    public void setDelIsRemove(boolean isRemove) {
        this.mIsRemove = isRemove;
    }

    public void setDescText(int resId) {
        mTxDesc.setText(resId);
    }

    public void setGuideClickListener(GuideDelListener l) {
        this.mGuideClickListener = l;
        // Each call replaces the earlier click handler. The listener field is read at click time,
        // and it is notified right away on both paths, before any fade has finished.
        mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSupportAnim) {
                    startAnimPopGuide(CdoPopGuide.this);
                } else {
                    setVisibility(GONE);
                }

                if (mGuideClickListener != null){
                    mGuideClickListener.onClickGuideDel();
                }
            }
        });
    }

    public void setGuideVisibility(int visibility) {
        setVisibility(visibility);
    }

    /**
     * In right-to-left layouts the value goes to the end margin, which sits on the left, so the
     * arrows keep the same distance from the trailing edge. Both arrows get the same value, so
     * switching with setArrowBottom keeps the arrow in place.
     */
    public void setLayoutRightMargin(int margin) {
        if (UIUtil.isLayoutRtl(getContext())) {
            LayoutParams topLp = (LayoutParams) mIvTop.getLayoutParams();
            topLp.setMarginEnd(margin);
            mIvTop.setLayoutParams(topLp);

            LayoutParams bottomLp = (LayoutParams) mIvBottom.getLayoutParams();
            bottomLp.setMarginEnd(margin);
            mIvBottom.setLayoutParams(bottomLp);
        } else {
            LayoutParams topLp = (LayoutParams) mIvTop.getLayoutParams();
            topLp.rightMargin = margin;
            mIvTop.setLayoutParams(topLp);

            LayoutParams bottomLp = (LayoutParams) mIvBottom.getLayoutParams();
            bottomLp.rightMargin = margin;
            mIvBottom.setLayoutParams(bottomLp);
        }
    }

    public void setSupportAnimWhenDel(boolean supportAnim) {
        this.mSupportAnim = supportAnim;
    }
}
