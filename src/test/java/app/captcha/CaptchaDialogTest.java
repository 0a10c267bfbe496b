package app.captcha;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CaptchaDialogTest {

    @After
    public void tearDown() {
        CaptchaDialog.setCallback(null);
    }

    @Test
    public void showingACaptchaTellsTheCallbackSetAtStart() {
        AtomicInteger shown = new AtomicInteger();
        CaptchaDialog.setCallback(shown::incrementAndGet);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaptchaDialog dialog = new CaptchaDialog(activity, false);
        assertEquals(0, shown.get());
        dialog.show();
        assertEquals(1, shown.get());
    }
}
