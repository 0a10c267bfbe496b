package com.nearme.play.module.dialog.interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.heytap.instant.game.web.proto.popup.strategy.InterestTag;
import com.nearme.play.R;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.account.LoginHelperTest;
import com.nearme.play.module.dialog.QuietDataStore;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class InterestTagDialogTest {

    @Before
    public void setUp() {
        AppBusinessProxy.setDataStore(QuietDataStore.create());
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void userPicksOneToFiveTagsAndDoneSavesThem() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        List<InterestTag> tags = new ArrayList<>();
        for (long id = 1; id <= 6; id++) {
            InterestTag tag = new InterestTag();
            tag.setInterestId(id);
            tag.setName("tag " + id);
            tags.add(tag);
        }
        InterestTagDialogManager.INSTANCE.setInterestTags(tags);

        InterestTagDialogManager.INSTANCE.showDialog(activity);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(InterestTagDialogManager.INSTANCE.isDialogShowing());
        ChipGroup chips = dialog.findViewById(R.id.label_list);
        assertEquals(6, chips.getChildCount());

        // Done with nothing picked only asks for a pick
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.tv_interest_dialog_min_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        for (int i = 0; i < 6; i++) {
            chips.getChildAt(i).performClick();
        }
        assertEquals(Set.of(1L, 2L, 3L, 4L, 5L), InterestTagDialogManager.INSTANCE.getInterestLabelSet());
        assertFalse(((Chip) chips.getChildAt(5)).isChecked());
        assertEquals(activity.getString(R.string.tv_interest_dialog_max_toast), ShadowToast.getTextOfLatestToast());

        // taking one back frees a place for the sixth
        chips.getChildAt(0).performClick();
        chips.getChildAt(5).performClick();
        assertEquals(Set.of(2L, 3L, 4L, 5L, 6L), InterestTagDialogManager.INSTANCE.getInterestLabelSet());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // the flag is saved on a worker thread
        TestSetup.awaitOffMain(() -> PreferenceHelper.isInterestTagDialogFlag(activity));
        assertTrue(PreferenceHelper.isInterestTagDialogFlag(activity));
    }

    @Test
    public void pausedCountdownResumesWithTheTimeThatWasLeft() {
        List<String> events = new ArrayList<>();
        InterestTagDialogManager.InterestTagCountdown countdown = new InterestTagDialogManager.InterestTagCountdown(
                10_000L, new InterestTagDialogManager.InterestTagCountdown.TickListener() {
                    @Override public void onTick(long secondsLeft) { }
                    @Override public void onFinish() { events.add("finish"); }
                });
        countdown.startTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_500));
        countdown.pauseTimer();
        assertFalse(countdown.isRunning());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(events.isEmpty());

        countdown.resumeTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_000));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000));
        assertEquals(List.of("finish"), events);
        assertFalse(countdown.isRunning());
    }
}
