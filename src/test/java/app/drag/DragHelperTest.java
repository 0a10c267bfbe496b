package app.drag;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DragHelperTest {

    private final List<String> calls = new ArrayList<>();
    private final List<Object> dropZones = new ArrayList<>();
    private FrameLayout root;
    private View item;
    private View floating;
    private int offsetX;
    private int offsetY;

    /** A drop zone over a laid-out view, recording its highlight changes. */
    private class Zone implements DropZone {
        private final View view;
        private final String id;
        private final int priority;

        Zone(View view, String id, int priority) {
            this.view = view;
            this.id = id;
            this.priority = priority;
        }

        @NonNull
        @Override
        public View getView() {
            return view;
        }

        @NonNull
        @Override
        public String getId() {
            return id;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        @Override
        public void setHighlighted(boolean highlighted) {
            calls.add("highlight " + id + " " + highlighted);
        }
    }

    private final DragCallback<String> callback = new DragCallback<String>() {
        @Override
        public void onDragStart(String item, @NonNull View itemView) {
            calls.add("start " + item);
        }

        @NonNull
        @Override
        public View createFloatingView(String item, @NonNull View itemView) {
            floating = new View(itemView.getContext());
            return floating;
        }

        @Override
        public void onDragMove(String item, float x, float y) {
        }

        @Override
        public void onDragEnd(String item, DropZone dropZone, float x, float y) {
            calls.add("end " + item);
            dropZones.add(dropZone);
        }
    };

    private View child(int left, int top, int size) {
        View view = new View(root.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.leftMargin = left;
        lp.topMargin = top;
        root.addView(view, lp);
        return view;
    }

    /** Lays the window out; the test works in the root's screen coordinates. */
    private void layout() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        offsetX = origin[0];
        offsetY = origin[1];
    }

    private boolean touch(DragHelper<String> helper, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x + offsetX, y + offsetY, 0);
        return helper.handleTouchEvent(item, event, "game");
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        item = child(0, 0, 100);
    }

    @Test
    public void aLongPressedItemDraggedOntoAZoneIsDroppedThere() {
        DragHelper<String> helper = new DragHelper<>(new DragConfig(400L, 10f, true, false), callback);
        Zone delete = new Zone(child(0, 200, 150), "delete", 0);
        layout();
        helper.addDropZone(delete);

        assertTrue(touch(helper, MotionEvent.ACTION_DOWN, 50, 50));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(helper.isDragging());
        assertSame(item.getRootView(), floating.getParent());
        assertEquals(0.28f, item.getAlpha(), 0.001f);

        touch(helper, MotionEvent.ACTION_MOVE, 100, 300);
        touch(helper, MotionEvent.ACTION_UP, 100, 300);

        assertFalse(helper.isDragging());
        assertEquals(List.of("start game", "highlight delete true", "highlight delete false", "end game"), calls);
        assertSame(delete, dropZones.get(0));
        assertEquals(1f, item.getAlpha(), 0.001f);
    }

    @Test
    public void anItemReleasedOutsideEveryZoneGoesBackAndItsFloatingViewIsRemoved() {
        DragHelper<String> helper = new DragHelper<>(new DragConfig(400L, 10f, true, false), callback);
        helper.addDropZone(new Zone(child(0, 200, 150), "delete", 0));
        layout();

        touch(helper, MotionEvent.ACTION_DOWN, 50, 50);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        touch(helper, MotionEvent.ACTION_MOVE, 250, 120);
        touch(helper, MotionEvent.ACTION_UP, 250, 120);

        assertEquals(List.of("start game", "highlight delete false", "end game"), calls);
        assertNull(dropZones.get(0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull(floating.getParent());
        assertEquals(1f, item.getAlpha(), 0.001f);
    }

    @Test
    public void movingBeforeTheLongPressFiresLeavesTheTouchToTheList() {
        DragHelper<String> helper = new DragHelper<>(new DragConfig(400L, 10f, true, false), callback);
        layout();

        touch(helper, MotionEvent.ACTION_DOWN, 50, 50);
        assertFalse(touch(helper, MotionEvent.ACTION_MOVE, 50, 200));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        assertFalse(helper.isDragging());
        assertTrue(calls.isEmpty());
        assertFalse(touch(helper, MotionEvent.ACTION_UP, 50, 200));
    }

    @Test
    public void whereZonesOverlapTheOneWithTheLowestPriorityValueTakesTheDrop() {
        DragHelper<String> helper = new DragHelper<>(new DragConfig(400L, 10f, true, false), callback);
        View area = child(0, 200, 150);
        Zone collection = new Zone(area, "collection", 1);
        Zone delete = new Zone(area, "delete", 0);
        layout();
        helper.addDropZone(collection);
        helper.addDropZone(delete);

        touch(helper, MotionEvent.ACTION_DOWN, 50, 50);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        touch(helper, MotionEvent.ACTION_MOVE, 100, 300);
        touch(helper, MotionEvent.ACTION_UP, 100, 300);

        assertSame(delete, dropZones.get(0));
    }

    @Test
    public void anItemDroppedOnAZoneThatFadesItOutLosesItsFloatingView() {
        List<DragHelper<String>> helpers = new ArrayList<>();
        DragHelper<String> helper = new DragHelper<>(new DragConfig(400L, 10f, true, false), new DragCallback<String>() {
            @Override
            public void onDragStart(String item, @NonNull View itemView) {
                callback.onDragStart(item, itemView);
            }

            @NonNull
            @Override
            public View createFloatingView(String item, @NonNull View itemView) {
                return callback.createFloatingView(item, itemView);
            }

            @Override
            public void onDragMove(String item, float x, float y) {
            }

            @Override
            public void onDragEnd(String item, DropZone dropZone, float x, float y) {
                callback.onDragEnd(item, dropZone, x, y);
                // as the favourites' delete zone does
                helpers.get(0).animateDropFadeOut();
            }
        });
        helpers.add(helper);
        helper.addDropZone(new Zone(child(0, 200, 150), "delete", 0));
        layout();

        touch(helper, MotionEvent.ACTION_DOWN, 50, 50);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        touch(helper, MotionEvent.ACTION_MOVE, 100, 300);
        touch(helper, MotionEvent.ACTION_UP, 100, 300);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        assertNull(floating.getParent());
    }
}
