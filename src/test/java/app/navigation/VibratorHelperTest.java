package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class VibratorHelperTest {

    @Test
    public void vibratesTheDeviceForTheGivenTime() {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);

        VibratorHelper.vibrate(40L);

        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(40L, shadowOf(vibrator).getMilliseconds());
    }
}
