/*
 * Builds and starts card expand/collapse and cross-fade animations on Android views.
 * recommendViewAnimator and onCardViewAnimator share one recipe: a ValueAnimator writes a
 * container's layout height between two values, while an AnimatorSet fades a second view and
 * scales it between 0.92 and 1, and both run together. The two differ only in that the first
 * converts its heights through ScreenUtils.resourcesDpToPx. On collapse, either one sets
 * ThreeGamesRecommendCardUtil's last recommended card ID to 0, and on expand the callback gets
 * true when the combined set ends. recommendViewFadeInOutAnimator cross-fades two views over one
 * second.
 */
package com.nearme.play.card.impl.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.nearme.play.card.impl.callback.OnLoadRecommendGamesCallback;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

/**
 * @Description 散图Card展开、收起动画
 */

public class ThreeGamesRecommendAnimationUtil {

    /**
     * Created lazily by getInstance; the constructor is public, so other instances can also exist,
     * but the class holds no instance state.
     */
    private static ThreeGamesRecommendAnimationUtil sInstance;

    static {
        TraceWeaver.i(132615);
        sInstance = null;
        TraceWeaver.o(132615);
    }

    public ThreeGamesRecommendAnimationUtil() {
        TraceWeaver.i(132604);
        TraceWeaver.o(132604);
    }

    /**
     * Synchronized so that concurrent first calls still create a single shared instance.
     */
    public static synchronized ThreeGamesRecommendAnimationUtil getInstance() {
        TraceWeaver.i(132606);
        if (sInstance == null) {
            sInstance = new ThreeGamesRecommendAnimationUtil();
        }
        TraceWeaver.o(132606);
        return sInstance;
    }

    /**
     * 推荐Card view与子游戏列表view显示与不显示情况下的动画分别设置
     * @param baseView  card root view 控制高度
     * @param touchedView   新的点击view 控制 alpha,scale
     * @param height1   点击的view显示的高度
     * @param height2   点击的view的最大高度
     * @param isShow    显示与不显示
     * @param callback  加载完成的回调
     */
    public void recommendViewAnimator(Context context, View baseView,
        View touchedView, float height1, float height2, boolean isShow, OnLoadRecommendGamesCallback callback) {
        TraceWeaver.i(132609);
        final View container = baseView;
        ValueAnimator heightAnimator;
        ObjectAnimator alphaAnimator;
        ObjectAnimator scaleXAnimator;
        ObjectAnimator scaleYAnimator;
        if (isShow) {
            // Expanding: height grows from height1 to height2 after conversion, while touchedView
            // fades in from alpha 0 and grows from 92% to full size.
            heightAnimator = ValueAnimator.ofInt(
                    ScreenUtils.resourcesDpToPx(context.getResources(), height1),
                    ScreenUtils.resourcesDpToPx(context.getResources(), height2));
            alphaAnimator = ObjectAnimator.ofFloat(touchedView, "alpha", 0.0f, 1.0f);
            scaleXAnimator = ObjectAnimator.ofFloat(touchedView, "scaleX", 0.92f, 1.0f);
            scaleYAnimator = ObjectAnimator.ofFloat(touchedView, "scaleY", 0.92f, 1.0f);
        } else {
            // Collapsing reverses every range: height2 back to height1, alpha 1 to 0, scale 1 to
            // 0.92.
            heightAnimator = ValueAnimator.ofInt(
                    ScreenUtils.resourcesDpToPx(context.getResources(), height2),
                    ScreenUtils.resourcesDpToPx(context.getResources(), height1));
            alphaAnimator = ObjectAnimator.ofFloat(touchedView, "alpha", 1.0f, 0.0f);
            scaleXAnimator = ObjectAnimator.ofFloat(touchedView, "scaleX", 1.0f, 0.92f);
            scaleYAnimator = ObjectAnimator.ofFloat(touchedView, "scaleY", 1.0f, 0.92f);
        }
        //然后通过ValueAnimator的AnimatorUpdateListener来观察属性动画的变化，将变化后的值设置给View。
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            {
                TraceWeaver.i(132585);
                TraceWeaver.o(132585);
            }

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                TraceWeaver.i(132586);
                int h = (Integer) valueAnimator.getAnimatedValue();
                // The new height only reaches the screen once requestLayout runs, and it is
                // written into the container's existing LayoutParams, so the container must
                // already have LayoutParams when the animation starts.
                container.getLayoutParams().height = h;
                container.requestLayout();
                TraceWeaver.o(132586);
            }
        });
        AnimatorSet alphaScaleAnimator = new AnimatorSet();
        // Expand: height runs 0–400 ms and fade/scale 100–400 ms, so content appears after the
        // card starts growing. Collapse: fade/scale runs 0–200 ms and height 100–400 ms, so
        // content mostly fades before the shrink; the card ID is cleared right away, not when the
        // animation ends.
        if (isShow) {
            heightAnimator.setDuration(400);
            alphaScaleAnimator.setDuration(300);
            alphaScaleAnimator.setStartDelay(100);
        } else {
            heightAnimator.setDuration(300);
            heightAnimator.setStartDelay(100);
            alphaScaleAnimator.setDuration(200);
            //清空最近操作的推荐卡片ID
            ThreeGamesRecommendCardUtil.getInstance().setLastRecommendGameCardId(0L);
        }
        // The set's duration and delay apply to all three children, so alpha and both scales stay
        // in step.
        alphaScaleAnimator.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);

        //组合动画
        AnimatorSet AnimationSet = new AnimatorSet();
        // Both parts start together and the delays above stagger them; the outer set ends when the
        // later part finishes, at 400 ms in either direction.
        AnimationSet.playTogether(alphaScaleAnimator, heightAnimator);
        AnimationSet.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(132591);
                TraceWeaver.o(132591);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                TraceWeaver.i(132593);
                TraceWeaver.o(132593);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                TraceWeaver.i(132594);
                //属性动画结束后，viewd的属性/大小已经改变，我们可以加载View
                if (isShow) {
                    // Only an expand reports completion; a collapse ends with no callback. Android
                    // also calls onAnimationEnd after a cancel, so a cancelled expand still
                    // reports true.
                    if (null != callback) {
                        callback.resultCallBack(true);
                    }
                }
                TraceWeaver.o(132594);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                TraceWeaver.i(132596);
                TraceWeaver.o(132596);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                TraceWeaver.i(132597);
                TraceWeaver.o(132597);
            }
        });
        // Animators must be started on a thread with a Looper, normally the UI thread.
        AnimationSet.start();
        TraceWeaver.o(132609);
    }

    /**
     * 卡片展开或，收起动画
     * @param target  实际的控制高度的view
     * @param touchView   实际的点击的view,控制 alpha,scale
     * @param isShow    显示与不显示
     * @param callback  加载完成的回调
     */
    public void onCardViewAnimator(View target, View touchView, int height1, int height2, boolean isShow, OnLoadRecommendGamesCallback callback) {
        TraceWeaver.i(132612);
        final View container = target;
        ValueAnimator heightAnimator;
        ObjectAnimator alphaAnimator;
        ObjectAnimator scaleXAnimator;
        ObjectAnimator scaleYAnimator;
        if (isShow) {
            // Same recipe as recommendViewAnimator, but the heights go straight into LayoutParams,
            // so they are pixels; e.g. 200 and 600 grow the target from 200 px to 600 px on
            // expand, and shrink it back from 600 px on collapse.
            heightAnimator = ValueAnimator.ofInt(height1, height2);
            alphaAnimator = ObjectAnimator.ofFloat(touchView, "alpha", 0.0f, 1.0f);
            scaleXAnimator = ObjectAnimator.ofFloat(touchView, "scaleX", 0.92f, 1.0f);
            scaleYAnimator = ObjectAnimator.ofFloat(touchView, "scaleY", 0.92f, 1.0f);
        } else {
            heightAnimator = ValueAnimator.ofInt(height2, height1);
            alphaAnimator = ObjectAnimator.ofFloat(touchView, "alpha", 1.0f, 0.0f);
            scaleXAnimator = ObjectAnimator.ofFloat(touchView, "scaleX", 1.0f, 0.92f);
            scaleYAnimator = ObjectAnimator.ofFloat(touchView, "scaleY", 1.0f, 0.92f);
        }
        //然后通过ValueAnimator的AnimatorUpdateListener来观察属性动画的变化，将变化后的值设置给View。
        heightAnimator.addUpdateListener(animator -> {
            int h = (Integer) animator.getAnimatedValue();
            // As above, target needs LayoutParams and is laid out again on every frame.
            container.getLayoutParams().height = h;
            container.requestLayout();
        });
        AnimatorSet alphaScaleAnimator = new AnimatorSet();
        // Same timing as recommendViewAnimator; collapse again resets the last recommended card ID
        // to 0 as soon as this method runs.
        if (isShow) {
            heightAnimator.setDuration(400);
            alphaScaleAnimator.setDuration(300);
            alphaScaleAnimator.setStartDelay(100);
        } else {
            heightAnimator.setDuration(300);
            heightAnimator.setStartDelay(100);
            alphaScaleAnimator.setDuration(200);
            //清空最近操作的推荐卡片ID
            ThreeGamesRecommendCardUtil.getInstance().setLastRecommendGameCardId(0L);
        }

        alphaScaleAnimator.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);

        //组合动画
        AnimatorSet AnimationSet = new AnimatorSet();
        AnimationSet.playTogether(alphaScaleAnimator, heightAnimator);
        AnimationSet.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(132598);
                TraceWeaver.o(132598);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                TraceWeaver.i(132599);
                TraceWeaver.o(132599);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                TraceWeaver.i(132600);
                //属性动画结束后，viewd的属性/大小已经改变，我们可以加载View
                if (isShow) {
                    // Reported on expand only, including after a cancel, since onAnimationEnd
                    // follows onAnimationCancel.
                    if (null != callback) {
                        callback.resultCallBack(true);
                    }
                }
                TraceWeaver.o(132600);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                TraceWeaver.i(132601);
                TraceWeaver.o(132601);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                TraceWeaver.i(132602);
                TraceWeaver.o(132602);
            }
        });
        AnimationSet.start();
        TraceWeaver.o(132612);
    }

    /**
     * @Description View渐隐渐显切换动画
     */
    public void recommendViewFadeInOutAnimator(View showView, View hideView, OnLoadRecommendGamesCallback callback) {
        TraceWeaver.i(132607);
        // showView becomes visible first so its fade up from alpha 0 can be seen; hideView stays
        // visible until the end.
        showView.setVisibility(View.VISIBLE);
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(showView, "alpha", 0f, 1f);
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(hideView, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // Both fades run together for one second, so the two views overlap while they cross.
        animatorSet.setDuration(1000);
        animatorSet.playTogether(fadeInAnimator,fadeOutAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(132576);
                TraceWeaver.o(132576);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                TraceWeaver.i(132577);
                TraceWeaver.o(132577);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                TraceWeaver.i(132579);
                // Unlike the height animations, this calls back on every end, and it does so
                // before hideView is set to GONE, so the callback still sees hideView visible at
                // alpha 0.
                if (null != callback) {
                    callback.resultCallBack(true);
                }
                hideView.setVisibility(View.GONE);
                TraceWeaver.o(132579);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                TraceWeaver.i(132581);
                TraceWeaver.o(132581);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                TraceWeaver.i(132583);
                TraceWeaver.o(132583);
            }
        });
        animatorSet.start();
        TraceWeaver.o(132607);
    }

}
