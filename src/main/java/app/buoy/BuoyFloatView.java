/*
 * Shows a floating promo image whose content comes from a BuoyConfigRsp passed to update and whose
 * state comes from handleAction. update sets up the close button and loads the picture, and the
 * load callback lets FloatTagManager's current tag decide visibility. update and handleAction both
 * go through scheduleToggle, which posts showBuoy or hideBuoy on ThreadUtils. Those runnables set
 * isShowing, slide the view vertically and, on show, report an exposure. A click on the icon opens
 * the config's jump URL with tracking parameters added, and a click on the close view hides the
 * buoy and notifies the listener.
 */
package app.buoy;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import app.account.LoginHelper;
import app.account.UserSession;
import app.glide.ImageLoadingListener;
import app.image.ColorImageLoader;
import app.instance.ServiceHolder;
import app.stat2.StatCache;
import buoy.AbstractBuoyView;
import buoy.BuoyDisplayPolicy;
import buoy.BuoyState;
import buoy.BuoyStatReporter;
import buoy.FloatTagManager;

import com.heytap.game.instant.platform.proto.common.BuoyConfigRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.SellModeUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import id.StringRes;
import logging.Logger2;

public class BuoyFloatView extends AbstractBuoyView {
    /**
     * 94dp converted to pixels. Added to translationDistance, it gives the hidden offset; for
     * example, at 2x density that is 180 + 188 = 368 px.
     */
    private float expandedOffset;
    /**
     * The last animator started by animateTranslation. Each run replaces it, and it is null until
     * the first run.
     */
    private ObjectAnimator slideAnimator;
    private float translationDistance;
    private static final String TAG;
    View buoyView;
    ImageView iconView;
    View closeView;
    /**
     * Set by the posted runnables when a slide starts, not when the animation ends. update reads
     * it so that it does not queue a second show.
     */
    private boolean isShowing;
    private BuoyConfigRsp config;
    /**
     * The last state passed to handleAction: 0 allows showing and any other value hides. It starts
     * at 0, so the first update queues a show.
     */
    private int visibilityState;
    /**
     * Kept as fields so that scheduleToggle can cancel these same instances with removeCallbacks.
     */
    private final Runnable showRunnable;
    private final Runnable hideRunnable;

    static {
        TraceWeaver.i(104707);
        TAG = BuoyFloatView.class.getSimpleName();
        TraceWeaver.o(104707);
    }

    /**
     * With a null view nothing else is set up: the icon and close views stay null and get no
     * listeners. Otherwise both views become click targets handled by onClick, and the buoy starts
     * GONE until an image load settles its visibility.
     */
    public BuoyFloatView(View view, ImageView imageView, View closeView) {
        TraceWeaver.i(104635);
        this.translationDistance = 0.0f;
        this.expandedOffset = 0.0f;
        this.slideAnimator = null;
        this.config = null;
        this.iconView = null;
        this.closeView = null;
        this.isShowing = false;
        this.visibilityState = 0;
        this.showRunnable = () -> showBuoy();
        this.hideRunnable = () -> hideBuoy();
        this.buoyView = view;
        if (view != null) {
            this.iconView = imageView;
            imageView.setOnClickListener(this);
            this.closeView = closeView;
            closeView.setOnClickListener(this);
            view.setVisibility(View.GONE);
            this.translationDistance = ScreenUtils.resourcesDpToPx(view.getResources(), 90.0f);
            this.expandedOffset = ScreenUtils.resourcesDpToPx(view.getResources(), 94.0f);
        }
        TraceWeaver.o(104635);
    }

    /**
     * Reports an exposure on every show, even when animateTranslation skips the slide. It reads
     * config, which update sets before any show is queued or the view is made visible.
     */
    private void showBuoy() {
        this.isShowing = true;
        animateTranslation(true);
        BuoyStatReporter buoyStatReporter = BuoyStatReporter.INSTANCE;
        Long m_contentId = this.config.getBuoyContentId();
        FloatTagManager floatTagManager = FloatTagManager.INSTANCE;
        buoyStatReporter.reportVideoExposure(m_contentId, floatTagManager.getTraceId(), this.config.getDeliveryId(), this.config.getBuoyContentIdV2());
    }

    private void hideBuoy() {
        this.isShowing = false;
        animateTranslation(false);
    }

    /**
     * Slides in from the hidden offset to 0 when slideIn is true, and out from 0 to the hidden offset
     * otherwise. Nothing happens unless the view sits exactly at the start point, so a repeat
     * request in the same direction is ignored.
     */
    private void animateTranslation(boolean slideIn) {
        TraceWeaver.i(104679);
        float from;
        float to;
        if (slideIn) {
            // The hidden offset is 90dp + 94dp in pixels. Slide-in starts only from exactly that
            // value, which a finished slide-out leaves behind. A position in the middle of an
            // animation fails the exact comparison, so requests made during a running slide are
            // dropped.
            from = this.translationDistance + this.expandedOffset;
            if (this.buoyView.getTranslationY() != from) {
                TraceWeaver.o(104679);
                return;
            }
            ObjectAnimator slideAnimator = this.slideAnimator;
            if (slideAnimator != null) {
                slideAnimator.setStartDelay(200L);
            }
            to = 0.0f;
        } else if (this.buoyView.getTranslationY() != 0.0f) {
            TraceWeaver.o(104679);
            return;
        } else {
            to = this.translationDistance + this.expandedOffset;
            from = 0.0f;
        }
        // Each slide takes 400 ms and follows a cubic Bezier ease curve.
        this.slideAnimator = ObjectAnimator.ofFloat(this.buoyView, "translationY", from, to);
        this.slideAnimator.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.2f, 1.0f));
        this.slideAnimator.setDuration(400L);
        this.slideAnimator.start();
        TraceWeaver.o(104679);
    }

    private void scheduleToggle(boolean show) {
        TraceWeaver.i(104668);
        if (this.buoyView == null) {
            TraceWeaver.o(104668);
        } else {
            // Show waits 500 ms and hide is posted with no delay. Both pending runnables are
            // cancelled first, so only the latest request runs; for example, a hide within 500 ms
            // of a show cancels that show.
            long delay = show ? 500 : 0;
            Runnable runnable = show ? this.showRunnable : this.hideRunnable;
            ThreadUtils.removeCallbacks(this.showRunnable);
            ThreadUtils.removeCallbacks(this.hideRunnable);
            ThreadUtils.postDelayed(runnable, delay);
            TraceWeaver.o(104668);
        }
    }

    @Override
    public void handleAction(int visibilityState) {
        TraceWeaver.i(104639);
        View buoyView = this.buoyView;
        // Ignored while the buoy is not VISIBLE, and visibilityState is not recorded in that case
        // either.
        if (buoyView != null && buoyView.getVisibility() == View.VISIBLE) {
            this.visibilityState = visibilityState;
            scheduleToggle(visibilityState == 0);
        }
        TraceWeaver.o(104639);
    }

    @Override
    public void update(Object data) {
        TraceWeaver.i(104690);
        BuoyConfigRsp buoyConfigRsp = (BuoyConfigRsp) data;
        // Null data or sell mode hides the buoy and keeps the previous config.
        if (buoyConfigRsp == null || SellModeUtils.INSTANCE.isSellMode(BaseApp.getSharedBaseApp())) {
            this.buoyView.setVisibility(View.GONE);
            TraceWeaver.o(104690);
            return;
        }
        this.config = buoyConfigRsp;
        // An enableClose value of 1 shows the close button, and any other value hides it.
        this.closeView.setVisibility(buoyConfigRsp.getEnableClose() == 1 ? View.VISIBLE : View.GONE);

        Logger2.debug(TAG, "picUrl=" + buoyConfigRsp.getPicUrl());
        ColorImageLoader.displayImageWithListener(this.iconView, buoyConfigRsp.getPicUrl(), 0, new ImageLoadingListener() {
            {
                TraceWeaver.i(104599);
                TraceWeaver.o(104599);
            }

            @Override
            public void onLoadingStarted(String imageUri) {
                TraceWeaver.i(104602);
                TraceWeaver.o(104602);
            }

            @Override
            public boolean onLoadingFailed(String imageUri, Exception exception) {
                TraceWeaver.i(104606);
                Logger2.debug(BuoyFloatView.TAG, "load img onLoadFailed 隐藏浮标");
                TraceWeaver.o(104606);
                return false;
            }

            @Override
            public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                TraceWeaver.i(104608);
                // Visibility is settled only after the picture loads. Without a current tag the
                // buoy is hidden; a policy that is not TraceStub (the float tag policy) leaves visibility as it
                // was.
                BuoyState state = FloatTagManager.INSTANCE.getCurrentTag();
                if (state != null) {
                    BuoyDisplayPolicy displayPolicy = state.getDisplayPolicy();
                    if (displayPolicy instanceof TraceStub) {
                        if (displayPolicy.canShow(1)) {
                            BuoyFloatView.this.buoyView.setVisibility(View.VISIBLE);
                        } else {
                            BuoyFloatView.this.buoyView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    BuoyFloatView.this.buoyView.setVisibility(View.GONE);
                }
                Logger2.debug(BuoyFloatView.TAG, "load img success");
                TraceWeaver.o(104608);
                return false;
            }
        });
        // Queues a show right after the image load starts, so showBuoy can run before the picture
        // arrives. Whether the view is visible is left to the load callback.
        if (this.visibilityState == 0 && !this.isShowing) {
            scheduleToggle(true);
        }
        TraceWeaver.o(104690);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(104643);
        TraceWeaver.o(104643);
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(104646);
        if (view == null) {
            TraceWeaver.o(104646);
            return;
        } else if (view.getId() == this.iconView.getId()) {
            if (this.buoyView == null) {
                TraceWeaver.o(104646);
                return;
            }
            BuoyConfigRsp config = this.config;
            // The click does nothing without a config or a jump URL.
            if (config == null || TextUtils.isEmpty(config.getJumpUrl())) {
                TraceWeaver.o(104646);
                return;
            }
            ClickTracker.trackClick(view);
            // When there is no network, the click stops after the PreferenceHelper call, with no
            // report and no jump.
            if (!NetworkStateManager.isNetworkAvailable(this.buoyView.getContext())) {
                PreferenceHelper.saveInt(StringRes.network_unavailable);
                TraceWeaver.o(104646);
                return;
            }
            String jumpUrl = this.config.getJumpUrl();
            if (!jumpUrl.startsWith("oap://qg/game/detail") && jumpUrl.startsWith("oap://qg/game") && !LoginHelper.isUserLoggedIn()) {
                ServiceHolder.getInstance(UserSession.class).clearSession();
                TraceWeaver.o(104646);
                return;
            }

            BuoyStatReporter buoyStatReporter = BuoyStatReporter.INSTANCE;
            Long m_contentId = this.config.getBuoyContentId();
            FloatTagManager floatTagManager = FloatTagManager.INSTANCE;
            // The click report is sent before the URL gets its tracking parameters.
            buoyStatReporter.reportChinaResClick(m_contentId, floatTagManager.getTraceId(), this.config.getDeliveryId(), JumpRouter.isGameScheme(jumpUrl), this.config.getBuoyContentIdV2());
            if (!TextUtils.isEmpty(jumpUrl)) {
                // Game detail URLs get fixed source ids and an empty pre_card_id, so X becomes
                // X&pre_module_id=10&pre_page_id=100&pre_card_id=. Web URLs get the delivery,
                // content, experiment and trace ids plus is_to_engine=1.
                if (jumpUrl.contains(JumpContants.ActionEnum.GAME_DETAIL.path())) {
                    jumpUrl = jumpUrl + "&pre_module_id=10&pre_page_id=100&pre_card_id=";
                } else if (jumpUrl.contains(JumpContants.ActionEnum.WEB.path())) {
                    jumpUrl = jumpUrl + "&mod_id=10&page_id=100&target_id=" + this.config.getDeliveryId() + "&cont_type=buoy&cont_id=" + this.config.getBuoyContentId() + "&experiment_id=" + StatCache.getInstance().getExperimentId(null) + "&trace_id=" + floatTagManager.getTraceId() + "&material_id=" + this.config.getBuoyContentIdV2() + "&is_to_engine=1";
                }
            }

            JumpRouter.jumpWithTraceId(this.buoyView.getContext(), jumpUrl, floatTagManager.getTraceId());
        } else if (view.getId() == closeView.getId()) {
            // Closing hides the buoy at once with no animation, passes action 1 to the listener
            // and stores the close time in milliseconds under close_btn_time1.
            this.buoyView.setVisibility(View.GONE);
            if (getListener() != null) {
                getListener().onAction(1);
            }
            PreferenceHelper.getPrefs(this.buoyView.getContext()).saveValue("close_btn_time1", System.currentTimeMillis());

        }
        TraceWeaver.o(104646);
    }
}
