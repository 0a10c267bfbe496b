/*
 * Drives a floating buoy view. The constructor wires clicks on the jump button, close button and
 * image and hides the root. update takes a BuoyConfigRsp and loads its light or dark picture with
 * Glide, and the load callback decides on the buttons from the current float tag's display policy.
 * Jump clicks open the configured URL after network and login checks, and close clicks report a
 * dismissal, notify the listener and record the time. Ids captured when the jump button is shown
 * are reused by onResume for exposure reports.
 */
package ui.buoy;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.account.LoginHelper;
import app.account.UserSession;
import app.instance.ServiceHolder;
import app.stat2.StatCache;

import buoy.AbstractBuoyView;
import buoy.BuoyDisplayPolicy;
import buoy.BuoyState;
import buoy.BuoyStatReporter;
import buoy.FloatTagManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.heytap.game.instant.platform.proto.common.BuoyConfigRsp;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.uiwidget.QgButton;

import dialog.StatusBarUtil;

import id.StringRes;

import logging.Logger2;

import com.oplus.play.core.util.DarkModeUtils;
public class BuoyPresenter extends AbstractBuoyView {
    /**
     * Set once in the static initializer from the simple class name and used as the log tag.
     */
    private static final String TAG;
    /**
     * Experiment id and buoy content id sent with exposure reports; they start from StatCache and
     * 0 and are replaced from the config only when the jump button is shown.
     */
    String expItemId;
    long buoyContentId;
    QgButton jumpButton;
    View closeButton;
    private QgRoundedImageView image;
    private View rootView;
    private BuoyConfigRsp config;

    static {
        TraceWeaver.i(104849);
        TAG = BuoyPresenter.class.getSimpleName();
        TraceWeaver.o(104849);
    }

    public BuoyPresenter(View rootView, QgButton jumpButton, View closeButton, QgRoundedImageView image) {
        super();
        TraceWeaver.i(104802);
        expItemId = StatCache.getInstance().getExperimentId(null);
        buoyContentId = 0L;
        this.jumpButton = null;
        this.closeButton = null;
        this.image = null;
        config = null;
        // With a null rootView every view field stays null, and the passed buttons and image get
        // no click listener.
        if (rootView != null) {
            this.rootView = rootView;
            this.jumpButton = jumpButton;
            this.jumpButton.setOnClickListener(this);
            this.closeButton = closeButton;
            this.closeButton.setOnClickListener(this);
            this.image = image;
            this.image.setOnClickListener(this);
            // On Android 12 and later with gesture navigation, a 5 dp bottom margin is applied;
            // the cast requires rootView to sit in a CoordinatorLayout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && StatusBarUtil.isGestureNavigation(this.rootView.getContext())) {
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) this.rootView.getLayoutParams();
                lp.setMargins(0, 0, 0, ScreenUtils.resourcesDpToPx(this.rootView.getResources(), 5.0f));
                this.rootView.setLayoutParams(lp);
            }
            this.rootView.setVisibility(View.GONE);
        }
        TraceWeaver.o(104802);
    }

    @Override
    public void update(Object o) {
        TraceWeaver.i(104840);
        // The argument must be a BuoyConfigRsp or null; null hides the buoy without touching the
        // stored config.
        final BuoyConfigRsp config1 = (BuoyConfigRsp) o;
        if (config1 == null) {
            rootView.setVisibility(View.GONE);
            TraceWeaver.o(104840);
            return;
        }
        this.config = config1;
        closeButton.setVisibility(config1.getEnableClose() == 1 ? View.VISIBLE : View.GONE);
        jumpButton.setText(config1.getDesc());
        // Dark mode picks the dark picture URL, otherwise the normal one.
        String picUrl = DarkModeUtils.isDarkMode(image.getContext()) ? config1.getDarkPicUrl() : config1.getPicUrl();
        // Both buttons are hidden while the picture loads; the success callback applies the close
        // flag again and decides on the jump button, and a failed load hides the whole root.
        closeButton.setVisibility(View.GONE);
        jumpButton.setVisibility(View.GONE);
        Glide.with(rootView.getContext()).load(picUrl).listener(new RequestListener<Drawable>() {
            {
                TraceWeaver.i(104761);
                TraceWeaver.o(104761);
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                TraceWeaver.i(104763);
                Logger2.debug(BuoyPresenter.TAG, "load img onLoadFailed 隐藏浮标");
                rootView.setVisibility(View.GONE);
                TraceWeaver.o(104763);
                // Returning false lets Glide continue its default failure handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                TraceWeaver.i(104767);
                closeButton.setVisibility(config1.getEnableClose() == 1 ? View.VISIBLE : View.GONE);
                BuoyState buoyTag = FloatTagManager.INSTANCE.getCurrentTag();
                if (buoyTag != null) {
                    BuoyDisplayPolicy displayPolicy = buoyTag.getDisplayPolicy();
                    // The jump button is shown only when the current tag's policy is an
                    // TraceHook (the frame buoy policy) that allows action 3. For any other policy type its
                    // visibility stays GONE from before the load.
                    if (displayPolicy instanceof TraceHook) {
                        boolean canShow = displayPolicy.canShow(3);
                        if (canShow) {
                            jumpButton.setVisibility(View.VISIBLE);
                            // These read the field config, which holds the response of the latest
                            // update call, not necessarily config1 if another update arrived
                            // during the load.
                            expItemId = config.getExpItemId();
                            buoyContentId = config.getBuoyContentId();
                            BuoyStatReporter.INSTANCE.reportRealnameExposure(buoyContentId, expItemId);
                        } else {
                            jumpButton.setVisibility(View.GONE);
                        }
                    }
                } else {
                    jumpButton.setVisibility(View.GONE);
                }
                Logger2.debug(BuoyPresenter.TAG, "load img success");
                TraceWeaver.o(104767);
                // Returning false lets Glide set the drawable into image as usual.
                return false;
            }
        }).centerCrop().into(image);
        TraceWeaver.o(104840);
    }

    @Override
    public void handleAction(int i) {
        TraceWeaver.i(104832);
        TraceWeaver.o(104832);
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(104817);
        if (view == null) {
            TraceWeaver.o(104817);
            return;
        }
        int id = view.getId();
        if (id == this.jumpButton.getId()) {
            if (rootView == null) {
                TraceWeaver.o(104817);
                return;
            }
            if (config == null || TextUtils.isEmpty(config.getJumpUrl())) {
                TraceWeaver.o(104817);
                return;
            }
            boolean hasNetwork = NetworkStateManager.isNetworkAvailable(rootView.getContext());
            if (!hasNetwork) {
                // With no network it stores StringRes.no_network through PreferenceHelper.saveInt
                // and stops before any click report or jump.
                PreferenceHelper.saveInt(StringRes.no_network);
                TraceWeaver.o(104817);
                return;
            }
            if (config.getJumpUrl().startsWith("oap://qg/game") && !LoginHelper.isUserLoggedIn()) {
                ServiceHolder.getInstance(UserSession.class).clearSession();
                TraceWeaver.o(104817);
                return;
            }
            BuoyStatReporter.INSTANCE.reportRealnameClick(config.getBuoyContentId(), "yes", config.getExpItemId());
            // The click is reported with "yes" before the jump, which carries the trace id from
            // FloatTagManager.
            JumpRouter.jumpWithTraceId(rootView.getContext(), config.getJumpUrl(), FloatTagManager.INSTANCE.getTraceId());
        } else if (id == this.closeButton.getId()) {
            // Close reports "no", passes action 3 to the listener when one is set, hides the root
            // and stores the current time in milliseconds under close_btn_time3.
            BuoyStatReporter.INSTANCE.reportRealnameClick(config.getBuoyContentId(), "no", config.getExpItemId());
            if (getListener() != null) {
                getListener().onAction(3);
            }
            rootView.setVisibility(View.GONE);
            PreferenceHelper.getPrefs(rootView.getContext()).saveValue("close_btn_time3", System.currentTimeMillis());
        }
        TraceWeaver.o(104817);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(104836);
        // Reports exposure again with the last stored ids; before the jump button has ever been
        // shown these are the StatCache experiment id and 0.
        BuoyStatReporter.INSTANCE.reportRealnameExposure(buoyContentId, expItemId);
        TraceWeaver.o(104836);
    }
}
