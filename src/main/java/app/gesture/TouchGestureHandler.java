/*
 * Turns a stream of MotionEvents into pan, fling and pinch-scale callbacks on a GestureListener.
 * onTouchEvent gives each event first to a ScaleGestureDetector, whose callback forwards finite
 * scale factors, and then to handleTouchEvent, which follows a single active pointer. A down
 * starts a VelocityTracker and records the start point. Moves become pans once the finger has
 * travelled the touch slop. An up after dragging may report a fling, and an up or cancel releases
 * the tracker. Drag and pointer state stay in fields between calls, so each event is read against
 * the one before it.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.dalreren.perftest.trace.TraceWeaver;

class TouchGestureHandler {
    private final GestureListener listener;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Both thresholds come from ViewConfiguration scaled for the display: the minimum fling speed
     * in pixels per second and the slop in pixels.
     */
    private final float minFlingVelocity;
    private final float touchSlop;

    /**
     * Non-null from a down until the next up or cancel, where it is recycled and set to null.
     */
    private VelocityTracker velocityTracker;
    /**
     * Last point reported as a pan; before dragging starts it stays at the down point, so the slop
     * test measures total travel from there.
     */
    private float lastX;
    private float lastY;
    /**
     * Latches true once movement passes the slop and stays true, even after up or cancel, until
     * the next down resets it.
     */
    private boolean dragging;

    /**
     * -1 means no pointer is active, as after an up or cancel.
     */
    private int activePointerId = -1;
    /**
     * Index into the event's pointer arrays, derived from activePointerId at the end of each
     * handled event and so used by the next one; findPointerIndex gives -1 for an id that is not
     * present.
     */
    private int activePointerIndex = 0;

    /**
     * Reads X at the stored pointer index; if that index fails for this event, it falls back to
     * the first pointer's X. Both paths close the trace with the same id as the entry call.
     */
    private float getActivePointerX(MotionEvent event) {
        TraceWeaver.i(92695);
        try {
            float x = event.getX(this.activePointerIndex);
            TraceWeaver.o(92695);
            return x;
        } catch (Exception ignored) {
            float rawX = event.getX();
            TraceWeaver.o(92695);
            return rawX;
        }
    }

    /**
     * Same fallback as getActivePointerX, for Y.
     */
    private float getActivePointerY(MotionEvent event) {
        TraceWeaver.i(92697);
        try {
            float y = event.getY(this.activePointerIndex);
            TraceWeaver.o(92697);
            return y;
        } catch (Exception ignored) {
            float rawY = event.getY();
            TraceWeaver.o(92697);
            return rawY;
        }
    }

    /**
     * Always reports the event as consumed.
     */
    private boolean handleTouchEvent(MotionEvent event) {
        TraceWeaver.i(92708);
        // Masking drops the pointer-index bits, so ACTION_POINTER_UP matches whichever finger
        // lifted.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        int pointerIndex = 0;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                this.activePointerId = -1;
                // A fling is only considered when the gesture had become a drag.
                if (this.dragging && this.velocityTracker != null) {
                    this.lastX = getActivePointerX(event);
                    this.lastY = getActivePointerY(event);
                    this.velocityTracker.addMovement(event);
                    // Units of 1000 give pixels per second, matching minFlingVelocity.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float vX = this.velocityTracker.getXVelocity();
                    float vY = this.velocityTracker.getYVelocity();
                    // Either axis alone may pass: with a minimum of 150, vX = 40 and vY = -200
                    // give max(40, 200) = 200, so a fling is sent.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= this.minFlingVelocity) {
                        // Velocities are negated, so a finger moving right reports a negative X
                        // velocity.
                        this.listener.onFling(this.lastX, this.lastY, -vX, -vY);
                    }
                }
                // The tracker is recycled on every up, whether or not a drag happened.
                VelocityTracker tracker = this.velocityTracker;
                if (tracker != null) {
                    tracker.recycle();
                    this.velocityTracker = null;
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                float x = getActivePointerX(event);
                float y = getActivePointerY(event);
                float dx = x - this.lastX;
                float dy = y - this.lastY;
                if (!this.dragging) {
                    // With a slop of 8, a move of dx = 6, dy = 8 from the down point measures 10,
                    // so dragging starts and that whole 6, 8 is reported as the first pan.
                    this.dragging = Math.sqrt((dx * dx) + (dy * dy)) >= this.touchSlop;
                }
                if (this.dragging) {
                    this.listener.onPan(dx, dy);
                    this.lastX = x;
                    this.lastY = y;
                    // After the down itself, moves inside the slop are never added, so the
                    // velocity only reflects dragged movement.
                    VelocityTracker tracker = this.velocityTracker;
                    if (tracker != null) {
                        tracker.addMovement(event);
                    }
                }
            } else if (action != MotionEvent.ACTION_CANCEL) {
                if (action == MotionEvent.ACTION_POINTER_UP) {
                    int actionIndex = event.getActionIndex();
                    if (event.getPointerId(actionIndex) == this.activePointerId) {
                        // Only two pointers are considered: the replacement is index 1 when index
                        // 0 lifted, otherwise index 0.
                        int newPointerIndex = actionIndex == 0 ? 1 : 0;
                        this.activePointerId = event.getPointerId(newPointerIndex);
                        // Restarting from the new finger's position keeps the next pan from
                        // jumping by the distance between the two fingers.
                        this.lastX = event.getX(newPointerIndex);
                        this.lastY = event.getY(newPointerIndex);
                    }
                }
            } else {
                // Cancel releases the tracker without any fling; dragging keeps its value.
                this.activePointerId = -1;
                VelocityTracker tracker = this.velocityTracker;
                if (tracker != null) {
                    tracker.recycle();
                    this.velocityTracker = null;
                }
            }
        } else {
            // A down makes the first pointer active and resets the drag.
            this.activePointerId = event.getPointerId(0);
            this.velocityTracker = VelocityTracker.obtain();
            VelocityTracker tracker = this.velocityTracker;
            if (tracker != null) {
                tracker.addMovement(event);
            }
            this.lastX = getActivePointerX(event);
            this.lastY = getActivePointerY(event);
            this.dragging = false;
        }
        // With no active pointer, id 0 is looked up instead, so a single-finger event still gets
        // index 0.
        int pointerId = this.activePointerId;
        if (pointerId != -1) {
            pointerIndex = pointerId;
        }
        this.activePointerIndex = event.findPointerIndex(pointerIndex);
        TraceWeaver.o(92708);
        return true;
    }

    TouchGestureHandler(Context context, GestureListener listener) {
        TraceWeaver.i(92687);
        ViewConfiguration config = ViewConfiguration.get(context);
        this.minFlingVelocity = config.getScaledMinimumFlingVelocity();
        this.touchSlop = config.getScaledTouchSlop();
        this.listener = listener;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            {
                TraceWeaver.i(92655);
                TraceWeaver.o(92655);
            }

            public boolean onScale(ScaleGestureDetector detector) {
                TraceWeaver.i(92659);
                float scaleFactor = detector.getScaleFactor();
                // A NaN or infinite factor is not forwarded; returning false tells the detector
                // the event was not handled, so it keeps accumulating until a usable factor
                // arrives.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    TraceWeaver.o(92659);
                    return false;
                }
                TouchGestureHandler.this.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                TraceWeaver.o(92659);
                return true;
            }

            // Returning true lets the detector begin a scale, after which isScaling reports true.
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                TraceWeaver.i(92665);
                TraceWeaver.o(92665);
                return true;
            }

            public void onScaleEnd(ScaleGestureDetector detector) {
                TraceWeaver.i(92668);
                TraceWeaver.o(92668);
            }
        });
        TraceWeaver.o(92687);
    }

    public boolean onTouchEvent(MotionEvent event) {
        TraceWeaver.i(92706);
        try {
            // The scale detector sees each event before the pan logic, so one move can yield both
            // a scale and a pan.
            this.scaleDetector.onTouchEvent(event);
            boolean result = handleTouchEvent(event);
            TraceWeaver.o(92706);
            return result;
        } catch (IllegalArgumentException e) {
            TraceWeaver.o(92706);
            return true;
        }
    }

    public boolean isDragging() {
        TraceWeaver.i(92704);
        boolean dragging = this.dragging;
        TraceWeaver.o(92704);
        return dragging;
    }

    public boolean isScaling() {
        TraceWeaver.i(92703);
        boolean isInProgress = this.scaleDetector.isInProgress();
        TraceWeaver.o(92703);
        return isInProgress;
    }
}
