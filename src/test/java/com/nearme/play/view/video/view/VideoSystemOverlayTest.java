package com.nearme.play.view.video.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoSystemOverlayTest {

    @Test
    public void aGestureShowsTheLevelWithItsIconUntilHidden() {
        VideoSystemOverlay overlay = new VideoSystemOverlay(RuntimeEnvironment.getApplication());
        assertEquals(View.GONE, overlay.getVisibility());
        ImageView icon = overlay.findViewById(R.id.icon);
        ProgressBar bar = overlay.findViewById(R.id.progress);

        overlay.show(VideoSystemOverlay.SystemType.VOLUME, 15, 0);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("音量", ((TextView) overlay.findViewById(R.id.label)).getText().toString());
        assertEquals(R.drawable.detail_volume_off, shadowOf(icon.getDrawable()).getCreatedFromResId());

        overlay.show(VideoSystemOverlay.SystemType.VOLUME, 15, 10);
        assertEquals(R.drawable.detail_volume_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(15, bar.getMax());
        assertEquals(10, bar.getProgress());

        overlay.show(VideoSystemOverlay.SystemType.BRIGHTNESS, 255, 128);
        assertEquals("亮度", ((TextView) overlay.findViewById(R.id.label)).getText().toString());
        assertEquals(R.drawable.detail_brightness, shadowOf(icon.getDrawable()).getCreatedFromResId());

        overlay.hide();
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
