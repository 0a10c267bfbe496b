package com.nearme.play.module.ucenter.userreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.card.impl.R;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.account.LoginHelperTest;
import app.stat2.ExposureReporterTest;

/** A user reports another user: picks a reason, which the report sends as the server's issue type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class UserReportActivityTest {

    private boolean wasSetUp;

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
        wasSetUp = TestSetup.markSystemSetUp();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    private UserReportActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserReportActivity.class)
                .putExtra("user_oid", 42L);
        return Robolectric.buildActivity(UserReportActivity.class, intent).setup().get();
    }

    @Test
    public void choosingAReasonEnablesTheReportWithTheServersIssueType() {
        UserReportActivity activity = open();
        View button = activity.findViewById(R.id.report_btn);
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(6, list.getAdapter().getCount());
        assertFalse(button.isEnabled());

        View first = list.getAdapter().getView(0, null, list);
        first.performClick();
        assertTrue(button.isEnabled());
        assertEquals(5, activity.getIssueType());

        View fifth = list.getAdapter().getView(4, null, list);
        assertFalse(((CheckBox) fifth.findViewById(R.id.checkbox_widget)).isChecked());
        fifth.performClick();
        assertEquals(1, activity.getIssueType());
        assertTrue(((CheckBox) list.getAdapter().getView(4, null, list).findViewById(R.id.checkbox_widget)).isChecked());
    }

    @Test
    public void theAnswerIsShownAndThePageClosesOnlyATrueAnswerCountsAsSent() {
        UserReportActivity activity = open();
        Response<Boolean> sent = new Response<>();
        sent.setData(true);
        new ReportResponseCallback(activity).onSuccess(sent);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.user_info_report_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        UserReportActivity again = open();
        new ReportResponseCallback(again).onSuccess(new Response<>());
        ShadowLooper.idleMainLooper();
        assertEquals(again.getString(R.string.user_info_report_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }
}
