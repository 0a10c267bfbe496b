/*
 * Builds and starts flip animations that swap the two faces of the items in a game-list card. For
 * each item, two icons turn about the Y axis through three chained stages, while the title,
 * subtitle and labels of one face fade out and those of the other fade in, item after item with a
 * 50 ms stagger. replaceAnimator takes the two faces from two parallel containers.
 * replaceAnimator2 and replaceAnimator3 take both faces from each child of one container and, when
 * their outer set ends, leave one face container visible per child. The face now showing is kept
 * in isChangeContainer, or per string key in isChangeContainerList for replaceAnimator3, and that
 * value picks the turn angles of the next call, so successive calls for one card go through the
 * same instance. Completion reaches the caller through ReplaceAnimatorCallBack.animatorEnd and the
 * isAnimatorEnd flags, and every method touches views and starts animators, so it must run on the
 * UI thread.
 */
package com.nearme.play.card.impl.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger2;

/**
 * One instance holds all flip state: an unkeyed pair of flags shared by replaceAnimator and
 * replaceAnimator2, and two maps keyed by the caller's string for replaceAnimator3. Instances come
 * from getInstance or from the public constructor, and only getInstance hands out a shared one.
 */
public class GameDownloadReplaceAnimator {
    /**
     * Log tag for the Logger2 calls made when replaceAnimator2 and replaceAnimator3 start and when
     * their outer set ends.
     */
    public static final String TAG = GameDownloadReplaceAnimator.class
            .getSimpleName();
    // 数据横向
    protected static final int LIST_ORIENTATION_HORIZONTAL = 1;
    // 数据纵向
    protected static final int LIST_ORIENTATION_VERTICAL = 2;

    /**
     * Used only to load the transparent background color and the pressed-state drawables. For the
     * shared instance this is the context passed to the first getInstance call, kept for the
     * instance's whole life.
     */
    private final Context mContext;
    /**
     * Last column that may report completion in a horizontal row of replaceAnimator. Each row
     * resets it to that row's last column, so after the row loop it holds the value left by the
     * last row built, which is the row the end listeners compare against. replaceAnimator2 and
     * replaceAnimator3 also write it when they stop at an empty title.
     */
    private int mAnimatorIndex;
    /**
     * Caller hook for the end of a flip: animatorEnd is called from the final 300 ms settle stage
     * of the last item built, and only when the callback passed in is non-null.
     */
    public interface ReplaceAnimatorCallBack {
        void animatorStart();
        void animatorEnd();
    }
    /**
     * Lazily created by getInstance and not reset by any method here, so its context and flip
     * state persist for every later caller.
     */
    private static GameDownloadReplaceAnimator sInstance = null;
    /**
     * Which face the unkeyed methods treat as showing. false gives the behind icon the 180, -20,
     * 5, 0 turn and the front icon 0, -200, -175, 0, and true swaps the two angle sets. Each item
     * built rewrites it from the behind face's title alpha (0 gives true, 1 gives false), and
     * replaceAnimator2 finally overrides it with the inverse of its value at call start.
     */
    private Boolean isChangeContainer = false;
    /**
     * True when no unkeyed animation is running. It is cleared when an animation starts and set
     * again by the last built item's end callback, or at once when no item could be built.
     */
    private boolean isAnimatorEnd = true;
    /**
     * Per-key version of isChangeContainer for replaceAnimator3. That method unboxes get(key)
     * before it ever writes the key, so a key needs a value here, for example through
     * setChangeContainer(key, false), before its first flip. ConcurrentHashMap rejects null keys
     * and values with NullPointerException.
     */
    private final ConcurrentHashMap<String, Boolean> isChangeContainerList = new ConcurrentHashMap<>();
    /**
     * Per-key version of isAnimatorEnd: replaceAnimator3 puts false when it starts and true when
     * the last item built settles, and isAnimatorEnd(key) reads a missing key as true.
     */
    private final ConcurrentHashMap<String, Boolean> isAnimatorEndList = new ConcurrentHashMap<>();

    /**
     * Synchronized so that two threads racing on the first call still create a single instance.
     * The context argument is used only on that first call and ignored afterwards.
     */
    public static synchronized GameDownloadReplaceAnimator getInstance(Context context) {


        if (sInstance == null) {
            sInstance = new GameDownloadReplaceAnimator(context);
        }

        return sInstance;
    }

    /**
     * Keeps the context for resource lookups. A new instance starts with isChangeContainer false,
     * isAnimatorEnd true and empty key maps, and because the constructor is public, a caller can
     * hold an instance whose state is separate from the shared one.
     */
    public GameDownloadReplaceAnimator(Context context) {
        mContext = context;
    }

    /**
     * Unboxes the field, so it reports the face stored by the last item built, by
     * replaceAnimator2's end or by setChangeContainer, whichever ran last.
     */
    public boolean getIsChangeContainer() {
        return isChangeContainer;
    }
    /**
     * Polled by callers of the unkeyed methods; it reads false from the start of replaceAnimator
     * or replaceAnimator2 until the end listener of their last built item runs.
     */
    public boolean isAnimatorEnd() {
        return isAnimatorEnd;
    }

    /**
     * Flips mShowGameNum items between two parallel containers: child i of mContentChangeContainer
     * supplies the behind face and child i of mContentContainer the front face. Both containers
     * are made visible while the flip runs, and when the outer set ends the one that does not
     * match isChangeContainer is set to GONE. orientation must be LIST_ORIENTATION_VERTICAL or
     * LIST_ORIENTATION_HORIZONTAL; any other value builds no item and starts an empty set, which
     * runs just the visibility step. In the horizontal layout mShowGameNum counts items over rows
     * of four.
     */
    public void replaceAnimator(final ViewGroup mContentChangeContainer, final ViewGroup mContentContainer, int orientation, final int mShowGameNum, final ReplaceAnimatorCallBack callBack) {
        // Collects one first-stage set per face for each item. All of them are played together by
        // animatorSet, while the second and third turn stages are chained from listeners rather
        // than added here.
        List<Animator> animatorList = new ArrayList<>();
        final AnimatorSet animatorSet = new AnimatorSet();
        mContentChangeContainer.setVisibility(View.VISIBLE);
        mContentContainer.setVisibility(View.VISIBLE);
        isAnimatorEnd = false;
        if (orientation == LIST_ORIENTATION_VERTICAL) {
            // behind icon turns start0 -> mid0 -> end0 -> 0, front icon start2 -> mid2 -> end2 -> 0
            int start0 = 0;
            int mid0 = 0;
            int end0 = 0;
            int start2 = 0;
            int mid2 = 0;
            int end2 = 0;
            // Angle sets for the behind icon (start0, mid0, end0) and the front icon (start2,
            // mid2, end2). Example with isChangeContainer false: the behind icon goes 180 to -20
            // in stage one, -20 to 5 in stage two and 5 to 0 in stage three, while the front icon
            // goes 0 to -200, -200 to -175 and -175 to 0. true exchanges the two sets, so the
            // other face comes forward.
            if (!isChangeContainer) {
                start0 = 180;
                mid0 = -20;
                end0 = 5;
                start2 = 0;
                mid2 = -200;
                end2 = -175;
            } else {
                start0 = 0;
                mid0 = -200;
                end0 = -175;
                start2 = 180;
                mid2 = -20;
                end2 = 5;
            }
            // Stagger in milliseconds for each item's stage-one turn and title fades. It grows by
            // 50 per item, so the item at index 3 starts at 150 ms.
            int delay = 0;
            // startValue and endValue are reused by every item and by both faces. An alpha that is
            // neither exactly 0 nor exactly 1 leaves them at the previous values, which start as 0
            // and 0.
            int startValue = 0;
            int endValue = 0;
            // One-element array so that the end listeners, created before the loop knows where it
            // stops, read the final index; a plain local could not be changed after capture. It
            // starts at mShowGameNum - 1 and drops to i - 1 when a child is missing. Example:
            // mShowGameNum 5 with child 3 missing gives 2.
            final int[] lastIndex = {mShowGameNum - 1};
            for (int i = 0; i < mShowGameNum; i++) {
                // Children are cast to RelativeLayout, so each item in both vertical containers
                // must be one. getChildAt returns null for an index past the last child, which the
                // check that follows handles.
                RelativeLayout view0 = (RelativeLayout) mContentChangeContainer.getChildAt(i);
                RelativeLayout view1 = (RelativeLayout) mContentContainer.getChildAt(i);
                // A missing child in either container stops the traversal. The items built so far
                // still play and the last of them reports the end; with none built, the empty set
                // ends at once and isAnimatorEnd is set back to true here.
                if (view0 == null || view1 == null) {
                    lastIndex[0] = i - 1;
                    if (i == 0) {
                        isAnimatorEnd = true;
                    }
                    break;
                }

                // The icon, title, subtitle and container ids must exist in every item, since they
                // are used without null checks. The two labels and the progress button may be
                // absent and are checked before each use.
                QgRoundedImageView imageView0 = view0.findViewById(R.id.card_game_list_item_icon);
                QgTextView descView0 = view0.findViewById(R.id.card_game_list_item_sub_title);
                QgTextView titleView0 = view0.findViewById(R.id.card_game_list_item_title);
                ComponentCardLabelView labelView0 = view0.findViewById(R.id.card_game_list_item_label);
                ComponentCardLabelView labelView1 = view0.findViewById(R.id.card_game_list_item_label0);
                COUIInstallLoadProgress progressBtn0 = view0.findViewById(R.id.card_game_list_item_btn);
                RelativeLayout background0 = view0.findViewById(R.id.card_game_list_container);
                // The item background is made transparent for the flip and replaced with the
                // pressed-state selector when this item's settle stage ends.
                background0.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

                QgRoundedImageView imageView1 = view1.findViewById(R.id.card_game_list_item_icon);
                QgTextView descView1 = view1.findViewById(R.id.card_game_list_item_sub_title);
                QgTextView titleView1 = view1.findViewById(R.id.card_game_list_item_title);
                ComponentCardLabelView labelView2 = view1.findViewById(R.id.card_game_list_item_label);
                ComponentCardLabelView labelView3 = view1.findViewById(R.id.card_game_list_item_label0);
                COUIInstallLoadProgress progressBtn1 = view1.findViewById(R.id.card_game_list_item_btn);
                RelativeLayout background1 = view1.findViewById(R.id.card_game_list_container);
                background1.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

                // A title at alpha 0 marks the hidden face, so its icon is hidden and, if the
                // title has text, its progress button is shown at full alpha. Otherwise the icon
                // is shown and the button hidden at alpha 0. The alpha read here is the one left
                // by the previous flip, because no fade of this call has run yet.
                if (titleView0.getAlpha() == 0.0f) {
                    imageView0.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(titleView0.getText()) && progressBtn0 != null) {
                        progressBtn0.setVisibility(View.VISIBLE);
                        progressBtn0.setAlpha(1);
                    }
                } else {
                    imageView0.setVisibility(View.VISIBLE);
                    if (progressBtn0 != null) {
                        progressBtn0.setVisibility(View.INVISIBLE);
                        progressBtn0.setAlpha(0);
                    }
                }
                // Same setup for the front face, decided by titleView1's alpha.
                if (titleView1.getAlpha() == 0.0f) {
                    imageView1.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(titleView1.getText()) && progressBtn1 != null) {
                        progressBtn1.setVisibility(View.VISIBLE);
                        progressBtn1.setAlpha(1);
                    }
                } else {
                    imageView1.setVisibility(View.VISIBLE);
                    if (progressBtn1 != null) {
                        progressBtn1.setVisibility(View.INVISIBLE);
                        progressBtn1.setAlpha(0);
                    }
                }

                // One set per face. Each holds that face's stage-one turn, plus its title fade
                // when the face's title is fully visible.
                AnimatorSet animatorSetFirst = new AnimatorSet();
                AnimatorSet animatorSetSecond = new AnimatorSet();

                // Stage one turns from the start angle to the mid angle over 500 ms after the
                // item's stagger delay. It is eased by a cubic Bézier from (0,0) to (1,1) with
                // control points (0.3,0) and (0.1,1).
                ObjectAnimator animator0 = ObjectAnimator.ofFloat(imageView0, "rotationY", start0, mid0);
                animator0.setDuration(500L);//设置动画时间
                animator0.setStartDelay(delay);
                Interpolator interpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
                animator0.setInterpolator(interpolator);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView1, "rotationY", start2, mid2);
                animator1.setDuration(500L);//设置动画时间
                animator1.setStartDelay(delay);
                animator1.setInterpolator(interpolator);
                // Stage two runs 500 ms from the mid angle to the end angle with the same easing
                // and no delay, because a listener starts it only once stage one is over.
                ObjectAnimator animator0a = ObjectAnimator.ofFloat(imageView0, "rotationY", mid0, end0);
                animator0a.setDuration(500L);
                ObjectAnimator animator1a = ObjectAnimator.ofFloat(imageView1, "rotationY", mid2, end2);
                animator1a.setDuration(500L);
                animator0a.setInterpolator(interpolator);
                animator1a.setInterpolator(interpolator);
                // Stage two of both icons starts when the front icon's stage one ends. The behind
                // icon's stage one has the same delay and duration, so both icons move on
                // together. Example: the item at index 2 starts stage one at 100 ms and stage two
                // at about 600 ms.
                animator1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator0a.start();
                        animator1a.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Stage three settles both icons from their end angles to 0 over 300 ms with a
                // decelerating curve, so every flip leaves the icons square to the screen.
                ObjectAnimator animator01 = ObjectAnimator.ofFloat(imageView0, "rotationY", end0, 0);
                animator01.setDuration(300L);
                ObjectAnimator animator11 = ObjectAnimator.ofFloat(imageView1, "rotationY", end2, 0);
                animator11.setDuration(300L);
                animator01.setInterpolator(new DecelerateInterpolator());
                animator11.setInterpolator(new DecelerateInterpolator());
                // Stage three starts when the behind icon's stage two ends. For the item at index
                // 2 it runs from about 1100 ms to 1400 ms, and that is when this item's end
                // listener fires.
                animator0a.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator01.start();
                        animator11.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Visibility swap between the two icons. The listener goes on the stage-one turn
                // of whichever icon is visible now; on the first frame whose angle magnitude
                // passes 100 degrees, just past edge-on at 90, it hides that icon and shows the
                // other. For a front icon turning from 0 to -200, that happens partway through
                // stage one.
                if (imageView1.getVisibility() == View.VISIBLE) {
                    animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        // Per-listener guard so that the swap runs once, even though later frames
                        // stay above 100 degrees. A new listener, and so a new guard, is made for
                        // every item on every call.
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cuttentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(cuttentValue)) > 100 && !isChange) {
                                isChange = true;
                                // Rechecked at swap time, so nothing changes if the icon has
                                // already been hidden by then.
                                if (imageView1.getVisibility() == View.VISIBLE) {
                                    imageView1.setVisibility(View.INVISIBLE);
                                    imageView0.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else {
                    animator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cuttentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(cuttentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (imageView0.getVisibility() == View.VISIBLE) {
                                    imageView1.setVisibility(View.VISIBLE);
                                    imageView0.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }
                // Copy of the loop index, which the anonymous listener needs as an effectively
                // final value.
                int tempI = i;
                animator01.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    // Only the last built item's final stage reports the end. isAnimatorEnd is
                    // cleared at the start of the call and stays false until this runs. If the
                    // callback is null, the flag is never set back to true here.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (tempI == lastIndex[0] && callBack != null) {
                            isAnimatorEnd = true;
                            callBack.animatorEnd();
                        }
                        // Every item, not just the last one, gets its pressed-state selector back
                        // when its own settle stage ends.
                        background0.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector));
                        background1.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // isChangeContainer is rewritten for every item from the behind title's alpha. 0
                // means the behind face is hidden and becomes the target, fading 0 to 1; 1 means
                // it is showing and fades 1 to 0. The last item built decides the value that the
                // outer end listener reads.
                if (titleView0.getAlpha() == 0.0f) {
                    isChangeContainer = true;
                    startValue = 0;
                    endValue = 1;
                } else if (titleView0.getAlpha() == 1.0f) {
                    isChangeContainer = false;
                    startValue = 1;
                    endValue = 0;
                }
                // Title fade of the behind face: 250 ms from startValue to endValue, delayed by
                // the item's stagger.
                ValueAnimator animatorTitle0 = ValueAnimator.ofFloat(startValue, endValue);
                animatorTitle0.setDuration(250L);
                animatorTitle0.setStartDelay(delay);
                // Applies each fade value to the title, the subtitle and both labels, skipping
                // labels that this item does not have.
                ValueAnimator.AnimatorUpdateListener valueAnimator1 = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cuttentValue = (float) animation.getAnimatedValue();
                        titleView0.setAlpha(cuttentValue);
                        descView0.setAlpha(cuttentValue);
                        if (labelView0 != null) {
                            labelView0.setAlpha(cuttentValue);
                        }
                        if (labelView1 != null) {
                            labelView1.setAlpha(cuttentValue);
                        }
                    }
                };
                animatorTitle0.addUpdateListener(valueAnimator1);
                // Start and end values for the front face's fade, chosen from its own title alpha;
                // isChangeContainer is not touched here.
                if (titleView1.getAlpha() == 0.0f) {
                    startValue = 0;
                    endValue = 1;
                } else if (titleView1.getAlpha() == 1.0f) {
                    startValue = 1;
                    endValue = 0;
                }
                ValueAnimator animatorTitle1 = ValueAnimator.ofFloat(startValue, endValue);
                animatorTitle1.setDuration(250L);
                animatorTitle1.setStartDelay(delay);
                ValueAnimator.AnimatorUpdateListener valueAnimator2 = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cuttentValue = (float) animation.getAnimatedValue();
                        titleView1.setAlpha(cuttentValue);
                        descView1.setAlpha(cuttentValue);
                        if (labelView2 != null) {
                            labelView2.setAlpha(cuttentValue);
                        }
                        if (labelView3 != null) {
                            labelView3.setAlpha(cuttentValue);
                        }
                    }
                };
                animatorTitle1.addUpdateListener(valueAnimator2);
                // When the behind title is fully visible, the front face's fade is posted to start
                // 100 ms later, and the reverse holds for the front title. In the usual case one
                // title is at 1 and the other at 0, so the fade-out runs inside the set and the
                // fade-in runs from the post. Example, item at index 2 (delay 100): the behind
                // title fades out from 100 ms, while the front fade, posted at 100 ms with its own
                // 100 ms start delay, fades in from about 200 ms.
                if (titleView0.getAlpha() == 1.0f) {
                    titleView0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animatorTitle1.start();
                        }
                    }, 100);
                }
                if (titleView1.getAlpha() == 1.0f) {
                    titleView0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animatorTitle0.start();
                        }
                    }, 100);
                }
                // These checks read the same alphas as before, since no fade has run yet. A face's
                // fade joins its set only when that face's title is fully visible.
                if (titleView0.getAlpha() == 1.0f) {
                    animatorSetFirst.playTogether(animator0, animatorTitle0);
                } else {
                    animatorSetFirst.playTogether(animator0);
                }
                animatorList.add(animatorSetFirst);
                if (titleView1.getAlpha() == 1.0f) {
                    animatorSetSecond.playTogether(animator1, animatorTitle1);
                } else {
                    animatorSetSecond.playTogether(animator1);
                }
                animatorList.add(animatorSetSecond);
                delay += 50;
            }
        } else if (orientation == LIST_ORIENTATION_HORIZONTAL) {
            // behind icon turns start0 -> mid0 -> end0 -> 0, front icon start2 -> mid2 -> end2 -> 0
            int start0 = 0;
            int mid0 = 0;
            int end0 = 0;
            int start2 = 0;
            int mid2 = 0;
            int end2 = 0;
            // Number of rows of four, rounded up: mShowGameNum 10 gives two full rows plus a
            // partial one, so 3, while 8 gives 2.
            int cont = mShowGameNum % 4 == 0 ? mShowGameNum / 4 : (mShowGameNum / 4) + 1;
            if (!isChangeContainer) {
                start0 = 180;
                mid0 = -20;
                end0 = 5;
                start2 = 0;
                mid2 = -200;
                end2 = -175;
            } else {
                start0 = 0;
                mid0 = -200;
                end0 = -175;
                start2 = 180;
                mid2 = -20;
                end2 = 5;
            }
            int delay = 0;
            int startValue = 0;
            int endValue = 0;
            // Index of the last row built. It starts at cont - 1, drops to i - 1 when a row is
            // missing, and is read by the end listeners when they fire.
            final int[] lastRow = {cont - 1};
            for (int i = 0; i < cont; i++) {
                // Each child here is a LinearLayout row whose children are the item layouts, all
                // cast without type checks.
                LinearLayout view0 = (LinearLayout) mContentChangeContainer.getChildAt(i);
                LinearLayout view1 = (LinearLayout) mContentContainer.getChildAt(i);
                // A missing row stops the traversal as in the vertical branch; the last row built
                // reports the end.
                if (view0 == null || view1 == null) {
                    lastRow[0] = i - 1;
                    if (i == 0) {
                        isAnimatorEnd = true;
                    }
                    break;
                }
                // Defaults to the front row's last column and is lowered when a behind title in
                // this row is empty.
                mAnimatorIndex = view1.getChildCount() - 1;
                // Columns are counted from the front row, while the behind row is read at the same
                // index without a null check, so the behind row needs at least as many children as
                // the front row.
                for (int j = 0; j < view1.getChildCount(); j++) {
                    LinearLayout firstLayout = (LinearLayout) view0.getChildAt(j);
                    // In this layout the turning view is the icon's FrameLayout container rather
                    // than the image itself, and the container is what gets hidden and shown.
                    FrameLayout image0 = (FrameLayout) firstLayout.findViewById(R.id.card_game_list_item_icon_container);
                    QgTextView desc0 = (QgTextView) firstLayout.findViewById(R.id.card_game_list_item_sub_title);
                    QgTextView titleView0 = (QgTextView) firstLayout.findViewById(R.id.card_game_list_item_title);
                    ComponentCardLabelView label0 = (ComponentCardLabelView) firstLayout.findViewById(R.id.card_game_list_item_label);
                    COUIInstallLoadProgress progressButton0 = (COUIInstallLoadProgress) firstLayout.findViewById(R.id.card_game_list_item_btn);
                    // Same hidden-face setup as the vertical branch. It runs before the
                    // empty-title check, so the first empty column still has its icon container
                    // and button adjusted.
                    if (titleView0.getAlpha() == 0.0f) {
                        image0.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(titleView0.getText()) && progressButton0 != null) {
                            progressButton0.setVisibility(View.VISIBLE);
                            progressButton0.setAlpha(1);
                        }
                    } else {
                        image0.setVisibility(View.VISIBLE);
                        if (progressButton0 != null) {
                            progressButton0.setVisibility(View.INVISIBLE);
                            progressButton0.setAlpha(0);
                        }
                    }
                    // An empty title marks the end of the filled items in this row. mAnimatorIndex
                    // becomes the last filled column, for example 2 when column 3 is empty. If
                    // there is no empty title, mAnimatorIndex stays at the row's last column.
                    if (TextUtils.isEmpty(titleView0.getText())) {
                        mAnimatorIndex = j - 1;
                        break;
                    }

                    // Front-face views of the same column. They are read only for columns whose
                    // behind title has text.
                    LinearLayout secondLayout = (LinearLayout) view1.getChildAt(j);
                    FrameLayout image1 = (FrameLayout) secondLayout.findViewById(R.id.card_game_list_item_icon_container);
                    QgTextView desc1 = (QgTextView) secondLayout.findViewById(R.id.card_game_list_item_sub_title);
                    QgTextView titleView1 = (QgTextView) secondLayout.findViewById(R.id.card_game_list_item_title);
                    ComponentCardLabelView label1 = (ComponentCardLabelView) secondLayout.findViewById(R.id.card_game_list_item_label);
                    COUIInstallLoadProgress progressButton1 = (COUIInstallLoadProgress) secondLayout.findViewById(R.id.card_game_list_item_btn);
                    if (titleView1.getAlpha() == 0.0f) {
                        image1.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(titleView1.getText()) && progressButton1 != null) {
                            progressButton1.setVisibility(View.VISIBLE);
                            progressButton1.setAlpha(1);
                        }
                    } else {
                        image1.setVisibility(View.VISIBLE);
                        if (progressButton1 != null) {
                            progressButton1.setVisibility(View.INVISIBLE);
                            progressButton1.setAlpha(0);
                        }
                    }
                    // From here on each column builds the same three-stage turn, swap listener and
                    // title fades as the vertical branch, applied to the icon containers.
                    AnimatorSet animatorSetFirst = new AnimatorSet();
                    AnimatorSet animatorSetSecond = new AnimatorSet();

                    ObjectAnimator animator0 = ObjectAnimator.ofFloat(image0, "rotationY", start0, mid0);
                    animator0.setDuration(500L);//设置动画时间
                    animator0.setStartDelay(delay);
                    Interpolator interpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
                    animator0.setInterpolator(interpolator);
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(image1, "rotationY", start2, mid2);
                    animator1.setDuration(500L);//设置动画时间
                    animator1.setStartDelay(delay);
                    animator1.setInterpolator(interpolator);
                    ObjectAnimator animator0a = ObjectAnimator.ofFloat(image0, "rotationY", mid0, end0);
                    animator0a.setDuration(500L);
                    ObjectAnimator animator1a = ObjectAnimator.ofFloat(image1, "rotationY", mid2, end2);
                    animator1a.setDuration(500L);
                    animator0a.setInterpolator(interpolator);
                    animator1a.setInterpolator(interpolator);
                    animator1.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animator0a.start();
                            animator1a.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    ObjectAnimator animator01 = ObjectAnimator.ofFloat(image0, "rotationY", end0, 0);
                    animator01.setDuration(300L);
                    ObjectAnimator animator11 = ObjectAnimator.ofFloat(image1, "rotationY", end2, 0);
                    animator11.setDuration(300L);
                    animator01.setInterpolator(new DecelerateInterpolator());
                    animator11.setInterpolator(new DecelerateInterpolator());
                    animator0a.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animator01.start();
                            animator11.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    // Same 100-degree icon swap as the vertical branch, on this column's two icon
                    // containers.
                    if (image1.getVisibility() == View.VISIBLE) {
                        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            boolean isChange = false;

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float cuttentValue = (float) animation.getAnimatedValue();
                                if (Math.abs(Math.abs(cuttentValue)) > 100 && !isChange) {
                                    isChange = true;
                                    if (image1.getVisibility() == View.VISIBLE) {
                                        image1.setVisibility(View.INVISIBLE);
                                        image0.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    } else {
                        animator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            boolean isChange = false;

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float cuttentValue = (float) animation.getAnimatedValue();
                                if (Math.abs(Math.abs(cuttentValue)) > 100 && !isChange) {
                                    isChange = true;
                                    if (image0.getVisibility() == View.VISIBLE) {
                                        image1.setVisibility(View.VISIBLE);
                                        image0.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        });
                    }

                    // Copies of the column and row indices for the end listener that follows.
                    int tempJ = j;
                    int tempI = i;
                    animator01.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Completion is reported only by the last built row's item at
                            // mAnimatorIndex. That value is read when the animation ends, not when
                            // the listener is created. This horizontal path sets no pressed-state
                            // background.
                            if (tempI == lastRow[0] && tempJ == mAnimatorIndex && callBack != null) {
                                isAnimatorEnd = true;
                                callBack.animatorEnd();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    // As in the vertical branch, every column built rewrites isChangeContainer
                    // from its behind title's alpha, so the last column of the last row decides
                    // which container stays visible.
                    if (titleView0.getAlpha() == 0.0f) {
                        isChangeContainer = true;
                        startValue = 0;
                        endValue = 1;
                    } else if (titleView0.getAlpha() == 1.0f) {
                        isChangeContainer = false;
                        startValue = 1;
                        endValue = 0;
                    }
                    ValueAnimator animatorTitle0 = ValueAnimator.ofFloat(startValue, endValue);
                    animatorTitle0.setDuration(250L);
                    animatorTitle0.setStartDelay(delay);
                    // Horizontal items have one label per face, so the fade covers the title, the
                    // subtitle and that label.
                    ValueAnimator.AnimatorUpdateListener valueAnimator1 = new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cuttentValue = (float) animation.getAnimatedValue();
                            titleView0.setAlpha(cuttentValue);
                            desc0.setAlpha(cuttentValue);
                            if (label0 != null) {
                                label0.setAlpha(cuttentValue);
                            }

                        }
                    };
                    animatorTitle0.addUpdateListener(valueAnimator1);
                    if (titleView1.getAlpha() == 0.0f) {
                        startValue = 0;
                        endValue = 1;
                    } else if (titleView1.getAlpha() == 1.0f) {
                        startValue = 1;
                        endValue = 0;
                    }
                    ValueAnimator animatorTitle1 = ValueAnimator.ofFloat(startValue, endValue);
                    animatorTitle1.setDuration(250L);
                    animatorTitle1.setStartDelay(delay);
                    ValueAnimator.AnimatorUpdateListener valueAnimator2 = new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cuttentValue = (float) animation.getAnimatedValue();
                            titleView1.setAlpha(cuttentValue);
                            desc1.setAlpha(cuttentValue);
                            if (label1 != null) {
                                label1.setAlpha(cuttentValue);
                            }
                        }
                    };
                    animatorTitle1.addUpdateListener(valueAnimator2);
                    // Same cross-posting of the fade-in as the vertical branch, posted on the
                    // behind title view.
                    if (titleView0.getAlpha() == 1.0f) {
                        titleView0.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animatorTitle1.start();
                            }
                        }, 100);
                    }
                    if (titleView1.getAlpha() == 1.0f) {
                        titleView0.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animatorTitle0.start();
                            }
                        }, 100);
                    }
                    if (titleView0.getAlpha() == 1.0f) {
                        animatorSetFirst.playTogether(animator0, animatorTitle0);
                    } else {
                        animatorSetFirst.playTogether(animator0);
                    }
                    animatorList.add(animatorSetFirst);
                    if (titleView1.getAlpha() == 1.0f) {
                        animatorSetSecond.playTogether(animator1, animatorTitle1);
                    } else {
                        animatorSetSecond.playTogether(animator1);
                    }
                    animatorList.add(animatorSetSecond);
                    // delay is declared outside the row loop, so the stagger runs on across rows.
                    // With four columns per row, the first item of the second row starts at 200
                    // ms.
                    delay += 50;

                }

            }
        }
        // The outer set holds only the first-stage turns and the title fades, not the chained
        // second and third stages, which are started by listeners. Its end therefore arrives
        // around 500 ms plus the largest delay, before the icons have settled. The listener is
        // added before start, since an empty set reports its end inside start.
        animatorSet.playTogether(animatorList);
        // Runs once every first-stage set and title fade in the list has ended. isChangeContainer
        // then holds the value from the last item built: true means the behind container is coming
        // forward, so the front container goes GONE, and false does the opposite.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isChangeContainer) {
                    mContentContainer.setVisibility(View.GONE);
                    mContentChangeContainer.setVisibility(View.VISIBLE);
                }
                else {
                    mContentContainer.setVisibility(View.VISIBLE);
                    mContentChangeContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Starts the stage-one turns and fades of every item at once. The stagger comes from each
        // animator's own start delay.
        animatorSet.start();

    }

    /**
     * Single-container flip: child i of mContentContainer is a FrameLayout holding both faces,
     * with the ids ending in _second as the behind face and the plain ids as the front face. Both
     * face containers of each child are made visible for the flip, and when the outer set ends one
     * of them is set to GONE per child. The direction is fixed at call time as the inverse of
     * isChangeContainer and written back at the end, so two calls in a row flip forward and then
     * back. orientation must be one of the two list constants.
     */
    public void replaceAnimator2(final ViewGroup mContentContainer, int orientation, final int mShowGameNum, final ReplaceAnimatorCallBack callBack) {
        Logger2.log(TAG, "replaceAnimator2");
        List<Animator> animatorList = new ArrayList<>();
        final AnimatorSet animatorSet = new AnimatorSet();
        mContentContainer.setVisibility(View.VISIBLE);
        isAnimatorEnd = false;
        // Target face for this call, captured before the per-item code rewrites isChangeContainer.
        // Example: false at call time gives true, and the end listener then shows the _second
        // containers.
        boolean sIsChangeContainer = !isChangeContainer;
        if (orientation == LIST_ORIENTATION_VERTICAL) {
            // behind icon turns start0 -> mid0 -> end0 -> 0, front icon start2 -> mid2 -> end2 -> 0
            int start0 = 0;
            int mid0 = 0;
            int end0 = 0;
            int start2 = 0;
            int mid2 = 0;
            int end2 = 0;
            // Angles are chosen from isChangeContainer as it stands at call time, with the same
            // two sets as replaceAnimator.
            if (!isChangeContainer) {
                start0 = 180;
                mid0 = -20;
                end0 = 5;
                start2 = 0;
                mid2 = -200;
                end2 = -175;
            } else {
                start0 = 0;
                mid0 = -200;
                end0 = -175;
                start2 = 180;
                mid2 = -20;
                end2 = 5;
            }
            int delay = 0;
            int startValue = 0;
            int endValue = 0;
            // Every one of the first mShowGameNum children has to exist. A missing child returns
            // from the method at once, so nothing built for the earlier items is started.
            for (int i = 0; i < mShowGameNum; i++) {
                FrameLayout mlayout = (FrameLayout) mContentContainer.getChildAt(i);
                if (mlayout == null) {
                    return;
                }
                // Behind-face views use the _second ids. Labels are COUITagView here and may be
                // null, while the icon, title, subtitle and container must exist.
                QgRoundedImageView imageView0 = mlayout.findViewById(R.id.card_game_list_item_icon_second);
                QgTextView descView0 = mlayout.findViewById(R.id.card_game_list_item_sub_title_second);
                QgTextView titleView0 = mlayout.findViewById(R.id.card_game_list_item_title_second);
                COUITagView labelView0 = mlayout.findViewById(R.id.card_game_list_item_label_second);
                COUITagView labelView0s1 = mlayout.findViewById(R.id.card_game_list_item_label0_second);
                COUIInstallLoadProgress progressBtn0 = mlayout.findViewById(R.id.card_game_list_item_progress_second);
                RelativeLayout background0 = mlayout.findViewById(R.id.card_game_list_container_second);
                // Both face containers start the flip transparent and visible. The outer end
                // listener later hides one of them per child, and each item's settle stage sets
                // the transparent pressed selector.
                background0.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                background0.setVisibility(View.VISIBLE);

                QgRoundedImageView imageView1 = mlayout.findViewById(R.id.card_game_list_item_icon);
                QgTextView descView1 = mlayout.findViewById(R.id.card_game_list_item_sub_title);
                QgTextView titleView1 = mlayout.findViewById(R.id.card_game_list_item_title);
                COUITagView labelView2 = mlayout.findViewById(R.id.card_game_list_item_label);
                COUITagView labelView3 = mlayout.findViewById(R.id.card_game_list_item_label0);
                COUIInstallLoadProgress progressBtn1 = mlayout.findViewById(R.id.card_game_list_item_progress);
                RelativeLayout background1 = mlayout.findViewById(R.id.card_game_list_container_first);
                background1.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                background1.setVisibility(View.VISIBLE);
                // Same hidden-face setup as replaceAnimator, using this child's _second and plain
                // views.
                if (titleView0.getAlpha() == 0.0f) {
                    imageView0.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(titleView0.getText()) && progressBtn0 != null) {
                        progressBtn0.setVisibility(View.VISIBLE);
                        progressBtn0.setAlpha(1);
                    }
                } else {
                    imageView0.setVisibility(View.VISIBLE);
                    if (progressBtn0 != null) {
                        progressBtn0.setVisibility(View.INVISIBLE);
                        progressBtn0.setAlpha(0);
                    }
                }
                if (titleView1.getAlpha() == 0.0f) {
                    imageView1.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(titleView1.getText()) && progressBtn1 != null) {
                        progressBtn1.setVisibility(View.VISIBLE);
                        progressBtn1.setAlpha(1);
                    }
                } else {
                    imageView1.setVisibility(View.VISIBLE);
                    if (progressBtn1 != null) {
                        progressBtn1.setVisibility(View.INVISIBLE);
                        progressBtn1.setAlpha(0);
                    }
                }
                // The three-stage turn, its chaining listeners and the icon swap match
                // replaceAnimator's vertical branch, with both icons inside one child.
                AnimatorSet animatorSetFirst = new AnimatorSet();
                AnimatorSet animatorSetSecond = new AnimatorSet();
                ObjectAnimator animator0 = ObjectAnimator.ofFloat(imageView0, "rotationY", start0, mid0);
                animator0.setDuration(500L);//设置动画时间
                animator0.setStartDelay(delay);
                Interpolator interpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
                animator0.setInterpolator(interpolator);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView1, "rotationY", start2, mid2);
                animator1.setDuration(500L);//设置动画时间
                animator1.setStartDelay(delay);
                animator1.setInterpolator(interpolator);
                ObjectAnimator animator0a = ObjectAnimator.ofFloat(imageView0, "rotationY", mid0, end0);
                animator0a.setDuration(500L);
                ObjectAnimator animator1a = ObjectAnimator.ofFloat(imageView1, "rotationY", mid2, end2);
                animator1a.setDuration(500L);
                animator0a.setInterpolator(interpolator);
                animator1a.setInterpolator(interpolator);
                animator1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator0a.start();
                        animator1a.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                ObjectAnimator animator01 = ObjectAnimator.ofFloat(imageView0, "rotationY", end0, 0);
                animator01.setDuration(300L);
                ObjectAnimator animator11 = ObjectAnimator.ofFloat(imageView1, "rotationY", end2, 0);
                animator11.setDuration(300L);
                animator01.setInterpolator(new DecelerateInterpolator());
                animator11.setInterpolator(new DecelerateInterpolator());
                animator0a.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator01.start();
                        animator11.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // The swap listener goes on the visible icon's stage-one turn and exchanges the
                // two icons once the angle magnitude passes 100 degrees.
                if (imageView1.getVisibility() == View.VISIBLE) {
                    animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cuttentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(cuttentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (imageView1.getVisibility() == View.VISIBLE) {
                                    imageView1.setVisibility(View.INVISIBLE);
                                    imageView0.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else {
                    animator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cuttentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(cuttentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (imageView0.getVisibility() == View.VISIBLE) {
                                    imageView1.setVisibility(View.VISIBLE);
                                    imageView0.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }

                // Completion is reported by item mShowGameNum - 1, which the loop reaches only
                // when every child exists.
                int tempShowGameNum = mShowGameNum;
                int tempI = i;
                // Alias of background0 captured by the listener.
                RelativeLayout finalBackground0 = background0;
                animator01.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @SuppressLint("UseCompatLoadingForDrawables")
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Completion sets the unkeyed flag and calls back. Both backgrounds of
                        // every item get the transparent pressed selector when that item settles.
                        if (tempI == tempShowGameNum - 1 && callBack != null) {
                            isAnimatorEnd = true;
                            callBack.animatorEnd();

                        }
                        finalBackground0.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector_transparent));
                        background1.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector_transparent));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Per-item rewrite of isChangeContainer as in replaceAnimator. It is what
                // getIsChangeContainer reports while the flip runs, and the end listener replaces
                // it with sIsChangeContainer.
                if (titleView0.getAlpha() == 0.0f) {
                    isChangeContainer = true;
                    startValue = 0;
                    endValue = 1;
                } else if (titleView0.getAlpha() == 1.0f) {
                    isChangeContainer = false;
                    startValue = 1;
                    endValue = 0;
                }
                ValueAnimator animatorTitle0 = ValueAnimator.ofFloat(startValue, endValue);
                animatorTitle0.setDuration(250L);
                animatorTitle0.setStartDelay(delay);
                ValueAnimator.AnimatorUpdateListener valueAnimator1 = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cuttentValue = (float) animation.getAnimatedValue();
                        titleView0.setAlpha(cuttentValue);
                        descView0.setAlpha(cuttentValue);
                        if (labelView0 != null) {
                            labelView0.setAlpha(cuttentValue);
                        }
                        if (labelView0s1 != null) {
                            labelView0s1.setAlpha(cuttentValue);
                        }

                    }
                };
                animatorTitle0.addUpdateListener(valueAnimator1);
                if (titleView1.getAlpha() == 0.0f) {
                    startValue = 0;
                    endValue = 1;
                } else if (titleView1.getAlpha() == 1.0f) {
                    startValue = 1;
                    endValue = 0;
                }
                ValueAnimator animatorTitle1 = ValueAnimator.ofFloat(startValue, endValue);
                animatorTitle1.setDuration(250L);
                animatorTitle1.setStartDelay(delay);
                ValueAnimator.AnimatorUpdateListener valueAnimator2 = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cuttentValue = (float) animation.getAnimatedValue();
                        titleView1.setAlpha(cuttentValue);
                        descView1.setAlpha(cuttentValue);
                        if (labelView2 != null) {
                            labelView2.setAlpha(cuttentValue);
                        }
                        if (labelView3 != null) {
                            labelView3.setAlpha(cuttentValue);
                        }
                    }
                };
                animatorTitle1.addUpdateListener(valueAnimator2);
                // Cross-posted fades as in replaceAnimator: the face whose title is at 0 fades in
                // from a post 100 ms after its fully visible partner's check.
                if (titleView0.getAlpha() == 1.0f) {
                    titleView0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animatorTitle1.start();
                        }
                    }, 100);
                }
                if (titleView1.getAlpha() == 1.0f) {
                    titleView0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animatorTitle0.start();
                        }
                    }, 100);
                }
                // A face's fade joins its stage-one set only when its title is fully visible, so
                // the outer set's end waits for the fade-out but not for the posted fade-in.
                if (titleView0.getAlpha() == 1.0f) {
                    animatorSetFirst.playTogether(animator0, animatorTitle0);
                } else {
                    animatorSetFirst.playTogether(animator0);
                }
                animatorList.add(animatorSetFirst);
                if (titleView1.getAlpha() == 1.0f) {
                    animatorSetSecond.playTogether(animator1, animatorTitle1);
                } else {
                    animatorSetSecond.playTogether(animator1);
                }
                animatorList.add(animatorSetSecond);
                delay += 50;
            }
        } else if (orientation == LIST_ORIENTATION_HORIZONTAL) {
            // behind icon turns start0 -> mid0 -> end0 -> 0, front icon start2 -> mid2 -> end2 -> 0
            int start0 = 0;
            int mid0 = 0;
            int end0 = 0;
            int start2 = 0;
            int mid2 = 0;
            int end2 = 0;
            int cont;
            if (mShowGameNum % 4 == 0) {
                cont = mShowGameNum / 4;
            } else {
                cont = mShowGameNum / 4;
            }
            if (!isChangeContainer) {
                start0 = 180;
                mid0 = -20;
                end0 = 5;
                start2 = 0;
                mid2 = -200;
                end2 = -175;
            } else {
                start0 = 0;
                mid0 = -200;
                end0 = -175;
                start2 = 180;
                mid2 = -20;
                end2 = 5;
            }
            int delay = 0;
            int startValue = 0;
            int endValue = 0;
            // Index of the last item built, read by the end listeners. It starts at mShowGameNum -
            // 1 and drops when a behind title is empty.
            final int[] lastIndex = {mShowGameNum - 1};
            // Unlike replaceAnimator's horizontal branch, this loop walks the container's children
            // directly, one FrameLayout item each, up to mShowGameNum.
            for (int i = 0; i < mShowGameNum; i++) {
                FrameLayout mlayout = (FrameLayout) mContentContainer.getChildAt(i);
                if (mlayout == null) {
                    return;
                }
                QgRoundedImageView imageView0 = mlayout.findViewById(R.id.card_game_list_item_icon_second);
                QgTextView descView0 = mlayout.findViewById(R.id.card_game_list_item_sub_title_second);
                QgTextView titleView0 = mlayout.findViewById(R.id.card_game_list_item_title_second);
                ComponentCardLabelView labelView0 = mlayout.findViewById(R.id.card_game_list_item_label_second);
                COUIInstallLoadProgress progressBtn0 = mlayout.findViewById(R.id.card_game_list_item_progress_second);
                // In this layout the two face containers are LinearLayouts, and each face has a
                // single label.
                LinearLayout background0 = mlayout.findViewById(R.id.card_game_list_container_second);
                background0.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                background0.setVisibility(View.VISIBLE);

                QgRoundedImageView imageView1 = mlayout.findViewById(R.id.card_game_list_item_icon);
                QgTextView descView1 = mlayout.findViewById(R.id.card_game_list_item_sub_title);
                QgTextView titleView1 = mlayout.findViewById(R.id.card_game_list_item_title);
                ComponentCardLabelView labelView2 = mlayout.findViewById(R.id.card_game_list_item_label);
                COUIInstallLoadProgress progressBtn1 = mlayout.findViewById(R.id.card_game_list_item_progress);
                LinearLayout background1 = mlayout.findViewById(R.id.card_game_list_container_first);
                background1.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                background1.setVisibility(View.VISIBLE);
                // The behind face's setup runs before the empty-title check, so a child whose
                // behind title is empty still has its icon and button adjusted.
                if (titleView0.getAlpha() == 0.0f) {
                    imageView0.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(titleView0.getText()) && progressBtn0 != null) {
                        progressBtn0.setVisibility(View.VISIBLE);
                        progressBtn0.setAlpha(1);
                    }
                } else {
                    imageView0.setVisibility(View.VISIBLE);
                    if (progressBtn0 != null) {
                        progressBtn0.setVisibility(View.INVISIBLE);
                        progressBtn0.setAlpha(0);
                    }
                }
                // An empty behind title ends the items to animate, and lastIndex becomes the
                // previous item, for example 3 when child 4 is empty. With child 0 empty,
                // lastIndex is -1 and no item is built, so no end listener reports.
                if (TextUtils.isEmpty(titleView0.getText())) {
                    mAnimatorIndex = i - 1;
                    lastIndex[0] = i - 1;
                    break;
                }
                // Front-face setup, reached only for items whose behind title has text.
                if (titleView1.getAlpha() == 0.0f) {
                    imageView1.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(titleView1.getText()) && progressBtn1 != null) {
                        progressBtn1.setVisibility(View.VISIBLE);
                        progressBtn1.setAlpha(1);
                    }
                } else {
                    imageView1.setVisibility(View.VISIBLE);
                    if (progressBtn1 != null) {
                        progressBtn1.setVisibility(View.INVISIBLE);
                        progressBtn1.setAlpha(0);
                    }
                }

                AnimatorSet animatorSetFirst = new AnimatorSet();
                AnimatorSet animatorSetSecond = new AnimatorSet();

                // Stage one of both icons, 500 ms with the item's stagger. With isChangeContainer
                // false, the behind icon goes from 180 to -20 and the front icon from 0 to -200.
                ObjectAnimator animator0 = ObjectAnimator.ofFloat(imageView0, "rotationY", start0, mid0);
                animator0.setDuration(500L);//设置动画时间
                animator0.setStartDelay(delay);
                Interpolator interpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
                animator0.setInterpolator(interpolator);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView1, "rotationY", start2, mid2);
                animator1.setDuration(500L);//设置动画时间
                animator1.setStartDelay(delay);
                animator1.setInterpolator(interpolator);
                ObjectAnimator animator0a = ObjectAnimator.ofFloat(imageView0, "rotationY", mid0, end0);
                animator0a.setDuration(500L);
                ObjectAnimator animator1a = ObjectAnimator.ofFloat(imageView1, "rotationY", mid2, end2);
                animator1a.setDuration(500L);
                animator0a.setInterpolator(interpolator);
                animator1a.setInterpolator(interpolator);
                animator1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator0a.start();
                        animator1a.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Settle stage: 300 ms back to 0, started when the behind icon's stage two ends.
                // For the item at index 1 it ends at about 1350 ms.
                ObjectAnimator animator01 = ObjectAnimator.ofFloat(imageView0, "rotationY", end0, 0);
                animator01.setDuration(300L);
                ObjectAnimator animator11 = ObjectAnimator.ofFloat(imageView1, "rotationY", end2, 0);
                animator11.setDuration(300L);
                animator01.setInterpolator(new DecelerateInterpolator());
                animator11.setInterpolator(new DecelerateInterpolator());
                animator0a.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator01.start();
                        animator11.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                if (imageView1.getVisibility() == View.VISIBLE) {
                    animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cuttentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(cuttentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (imageView1.getVisibility() == View.VISIBLE) {
                                    imageView1.setVisibility(View.INVISIBLE);
                                    imageView0.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else {
                    animator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cuttentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(cuttentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (imageView0.getVisibility() == View.VISIBLE) {
                                    imageView1.setVisibility(View.VISIBLE);
                                    imageView0.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }

                // Copy of the loop index for the end listener; it is compared with lastIndex when
                // the settle stage ends.
                int tempI = i;
                animator01.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only the last item built reports the end. If the loop broke early at
                        // an empty title, that is the item before it.
                        if (tempI == lastIndex[0] && callBack != null) {
                            isAnimatorEnd = true;
                            callBack.animatorEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Per-item rewrite of isChangeContainer, replaced at the end by
                // sIsChangeContainer.
                if (titleView0.getAlpha() == 0.0f) {
                    isChangeContainer = true;
                    startValue = 0;
                    endValue = 1;
                } else if (titleView0.getAlpha() == 1.0f) {
                    isChangeContainer = false;
                    startValue = 1;
                    endValue = 0;
                }
                ValueAnimator animatorTitle0 = ValueAnimator.ofFloat(startValue, endValue);
                animatorTitle0.setDuration(250L);
                animatorTitle0.setStartDelay(delay);
                ValueAnimator.AnimatorUpdateListener valueAnimator1 = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cuttentValue = (float) animation.getAnimatedValue();
                        titleView0.setAlpha(cuttentValue);
                        descView0.setAlpha(cuttentValue);
                        if (labelView0 != null) {
                            labelView0.setAlpha(cuttentValue);
                        }
                    }
                };
                animatorTitle0.addUpdateListener(valueAnimator1);
                if (titleView1.getAlpha() == 0.0f) {
                    startValue = 0;
                    endValue = 1;
                } else if (titleView1.getAlpha() == 1.0f) {
                    startValue = 1;
                    endValue = 0;
                }
                ValueAnimator animatorTitle1 = ValueAnimator.ofFloat(startValue, endValue);
                animatorTitle1.setDuration(250L);
                animatorTitle1.setStartDelay(delay);
                ValueAnimator.AnimatorUpdateListener valueAnimator2;
                animatorTitle1.addUpdateListener(valueAnimator2 = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cuttentValue = (float) animation.getAnimatedValue();
                        titleView1.setAlpha(cuttentValue);
                        descView1.setAlpha(cuttentValue);
                        if (labelView2 != null) {
                            labelView2.setAlpha(cuttentValue);
                        }
                    }
                });
                // Same cross-posted fade-in as the vertical branch, with the 100 ms post on top of
                // the item's stagger.
                if (titleView0.getAlpha() == 1.0f) {
                    titleView0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animatorTitle1.start();
                        }
                    }, 100);
                }
                if (titleView1.getAlpha() == 1.0f) {
                    titleView0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animatorTitle0.start();
                        }
                    }, 100);
                }
                if (titleView0.getAlpha() == 1.0f) {
                    animatorSetFirst.playTogether(animator0, animatorTitle0);
                } else {
                    animatorSetFirst.playTogether(animator0);
                }
                animatorList.add(animatorSetFirst);
                if (titleView1.getAlpha() == 1.0f) {
                    animatorSetSecond.playTogether(animator1, animatorTitle1);
                } else {
                    animatorSetSecond.playTogether(animator1);
                }
                animatorList.add(animatorSetSecond);
                delay += 50;
            }
        }
        // All first-stage sets built here are played together; the later stages run from the
        // per-item listeners.
        animatorSet.playTogether(animatorList);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Stores the target face captured at call time, then sets each child's face
            // containers: true shows the _second container and hides the first, and false does the
            // reverse. A missing child ends the loop and leaves later children as they are.
            // Example: mShowGameNum 4 with a false target makes the first containers of children 0
            // to 3 VISIBLE and their second containers GONE.
            @Override
            public void onAnimationEnd(Animator animation) {
                // Logs the per-item value left by the last item next to the target, just before
                // the target replaces it.
                Logger2.log(TAG, " replaceAnimator2 isChangeContainer = " + isChangeContainer + " sIsChangeContainer = " + sIsChangeContainer);
                setChangeContainer(sIsChangeContainer);
                if (sIsChangeContainer) {
                    for (int i = 0; i < mShowGameNum; i++) {
                        FrameLayout mlayout = (FrameLayout) mContentContainer.getChildAt(i);
                        if (mlayout == null) {
                            return;
                        }
                        View first = mlayout.findViewById(R.id.card_game_list_container_first);
                        first.setVisibility(View.GONE);
                        View second = mlayout.findViewById(R.id.card_game_list_container_second);
                        second.setVisibility(View.VISIBLE);
                    }
                } else {
                    for (int i = 0; i < mShowGameNum; i++) {
                        FrameLayout mlayout = (FrameLayout) mContentContainer.getChildAt(i);
                        if (mlayout == null) {
                            return;
                        }
                        View first = mlayout.findViewById(R.id.card_game_list_container_first);
                        first.setVisibility(View.VISIBLE);
                        View second = mlayout.findViewById(R.id.card_game_list_container_second);
                        second.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Keyed copy of replaceAnimator2: the flip direction and the completion flag live in the two
     * maps under key, so several callers can share the instance without mixing their state. key
     * must already have a value in isChangeContainerList. showButton affects the horizontal branch
     * only; false there keeps the hidden face's button as it was and leaves the visible face's
     * icon and button untouched.
     */
    public void replaceAnimator3(final ViewGroup mContentContainer, int orientation, final int mShowGameNum, String key, final ReplaceAnimatorCallBack callBack, boolean showButton) {
        Logger2.log(TAG, "replaceAnimator3");
        List<Animator> animatorList = new ArrayList<>();
        final AnimatorSet animatorSet = new AnimatorSet();
        mContentContainer.setVisibility(View.VISIBLE);
        // Marks this key as running, so isAnimatorEnd(key) reads false until the last item
        // settles.
        isAnimatorEndList.put(key, false);
        // Target face for this key, the inverse of its stored value. Unboxing a missing key throws
        // NullPointerException, which is why the key has to be seeded first.
        boolean sIsChangeContainer = !isChangeContainerList.get(key);
        if (orientation == LIST_ORIENTATION_VERTICAL) {
            // behind icon turns start0 -> mid0 -> end0 -> 0, front icon start2 -> mid2 -> end2 -> 0
            int start0 = 0;
            int mid0 = 0;
            int end0 = 0;
            int start2 = 0;
            int mid2 = 0;
            int end2 = 0;
            // Same two angle sets as replaceAnimator, chosen by the key's stored face.
            if (!isChangeContainerList.get(key)) {
                start0 = 180;
                mid0 = -20;
                end0 = 5;
                start2 = 0;
                mid2 = -200;
                end2 = -175;
            } else {
                start0 = 0;
                mid0 = -200;
                end0 = -175;
                start2 = 180;
                mid2 = -20;
                end2 = 5;
            }
            int delay = 0;
            int startValue = 0;
            int endValue = 0;
            // As in replaceAnimator2, a missing child returns from the method at once and nothing
            // built so far is started.
            for (int i = 0; i < mShowGameNum; i++) {
                FrameLayout mlayout = (FrameLayout) mContentContainer.getChildAt(i);
                if (mlayout == null) {
                    return;
                }
                QgRoundedImageView imageView0 = mlayout.findViewById(R.id.card_game_list_item_icon_second);
                QgTextView descView0 = mlayout.findViewById(R.id.card_game_list_item_sub_title_second);
                QgTextView titleView0 = mlayout.findViewById(R.id.card_game_list_item_title_second);
                COUITagView labelView0 = mlayout.findViewById(R.id.card_game_list_item_label_second);
                COUITagView labelView0s1 = mlayout.findViewById(R.id.card_game_list_item_label0_second);
                // Buttons here are looked up by the _btn ids, not the _progress ids used by
                // replaceAnimator2.
                COUIInstallLoadProgress progressBtn0 = mlayout.findViewById(R.id.card_game_list_item_btn_second);
                RelativeLayout background0 = mlayout.findViewById(R.id.card_game_list_container_second);
                background0.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                background0.setVisibility(View.VISIBLE);

                QgRoundedImageView imageView1 = mlayout.findViewById(R.id.card_game_list_item_icon);
                QgTextView descView1 = mlayout.findViewById(R.id.card_game_list_item_sub_title);
                QgTextView titleView1 = mlayout.findViewById(R.id.card_game_list_item_title);
                COUITagView labelView2 = mlayout.findViewById(R.id.card_game_list_item_label);
                COUITagView labelView3 = mlayout.findViewById(R.id.card_game_list_item_label0);
                COUIInstallLoadProgress progressBtn1 = mlayout.findViewById(R.id.card_game_list_item_btn);

                RelativeLayout background1 = mlayout.findViewById(R.id.card_game_list_container_first);
                background1.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                background1.setVisibility(View.VISIBLE);
                if (titleView0.getAlpha() == 0.0f) {
                    imageView0.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(titleView0.getText()) && progressBtn0 != null) {
                        progressBtn0.setVisibility(View.VISIBLE);
                        progressBtn0.setAlpha(1);
                    }
                } else {
                    imageView0.setVisibility(View.VISIBLE);
                    if (progressBtn0 != null) {
                        progressBtn0.setVisibility(View.INVISIBLE);
                        progressBtn0.setAlpha(0);
                    }
                }
                if (titleView1.getAlpha() == 0.0f) {
                    imageView1.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(titleView1.getText()) && progressBtn1 != null) {
                        progressBtn1.setVisibility(View.VISIBLE);
                        progressBtn1.setAlpha(1);
                    }
                } else {
                    imageView1.setVisibility(View.VISIBLE);
                    if (progressBtn1 != null) {
                        progressBtn1.setVisibility(View.INVISIBLE);
                        progressBtn1.setAlpha(0);
                    }
                }
                // Each item builds the same three-stage turn, icon swap and title fades as
                // replaceAnimator2's vertical branch.
                AnimatorSet animatorSetFirst = new AnimatorSet();
                AnimatorSet animatorSetSecond = new AnimatorSet();
                ObjectAnimator animator0 = ObjectAnimator.ofFloat(imageView0, "rotationY", start0, mid0);
                animator0.setDuration(500L);//设置动画时间
                animator0.setStartDelay(delay);
                Interpolator interpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
                animator0.setInterpolator(interpolator);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView1, "rotationY", start2, mid2);
                animator1.setDuration(500L);//设置动画时间
                animator1.setStartDelay(delay);
                animator1.setInterpolator(interpolator);
                ObjectAnimator animator0a = ObjectAnimator.ofFloat(imageView0, "rotationY", mid0, end0);
                animator0a.setDuration(500L);
                ObjectAnimator animator1a = ObjectAnimator.ofFloat(imageView1, "rotationY", mid2, end2);
                animator1a.setDuration(500L);
                animator0a.setInterpolator(interpolator);
                animator1a.setInterpolator(interpolator);
                animator1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator0a.start();
                        animator1a.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                ObjectAnimator animator01 = ObjectAnimator.ofFloat(imageView0, "rotationY", end0, 0);
                animator01.setDuration(300L);
                ObjectAnimator animator11 = ObjectAnimator.ofFloat(imageView1, "rotationY", end2, 0);
                animator11.setDuration(300L);
                animator01.setInterpolator(new DecelerateInterpolator());
                animator11.setInterpolator(new DecelerateInterpolator());
                animator0a.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator01.start();
                        animator11.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Icon swap on the visible icon's stage-one turn once the angle magnitude passes
                // 100 degrees.
                if (imageView1.getVisibility() == View.VISIBLE) {
                    animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cuttentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(cuttentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (imageView1.getVisibility() == View.VISIBLE) {
                                    imageView1.setVisibility(View.INVISIBLE);
                                    imageView0.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else {
                    animator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cuttentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(cuttentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (imageView0.getVisibility() == View.VISIBLE) {
                                    imageView1.setVisibility(View.VISIBLE);
                                    imageView0.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }

                // Completion is reported by item mShowGameNum - 1, reached only when every child
                // exists.
                int tempShowGameNum = mShowGameNum;
                int tempI = i;
                RelativeLayout finalBackground0 = background0;
                animator01.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @SuppressLint("UseCompatLoadingForDrawables")
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Completion is stored under key, not in the unkeyed flag, and the
                        // callback follows.
                        if (tempI == tempShowGameNum - 1 && callBack != null) {
                            isAnimatorEndList.put(key, true);
                            callBack.animatorEnd();
                        }
                        finalBackground0.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector_transparent));
                        background1.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector_transparent));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Per-item writes go to the key's entry; the end listener replaces them with
                // sIsChangeContainer.
                if (titleView0.getAlpha() == 0.0f) {
                    isChangeContainerList.put(key, true);
                    startValue = 0;
                    endValue = 1;
                } else if (titleView0.getAlpha() == 1.0f) {
                    isChangeContainerList.put(key, false);
                    startValue = 1;
                    endValue = 0;
                }
                ValueAnimator animatorTitle0 = ValueAnimator.ofFloat(startValue, endValue);
                animatorTitle0.setDuration(250L);
                animatorTitle0.setStartDelay(delay);
                ValueAnimator.AnimatorUpdateListener valueAnimator1 = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cuttentValue = (float) animation.getAnimatedValue();
                        titleView0.setAlpha(cuttentValue);
                        descView0.setAlpha(cuttentValue);
                        if (labelView0 != null) {
                            labelView0.setAlpha(cuttentValue);
                        }
                        if (labelView0s1 != null) {
                            labelView0s1.setAlpha(cuttentValue);
                        }

                    }
                };
                animatorTitle0.addUpdateListener(valueAnimator1);
                if (titleView1.getAlpha() == 0.0f) {
                    startValue = 0;
                    endValue = 1;
                } else if (titleView1.getAlpha() == 1.0f) {
                    startValue = 1;
                    endValue = 0;
                }
                ValueAnimator animatorTitle1 = ValueAnimator.ofFloat(startValue, endValue);
                animatorTitle1.setDuration(250L);
                animatorTitle1.setStartDelay(delay);
                ValueAnimator.AnimatorUpdateListener valueAnimator2 = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cuttentValue = (float) animation.getAnimatedValue();
                        titleView1.setAlpha(cuttentValue);
                        descView1.setAlpha(cuttentValue);
                        if (labelView2 != null) {
                            labelView2.setAlpha(cuttentValue);
                        }
                        if (labelView3 != null) {
                            labelView3.setAlpha(cuttentValue);
                        }
                    }
                };
                animatorTitle1.addUpdateListener(valueAnimator2);
                // Cross-posted fade-in as in the other methods, 100 ms after the item's checks.
                if (titleView0.getAlpha() == 1.0f) {
                    titleView0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animatorTitle1.start();
                        }
                    }, 100);
                }
                if (titleView1.getAlpha() == 1.0f) {
                    titleView0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animatorTitle0.start();
                        }
                    }, 100);
                }
                if (titleView0.getAlpha() == 1.0f) {
                    animatorSetFirst.playTogether(animator0, animatorTitle0);
                } else {
                    animatorSetFirst.playTogether(animator0);
                }
                animatorList.add(animatorSetFirst);
                if (titleView1.getAlpha() == 1.0f) {
                    animatorSetSecond.playTogether(animator1, animatorTitle1);
                } else {
                    animatorSetSecond.playTogether(animator1);
                }
                animatorList.add(animatorSetSecond);
                delay += 50;
            }
        } else if (orientation == LIST_ORIENTATION_HORIZONTAL) {
            // behind icon turns start0 -> mid0 -> end0 -> 0, front icon start2 -> mid2 -> end2 -> 0
            int start0 = 0;
            int mid0 = 0;
            int end0 = 0;
            int start2 = 0;
            int mid2 = 0;
            int end2 = 0;
            if (!isChangeContainerList.get(key)) {
                start0 = 180;
                mid0 = -20;
                end0 = 5;
                start2 = 0;
                mid2 = -200;
                end2 = -175;
            } else {
                start0 = 0;
                mid0 = -200;
                end0 = -175;
                start2 = 180;
                mid2 = -20;
                end2 = 5;
            }
            int delay = 0;
            int startValue = 0;
            int endValue = 0;
            // Index of the last item built for the end listeners. It drops to the previous item
            // when a behind title is empty.
            final int[] lastIndex = {mShowGameNum - 1};
            for (int i = 0; i < mShowGameNum; i++) {
                FrameLayout mlayout = (FrameLayout) mContentContainer.getChildAt(i);
                if (mlayout == null) {
                    return;
                }
                QgRoundedImageView imageView0 = mlayout.findViewById(R.id.card_game_list_item_icon_second);
                QgTextView descView0 = mlayout.findViewById(R.id.card_game_list_item_sub_title_second);
                // In this horizontal layout the subtitle's parent layout is faded together with
                // the title, the subtitle and the label, and it is used without a null check.
                LinearLayout descViewLayout0 = mlayout.findViewById(R.id.tag_icon_parent_second_id);
                QgTextView titleView0 = mlayout.findViewById(R.id.card_game_list_item_title_second);
                COUITagView labelView0 = mlayout.findViewById(R.id.card_game_list_item_label_second);
                COUIInstallLoadProgress progressBtn0 = mlayout.findViewById(R.id.card_game_list_item_btn_second);
                LinearLayout background0 = mlayout.findViewById(R.id.card_game_list_container_second);
                background0.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                background0.setVisibility(View.VISIBLE);

                QgRoundedImageView imageView1 = mlayout.findViewById(R.id.card_game_list_item_icon);
                QgTextView descView1 = mlayout.findViewById(R.id.card_game_list_item_sub_title);
                LinearLayout descViewLayout1 = mlayout.findViewById(R.id.tag_icon_parent_id);
                QgTextView titleView1 = mlayout.findViewById(R.id.card_game_list_item_title);
                COUITagView labelView2 = mlayout.findViewById(R.id.card_game_list_item_label);
                COUIInstallLoadProgress progressBtn1 = mlayout.findViewById(R.id.card_game_list_item_btn);
                LinearLayout background1 = mlayout.findViewById(R.id.card_game_list_container_first);
                background1.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                background1.setVisibility(View.VISIBLE);
                // With showButton false, the hidden face still loses its icon but keeps its button
                // as it was, and the visible face is left untouched. With true, this matches
                // replaceAnimator2.
                if (titleView0.getAlpha() == 0.0f) {
                    imageView0.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(titleView0.getText()) && showButton && progressBtn0 != null) {
                        progressBtn0.setVisibility(View.VISIBLE);
                        progressBtn0.setAlpha(1);
                    }
                } else {
                    if (showButton) {
                        imageView0.setVisibility(View.VISIBLE);
                        if (progressBtn0 != null) {
                            progressBtn0.setVisibility(View.INVISIBLE);
                            progressBtn0.setAlpha(0);
                        }
                    }
                }
                // Same stop at an empty behind title as replaceAnimator2, after the behind face's
                // setup has run. With child 0 empty nothing is built and no end is reported for
                // the key.
                if (TextUtils.isEmpty(titleView0.getText())) {
                    mAnimatorIndex = i - 1;
                    lastIndex[0] = i - 1;
                    break;
                }
                // Front-face setup follows the same showButton rule as the behind face.
                if (titleView1.getAlpha() == 0.0f) {
                    imageView1.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(titleView1.getText()) && showButton && progressBtn1 != null) {
                        progressBtn1.setVisibility(View.VISIBLE);
                        progressBtn1.setAlpha(1);
                    }
                } else {
                    if (showButton) {
                        imageView1.setVisibility(View.VISIBLE);
                        if (progressBtn1 != null) {
                            progressBtn1.setVisibility(View.INVISIBLE);
                            progressBtn1.setAlpha(0);
                        }
                    }
                }
                AnimatorSet animatorSetFirst = new AnimatorSet();
                AnimatorSet animatorSetSecond = new AnimatorSet();
                // Stage one of both icons, 500 ms with the item's stagger and the shared Bézier
                // easing.
                ObjectAnimator animator0 = ObjectAnimator.ofFloat(imageView0, "rotationY", start0, mid0);
                animator0.setDuration(500L);//设置动画时间
                animator0.setStartDelay(delay);
                Interpolator interpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
                animator0.setInterpolator(interpolator);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView1, "rotationY", start2, mid2);
                animator1.setDuration(500L);//设置动画时间
                animator1.setStartDelay(delay);
                animator1.setInterpolator(interpolator);
                ObjectAnimator animator0a = ObjectAnimator.ofFloat(imageView0, "rotationY", mid0, end0);
                animator0a.setDuration(500L);
                ObjectAnimator animator1a = ObjectAnimator.ofFloat(imageView1, "rotationY", mid2, end2);
                animator1a.setDuration(500L);
                animator0a.setInterpolator(interpolator);
                animator1a.setInterpolator(interpolator);
                animator1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator0a.start();
                        animator1a.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                ObjectAnimator animator01 = ObjectAnimator.ofFloat(imageView0, "rotationY", end0, 0);
                animator01.setDuration(300L);
                ObjectAnimator animator11 = ObjectAnimator.ofFloat(imageView1, "rotationY", end2, 0);
                animator11.setDuration(300L);
                animator01.setInterpolator(new DecelerateInterpolator());
                animator11.setInterpolator(new DecelerateInterpolator());
                animator0a.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator01.start();
                        animator11.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Icon swap once the visible icon's stage-one angle passes 100 degrees in
                // magnitude.
                if (imageView1.getVisibility() == View.VISIBLE) {
                    animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cuttentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(cuttentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (imageView1.getVisibility() == View.VISIBLE) {
                                    imageView1.setVisibility(View.INVISIBLE);
                                    imageView0.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else {
                    animator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cuttentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(cuttentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (imageView0.getVisibility() == View.VISIBLE) {
                                    imageView1.setVisibility(View.VISIBLE);
                                    imageView0.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }

                int tempI = i;
                animator01.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The end is reported by the last item built. After an early break that
                        // is the item before the empty title.
                        if (tempI == lastIndex[0] && callBack != null) {
                            isAnimatorEndList.put(key, true);
                            callBack.animatorEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Per-item writes to the key's entry, replaced at the end by sIsChangeContainer.
                if (titleView0.getAlpha() == 0.0f) {
                    isChangeContainerList.put(key, true);
                    startValue = 0;
                    endValue = 1;
                } else if (titleView0.getAlpha() == 1.0f) {
                    isChangeContainerList.put(key, false);
                    startValue = 1;
                    endValue = 0;
                }
                ValueAnimator animatorTitle0 = ValueAnimator.ofFloat(startValue, endValue);
                animatorTitle0.setDuration(250L);
                animatorTitle0.setStartDelay(delay);
                ValueAnimator.AnimatorUpdateListener valueAnimator1 = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cuttentValue = (float) animation.getAnimatedValue();
                        titleView0.setAlpha(cuttentValue);
                        descView0.setAlpha(cuttentValue);
                        descViewLayout0.setAlpha(cuttentValue);
                        if (labelView0 != null) {
                            labelView0.setAlpha(cuttentValue);
                        }
                    }
                };
                animatorTitle0.addUpdateListener(valueAnimator1);
                if (titleView1.getAlpha() == 0.0f) {
                    startValue = 0;
                    endValue = 1;
                } else if (titleView1.getAlpha() == 1.0f) {
                    startValue = 1;
                    endValue = 0;
                }
                ValueAnimator animatorTitle1 = ValueAnimator.ofFloat(startValue, endValue);
                animatorTitle1.setDuration(250L);
                animatorTitle1.setStartDelay(delay);
                ValueAnimator.AnimatorUpdateListener valueAnimator2;
                animatorTitle1.addUpdateListener(valueAnimator2 = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cuttentValue = (float) animation.getAnimatedValue();
                        titleView1.setAlpha(cuttentValue);
                        descView1.setAlpha(cuttentValue);
                        descViewLayout1.setAlpha(cuttentValue);
                        if (labelView2 != null) {
                            labelView2.setAlpha(cuttentValue);
                        }
                    }
                });
                // Cross-posted fade-in, 100 ms after the checks and then delayed again by the
                // item's stagger.
                if (titleView0.getAlpha() == 1.0f) {
                    titleView0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animatorTitle1.start();
                        }
                    }, 100);
                }
                if (titleView1.getAlpha() == 1.0f) {
                    titleView0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animatorTitle0.start();
                        }
                    }, 100);
                }
                if (titleView0.getAlpha() == 1.0f) {
                    animatorSetFirst.playTogether(animator0, animatorTitle0);
                } else {
                    animatorSetFirst.playTogether(animator0);
                }
                animatorList.add(animatorSetFirst);
                if (titleView1.getAlpha() == 1.0f) {
                    animatorSetSecond.playTogether(animator1, animatorTitle1);
                } else {
                    animatorSetSecond.playTogether(animator1);
                }
                animatorList.add(animatorSetSecond);
                delay += 50;
            }
        }
        // Plays every first-stage set built for this key together.
        animatorSet.playTogether(animatorList);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Writes the key's target face, then shows one face container per child as
            // replaceAnimator2 does. A missing child stops the loop.
            @Override
            public void onAnimationEnd(Animator animation) {
                // Logs the key's per-item value next to the target, just before the target
                // replaces it.
                Logger2.log(TAG, " replaceAnimator3 isChangeContainer = " + isChangeContainerList.get(key) + " sIsChangeContainer = " + sIsChangeContainer);
                isChangeContainerList.put(key, sIsChangeContainer);
                if (sIsChangeContainer) {
                    for (int i = 0; i < mShowGameNum; i++) {
                        FrameLayout mlayout = (FrameLayout) mContentContainer.getChildAt(i);
                        if (mlayout == null) {
                            return;
                        }
                        View first = mlayout.findViewById(R.id.card_game_list_container_first);
                        first.setVisibility(View.GONE);
                        View second = mlayout.findViewById(R.id.card_game_list_container_second);
                        second.setVisibility(View.VISIBLE);
                    }
                } else {
                    for (int i = 0; i < mShowGameNum; i++) {
                        FrameLayout mlayout = (FrameLayout) mContentContainer.getChildAt(i);
                        if (mlayout == null) {
                            return;
                        }
                        View first = mlayout.findViewById(R.id.card_game_list_container_first);
                        first.setVisibility(View.VISIBLE);
                        View second = mlayout.findViewById(R.id.card_game_list_container_second);
                        second.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }
    /**
     * Sets the unkeyed flag directly. The next replaceAnimator or replaceAnimator2 call clears it
     * again when it starts.
     */
    public void setAnimatorEnd(boolean animatorEnd) {
        isAnimatorEnd = animatorEnd;
    }


    /**
     * Chooses which face the next unkeyed flip treats as showing, and so which angle set it uses.
     */
    public void setChangeContainer(Boolean changeContainer) {
        isChangeContainer = changeContainer;
    }

    /**
     * Unknown keys read as false, the face a new instance starts from for its unkeyed state.
     */
    public boolean getIsChangeContainer(String key) {
        if (isChangeContainerList.containsKey(key)) {
            return isChangeContainerList.get(key);
        }
        return false;
    }
    /**
     * Unknown keys read as true, meaning no flip is running for that key.
     */
    public boolean isAnimatorEnd(String key) {
        if (isAnimatorEndList.containsKey(key)) {
            return isAnimatorEndList.get(key);
        }
        return true;
    }

    /**
     * Seeds or overrides a key's face. replaceAnimator3 needs the key present before its first
     * call for that key, and a null key or value throws NullPointerException in ConcurrentHashMap.
     */
    public void setChangeContainer(String key, Boolean changeContainer) {
        isChangeContainerList.put(key, changeContainer);
    }

}
