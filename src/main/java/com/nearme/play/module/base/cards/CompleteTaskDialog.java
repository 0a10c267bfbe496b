/*
 * Shows a centered popup that cannot be cancelled, announces a finished task and lists up to two
 * rewards, sized to the reward count. onCreate builds the view through initView, then reports an
 * exposure event. Each of the two buttons reports a click with its own label and then closes the
 * dialog. The message text fades in while growing, and the Lottie view is reconfigured once from
 * its end listener with an infinite repeat count. The firstPlay flag is the only mutable state
 * shared between that listener and the rest of the class.
 */
package com.nearme.play.module.base.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.common.stat.StatPageManager;
import com.oplus.play.standalone.stat.constant.StatConstant;
import app.stat2.StatContext;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.window.QgAlertDialog;

import ff.TaskReward;

import java.util.List;

import ln.WindowPriorityHelper;

import util.DensityUtil;

import vf.PageRouter;

import yf.LinkOpener;

/**
 * 任务完成弹窗
 */
public class CompleteTaskDialog extends QgAlertDialog {

    private final Context context;
    private final String message;
    private final List<TaskReward> rewards;
    private final String jumpUrl;
    /**
     * Asset name handed to the Lottie view in initView, which loads the animation from the app
     * assets by that name.
     */
    private final String animationFileName = "card_task_gold_dialog.json";
    /**
     * Starts true so the end listener reconfigures and restarts the animation only once; after it
     * flips to false, later end callbacks do nothing.
     */
    private  boolean firstPlay = true;

    public CompleteTaskDialog(Context context, String message, List<TaskReward> rewards, String messageJson) {
        super(context);
        this.context = context;
        this.message = message;
        this.rewards = rewards;
        // The fourth argument is kept as the link target, which the sure button treats as either
        // an http link or a page route.
        this.jumpUrl = messageJson;
        // A priority helper set to 9 is handed to the base dialog when the dialog is constructed.
        WindowPriorityHelper w = new WindowPriorityHelper();
        w.setPriority(9);
        setPriorityWindowHelper(w);
    }

    @SuppressLint("NewApi")
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.complete_task_dialog, null);
        setContentView(view);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setGravity(Gravity.CENTER);
        }
        QgTextView taskName1 = view.findViewById(R.id.tv_task_name_1);
        QgTextView taskCount1 = view.findViewById(R.id.tv_task_count_1);
        QgTextView taskName2 = view.findViewById(R.id.tv_task_name_2);
        QgTextView taskCount2 = view.findViewById(R.id.tv_task_count_2);
        QgTextView taskMessage = view.findViewById(R.id.tv_task_message);
        QgTextView cancle = view.findViewById(R.id.cancle);
        QgTextView sure = view.findViewById(R.id.sure);
        LottieAnimationView animationView = view.findViewById(R.id.lottie_animation_view);
        RelativeLayout detailLayout = view.findViewById(R.id.rl_detail);
        LinearLayout taskLayout2 = view.findViewById(R.id.ll_task_2);

        // An empty or null message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) taskMessage.setText(message);
        if (rewards != null && rewards.size() > 0) {
            RelativeLayout.LayoutParams detailParams = (RelativeLayout.LayoutParams) detailLayout.getLayoutParams();
            // One reward hides the second row and uses a 320 by 345 dp box, while two rewards show
            // both rows in a 320 by 372 dp box, 27 dp taller. With three or more rewards neither
            // branch runs, so no reward text is set and the params are written back unchanged.
            if (rewards.size() == 1) {
                taskLayout2.setVisibility(View.GONE);
                taskName1.setText(rewards.get(0).getName());
                taskCount1.setText(String.valueOf(rewards.get(0).getCount()));
                detailParams.width = DensityUtil.dpToPx(context.getResources(), 320f);
                detailParams.height = DensityUtil.dpToPx(context.getResources(), 345f);
            } else if (rewards.size() == 2) {
                taskLayout2.setVisibility(View.VISIBLE);
                taskName1.setText(rewards.get(0).getName());
                taskCount1.setText(String.valueOf(rewards.get(0).getCount()));
                taskName2.setText(rewards.get(1).getName());
                taskCount2.setText(String.valueOf(rewards.get(1).getCount()));
                detailParams.width = DensityUtil.dpToPx(context.getResources(), 320f);
                detailParams.height = DensityUtil.dpToPx(context.getResources(), 372f);
            }
            detailLayout.setLayoutParams(detailParams);
        }
        animationView.setAnimation(animationFileName);

        // Text size runs from 15.6 to 26 while alpha runs from 0 to 1, both over 500 ms on the
        // same curve, so at any frame the message is as far through its growth as through its
        // fade.
        ValueAnimator messageTextSizeAnimator = ValueAnimator.ofFloat(15.6f, 26f);
        messageTextSizeAnimator.addUpdateListener(animation -> updateTextSize(taskMessage, animation));
        messageTextSizeAnimator.setInterpolator(new PathInterpolator(0.3F, 0.0F, 0.2F, 1.0F));

        ValueAnimator messageAlphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        messageAlphaAnimator.addUpdateListener(animation -> updateAlpha(taskMessage, animation));
        messageAlphaAnimator.setInterpolator(new PathInterpolator(0.3F, 0.0F, 0.2F, 1.0F));

        // Both animators start here, inside onCreate, so the effect plays as the dialog's content
        // is first built.
        messageAlphaAnimator.setDuration(500).start();
        messageTextSizeAnimator.setDuration(500).start();

        animationView.o();
        animationView.d(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the intro plays once, loop frames 61-121 indefinitely
                if (firstPlay){
                    firstPlay = false;
                    animationView.u(61,121);
                    animationView.setRepeatCount(ValueAnimator.INFINITE);
                    animationView.o();
                }

            }

        });


        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before dismissal, labelled "know" for this button.
                reportClick("know");
                animationView.g();
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty jumpUrl leads to navigation, the "go" report and dismissal;
                // otherwise the click changes nothing.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    if (isHttpUrl(jumpUrl)) {
                        LinkOpener.openLink(context, jumpUrl, "");
                    } else {
                        // Non-http targets go through PageRouter with the application instance
                        // rather than the dialog's context.
                        PageRouter.jump(App.getInstance(), jumpUrl, "");
                    }
                    reportClick("go");
                    animationView.g();
                    dismiss();
                }

            }
        });
    }

    /**
     * Sends a click event carrying the same module, page, experiment and popup fields as the
     * exposure in onCreate, plus the button type and the given label.
     */
    private void reportClick(String relateDesc) {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("mod_id", StatPageManager.getInstance().getModuleId())
                .add("page_id", StatPageManager.getInstance().getPageId())
                .add("experiment_id", StatPageManager.getInstance().getExperimentId(StatPageManager.getInstance().getPageId()))
                .add("cont_type", "popup")
                .add("cont_desc", "mission_success")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", relateDesc)
                .send();
    }

    private boolean isHttpUrl(String url) {
        String sub = url.substring(0, Math.min(5, url.length()));
        return sub.contains("http");
    }

    /**
     * Called on each frame of the size animator; the cast holds because that animator was built
     * with ofFloat.
     */
    private static void updateTextSize(QgTextView textView, ValueAnimator animation) {
        float size = (float) animation.getAnimatedValue();
        textView.setTextSize(size);
    }

    private static void updateAlpha(QgTextView textView, ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        textView.setAlpha(alpha);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // With cancelling disabled, back presses and touches outside the dialog do not close it.
        setCancelable(false);

        // Exposure is sent on each onCreate, after initView, without the rela_cont fields used by
        // the click reports.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatContext.getDefaultType(true))
                .add("mod_id", StatPageManager.getInstance().getModuleId())
                .add("page_id", StatPageManager.getInstance().getPageId())
                .add("experiment_id", StatPageManager.getInstance().getExperimentId(StatPageManager.getInstance().getPageId()))
                .add("cont_type", "popup")
                .add("cont_desc", "mission_success")
                .send();
    }
}
