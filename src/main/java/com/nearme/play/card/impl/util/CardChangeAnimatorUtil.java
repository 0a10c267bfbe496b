/*
 * Plays the swap animation for one card list item and tracks, per caller-supplied key, whether it
 * has finished. The icon turns about its Y axis in three chained stages (flip, overshoot, settle).
 * Each stage is started from the previous stage's end listener. Meanwhile the text views fade out,
 * the caller swaps content through ItemChangeListener, and the text fades back in. One shared map
 * of key to finished flag is written at the start and end of the chain and read by isAnimatorEnd,
 * and getInstance hands every caller the same instance.
 */
package com.nearme.play.card.impl.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.concurrent.ConcurrentHashMap;

import app.card.bind.ItemChangeListener;

public class CardChangeAnimatorUtil {
    private static CardChangeAnimatorUtil sInstance;
    /**
     * Key to finished flag: FALSE from the moment onChangeAnimator starts for that key until the
     * settle stage ends, then TRUE. Keys never passed to onChangeAnimator are absent.
     */
    private final ConcurrentHashMap<String, Boolean> isAnimatorEndList;

    static {
        TraceWeaver.i(131688);
        sInstance = null;
        TraceWeaver.o(131688);
    }

    public CardChangeAnimatorUtil() {
        TraceWeaver.i(131673);
        this.isAnimatorEndList = new ConcurrentHashMap<>();
        TraceWeaver.o(131673);
    }

    /**
     * Creates the shared instance lazily on the first call; holding the class lock keeps two first
     * calls from each building their own.
     */
    public static synchronized CardChangeAnimatorUtil getInstance() {
        CardChangeAnimatorUtil cardChangeAnimatorUtil;
        synchronized (CardChangeAnimatorUtil.class) {
            TraceWeaver.i(131676);
            if (sInstance == null) {
                sInstance = new CardChangeAnimatorUtil();
            }
            cardChangeAnimatorUtil = sInstance;
            TraceWeaver.o(131676);
        }
        return cardChangeAnimatorUtil;
    }

    /**
     * Reports true both for a key that was never animated and for one whose chain has fully
     * settled, so callers can treat a missing entry as idle. It reports false from the start of
     * onChangeAnimator for that key until its settle stage ends.
     */
    public boolean isAnimatorEnd(String key) {
        TraceWeaver.i(131681);
        if (!this.isAnimatorEndList.containsKey(key)) {
            TraceWeaver.o(131681);
            return true;
        }
        boolean equals = Boolean.TRUE.equals(this.isAnimatorEndList.get(key));
        TraceWeaver.o(131681);
        return equals;
    }

    /**
     * Builds and starts the whole animation, so it must run on a Looper thread as ValueAnimator
     * requires. The icon timeline is 500 ms flip, 500 ms overshoot and 300 ms settle, so the key
     * reads as finished about 1300 ms after the call. The text timeline is shorter: fade-out ends
     * at 100 ms, onItemChange runs then, and fade-in runs from about 200 to 300 ms.
     */
    public void onChangeAnimator(View view, String key, ItemChangeListener itemChangeListener) {
        TraceWeaver.i(131678);
        // Marked unfinished before anything starts so isAnimatorEnd reports busy for the whole
        // chain; a second call with the same key sets the flag back to FALSE.
        this.isAnimatorEndList.put(key, Boolean.FALSE);
        // Title and subtitle are later used without null checks, so the item layout must contain
        // them; the four other views may be missing and the fade-in skips them when null.
        final QgRoundedImageView iconView = (QgRoundedImageView) view.findViewById(R.id.card_game_list_item_icon);
        final QgTextView titleView = (QgTextView) view.findViewById(R.id.card_game_list_item_title);
        final QgTextView subTitleView = (QgTextView) view.findViewById(R.id.card_game_list_item_sub_title);
        final COUITagView labelView = (COUITagView) view.findViewById(R.id.card_game_list_item_label);
        final COUITagView labelFullView = (COUITagView) view.findViewById(R.id.card_game_list_item_label_full);
        final COUITagView label0View = (COUITagView) view.findViewById(R.id.card_game_list_item_label0);
        final QgTextView downloadSubTitleView = (QgTextView) view.findViewById(R.id.card_game_download_list_item_sub_title);
        AnimatorSet animatorSet = new AnimatorSet();
        // Flip values run from 180 down to -20. onFlipUpdate maps the first half onto rotations 0
        // to -90 and the rest onto 90 to -20, so the icon passes through edge-on without showing
        // its mirrored back.
        ValueAnimator flipAnimator = ValueAnimator.ofFloat(180.0f, -20.0f);
        flipAnimator.setDuration(500L);
        flipAnimator.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f));
        // Starts at -20, where the flip stopped, and overshoots to 5, so the hand-off between
        // stages has no jump.
        final ValueAnimator middleRollAnimator = ValueAnimator.ofFloat(-20.0f, 5.0f);
        middleRollAnimator.setDuration(500L);
        middleRollAnimator.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f));
        // Returns from the overshoot at 5 to exactly 0, leaving the icon unrotated when the chain
        // ends.
        final ValueAnimator endRollAnimator = ValueAnimator.ofFloat(5.0f, 0.0f);
        endRollAnimator.setDuration(300L);
        endRollAnimator.setInterpolator(new DecelerateInterpolator());
        // Set once the icon has been swapped during the flip
        final boolean[] iconChanged = {false};
        // onFlipUpdate receives the one-element array so it can set the flag from inside this
        // listener, which can only capture effectively final locals.
        flipAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                CardChangeAnimatorUtil.onFlipUpdate(iconView, iconChanged, itemChangeListener, valueAnimator);
            }
        });
        middleRollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                iconView.setRotationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
            }
        });
        endRollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                iconView.setRotationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
            }
        });
        // The overshoot and settle stages are not part of animatorSet; they run only because these
        // end listeners start them in turn.
        flipAnimator.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(131629);
                TraceWeaver.o(131629);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                TraceWeaver.i(131635);
                TraceWeaver.o(131635);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                TraceWeaver.i(131633);
                middleRollAnimator.start();
                TraceWeaver.o(131633);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                TraceWeaver.i(131638);
                TraceWeaver.o(131638);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                TraceWeaver.i(131632);
                TraceWeaver.o(131632);
            }
        });
        middleRollAnimator.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(131644);
                TraceWeaver.o(131644);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
                TraceWeaver.i(131647);
                TraceWeaver.o(131647);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                TraceWeaver.i(131646);
                endRollAnimator.start();
                TraceWeaver.o(131646);
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
                TraceWeaver.i(131648);
                TraceWeaver.o(131648);
            }

            @Override
            public void onAnimationStart(@NonNull Animator animator) {
                TraceWeaver.i(131645);
                TraceWeaver.o(131645);
            }
        });
        endRollAnimator.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(131649);
                TraceWeaver.o(131649);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
                TraceWeaver.i(131652);
                TraceWeaver.o(131652);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                TraceWeaver.i(131651);
                // This is the only place a key becomes TRUE, which is the state isAnimatorEnd
                // waits for.
                CardChangeAnimatorUtil.this.isAnimatorEndList.put(key, Boolean.TRUE);
                TraceWeaver.o(131651);
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
                TraceWeaver.i(131653);
                TraceWeaver.o(131653);
            }

            @Override
            public void onAnimationStart(@NonNull Animator animator) {
                TraceWeaver.i(131650);
                TraceWeaver.o(131650);
            }
        });
        // Text fades out and back in over 100 ms each; fade-in is started from fade-out's end
        // listener, not from animatorSet.
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeOutAnimator.setDuration(100L);
        final ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeInAnimator.setDuration(100L);
        // Fade-out alpha is handled by CardChangeUpdateListener, which receives the same six views
        // as the fade-in.
        fadeOutAnimator.addUpdateListener(new CardChangeUpdateListener(titleView, subTitleView, labelView, labelFullView, label0View, downloadSubTitleView));
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                CardChangeAnimatorUtil.applyAnimatedAlpha(titleView, subTitleView, labelView, labelFullView, label0View, downloadSubTitleView, valueAnimator);
            }
        });
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(131660);
                TraceWeaver.o(131660);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
                TraceWeaver.i(131667);
                TraceWeaver.o(131667);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                TraceWeaver.i(131664);
                // Content is swapped only once the text has reached alpha 0, so the change happens
                // while the text is invisible. The 100 ms post then keeps the text blank briefly
                // before the fade-in.
                itemChangeListener.onItemChange();
                titleView.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        fadeInAnimator.start();
                    }
                }, 100L);
                TraceWeaver.o(131664);
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
                TraceWeaver.i(131668);
                TraceWeaver.o(131668);
            }

            @Override
            public void onAnimationStart(@NonNull Animator animator) {
                TraceWeaver.i(131663);
                TraceWeaver.o(131663);
            }
        });
        // Flip and fade-out start together, so animatorSet itself ends at 500 ms, long before the
        // chained stages finish; its end does not mean the animation is complete.
        animatorSet.playTogether(flipAnimator, fadeOutAnimator);
        animatorSet.start();
        TraceWeaver.o(131678);
    }

    /**
     * Maps flip progress to the icon's Y rotation and fires onIconChange once. For example, value
     * 150 gives rotation -30, value 90 gives -90 and value 60 gives 60. The first update below 105
     * (rotation about -75, shortly before edge-on) triggers the icon swap, and the flag stops
     * later updates from repeating it. A threshold is used rather than equality because update
     * values are sampled per frame.
     */
    private static void onFlipUpdate(QgRoundedImageView iconView, boolean[] iconChanged, ItemChangeListener itemChangeListener, ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        if (floatValue < 90.0f) {
            iconView.setRotationY(floatValue);
        } else {
            iconView.setRotationY(floatValue - 180.0f);
        }
        if (!iconChanged[0] && floatValue < 105.0f) {
            iconChanged[0] = true;
            itemChangeListener.onIconChange();
        }
    }

    /**
     * Sets one alpha on all text and label views from the animator's current value; title and
     * subtitle must be non-null, while the other views are optional.
     */
    public static void applyAnimatedAlpha(QgTextView titleView, QgTextView subTitleView, COUITagView labelView, COUITagView labelFullView, COUITagView label0View, QgTextView downloadSubTitleView, ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        titleView.setAlpha(floatValue);
        subTitleView.setAlpha(floatValue);
        if (labelView != null) {
            labelView.setAlpha(floatValue);
        }
        if (labelFullView != null) {
            labelFullView.setAlpha(floatValue);
        }
        if (label0View != null) {
            label0View.setAlpha(floatValue);
        }
        if (downloadSubTitleView != null) {
            downloadSubTitleView.setAlpha(floatValue);
        }
    }
}
