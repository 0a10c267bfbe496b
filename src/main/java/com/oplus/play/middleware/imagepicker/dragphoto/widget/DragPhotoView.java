package com.oplus.play.middleware.imagepicker.dragphoto.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 全屏看图：下拉拖动图片（随拖动缩小，不小于 minScale），松手时拖过阈值即退出，否则弹回；
 * 轻点为 tap + click；进入/退出时从缩略图位置放大、缩回缩略图位置后关闭页面
 */
public class DragPhotoView extends AppCompatImageView {

    private static final long ANIM_DURATION = 300L;
    // 松手时拖过此距离即退出
    private static final int EXIT_DISTANCE = 500;

    public interface OnDragListener {
        void onDrag(DragPhotoView view, float dragRate, float offset);
    }

    public interface OnTapListener {
        void onTap(DragPhotoView view);
    }

    public interface OnExitListener {
        void onExit(DragPhotoView view, float translateX, float translateY, float width, float height, int position);
    }

    private OnDragListener dragListener;
    private OnTapListener tapListener;
    private OnExitListener exitListener;

    private final int touchSlop;
    private float minScale = 0.5f;
    private float downX;
    private float downY;
    private float translateX;
    private float translateY;
    private float scale = 1f;
    private boolean dragging;
    private boolean animating;

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setOnDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    public void setOnExitListener(OnExitListener listener) {
        this.exitListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // 只响应单指下拉，横向滑动留给 ViewPager
                if (!dragging && event.getPointerCount() == 1 && dy > touchSlop && dy > Math.abs(dx)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    onDragMove(dx, Math.max(0, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (translateY > EXIT_DISTANCE && exitListener != null) {
                        exitListener.onExit(this, translateX, translateY, getWidth(), getHeight(), 0);
                    } else {
                        animateTo(0, 0, 1f, null);
                    }
                } else {
                    if (tapListener != null) {
                        tapListener.onTap(this);
                    }
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    animateTo(0, 0, 1f, null);
                }
                return true;
            default:
                return true;
        }
    }

    private void onDragMove(float dx, float dy) {
        float height = getHeight() > 0 ? getHeight() : 1;
        float rate = Math.min(1f, dy / height);
        translateX = dx;
        translateY = dy;
        scale = Math.max(minScale, 1f - rate);
        apply(translateX, translateY, scale);
        if (dragListener != null) {
            dragListener.onDrag(this, rate, dy);
        }
    }

    /**
     * 从当前（缩略图处）的位移和缩放放大到全屏
     */
    public void performEnterAnimation(float scaleX, float scaleY) {
        translateX = getTranslationX();
        translateY = getTranslationY();
        scale = scaleX;
        animateTo(0, 0, 1f, null);
    }

    /**
     * 缩回屏幕上 (left, top, width, height) 的缩略图处，然后关闭页面
     */
    public void performExitAnimation(final Activity activity, int left, int top, int width, int height) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        float viewWidth = getWidth() > 0 ? getWidth() : 1;
        float targetScale = width / viewWidth;
        // 位移让视图中心落在缩略图中心
        float targetX = left + width / 2f - (location[0] - getTranslationX() - getPivotX() * (1f - getScaleX()) + viewWidth / 2f);
        float targetY = top + height / 2f - (location[1] - getTranslationY() - getPivotY() * (1f - getScaleY()) + getHeight() / 2f);
        translateX = getTranslationX();
        translateY = getTranslationY();
        scale = getScaleX();
        animateTo(targetX, targetY, targetScale, () -> {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        });
    }

    public void finishAnimation(Activity activity, int left, int top, int width, int height) {
        performExitAnimation(activity, left, top, width, height);
    }

    private void apply(float x, float y, float scale) {
        setTranslationX(x);
        setTranslationY(y);
        setScaleX(scale);
        setScaleY(scale);
    }

    private void animateTo(final float toX, final float toY, final float toScale, final Runnable end) {
        final float fromX = translateX;
        final float fromY = translateY;
        final float fromScale = scale;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(animation -> {
            float animatedValue = (float) animation.getAnimatedValue();
            translateX = fromX + (toX - fromX) * animatedValue;
            translateY = fromY + (toY - fromY) * animatedValue;
            scale = fromScale + (toScale - fromScale) * animatedValue;
            apply(translateX, translateY, scale);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (end != null) {
                    end.run();
                }
            }
        });
        animating = true;
        animator.start();
    }
}
