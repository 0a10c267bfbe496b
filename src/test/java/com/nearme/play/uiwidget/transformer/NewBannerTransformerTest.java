package com.nearme.play.uiwidget.transformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewBannerTransformerTest {

    private static View page() {
        View page = new View(RuntimeEnvironment.getApplication());
        page.layout(0, 0, 1000, 500);
        return page;
    }

    @Test
    public void pagesToTheRightAreStackedSmallerBehindTheCurrentOneAndThoseBeyondTheStackHidden() {
        // three pages stacked, each 50 px narrower and 20 px further right than the one before
        NewBannerTransformer transformer = new NewBannerTransformer(3, 50, 20);

        View left = page();
        left.setTranslationX(99);
        transformer.transformPage(left, -0.5f);
        assertEquals(0f, left.getTranslationX(), 0.001f);
        assertTrue(left.isClickable());

        View second = page();
        transformer.transformPage(second, 2f);
        assertEquals(0.9f, second.getScaleX(), 0.001f);
        assertEquals(0.9f, second.getScaleY(), 0.001f);
        // the pager's own shift of 2000 px is undone, leaving it 40 px to the right
        assertEquals(-2000f + 40f, second.getTranslationX(), 0.001f);
        assertFalse(second.isClickable());

        // leaving the stack, it slides back behind the page before it
        View leaving = page();
        transformer.transformPage(leaving, 2.5f);
        assertEquals(-2500f + 30f, leaving.getTranslationX(), 0.001f);
        assertEquals(1f, leaving.getAlpha(), 0.001f);

        View beyond = page();
        transformer.transformPage(beyond, 3f);
        assertEquals(0f, beyond.getAlpha(), 0.001f);
    }

    @Test
    public void aSingleBannerPageComingInSlidesFromOneStepBack() {
        NewBannerTransformer transformer = new NewBannerTransformer(1, 50, 20);

        View coming = page();
        transformer.transformPage(coming, 0.5f);
        assertEquals(-500f - 20f + 0.5f * 20f, coming.getTranslationX(), 0.001f);
    }
}
