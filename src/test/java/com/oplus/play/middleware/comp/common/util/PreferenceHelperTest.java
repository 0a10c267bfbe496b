package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.image.CategoryColorCache;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void colorCacheSurvivesSaveAndRestore() {
        HashMap<String, int[]> colors = new HashMap<>();
        colors.put("http://bg/a.png", new int[]{-14037853});
        colors.put("http://bg/b.png", new int[]{42});
        CategoryColorCache.getInstance().setColorMap(colors);
        PreferenceHelper.saveColorCache(RuntimeEnvironment.getApplication());

        CategoryColorCache.getInstance().setColorMap(new HashMap<>());
        PreferenceHelper.restoreColorCache(RuntimeEnvironment.getApplication());

        assertEquals(-14037853, CategoryColorCache.getInstance().getCachedCategoryColor("http://bg/a.png"));
        assertEquals(42, CategoryColorCache.getInstance().getCachedCategoryColor("http://bg/b.png"));
    }
}
