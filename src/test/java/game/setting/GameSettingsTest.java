package game.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-game settings: the microphone switch (on until turned off) and the default platform proxy. */
@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {

    @Test
    public void theSettingsAreKeptAcrossInstances() {
        GameSettings settings = new GameSettings();
        assertTrue(settings.isMicrophoneEnabled());

        settings.setMicrophoneEnabled(false);
        settings.setDefaultPlatProxy("com.example.proxy");

        GameSettings later = new GameSettings();
        assertFalse(later.isMicrophoneEnabled());
        assertEquals("com.example.proxy", later.getDefaultPlatProxy());
    }
}
