/*
 * Builds staggered flip animations that swap which of two sets of item views is shown: each item's
 * two icons turn about the Y axis in three chained stages and trade visibility partway, while
 * titles, subtitles and labels fade. replaceAnimator uses two parallel containers;
 * replaceAnimator2 and replaceThreeGamesAnimator use one container whose children hold both sets.
 * Each call groups the first stages in one AnimatorSet and starts the later stages from listeners.
 * The calls share isChangeContainer, which picks the angles and the final layout, and
 * isAnimatorEnd; some layouts also use mAnimatorIndex, which picks the item that runs the
 * callback.
 */
package com.nearme.play.card.impl.util;

import logging.Logger;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.nearme.play.card.base.component.component.ComponentCardButtonView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no views between calls. Each replace method looks its views up by resource id and builds
 * fresh animators every time, so only the context and the three mutable fields carry over from one
 * call to the next.
 */
public class BaseReplaceAnimator {
    /**
     * Log tag, used by replaceAnimator2 when it starts and when its AnimatorSet ends.
     */
    public static final String TAG = BaseReplaceAnimator.class.getSimpleName();
    /**
     * Values the replace methods compare listOrientation against. Any other value matches neither
     * branch, so no item animators are built, the callback is never called and isAnimatorEnd stays
     * false.
     */
    protected static final int LIST_ORIENTATION_HORIZONTAL = 1;
    protected static final int LIST_ORIENTATION_VERTICAL = 2;
    /**
     * Created lazily by getInstance and never cleared, so it keeps the Context passed on the first
     * call for as long as the class is loaded.
     */
    private static BaseReplaceAnimator sInstance = null;
    /**
     * Used only to read the transparent color and the press selector drawables from resources.
     */
    private Context mContext;
    /**
     * Index of the last item with a title in the final row. It is reset before each loop or row and
     * lowered when a loop stops at an empty title.
     */
    private int mAnimatorIndex;
    /**
     * With the flag false, the second-set icon starts at 0 degrees and turns away while the
     * first-set icon comes in from 180; with it true the roles swap. It is written per item during
     * each call's setup and read by the end listeners, and it is unboxed by !isChangeContainer, so
     * it must never be set to null.
     */
    private Boolean isChangeContainer = false;
    /**
     * Cleared at the start of every replace call and set back to true only by the listener that
     * calls the callback, and only when a callback was given; with a null callback it stays false
     * until setAnimatorEnd is called.
     */
    private boolean isAnimatorEnd = true;

    /**
     * Public, so a caller can also keep its own instance, with its own flags, apart from the
     * shared one returned by getInstance.
     */
    public BaseReplaceAnimator(Context context) {
        mContext = context;
    }

    /**
     * 单例模式
     */
    public static synchronized BaseReplaceAnimator getInstance(Context context) {
        // The method is synchronized, so two threads cannot both see null and build two instances.
        // Once the instance exists, the context argument of later calls is ignored.
        if (null == sInstance) {
            sInstance = new BaseReplaceAnimator(context);
        }

        return sInstance;
    }

    /**
     * 是否替换动画执行完毕的回调
     */
    public interface ReplaceAnimatorCallBack {
        /**
         * Called at most once per replace call, from the last rotation stage of the item chosen to
         * report, right after isAnimatorEnd is set to true. Edge cases in the setup can leave it
         * uncalled.
         */
        void animatorEnd();

        void animatorStart();
    }

    /**
     * 替换动画
     *
     * @param mContentChangeContainer 新的卡片容器
     * @param mContentContainer       旧的卡片容器
     * @param listOrientation         列表模式
     * @param mShowGameNum            卡片容量
     * @param callBack                执行结果回调
     */
    public void replaceAnimator(final ViewGroup mContentChangeContainer, final ViewGroup mContentContainer,
                                int listOrientation, final int mShowGameNum, ReplaceAnimatorCallBack callBack) {
        // Child i of mContentChangeContainer supplies the first-set views of item i and child i of
        // mContentContainer its second-set views. Every item's first stage is collected into
        // allSet, which is started once after the loop; the second and third stages are started
        // from listeners, so they run outside allSet.
        final List<Animator> allAnim = new ArrayList<>();
        final AnimatorSet allSet = new AnimatorSet();
        // Both containers stay visible while the flip runs so the outgoing and incoming views can
        // both be seen; the allSet end listener hides one of them with GONE.
        mContentChangeContainer.setVisibility(View.VISIBLE);
        mContentContainer.setVisibility(View.VISIBLE);
        // Cleared before any view lookup, so an early return further down leaves it false.
        isAnimatorEnd = false;
        final ReplaceAnimatorCallBack finalCallBack = callBack;

        // Vertical layout: each child of a container is one item, and mShowGameNum items are
        // flipped.
        if (listOrientation == LIST_ORIENTATION_VERTICAL) {

            int beginDegress0;
            int middleDegress0;
            int endDegress0;
            int beginDegress1;
            int middleDegress1;
            int endDegress1;

            // The angle sets are chosen once per call from the flag as the previous call left it;
            // the per-item writes to the flag below do not change them. With the flag false, icon
            // 1 turns 180 to -20 to 5 to 0 and icon 2 turns 0 to -200 to -175 to 0. With it true
            // the two paths trade places. Both icons always finish at 0.
            if (!isChangeContainer) {
                beginDegress0 = 180;
                middleDegress0 = -20;
                endDegress0 = 5;
                beginDegress1 = 0;
                middleDegress1 = -200;
                endDegress1 = -175;
            } else {
                beginDegress0 = 0;
                middleDegress0 = -200;
                endDegress0 = -175;
                beginDegress1 = 180;
                middleDegress1 = -20;
                endDegress1 = 5;
            }

            // startDelay grows by 50 ms per item, so item i starts its first stage at 50*i ms.
            // beginAlpha and endAlpha live outside the loop: when a title alpha is neither exactly
            // 0 nor exactly 1, neither branch below runs and the previous item's pair is reused (0
            // to 0 for the first item).
            long startDelay = 0;
            int beginAlpha = 0;
            int endAlpha = 0;
            for (int i = 0; i < mShowGameNum; i++) {
                final int finalI = i;
                // Each child is cast to RelativeLayout, so both containers must hold only that
                // type up to index mShowGameNum - 1.
                RelativeLayout firstGameRL = (RelativeLayout) mContentChangeContainer.getChildAt(i);
                RelativeLayout secondGameRL = (RelativeLayout) mContentContainer.getChildAt(i);

                // A missing child in either container ends the whole method before allSet is
                // started: no item flips, the callback is not called and isAnimatorEnd stays
                // false. Fades that were already posted for earlier items still start when their
                // delay runs out.
                if (null == firstGameRL || null == secondGameRL) {
                    return;
                }

                QgRoundedImageView qgriTmp1 = (QgRoundedImageView) firstGameRL.findViewById(R.id.card_game_list_item_icon);
                QgTextView descText1 = (QgTextView) firstGameRL.findViewById(R.id.card_game_list_item_sub_title);
                QgTextView titleText1 = (QgTextView) firstGameRL.findViewById(R.id.card_game_list_item_title);
                ComponentCardLabelView componentCardLabelView1 = (ComponentCardLabelView) firstGameRL.findViewById(R.id.card_game_list_item_label);
                ComponentCardLabelView componentCardLabelView12 = (ComponentCardLabelView) firstGameRL.findViewById(R.id.card_game_list_item_label0);
                Button preBtn1 = (ComponentCardButtonView) firstGameRL.findViewById(R.id.card_game_list_item_btn);
                RelativeLayout gameContainer1 = (RelativeLayout) firstGameRL.findViewById(R.id.card_game_list_container);
                // The item background is cleared to the transparent color for the flip and set to
                // press_down_selector again when this item's third stage ends.
                gameContainer1.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

                QgRoundedImageView qgriTmp2 = (QgRoundedImageView) secondGameRL.findViewById(R.id.card_game_list_item_icon);
                QgTextView descText2 = (QgTextView) secondGameRL.findViewById(R.id.card_game_list_item_sub_title);
                QgTextView titleText2 = (QgTextView) secondGameRL.findViewById(R.id.card_game_list_item_title);
                ComponentCardLabelView componentCardLabelView2 = (ComponentCardLabelView) secondGameRL.findViewById(R.id.card_game_list_item_label);
                ComponentCardLabelView componentCardLabelView22 = (ComponentCardLabelView) secondGameRL.findViewById(R.id.card_game_list_item_label0);
                Button topBtn2 = (ComponentCardButtonView) secondGameRL.findViewById(R.id.card_game_list_item_btn);
                RelativeLayout gameContainer2 = (RelativeLayout) secondGameRL.findViewById(R.id.card_game_list_container);
                gameContainer2.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

                // A side whose title is fully transparent is the one being brought in: its icon
                // starts hidden and its button is shown if the title has text. A side with a
                // visible title shows its icon and hides its button. The second set below follows
                // the same rule.
                if (titleText1.getAlpha() == 0) {
                    qgriTmp1.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(titleText1.getText())) {
                        firstGameRL.findViewById(R.id.card_game_list_item_btn).setVisibility(View.VISIBLE);
                    }
                } else {
                    preBtn1.setVisibility(View.INVISIBLE);
                    qgriTmp1.setVisibility(View.VISIBLE);
                }
                if (titleText2.getAlpha() == 0) {
                    qgriTmp2.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(titleText2.getText())) {
                        secondGameRL.findViewById(R.id.card_game_list_item_btn).setVisibility(View.VISIBLE);
                    }
                } else {
                    qgriTmp2.setVisibility(View.VISIBLE);
                    topBtn2.setVisibility(View.INVISIBLE);
                }

                // One set per side holds that side's first rotation and, when that side's title is
                // opaque, its fade. Both sets are added to allAnim.
                final AnimatorSet preAnimatorSet1 = new AnimatorSet();
                final AnimatorSet preAnimatorSet2 = new AnimatorSet();

                // First stage: 500 ms from the begin to the middle angle after the item's delay,
                // eased on API 21 and up by a cubic curve with control points (0.3, 0) and (0.1,
                // 1). Older devices keep the animator's default interpolator.
                ObjectAnimator preAnim1 = ObjectAnimator.ofFloat(qgriTmp1,
                        "rotationY", beginDegress0, middleDegress0);
                preAnim1.setDuration(500);
                preAnim1.setStartDelay(startDelay);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    preAnim1.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                }
                ObjectAnimator preAnim2 = ObjectAnimator.ofFloat(qgriTmp2,
                        "rotationY", beginDegress1, middleDegress1);
                preAnim2.setDuration(500);
                preAnim2.setStartDelay(startDelay);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    preAnim2.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                }

                // Second stage: 500 ms from the middle to the end angle, for example -20 to 5 for
                // icon 1 when the flag is false. It has no start delay of its own because a
                // listener starts it when the first stage is over.
                final ObjectAnimator entryAnimator1 = ObjectAnimator.ofFloat(qgriTmp1,
                        "rotationY", middleDegress0, endDegress0);
                entryAnimator1.setDuration(500);
                final ObjectAnimator entryAnimator2 = ObjectAnimator.ofFloat(qgriTmp2,
                        "rotationY", middleDegress1, endDegress1);
                entryAnimator2.setDuration(500);

                //添加减速动画
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    entryAnimator1.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                    entryAnimator2.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                }

                // Only preAnim2's end starts the second stage of both icons. preAnim1 has the same
                // delay and duration, so the two icons stay in step.
                preAnim2.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        entryAnimator1.start();
                        entryAnimator2.start();

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // Third stage: 300 ms from the end angle back to 0, decelerating, started when
                // entryAnimator1 ends. A whole item thus takes 500 + 500 + 300 = 1300 ms after its
                // delay; the fourth item (delay 150 ms) finishes at 1450 ms.
                final ObjectAnimator entryAnimator3 = ObjectAnimator.ofFloat(qgriTmp1, "rotationY",
                        endDegress0, 0);
                entryAnimator3.setDuration(300);
                final ObjectAnimator entryAnimator4 = ObjectAnimator.ofFloat(qgriTmp2,
                        "rotationY", endDegress1, 0);

                entryAnimator4.setDuration(300);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    entryAnimator3.setInterpolator(new DecelerateInterpolator());
                    entryAnimator4.setInterpolator(new DecelerateInterpolator());
                }

                // entryAnimator2 has no listener of its own, so the third stage of both icons
                // hangs off entryAnimator1, which has the same duration.
                entryAnimator1.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        entryAnimator3.start();
                        entryAnimator4.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // The swap listener goes on the first stage of whichever icon is visible now. With
                // the flag false and icon 2 visible, icon 2 turns 0 to -200 and the swap happens
                // once it passes -100, while icon 1 is on its way from 180 toward -20.
                if (qgriTmp2.getVisibility() == View.VISIBLE) {
                    preAnim2.addUpdateListener(new AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float currentValue = (float) animation.getAnimatedValue();
                            // isChange limits this to one swap per item, as later frames stay past
                            // 100. The inner check skips the swap when this icon has already been
                            // hidden by other code.
                            if (Math.abs(Math.abs(currentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (qgriTmp2.getVisibility() == View.VISIBLE) {
                                    qgriTmp2.setVisibility(View.INVISIBLE);
                                    qgriTmp1.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else {
                    // Icon 2 is hidden here, so icon 1's first stage drives the swap: once icon
                    // 1's angle passes 100 in size, icon 1 is hidden and icon 2 is shown.
                    preAnim1.addUpdateListener(new AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float currentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(currentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (qgriTmp1.getVisibility() == View.VISIBLE) {
                                    qgriTmp2.setVisibility(View.VISIBLE);
                                    qgriTmp1.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }

                // Only the item at index mShowGameNum - 1 reports completion. Items start 50 ms
                // apart and run the same 1300 ms, so it is the last to finish.
                entryAnimator3.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onAnimationEnd(Animator animation) {
                        if (finalI == mShowGameNum - 1) {
                            if (finalCallBack != null) {
                                isAnimatorEnd = true;
                                finalCallBack.animatorEnd();
                            }
                        }
                        // Every item, not only the last, gets its press selector back as soon as
                        // its own third stage ends.
                        gameContainer2.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector));
                        gameContainer1.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // The first-set title decides its fade direction and the shared flag: alpha 0
                // means it fades in and the flag becomes true, alpha 1 means it fades out and the
                // flag becomes false. Each item overwrites the flag, so after the loop it holds
                // the last item's value, which the end listener and the next call read.
                if (titleText1.getAlpha() == 0) {
                    isChangeContainer = true;
                    beginAlpha = 0;
                    endAlpha = 1;
                } else if (titleText1.getAlpha() == 1) {
                    isChangeContainer = false;
                    beginAlpha = 1;
                    endAlpha = 0;
                }
                // Fades title, subtitle and both labels of the first set with one value over 250
                // ms, after the same delay as the item's first rotation.
                final ValueAnimator preAlphaAnim1 = ValueAnimator.ofFloat(beginAlpha, endAlpha);
                preAlphaAnim1.setDuration(250);
                preAlphaAnim1.setStartDelay(startDelay);
                preAlphaAnim1.addUpdateListener(new AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float curValue = (float) animation.getAnimatedValue();
                        titleText1.setAlpha(curValue);
                        descText1.setAlpha(curValue);
                        componentCardLabelView1.setAlpha(curValue);
                        componentCardLabelView12.setAlpha(curValue);
                    }
                });
                // The second-set title only picks its own fade direction; it leaves the flag
                // alone.
                if (titleText2.getAlpha() == 0) {
                    beginAlpha = 0;
                    endAlpha = 1;
                } else if (titleText2.getAlpha() == 1) {
                    beginAlpha = 1;
                    endAlpha = 0;
                }

                // Same four-view fade for the second set, also 250 ms with the item's delay.
                final ValueAnimator endAlphaAnim1 = ValueAnimator.ofFloat(beginAlpha, endAlpha);
                endAlphaAnim1.setDuration(250);
                endAlphaAnim1.setStartDelay(startDelay);
                endAlphaAnim1.addUpdateListener(new AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float curValue = (float) animation.getAnimatedValue();
                        titleText2.setAlpha(curValue);
                        descText2.setAlpha(curValue);
                        componentCardLabelView2.setAlpha(curValue);
                        componentCardLabelView22.setAlpha(curValue);
                    }
                });

                // The fade of the incoming side is not in any set; it is posted to start 100 ms
                // after this setup, through titleText1's message queue, and then still waits its
                // own start delay, so item i's incoming fade begins about 100 + 50*i ms after the
                // call. The alpha values are read now, before any animator has run, so both checks
                // see the state before the flip.
                if (titleText1.getAlpha() == 1) {
                    titleText1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            endAlphaAnim1.start();
                        }
                    }, 100);
                }
                if (titleText2.getAlpha() == 1) {
                    titleText1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            preAlphaAnim1.start();
                        }
                    }, 100);
                }

                // Only the outgoing side's fade joins its set, so allSet waits for that fade but
                // not for the incoming one.
                if (titleText1.getAlpha() == 1) {
                    preAnimatorSet1.playTogether(preAnim1, preAlphaAnim1);
                } else {
                    preAnimatorSet1.playTogether(preAnim1);
                }
                allAnim.add(preAnimatorSet1);

                if (titleText2.getAlpha() == 1) {
                    preAnimatorSet2.playTogether(preAnim2, endAlphaAnim1);
                } else {
                    preAnimatorSet2.playTogether(preAnim2);
                }
                allAnim.add(preAnimatorSet2);

                // With five items the delays come out as 0, 50, 100, 150 and 200 ms.
                startDelay += 50;
            }

        } else if (listOrientation == LIST_ORIENTATION_HORIZONTAL) {

            // Horizontal layout: each child of a container is a row LinearLayout of item layouts,
            // and items are matched by row and column across the two containers.
            LinearLayout firstLLRow, secondLLRow;

            int beginDegress0;
            int middleDegress0;
            int endDegress0;
            int beginDegress1;
            int middleDegress1;
            int endDegress1;

            // Same angle sets as the vertical branch, chosen once from the flag before any row is
            // built; only the order of the assignments differs.
            if (!isChangeContainer) {
                beginDegress0 = 180;
                middleDegress0 = -20;
                endDegress0 = 5;
                beginDegress1 = 0;
                middleDegress1 = -200;
                endDegress1 = -175;
            } else {
                beginDegress0 = 0;
                middleDegress0 = -200;
                endDegress1 = 5;
                beginDegress1 = 180;
                middleDegress1 = -20;
                endDegress0 = -175;
            }

            // Rows are counted at four items each, rounding up: 6 items give 6 / 4 + 1 = 2 rows, 8
            // items give exactly 2.
            int curRow = mShowGameNum % 4 == 0 ? mShowGameNum / 4 : mShowGameNum / 4 + 1;

            // startDelay is not reset per row, so the stagger continues across rows: after a full
            // first row of four, the first item of row 2 starts at 200 ms.
            long startDelay = 0;
            int beginAlpha = 0;
            int endAlpha = 0;
            for (int i = 0; i < curRow; i++) {
                firstLLRow = (LinearLayout) mContentChangeContainer.getChildAt(i);
                secondLLRow = (LinearLayout) mContentContainer.getChildAt(i);

                // A missing row in either container returns early, with the same result as a
                // missing item in the vertical branch.
                if (null == firstLLRow || null == secondLLRow) {
                    return;
                }

                // The column loop is bounded by the row in mContentContainer, so the matching row
                // in mContentChangeContainer needs at least as many children.
                mAnimatorIndex = secondLLRow.getChildCount() - 1;
                for (int j = 0; j < secondLLRow.getChildCount(); j++) {

                    LinearLayout firstGameRL = (LinearLayout) firstLLRow.getChildAt(j);

                    // In this layout the flip turns the icon's container FrameLayout rather than
                    // the image, and no item background is cleared or restored.
                    final FrameLayout qgriTmp1 = (FrameLayout) firstGameRL
                            .findViewById(R.id.card_game_list_item_icon_container);

                    QgTextView descText1 = (QgTextView) firstGameRL.findViewById(R.id.card_game_list_item_sub_title);
                    final QgTextView titleText1 = (QgTextView) firstGameRL
                            .findViewById(R.id.card_game_list_item_title);
                    ComponentCardLabelView componentCardLabelView1 = (ComponentCardLabelView) firstGameRL
                            .findViewById(R.id.card_game_list_item_label);
                    Button preBtn1 = (ComponentCardButtonView) firstGameRL.findViewById(R.id.card_game_list_item_btn);
                    //视觉变化添加按钮
                    if (titleText1.getAlpha() == 0) {
                        qgriTmp1.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(titleText1.getText())) {
                            firstGameRL.findViewById(R.id.card_game_list_item_btn).setVisibility(View.VISIBLE);
                        }
                    } else {
                        qgriTmp1.setVisibility(View.VISIBLE);
                        preBtn1.setVisibility(View.INVISIBLE);
                    }

                    // An item whose first-set title is empty ends this row after its icon and
                    // button visibility has been set; it gets no animators, the rest of the row is
                    // skipped, and the next row still runs. If that item is column 0 of the last
                    // row, mAnimatorIndex becomes -1, no item matches and the callback is not
                    // called.
                    if (TextUtils.isEmpty(titleText1.getText())) {
                        mAnimatorIndex = j - 1;
                        break;
                    }
                    // Second-set views come from the same row and column of mContentContainer.
                    LinearLayout secondGameRL = (LinearLayout) secondLLRow.getChildAt(j);
                    FrameLayout qgriTmp2 = (FrameLayout) secondGameRL
                            .findViewById(R.id.card_game_list_item_icon_container);
                    QgTextView descText2 = (QgTextView) secondGameRL.findViewById(R.id.card_game_list_item_sub_title);
                    QgTextView titleText2 = (QgTextView) secondGameRL
                            .findViewById(R.id.card_game_list_item_title);
                    ComponentCardLabelView componentCardLabelView2 = (ComponentCardLabelView) secondGameRL
                            .findViewById(R.id.card_game_list_item_label);
                    Button topBtn2 = (ComponentCardButtonView) secondGameRL.findViewById(R.id.card_game_list_item_btn);
                    //视觉变化添加按钮
                    if (titleText2.getAlpha() == 0) {
                        qgriTmp2.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(titleText2.getText())) {
                            secondGameRL.findViewById(R.id.card_game_list_item_btn).setVisibility(View.VISIBLE);
                        }
                    } else {
                        topBtn2.setVisibility(View.INVISIBLE);
                        qgriTmp2.setVisibility(View.VISIBLE);
                    }

                    // The per-item sets and the three chained rotation stages repeat the vertical
                    // branch, with the same 500, 500 and 300 ms durations and the same curves.
                    final AnimatorSet preAnimatorSet1 = new AnimatorSet();
                    final AnimatorSet preAnimatorSet2 = new AnimatorSet();
                    ObjectAnimator preAnim1 = ObjectAnimator.ofFloat(qgriTmp1, "rotationY",
                            beginDegress0, middleDegress0);
                    preAnim1.setDuration(500);
                    preAnim1.setStartDelay(startDelay);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        preAnim1.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                    }
                    ObjectAnimator preAnim2 = ObjectAnimator.ofFloat(qgriTmp2,
                            "rotationY", beginDegress1, middleDegress1);
                    preAnim2.setDuration(500);
                    preAnim2.setStartDelay(startDelay);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        preAnim2.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                    }
                    final ObjectAnimator entryAnimator1 = ObjectAnimator.ofFloat(qgriTmp1,
                            "rotationY", middleDegress0, endDegress0);
                    entryAnimator1.setDuration(500);
                    final ObjectAnimator entryAnimator2 = ObjectAnimator.ofFloat(qgriTmp2,
                            "rotationY", middleDegress1, endDegress1);
                    entryAnimator2.setDuration(500);

                    //添加减速动画
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        entryAnimator1.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                        entryAnimator2.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                    }

                    // As in the vertical branch, preAnim2's end drives the second stage of both
                    // icons.
                    preAnim2.addListener(new AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            entryAnimator1.start();
                            entryAnimator2.start();

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    // Third stage back to 0, started when entryAnimator1 ends; its end decides
                    // whether this item reports completion.
                    final ObjectAnimator entryAnimator3 = ObjectAnimator.ofFloat(qgriTmp1,
                            "rotationY", endDegress0, 0);
                    entryAnimator3.setDuration(300);
                    final ObjectAnimator entryAnimator4 = ObjectAnimator.ofFloat(qgriTmp2,
                            "rotationY", endDegress1, 0);
                    entryAnimator4.setDuration(300);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        entryAnimator3.setInterpolator(new DecelerateInterpolator());
                        entryAnimator4.setInterpolator(new DecelerateInterpolator());
                    }

                    entryAnimator1.addListener(new AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            entryAnimator3.start();
                            entryAnimator4.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    // Same single swap at 100 degrees as in the vertical branch, driven by
                    // whichever icon is visible now.
                    if (qgriTmp2.getVisibility() == View.VISIBLE) {
                        preAnim2.addUpdateListener(new AnimatorUpdateListener() {
                            boolean isChange = false;

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float currentValue = (float) animation.getAnimatedValue();
                                if (Math.abs(Math.abs(currentValue)) > 100 && !isChange) {
                                    isChange = true;
                                    if (qgriTmp2.getVisibility() == View.VISIBLE) {
                                        qgriTmp2.setVisibility(View.INVISIBLE);
                                        qgriTmp1.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    } else {
                        preAnim1.addUpdateListener(new AnimatorUpdateListener() {
                            boolean isChange = false;

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float currentValue = (float) animation.getAnimatedValue();
                                if (Math.abs(Math.abs(currentValue)) > 100 && !isChange) {
                                    isChange = true;
                                    if (qgriTmp1.getVisibility() == View.VISIBLE) {
                                        qgriTmp2.setVisibility(View.VISIBLE);
                                        qgriTmp1.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        });
                    }
                    // Copies of the loop indices for the listener. The listener compares them with
                    // curRow and with the mAnimatorIndex field as it stands when the stage ends;
                    // by then the loops have left the last row's value in the field, unless
                    // another call has changed it.
                    final int finalJ = j;
                    final int finalI = i;
                    entryAnimator3.addListener(new AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Fires the callback only for the last row's last filled item, as
                            // recorded in mAnimatorIndex.
                            if (finalI == curRow - 1 && finalJ == mAnimatorIndex) {
                                if (finalCallBack != null) {
                                    isAnimatorEnd = true;
                                    finalCallBack.animatorEnd();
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

                    // As in the vertical branch the flag follows the item set up last, which here
                    // is the last one before any break. Only one label per side is faded in this
                    // layout.
                    if (titleText1.getAlpha() == 0) {
                        isChangeContainer = true;
                        beginAlpha = 0;
                        endAlpha = 1;
                    } else if (titleText1.getAlpha() == 1) {
                        isChangeContainer = false;
                        beginAlpha = 1;
                        endAlpha = 0;
                    }
                    // 250 ms fade of the first set's title, subtitle and single label, with the
                    // item's delay.
                    final ValueAnimator preAlphaAnim1 = ValueAnimator.ofFloat(beginAlpha, endAlpha);
                    preAlphaAnim1.setDuration(250);
                    preAlphaAnim1.setStartDelay(startDelay);
                    preAlphaAnim1.addUpdateListener(new AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float curValue = (float) animation.getAnimatedValue();
                            titleText1.setAlpha(curValue);
                            descText1.setAlpha(curValue);
                            componentCardLabelView1.setAlpha(curValue);
                        }
                    });
                    if (titleText2.getAlpha() == 0) {
                        beginAlpha = 0;
                        endAlpha = 1;
                    } else if (titleText2.getAlpha() == 1) {
                        beginAlpha = 1;
                        endAlpha = 0;
                    }
                    final ValueAnimator endAlphaAnim1 = ValueAnimator.ofFloat(beginAlpha, endAlpha);
                    endAlphaAnim1.setDuration(250);
                    endAlphaAnim1.setStartDelay(startDelay);
                    endAlphaAnim1.addUpdateListener(new AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float curValue = (float) animation.getAnimatedValue();
                            titleText2.setAlpha(curValue);
                            descText2.setAlpha(curValue);
                            componentCardLabelView2.setAlpha(curValue);
                        }
                    });

                    // Incoming fades are again posted 100 ms after setup and then wait their own
                    // delay.
                    if (titleText1.getAlpha() == 1) {
                        titleText1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                endAlphaAnim1.start();
                            }
                        }, 100);
                    }
                    if (titleText2.getAlpha() == 1) {
                        titleText1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                preAlphaAnim1.start();
                            }
                        }, 100);
                    }

                    // The outgoing fade joins the set so allSet waits for it; the posted incoming
                    // fade does not.
                    if (titleText1.getAlpha() == 1) {
                        preAnimatorSet1.playTogether(preAnim1, preAlphaAnim1);
                    } else {
                        preAnimatorSet1.playTogether(preAnim1);
                    }
                    allAnim.add(preAnimatorSet1);
                    if (titleText2.getAlpha() == 1) {
                        preAnimatorSet2.playTogether(preAnim2, endAlphaAnim1);
                    } else {
                        preAnimatorSet2.playTogether(preAnim2);
                    }
                    allAnim.add(preAnimatorSet2);

                    // One shared counter for all rows, so the last item of a full second row
                    // starts at 350 ms.
                    startDelay += 50;
                }
            }
        }

        // All first-stage sets run together, each keeping its own delay. allSet therefore ends
        // about 50*(n-1) + 500 ms after start for n animated items, while the second and third
        // stages started from listeners may still be running.
        allSet.playTogether(allAnim);
        allSet.start();
        // The listener is added after start, which still works because the set ends on a later
        // frame.
        allSet.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Uses the flag as left by the last item set up: true keeps
                // mContentChangeContainer and removes mContentContainer with GONE, false does the
                // reverse. This runs when allSet ends, before the items' later stages finish.
                if (isChangeContainer) {
                    mContentContainer.setVisibility(View.GONE);
                    mContentChangeContainer.setVisibility(View.VISIBLE);
                } else {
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
    }

    /**
     * 替换动画
     *
     * @param listOrientation   列表方式
     * @param mShowGameNum      卡片个数
     * @param callBack          执行结果回调
     */
    public void replaceAnimator2(final ViewGroup mContentContainer, int listOrientation, final int mShowGameNum,
                                 ReplaceAnimatorCallBack callBack) {
        // Each child of the single container is a FrameLayout that holds both sets: the views with
        // _second ids form set 1 inside card_game_list_container_second, the plain ids form set 2
        // inside card_game_list_container_first. The flow otherwise follows replaceAnimator, with
        // button alpha set along with visibility and the final layout chosen from a value fixed
        // before the loop.
        Logger.log(TAG, "replaceAnimator2");
        final List<Animator> allAnim = new ArrayList<>();
        final AnimatorSet allSet = new AnimatorSet();
        // Only the one container is shown here; each child's two sub-layouts are made visible per
        // item below.
        mContentContainer.setVisibility(View.VISIBLE);
        isAnimatorEnd = false;
        final ReplaceAnimatorCallBack finalCallBack = callBack;
        // The opposite of the flag as it stands now, kept for the end listener. The loop still
        // overwrites the field per item, but the end listener replaces that with this value, so
        // each completed call toggles the flag: false before the call gives true once allSet ends.
        final boolean sIsChangeContainer = !isChangeContainer;

        if (listOrientation == LIST_ORIENTATION_VERTICAL) {

            int beginDegress0;
            int middleDegress0;
            int endDegress0;
            int beginDegress1;
            int middleDegress1;
            int endDegress1;

            // Angles are chosen from the flag before the loop, as in replaceAnimator, so the
            // per-item writes do not affect this call.
            if (!isChangeContainer) {
                beginDegress0 = 180;
                middleDegress0 = -20;
                endDegress0 = 5;
                beginDegress1 = 0;
                middleDegress1 = -200;
                endDegress1 = -175;
            } else {
                beginDegress0 = 0;
                middleDegress0 = -200;
                endDegress1 = 5;
                beginDegress1 = 180;
                middleDegress1 = -20;
                endDegress0 = -175;
            }

            // A title alpha that is neither 0 nor 1 reuses the previous item's fade pair, starting
            // from 0 to 0.
            long startDelay = 0;
            int beginAlpha = 0;
            int endAlpha = 0;
            for (int i = 0; i < mShowGameNum; i++) {
                final int finalI = i;
                // Every child must be a FrameLayout; a null child ends the method before allSet
                // starts, so nothing flips and the callback is not called.
                FrameLayout allGameRL = (FrameLayout) mContentContainer.getChildAt(i);

                if (null == allGameRL) {
                    return;
                }


                // Set-1 views come from the _second ids, including the second label from
                // label0_second.
                QgRoundedImageView qgriTmp1 = (QgRoundedImageView) allGameRL.findViewById(R.id.card_game_list_item_icon_second);
                QgTextView descText1 = (QgTextView) allGameRL.findViewById(R.id.card_game_list_item_sub_title_second);
                QgTextView titleText1 = (QgTextView) allGameRL.findViewById(R.id.card_game_list_item_title_second);
                ComponentCardLabelView componentCardLabelView11 = (ComponentCardLabelView) allGameRL.findViewById(R.id.card_game_list_item_label_second);
                ComponentCardLabelView componentCardLabelView12 = (ComponentCardLabelView) allGameRL.findViewById(R.id.card_game_list_item_label0_second);
                Button preBtn1 = (ComponentCardButtonView) allGameRL.findViewById(R.id.card_game_list_item_btn_second);
                RelativeLayout gameContainer1 = (RelativeLayout) allGameRL.findViewById(R.id.card_game_list_container_second);
                gameContainer1.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                // Both sub-layouts are made visible for the flip; the end listener hides one of
                // them with GONE.
                gameContainer1.setVisibility(View.VISIBLE);

                // Set-2 views come from the plain ids in the same child, with its sub-layout
                // looked up as card_game_list_container_first.
                QgRoundedImageView qgriTmp2 = (QgRoundedImageView) allGameRL.findViewById(R.id.card_game_list_item_icon);
                QgTextView descText2 = (QgTextView) allGameRL.findViewById(R.id.card_game_list_item_sub_title);
                QgTextView titleText2 = (QgTextView) allGameRL.findViewById(R.id.card_game_list_item_title);
                ComponentCardLabelView componentCardLabelView21 = (ComponentCardLabelView) allGameRL.findViewById(R.id.card_game_list_item_label);
                ComponentCardLabelView componentCardLabelView22 = (ComponentCardLabelView) allGameRL.findViewById(R.id.card_game_list_item_label0);
                Button topBtn2 = (ComponentCardButtonView) allGameRL.findViewById(R.id.card_game_list_item_btn);
                final RelativeLayout gameContainer2 = (RelativeLayout) allGameRL.findViewById(R.id.card_game_list_container_first);
                gameContainer2.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                gameContainer2.setVisibility(View.VISIBLE);

                // Besides visibility, button alpha is set to 1 or 0, so a button shown here is
                // fully opaque and a hidden one is transparent.
                if (titleText1.getAlpha() == 0) {
                    qgriTmp1.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(titleText1.getText())) {
                        preBtn1.setVisibility(View.VISIBLE);
                        preBtn1.setAlpha(1.0f);
                    }
                } else {
                    preBtn1.setVisibility(View.INVISIBLE);
                    preBtn1.setAlpha(0f);
                    qgriTmp1.setVisibility(View.VISIBLE);
                }
                if (titleText2.getAlpha() == 0) {
                    qgriTmp2.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(titleText2.getText())) {
                        topBtn2.setVisibility(View.VISIBLE);
                        topBtn2.setAlpha(1.0f);
                    }
                } else {
                    qgriTmp2.setVisibility(View.VISIBLE);
                    topBtn2.setVisibility(View.INVISIBLE);
                    topBtn2.setAlpha(0f);
                }

                final AnimatorSet preAnimatorSet1 = new AnimatorSet();
                final AnimatorSet preAnimatorSet2 = new AnimatorSet();

                // The three rotation stages keep the same timing as replaceAnimator: 500 ms eased,
                // 500 ms eased, then 300 ms decelerating, started from listeners.
                ObjectAnimator preAnim1 = ObjectAnimator.ofFloat(qgriTmp1,
                        "rotationY", beginDegress0, middleDegress0);
                preAnim1.setDuration(500);
                preAnim1.setStartDelay(startDelay);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    preAnim1.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                }
                ObjectAnimator preAnim2 = ObjectAnimator.ofFloat(qgriTmp2,
                        "rotationY", beginDegress1, middleDegress1);
                preAnim2.setDuration(500);
                preAnim2.setStartDelay(startDelay);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    preAnim2.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                }

                final ObjectAnimator entryAnimator1 = ObjectAnimator.ofFloat(qgriTmp1,
                        "rotationY", middleDegress0, endDegress0);
                entryAnimator1.setDuration(500);
                final ObjectAnimator entryAnimator2 = ObjectAnimator.ofFloat(qgriTmp2,
                        "rotationY", middleDegress1, endDegress1);
                entryAnimator2.setDuration(500);

                //添加减速动画
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    entryAnimator1.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                    entryAnimator2.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                }

                // preAnim2's end starts the second stage of both icons in this method too.
                preAnim2.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        entryAnimator1.start();
                        entryAnimator2.start();

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                final ObjectAnimator entryAnimator3 = ObjectAnimator.ofFloat(qgriTmp1, "rotationY",
                        endDegress0, 0);
                entryAnimator3.setDuration(300);
                final ObjectAnimator entryAnimator4 = ObjectAnimator.ofFloat(qgriTmp2,
                        "rotationY", endDegress1, 0);

                entryAnimator4.setDuration(300);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    entryAnimator3.setInterpolator(new DecelerateInterpolator());
                    entryAnimator4.setInterpolator(new DecelerateInterpolator());
                }

                entryAnimator1.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        entryAnimator3.start();
                        entryAnimator4.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // The swap listener again goes on the visible icon's first stage and fires once,
                // past 100 degrees.
                if (qgriTmp2.getVisibility() == View.VISIBLE) {
                    preAnim2.addUpdateListener(new AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float currentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(currentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (qgriTmp2.getVisibility() == View.VISIBLE) {
                                    qgriTmp2.setVisibility(View.INVISIBLE);
                                    qgriTmp1.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else {
                    preAnim1.addUpdateListener(new AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float currentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(currentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (qgriTmp1.getVisibility() == View.VISIBLE) {
                                    qgriTmp2.setVisibility(View.VISIBLE);
                                    qgriTmp1.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }

                // The item at index mShowGameNum - 1 reports completion.
                entryAnimator3.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    @SuppressLint("UseCompatLoadingForDrawables")
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onAnimationEnd(Animator animation) {
                        if (finalI == mShowGameNum - 1) {
                            if (finalCallBack != null) {
                                isAnimatorEnd = true;
                                finalCallBack.animatorEnd();
                            }
                        }
                        // Both sub-layouts get press_down_selector_transparent back when this
                        // item's third stage ends, not the plain press selector used by
                        // replaceAnimator.
                        gameContainer2.setBackground(mContext.getResources().getDrawable
                                (R.drawable.press_down_selector_transparent));
                        gameContainer1.setBackground(mContext.getResources().getDrawable
                                (R.drawable.press_down_selector_transparent));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // These per-item writes only last until allSet ends, when
                // setChangeContainer(sIsChangeContainer) replaces them.
                if (titleText1.getAlpha() == 0) {
                    isChangeContainer = true;
                    beginAlpha = 0;
                    endAlpha = 1;
                } else if (titleText1.getAlpha() == 1) {
                    isChangeContainer = false;
                    beginAlpha = 1;
                    endAlpha = 0;
                }
                // Fades set 1's title, subtitle and both labels together over 250 ms with the
                // item's delay.
                final ValueAnimator preAlphaAnim1 = ValueAnimator.ofFloat(beginAlpha, endAlpha);
                preAlphaAnim1.setDuration(250);
                preAlphaAnim1.setStartDelay(startDelay);
                preAlphaAnim1.addUpdateListener(new AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float curValue = (float) animation.getAnimatedValue();
                        titleText1.setAlpha(curValue);
                        descText1.setAlpha(curValue);
                        componentCardLabelView11.setAlpha(curValue);
                        componentCardLabelView12.setAlpha(curValue);
                    }
                });
                if (titleText2.getAlpha() == 0) {
                    beginAlpha = 0;
                    endAlpha = 1;
                } else if (titleText2.getAlpha() == 1) {
                    beginAlpha = 1;
                    endAlpha = 0;
                }

                final ValueAnimator endAlphaAnim1 = ValueAnimator.ofFloat(beginAlpha, endAlpha);
                endAlphaAnim1.setDuration(250);
                endAlphaAnim1.setStartDelay(startDelay);
                endAlphaAnim1.addUpdateListener(new AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float curValue = (float) animation.getAnimatedValue();
                        titleText2.setAlpha(curValue);
                        descText2.setAlpha(curValue);
                        componentCardLabelView21.setAlpha(curValue);
                        componentCardLabelView22.setAlpha(curValue);
                    }
                });

                // Incoming fades are posted 100 ms after setup, as in replaceAnimator.
                if (titleText1.getAlpha() == 1) {
                    titleText1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            endAlphaAnim1.start();
                        }
                    }, 100);
                }
                if (titleText2.getAlpha() == 1) {
                    titleText1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            preAlphaAnim1.start();
                        }
                    }, 100);
                }

                // Only the outgoing side's fade is part of allSet.
                if (titleText1.getAlpha() == 1) {
                    preAnimatorSet1.playTogether(preAnim1, preAlphaAnim1);
                } else {
                    preAnimatorSet1.playTogether(preAnim1);
                }
                allAnim.add(preAnimatorSet1);

                if (titleText2.getAlpha() == 1) {
                    preAnimatorSet2.playTogether(preAnim2, endAlphaAnim1);
                } else {
                    preAnimatorSet2.playTogether(preAnim2);
                }
                allAnim.add(preAnimatorSet2);

                startDelay += 50;
            }

        } else if (listOrientation == LIST_ORIENTATION_HORIZONTAL) {

            // Horizontal layout of the single container: every child is one item, not a row, so
            // the loop runs over mShowGameNum children directly.
            FrameLayout allLLRow;

            int beginDegress0;
            int middleDegress0;
            int endDegress0;
            int beginDegress1;
            int middleDegress1;
            int endDegress1;

            // Same angle sets as the vertical branch, picked once from the flag.
            if (!isChangeContainer) {
                beginDegress0 = 180;
                middleDegress0 = -20;
                endDegress0 = 5;
                beginDegress1 = 0;
                middleDegress1 = -200;
                endDegress1 = -175;
            } else {
                beginDegress0 = 0;
                middleDegress0 = -200;
                endDegress1 = 5;
                beginDegress1 = 180;
                middleDegress1 = -20;
                endDegress0 = -175;
            }

            int curRow = mShowGameNum % 4 == 0 ? mShowGameNum / 4 : mShowGameNum / 4;

            long startDelay = 0;
            int beginAlpha = 0;
            int endAlpha = 0;
            // Starts at the last index and is lowered by the empty-title check, so the callback
            // comes from the last item that actually animates. With 8 items and an empty title at
            // index 5, items 0 to 4 animate and index 4 reports.
            mAnimatorIndex = mShowGameNum - 1;
            for (int i = 0; i < mShowGameNum; i++) {
                final int finalI = i;
                // Each child is one item's FrameLayout holding both sets; there is no row level
                // here.
                allLLRow = (FrameLayout) mContentContainer.getChildAt(i);

                // A null child ends the method before allSet starts, as in the other branches.
                if (null == allLLRow) {
                    return;
                }


                // Here the flip turns the rounded image views themselves, not an icon container.
                final QgRoundedImageView qgriTmp1 = (QgRoundedImageView) allLLRow
                        .findViewById(R.id.card_game_list_item_icon_second);
                QgTextView descText1 = (QgTextView) allLLRow.findViewById(R.id.card_game_list_item_sub_title_second);
                final QgTextView titleText1 = (QgTextView) allLLRow
                        .findViewById(R.id.card_game_list_item_title_second);
                ComponentCardLabelView componentCardLabelView1 = (ComponentCardLabelView) allLLRow
                        .findViewById(R.id.card_game_list_item_label_second);
                Button preBtn1 = (ComponentCardButtonView) allLLRow.findViewById(R.id.card_game_list_item_btn_second);
                // Both sub-layouts are LinearLayouts in this layout, not RelativeLayouts as in the
                // vertical branch, so the casts depend on which layout the children use.
                LinearLayout gameContainer1 = (LinearLayout) allLLRow.findViewById(R.id.card_game_list_container_second);
                gameContainer1.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                gameContainer1.setVisibility(View.VISIBLE);

                final QgRoundedImageView qgriTmp2 = (QgRoundedImageView) allLLRow
                        .findViewById(R.id.card_game_list_item_icon);
                QgTextView descText2 = (QgTextView) allLLRow.findViewById(R.id.card_game_list_item_sub_title);
                final QgTextView titleText2 = (QgTextView) allLLRow
                        .findViewById(R.id.card_game_list_item_title);
                ComponentCardLabelView componentCardLabelView2 = (ComponentCardLabelView) allLLRow
                        .findViewById(R.id.card_game_list_item_label);
                Button topBtn2 = (ComponentCardButtonView) allLLRow.findViewById(R.id.card_game_list_item_btn);
                LinearLayout gameContainer2 = (LinearLayout) allLLRow
                        .findViewById(R.id.card_game_list_container_first);
                gameContainer2.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                gameContainer2.setVisibility(View.VISIBLE);

                //视觉变化添加按钮
                if (titleText1.getAlpha() == 0) {
                    qgriTmp1.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(titleText1.getText())) {
                        preBtn1.setVisibility(View.VISIBLE);
                        preBtn1.setAlpha(1.0f);
                    }
                } else {
                    preBtn1.setVisibility(View.INVISIBLE);
                    preBtn1.setAlpha(0f);
                    qgriTmp1.setVisibility(View.VISIBLE);
                }

                // The first empty title stops the loop. Items after it get no animation, and the
                // previous item becomes the one that fires the callback.
                if (TextUtils.isEmpty(titleText1.getText())) {
                    // An empty title at index 0 leaves -1, which no item matches, so the callback
                    // is not called.
                    mAnimatorIndex = i - 1;
                    break;
                }

                //视觉变化添加按钮
                if (titleText2.getAlpha() == 0) {
                    qgriTmp2.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(titleText2.getText())) {
                        topBtn2.setVisibility(View.VISIBLE);
                        topBtn2.setAlpha(1.0f);
                    }
                } else {
                    topBtn2.setVisibility(View.INVISIBLE);
                    topBtn2.setAlpha(0f);
                    qgriTmp2.setVisibility(View.VISIBLE);
                }

                // Same per-item sets and chained rotation stages as the vertical branch.
                final AnimatorSet preAnimatorSet1 = new AnimatorSet();
                final AnimatorSet preAnimatorSet2 = new AnimatorSet();
                ObjectAnimator preAnim1 = ObjectAnimator.ofFloat(qgriTmp1, "rotationY",
                        beginDegress0, middleDegress0);
                preAnim1.setDuration(500);
                preAnim1.setStartDelay(startDelay);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    preAnim1.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                }
                ObjectAnimator preAnim2 = ObjectAnimator.ofFloat(qgriTmp2,
                        "rotationY", beginDegress1, middleDegress1);
                preAnim2.setDuration(500);
                preAnim2.setStartDelay(startDelay);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    preAnim2.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                }
                final ObjectAnimator entryAnimator1 = ObjectAnimator.ofFloat(qgriTmp1,
                        "rotationY", middleDegress0, endDegress0);
                entryAnimator1.setDuration(500);
                final ObjectAnimator entryAnimator2 = ObjectAnimator.ofFloat(qgriTmp2,
                        "rotationY", middleDegress1, endDegress1);
                entryAnimator2.setDuration(500);

                //添加减速动画
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    entryAnimator1.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                    entryAnimator2.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                }

                // preAnim2's end starts both icons' second stage.
                preAnim2.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        entryAnimator1.start();
                        entryAnimator2.start();

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                final ObjectAnimator entryAnimator3 = ObjectAnimator.ofFloat(qgriTmp1,
                        "rotationY", endDegress0, 0);
                entryAnimator3.setDuration(300);
                final ObjectAnimator entryAnimator4 = ObjectAnimator.ofFloat(qgriTmp2,
                        "rotationY", endDegress1, 0);

                entryAnimator4.setDuration(300);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    entryAnimator3.setInterpolator(new DecelerateInterpolator());
                    entryAnimator4.setInterpolator(new DecelerateInterpolator());
                }

                entryAnimator1.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        entryAnimator3.start();
                        entryAnimator4.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Same single swap past 100 degrees, on the visible icon's first stage.
                if (qgriTmp2.getVisibility() == View.VISIBLE) {
                    preAnim2.addUpdateListener(new AnimatorUpdateListener() {

                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float currentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(currentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (qgriTmp2.getVisibility() == View.VISIBLE) {
                                    qgriTmp2.setVisibility(View.INVISIBLE);
                                    qgriTmp1.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else {
                    preAnim1.addUpdateListener(new AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float currentValue = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(currentValue)) > 100 && !isChange) {
                                isChange = true;
                                if (qgriTmp1.getVisibility() == View.VISIBLE) {
                                    qgriTmp2.setVisibility(View.VISIBLE);
                                    qgriTmp1.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }

                // No background is restored in this layout when the third stage ends.
                entryAnimator3.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Fires only for the last item that was animated.
                        if (finalI == mAnimatorIndex) {
                            if (finalCallBack != null) {
                                isAnimatorEnd = true;
                                finalCallBack.animatorEnd();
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

                // As elsewhere, the first-set title alpha sets the fade direction and the per-item
                // flag, which the end listener later replaces with sIsChangeContainer.
                if (titleText1.getAlpha() == 0) {
                    isChangeContainer = true;
                    beginAlpha = 0;
                    endAlpha = 1;
                } else if (titleText1.getAlpha() == 1) {
                    isChangeContainer = false;
                    beginAlpha = 1;
                    endAlpha = 0;
                }
                // Only one label per side is faded in this layout, over 250 ms.
                final ValueAnimator preAlphaAnim1 = ValueAnimator.ofFloat(beginAlpha, endAlpha);
                preAlphaAnim1.setDuration(250);
                preAlphaAnim1.setStartDelay(startDelay);
                preAlphaAnim1.addUpdateListener(new AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float curValue = (float) animation.getAnimatedValue();
                        titleText1.setAlpha(curValue);
                        descText1.setAlpha(curValue);
                        componentCardLabelView1.setAlpha(curValue);
                    }
                });
                if (titleText2.getAlpha() == 0) {
                    beginAlpha = 0;
                    endAlpha = 1;
                } else if (titleText2.getAlpha() == 1) {
                    beginAlpha = 1;
                    endAlpha = 0;
                }
                final ValueAnimator endAlphaAnim1 = ValueAnimator.ofFloat(beginAlpha, endAlpha);
                endAlphaAnim1.setDuration(250);
                endAlphaAnim1.setStartDelay(startDelay);
                endAlphaAnim1.addUpdateListener(new AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float curValue = (float) animation.getAnimatedValue();
                        titleText2.setAlpha(curValue);
                        descText2.setAlpha(curValue);
                        componentCardLabelView2.setAlpha(curValue);
                    }
                });

                // Incoming fades are posted 100 ms after setup and then wait their own delay.
                if (titleText1.getAlpha() == 1) {
                    titleText1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            endAlphaAnim1.start();
                        }
                    }, 100);
                }
                if (titleText2.getAlpha() == 1) {
                    titleText1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            preAlphaAnim1.start();
                        }
                    }, 100);
                }

                // The outgoing fade joins its set; the posted incoming fade stays outside allSet.
                if (titleText1.getAlpha() == 1) {
                    preAnimatorSet1.playTogether(preAnim1, preAlphaAnim1);
                } else {
                    preAnimatorSet1.playTogether(preAnim1);
                }
                allAnim.add(preAnimatorSet1);
                if (titleText2.getAlpha() == 1) {
                    preAnimatorSet2.playTogether(preAnim2, endAlphaAnim1);
                } else {
                    preAnimatorSet2.playTogether(preAnim2);
                }
                allAnim.add(preAnimatorSet2);

                startDelay += 50;
            }
        }

        // allSet ends once the last item's first stage is over, before the later stages started
        // from listeners finish.
        allSet.playTogether(allAnim);
        allSet.start();
        allSet.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Logs both the per-item value left in the field and the value about to replace
                // it.
                Logger.log(TAG, " replaceAnimator2 isChangeContainer = " + isChangeContainer + " " +
                        "sIsChangeContainer = " + sIsChangeContainer);

                // Stores the precomputed value first, so getIsChangeContainer already reports the
                // new side while the later stages are still running.
                setChangeContainer(sIsChangeContainer);
                // true hides card_game_list_container_first and shows
                // card_game_list_container_second in every child; false does the reverse. A null
                // child stops the loop and leaves the later children as they were.
                if (sIsChangeContainer) {
                    for (int i = 0; i < mShowGameNum; i++) {
                        FrameLayout firstGameRL = (FrameLayout) mContentContainer.getChildAt(i);

                        if (null == firstGameRL) {
                            return;
                        }

                        firstGameRL.findViewById(R.id.card_game_list_container_first).setVisibility(View.GONE);
                        firstGameRL.findViewById(R.id.card_game_list_container_second).setVisibility(View.VISIBLE);
                    }
                } else {
                    for (int i = 0; i < mShowGameNum; i++) {
                        FrameLayout firstGameRL = (FrameLayout) mContentContainer.getChildAt(i);

                        if (null == firstGameRL) {
                            return;
                        }

                        firstGameRL.findViewById(R.id.card_game_list_container_first).setVisibility(View.VISIBLE);
                        firstGameRL.findViewById(R.id.card_game_list_container_second).setVisibility(View.GONE);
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
     * 三个卡片直接替换方式
     *
     * @param mShowGameNum      卡片个数
     * @param callBack          执行结果回调
     */
    public void replaceThreeGamesAnimator(final ViewGroup mContentContainer,  final int mShowGameNum,
                                          ReplaceAnimatorCallBack callBack) {
        // Same single-container flip as the vertical layout of replaceAnimator2, with no
        // orientation choice, but every button is removed with GONE, the fades last 100 ms and are
        // posted after 200 ms, the second labels come from the _full ids, and the end listener
        // reads the flag left by the last animated item rather than a precomputed toggle.
        final List<Animator> allAnim = new ArrayList<>();
        final AnimatorSet allSet = new AnimatorSet();
        // Only the one container is shown; each child's sub-layouts are made visible per item.
        mContentContainer.setVisibility(View.VISIBLE);
        isAnimatorEnd = false;
        final ReplaceAnimatorCallBack finalCallBack = callBack;

        int beginDegress0;
        int middleDegress0;
        int endDegress0;
        int beginDegress1;
        int middleDegress1;
        int endDegress1;

        // Angles are chosen once from the flag before the loop, with the same values as the other
        // methods.
        if (!isChangeContainer) {
            beginDegress0 = 180;
            middleDegress0 = -20;
            endDegress0 = 5;
            beginDegress1 = 0;
            middleDegress1 = -200;
            endDegress1 = -175;
        } else {
            beginDegress0 = 0;
            middleDegress0 = -200;
            endDegress1 = 5;
            beginDegress1 = 180;
            middleDegress1 = -20;
            endDegress0 = -175;
        }

        long startDelay = 0;
        int beginAlpha = 0;
        int endAlpha = 0;
        // Starts at the last index; the empty-title check lowers it so the last item that actually
        // animates reports completion.
        mAnimatorIndex = mShowGameNum - 1;
        for (int i = 0; i < mShowGameNum; i++) {
            final int finalI = i;
            FrameLayout allGameRL = (FrameLayout) mContentContainer.getChildAt(i);

            // A null child ends the method before allSet starts, so nothing flips and the callback
            // is not called.
            if (null == allGameRL) {
                return;
            }


            QgRoundedImageView qgriTmp1 = (QgRoundedImageView) allGameRL
                    .findViewById(R.id.card_game_list_item_icon_second);
            QgTextView descText1 = (QgTextView) allGameRL.findViewById(R.id.card_game_list_item_sub_title_second);
            QgTextView titleText1 = (QgTextView) allGameRL.findViewById(R.id.card_game_list_item_title_second);
            ComponentCardLabelView componentCardLabelView11 = (ComponentCardLabelView) allGameRL
                    .findViewById(R.id.card_game_list_item_label_second);
            // The second label of each side comes from the _full ids in this method, not from
            // label0.
            ComponentCardLabelView componentCardLabelView12 = (ComponentCardLabelView) allGameRL
                    .findViewById(R.id.card_game_list_item_label_second_full);
            Button preBtn1 = (ComponentCardButtonView) allGameRL.findViewById(R.id.card_game_list_item_btn_second);
            LinearLayout gameContainer1 = (LinearLayout) allGameRL.findViewById(R.id.card_game_list_container_second);
            gameContainer1.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            gameContainer1.setVisibility(View.VISIBLE);

            QgRoundedImageView qgriTmp2 = (QgRoundedImageView) allGameRL.findViewById(R.id.card_game_list_item_icon);
            QgTextView descText2 = (QgTextView) allGameRL.findViewById(R.id.card_game_list_item_sub_title);
            QgTextView titleText2 = (QgTextView) allGameRL.findViewById(R.id.card_game_list_item_title);
            ComponentCardLabelView componentCardLabelView21 = (ComponentCardLabelView) allGameRL
                    .findViewById(R.id.card_game_list_item_label);
            ComponentCardLabelView componentCardLabelView22 = (ComponentCardLabelView) allGameRL
                    .findViewById(R.id.card_game_list_item_label_full);
            Button topBtn2 = (ComponentCardButtonView) allGameRL.findViewById(R.id.card_game_list_item_btn);
            final LinearLayout gameContainer2 = (LinearLayout) allGameRL.findViewById(R.id.card_game_list_container_first);
            gameContainer2.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            gameContainer2.setVisibility(View.VISIBLE);

            // Buttons are set GONE in both branches, so none takes layout space during or after
            // this flip; a button is left as it was only when its title is fully transparent and
            // empty.
            if (titleText1.getAlpha() == 0) {
                qgriTmp1.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(titleText1.getText())) {
                    preBtn1.setVisibility(View.GONE);
                }
            } else {
                qgriTmp1.setVisibility(View.VISIBLE);
                preBtn1.setVisibility(View.GONE);
            }

            // Items from the first empty first-set title on are skipped, and mAnimatorIndex then
            // points at the item before it; at index 0 it becomes -1 and no item reports.
            if (TextUtils.isEmpty(titleText1.getText())) {
                mAnimatorIndex = i - 1;
                break;
            }


            // The second set follows the same rule: its icon is hidden when its title is
            // transparent, and its button is set GONE except when that title is also empty.
            if (titleText2.getAlpha() == 0) {
                qgriTmp2.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(titleText2.getText())) {
                    topBtn2.setVisibility(View.GONE);
                }
            } else {
                qgriTmp2.setVisibility(View.VISIBLE);
                topBtn2.setVisibility(View.GONE);
            }

            final AnimatorSet preAnimatorSet1 = new AnimatorSet();
            final AnimatorSet preAnimatorSet2 = new AnimatorSet();
            // Rotation stages keep the same 500, 500 and 300 ms timing and the same curves as the
            // other methods.
            ObjectAnimator preAnim1 = ObjectAnimator.ofFloat(qgriTmp1,
                    "rotationY", beginDegress0, middleDegress0);
            preAnim1.setDuration(500);
            preAnim1.setStartDelay(startDelay);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                preAnim1.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
            }
            ObjectAnimator preAnim2 = ObjectAnimator.ofFloat(qgriTmp2,
                    "rotationY", beginDegress1, middleDegress1);
            preAnim2.setDuration(500);
            preAnim2.setStartDelay(startDelay);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                preAnim2.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
            }

            final ObjectAnimator entryAnimator1 = ObjectAnimator.ofFloat(qgriTmp1,
                    "rotationY", middleDegress0, endDegress0);
            entryAnimator1.setDuration(500);
            final ObjectAnimator entryAnimator2 = ObjectAnimator.ofFloat(qgriTmp2,
                    "rotationY", middleDegress1, endDegress1);
            entryAnimator2.setDuration(500);

            //添加减速动画
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                entryAnimator1.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                entryAnimator2.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
            }

            // preAnim2's end starts the second stage of both icons.
            preAnim2.addListener(new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    entryAnimator1.start();
                    entryAnimator2.start();

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Third stage back to 0; its end is where completion is reported.
            final ObjectAnimator entryAnimator3 = ObjectAnimator.ofFloat(qgriTmp1,
                    "rotationY", endDegress0, 0);
            entryAnimator3.setDuration(300);
            final ObjectAnimator entryAnimator4 = ObjectAnimator.ofFloat(qgriTmp2,
                    "rotationY", endDegress1, 0);

            entryAnimator4.setDuration(300);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                entryAnimator3.setInterpolator(new DecelerateInterpolator());
                entryAnimator4.setInterpolator(new DecelerateInterpolator());
            }

            entryAnimator1.addListener(new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    entryAnimator3.start();
                    entryAnimator4.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Same single swap past 100 degrees, on the visible icon's first stage.
            if (qgriTmp2.getVisibility() == View.VISIBLE) {
                preAnim2.addUpdateListener(new AnimatorUpdateListener() {
                    boolean isChange = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float currentValue = (float) animation.getAnimatedValue();
                        if (Math.abs(Math.abs(currentValue)) > 100 && !isChange) {
                            isChange = true;
                            if (qgriTmp2.getVisibility() == View.VISIBLE) {
                                qgriTmp2.setVisibility(View.INVISIBLE);
                                qgriTmp1.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            } else {
                preAnim1.addUpdateListener(new AnimatorUpdateListener() {
                    boolean isChange = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float currentValue = (float) animation.getAnimatedValue();
                        if (Math.abs(Math.abs(currentValue)) > 100 && !isChange) {
                            isChange = true;
                            if (qgriTmp1.getVisibility() == View.VISIBLE) {
                                qgriTmp2.setVisibility(View.VISIBLE);
                                qgriTmp1.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            }

            entryAnimator3.addListener(new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // mAnimatorIndex is read when this stage ends; if another call has run its
                    // setup in the meantime, the value compared is that call's.
                    if (finalI == mAnimatorIndex) {
                        if (finalCallBack != null) {
                            isAnimatorEnd = true;
                            finalCallBack.animatorEnd();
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

            // The field written here per item is the one the end listener reads, so the final
            // layout follows the last animated item: a transparent first-set title makes it true,
            // which shows card_game_list_container_second.
            if (titleText1.getAlpha() == 0) {
                isChangeContainer = true;
                beginAlpha = 0;
                endAlpha = 1;
            } else if (titleText1.getAlpha() == 1) {
                isChangeContainer = false;
                beginAlpha = 1;
                endAlpha = 0;
            }
            // Fades here last 100 ms instead of 250, so an outgoing fade for item i ends at 50*i +
            // 100 ms, well inside its 500 ms first rotation.
            final ValueAnimator preAlphaAnim1 = ValueAnimator.ofFloat(beginAlpha, endAlpha);
            preAlphaAnim1.setDuration(100);
            preAlphaAnim1.setStartDelay(startDelay);
            preAlphaAnim1.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float curValue = (float) animation.getAnimatedValue();
                    titleText1.setAlpha(curValue);
                    descText1.setAlpha(curValue);
                    componentCardLabelView11.setAlpha(curValue);
                    componentCardLabelView12.setAlpha(curValue);
                }
            });
            if (titleText2.getAlpha() == 0) {
                beginAlpha = 0;
                endAlpha = 1;
            } else if (titleText2.getAlpha() == 1) {
                beginAlpha = 1;
                endAlpha = 0;
            }
            // Same 100 ms fade for set 2's title, subtitle and both labels.
            final ValueAnimator endAlphaAnim1 = ValueAnimator.ofFloat(beginAlpha, endAlpha);
            endAlphaAnim1.setDuration(100);
            endAlphaAnim1.setStartDelay(startDelay);
            endAlphaAnim1.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float curValue = (float) animation.getAnimatedValue();
                    titleText2.setAlpha(curValue);
                    descText2.setAlpha(curValue);
                    componentCardLabelView21.setAlpha(curValue);
                    componentCardLabelView22.setAlpha(curValue);
                }
            });

            // Incoming fades are posted 200 ms after setup and then wait their own delay, so with
            // 100 ms duration item i's incoming fade ends about 300 + 50*i ms after the call.
            if (titleText1.getAlpha() == 1) {
                titleText1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        endAlphaAnim1.start();
                    }
                }, 200);
            }
            if (titleText2.getAlpha() == 1) {
                titleText1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        preAlphaAnim1.start();
                    }
                }, 200);
            }

            // Only the outgoing fade joins the item's set, so allSet waits for it but not for the
            // posted one.
            if (titleText1.getAlpha() == 1) {
                preAnimatorSet1.playTogether(preAnim1, preAlphaAnim1);
            } else {
                preAnimatorSet1.playTogether(preAnim1);
            }
            allAnim.add(preAnimatorSet1);
            if (titleText2.getAlpha() == 1) {
                preAnimatorSet2.playTogether(preAnim2, endAlphaAnim1);
            } else {
                preAnimatorSet2.playTogether(preAnim2);
            }
            allAnim.add(preAnimatorSet2);

            startDelay += 50;
        }

        // allSet ends about 50*(n-1) + 500 ms after start for n animated items, while later
        // rotation stages may still run.
        allSet.playTogether(allAnim);
        allSet.start();
        allSet.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Unlike replaceAnimator2, the field is not toggled here; it keeps whatever the
                // last animated item wrote. true hides card_game_list_container_first and shows
                // card_game_list_container_second in each child, false does the reverse, and a
                // null child stops the loop.
                if (isChangeContainer) {
                    for (int i = 0; i < mShowGameNum; i++) {
                        FrameLayout firstGameRL = (FrameLayout) mContentContainer.getChildAt(i);

                        if (null == firstGameRL) {
                            return;
                        }

                        firstGameRL.findViewById(R.id.card_game_list_container_first).setVisibility(View.GONE);
                        firstGameRL.findViewById(R.id.card_game_list_container_second).setVisibility(View.VISIBLE);
                    }
                } else {
                    for (int i = 0; i < mShowGameNum; i++) {
                        FrameLayout firstGameRL = (FrameLayout) mContentContainer.getChildAt(i);

                        if (null == firstGameRL) {
                            return;
                        }

                        firstGameRL.findViewById(R.id.card_game_list_container_first).setVisibility(View.VISIBLE);
                        firstGameRL.findViewById(R.id.card_game_list_container_second).setVisibility(View.GONE);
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
     * 设置动画状态
     */
    public void setAnimatorEnd(boolean animatorEnd) {
        // Lets a caller set the completion flag directly, for example after a call with a null
        // callback, where no listener sets it to true.
        isAnimatorEnd = animatorEnd;
    }

    /**
     * 是否动画执行结束
     */
    public boolean isAnimatorEnd() {
        // False from the start of a replace call until the chosen item's last stage ends with a
        // non-null callback, or until setAnimatorEnd changes it.
        return isAnimatorEnd;
    }

    /**
     * 设置替换容器操作
     */
    public void setChangeContainer(Boolean isChangeContainer) {
        // Also decides the starting angles of the next replace call and, in
        // replaceThreeGamesAnimator and replaceAnimator, which container or sub-layout is kept if
        // no item overwrites it during setup.
        this.isChangeContainer = isChangeContainer;
    }

    /**
     * 获取替换容器状态
     */
    public boolean getIsChangeContainer() {
        // Unboxes the field as last written: by setChangeContainer, by the per-item setup of a
        // replace call, or by replaceAnimator2's end listener.
        return isChangeContainer;
    }

}
