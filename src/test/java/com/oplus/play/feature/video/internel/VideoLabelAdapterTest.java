package com.oplus.play.feature.video.internel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.heytap.instant.game.web.proto.media.TagItem;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import app.stat2.ExposureReporterTest;
import app.stat2.ExposureReporterTest;
import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class VideoLabelAdapterTest {

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    private static TagItem tag(int id, String name) {
        TagItem item = new TagItem();
        item.setId(id);
        item.setName(name);
        return item;
    }

    @Test
    public void aBoundLabelShowsItsNameAndReportsItsExposure() throws Exception {
        VideoLabelAdapter adapter = new VideoLabelAdapter(RuntimeEnvironment.getApplication(), v -> { });
        adapter.setTags(Arrays.asList(tag(7, "Puzzle"), tag(9, "Racing")));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        VideoLabelAdapter.Holder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 1);

        assertEquals("Racing", holder.titleView.getText().toString());
        assertSame(holder, holder.titleView.getTag());
        assertEquals(1, holder.getTagPosition());

        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("content_id=9"));
        assertTrue(sent.get(0), sent.get(0).contains("content_type=video_tag"));
    }
}
