package com.oplus.play.middleware.comp.common.base.adapter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentPagerAdapterTest {

    @Test
    public void newPagesReplaceTheFragmentsLeftUnderThePagersNamesAndAreShownByThePager() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(0x7f0a7001);
        activity.setContentView(pager);
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment stale = new Fragment();
        FrameLayout holder = new FrameLayout(activity);
        holder.setId(0x7f0a7002);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(holder);
        fm.beginTransaction().add(holder.getId(), stale, "android:switcher:" + pager.getId() + ":0").commitNow();

        Fragment first = new Fragment();
        Fragment second = new Fragment();
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(fm, Arrays.asList(
                new BaseFragmentPagerAdapter.PageEntry(first, "one"),
                new BaseFragmentPagerAdapter.PageEntry(second, "two")), pager);
        assertNull("the restored page is gone", fm.findFragmentByTag("android:switcher:" + pager.getId() + ":0"));

        pager.setAdapter(adapter);
        int size = android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY);
        pager.measure(size, size);
        pager.layout(0, 0, 100, 100);
        assertSame(first, fm.findFragmentByTag("android:switcher:" + pager.getId() + ":0"));
    }

    @Test
    public void pagesSetLaterAreTheOnesThePagerShows() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(0x7f0a7001);
        activity.setContentView(pager);
        FragmentManager fm = activity.getSupportFragmentManager();
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(fm, Arrays.asList(
                new BaseFragmentPagerAdapter.PageEntry(new Fragment(), "one"),
                new BaseFragmentPagerAdapter.PageEntry(new Fragment(), "two")), pager);
        pager.setAdapter(adapter);
        int size = android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY);
        pager.measure(size, size);
        pager.layout(0, 0, 100, 100);

        Fragment newFirst = new Fragment();
        adapter.setPages(Arrays.asList(
                new BaseFragmentPagerAdapter.PageEntry(newFirst, "three"),
                new BaseFragmentPagerAdapter.PageEntry(new Fragment(), "four")));
        adapter.notifyDataSetChanged();
        pager.measure(size, size);
        pager.layout(0, 0, 100, 100);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(newFirst, fm.findFragmentByTag("android:switcher:" + pager.getId() + ":0"));
        assertTrue(newFirst.isAdded());
    }
}
