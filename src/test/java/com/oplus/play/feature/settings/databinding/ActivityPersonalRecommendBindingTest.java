package com.oplus.play.feature.settings.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityPersonalRecommendBindingTest {

    @Test
    public void inflateFindsTheListInItsLayout() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light));
        ActivityPersonalRecommendBinding binding = ActivityPersonalRecommendBinding.inflate(inflater, null, false);
        assertSame(binding.getRoot(), binding.contentLayout);
        assertNotNull(binding.recyclerView);
        assertSame(binding.getRoot(), binding.recyclerView.getParent());
    }
}
