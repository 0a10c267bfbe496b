package com.oplus.play.middleware.comp.common.base.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class CountingFragment extends BaseFragment {
        int loads;

        @Override
        public void onFirstShown() {
            super.onFirstShown();
            loads++;
        }
    }

    @Test
    public void aTabPageLoadsOnceOnFirstBecomingVisibleAndNotAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        CountingFragment page = new CountingFragment();
        page.initLazyLoad();

        fm.beginTransaction().add(android.R.id.content, page).hide(page).commitNow();
        assertEquals("a hidden page has not loaded", 0, page.loads);

        fm.beginTransaction().show(page).commitNow();
        assertEquals(1, page.loads);

        fm.beginTransaction().hide(page).commitNow();
        fm.beginTransaction().show(page).commitNow();
        page.onShowPage();
        assertEquals("shown again, it does not load again", 1, page.loads);
    }
}
