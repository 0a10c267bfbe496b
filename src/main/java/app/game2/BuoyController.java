/*
 * Drives a floating button that slides down out of sight and back up, and gives a second view a
 * rounded shadow background. Scroll events and an auto-hide timer both call slide, which animates
 * translationY between 0 and offsetY. Drag-state events start the timer when the state is 0 and
 * cancel it otherwise. The fields panelVisible, animating and slideAnimator are shared by these
 * paths, and the timer callback posts to the UI thread before touching them. update shows or hides
 * the button from a config response and reports an exposure event when it is shown.
 */
package app.game2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.core.view.ViewCompat;

import app.drawable.ShadowDrawable;
import app.stat2.StatContext;

import buoy.AbstractBuoyView;
import buoy.BuoyConfigHandler;
import buoy.BuoyEventListener;
import buoy.BuoyState;
import buoy.FloatTagManager;
import buoy.FloatTagScheduler;

import uiutil.ViewScaleAnimator;

import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.standalone.stat.constant.StatConstant;

import dialog.ColorParser;

import logging.Logger2;

import util.DensityUtil;

public class BuoyController extends AbstractBuoyView implements BuoyEventListener {
	public static final String TAG = BuoyController.class.getSimpleName();
	/**
	 * Wall-clock time of the last accepted state-0 event in onDragState; it starts at 0, so the
	 * first interval measured is the whole current epoch time.
	 */
	private long lastToggleTime;
	/**
	 * True when the button is shown or sliding toward shown; slide flips it as soon as an
	 * animation starts, not when it ends.
	 */
	private boolean panelVisible;
	/**
	 * True from an animation's start until its end or cancel; it blocks show requests and the
	 * timer's auto-hide.
	 */
	private boolean animating;
	private final View buoyView;

	private final DelayedRunner autoHideTimer;

	/**
	 * Downward translation in pixels for the hidden position: 121dp converted with the app's
	 * resources when the class loads.
	 */
	private static final int offsetY;
	/**
	 * Most recent slide animation, kept so that a new slide can detach its listeners and cancel it
	 * first.
	 */
	private ObjectAnimator slideAnimator;

	static {
		TraceWeaver.i(105254);
		offsetY = ScreenUtils.resourcesDpToPx(BaseApp.getSharedBaseApp().getResources(), 121.0F);
		TraceWeaver.o(105254);
	}
	public BuoyController(View buoyView, View view) {
		TraceWeaver.i(105184);
		animating = false;
		// Starts as shown, so slide(false) is ignored until a hide has run; the button therefore
		// stays unclickable until it has been hidden and shown once.
		this.panelVisible = true;
		this.buoyView = buoyView;
		this.buoyView.setOnClickListener(this);
		this.buoyView.setOnTouchListener(this);
		this.buoyView.setClickable(false); // 初始化不可点击
		BuoyConfigHandler.INSTANCE.setEnabled(true);

		int shadowSpread = DensityUtil.dpToPx(BaseApp.getSharedBaseApp(), 20.0f);
		int normalColor = ColorParser.parseColor("#1A000000");
		float panelRadius = (float) DensityUtil.dpToPx(BaseApp.getSharedBaseApp(), 22.0f);

		autoHideTimer = new DelayedRunner();
		autoHideTimer.setCallback(new DelayedRunner.Callback2() {
			{
				TraceWeaver.i(105129);
				TraceWeaver.o(105129);
			}

			private void autoHidePanel() {
				// Skips the hide while a slide is running, so the timer does not interrupt an
				// animation.
				if (!animating) {
					slide(true); // 超时无操作，则自动收缩至边缘
				}
			}

			@Override
			public void onFired() {
				TraceWeaver.i(105131);
				Logger2.debug(TAG, "onTimer");
				// Posts to the UI thread because slide changes view properties and starts an
				// animator.
				ThreadUtils.runOnUiThread(() -> autoHidePanel());
				TraceWeaver.o(105131);
			}
		});

		// An exception while building or applying the shadow is only logged, and the view keeps
		// its previous background.
		try {
			ShadowDrawable shadow = new ShadowDrawable.Builder()
					.setCornerRadius((int)panelRadius)
					.setColor(normalColor)
					.setSpread(shadowSpread)
					.setBlurStyle(ShadowDrawable.BLUR_NORMAL)
					.build();
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			ViewCompat.setBackground(view, shadow);
		} catch (Exception e) {
			Logger2.info(TAG, "error: " + e.getMessage());
		}
		TraceWeaver.o(105184);
	}

	@Override
	public void onDragState(int state) {
		TraceWeaver.i(105236);
		// State 0 starts the auto-hide countdown, but only while the panel is shown; any other
		// state cancels a pending hide.
		if (state == 0) {
			if (panelVisible) {
				long duration = System.currentTimeMillis() - lastToggleTime;
				// Events judged too frequent by FloatTagScheduler on the elapsed milliseconds are
				// dropped without restarting the timer or updating lastToggleTime.
				if (FloatTagScheduler.isTooFrequent(duration)) {
					TraceWeaver.o(105236);
					return;
				}
				lastToggleTime = System.currentTimeMillis();
				autoHideTimer.schedule();
			}
		} else {
			autoHideTimer.cancel();
		}
		TraceWeaver.o(105236);
	}

	@Override
	public void update(Object data) {
		TraceWeaver.i(105203);
		// 如果null 则隐藏浮标按钮
		BuoyGameConfigRsp buoyGameConfigRsp = (BuoyGameConfigRsp)data;
		// Only a non-null response of type 4 shows the button; null or any other type sets it
		// GONE. The cast throws for objects that are not a BuoyGameConfigRsp.
		if (buoyGameConfigRsp != null && buoyGameConfigRsp.getType() == 4) {
			BuoyConfigHandler.INSTANCE.handleConfig(buoyGameConfigRsp);
			// If isVisible() is true but the view is not yet VISIBLE, the panel is snapped to the
			// hidden offset first. Otherwise an exposure is reported, and it is only sent if the
			// view was already VISIBLE, because visibility is set afterwards.
			if (isVisible() && this.buoyView.getVisibility() != View.VISIBLE) {
				hidePanel();
				updateVisible(false);
			} else {
				reportExposure();
			}
			this.buoyView.setVisibility(View.VISIBLE);
		} else {
			this.buoyView.setVisibility(View.GONE);
		}
		TraceWeaver.o(105203);
	}

	@Override
	public void onScroll(boolean isUp) {
		TraceWeaver.i(105230);
		Logger2.debug(TAG, "onScroll isUp = " + isUp);
		// isUp true hides the button and false shows it; slide ignores requests that match the
		// current state.
		slide(isUp);
		TraceWeaver.o(105230);
	}

	public void reportExposure() {
		TraceWeaver.i(105211);
		BuoyState activeTag = FloatTagManager.INSTANCE.getActiveTag();
		// Sends nothing without an active tag or when the button is not VISIBLE; the tag's
		// description is sent as experiment_id.
		if (activeTag != null && this.buoyView.getVisibility() == View.VISIBLE) {
			StatContext.getInstance().createEvent(
					StatConstant.StatEvent.CHINA_RES_EXPOSE,
					StatContext
							.getDefaultType(true))
					.addParam("mod_id", "10")
					.addParam("page_id", "100")
					.addParam("card_id", "20000001")
					.addParam("cont_type", "widget")
					.addParam("cont_desc", "normal_jump")
					.addParam("rela_cont_type", "button")
					.addParam("rela_cont_desc", "random_play")
					.addParam("experiment_id", activeTag.getDesc())
					.send();
			TraceWeaver.o(105211);
		} else {
			TraceWeaver.o(105211);
		}
	}

	public void hidePanel() {
		TraceWeaver.i(105245);
		// Jumps straight to the hidden offset with no animation and leaves clickable and any
		// running slideAnimator untouched.
		this.panelVisible = false;
		this.buoyView.setTranslationY(offsetY);
		TraceWeaver.o(105245);
	}

	@Override
	public void onClick(View view) {
		TraceWeaver.i(105223);
		if (view == null) {
			TraceWeaver.o(105223);
			return;
		}
		int id = view.getId();
		// Only clicks on a view with the button's id are forwarded.
		if (id == this.buoyView.getId()) {
			AppBusinessProxy.INSTANCE.applyToView(view, false);
		}
		TraceWeaver.o(105223);
	}

	@Override
	public void handleAction(int action) {
		TraceWeaver.i(105216);
		TraceWeaver.o(105216);
	}

	@Override
	public void onResume() {
		TraceWeaver.i(105220);
		TraceWeaver.o(105220);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		TraceWeaver.i(105198);
		int action = event.getAction();
        // Scales on press and restores on up or cancel; the event then goes to the superclass,
        // whose result decides whether it is consumed.
        if (action == MotionEvent.ACTION_DOWN) {
            ViewScaleAnimator.INSTANCE.animatePress(this.buoyView, true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ViewScaleAnimator.INSTANCE.animatePress(this.buoyView, false);
        }
		boolean handled = super.onTouch(view, event);
		TraceWeaver.o(105198);
		return handled;
	}

	public boolean isOtherView(View view) {
		TraceWeaver.i(105179);
		// Compares references, so a different view with the same id still counts as other.
		boolean otherView = this.buoyView != view;
		TraceWeaver.o(105179);
		return otherView;
	}

	public void slide(boolean hide) {
		TraceWeaver.i(105239);
		// A running animation blocks only show requests; a hide may cancel and replace it.
		if (this.animating && !hide) {
			TraceWeaver.o(105239);
			return;
		}
		// Returns when the panel is already in the requested state: hide=true with
		// panelVisible=false, or hide=false with panelVisible=true.
		if (!this.panelVisible == hide) {
			TraceWeaver.o(105239);
			return;
		}
		if (this.slideAnimator != null) {
			// Listeners are removed before cancel so the old animation's onAnimationCancel cannot
			// overwrite the state the new one sets.
			this.slideAnimator.removeAllListeners();
			this.slideAnimator.cancel();
		}
		this.buoyView.setClickable(!hide);
		int targetY = hide ? offsetY : 0;
		this.slideAnimator = ObjectAnimator.ofFloat(this.buoyView,
				"translationY", this.buoyView.getTranslationY(), targetY);
		this.slideAnimator.setDuration(400L);
		// 400 ms along a cubic curve with control points (0.3, 0) and (0.2, 1).
		this.slideAnimator.setInterpolator(new PathInterpolator(0.3F,
				0.0F, 0.2F, 1.0F));
		this.slideAnimator.addListener(new Animator.AnimatorListener() {
			{
				TraceWeaver.i(105147);
				TraceWeaver.o(105147);
			}

			@Override
			public void onAnimationStart(Animator animator) {
				TraceWeaver.i(105148);
				BuoyController.this.animating = true;
				// panelVisible changes at start, so a second identical request is rejected while
				// this animation runs.
				BuoyController.this.panelVisible = !hide;
				TraceWeaver.o(105148);
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				TraceWeaver.i(105151);
				BuoyController.this.animating = false;
				BuoyController buoyController = BuoyController.this;
				// An exposure is reported only after a show finishes.
				if (buoyController.panelVisible) {
					buoyController.reportExposure();
				}
				TraceWeaver.o(105151);
			}

			@Override
			public void onAnimationCancel(Animator animator) {
				TraceWeaver.i(105155);
				BuoyController.this.animating = false;
				// Cancel still records the target state, so an externally cancelled slide counts
				// as done.
				BuoyController.this.panelVisible = !hide;
				TraceWeaver.o(105155);
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
				TraceWeaver.i(105158);
				TraceWeaver.o(105158);
			}
		});
		this.slideAnimator.start();
		TraceWeaver.o(105239);
	}

}
