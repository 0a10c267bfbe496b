/*
 * Shows a full-screen mask image passed in through intent extras, with a close button and a
 * tappable picture. initContent creates the ItemHolder, stores a weak static reference to this
 * activity and runs initView, which reads the extras, binds the views, sets the shrink pivot and
 * loads the image. Taps and the back key share a one-second rapid-click guard, then either play
 * the exit animation or open the link page, and each of these outcomes sends a click stat event.
 * finish calls register on the ItemHolder, and beReplaced closes whichever instance is stored
 * statically.
 */
package com.nearme.play.module.others.mask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.stat2.StatAgent;
import app.stat2.StatContext;

import app.state3.AppState;

import app.pool.ItemHolder;
import app.pool.Replaceable;

import app.navigation.TransferUtil;

import app.image.ColorImageLoader;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import dialog.StatusBarUtil;

import java.lang.ref.WeakReference;

import logging.Logger2;

import pagestat.PageStatInfo;

public class MaskActivity extends BaseStatActivity implements View.OnClickListener, Replaceable {
    /**
     * Held weakly so the static field does not keep a finished activity reachable; set in
     * initContent and read by finishActiveInstance.
     */
    private static WeakReference<MaskActivity> activeInstance;
    private ViewGroup rootView;
    String maskPicUrl;
    RoundedImageView maskPicView;
    View maskBackground;
    View maskContainer;
    String maskLinkUrl;
    private int maskId;
    QgImageView closeButton;
    String iconUrl;
    private ItemHolder priorityHelper;
    private String pageId;
    private String modId;
    /**
     * Starts at construction time, so taps within the first second after the activity is created
     * are rejected by isRapidClick.
     */
    private long lastClickTime;

    public MaskActivity() {
        TraceWeaver.i(123047);
        this.modId = null;
        this.pageId = null;
        this.lastClickTime = System.currentTimeMillis();
        TraceWeaver.o(123047);
    }

    /**
     * Finishes whichever instance last stored itself through setActiveInstance; does nothing if
     * none was stored or it has been collected.
     */
    public static void finishActiveInstance() {
        TraceWeaver.i(123089);
        if (activeInstance != null && activeInstance.get() != null) {
            activeInstance.get().finish();
        }
        TraceWeaver.o(123089);
    }

    /**
     * Both scale animators shrink the container from full size to 3% around the pivot set in
     * initView over 333 ms, while the close button and background fade out in 167 ms;
     * play(...).with(...) starts both groups together, so the listener's end callback fires after
     * the longer 333 ms group.
     */
    private AnimatorSet createExitAnimator(AnimatorListenerAdapter adapter) {
        TraceWeaver.i(123072);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.maskContainer, "scaleX", 1.0F, 0.03F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.maskContainer, "scaleY", 1.0F, 0.03F);
        AnimatorSet scaleAnimation = new AnimatorSet();
        scaleAnimation.setDuration(333L);
        scaleAnimation.playTogether(new Animator[]{scaleX, scaleY});
        ObjectAnimator closeButtonAnimation = ObjectAnimator.ofFloat(this.closeButton, "alpha", 1.0F, 0.0F);
        ObjectAnimator backgroundAnimation = ObjectAnimator.ofFloat(this.maskBackground, "alpha", 1.0F, 0.0F);
        AnimatorSet buttonAnimation = new AnimatorSet();
        buttonAnimation.setDuration(167L);
        buttonAnimation.playTogether(new Animator[]{closeButtonAnimation, backgroundAnimation});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleAnimation).with(buttonAnimation);
        animatorSet.addListener(adapter);
        TraceWeaver.o(123072);
        return animatorSet;
    }

    private void initView() {
        TraceWeaver.i(123059);
        try {
            this.iconUrl = this.getIntent().getStringExtra("iconUrl");
            this.maskPicUrl = this.getIntent().getStringExtra("maskPicUrl");
            this.maskLinkUrl = this.getIntent().getStringExtra("maskLinkUrl");
            // -1 is kept when the intent has no maskId, and the stat events then report it as
            // cont_id.
            this.maskId = this.getIntent().getIntExtra("maskId", -1);
            this.modId = this.getIntent().getStringExtra("modId");
            this.pageId = this.getIntent().getStringExtra("pageId");
            this.rootView = (ViewGroup) this.findViewById(R.id.root);
            this.maskContainer = this.findViewById(2131297800);
            this.maskPicView = (RoundedImageView) this.findViewById(2131297801);
            this.closeButton = (QgImageView) this.findViewById(2131297799);
            this.maskBackground = this.findViewById(2131297797);
            // The pivot sits 36 dp left of the right screen edge and 12 dp below the status bar,
            // so the exit animation shrinks toward that point; for example a 1080 px wide screen
            // at density 3 gives pivotX 1080 - 108 = 972 px.
            this.maskContainer.setPivotX(ScreenUtils.getScreenWidth(this) - ScreenUtils.resourcesDpToPx(this.getResources(), 36.0F));
            this.maskContainer.setPivotY(StatusBarUtil.getStatusBarHeight(this) + ScreenUtils.resourcesDpToPx(this.getResources(), 12.0F));
            this.maskPicView.setOnClickListener(this);
            this.closeButton.setOnClickListener(this);
            this.loadMaskPicture();
        } catch (Exception e) {
            Logger2.error("game_mask", " initView exception   = " + e);
            this.finish();
        }
        TraceWeaver.o(123059);
    }

    /**
     * Returns true when under 1000 ms have passed since the last accepted tap, and a rejected tap
     * leaves lastClickTime unchanged. Example: a tap accepted at 5000 ms, a tap at 5600 is
     * rejected, and a tap at 6100 is accepted and becomes the new reference.
     */
    private boolean isRapidClick() {
        TraceWeaver.i(123094);
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastClickTime < 1000L) {
            Logger2.error("game_mask", "不要连续点击");
            TraceWeaver.o(123094);
            return true;
        } else {
            this.lastClickTime = currentTime;
            TraceWeaver.o(123094);
            return false;
        }
    }

    private void reportClickStat(String relaContType, String relaContDesc) {
        TraceWeaver.i(123121);
        StatAgent statAgent = StatContext.getInstance().createEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK, StatContext.getDefaultType(true));
        statAgent.add("mod_id", "2022").add("page_id", "5110").add("cont_type", "mask").add("cont_desc", "new_user_task").add("cont_id", String.valueOf(this.maskId)).add("rela_cont_type", relaContType);
        // Only the close description is attached; the picture path passes "open", which sends the
        // event without rela_cont_desc.
        if ("close".equals(relaContDesc)) {
            statAgent.add("rela_cont_desc", relaContDesc);
        }

        statAgent.send();
        TraceWeaver.o(123121);
    }

    /**
     * When AppState is not enabled the activity closes at once with a fade transition; otherwise
     * the animation plays first and AppState.start runs in its end callback before the activity
     * finishes.
     */
    private void exitWithAnimation() {
        TraceWeaver.i(123103);
        if (!AppState.getInstance().isEnabled()) {
            this.finish();
            this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            this.createExitAnimator(new AnimatorListenerAdapter() {
                {
                    TraceWeaver.i(123014);
                    TraceWeaver.o(123014);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    TraceWeaver.i(123018);
                    super.onAnimationStart(animation);
                    Logger2.debug("game_mask", "getMaskPicAnimator animation start");
                    TraceWeaver.o(123018);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    TraceWeaver.i(123022);
                    super.onAnimationEnd(animation);
                    Logger2.debug("game_mask", "getMaskPicAnimator animation end");
                    // Hides the shrunken container before finish so it is not drawn during the
                    // fade-out transition.
                    MaskActivity.this.maskContainer.setVisibility(View.INVISIBLE);
                    AppState.getInstance().start();
                    MaskActivity.this.finish();
                    MaskActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    TraceWeaver.o(123022);
                }
            }).start();
        }
        TraceWeaver.o(123103);
    }

    public static void setActiveInstance(WeakReference<MaskActivity> instance) {
        TraceWeaver.i(123182);
        activeInstance = instance;
        TraceWeaver.o(123182);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(123052);
        // Created before setContentView because finish and getPriority read it; if remove returns
        // false, finish is requested but the rest of setup below still runs.
        this.priorityHelper = new ItemHolder(8);
        if (!this.priorityHelper.remove(this)) {
            this.finish();
        }
        this.setContentView(2131492939);
        // Stores this activity so a later finishActiveInstance, including one from beReplaced, can
        // close it.
        setActiveInstance(new WeakReference<>(this));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        this.initView();
        TraceWeaver.o(123052);
    }

    private void loadMaskPicture() {
        TraceWeaver.i(123079);
        ColorImageLoader.displayWithColorPlaceholder(maskPicView, maskPicUrl);
        TraceWeaver.o(123079);
    }

    @Override
    public int getHashCode() {
        TraceWeaver.i(123172);
        // Prefers the hashcode extra from the starting intent, falling back to this object's own
        // hashCode when the extra is absent.
        int hashcode = this.getIntent().getIntExtra("hashcode", this.hashCode());
        TraceWeaver.o(123172);
        return hashcode;
    }

    @Override
    public void beReplaced() {
        TraceWeaver.i(123161);
        // Closes the instance held in activeInstance, which initContent set to this activity.
        finishActiveInstance();
        TraceWeaver.o(123161);
    }

    @Override
    public int getPriority() {
        TraceWeaver.i(123165);
        // Read from the ItemHolder created in initContent, so this relies on initContent having
        // run first.
        int priority = this.priorityHelper.getRawHashCode();
        TraceWeaver.o(123165);
        return priority;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public void finish() {
        TraceWeaver.i(123176);
        super.finish();
        // Null only when finish runs before initContent has created the holder; on every later
        // path, including the initView exception path, register follows super.finish.
        if (this.priorityHelper != null) {
            this.priorityHelper.register(this);
        }
        TraceWeaver.o(123176);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(123110);
        int viewId = v.getId();
        // A rejected rapid tap does nothing at all; an accepted one updates lastClickTime even if
        // the picture path later stops for lack of network.
        if (!this.isRapidClick()) {
            if (viewId == 2131297799) {
                this.exitWithAnimation();
                this.reportClickStat("button", "close");
            } else if (viewId == 2131297801) {
                // Without a network only the no-internet tip string id is saved; the mask stays
                // open and no click stat is sent.
                if (!NetworkStateManager.isNetworkAvailable(this)) {
                    PreferenceHelper.saveInt(R.string.common_tips_no_internet);
                    TraceWeaver.o(123110);
                    return;
                }

                // AppState is stopped before leaving for the link page, whereas the animated close
                // path restarts it in the animation end callback.
                AppState.getInstance().stop();
                TransferUtil.openH5PageSimple(this, maskLinkUrl, "");
                this.finish();
                this.reportClickStat("picture", "open");
            }
        }
        TraceWeaver.o(123110);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(123150);
        super.onDestroy();
        // Clears the child views and drops this activity's reference to the root view.
        if (this.rootView != null) {
            this.rootView.removeAllViews();
            this.rootView = null;
        }
        TraceWeaver.o(123150);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceWeaver.i(123141);
        // Every key other than back keeps its default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            boolean handled = super.onKeyDown(keyCode, event);
            TraceWeaver.o(123141);
            return handled;
        } else {
            Logger2.debug("game_mask", "onBackPressed");
            // Back is always consumed, so the default back handling never finishes the activity
            // directly; a rapid repeat is swallowed without animation or stat.
            if (this.isRapidClick()) {
                TraceWeaver.o(123141);
                return true;
            } else {
                this.exitWithAnimation();
                this.reportClickStat("button", "close");
                TraceWeaver.o(123141);
                return true;
            }
        }
    }

    @Override
    public void onShow() {
        TraceWeaver.i(123154);
        Logger2.debug("game_mask", "onShow");
        // The exposure event carries the same mod, page, content type, description and id fields
        // as the click event, but no rela_cont fields.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.OVERSEA_RES_EXPOSE, StatContext.getDefaultType(true)).add("mod_id", "2022").add("page_id", "5110").add("cont_type", "mask").add("cont_desc", "new_user_task").add("cont_id", String.valueOf(this.maskId)).send();
        TraceWeaver.o(123154);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(123135);
        TraceWeaver.o(123135);
        // No page stat info is supplied for this activity.
        return null;
    }
}
