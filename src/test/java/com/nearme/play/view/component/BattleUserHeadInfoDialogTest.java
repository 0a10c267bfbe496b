package com.nearme.play.view.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nearme.play.card.impl.R;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.model2.RankSlot;

@RunWith(RobolectricTestRunner.class)
public class BattleUserHeadInfoDialogTest {

    private static RankSlot player(String uid, int relation) {
        RankSlot slot = new RankSlot();
        slot.text2 = "Ann";
        slot.text3 = "Leo";
        slot.text4 = "NULL";
        slot.text5 = uid;
        slot.text6 = "f";
        slot.setIndex(relation);
        return slot;
    }

    @Test
    public void aStrangersCardOffersTheFriendRequestAndRemembersItWasSent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BattleUserHeadInfoDialog dialog = new BattleUserHeadInfoDialog(activity, player("42", 0));
        boolean[] asked = {false};
        dialog.setOnAddFriendListener(() -> asked[0] = true);
        dialog.show();

        assertEquals("Ann", ((TextView) dialog.findViewById(R.id.tv_useinfo_head_name)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_useinfo_head_constellation).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_useinfo_head_city).getVisibility());
        assertEquals(activity.getString(R.string.engine_battle_text_sign_default),
                ((TextView) dialog.findViewById(R.id.tv_useinfo_head_sign)).getText().toString());
        assertEquals(activity.getString(R.string.engine_battle_text_platform_id) + "123456789",
                ((TextView) dialog.findViewById(R.id.tv_useinfo_platform_uid)).getText().toString());

        Button friend = dialog.findViewById(R.id.btn_userinfo_head_friend);
        assertTrue(friend.isEnabled());
        friend.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(asked[0]);
        assertFalse(dialog.isShowing());
        assertNotEquals(0L, PreferenceHelper.getPreference(BattleUserHeadInfoDialog.SP_NAME)
                .getLong(BattleUserHeadInfoDialog.KEY_FRIEND_APPLY + "42", 0L));
    }

    @Test
    public void aSentRequestOrABlockedPlayerOffersNoButtonToPress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BattleUserHeadInfoDialog sent = new BattleUserHeadInfoDialog(activity, player("7", 1));
        sent.show();
        Button friend = sent.findViewById(R.id.btn_userinfo_head_friend);
        assertEquals(activity.getString(R.string.engine_battle_text_friend_request_sended), friend.getText().toString());
        assertFalse(friend.isEnabled());

        sent.updateUserHeadInfo(activity, player("8", -3));
        assertEquals(View.GONE, friend.getVisibility());
    }

    @Test
    public void aStrangerAlreadyAskedShowsTheRequestAsSentNextTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BattleUserHeadInfoDialog first = new BattleUserHeadInfoDialog(activity, player("43", 0));
        first.show();
        ((Button) first.findViewById(R.id.btn_userinfo_head_friend)).performClick();
        ShadowLooper.idleMainLooper();

        BattleUserHeadInfoDialog again = new BattleUserHeadInfoDialog(activity, player("43", 0));
        again.show();
        Button friend = again.findViewById(R.id.btn_userinfo_head_friend);
        assertEquals(activity.getString(R.string.engine_battle_text_friend_request_sended), friend.getText().toString());
        assertFalse(friend.isEnabled());
    }
}
