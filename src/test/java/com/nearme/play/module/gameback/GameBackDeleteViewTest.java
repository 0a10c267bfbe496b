package com.nearme.play.module.gameback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nearme.play.card.impl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class GameBackDeleteViewTest {

    @Test
    public void deleteTargetAppearsOverTheLayerTellsWhenSomethingIsOverItAndFadesAway() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        View layer = new View(app);
        parent.addView(layer);
        parent.addView(new View(app));

        GameBackDeleteView deleteView = new GameBackDeleteView(app);
        deleteView.showOnLayer(layer);
        deleteView.showOnLayer(layer);
        // added once, right above the layer, hidden until a drag starts
        assertEquals(3, parent.getChildCount());
        assertSame(deleteView, parent.getChildAt(1));
        assertEquals(View.GONE, deleteView.getVisibility());

        deleteView.setGameBackDeleteView();
        assertTrue(deleteView.isShow());
        assertEquals(View.VISIBLE, deleteView.getVisibility());
        TextView desc = deleteView.findViewById(R.id.game_back_desc_view);
        assertEquals(app.getString(R.string.game_back_delete_view_desc), desc.getText().toString());

        deleteView.onMoveIn();
        assertEquals(app.getString(R.string.game_back_delete_view_desc_deleting), desc.getText().toString());
        deleteView.onMoveOut();
        assertEquals(app.getString(R.string.game_back_delete_view_desc), desc.getText().toString());

        deleteView.dismissFloatDeleteView();
        assertFalse(deleteView.isShow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, deleteView.getVisibility());
    }
}
