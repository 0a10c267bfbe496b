package com.nearme.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.brivozo.widget.NearCircleProgressBar;
import com.nearme.play.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FooterLoadingViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void goOnline() {
        Online.set(context, true);
    }

    @After
    public void goOffline() {
        Online.set(context, false);
    }

    private static void assertShown(FooterLoadingView footer, int shownRoot) {
        for (int root : new int[]{R.id.loading_root, R.id.more_root, R.id.no_more_root}) {
            assertEquals(root == shownRoot ? View.VISIBLE : View.GONE, footer.findViewById(root).getVisibility());
        }
    }

    @Test
    public void footerSwitchesBetweenLoadingMoreAndNoMore() {
        FooterLoadingView footer = new FooterLoadingView(context);
        final boolean[] clicked = new boolean[1];
        footer.setOCL(v -> clicked[0] = true);

        footer.showLoading();
        assertShown(footer, R.id.loading_root);

        footer.showMoreText("Tap for more");
        assertShown(footer, R.id.more_root);
        assertEquals("Tap for more", ((TextView) footer.findViewById(R.id.more_text)).getText().toString());
        footer.findViewById(R.id.more_root).performClick();
        assertTrue(clicked[0]);

        footer.showNoMoreRoot();
        assertShown(footer, R.id.no_more_root);
    }

    @Test
    public void moreTextFollowsResponseCode() {
        FooterLoadingView footer = new FooterLoadingView(context);
        TextView more = footer.findViewById(R.id.more_text);

        footer.showMoreText(1000);
        assertEquals(context.getString(R.string.load_error_code_1000), more.getText().toString());
        footer.showMoreText(200);
        assertEquals(context.getString(R.string.load_success), more.getText().toString());
        footer.showMoreText(503);
        assertEquals(context.getString(R.string.load_error_failed), more.getText().toString());

        footer.showMoreText("Tap for more", 200);
        assertEquals("Tap for more", more.getText().toString());
        footer.showMoreText("Tap for more", -1);
        assertEquals(context.getString(R.string.load_error_failed), more.getText().toString());
    }

    @Test
    public void progressColourReachesTheSpinnerPaint() throws Exception {
        FooterLoadingView footer = new FooterLoadingView(context);
        Field paintField = NearCircleProgressBar.class.getDeclaredField("mProgressPaint");
        paintField.setAccessible(true);
        Paint paint = (Paint) paintField.get(footer.findViewById(R.id.loading_view));

        footer.setLoadingProgressColor(Color.RED);
        assertEquals(Color.RED, paint.getColor());

        footer.setLoadingProgressDefaultColor();
        assertEquals(context.getColor(R.color.loading_view_default), paint.getColor());
    }

    @Test
    public void offlineFooterShowsTheNetworkMessageInsteadOfTheCallerText() {
        Online.set(context, false);
        FooterLoadingView footer = new FooterLoadingView(context);

        footer.showMoreText("Tap for more");
        assertEquals(context.getString(R.string.network_unconnected),
                ((TextView) footer.findViewById(R.id.more_text)).getText().toString());
    }
}
