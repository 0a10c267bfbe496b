package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class LoadErrorViewHelperTest {

    private Activity activity;
    private FrameLayout container;
    private final List<View> clicks = new ArrayList<>();
    private LoadErrorViewHelper helper;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        helper = new LoadErrorViewHelper(container, false, clicks::add);
    }

    private String text(int id) {
        return ((TextView) container.findViewById(id)).getText().toString();
    }

    @Test
    public void requestErrorShowsItsTextAndRetryReachesThePage() {
        helper.showRequestError();

        View errorView = container.findViewById(ViewIds.errorContainer);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals("Loading failed", text(ViewIds.title));
        assertEquals("Retry", text(ViewIds.actionText));
        assertEquals(View.VISIBLE, container.findViewById(ViewIds.actionText).getVisibility());

        container.findViewById(ViewIds.actionText).performClick();
        assertEquals(1, clicks.size());
        assertSame(container.findViewById(ViewIds.emptyStateView), clicks.get(0));

        helper.clearStatus();
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(LoadErrorViewHelper.ErrorStatus.NONE, helper.getErrorStatus());
    }

    @Test
    public void noInternetActionOpensNetworkSettingsInsteadOfRetrying() {
        helper.showNoInternet();
        assertEquals("No network", text(ViewIds.title));
        assertEquals("Network settings", text(ViewIds.actionText));

        container.findViewById(ViewIds.actionText).performClick();
        Intent started = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, started.getAction());
        assertEquals(0, clicks.size());
    }

    @Test
    public void statesWithoutActionHideItAndOneShotTextsAreUndoneAfterShowing() {
        helper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_COUPON);
        assertEquals("No coupons", text(ViewIds.title));
        assertEquals(View.GONE, container.findViewById(ViewIds.actionText).getVisibility());
        assertEquals(View.GONE, container.findViewById(ViewIds.subtitle).getVisibility());

        helper.showSearchNoResult(android.R.string.cancel);
        assertEquals(activity.getString(android.R.string.cancel), text(ViewIds.title));
        helper.showStatus(LoadErrorViewHelper.ErrorStatus.SEARCH_NO_RESULT);
        assertEquals("Loading failed", text(ViewIds.title));
    }

    @Test
    public void noFriendStatusSaysThereAreNoFriendsAlsoAfterAOneShotText() {
        helper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_FRIEND);
        assertEquals("No friends yet", text(ViewIds.title));
        helper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_FRIEND.setErrorDesc(id.StringRes.noFriendDesc));
        assertEquals("No friend requests yet", text(ViewIds.title));
        helper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_FRIEND);
        assertEquals("No friends yet", text(ViewIds.title));
    }
}
