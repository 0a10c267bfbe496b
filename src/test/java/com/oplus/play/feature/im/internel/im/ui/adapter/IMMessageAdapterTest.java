package com.oplus.play.feature.im.internel.im.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.play.feature.im.api.database.MessageStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.account.LoginHelperTest;
import app.card.view2.ImBindingAdapters;
import app.content.ReportData;
import message.model.MessageDetails;

/** The chat's message list: a time row, then the friend's messages on the left and one's own on the right. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = LoginHelperTest.TestApp.class)
public class IMMessageAdapterTest {

    private static MessageDetails text(String id, int owner, String content, String friendId) {
        MessageDetails m = new MessageDetails();
        m.setMessageId(id);
        m.setOwner(owner);
        m.setType(1);
        m.setMessageContent(content);
        m.setFriendId(friendId);
        m.setTime(new Date(1_700_000_000_000L));
        m.setMessageStatus(MessageStatus.FINISH);
        return m;
    }

    private static String textOf(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        TextView text = row.findViewById(app.res3.ViewIds.TV_TEXT);
        return text.getText().toString();
    }

    @Test
    public void theConversationShowsItsMessagesAndAFailedOneCanBeTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        ReportData chat = new ReportData();
        chat.setSessionId("friend-1");
        List<View> clickedViews = new ArrayList<>();
        List<MessageDetails> clicked = new ArrayList<>();
        IMMessageAdapter adapter = new IMMessageAdapter(list, (view, message) -> {
            clickedViews.add(view);
            clicked.add(message);
        }, chat);
        list.setAdapter(adapter);

        MessageDetails fromFriend = text("m1", 2000, "hi", "friend-1");
        MessageDetails mine = text("m2", 1000, "hello", "friend-1");
        mine.setMessageStatus(MessageStatus.FAIL);
        adapter.setData(Arrays.asList(fromFriend, mine));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, adapter.getItemCount());
        assertEquals(ImBindingAdapters.formatDateTime(fromFriend.getTime()), textOf(list, 0));
        assertEquals("hi", textOf(list, 1));
        assertEquals("hello", textOf(list, 2));

        View error = list.findViewHolderForAdapterPosition(2).itemView.findViewById(imres.R.id.iv_message_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertSame(mine, clicked.get(0));

        // a message of this conversation is added; one of another conversation is not
        adapter.updateData(text("m3", 2000, "again", "friend-1"));
        adapter.updateData(text("m4", 2000, "elsewhere", "friend-2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, adapter.getItemCount());
        assertNotNull(list.findViewHolderForAdapterPosition(3));
        assertEquals("again", textOf(list, 3));
    }

    @Test
    public void aMessageOfATypeWithNoOwnHolderStillShowsItsRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        ReportData chat = new ReportData();
        chat.setSessionId("friend-1");
        IMMessageAdapter adapter = new IMMessageAdapter(list, (view, message) -> { }, chat);
        list.setAdapter(adapter);
        MessageDetails other = text("m2", 2000, "", "friend-1");
        other.setType(9);
        adapter.setData(Arrays.asList(text("m1", 2000, "hi", "friend-1"), other));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("hi", textOf(list, 1));
        assertNotNull(list.findViewHolderForAdapterPosition(2));
    }

    @Test
    public void aGameDownloadsProgressThatArrivesAfterTheChatIsClearedIsDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        ReportData chat = new ReportData();
        chat.setSessionId("friend-1");
        IMMessageAdapter adapter = new IMMessageAdapter(list, (view, message) -> { }, chat);
        list.setAdapter(adapter);
        MessageDetails invitation = text("m2", 2000, "", "friend-1");
        invitation.setType(3);
        invitation.setGameName("Chess");
        adapter.setData(Arrays.asList(text("m1", 2000, "hi", "friend-1"), invitation));
        shadowOf(Looper.getMainLooper()).idle();

        // the game's download reports progress, and the user clears the chat before it is shown
        adapter.postProgressUpdate("m2", 50, "downloading");
        adapter.clearData();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, adapter.getItemCount());
    }
}
