/*
 * Runs a card-flip animation over the first showNumber children of a container, where each child
 * holds two faces, first and second, each with an icon, a name and a label. For every card both
 * icons turn around the Y axis in three chained steps, a name that is opaque fades out, the other
 * face's animator is posted 200 ms later, and each card starts 50 ms after the one before. One
 * shared instance keeps two flags across runs: idle, cleared when a run starts and set again when
 * the last card finishes or when the first card has no name, and flipped, which picks the rotation
 * angles at the start, is rewritten from each card's name alpha, and decides which face layouts
 * stay visible when the grouped set ends. The completion callback fires from the last card's final
 * rotation.
 */
package com.nearme.play.module.dialog.exitguide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.heytap.msp.sdk.R;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ExitGuideAnimUtils {

    /**
     * Shared instance, created lazily on the first getInstance call, so idle and flipped carry
     * over from one run to the next.
     */
    private static ExitGuideAnimUtils instance;
    /**
     * False while a run is under way. replaceExitGuideAnimator2 clears it at the start and sets it
     * again only when the first card has an empty name or when the last card's final rotation ends
     * with a callback present; isIdle exposes it.
     */
    private boolean idle;
    /**
     * Which face is treated as showing. At the start of a run it selects one of two angle sets;
     * during the loop each card whose first-name alpha is exactly 0 or 1 overwrites it, so after
     * the loop it reflects the last such card, and the grouped set's end listener applies that
     * value to every card's layouts.
     */
    private boolean flipped;

    static {
        TraceWeaver.i(120297);
        instance = null;
        TraceWeaver.o(120297);
    }

    //Exit Guide Anim 单例对象
    private ExitGuideAnimUtils() {
        TraceWeaver.i(120200);
        idle = true;
        flipped = false;
        TraceWeaver.o(120200);

    }

    /**
     * Hides the icon and applies the int argument to the text as an alpha, not as a View
     * visibility constant: 0 makes the text transparent and 1 opaque, which is the state the flip
     * later reads to pick its direction. Either view may be null and is then skipped.
     */
    public static void resetView(final QgRoundedImageView image, final QgTextView textView, int visibility) {
        TraceWeaver.i(120269);
        if (image != null) {
            image.setVisibility(View.GONE);
        }
        if (textView != null) {
            textView.setAlpha(visibility);
        }
        TraceWeaver.o(120269);
    }

    /**
     * Returns the one shared instance, creating it on first use.
     */
    public static ExitGuideAnimUtils getInstance(Context context) {
        TraceWeaver.i(120205);
        if (instance == null) {
            instance = new ExitGuideAnimUtils();
        }
        TraceWeaver.o(120205);
        return instance;
    }

    /**
     * Copies the animator's current float value to both the name and the label so the pair fades
     * as one; the first face's alpha animator uses this, and updateSecondPairAlpha does the same
     * for the second face.
     */
    private static void updateFirstPairAlpha(final QgTextView firstText, ComponentCardLabelView firstLabel, final ValueAnimator animator) {
        float alpha1 = (float) animator.getAnimatedValue();
        firstText.setAlpha(alpha1);
        firstLabel.setAlpha(alpha1);
    }

    private static void updateSecondPairAlpha(final QgTextView secondText, ComponentCardLabelView secondLabel, final ValueAnimator animator) {
        float alpha2 = (float) animator.getAnimatedValue();
        secondText.setAlpha(alpha2);
        secondLabel.setAlpha(alpha2);
    }


    /**
     * Flips cards 0 to showNumber - 1 of rootView; each child must be a FrameLayout holding the
     * first and second views looked up below. If a child in that range is missing, the method
     * returns before starting any animation and idle stays false. Only the first rotation step and
     * the fades join the grouped AnimatorSet; the later rotation steps run from listeners outside
     * it.
     */
    public void replaceExitGuideAnimator2(ViewGroup rootView, final int showNumber, ExitGuideCallback callback) {
        TraceWeaver.i(120212);
        Logger2.log("exitguidedialog", "ExitGuideAnimUtils replaceExitGuideAnimator() ");
        List<Animator> animList = new ArrayList<>();
        AnimatorSet totalSet = new AnimatorSet();
        rootView.setVisibility(View.VISIBLE);
        idle = false;
        //first图片: 起始、中间、结束角度
        int firstRotation = flipped ? 0 : 180;
        int middleRotation = flipped ? -200 : -20;
        int secondRotation = flipped ? -175 : 5;
        //second图片: 起始、中间、结束角度
        int firstRotationReverse = flipped ? 180 : 0;
        int middleReverseRotation = flipped ? -20 : -200;
        int secondReverseRotation = flipped ? 5 : -175;

        // Start delay of the current card: card i gets 50 * i ms, so with four cards the last
        // starts at 150 ms. It applies only to the first rotation step and the alpha animators.
        long delay = 0;
        // Held in a one-element array so the listeners built in the loop read the value as finally
        // set, not as it was when they were created. It starts at the last card; if card 2 of 4
        // has an empty name it becomes 1.
        final int[] lastIndex = {showNumber - 1};
        // 透明度动画的起止值，未命中0或1时沿用上一次的值
        int alphaFrom = 0;
        int alphaTo = 0;

        for (int i = 0; i < showNumber; i++) {
            // The cast requires each child to be a FrameLayout, and the views found in it are used
            // directly, so each child must contain both face layouts and their icon, name and
            // label.
            FrameLayout childView = (FrameLayout) rootView.getChildAt(i);
            if (childView == null) {
                TraceWeaver.o(120212);
                return;
            }
            final QgRoundedImageView firstImg = childView.findViewById(R.id.first_iv_icon);
            final QgTextView firstText = childView.findViewById(R.id.first_tv_name);
            final ComponentCardLabelView firstLabel = childView.findViewById(R.id.first_label);
            final LinearLayout firstLayout = childView.findViewById(R.id.first);
            // Both faces are made visible with a transparent background so either icon can be
            // drawn while the card turns; the layouts are narrowed back to one face only when the
            // grouped set ends.
            firstLayout.setBackgroundColor(ContextCompat.getColor(BaseApp.getSharedBaseApp(), R.color.transparent));
            firstLayout.setVisibility(View.VISIBLE);
            final QgRoundedImageView secondImg = childView.findViewById(R.id.second_iv_icon);
            final QgTextView secondText = childView.findViewById(R.id.second_tv_name);
            final ComponentCardLabelView secondLabel = childView.findViewById(R.id.second_label);
            final LinearLayout secondLayout = childView.findViewById(R.id.second);
            secondLayout.setBackgroundColor(ContextCompat.getColor(BaseApp.getSharedBaseApp(), R.color.transparent));
            secondLayout.setVisibility(View.VISIBLE);
            final int currentIndex = i;
            // Which icon starts visible is read from its name's alpha: exactly 0 hides the icon,
            // any other value shows it.
            if (firstText.getAlpha() == 0) {
                firstImg.setVisibility(View.GONE);
            } else {
                firstImg.setVisibility(View.VISIBLE);
            }
            // Breaking here still starts the cards already collected. The card before this one
            // then reports completion; with no card before it nothing animates, so the run is
            // over at once.
            if (TextUtils.isEmpty(firstText.getText())) {
                lastIndex[0] = i - 1;
                if (i == 0) {
                    idle = true;
                }
                break;
            }
            if (secondText.getAlpha() == 0) {
                secondImg.setVisibility(View.GONE);
            } else {
                secondImg.setVisibility(View.VISIBLE);
            }


            // set1 plays the first icon's opening rotation, plus the first name's fade when that
            // name is opaque; set2 does the same for the second face. Only these two sets join the
            // grouped set.
            AnimatorSet set1 = new AnimatorSet();
            AnimatorSet set2 = new AnimatorSet();
            // Step one: 500 ms from the start angle to the middle angle, after this card's delay.
            ObjectAnimator firstPartSecond = ObjectAnimator
                    .ofFloat(firstImg, "rotationY", new float[]{firstRotation, middleRotation});
            firstPartSecond.setDuration(500);
            firstPartSecond.setStartDelay(delay);
            firstPartSecond.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f));
            ObjectAnimator secondPartSecond = ObjectAnimator
                    .ofFloat(secondImg, "rotationY", new float[]{firstRotationReverse, middleReverseRotation});
            secondPartSecond.setDuration(500);
            secondPartSecond.setStartDelay(delay);
            secondPartSecond.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f));

            // Step two has no start delay because it is started from the end of step one rather
            // than by a set.
            ObjectAnimator firstPartFourth = ObjectAnimator
                    .ofFloat(firstImg, "rotationY", new float[]{middleRotation, secondRotation});
            firstPartFourth.setDuration(500);
            ObjectAnimator secondPartFourth = ObjectAnimator
                    .ofFloat(secondImg, "rotationY", new float[]{middleReverseRotation, secondReverseRotation});
            secondPartFourth.setDuration(500);
            firstPartFourth.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f));
            secondPartFourth.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f));

            // The second icon's step one drives step two for both icons; both step-one animators
            // share duration, delay and interpolator, so the two icons stay in step.
            secondPartSecond.addListener(new Animator.AnimatorListener() {
                {
                    TraceWeaver.i(120142);
                    TraceWeaver.o(120142);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    TraceWeaver.i(120145);
                    TraceWeaver.o(120145);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    TraceWeaver.i(120149);
                    firstPartFourth.start();
                    secondPartFourth.start();
                    TraceWeaver.o(120149);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    TraceWeaver.i(120153);
                    TraceWeaver.o(120153);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    TraceWeaver.i(120156);
                    TraceWeaver.o(120156);
                }
            });
            //最后回到原点
            ObjectAnimator endFirst = ObjectAnimator
                    .ofFloat(firstImg, "rotationY", new float[]{secondRotation, 0});
            endFirst.setDuration(300);
            ObjectAnimator endSecond = ObjectAnimator
                    .ofFloat(secondImg, "rotationY", new float[]{secondReverseRotation, 0});
            endSecond.setDuration(300);
            endFirst.setInterpolator(new DecelerateInterpolator());
            endSecond.setInterpolator(new DecelerateInterpolator());

            // The end of the first icon's step two starts the 300 ms return to 0 for both icons.
            firstPartFourth.addListener(new Animator.AnimatorListener() {
                {
                    TraceWeaver.i(120146);
                    TraceWeaver.o(120146);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    TraceWeaver.i(120154);
                    TraceWeaver.o(120154);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    TraceWeaver.i(120158);
                    endFirst.start();
                    endSecond.start();
                    TraceWeaver.o(120158);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    TraceWeaver.i(120161);
                    TraceWeaver.o(120161);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    TraceWeaver.i(120164);
                    TraceWeaver.o(120164);
                }
            });
            // The face swap is hooked to the icon that is visible now: when its angle passes 100
            // degrees in magnitude it is hidden and the other icon is shown. For a turn from 0 to
            // -200 that happens as the angle crosses -100.
            if (secondImg.getVisibility() == View.VISIBLE) {
                secondPartSecond.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    // Keeps the swap to one time per card, since updates keep arriving after the
                    // threshold is passed.
                    boolean switched;

                    {
                        TraceWeaver.i(120152);
                        switched = false;
                        TraceWeaver.o(120152);
                    }

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        TraceWeaver.i(120159);
                        // Magnitude is used because the angles run negative.
                        float deg = Math.abs((float) animation.getAnimatedValue());
                        float absDegree = Math.abs(deg);


                        if (absDegree > 100 && !switched) {
                            switched = true;
                            if (secondImg.getVisibility() == View.VISIBLE) {
                                secondImg.setVisibility(View.GONE);
                                firstImg.setVisibility(View.VISIBLE);
                            }
                        }
                        TraceWeaver.o(120159);
                    }
                });
            } else {
                // Mirror case: when the second icon starts hidden, the first icon's turn hides it
                // and reveals the second.
                firstPartSecond.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean switched;

                    {
                        TraceWeaver.i(120173);
                        switched = false;
                        TraceWeaver.o(120173);
                    }

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        TraceWeaver.i(120176);
                        float deg = Math.abs((float) animation.getAnimatedValue());
                        float absDegree = Math.abs(deg);
                        if (absDegree > 100 && !switched) {
                            switched = true;
                            if (firstImg.getVisibility() == View.VISIBLE) {
                                secondImg.setVisibility(View.VISIBLE);
                                firstImg.setVisibility(View.GONE);
                            }
                        }
                        TraceWeaver.o(120176);
                    }
                });
            }

            // Final step of each card; its end is where completion is reported.
            endFirst.addListener(new Animator.AnimatorListener() {
                {
                    TraceWeaver.i(120178);
                    TraceWeaver.o(120178);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    TraceWeaver.i(120180);
                    TraceWeaver.o(120180);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    TraceWeaver.i(120181);
                    // Only the last animated card reports completion; the 50 ms stagger means it
                    // finishes last.
                    if (currentIndex == lastIndex[0]) {
                        // idle is reset only inside this check, so a run without a callback leaves
                        // it false.
                        if (callback != null) {
                            idle = true;
                            callback.animatorEnd();
                        }
                    }
                    TraceWeaver.o(120181);
                }


                @Override
                public void onAnimationCancel(Animator animator) {
                    TraceWeaver.i(120184);
                    TraceWeaver.o(120184);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    TraceWeaver.i(120185);
                    TraceWeaver.o(120185);
                }
            });

            // An opaque first name fades out (1 to 0) and sets flipped false; a transparent one
            // fades in (0 to 1) and sets flipped true.
            if (firstText.getAlpha() == 0) {
                flipped = true;
                alphaFrom = 0;
                alphaTo = 1;
            } else if (firstText.getAlpha() == 1) {
                flipped = false;
                alphaFrom = 1;
                alphaTo = 0;
            }
            ValueAnimator alpha1Animator = ValueAnimator.ofFloat(alphaFrom, alphaTo);
            alpha1Animator.setDuration(100);
            alpha1Animator.setStartDelay(delay);
            alpha1Animator.addUpdateListener(animation -> updateFirstPairAlpha(firstText, firstLabel, animation));
            // The second name's direction is chosen the same way, independently of the first.
            if (secondText.getAlpha() == 0) {
                alphaFrom = 0;
                alphaTo = 1;
            } else if (secondText.getAlpha() == 1) {
                alphaFrom = 1;
                alphaTo = 0;
            }
            ValueAnimator alpha2Animator = ValueAnimator.ofFloat(alphaFrom, alphaTo);
            alpha2Animator.setDuration(100);
            alpha2Animator.setStartDelay(delay);
            alpha2Animator.addUpdateListener(animation -> updateSecondPairAlpha(secondText, secondLabel, animation));
            // When the first name is opaque the second face's animator is posted to start 200 ms
            // later, and the reverse when the second name is opaque; its own start delay adds to
            // the post, so on card 1 it begins at 250 ms. An animator whose name is opaque also
            // joins its face's set below.
            if (firstText.getAlpha() == 1) {
                firstText.postDelayed(alpha2Animator::start, 200);
            }
            if (secondText.getAlpha() == 1) {
                firstText.postDelayed(alpha1Animator::start, 200);
            }
            if (firstText.getAlpha() == 1) {
                set1.playTogether(firstPartSecond, alpha1Animator);
            } else {
                set1.playTogether(firstPartSecond);
            }
            animList.add(set1);
            if (secondText.getAlpha() == 1) {
                set2.playTogether(secondPartSecond, alpha2Animator);
            } else {
                set2.playTogether(secondPartSecond);
            }
            animList.add(set2);
            delay += 50;
        }

        // The grouped set ends after the last card's step one, about 650 ms in with four cards,
        // while steps two and three are still running.
        totalSet.playTogether(animList);
        totalSet.start();
        totalSet.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(120188);
                TraceWeaver.o(120188);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                TraceWeaver.i(120191);
                TraceWeaver.o(120191);
            }

            // Leaves one face layout per card: flipped true keeps first and hides second,
            // otherwise the reverse, using the flipped value left by the loop; it stops at the
            // first missing child.
            @Override
            public void onAnimationEnd(Animator animator) {
                TraceWeaver.i(120194);
                if (flipped) {
                    for (int i = 0; i < showNumber; i++) {
                        FrameLayout childView = (FrameLayout) rootView.getChildAt(i);
                        if (childView == null) {
                            TraceWeaver.o(120194);
                            return;
                        }
                        childView.findViewById(R.id.second).setVisibility(View.GONE);
                        childView.findViewById(R.id.first).setVisibility(View.VISIBLE);
                    }
                } else {
                    for (int i = 0; i < showNumber; i++) {
                        FrameLayout childView = (FrameLayout) rootView.getChildAt(i);
                        if (childView == null) {
                            TraceWeaver.o(120194);
                            return;
                        }
                        childView.findViewById(R.id.second).setVisibility(View.VISIBLE);
                        childView.findViewById(R.id.first).setVisibility(View.GONE);
                    }
                }
                TraceWeaver.o(120194);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                TraceWeaver.i(120202);
                TraceWeaver.o(120202);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                TraceWeaver.i(120206);
                TraceWeaver.o(120206);
            }
        });
        TraceWeaver.o(120212);
    }

    /**
     * Sets the angle choice for the next run; the Boolean is unboxed, so null throws a
     * NullPointerException.
     */
    public void setFlipped(Boolean flipped) {
        TraceWeaver.i(120287);
        this.flipped = flipped;
        TraceWeaver.o(120287);
    }

    public boolean isFlipped() {
        TraceWeaver.i(120281);
        boolean var = this.flipped;
        TraceWeaver.o(120281);
        return var;
    }

    /**
     * Reports whether no run is in progress; see the idle field.
     */
    public boolean isIdle() {
        TraceWeaver.i(120274);
        boolean var = idle;
        TraceWeaver.o(120274);
        return var;
    }


}
