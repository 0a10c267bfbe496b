package com.nearme.play.emojicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.nearme.play.emojicon.emoji.Emojicon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An emoji picked on the panel's pages goes into the chat input at the cursor; delete takes it out whole. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EmojiconInputTest {

    @Test
    public void aPickedFaceGoesInAtTheCursorAndDeleteTakesItOutWhole() {
        Emojicon[] faces = Emojicon.getByType(1);
        assertTrue(faces.length > 0);
        assertEquals(new String(Character.toChars(0x1F600)), faces[0].getContent());

        EditText input = new EditText(RuntimeEnvironment.getApplication());
        input.setText("hi!");
        input.setSelection(2);
        EmojiconsFragment.input(input, faces[0]);
        assertEquals("hi" + faces[0].getContent() + "!", input.getText().toString());

        EmojiconsFragment.backspace(input);
        assertEquals("hi!", input.getText().toString());
    }

    @Test
    public void everyPageHasEmojiAndAnUnknownPageIsRefused() {
        for (int type = 1; type <= 5; type++) {
            assertTrue("page " + type, Emojicon.getByType(type).length > 0);
        }
        try {
            Emojicon.getByType(6);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
