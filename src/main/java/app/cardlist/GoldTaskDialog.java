/*
 * Shows a non-cancelable, centered popup for a completed mission with a headline, one or two
 * reward rows, a Lottie animation and two buttons. onCreate builds the view in setupContent and
 * then sends an exposure event; each button sends a click event through reportButtonClick before
 * dismissing. The headline grows and fades in over 500 ms, while the Lottie file plays once in
 * full and then loops a frame range. As a Replaceable, the dialog appears from onShow only when
 * dialogHelper.remove(this) returns true; dismiss registers it with dialogHelper, and beReplaced
 * closes it without that registration.
 */
package app.cardlist;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.navigation.TransferUtil;
import app.pool.ItemHolder;
import app.pool.Replaceable;
import app.stat2.StatCache;
import app.stat2.StatContext;
import app.usertag.TagRecord;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.app.App;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.List;

import ui.popup.ContextUtil;

public class GoldTaskDialog extends AlertDialog implements Replaceable {

    /**
     * Asset name of the Lottie animation, passed to setAnimation in setupContent.
     */
    private final String animationFile = "card_task_gold_dialog.json";
    /**
     * Context given to the constructor, used to inflate the layout, read dimension resources and
     * open web pages; the routed jump uses the application object instead.
     */
    private final Context hostContext;
    private final String headline;
    private final List<TagRecord> rewards;
    private final String jumpUrl;
    /**
     * A fresh ItemHolder per dialog; the results of its remove, register and resolveHashCode calls
     * drive onShow, dismiss and getHashCode.
     */
    private final ItemHolder dialogHelper;
    /**
     * True until the first full Lottie play ends; the end listener clears it so the switch to the
     * looping frame range happens once.
     */
    private boolean animationPending = true;


    public GoldTaskDialog(Context context,
                           String headline,
                           List<TagRecord> rewards,
                           String jumpUrl) {
        super(context);
        hostContext = context;
        this.headline = headline;
        this.rewards = rewards;
        this.jumpUrl = jumpUrl;
        dialogHelper = new ItemHolder();
    }

    /**
     * Reads module, page and the experiment id for the current page from StatCache at click time;
     * buttonDesc is "know" or "go" from the two button listeners.
     */
    private void reportButtonClick(String buttonDesc) {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("mod_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .add("experiment_id", StatCache.getInstance().getExperimentId(StatCache.getInstance().getPage()))
                .add("cont_type", "popup")
                .add("cont_desc", "mission_success")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", buttonDesc)
                .send();
    }

    @SuppressLint("NewApi")
    private void setupContent() {
        final View layout = LayoutInflater.from(hostContext).inflate(R.layout.dialog_gold_task, null);
        setContentView(layout);
        // Makes the window background transparent and centers the window; the null check skips
        // this styling when there is no window.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setGravity(Gravity.CENTER);
        }

        final TextView title1 = layout.findViewById(R.id.first_title);
        final TextView count1 = layout.findViewById(R.id.first_count);
        final TextView title2 = layout.findViewById(R.id.second_title);
        final TextView count2 = layout.findViewById(R.id.second_count);
        final QgTextView headlineView = layout.findViewById(R.id.encourage);
        final TextView knowView = layout.findViewById(R.id.know_btn);
        final TextView goView = layout.findViewById(R.id.go_btn);
        final LottieAnimationView animationView = layout.findViewById(R.id.animation_view);
        final RelativeLayout baseView = layout.findViewById(R.id.title_base_view);
        final LinearLayout secondView = layout.findViewById(R.id.second_child_view);

        // A null or empty headline keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(headline)) {
            headlineView.setText(headline);
        }

        Resources resources;
        int width, height;
        // Only lists of size 1 or 2 set texts and size. One reward hides the second row and sizes
        // the base view to 320 x 345 dp; two rewards show that row at 320 x 372 dp. A null or
        // empty list leaves the layout alone, and with three or more rewards the texts stay as
        // laid out and the params are set back unchanged.
        if (rewards != null && rewards.size() > 0) {
            RelativeLayout.LayoutParams baseParam = (RelativeLayout.LayoutParams) baseView.getLayoutParams();
            if (rewards.size() == 1) {
                secondView.setVisibility(View.GONE);
                title1.setText(rewards.get(0).getTitle());
                // The count shown for a reward is its getStatus value turned into text with
                // String.valueOf.
                count1.setText(String.valueOf(rewards.get(0).getStatus()));
                resources = hostContext.getResources();
                width = ScreenUtils.resourcesDpToPx(resources, 320);
                baseParam.width = width;
                resources = hostContext.getResources();
                height = ScreenUtils.resourcesDpToPx(resources, 345);
                baseParam.height = height;
            } else if (rewards.size() == 2) {
                secondView.setVisibility(View.VISIBLE);
                title1.setText(rewards.get(0).getTitle());
                count1.setText(String.valueOf(rewards.get(0).getStatus()));
                title2.setText(rewards.get(1).getTitle());
                count2.setText(String.valueOf(rewards.get(1).getStatus()));
                resources = hostContext.getResources();
                width = ScreenUtils.resourcesDpToPx(resources, 320);
                baseParam.width = width;
                resources = hostContext.getResources();
                height = ScreenUtils.resourcesDpToPx(resources, 372);
                baseParam.height = height;
            }
            baseView.setLayoutParams(baseParam);
        }

        animationView.setAnimation(animationFile);
        // The headline's text size runs from 15.6 to 26.0 while its alpha runs from 0 to 1, both
        // over 500 ms with the same cubic path interpolator, so the headline grows and fades in
        // together.
        final ValueAnimator fontSizeAnimator = ValueAnimator.ofFloat(15.6f, 26.0f);
        fontSizeAnimator.addUpdateListener(animation -> updateTextSize(headlineView, animation));
        fontSizeAnimator.setInterpolator(new PathInterpolator(0.3f, 0, 0.2f, 1));
        final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);
        alphaAnimator.addUpdateListener(animation -> updateAlpha(headlineView, animation));
        alphaAnimator.setInterpolator(new PathInterpolator(0.3f, 0, 0.2f, 1));

        alphaAnimator.setDuration(500).start();
        fontSizeAnimator.setDuration(500).start();

        animationView.playAnimation();
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the first complete play, playback is limited to frames 61 to 121 and
                // repeats without end; clearing the flag first keeps any later end callback from
                // restarting it.
                if (animationPending) {
                    animationPending = false;
                    animationView.setMinAndMaxFrame(61, 121);
                    animationView.setRepeatCount(ValueAnimator.INFINITE);
                    animationView.playAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportButtonClick("know");
                // The looping range set in onAnimationEnd never ends on its own, so it is
                // cancelled before the dialog closes.
                animationView.cancelAnimation();
                GoldTaskDialog.this.dismiss();
            }
        });
        goView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty jumpUrl the tap does nothing: no jump, no event and no dismiss.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    if (isHttpUrl(jumpUrl)) {
                        // Strings that isHttpUrl accepts open as an H5 page with the host context;
                        // every other jumpUrl goes through JumpRouter with the application object.
                        TransferUtil.openH5PageSimple(hostContext, jumpUrl, "");
                    } else {
                        JumpRouter.jumpWithTraceId(App.getSharedApp(), jumpUrl, "");
                    }
                    reportButtonClick("go");
                    animationView.cancelAnimation();
                    GoldTaskDialog.this.dismiss();
                }
            }
        });
    }

    // 判断是否是网页链接
    private boolean isHttpUrl(String jumpUrl) {
        // Any string whose first five characters contain "http" counts, so both "http:" and
        // "https" match. A jumpUrl shorter than five characters is checked whole.
        return jumpUrl.substring(0, Math.min(5, jumpUrl.length())).contains("http");
    }

    /**
     * Animator callback: the animated float from ofFloat becomes the headline's text size on each
     * frame; updateAlpha below does the same for alpha.
     */
    private static void updateTextSize(QgTextView textView, ValueAnimator animation) {
        float currentValue = (float) animation.getAnimatedValue();
        textView.setTextSize(currentValue);
    }

    private static void updateAlpha(QgTextView textView, ValueAnimator animation) {
        float currentValue = (float) animation.getAnimatedValue();
        textView.setAlpha(currentValue);
    }

    @Override
    public void beReplaced() {
        // Calls super.dismiss directly, skipping this class's dismiss, so a replaced dialog is not
        // registered with dialogHelper; nothing happens if the context is no longer alive.
        if (ContextUtil.isContextAlive(getContext())) {
            super.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The window closes only while the context is alive, but the dialog is registered with
        // dialogHelper in either case.
        if (ContextUtil.isContextAlive(getContext())) {
            super.dismiss();
        }
        dialogHelper.register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent();
        // Set after the content is built, so the back key and outside taps do not close the
        // dialog; only the know button, or the go button with a non-empty jumpUrl, closes it.
        setCancelable(false);
        // Exposure event with the same module, page and experiment fields as the click event, but
        // without the button fields.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatContext.getDefaultType(true))
                .add("mod_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .add("experiment_id", StatCache.getInstance().getExperimentId(StatCache.getInstance().getPage()))
                .add("cont_type", "popup")
                .add("cont_desc", "mission_success")
                .send();
    }

    @Override
    public void onShow() {
        // dialogHelper.remove(this) runs first and is called even when the context is dead;
        // super.show runs only when it returns true and the context is alive.
        if (dialogHelper.remove(this) && ContextUtil.isContextAlive(getContext())) {
            super.show();
        }
    }

    @Override
    public int getHashCode() {
        // The hash code reported to Replaceable comes from dialogHelper, not from Object.hashCode.
        return dialogHelper.resolveHashCode();
    }

    @Override
    public int getPriority() {
        // Fixed priority of 5 reported through Replaceable.
        return 5;
    }
}
