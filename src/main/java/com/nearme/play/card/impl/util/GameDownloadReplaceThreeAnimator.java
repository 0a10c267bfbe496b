/*
 * Plays a staggered card-flip on the first mShowGameNum children of a container, where each child
 * stacks a first and a second layout. For each child, the code turns the two icons about the Y
 * axis, swaps which icon is visible partway through, fades the text of one face out and the other
 * in, and when the set ends hides the layout that faded out. A process-wide singleton keeps two
 * concurrent maps keyed by tabKey. One map says which layout is in front and is rewritten on every
 * run from the second title's alpha. The other says whether a run has finished. Callers seed the
 * first map with setChangeContainer, call replaceThreeGamesAnimator, and may poll isAnimatorEnd or
 * wait for the callback.
 */
package com.nearme.play.card.impl.util;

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

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 三个游戏切换的Animator
 *
 */
public class GameDownloadReplaceThreeAnimator {
    public static final String TAG = GameDownloadReplaceThreeAnimator.class.getSimpleName();
    /**
     * Created by the first getInstance call, which also supplies the Context kept from then on;
     * the Context passed on later calls is ignored.
     */
    private static GameDownloadReplaceThreeAnimator sInstance = null;
    private final Context mContext;
    /**
     * Per tabKey, true when the second layout ends up in front after the latest run, because its
     * title was fully transparent at the run's start; this picks the rotation angles and which
     * layout is hidden at the end.
     */
    private final ConcurrentHashMap<String, Boolean> isChangeContainerList = new ConcurrentHashMap<>();
    /**
     * Per tabKey, false while a run is in progress and true once the last animated item settles or
     * nothing was animated.
     */
    private final ConcurrentHashMap<String, Boolean> isAnimatorEndList = new ConcurrentHashMap<>();


    /**
     * The constructor is public, so an instance built here keeps its own maps apart from the
     * singleton's.
     */
    public GameDownloadReplaceThreeAnimator(Context context) {
        TraceWeaver.i(132364);
        this.mContext = context;
        TraceWeaver.o(132364);
    }

    /**
     * Synchronized so that concurrent first calls still build a single instance.
     */
    public synchronized static GameDownloadReplaceThreeAnimator getInstance(Context context) {
        TraceWeaver.i(132365);
        if (sInstance == null) {
            sInstance = new GameDownloadReplaceThreeAnimator(context);
        }
        TraceWeaver.o(132365);
        return sInstance;
    }

    /**
     * A tabKey with no entry reads as false, meaning the first layout is taken to be in front.
     */
    public boolean getIsChangeContainer(String tabKey) {
        TraceWeaver.i(132376);
        if (isChangeContainerList.containsKey(tabKey)) {
            TraceWeaver.o(132376);
            return isChangeContainerList.get(tabKey);
        }
        TraceWeaver.o(132376);
        return false;
    }

    /**
     * Treats a tabKey that has never animated as finished. It turns false when an animation starts
     * and true through the last animated item's final callback, or at once when nothing animates.
     */
    public boolean isAnimatorEnd(String tabKey) {
        TraceWeaver.i(132378);
        if (isAnimatorEndList.containsKey(tabKey)) {
            TraceWeaver.o(132378);
            return isAnimatorEndList.get(tabKey);
        }
        TraceWeaver.o(132378);
        return true;
    }

    /**
     * @param container    包含正面和反面布局
     * @param mShowGameNum 展示的游戏数量
     * @param mode         为1时按标题透明度切换图标与按钮的显示
     */
    public void replaceThreeGamesAnimator(ViewGroup container, int mShowGameNum, int mode, String tabKey, ReplaceAnimatorCallBack callBack) {
        // Each item runs three chained rotation phases of 500, 500 and 300 ms plus 100 ms text
        // fades, with each item starting 50 ms after the previous one. The outer set starts only
        // the first phase and the fades; the later phases are chained through listeners.
        TraceWeaver.i(132366);
        List<Animator> animatorList = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();
        container.setVisibility(View.VISIBLE);
        // Marked as running before any early return, so every exit path below has to set it back
        // to true.
        isAnimatorEndList.put(tabKey, false);
        //两面图标的旋转角度
        int behindStartDegree;
        int behindMiddleDegree;
        int behindEndDegree;
        int frontStartDegree;
        int frontMiddleDegree;
        int frontEndDegree;
        // Unboxes the stored flag, so the tabKey needs an entry from setChangeContainer or an
        // earlier run. With false, the first icon faces the viewer at 0° and goes 0 → -200 → -175
        // → 0, while the second goes 180 → -20 → 5 → 0; with true the two paths are swapped.
        if (!isChangeContainerList.get(tabKey)) {
            behindStartDegree = 180;
            frontStartDegree = 0;
            behindMiddleDegree = -20;
            frontMiddleDegree = -200;
            behindEndDegree = 5;
            frontEndDegree = -175;
        } else {
            behindStartDegree = 0;
            frontStartDegree = 180;
            behindMiddleDegree = -200;
            frontMiddleDegree = -20;
            behindEndDegree = -175;
            frontEndDegree = 5;
        }
        // Start delay for the current item: items 0, 1 and 2 start at 0, 50 and 100 ms.
        long delay = 0;
        // 淡入淡出的起止透明度，未命中0或1时沿用上一次的值
        int alphaFrom = 0;
        int alphaTo = 0;
        // A one-element array so the anonymous listeners can read a value the loop may still
        // lower. With 3 games and an empty title at item 2 it becomes 1, so item 1 reports the
        // end; an empty title at item 0 makes it -1, so no item reports.
        final int[] lastIndex = {mShowGameNum - 1};

        for (int i = 0; i < mShowGameNum; i++) {
            // getChildAt returns null past the last child, and the cast expects each child to be a
            // FrameLayout.
            FrameLayout itemView = (FrameLayout) container.getChildAt(i);
            // Returns before the AnimatorSet is started, so no end callback fires and
            // isAnimatorEndList is set back to true here for this tabKey.
            if (itemView == null) {
                isAnimatorEndList.put(tabKey, true);
                TraceWeaver.o(132366);
                return;
            }
            QgRoundedImageView icon = itemView.findViewById(R.id.card_game_list_item_icon_second);
            int index = i;
            LinearLayout tigLayoutSecond = itemView.findViewById(R.id.tag_icon_parent_second_id);
            QgTextView subTitle = itemView.findViewById(R.id.card_game_list_item_sub_title_second);
            QgTextView title = itemView.findViewById(R.id.card_game_list_item_title_second);
            ComponentCardLabelView label = itemView.findViewById(R.id.card_game_list_item_label_second);
            ComponentCardLabelView labelFull = itemView.findViewById(R.id.card_game_list_item_label_second_full);
            COUIInstallLoadProgress btn = itemView.findViewById(R.id.card_game_list_item_btn_second);
            LinearLayout containerWraper = itemView.findViewById(R.id.card_game_list_container_second);
            // Both faces are made visible over a transparent background so that they overlap while
            // the icons turn.
            containerWraper.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            containerWraper.setVisibility(View.VISIBLE);

            QgRoundedImageView icon_front = itemView.findViewById(R.id.card_game_list_item_icon);
            LinearLayout tigLayout = itemView.findViewById(R.id.tag_icon_parent_id);
            QgTextView subTitle_front = itemView.findViewById(R.id.card_game_list_item_sub_title);
            QgTextView title_front = itemView.findViewById(R.id.card_game_list_item_title);
            ComponentCardLabelView label_front = itemView.findViewById(R.id.card_game_list_item_label);
            ComponentCardLabelView label_full_front = itemView.findViewById(R.id.card_game_list_item_label_full);
            COUIInstallLoadProgress btn_front = itemView.findViewById(R.id.card_game_list_item_btn);

            LinearLayout containerWraper_first = itemView.findViewById(R.id.card_game_list_container_first);
            containerWraper_first.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            containerWraper_first.setVisibility(View.VISIBLE);

            // In mode 1 the second title's alpha decides the second face's look: at 0 its icon is
            // hidden and its button shown if the title has text; otherwise the icon shows and the
            // button is hidden at alpha 0. In other modes the button is only hidden.
            if (mode == 1) {
                if (title.getAlpha() == 0) {
                    icon.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(title.getText()) && btn != null) {
                        btn.setVisibility(View.VISIBLE);
                        btn.setAlpha(1);
                    }
                } else {
                    icon.setVisibility(View.VISIBLE);
                    if (btn != null) {
                        btn.setVisibility(View.GONE);
                        btn.setAlpha(0);
                    }
                }
            } else {
                if (btn != null) {
                    btn.setVisibility(View.GONE);
                }
            }
            // An empty second title stops the loop before the first face of this item is set up,
            // so this item and all later ones are not animated.
            if (TextUtils.isEmpty(title.getText())) {
                lastIndex[0] = i - 1;
                if (i == 0) {
                    isAnimatorEndList.put(tabKey, true);
                }
                break;
            }
            if (mode == 1) {
                if (title_front.getAlpha() == 0) {
                    icon_front.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(title_front.getText()) && btn_front != null) {
                        btn_front.setVisibility(View.VISIBLE);
                        btn_front.setAlpha(1);
                    }
                } else {
                    icon_front.setVisibility(View.VISIBLE);
                    if (btn_front != null) {
                        btn_front.setVisibility(View.GONE);
                        btn_front.setAlpha(0);
                    }
                }
            } else {
                if (btn_front != null) {
                    btn_front.setVisibility(View.GONE);
                }
            }
            // animatorSet1 carries the second face's first phase and fade, and animatorSet2
            // carries the first face's.
            AnimatorSet animatorSet1 = new AnimatorSet();
            AnimatorSet animatorSet2 = new AnimatorSet();
            // Only the first phase has the stagger delay. The second and third phases have none,
            // because they are started from listeners once the earlier phase has already waited.
            ObjectAnimator oa0 = ObjectAnimator.ofFloat(icon, "rotationY", behindStartDegree, behindMiddleDegree);
            oa0.setDuration(500);
            oa0.setStartDelay(delay);
            oa0.setInterpolator(new PathInterpolator(0.3f, 0, 0.1f, 1f));
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(icon_front, "rotationY", frontStartDegree, frontMiddleDegree);
            oa2.setDuration(500);
            oa2.setStartDelay(delay);
            oa2.setInterpolator(new PathInterpolator(0.3f, 0, 0.1f, 1f));
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(icon, "rotationY", behindMiddleDegree, behindEndDegree);
            oa3.setDuration(500);
            ObjectAnimator oa4 = ObjectAnimator.ofFloat(icon_front, "rotationY", frontMiddleDegree, frontEndDegree);
            oa4.setDuration(500);
            oa3.setInterpolator(new PathInterpolator(0.3f, 0, 0.1f, 1f));
            oa4.setInterpolator(new PathInterpolator(0.3f, 0, 0.1f, 1f));
            // oa0 and oa2 share duration and delay, so oa2's end is used to start the second phase
            // for both icons together.
            oa2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    oa3.start();
                    oa4.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            ObjectAnimator oa5 = ObjectAnimator.ofFloat(icon, "rotationY", behindEndDegree, 0);
            oa5.setDuration(300);
            ObjectAnimator oa6 = ObjectAnimator.ofFloat(icon_front, "rotationY", frontEndDegree, 0);
            oa6.setDuration(300);
            oa5.setInterpolator(new DecelerateInterpolator());
            oa6.setInterpolator(new DecelerateInterpolator());
            // oa3 and oa4 also share a duration, so oa3's end starts the final 300 ms decelerating
            // settle back to 0° for both icons.
            oa3.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    oa5.start();
                    oa6.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Whichever icon is visible at the start is watched while it turns away. With the flag
            // false, the first icon goes 0 → -200 and passes -100 just after edge-on (90°), which
            // hides it and shows the second icon. isChange limits the swap to once per run.
            if (icon_front.getVisibility() == View.VISIBLE) {
                oa2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean isChange = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        //旋转超过100度时切换正反面图标
                        float floatValue = Math.abs(Math.abs((float) animation.getAnimatedValue()));
                        if (floatValue > 100 && !isChange) {
                            isChange = true;
                            if (icon_front.getVisibility() == View.VISIBLE) {
                                icon_front.setVisibility(View.INVISIBLE);
                                icon.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            } else {
                // With the flag true, the second icon goes 0 → -200 and is swapped for the first
                // icon at the same 100° mark.
                oa0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean isChange = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        //旋转超过100度时切换正反面图标
                        float floatValue = Math.abs(Math.abs((float) animation.getAnimatedValue()));
                        if (floatValue > 100 && !isChange) {
                            isChange = true;
                            if (icon.getVisibility() == View.VISIBLE) {
                                icon_front.setVisibility(View.VISIBLE);
                                icon.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            }
            oa5.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the last animated item's final settle reports the end. If the loop
                    // returned, the flag was already set back to true there. The flag is set
                    // back to true whether or not callBack is null.
                    if (index == lastIndex[0]) {
                        isAnimatorEndList.put(tabKey, true);
                        if (callBack != null) {
                            //动画结束回调
                            callBack.animatorEnd();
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

            //执行字 淡入淡出动画
            if (title.getAlpha() == 0) {
                // A fully hidden second title means this run fades it in and brings the second
                // layout to front; a fully shown one means the reverse. Any other alpha leaves the
                // map untouched. Each item overwrites the entry, and the last animated item's
                // value is what the end listener reads.
                isChangeContainerList.put(tabKey, true);
                alphaTo = 1;
                alphaFrom = 0;
            } else if (title.getAlpha() == 1) {
                isChangeContainerList.put(tabKey, false);
                alphaTo = 0;
                alphaFrom = 1;
            }
            // A 100 ms fade of every text view on the second face, starting after this item's
            // stagger delay.
            ValueAnimator animator = ValueAnimator.ofFloat(alphaFrom, alphaTo);
            animator.setDuration(100);
            animator.setStartDelay(delay);
            // 获得字ValueAnimator的更新监听器
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    //设置TextView的透明度
                    title.setAlpha(value);
                    subTitle.setAlpha(value);
                    tigLayoutSecond.setAlpha(value);
                    if (label != null)
                        label.setAlpha(value);
                    if (labelFull != null)
                        labelFull.setAlpha(value);
                }
            });

            //执行字 淡入淡出动画
            if (title_front.getAlpha() == 0) {
                alphaFrom = 0;
                alphaTo = 1;
            } else if (title_front.getAlpha() == 1) {
                alphaFrom = 1;
                alphaTo = 0;
            }
            ValueAnimator animator2 = ValueAnimator.ofFloat(alphaFrom, alphaTo);
            animator2.setDuration(100);
            animator2.setStartDelay(delay);
            // 获得字ValueAnimator的更新监听器
            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    //设置TextView的透明度
                    title_front.setAlpha(value);
                    subTitle_front.setAlpha(value);
                    tigLayout.setAlpha(value);
                    if (label_front != null)
                        label_front.setAlpha(value);
                    if (label_full_front != null)
                        label_full_front.setAlpha(value);
                }
            });
            // The face that is fading out runs its fade inside the set, and the face fading in is
            // posted 200 ms later, so the old text clears first. For item 1, the old text fades
            // over 50–150 ms and the new text over about 250–350 ms.
            if (title.getAlpha() == 1) {
                title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animator2.start();
                    }
                }, 200);

            }
            if (title_front.getAlpha() == 1) {
                title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animator.start();
                    }
                }, 200);

            }
            // A fade is put into the set only when it fades out; the fade-in runs from the posted
            // Runnable and is not tracked by the set.
            if (title.getAlpha() == 1) {
                animatorSet1.playTogether(oa0, animator);
            } else {
                animatorSet1.playTogether(oa0);
            }
            animatorList.add(animatorSet1);

            if (title_front.getAlpha() == 1) {
                animatorSet2.playTogether(oa2, animator2);
            } else {
                animatorSet2.playTogether(oa2);
            }
            animatorList.add(animatorSet2);

            delay += 50;
        }
        // The per-item sets all play together, and the stagger comes only from their start delays.
        animatorSet.playTogether(animatorList);
        // The listener is added before start, since an empty set reports its end inside start.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the layout whose text faded out: if the second layout came to front, the
                // first is set to GONE, and otherwise the second is. A missing child stops the
                // loop early.
                if (isChangeContainerList.get(tabKey)) {
                    for (int i = 0; i < mShowGameNum; i++) {
                        FrameLayout itemView = (FrameLayout) container.getChildAt(i);
                        if (itemView == null) {
                            return;
                        }
                        itemView.findViewById(R.id.card_game_list_container_first).setVisibility(View.GONE);
                        itemView.findViewById(R.id.card_game_list_container_second).setVisibility(View.VISIBLE);
                    }
                } else {
                    for (int i = 0; i < mShowGameNum; i++) {
                        FrameLayout itemView = (FrameLayout) container.getChildAt(i);
                        if (itemView == null) {
                            return;
                        }
                        itemView.findViewById(R.id.card_game_list_container_first).setVisibility(View.VISIBLE);
                        itemView.findViewById(R.id.card_game_list_container_second).setVisibility(View.GONE);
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
        animatorSet.start();
        TraceWeaver.o(132366);
    }

    /**
     * Seeds or overrides which layout counts as in front for a tabKey. ConcurrentHashMap rejects
     * null values, so isChange must be non-null.
     */
    public void setChangeContainer(String tabKey, Boolean isChange) {
        TraceWeaver.i(132377);
        isChangeContainerList.put(tabKey, isChange);
        TraceWeaver.o(132377);
    }

    /**
     * replaceThreeGamesAnimator calls animatorEnd at most once per run, from the last animated
     * item's final settle; it is not called when the loop stopped at item 0.
     */
    public interface ReplaceAnimatorCallBack {
        void animatorEnd();

        void animatorStart();
    }
}
