package app.card.view2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.oplus.play.feature.im.internel.im.data.dto.MessageCmd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import message.model.MessageDetails;

/** Commands for the open chat screen reach the one listener it registered, and no other. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ImMessageDispatcherTest {
    @After
    public void tearDown() {
        ImMessageDispatcher.getInstance().clearHandler();
    }

    @Test
    public void aSentMessageReachesTheChatScreenUntilItLeaves() {
        List<MessageCmd> commands = new ArrayList<>();
        List<MessageDetails> messages = new ArrayList<>();
        ImMessageDispatcher.getInstance().setHandler((cmd, details) -> {
            commands.add(cmd);
            messages.add(details);
        });
        MessageDetails sent = new MessageDetails();
        sent.setMessageId("m1");

        ImMessageDispatcher.getInstance().dispatchMessage(MessageCmd.CMD_SEND_MESSAGE, sent);
        ImMessageDispatcher.getInstance().clearHandler();
        ImMessageDispatcher.getInstance().dispatchMessage(MessageCmd.CMD_CLEAR_MESSAGE, null);

        assertEquals(1, commands.size());
        assertEquals(MessageCmd.CMD_SEND_MESSAGE, commands.get(0));
        assertSame(sent, messages.get(0));
    }

    @Test
    public void aNewScreenReplacesTheOldOneAndItsFailureStaysWithIt() {
        List<MessageCmd> old = new ArrayList<>();
        ImMessageDispatcher.getInstance().setHandler((cmd, details) -> old.add(cmd));
        ImMessageDispatcher.getInstance().setHandler((cmd, details) -> {
            throw new IllegalStateException("screen gone");
        });

        // the listener's failure is logged, not thrown at the sender
        ImMessageDispatcher.getInstance().dispatchMessage(MessageCmd.CMD_CLEAR_MESSAGE, null);

        assertEquals(0, old.size());
    }
}
