/*
 * Drives a Lottie badge animation and a count label together. An opening segment (frames 0–21)
 * hands off to an endless loop (frames 22–234), and the loop's frame listener slides the label in
 * and out at fixed frames. A closing segment (frames 235–265) hides the label. One shared instance
 * comes from getInstance, and its methods share animationView, badgeView, count and introPlayed.
 * Call setCount before playOpenAnimation so the label shows the new value.
 */
package app.badge;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;

public class BadgeAnimator {

	private LottieAnimationView animationView;

	/**
	 * Created lazily by getInstance, which is synchronized so two threads cannot each build an
	 * instance.
	 */
	private static BadgeAnimator instance;

	private QgTextView badgeView;//角标文本

	//初始偏移量
	private final float startOffset;

	//动画结束时的位置偏移量
	private final float endOffset;

	/**
	 * Decimal text such as "7"; updateCount parses it with Integer.parseInt, so a non-numeric
	 * value throws NumberFormatException.
	 */
	private String count;

	PathInterpolator interpolator;

	/**
	 * Set when the closing segment starts and cleared by playOpenAnimation, so playHideAnimation
	 * runs at most once per opening.
	 */
	private boolean introPlayed;

	static {
		TraceWeaver.i(122498);
		instance = null;
		TraceWeaver.o(122498);
	}

	public static synchronized BadgeAnimator getInstance() {
		TraceWeaver.i(122453);
		if (instance == null) {
			instance = new BadgeAnimator();
		}
		BadgeAnimator badgeAnimator = instance;
		TraceWeaver.o(122453);
		return badgeAnimator;
	}

	public BadgeAnimator() {
		TraceWeaver.i(122443);
		// 20 dp converted to pixels; showBadge starts the label this far above its rest position.
		this.startOffset = ScreenUtils.resourcesDpToPx(BaseApp.getSharedBaseApp().getResources(), 20.0f);
		this.endOffset = ScreenUtils.resourcesDpToPx(BaseApp.getSharedBaseApp().getResources(), 16.0f);
		// Cubic Bézier easing with control points (0.4, 0) and (0.2, 1), shared by both slide
		// animators.
		this.interpolator = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
		this.introPlayed = false;
		TraceWeaver.o(122443);
	}

	/**
	 * 更新角标数量
	 */
	private void updateCount() {
		TraceWeaver.i(122466);
		//更新角标数量
		QgTextView qgTextView;
		// With no label or an empty count nothing changes. Examples: "7" gives size 12 and text 7,
		// "42" gives size 10 and text 42, "150" gives size 10 and text 99+, and "99" already shows
		// 99+.
		if (this.badgeView != null && !TextUtils.isEmpty(this.count)) {
			if (Integer.parseInt(this.count) >= 10) {
				this.badgeView.setTextSize(10.0f);
			} else {
				this.badgeView.setTextSize(12.0f);
			}
			if (Integer.parseInt(this.count) >= 99) {
				qgTextView = this.badgeView;
				qgTextView.setText("99+");
			} else {
				qgTextView = this.badgeView;
				qgTextView.setText(this.count);
			}
		}
		TraceWeaver.o(122466);
	}

	/**
	 * 播放常驻循环动画
	 */
	private void playLoop() {
		TraceWeaver.i(122471);
		if (this.animationView != null) {
			// The loop starts at frame 22, right after the opening segment's last frame 21.
			this.animationView.setMinAndMaxFrame(22, 234);
			this.animationView.playAnimation();
			this.animationView.setRepeatCount(LottieDrawable.INFINITE);
			// Clearing listeners detaches onOpenFrame, so only onAnimationFrame reacts to loop
			// frames.
			this.animationView.removeAllUpdateListeners();
			this.animationView.addAnimatorUpdateListener(this::onAnimationFrame);
		}
		TraceWeaver.o(122471);
	}

	/**
	 * 角标平移显示动画
	 */
	private void showBadge() {
		TraceWeaver.i(122474);
		if (this.badgeView == null) {
			TraceWeaver.o(122474);
			return;
		}
		this.badgeView.setVisibility(View.VISIBLE);
		// Slides from startOffset above down to rest at 0 over 600 ms; visibility is set first
		// because playHideAnimation leaves the label invisible.
		ObjectAnimator transY = ObjectAnimator.ofFloat(this.badgeView, "translationY", -this.startOffset, 0f);
		transY.setInterpolator(this.interpolator);
		transY.setDuration(600L);
		transY.start();
		TraceWeaver.o(122474);
	}

	private void hideBadge() {
		TraceWeaver.i(122480);
		if (this.badgeView == null) {
			TraceWeaver.o(122480);
			return;
		}
		// The badge stays shown while it slides down by endOffset
		// over 667 ms.
		this.badgeView.setVisibility(View.VISIBLE);
		ObjectAnimator transY = ObjectAnimator.ofFloat(this.badgeView, "translationY", 0f, this.endOffset);
		transY.setInterpolator(this.interpolator);
		transY.setDuration(667L);
		transY.start();
		transY.addListener(new Animator.AnimatorListener() {
			{
				TraceWeaver.i(122421);
				TraceWeaver.o(122421);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				TraceWeaver.i(122425);
				TraceWeaver.o(122425);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				TraceWeaver.i(122427);
				// The count is refreshed only after the slide-down ends, so a new value appears at
				// the next showBadge pass.
				BadgeAnimator.this.updateCount();
				TraceWeaver.o(122427);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				TraceWeaver.i(122431);
				TraceWeaver.o(122431);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				TraceWeaver.i(122434);
				TraceWeaver.o(122434);
			}
		});
		TraceWeaver.o(122480);
	}

	// startFrame: 0, endFrame: 21
	private void onOpenFrame(ValueAnimator valueAnimator) {
		// getFrame must equal exactly 21, the last opening frame; updates on any other frame do
		// nothing.
		if (this.animationView.getFrame() != 21) {
			return;
		}
		//循环动画
		playLoop();
	}

	// startFrame: 22, endFrame: 234, repeat: -1
	private void onAnimationFrame(ValueAnimator valueAnimator) {
		int frame = this.animationView.getFrame();
		// Each loop pass shows the label twice (frames 22 and 101) and hides it twice (60 and
		// 143); from 143 to 234 it stays slid down.
		if (frame == 22 || frame == 101) {
			showBadge();
		}
		if (frame == 60 || frame == 143) {
			hideBadge();
		}
	}


	public void setCount(String count) {
		TraceWeaver.i(122449);
		this.count = count;
		TraceWeaver.o(122449);
	}

	/**
	 * 播放收起动画并隐藏角标
	 */
	public void playHideAnimation() {
		TraceWeaver.i(122484);
		// Skipped with no animation view, or when the closing segment has already run since the
		// last opening.
		if (this.animationView != null && !this.introPlayed) {
			this.introPlayed = true;
			this.animationView.setMinAndMaxFrame(235, 265);
			this.animationView.setRepeatCount(1);
			this.animationView.playAnimation();

			//更新红点的显示与位置状态
			float startTranslationY = ScreenUtils.resourcesDpToPx(BaseApp.getSharedBaseApp().getResources(), 20.0f);
			// Hidden and lifted by the same 20 dp as startOffset, so the next slide-in starts
			// where the label sits.
			this.badgeView.setVisibility(View.INVISIBLE);
			this.badgeView.setTranslationY(-startTranslationY);
		}
		TraceWeaver.o(122484);
	}

	/**
	 * 红点动画播放
	 * startFrame: 0, endFrame: 21
	 */
	public void playOpenAnimation() {
		TraceWeaver.i(122461);
		if (this.animationView == null) {
			// Without an animation view the label text is still refreshed.
			updateCount();
			TraceWeaver.o(122461);
			return;
		}
		// Any running segment, including the endless loop, makes this a no-op, so repeated calls
		// don't restart the opening.
		if (this.animationView.isAnimating()) {
			TraceWeaver.o(122461);
			return;
		}
		this.introPlayed = false;//重置动画播放状态
		updateCount();

		this.animationView.setMinAndMaxFrame(0, 21);
		this.animationView.playAnimation();
		// Clearing listeners stops a loop listener from a previous run firing during the opening.
		this.animationView.removeAllUpdateListeners();
		this.animationView.addAnimatorUpdateListener(this::onOpenFrame);
		TraceWeaver.o(122461);
	}

}
