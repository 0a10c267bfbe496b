package com.nearme.play.module.ucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.ChipGroup;
import com.nearme.play.card.impl.R;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.standalone.uiwidget.QgCOUIChip;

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

import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelperTest;
import app.stat2.ExposureReporterTest;
import app.usertag.UserTag;
import app.usertag.UserTagCategory;

/** A user picks up to five impression tags for a friend and submits them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class FriendTagDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    private static UserTag tag(int id) {
        UserTag tag = new UserTag();
        tag.setTagId(id);
        tag.setContent("tag " + id);
        return tag;
    }

    @Test
    public void theChosenTagsAreSubmittedAndASixthIsRefused() {
        List<UserTag> tags = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            tags.add(tag(i));
        }
        UserTagCategory category = new UserTagCategory();
        category.setName("Play style");
        category.setUserTags(tags);
        List<UserTag> initial = new ArrayList<>(List.of(tag(1)));

        FriendTagDialog dialog = new FriendTagDialog(activity, List.of(category), initial);
        List<List<UserTag>> submitted = new ArrayList<>();
        dialog.setListener(selected -> submitted.add(new ArrayList<>(selected)));
        dialog.show();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();

        ChipGroup chips = shown.findViewById(R.id.chip_group);
        assertEquals(6, chips.getChildCount());
        assertEquals("tag 1", ((QgCOUIChip) chips.getChildAt(0)).getText().toString());
        assertTrue(((QgCOUIChip) chips.getChildAt(0)).isChecked());

        for (int i = 1; i < 6; i++) {
            chips.getChildAt(i).performClick();
        }
        // tags 2 to 5 join tag 1; the sixth is refused with a toast
        assertEquals(activity.getString(R.string.impression_tag_most), ShadowToast.getTextOfLatestToast());

        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, submitted.size());
        assertEquals(List.of(tag(1), tag(2), tag(3), tag(4), tag(5)), submitted.get(0));
        // after the submit the chips show the initial tags again
        assertFalse(((QgCOUIChip) chips.getChildAt(2)).isChecked());
    }
}
