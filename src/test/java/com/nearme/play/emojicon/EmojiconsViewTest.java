package com.nearme.play.emojicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nearme.play.emojicon.emoji.BackEmojicon;
import com.nearme.play.emojicon.emoji.Emojicon;
import com.nearme.play.emojicon.emoji.SendEmojicon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.emoji.NatureEmojis;
import app.resources.EmojiPage;

/** The chat's emoji panel shows the faces page by page, each page ending in the back and send keys. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EmojiconsViewTest {

    @Test
    public void theFacesComeInPagesAndAClickedCellReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmojiconsView panel = new EmojiconsView(activity);
        activity.setContentView(panel, new FrameLayout.LayoutParams(1080, 800));
        List<Emojicon> clicked = new ArrayList<>();
        panel.setGridSize(6, 4);
        panel.setOnEmojiconClickedListener(clicked::add);
        panel.setPages(Collections.singletonList(new EmojiPage(1, null, false, android.R.drawable.star_on)));
        shadowOf(Looper.getMainLooper()).idle();

        // 80 faces at 22 a page (6 x 4 cells less the two keys)
        assertEquals(4, panel.viewPager.getAdapter().getCount());
        EmojiconGridView grid = firstGrid(panel.viewPager);
        assertEquals(24, grid.getAdapter().getCount());
        assertTrue(grid.getAdapter().getItem(22) instanceof BackEmojicon);
        assertTrue(grid.getAdapter().getItem(23) instanceof SendEmojicon);

        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 23, 23);
        assertEquals(Emojicon.getByType(1)[0], clicked.get(0));
        assertTrue(clicked.get(1) instanceof SendEmojicon);
    }

    @Test
    public void theNaturePageShowsTheAnimalsTable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmojiconsView panel = new EmojiconsView(activity);
        activity.setContentView(panel, new FrameLayout.LayoutParams(1080, 800));
        panel.setGridSize(6, 4);
        panel.setPages(Collections.singletonList(new EmojiPage(2, null, false, android.R.drawable.star_on)));
        shadowOf(Looper.getMainLooper()).idle();

        // the animals and plants table, the dog first, at 22 a page
        assertEquals((NatureEmojis.emojis.length + 21) / 22, panel.viewPager.getAdapter().getCount());
        boolean dogShown = false;
        for (int i = 0; i < panel.viewPager.getChildCount(); i++) {
            View child = panel.viewPager.getChildAt(i);
            if (child instanceof EmojiconGridView) {
                dogShown |= ((EmojiconGridView) child).getAdapter().getItem(0).equals(Emojicon.fromCodePoint(0x1F436));
            }
        }
        assertTrue(dogShown);
    }

    private static EmojiconGridView firstGrid(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof EmojiconGridView && ((EmojiconGridView) child).getAdapter().getItem(0).equals(Emojicon.getByType(1)[0])) {
                return (EmojiconGridView) child;
            }
        }
        throw new AssertionError("no grid of the first page");
    }
}
