/*
 * Runs the same three-stage Lottie badge sequence as BadgeAnimator. Opening frames 0–21 lead into
 * an endless loop of frames 22–234, which slides the count label in at frames 22 and 101 and out
 * at 60 and 143. Closing frames 235–265 then hide the label. Here the label rests at translationY
 * 0.5 instead of 0. Frame callbacks and playHideAnimation return quietly when a view is missing.
 * Call release when the views go away; it cancels the animation and drops both views.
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

public class RedDotAnimator {
	private LottieAnimationView animationView;
	/**
	 * Created lazily by getInstance, which is synchronized so two threads cannot each build an
	 * instance.
	 */
	private static RedDotAnimator instance;
	private QgTextView badgeView;// 角标文本

	//初始偏移量
	private final float startOffset;

	//动画结束时的位置偏移量
	private final float endOffset;

	/**
	 * Decimal text; Integer.parseInt in updateCount throws NumberFormatException for anything
	 * non-numeric.
	 */
	private String count;

	PathInterpolator interpolator;

	/**
	 * Set when the closing segment starts and reset by playOpenAnimation, so playHideAnimation
	 * acts at most once per opening.
	 */
	private boolean introPlayed;

	static {
		TraceWeaver.i(122634);
		instance = null;
		TraceWeaver.o(122634);
	}

	public static synchronized RedDotAnimator getInstance() {
		TraceWeaver.i(122578);
		if (instance == null) {
			instance = new RedDotAnimator();
		}
		RedDotAnimator redDotAnimator = instance;
		TraceWeaver.o(122578);
		return redDotAnimator;
	}

	public RedDotAnimator() {
		TraceWeaver.i(122576);
		// 20 dp in pixels, the distance above rest where showBadge starts the label.
		this.startOffset = ScreenUtils.resourcesDpToPx(BaseApp.getSharedBaseApp().getResources(), 20.0f);
		this.endOffset = ScreenUtils.resourcesDpToPx(BaseApp.getSharedBaseApp().getResources(), 16.0f);
		this.interpolator = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
		this.introPlayed = false;
		TraceWeaver.o(122576);
	}

	/**
	 * 更新角标数量
	 */
	private void updateCount() {
		TraceWeaver.i(122591);
		//更新角标数量
		QgTextView qgTextView;
		// Examples: "7" gives size 12 and text 7, "42" gives size 10 and text 42, "99" and above
		// give size 10 and text 99+.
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
		TraceWeaver.o(122591);
	}

	/**
	 * 播放常驻循环动画
	 */
	private void playLoop() {
		TraceWeaver.i(122596);
		if (this.animationView != null) {
			// Frame 22 directly follows the opening segment's last frame 21.
			this.animationView.setMinAndMaxFrame(22, 234);
			this.animationView.playAnimation();
			// The loop keeps running until another segment is started.
			this.animationView.setRepeatCount(LottieDrawable.INFINITE);
			this.animationView.removeAllUpdateListeners();
			this.animationView.addAnimatorUpdateListener(this::onAnimationFrame);
		}
		TraceWeaver.o(122596);
	}

	/**
	 * 角标平移显示动画
	 */
	private void showBadge() {
		TraceWeaver.i(122599);
		if (this.badgeView == null) {
			TraceWeaver.o(122599);
			return;
		}
		this.badgeView.setVisibility(View.VISIBLE);
		// Ends at 0.5 px rather than 0, the value hideBadge starts from, so the slide-down begins
		// where the slide-in stopped.
		ObjectAnimator transY = ObjectAnimator.ofFloat(this.badgeView, "translationY", -this.startOffset, 0.5f);
		transY.setInterpolator(this.interpolator);
		transY.setDuration(600L);
		transY.start();
		TraceWeaver.o(122599);
	}

	private void hideBadge() {
		TraceWeaver.i(122604);
		if (this.badgeView == null) {
			TraceWeaver.o(122604);
			return;
		}
		// The badge stays shown while it slides down by endOffset.
		this.badgeView.setVisibility(View.VISIBLE);
		ObjectAnimator transY = ObjectAnimator.ofFloat(this.badgeView, "translationY", 0.5f, this.endOffset);
		transY.setInterpolator(this.interpolator);
		transY.setDuration(667L);
		transY.start();
		transY.addListener(new Animator.AnimatorListener() {
			{
				TraceWeaver.i(122556);
				TraceWeaver.o(122556);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				TraceWeaver.i(122559);
				TraceWeaver.o(122559);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				TraceWeaver.i(122562);
				// Refreshing only after the slide-down lets a new count appear at the next
				// slide-in.
				RedDotAnimator.this.updateCount();
				TraceWeaver.o(122562);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				TraceWeaver.i(122567);
				TraceWeaver.o(122567);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				TraceWeaver.i(122571);
				TraceWeaver.o(122571);
			}
		});
		TraceWeaver.o(122604);
	}

	// startFrame: 0, endFrame: 21
	private void onOpenFrame(ValueAnimator valueAnimator) {
		LottieAnimationView lav = this.animationView;
		// The local copy and null check let a callback arriving after release return instead of
		// reading a cleared field.
		if (lav == null || lav.getFrame() != 21) {
			return;
		}
		//循环动画
		playLoop();
	}

	// startFrame: 22, endFrame: 234, repeat: -1
	private void onAnimationFrame(ValueAnimator valueAnimator) {
		LottieAnimationView lav = this.animationView;
		if (lav == null) {
			return;
		}
		int frame = lav.getFrame();
		// Frames must match exactly; between 143 and 234 the label stays slid down until the loop
		// wraps to 22.
		if (frame == 22 || frame == 101) {
			showBadge();
		}
		if (frame == 60 || frame == 143) {
			hideBadge();
		}
	}


	public void setCount(String count) {
		TraceWeaver.i(122577);
		this.count = count;
		TraceWeaver.o(122577);
	}

	/**
	 * 播放收起动画并隐藏角标
	 */
	public void playHideAnimation() {
		TraceWeaver.i(122612);
		// badgeView is required too, because this branch hides and moves it.
		if (this.animationView != null && !this.introPlayed && this.badgeView != null) {
			this.introPlayed = true;
			// Closing frames 235–265 come after the loop's range.
			this.animationView.setMinAndMaxFrame(235, 265);
			this.animationView.setRepeatCount(1);
			this.animationView.playAnimation();

			//更新红点的显示与位置状态
			float startTranslationY = ScreenUtils.resourcesDpToPx(BaseApp.getSharedBaseApp().getResources(), 20.0f);
			// Lifting by the same 20 dp as startOffset means the next slide-in starts from the
			// label's current spot.
			this.badgeView.setVisibility(View.INVISIBLE);
			this.badgeView.setTranslationY(-startTranslationY);
		}
		TraceWeaver.o(122612);
	}

	/**
	 * 红点动画播放
	 * startFrame: 0, endFrame: 21
	 */
	public void playOpenAnimation() {
		TraceWeaver.i(122585);
		if (this.animationView == null) {
			updateCount();
			TraceWeaver.o(122585);
			return;
		}
		// When isAnimating() is true, introPlayed and the count are left unchanged.
		if (this.animationView.isAnimating()) {
			TraceWeaver.o(122585);
			return;
		}
		this.introPlayed = false;//重置动画播放状态
		updateCount();

		this.animationView.setMinAndMaxFrame(0, 21);
		// Listeners are cleared before playAnimation, so no earlier loop callback sees the
		// opening's first frames.
		this.animationView.removeAllUpdateListeners();
		this.animationView.playAnimation();
		this.animationView.addAnimatorUpdateListener(this::onOpenFrame);
		TraceWeaver.o(122585);
	}

	/**
	 * Cancels any running segment, which also ends the loop's show and hide calls, and drops both
	 * views. Afterwards playOpenAnimation only reaches updateCount, which does nothing without a
	 * label, and playHideAnimation stops at its null checks.
	 */
	public void release() {
		TraceWeaver.i(122617);
		if (this.animationView != null) {
			this.animationView.cancelAnimation();
			this.animationView = null;
		}
		if (this.badgeView != null) {
			this.badgeView = null;
		}
		TraceWeaver.o(122617);
	}
}
