package toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest {

    @Test
    public void showFromWorkerThreadAppearsOnMainThread() throws Exception {
        ToastHelper helper = ToastHelper.getInstance(RuntimeEnvironment.getApplication());
        Thread worker = new Thread(() -> helper.show(android.R.string.ok));
        worker.start();
        worker.join();
        assertNull(ShadowToast.getTextOfLatestToast());
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(android.R.string.ok),
                ShadowToast.getTextOfLatestToast());
    }
}
