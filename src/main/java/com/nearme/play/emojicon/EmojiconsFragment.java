package com.nearme.play.emojicon;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.nearme.play.emojicon.emoji.Emojicon;

/**
 * Puts emoji from the emoji panel into the chat's input field and takes characters out of it.
 */
public final class EmojiconsFragment {

    /**
     * The screen holding the panel; its send key sends what the input holds.
     */
    public interface OnEmojiconSendClickedListener {
        void onEmojiconSendClicked(View view);
    }

    private EmojiconsFragment() {
    }

    /**
     * Replaces the selection with the emoji (inserts it at the cursor); with no cursor it is
     * appended.
     */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        String content = emojicon.getContent();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(content);
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), content, 0, content.length());
        }
    }

    /**
     * Deletes as the keyboard's delete key does: the selection, or the character (a whole emoji)
     * before the cursor.
     */
    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        editText.dispatchKeyEvent(event);
    }
}
