package com.nearme.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void goOnline() {
        Online.set(context, true);
    }

    @After
    public void goOffline() {
        Online.set(context, false);
    }

    /** As BaseLoadingFragment uses it: content wrapped, loading shown, error page retried, content back. */
    @Test
    public void loadViewRetriesFromErrorPageThroughLoading() {
        DynamicInflateLoadView loadView = new DynamicInflateLoadView(context);
        View content = new View(context);
        loadView.setLoadViewMarginTop(0);
        loadView.setContentView(content, null);
        final boolean[] retried = new boolean[1];
        loadView.setOnClickRetryListener(v -> retried[0] = true);

        loadView.showLoadingView();
        View loading = loadView.getCurrentView();
        assertTrue(loading != content);

        loadView.showLoadErrorView(null, 500, false, true);
        assertTrue(loadView.isErrorViewShowing());
        TextView message = loadView.findViewById(R.id.error_message);
        assertEquals(context.getString(R.string.load_error_failed), message.getText().toString());

        loadView.getCurrentView().performClick();
        assertTrue(retried[0]);
        assertSame(loading, loadView.getCurrentView());

        loadView.showContentView(false);
        assertSame(content, loadView.getCurrentView());
    }

    /** An error shown while the content still fades in stays on screen after the fade ends. */
    @Test
    public void errorShownDuringTheContentFadeStaysShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicInflateLoadView loadView = new DynamicInflateLoadView(activity, new View(activity));
        activity.setContentView(loadView);
        loadView.showLoadingView();
        shadowOf(Looper.getMainLooper()).idle();

        loadView.showContentView(true);
        loadView.showLoadErrorView(null, 500, false, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(loadView.isErrorViewShowing());

        DefaultPageView pageView = new DefaultPageView(activity, new View(activity));
        activity.setContentView(pageView);
        pageView.showLoadingView();
        shadowOf(Looper.getMainLooper()).idle();

        pageView.showContentView(true);
        pageView.showLoadErrorView(null, 500, false, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(pageView.isErrorViewShowing());
    }

    @Test
    public void errorMessageFollowsResponseCode() {
        DynamicInflateLoadView loadView = new DynamicInflateLoadView(context, new View(context));
        TextView message;

        loadView.showLoadErrorView("", 412, false, true);
        message = loadView.findViewById(R.id.error_message);
        assertEquals(context.getString(R.string.load_error_precondition_failed), message.getText().toString());

        loadView.showLoadErrorView("server says no", 200, false, true);
        assertEquals("server says no", message.getText().toString());

        loadView.showLoadErrorView("", -1, false, true);
        assertEquals(context.getString(R.string.load_error_default), message.getText().toString());

        // without retry only the caller's message shows, or nothing
        loadView.showLoadErrorView(null, 412, false, false);
        assertEquals("", message.getText().toString());
    }

    @Test
    public void noDataPageShowsTheMessage() {
        DefaultPageView pageView = new DefaultPageView(context, new View(context));
        pageView.showNoData("Nothing here yet");

        ColorEmptyPage emptyPage = pageView.findViewById(R.id.empty_page);
        assertSame(emptyPage, pageView.getCurrentView());
        TextView text = emptyPage.findViewById(R.id.empty_page_text);
        assertEquals("Nothing here yet", text.getText().toString());

        DynamicInflateLoadView loadView = new DynamicInflateLoadView(context, new View(context));
        loadView.showNoData("Empty list");
        TextView lazyText = loadView.findViewById(R.id.empty_page_text);
        assertEquals("Empty list", lazyText.getText().toString());
    }

    @Test
    public void offlineTextNamesAirplaneModeThenMissingSim() {
        PageView pageView = new PageView(context);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals(context.getString(R.string.network_unconnected), pageView.getNetworkUnconnectedDes());

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(context.getString(R.string.network_no_sim), pageView.getNetworkUnconnectedDes());

        Settings.System.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        assertEquals(context.getString(R.string.network_airplane_mode), pageView.getNetworkUnconnectedDes());
    }
}
