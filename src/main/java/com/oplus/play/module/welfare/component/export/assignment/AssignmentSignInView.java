/*
 * Shows a seven-day sign-in strip. Seven identical day cells are inflated once and laid side by
 * side, and bindSignIn then restyles each cell from a CurrentTurnSignInDto. The current day index
 * and the signed-in flag come from GoldAssignmentDataManager. Cells below the number of sign-ins
 * are drawn as checked, and the rest show their award amount, with the seventh showing a gift icon
 * until it is signed. When the caller asks for animation and the current signed day is the
 * seventh, a Lottie effect and a floating "+amount" label play, and the caller's Runnable runs
 * from the Lottie end listener.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInAwardConfigItemDto;
import com.heytap.instant.game.web.proto.signin.SignInDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.welfare.R;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtil;

import com.oplus.play.core.util.ScreenUtils;

/**
 * 任务中心：签到view
 */
public class AssignmentSignInView extends FrameLayout {

    /**
     * Holds seven holders, one per day, filled in initViews. bindSignIn indexes this array by day
     * position, so its loop is capped at 7.
     */
    private DayItemHolder[] dayItems;

    public AssignmentSignInView(Context context) {
        super(context);
        TraceWeaver.i(91433);
        initViews();
        TraceWeaver.o(91433);
    }

    public AssignmentSignInView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(91435);
        initViews();
        TraceWeaver.o(91435);
    }

    public AssignmentSignInView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(91436);
        initViews();
        TraceWeaver.o(91436);
    }

    private void initViews() {
        TraceWeaver.i(91438);
        // Turns off force-dark on Android 10 and up, so the system does not recolor the
        // backgrounds and text colors chosen in bindSignIn, which picks its own night-mode text
        // color through DensityUtil.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }

        dayItems = new DayItemHolder[7];
        // Cells are 37dp wide with a 6dp gap. Both are converted to pixels once here and reused
        // for every cell's params.
        int width = ScreenUtils.dpToPx(getResources(), 37.0f);
        int margin = ScreenUtils.dpToPx(getResources(), 6.0f);

        for (int i = 0; i < 7; i++) {
            dayItems[i] = new DayItemHolder(getContext());
            LayoutParams params = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Cells are placed by left margin inside the FrameLayout. Cell i starts at i * (width
            // + margin); for example, at one pixel per dp, cell 3 starts at 3 * (37 + 6) = 129 px.
            params.leftMargin = i * (width + margin);
            addView(dayItems[i].root, params);
            // Labels the bottom text with the 1-based day, so index 0 reads "1天".
            dayItems[i].setDay(i);
        }
        TraceWeaver.o(91438);
    }

    /**
     * 为避开动画特效的影响，Runnable方式被动通知做各种处理
     *
     * @param animate is current sign was animate
     * @param completeDone run when the day-7 animation ends
     */
    public int bindSignIn(CurrentTurnSignInDto data, boolean animate, Runnable completeDone) {
        // completeDone is only run from the day-7 Lottie end listener. With animate false, or when
        // the current signed day is not the seventh, it is never called.
        TraceWeaver.i(91442);
        List<SignInDto> signIns = data.getSignIns();
        List<SignInAwardConfigItemDto> configs = data.getAwardConfigs();
        // Without award configs nothing can be drawn, so every cell keeps what it last showed and
        // -1 is returned.
        if (configs == null) {
            TraceWeaver.o(91442);
            return -1;
        }
        // A null sign-in list counts as no sign-ins, so every cell takes the not-signed branch
        // below.
        if (signIns == null) {
            signIns = new ArrayList<>(0);
        }
        // The pair gives the current day index and whether that day is signed. index is only
        // compared with cell positions, so a value outside 0..6 marks no cell as current.
        Pair<Integer, Boolean> current = GoldAssignmentDataManager.getInstance().getCurrentSignInState(data);
        int index = current.first;
        boolean hasSignedIn = current.second;
        // Stops at the smaller of the config count and seven. Extra configs are ignored, and cells
        // beyond the config count, or with a null config, keep whatever they last showed.
        for (int i = 0; i < configs.size() && i < 7; i++) {
            SignInAwardConfigItemDto config = configs.get(i);
            if (config == null) {
                continue;
            }
            DayItemHolder holder = dayItems[i];
            // Sets the amount text on every configured cell first; the branches below decide
            // whether it is visible, and may replace it with the level label.
            holder.textTop.setText("+" + config.getAmount());
            // 签到
            if (i < signIns.size()) {
                if (index == i) {
                    // 当前天，已签到
                    holder.topLayout.setBackgroundResource(R.drawable.sign_in_item_other_bg);
                    holder.textTop.setVisibility(View.GONE);
                    holder.iconTop.setVisibility(View.VISIBLE);
                    holder.iconTop.setImageResource(R.drawable.sign_in_check_gray);

                    // Plays the effect only when the seventh cell is the current signed one and
                    // animation was requested. The check icon is made INVISIBLE rather than GONE,
                    // so it keeps its layout space while the Lottie view plays in its place.
                    if (animate && i == 6) {
                        holder.day7Animation.setVisibility(View.VISIBLE);
                        holder.iconTop.setVisibility(View.INVISIBLE);
                        holder.day7Animation.p();
                        holder.day7Animation.d(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                TraceWeaver.i(91394);
                                TraceWeaver.o(91394);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                TraceWeaver.i(91397);
                                holder.iconTop.setVisibility(View.VISIBLE);
                                holder.day7Animation.setVisibility(View.GONE);
                                completeDone.run();
                                TraceWeaver.o(91397);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                TraceWeaver.i(91399);
                                TraceWeaver.o(91399);
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                TraceWeaver.i(91402);
                                TraceWeaver.o(91402);
                            }
                        });
                        holder.day7Animation.o();
                        // The floating label repeats the day's award amount and starts the
                        // holder's prebuilt set, whose end listener hides the label again.
                        holder.addCoinNum.setText("+" + config.getAmount());
                        holder.addCoinNum.setVisibility(View.VISIBLE);
                        holder.addCoinNum.startAnimation(holder.animationSet);
                    }
                } else {
                    // 其他天，已签到
                    holder.topLayout.setBackgroundResource(R.drawable.sign_in_item_other_bg);
                    holder.iconTop.setVisibility(View.VISIBLE);
                    holder.iconTop.setImageResource(R.drawable.sign_in_check_gray);
                    holder.textTop.setVisibility(View.GONE);
                }
            } else {
                // For unsigned cells, the current one gets the highlighted background and white
                // text. The others use the plain background, with white or black text depending on
                // night mode.
                if (index == i) {
                    // 当前天，未签到
                    holder.topLayout.setBackgroundResource(R.drawable.sign_in_item_current_bg);
                    holder.iconTop.setVisibility(View.GONE);
                    holder.textTop.setVisibility(View.VISIBLE);
                    holder.textTop.setTextColor(Color.WHITE);
                    // The extra-award sequence is 1-based, so it is matched against index + 1. For
                    // example, sequence 4 targets cell 3, whose amount text is replaced by "Lv"
                    // plus the level.
                    if (data.getExtraAwardSequence() != null && index == data.getExtraAwardSequence() - 1) {
                        holder.textTop.setText("Lv" + data.getLevel());
                    }
                } else {
                    // 其他天，未签到
                    holder.topLayout.setBackgroundResource(R.drawable.sign_in_item_other_bg);
                    holder.iconTop.setVisibility(View.GONE);
                    holder.textTop.setVisibility(View.VISIBLE);
                    holder.textTop.setTextColor(DensityUtil.isNightMode(getContext()) ? Color.WHITE : Color.BLACK);
                    if (data.getExtraAwardSequence() != null && i == data.getExtraAwardSequence() - 1) {
                        holder.textTop.setText("Lv" + data.getLevel());
                    }
                }

                // The seventh unsigned cell always shows the gift icon and hides the text. This
                // overrides the visibility set by either branch above, including any level label.
                if (i == 6) {
                    // 大礼包按钮
                    holder.iconTop.setImageResource(R.drawable.sign_in_gift);
                    holder.iconTop.setVisibility(View.VISIBLE);
                    holder.textTop.setVisibility(View.GONE);
                }
            }
        }
        TraceWeaver.o(91442);
        // Returns the sign-in count only when the current day is signed. For example, with 3
        // sign-ins and hasSignedIn true it returns 3; otherwise it returns -1.
        return hasSignedIn ? signIns.size() : -1;
    }

    /**
     * Holds one inflated day cell and its child views, plus the coin-label animation set, which is
     * built once per cell and reused on every play.
     */
    private static class DayItemHolder {
        private final View root;
        private final ImageView iconTop;
        private final TextView textTop;
        private final TextView textBottom;
        private final View topLayout;
        private final LottieAnimationView day7Animation;
        private final TextView addCoinNum;
        private final AnimationSet animationSet;

        public DayItemHolder(Context context) {
            TraceWeaver.i(91408);
            // Inflated without a parent, so initViews can attach it with its own LayoutParams.
            root = LayoutInflater.from(context).inflate(R.layout.welfare_sign_in_item, null, false);
            iconTop = root.findViewById(R.id.icon_top);
            textTop = root.findViewById(R.id.text_top);
            textBottom = root.findViewById(R.id.text_bottom);
            topLayout = root.findViewById(R.id.top_layout);
            day7Animation = root.findViewById(R.id.day7_animation);
            // Each cell loads the sign_in_7.json asset, but bindSignIn plays it only in the
            // seventh cell.
            day7Animation.setAnimation("sign_in_7.json");
            addCoinNum = root.findViewById(R.id.add_coin_num);

            // Moves the label up by 78% of its own height over 767 ms, with no horizontal
            // movement.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.78f);
            translateAnimation.setDuration(767);
            // PathInterpolator exists from API 21 on. Below that, the animations keep their
            // default interpolator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                translateAnimation.setInterpolator(new PathInterpolator(0.21f, 0f, 0.35f, 1f));
            }

            // Fades in over 333 ms, then fades out over 267 ms starting at 500 ms. The label is
            // therefore fully transparent at 767 ms, the same moment the upward move ends.
            AlphaAnimation alphaIn = new AlphaAnimation(0f, 1f);
            alphaIn.setDuration(333);
            AlphaAnimation animationOut = new AlphaAnimation(1f, 0f);
            animationOut.setDuration(267);
            animationOut.setStartOffset(500);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PathInterpolator pathInterpolator = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
                alphaIn.setInterpolator(pathInterpolator);
                animationOut.setInterpolator(pathInterpolator);
            }

            // Passing false lets each child keep its own interpolator. The whole set starts 433 ms
            // after startAnimation, and fillAfter holds its final state until the end listener
            // clears it.
            animationSet = new AnimationSet(false);
            animationSet.setFillAfter(true);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaIn);
            animationSet.addAnimation(animationOut);
            animationSet.setStartOffset(433);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    TraceWeaver.i(91404);
                    TraceWeaver.o(91404);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    TraceWeaver.i(91405);
                    // Clearing the animation drops the held fillAfter state, so the label returns
                    // to its layout position. It is then hidden until the next play.
                    addCoinNum.clearAnimation();
                    addCoinNum.setVisibility(View.GONE);
                    TraceWeaver.o(91405);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    TraceWeaver.i(91406);
                    TraceWeaver.o(91406);
                }
            });
            TraceWeaver.o(91408);
        }

        public void setDay(int i) {
            TraceWeaver.i(91413);
            // A day outside the accepted range leaves the bottom text unchanged.
            if (i < 0 || i > 7) {
                TraceWeaver.o(91413);
                return;
            }
            textBottom.setText((i + 1) + "天");
            TraceWeaver.o(91413);
        }
    }
}
