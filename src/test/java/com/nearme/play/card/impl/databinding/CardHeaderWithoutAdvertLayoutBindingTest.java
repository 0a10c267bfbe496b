package com.nearme.play.card.impl.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardHeaderWithoutAdvertLayoutBindingTest {

    /** The welfare task card's header binds through the card module's mapper, with its included title. */
    @Test
    public void taskCardHeaderInflatesWithItsTitle() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light));
        CardHeaderWithoutAdvertLayoutBinding binding = CardHeaderWithoutAdvertLayoutBinding.inflate(inflater, null, false);
        assertTrue(binding instanceof CardHeaderWithoutAdvertLayoutBindingImpl);
        assertNotNull(binding.componentTitle);
        assertNotNull(binding.componentTitle.cardTitle);
    }
}
