package com.nearme.play.uiwidget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QgButtonTest {

    @Test
    public void boldAttributeDrawsFakeBoldOnAnOsWithoutMediumFont() {
        AttributeSet bold = Robolectric.buildAttributeSet().addAttribute(R.attr.qg_bold, "true").build();
        assertTrue(new QgButton(RuntimeEnvironment.getApplication(), bold).getPaint().isFakeBoldText());
        assertFalse(new QgButton(RuntimeEnvironment.getApplication()).getPaint().isFakeBoldText());
    }
}
