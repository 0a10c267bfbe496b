package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class TooltipPopupTest {

    private static View anchorIn(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(200, 60));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return anchor;
    }

    @Test
    public void theTooltipShowsItsTextAtTheAnchorAndTellsWhenItHasShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = anchorIn(activity);
        List<String> shown = new ArrayList<>();

        TooltipPopup popup = new TooltipPopup.Builder()
                .setContext(activity)
                .setPriority(16)
                .setContent("Search\nFind any game here\nGot it")
                .setPreShowCondition(() -> false)
                .setAfterShowCondition(() -> {
                    shown.add("shown");
                    return Unit.INSTANCE;
                })
                .build();
        popup.showAnchored(anchor, 128, true, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(popup.isShowing());
        assertEquals("Search\nFind any game here\nGot it", popup.getContentTextView().getText().toString());
        // The popup queue tells the tooltip it has its turn a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("shown"), shown);

        popup.dismiss();
        assertFalse(popup.isShowing());
    }

    @Test
    public void aSingleLineTooltipShowsItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = anchorIn(activity);

        TooltipPopup popup = new TooltipPopup.Builder()
                .setContext(activity)
                .setContent("Search for games here")
                .setPreShowCondition(() -> false)
                .build();
        popup.showAnchored(anchor, 128, true, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(popup.isShowing());
        assertEquals("Search for games here", popup.getContentTextView().getText().toString());
    }

    @Test
    public void aTooltipAlreadySeenIsNotShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = anchorIn(activity);

        TooltipPopup popup = new TooltipPopup.Builder()
                .setContext(activity)
                .setContent("Search\nFind any game here\nGot it")
                .setPreShowCondition(() -> true)
                .build();
        popup.showAnchored(anchor, 128, true, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(popup.isShowing());
    }
}
