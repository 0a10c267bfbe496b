package com.nearme.play.card.impl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDownloadReplaceAnimatorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSwapOverContainersWithoutItemsEndsAndShowsOneContainer() {
        GameDownloadReplaceAnimator animator = new GameDownloadReplaceAnimator(context);
        LinearLayout changeContainer = new LinearLayout(context);
        LinearLayout container = new LinearLayout(context);
        changeContainer.setVisibility(View.GONE);

        // Vertical list (2) of 3 games, but neither container holds an item yet.
        animator.replaceAnimator(changeContainer, container, 2, 3, null);

        // The next tap on "change" may swap again, and the page that showed still shows alone.
        assertTrue(animator.isAnimatorEnd());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, changeContainer.getVisibility());
    }
}
