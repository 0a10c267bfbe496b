package app.video.play;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import playback.VideoPlayerManager;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayControllerTest {

    /** A video 65 s long, played up to 12 s: the controller gives its length and its position. */
    @Test
    public void durationAndPositionAreThePlayersOwn() {
        Context context = RuntimeEnvironment.getApplication();
        VideoPlayController controller = new VideoPlayController(context);
        ReflectionHelpers.setField(controller, "player", new VideoPlayerManager(context) {
            @Override
            public long getDuration() {
                return 65000;
            }

            @Override
            public long getCurrentPosition() {
                return 12000;
            }
        });

        assertEquals(65000, controller.getDuration());
        assertEquals(12000, controller.getCurrentPosition());
    }
}
