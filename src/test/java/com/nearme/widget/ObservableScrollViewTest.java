package com.nearme.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObservableScrollViewTest {

    @Test
    public void scrollIsReportedToBothListeners() {
        Context context = RuntimeEnvironment.getApplication();
        ObservableScrollView view = new ObservableScrollView(context);
        View child = new View(context);
        child.setMinimumHeight(1000);
        view.addView(child, new FrameLayout.LayoutParams(100, 1000));
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 200);
        final int[] seen = new int[2];
        view.setScrollChangeListener((ObservableScrollView.ScrollChangeListener) (v, l, t, oldl, oldt) -> seen[0] = t);
        view.setScrollChangeListener((CdoScrollView.ScrollListener) (v, x, y, oldX, oldY) -> seen[1] = y);

        view.scrollTo(0, 300);

        assertEquals(300, seen[0]);
        assertEquals(300, seen[1]);
    }
}
