package com.oplus.play.module.welfare.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewFragmentWelfareBindingTest {

    private static LayoutInflater inflater() {
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light));
    }

    /** The welfare tab inflates its layout through the app's data binding mapper. */
    @Test
    public void welfareTabLayoutInflatesToItsBinding() {
        NewFragmentWelfareBinding binding = NewFragmentWelfareBinding.inflate(inflater(), null, false);
        assertTrue(binding instanceof NewFragmentWelfareBindingImpl);
        assertSame(binding.getRoot(), binding.rootLayout);
        assertNotNull(binding.recyclerSwitchView);
        assertNotNull(binding.emptyStateView);
        assertSame(binding.containerLayout, binding.emptyStateView.getParent());
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }

    /** A discount voucher item maps each view to its slot in the binding. */
    @Test
    public void voucherItemBindsItsViews() {
        DiscountVoucherPageItemLayoutBinding binding = DataBindingUtil.inflate(inflater(),
                app.resid2.LayoutIds.discount_voucher_page_item_layout, null, false);
        assertSame(binding.getRoot(), binding.contentLayout);
        assertSame(binding.rightPanel, binding.priceText.getParent());
        assertSame(binding.leftPanel, binding.expireText.getParent());
        assertNotNull(binding.iconImage);
        assertNotNull(binding.tagView);
    }
}
