package com.nearme.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandTabViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static ViewGroup strip(ViewGroup tabView) {
        return (ViewGroup) tabView.getChildAt(0);
    }

    @Test
    public void clickReportsTabAndExpandRevealsTheHiddenTab() {
        ExpandTabView tabs = new ExpandTabView(context);
        final List<Integer> clicked = new ArrayList<>();
        final float[] expanded = new float[1];
        tabs.setTabStateCallback(new ExpandTabView.TabStateCallback() {
            @Override
            public void onTabClick(View view, int index) {
                clicked.add(index);
            }

            @Override
            public void onTabExpanding(float offset) {
                expanded[0] = offset;
            }
        });
        tabs.initTabs(new String[]{"Details", "Gifts"}, 0, 1);
        View hidden = strip(tabs).getChildAt(1);
        assertEquals(View.GONE, hidden.getVisibility());

        strip(tabs).getChildAt(0).performClick();
        assertEquals(Collections.singletonList(0), clicked);

        tabs.expandUnVsbItem(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, hidden.getVisibility());
        assertEquals(1f, expanded[0], 0f);
        assertEquals(1f, hidden.getAlpha(), 0f);
    }

    @Test
    public void detailTabsRevealOnlyTheListedHiddenTabs() {
        DetailExpandTabView tabs = new DetailExpandTabView(context);
        final List<Integer> clicked = new ArrayList<>();
        tabs.setTabStateCallback(new DetailExpandTabView.TabStateCallback() {
            @Override
            public void onTabClick(View view, int idx) {
                clicked.add(idx);
            }

            @Override
            public void onTabExpanding(float progress) {
            }
        });
        List<Integer> hiddenTabs = new ArrayList<>();
        hiddenTabs.add(1);
        hiddenTabs.add(2);
        tabs.initTabs(new String[]{"Details", "Reviews", "Gifts"}, 0, hiddenTabs);
        assertEquals(View.GONE, strip(tabs).getChildAt(1).getVisibility());
        assertEquals(View.GONE, strip(tabs).getChildAt(2).getVisibility());

        tabs.expandUnVsbItem(100, Collections.singletonList(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, strip(tabs).getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, strip(tabs).getChildAt(2).getVisibility());

        strip(tabs).getChildAt(2).performClick();
        assertEquals(Collections.singletonList(2), clicked);
    }

    @Test
    public void expandingTabsWithNoHiddenTabKeepsThemShown() {
        ExpandTabView tabs = new ExpandTabView(context);
        tabs.initTabs(new String[]{"Details", "Gifts"}, 0, -1);

        tabs.expandUnVsbItem(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(View.VISIBLE, strip(tabs).getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, strip(tabs).getChildAt(1).getVisibility());
    }

    @Test
    public void detailTabsIndicatorStartsCentredUnderTheStretchedFirstTab() {
        DetailExpandTabView tabs = new DetailExpandTabView(context);
        tabs.initTabs(new String[]{"Details", "Gifts"}, 0, null);

        View first = strip(tabs).getChildAt(0);
        int textWidth = (int) first.getTag(com.nearme.play.R.id.tab_tag_txt_org_width);
        DetailExpandTabView.IndicatorLine indicator = (DetailExpandTabView.IndicatorLine) tabs.getChildAt(1);
        assertEquals((first.getLayoutParams().width - textWidth) / 2, indicator.drawStart);
    }
}
