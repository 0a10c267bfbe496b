package com.oplus.play.module.im.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageGameViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelperTest;
import app.content.ReportData;
import id.StringRes;
import imui.IMMessageViewHolderFactory;
import message.model.MessageDetails;

/** A game invitation in the chat: the card shows the invitation's state and hands taps to the chat screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = LoginHelperTest.TestApp.class)
public class ImItemMessageViewGameBindingImplTest {

    private static MessageDetails invitation(int owner, int state) {
        MessageDetails m = new MessageDetails();
        m.setMessageId("invite-1");
        m.setOwner(owner);
        m.setType(4);
        m.setGameName("Chess");
        m.setGameSummaryType(state);
        m.setCountDown(12_000);
        return m;
    }

    @Test
    public void anOpenInvitationOffersToJoinAndARejectedOneDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        List<View> tappedViews = new ArrayList<>();
        List<MessageDetails> tapped = new ArrayList<>();
        IMMessageAdapter adapter = new IMMessageAdapter(list, (view, message) -> {
            tappedViews.add(view);
            tapped.add(message);
        }, new ReportData());
        // the chat's holder factory inflates the card through DataBindingUtil (the IM module's mapper)
        IMMessageGameViewHolder holder = (IMMessageGameViewHolder) new IMMessageViewHolderFactory(activity, adapter).createMessageHolder(list, 4);
        ImItemMessageViewGameBinding binding = holder.binding;

        MessageDetails open = invitation(1000, 4);
        holder.bind(0, open, (view, message) -> {
            tappedViews.add(view);
            tapped.add(message);
        });
        assertEquals(activity.getString(StringRes.own_team), binding.nameText.getText().toString());
        assertEquals("Chess", binding.timeText.getText().toString());
        assertEquals(View.VISIBLE, binding.actionText.getVisibility());
        assertEquals(View.VISIBLE, binding.countText.getVisibility());
        assertTrue(binding.actionButton.performClick());
        assertSame(binding.actionButton, tappedViews.get(0));
        assertSame(open, tapped.get(0));

        // the same row, recycled for an invitation the friend turned down
        MessageDetails rejected = invitation(2000, 5);
        holder.bind(0, rejected, (view, message) -> tapped.add(message));
        assertEquals(activity.getString(StringRes.invited_team), binding.nameText.getText().toString());
        assertEquals(View.GONE, binding.actionText.getVisibility());
        assertEquals(View.GONE, binding.countText.getVisibility());
        binding.contentText.performClick();
        assertSame(rejected, tapped.get(1));
    }
}
