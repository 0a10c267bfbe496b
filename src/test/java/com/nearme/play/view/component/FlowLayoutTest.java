package com.nearme.play.view.component;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile's tag row: tags run on in lines, a new line when the next tag no longer fits. */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    private static FlowLayout layoutWithTags(int gravity) {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            View tag = new View(RuntimeEnvironment.getApplication());
            tag.setLayoutParams(new ViewGroup.MarginLayoutParams(40, 20));
            flow.addView(tag);
        }
        flow.setGravity(gravity);
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
        return flow;
    }

    @Test
    public void tagsWrapToANewLineAndEachLineFollowsTheGravity() {
        FlowLayout left = layoutWithTags(FlowLayout.LEFT);
        assertEquals(40, left.getMeasuredHeight());
        assertEquals(40, left.getChildAt(1).getLeft());
        assertEquals(0, left.getChildAt(2).getLeft());
        assertEquals(20, left.getChildAt(2).getTop());

        FlowLayout centred = layoutWithTags(FlowLayout.CENTER);
        assertEquals(10, centred.getChildAt(0).getLeft());
        assertEquals(30, centred.getChildAt(2).getLeft());
    }
}
