package com.nearme.play.common.support;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HolderFragmentTest {

    public static class ClearedViewModel extends ViewModel {
        boolean cleared;

        @Override
        protected void onCleared() {
            cleared = true;
        }
    }

    @Test
    public void oneHolderPerActivityUntilDestroyed() {
        ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();

        HolderFragment holder = HolderFragment.get(activity);
        // Same instance before the add transaction has run and after it has.
        assertSame(holder, HolderFragment.get(activity));
        activity.getSupportFragmentManager().executePendingTransactions();
        assertSame(holder, HolderFragment.get(activity));

        ClearedViewModel model = new ClearedViewModel();
        holder.getViewModelStore().put("m", model);
        controller.pause().stop().destroy();
        assertTrue(model.cleared);

        FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertNotSame(holder, HolderFragment.get(other));
    }
}
