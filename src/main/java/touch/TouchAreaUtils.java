package touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Grows a view's touch area beyond its bounds through its parent's TouchDelegate. Several views of
 * one parent may be grown: the parent's delegate then hands each touch to the first grown view
 * whose area holds it.
 */
public final class TouchAreaUtils {

    private TouchAreaUtils() {
    }

    /**
     * Adds extra pixels on every side of the view (only left and right when horizontalOnly), once
     * the view has been laid out. A null view or one without a parent view is left as it is.
     */
    public static void expandTouchArea(View view, int extra, boolean horizontalOnly) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        View parent = (View) view.getParent();
        parent.post(() -> {
            Rect area = new Rect();
            view.getHitRect(area);
            area.left -= extra;
            area.right += extra;
            if (!horizontalOnly) {
                area.top -= extra;
                area.bottom += extra;
            }
            TouchDelegate current = parent.getTouchDelegate();
            GroupDelegate group;
            if (current instanceof GroupDelegate) {
                group = (GroupDelegate) current;
            } else {
                group = new GroupDelegate(parent, current);
                parent.setTouchDelegate(group);
            }
            group.add(new TouchDelegate(area, view));
        });
    }

    /** The delegates of one parent, asked in the order they were added. */
    private static final class GroupDelegate extends TouchDelegate {
        private final List<TouchDelegate> delegates = new ArrayList<>();

        GroupDelegate(View parent, TouchDelegate existing) {
            super(new Rect(), parent);
            if (existing != null) {
                delegates.add(existing);
            }
        }

        void add(TouchDelegate delegate) {
            delegates.add(delegate);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            for (TouchDelegate delegate : delegates) {
                MotionEvent copy = MotionEvent.obtain(event);
                boolean handled = delegate.onTouchEvent(copy);
                copy.recycle();
                if (handled) {
                    return true;
                }
            }
            return false;
        }
    }
}
