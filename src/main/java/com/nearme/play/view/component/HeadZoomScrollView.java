/*
 * A ScrollView that stretches a header view when the user drags down at an edge of its scroll
 * range, and shifts its content up when dragging up at an edge. On release, it animates the header
 * back to its natural size, or snaps the content back to its saved bounds. dispatchTouchEvent
 * drives all of it. It relies on the header and content container found in onFinishInflate (unless
 * setZoomView ran first), the content bounds saved in onLayout, and the header size captured on
 * the first usable touch. Scroll changes are forwarded to an optional listener.
 */
package com.nearme.play.view.component;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.dalreren.perftest.trace.TraceWeaver;

public class HeadZoomScrollView extends ScrollView {
   private View zoomView;
   private ViewGroup mContentView;
   /**
    * Content container's bounds from the latest layout; it is the rest position for the pull-up
    * offset and its rebound.
    */
   private final Rect mRect = new Rect();
   /**
    * Y at which the current drag offset is measured; it is reset on ACTION_DOWN and on every move
    * made away from an edge.
    */
   private float touchY = 0.0F;
   private boolean rebound = false;
   /**
    * Natural header size, read lazily from the measured size while either value is not positive.
    */
   private int zoomViewWidth = 0;
   private int zoomViewHeight = 0;
   private boolean mScaling = false;
   /**
    * Fraction of finger travel applied as extra header width.
    */
   private float mScaleRatio = 0.48F;
   /**
    * Cap on the width ratio; updates beyond it are ignored.
    */
   private float mScaleTimes = 2.0F;
   /**
    * Milliseconds per pixel for the return animation.
    */
   private float mReplyRatio = 0.5F;
   private float lastX;
   private float lastY;
   private HeadZoomScrollView.OnScrollListener onScrollListener;

   public HeadZoomScrollView(Context context) {
      super(context);
      TraceWeaver.i(124572);
      TraceWeaver.o(124572);
   }

   public HeadZoomScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
      TraceWeaver.i(124577);
      TraceWeaver.o(124577);
   }

   public HeadZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      TraceWeaver.i(124579);
      TraceWeaver.o(124579);
   }

   private void replyView() {
      TraceWeaver.i(124634);
      // Extra width currently shown, e.g. natural 400 and measured 520 give 120, animated back to
      // 0 over 60 ms at ratio 0.5.
      float space = (float)(this.zoomView.getMeasuredWidth() - this.zoomViewWidth);
      ValueAnimator anim = ObjectAnimator.ofFloat(new float[]{space, 0.0F}).setDuration((long)(space * this.mReplyRatio));
      anim.addUpdateListener(animation -> {
         this.setZoom((Float)animation.getAnimatedValue());
      });
      anim.start();
      TraceWeaver.o(124634);
   }

   private void setZoom(float s) {
      TraceWeaver.i(124629);
      // Width growth ratio, e.g. width 400 and s 200 give 1.5: width becomes 600, height grows 1.5
      // times, and margins of -100 on each side keep it centred. With the default cap of 2, any s
      // above 400 leaves the last size in place.
      float ratio = (float)((double)((float)this.zoomViewWidth + s) / (double)((float)this.zoomViewWidth * 1.0F));
      if (ratio > this.mScaleTimes) {
         TraceWeaver.o(124629);
      } else {
         ViewGroup.LayoutParams lp = this.zoomView.getLayoutParams();
         lp.width = (int)((float)this.zoomViewWidth + s);
         lp.height = (int)((float)this.zoomViewHeight * ratio);
         ((ViewGroup.MarginLayoutParams)lp).setMargins(-(lp.width - this.zoomViewWidth) / 2, 0, -(lp.width - this.zoomViewWidth) / 2, 0);
         this.zoomView.setLayoutParams(lp);
         TraceWeaver.o(124629);
      }
   }

   public boolean dispatchTouchEvent(MotionEvent ev) {
      TraceWeaver.i(124622);
      if (this.zoomView != null && (this.zoomViewWidth <= 0 || this.zoomViewHeight <= 0)) {
         this.zoomViewWidth = this.zoomView.getMeasuredWidth();
         this.zoomViewHeight = this.zoomView.getMeasuredHeight();
      }

      float dx;
      float dy;
      if (ev.getAction() == MotionEvent.ACTION_UP) {
         this.lastX = this.lastY = dx = dy = 0.0F;
      } else {
         // A zero product marks no previous point, as after ACTION_UP, so the first event of a
         // gesture gets no delta.
         if (this.lastX * this.lastY != 0.0F) {
            dx = Math.abs(ev.getX() - this.lastX);
            dy = Math.abs(ev.getY() - this.lastY);
         } else {
            dx = 0.0F;
            dy = 0.0F;
         }

         this.lastX = ev.getX();
         this.lastY = ev.getY();
      }

      // Zoom handling runs only when vertical movement is at least the horizontal movement; other
      // events go straight to the ScrollView.
      if (this.zoomView != null && this.zoomViewWidth > 0 && this.zoomViewHeight > 0 && !(dy < dx)) {
         int dv;
         switch(ev.getAction()) {
         case MotionEvent.ACTION_DOWN:
            this.touchY = (float)((int)ev.getY());
            break;
         case MotionEvent.ACTION_UP:
            if (this.mScaling) {
               this.mScaling = false;
               this.replyView();
            } else if (this.rebound && this.mContentView != null) {
               // The content is laid out back at its saved bounds immediately, with a 450 ms
               // translate animation running over that jump.
               TranslateAnimation ta = new TranslateAnimation(0.0F, 0.0F, (float)this.mContentView.getTop(), (float)this.mRect.top);
               ta.setDuration(450L);
               this.mContentView.startAnimation(ta);
               this.mContentView.layout(this.mRect.left, this.mRect.top, this.mRect.right, this.mRect.bottom);
               this.rebound = false;
            }
            break;
         case MotionEvent.ACTION_MOVE:
            // Away from both edges, touchY follows the finger, so the stretch starts from where
            // the edge was reached.
            if (!this.isScrollToTop() && !this.isScrollToBottom()) {
               this.touchY = (float)((int)ev.getY());
            } else {
               // E.g. finger 100 px below touchY at ratio 0.48 gives dv 48, which widens the
               // header by 48 px; 50 px above gives -24, which lays the content 24 px higher.
               dv = (int)((ev.getY() - this.touchY) * this.mScaleRatio);
               if (dv < 0) {
                  if (this.mContentView != null) {
                     this.mContentView.layout(this.mRect.left, this.mRect.top + dv, this.mRect.right, this.mRect.bottom + dv);
                     this.rebound = true;
                  }
               } else {
                  this.mScaling = true;
                  this.setZoom((float)dv);
               }
            }
            break;
         }

         // The ScrollView still receives every event, so normal scrolling continues alongside the
         // effect.
         boolean handled = super.dispatchTouchEvent(ev);
         TraceWeaver.o(124622);
         return handled;
      } else {
         boolean handled = super.dispatchTouchEvent(ev);
         TraceWeaver.o(124622);
         return handled;
      }
   }

   protected void onFinishInflate() {
      TraceWeaver.i(124618);
      super.onFinishInflate();
      // Turns off the platform edge glow so it does not compete with this effect.
      this.setOverScrollMode(View.OVER_SCROLL_NEVER);
      // The container and header are only picked up when no header has been set yet.
      if (this.getChildAt(0) != null && this.getChildAt(0) instanceof ViewGroup && this.zoomView == null) {
         this.mContentView = (ViewGroup)this.getChildAt(0);
         if (this.mContentView.getChildCount() > 0) {
            this.zoomView = this.mContentView.getChildAt(0);
         }
      }

      TraceWeaver.o(124618);
   }

   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      TraceWeaver.i(124612);
      super.onLayout(changed, l, t, r, b);
      if (this.mContentView == null) {
         TraceWeaver.o(124612);
      } else {
         this.mRect.set(this.mContentView.getLeft(), this.mContentView.getTop(), this.mContentView.getRight(), this.mContentView.getBottom());
         TraceWeaver.o(124612);
      }
   }

   private boolean isScrollToTop() {
      TraceWeaver.i(124663);
      boolean atTop = this.getScrollY() == 0;
      TraceWeaver.o(124663);
      return atTop;
   }

   private boolean isScrollToBottom() {
      TraceWeaver.i(124666);
      // E.g. content 1500 high, view 800 high and scrollY 700 counts as the bottom.
      boolean atBottom = this.mContentView.getHeight() <= this.getScrollY() + this.getHeight();
      TraceWeaver.o(124666);
      return atBottom;
   }

   protected void onScrollChanged(int l, int t, int oldl, int oldt) {
      TraceWeaver.i(124654);
      super.onScrollChanged(l, t, oldl, oldt);
      if (this.onScrollListener != null) {
         this.onScrollListener.onScroll(l, t, oldl, oldt);
      }

      TraceWeaver.o(124654);
   }

   public void setOnScrollListener(HeadZoomScrollView.OnScrollListener onmScoroller) {
      TraceWeaver.i(124660);
      this.onScrollListener = onmScoroller;
      TraceWeaver.o(124660);
   }

   public void setZoomView(View zoomView) {
      TraceWeaver.i(124586);
      this.zoomView = zoomView;
      TraceWeaver.o(124586);
   }

   public void setmScaleRatio(float mScaleRatio) {
      TraceWeaver.i(124590);
      this.mScaleRatio = mScaleRatio;
      TraceWeaver.o(124590);
   }

   /**
    * Takes a whole-number multiple and stores it as the float cap.
    */
   public void setmScaleTimes(int mScaleTimes) {
      TraceWeaver.i(124596);
      this.mScaleTimes = (float)mScaleTimes;
      TraceWeaver.o(124596);
   }

   public void setmReplyRatio(float mReplyRatio) {
      TraceWeaver.i(124603);
      this.mReplyRatio = mReplyRatio;
      TraceWeaver.o(124603);
   }

   /**
    * Receives the same arguments as onScrollChanged, after the ScrollView handles them.
    */
   public interface OnScrollListener {
      void onScroll(int l, int t, int oldl, int oldt);
   }
}
