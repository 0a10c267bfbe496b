package com.nearme.play.module.dialog.feedback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.heytap.instant.game.web.proto.popup.FeedbackPopupRsp;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account.LoginHelperTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class FeedbackDialogHelperTest {

    private static final long DAY = 86_400_000L;

    private static FeedbackDialogHelper helper(Context context) {
        return new FeedbackDialogHelper(context, new FeedbackCallback() {
            @Override public void onPopupLoaded(FeedbackPopupRsp popup) { }
            @Override public void onSensitiveWordsDetected() { }
            @Override public void onRefreshRequested(boolean isSuccess) { }
            @Override public void onCommitSuccess() { }
        });
    }

    /** Off the main thread the helper's preference writes are done at once, so they can be read back. */
    private static void offMain(Runnable body) throws Throwable {
        Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                body.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        worker.start();
        worker.join();
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    @Test
    public void feedbackIsAskedOncePerDayPerGame() throws Throwable {
        offMain(FeedbackDialogHelperTest::oncePerDay);
    }

    private static void oncePerDay() {
        Context context = RuntimeEnvironment.getApplication();
        FeedbackDialogHelper helper = helper(context);
        assertTrue(helper.isEnableDialogInTime2("com.game.a", 1L));

        helper.recordDialogShownToday();

        assertFalse(helper.isEnableDialogInTime2("com.game.a", 1L));
        assertTrue(helper.isEnableDialogInTime2("com.game.b", 2L));
    }

    @Test
    public void anOlderDayPassesButASubmissionKeepsTheGameQuietForAWeek() throws Throwable {
        offMain(FeedbackDialogHelperTest::quietWeek);
    }

    private static void quietWeek() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        PreferenceHelper.setStoreHadDialogSameDay(context, "{\"com.game.a\":" + (now - DAY - 60_000) + "}");
        FeedbackDialogHelper helper = helper(context);
        assertTrue(helper.isEnableDialogInTime2("com.game.a", 1L));

        PreferenceHelper.setStoreHadDialogThisWeek(context, "{\"com.game.a\":" + (now - 6 * DAY) + "}");
        assertFalse(helper.isEnableDialogInTime2("com.game.a", 1L));

        PreferenceHelper.setStoreHadDialogThisWeek(context, "{\"com.game.a\":" + (now - 8 * DAY) + "}");
        assertTrue(helper.isEnableDialogInTime2("com.game.a", 1L));
    }
}
