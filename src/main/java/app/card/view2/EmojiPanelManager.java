/*
 * Connects an emoji grid panel to a text input. setupEmojiPanel configures the EmojiconsView found
 * in a panel and registers this object as its click listener. Each click then either edits the
 * EditText given to setInputView or is forwarded to the host activity as a send. The host is the
 * activity passed to the constructor, and clearActivity drops that reference. checkEmojiMessage
 * works apart from the panel and reports a page statistic for text that contains emoji.
 */
package app.card.view2;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.chat.helper.EmojiUtil;
import app.res3.DrawableRes2;
import app.res3.ViewIds;
import app.resources.EmojiClickListener;
import app.resources.EmojiPage;
import app.content.ReportData;
import app.stat2.StatContext;
import im.stat.ImStatReporter;

import com.nearme.play.emojicon.EmojiconsFragment;
import com.nearme.play.emojicon.EmojiconsView;
import com.nearme.play.emojicon.emoji.BackEmojicon;
import com.nearme.play.emojicon.emoji.Emojicon;
import com.nearme.play.emojicon.emoji.SendEmojicon;
import com.dalreren.perftest.trace.TraceWeaver;
import logging.Logger2;

import java.util.Collections;

/**
 * emoji.
 */
public class EmojiPanelManager extends BaseCard implements EmojiClickListener {

    /**
     * Receives backspace and emoji insertion; it is null until setInputView runs.
     */
    private EditText inputView;
    private EmojiconsFragment.OnEmojiconSendClickedListener emojiconHost;

    public EmojiPanelManager(FragmentActivity activity, ReportData reportData) {
        super(activity, reportData);
        TraceWeaver.i(90427);
        // The cast throws ClassCastException at construction if the activity does not implement
        // the send listener.
        this.emojiconHost = (EmojiconsFragment.OnEmojiconSendClickedListener) activity;
        TraceWeaver.o(90427);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        TraceWeaver.i(90443);
        if (emojicon != null) {
            // Back and send keys are checked before the generic case, so they are never inserted
            // as text; every other Emojicon is inserted into inputView.
            if (emojicon instanceof BackEmojicon) {
                EmojiconsFragment.backspace(inputView);
            } else if (emojicon instanceof SendEmojicon) {
                // This is null after clearActivity, so send presses after that point are ignored.
                if (emojiconHost != null) {
                    emojiconHost.onEmojiconSendClicked(inputView);
                }
            } else {
                EmojiconsFragment.input(inputView, emojicon);
            }
        }
        TraceWeaver.o(90443);
    }

    @Override
    public void clearActivity() {
        TraceWeaver.i(90452);
        super.clearActivity();
        emojiconHost = null;
        TraceWeaver.o(90452);
    }

    public void setInputView(EditText editText) {
        TraceWeaver.i(90433);
        this.inputView = editText;
        TraceWeaver.o(90433);
    }

    public void setupEmojiPanel(View emojiPanel) {
        TraceWeaver.i(90437);
        EmojiconsView emoticonsView = emojiPanel.findViewById(ViewIds.emojicons_view);
        emoticonsView.setGridSize(6, 4);
        emoticonsView.setGridVerticalSpacing(50);
        // Registering this object routes every grid tap to onEmojiconClicked.
        emoticonsView.setOnEmojiconClickedListener(this);
        final EmojiPage pageBean = new EmojiPage(1,
                null, false, DrawableRes2.emoji_page_icon);
        // The panel is given a one-element page list, so it shows a single page.
        emoticonsView.setPages(Collections.singletonList(pageBean));
        TraceWeaver.o(90437);
    }

    /**
     * 检查消息是否包含emoji表情,包含时上报统计.
     *
     * @param msg 消息内容
     */
    public void checkEmojiMessage(String msg) {
        TraceWeaver.i(90449);
        // A statistic is sent only when EmojiUtil finds an emoji; other messages produce no report
        // and no log line.
        if (EmojiUtil.containsEmoji(msg)) {
            Logger2.debug("IMEmojiPanelManager", "本条消息包含emoji表情");
            ImStatReporter.sendPageStat("112",
                    StatContext.getDefaultType(true));
        }
        TraceWeaver.o(90449);
    }
}
