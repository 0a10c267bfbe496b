package viewmodel;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewModelHelperTest {

    public static class CountingViewModel extends ViewModel {
        boolean cleared;

        @Override
        protected void onCleared() {
            cleared = true;
        }
    }

    @Test
    public void ownerSharesViewModelUntilCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        CountingViewModel first = ViewModelHelper.getViewModel(activity, CountingViewModel.class);
        assertSame(first, ViewModelHelper.getViewModel(activity, CountingViewModel.class));

        ViewModelHelper.clear(activity);
        assertTrue(first.cleared);
        assertNotSame(first, ViewModelHelper.getViewModel(activity, CountingViewModel.class));
    }
}
