package com.oplus.play.standalone.uiwidget.transformer;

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
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 1000, 500);
        return view;
    }

    @Test
    public void pagesBehindStackUpShrinkingAndPeekingAndTheOnesBeyondTheStackAreHidden() {
        NewBannerTransformer transformer = new NewBannerTransformer(3, 100, 40);

        View second = page();
        transformer.transformPage(second, 2f);
        assertEquals(0.8f, second.getScaleX(), 0.001f);
        assertEquals(-2000 + 80, second.getTranslationX(), 0.001f);
        assertEquals(1f, second.getAlpha(), 0f);
        assertFalse(second.isClickable());

        // leaving the last slot it slides from two peeks back towards one
        View leaving = page();
        transformer.transformPage(leaving, 2.4f);
        assertEquals(-2400 + 40 + 0.6f * 40, leaving.getTranslationX(), 0.01f);

        View beyond = page();
        transformer.transformPage(beyond, 3.2f);
        assertEquals(0f, beyond.getAlpha(), 0f);

        View gone = page();
        gone.setTranslationX(55);
        transformer.transformPage(gone, -0.5f);
        assertEquals(0f, gone.getTranslationX(), 0f);
        assertTrue(gone.isClickable());
    }

    @Test
    public void aSingleBannerPageComingInSlidesFromOnePeekBack() {
        NewBannerTransformer transformer = new NewBannerTransformer(1, 100, 40);

        View coming = page();
        transformer.transformPage(coming, 0.5f);
        assertEquals(-500 - 40 + 0.5f * 40, coming.getTranslationX(), 0.01f);
    }
}
