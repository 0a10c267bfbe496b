package app.messagelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.garberex.appcompat.list.COUIListView;
import com.nearme.play.emojicon.EmojiconTextView;
import com.oplus.play.module.im.databinding.MessageFragmentItemBinding;
import com.oplus.play.module.im.databinding.MessageFragmentItemBindingImpl;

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
import app.instance.RequiredServiceHolder;
import app.message.store.MessageSummaryInfo;

/** The message list: a conversation row, made by the IM module's binding, shows the friend and the last message and hands taps on. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = LoginHelperTest.TestApp.class)
public class MessageListAdapterTest {

    private static MessageSummaryInfo conversation(String friendId, String name, String lastMessage, int unread, long time) {
        MessageSummaryInfo info = new MessageSummaryInfo();
        info.setFriendId(friendId);
        info.setFriendName(name);
        info.setLastMessage(lastMessage);
        info.setUnreadMsgCount(unread);
        info.setLastMsgTime(new Date(time));
        return info;
    }

    private static EmojiconTextView messageTextOf(View view) {
        if (view instanceof EmojiconTextView) {
            return (EmojiconTextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EmojiconTextView found = messageTextOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aRowShowsTheFriendAndLastMessageAndHandsTapsOn() {
        // no message store: showing and tapping rows saves nothing
        RequiredServiceHolder.setFactory(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        COUIListView list = new COUIListView(activity);
        List<String> opened = new ArrayList<>();
        List<View> menuAnchors = new ArrayList<>();
        MessageListAdapter adapter = new MessageListAdapter(list,
                (position, info) -> opened.add(position + " " + info.getFriendId()),
                (position, info, container, anchor, target) -> {
                    menuAnchors.add(anchor);
                    menuAnchors.add(target);
                },
                x -> { });
        long now = System.currentTimeMillis();
        adapter.setMessages(new ArrayList<>(Arrays.asList(
                conversation("f-bob", "Bob", "gg", 3, now - 60_000),
                conversation("f-alice", "Alice", "see you", 0, now))));

        // newest first: Bob's conversation is the second row
        View row = adapter.getView(1, null, list);
        MessageFragmentItemBinding binding = DataBindingUtil.getBinding(row);
        assertTrue(binding instanceof MessageFragmentItemBindingImpl);
        assertEquals("Bob", binding.timeText.getText().toString());
        assertEquals("gg", messageTextOf(row).getText().toString());
        assertEquals(View.VISIBLE, binding.titleText.getVisibility());

        // the same row recycled for Alice, who has no unread message
        assertEquals(row, adapter.getView(0, row, list));
        assertEquals("Alice", binding.timeText.getText().toString());
        assertEquals("see you", messageTextOf(row).getText().toString());
        assertEquals(View.GONE, binding.titleText.getVisibility());

        assertTrue(binding.rootLayout.performClick());
        assertEquals(Arrays.asList("0 f-alice"), opened);
        assertTrue(binding.rootLayout.performLongClick());
        assertEquals(2, menuAnchors.size());
        assertNotNull(menuAnchors.get(0));
        assertNotNull(menuAnchors.get(1));
    }
}
