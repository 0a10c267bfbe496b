/*
 * Holds a card's title, subtitle, three tag views and price view, and on each frame of the
 * ValueAnimator it is attached to, passes all six plus that animator to
 * CardChangeAnimatorUtil.applyAnimatedAlpha. The views are fixed at construction, so one listener
 * always drives the same set.
 */
package com.nearme.play.card.impl.util;

import android.animation.ValueAnimator;

import com.garberex.appcompat.tagview.COUITagView;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * <p>
 * 卡片update 赋值类
 * </p>
 */
public final class CardChangeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final QgTextView titleView;
    public final QgTextView subtitleView;
    public final COUITagView firstTagView;
    public final COUITagView secondTagView;
    public final COUITagView thirdTagView;
    public final QgTextView priceView;

    public CardChangeUpdateListener(final QgTextView titleView, final QgTextView subtitleView,
                                     final COUITagView firstTagView, final COUITagView secondTagView,
                                     final COUITagView thirdTagView, final QgTextView priceView) {
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.firstTagView = firstTagView;
        this.secondTagView = secondTagView;
        this.thirdTagView = thirdTagView;
        this.priceView = priceView;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The animator is forwarded unchanged and this listener keeps no per-frame state of its
        // own, so the helper alone decides what each frame does to the views.
        CardChangeAnimatorUtil.applyAnimatedAlpha(this.titleView, this.subtitleView,
                this.firstTagView, this.secondTagView,
                this.thirdTagView, this.priceView,
                valueAnimator);
    }
}
