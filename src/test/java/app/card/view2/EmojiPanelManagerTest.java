package app.card.view2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.nearme.play.emojicon.EmojiconGridView;
import com.nearme.play.emojicon.EmojiconsFragment;
import com.nearme.play.emojicon.EmojiconsView;
import com.nearme.play.emojicon.emoji.Emojicon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.chat.helper.EmojiUtil;
import app.content.ReportData;
import app.res3.ViewIds;

/** The chat's emoji panel: a picked face goes into the input, the back key takes it out, the send key sends. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EmojiPanelManagerTest {

    public static class ChatScreen extends FragmentActivity implements EmojiconsFragment.OnEmojiconSendClickedListener {
        final List<View> sent = new ArrayList<>();

        @Override
        public void onEmojiconSendClicked(View view) {
            sent.add(view);
        }
    }

    @Test
    public void facesGoIntoTheInputAndTheSendKeySendsIt() {
        ChatScreen screen = Robolectric.buildActivity(ChatScreen.class).setup().get();
        FrameLayout root = new FrameLayout(screen);
        EmojiconsView panel = new EmojiconsView(screen);
        panel.setId(ViewIds.emojicons_view);
        root.addView(panel, new FrameLayout.LayoutParams(1080, 800));
        EditText input = new EditText(screen);
        root.addView(input);
        screen.setContentView(root);

        EmojiPanelManager manager = new EmojiPanelManager(screen, new ReportData());
        manager.setupEmojiPanel(root);
        manager.setInputView(input);
        shadowOf(Looper.getMainLooper()).idle();

        EmojiconGridView grid = firstGrid(findPager(panel));
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        Emojicon[] faces = Emojicon.getByType(1);
        assertEquals(faces[0].getContent() + faces[1].getContent(), input.getText().toString());

        grid.performItemClick(null, 22, 22);
        assertEquals(faces[0].getContent(), input.getText().toString());

        grid.performItemClick(null, 23, 23);
        assertEquals(1, screen.sent.size());
        assertSame(input, screen.sent.get(0));
    }

    @Test
    public void aMessageCutOffInsideAnEmojiIsCheckedWithoutACrash() {
        ChatScreen screen = Robolectric.buildActivity(ChatScreen.class).setup().get();
        EmojiPanelManager manager = new EmojiPanelManager(screen, new ReportData());

        manager.checkEmojiMessage("see you \uD83D");
        assertFalse(EmojiUtil.containsEmoji("see you \uD83D"));
    }

    private static ViewPager findPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewPager) child;
            }
            if (child instanceof ViewGroup) {
                ViewPager pager = findPager((ViewGroup) child);
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    private static EmojiconGridView firstGrid(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof EmojiconGridView
                    && ((EmojiconGridView) child).getAdapter().getItem(0).equals(Emojicon.getByType(1)[0])) {
                return (EmojiconGridView) child;
            }
        }
        throw new AssertionError("no grid of the first page");
    }
}
