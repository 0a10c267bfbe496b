package com.nearme.play.view.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.card.impl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class PlayerHeadViewTest {

    @Test
    public void aSlotWaitsWithTheMarqueeThenShowsTheReadyPlayer() {
        PlayerHeadView head = new PlayerHeadView(RuntimeEnvironment.getApplication());
        View loading = head.findViewById(R.id.player_head_loading);
        View prepared = head.findViewById(R.id.prepared_iv);
        TextView name = head.findViewById(R.id.player_name);
        View gender = head.findViewById(R.id.player_gender);

        head.clearHead(true);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, name.getVisibility());

        head.setYellowAvatar(null, R.drawable.default_game_avatar);
        assertEquals(View.GONE, loading.getVisibility());
        head.setName("Ann");
        head.setGender("F");
        head.setPrepare(true);
        assertEquals("Ann", name.getText().toString());
        assertEquals(View.VISIBLE, gender.getVisibility());
        assertEquals(View.VISIBLE, prepared.getVisibility());

        head.setPrepare(false);
        assertEquals(View.GONE, prepared.getVisibility());
    }

    @Test
    public void anUnknownGenderOrEmptyNameKeepsTheirPlace() {
        PlayerHeadView head = new PlayerHeadView(RuntimeEnvironment.getApplication());
        head.setGender("X");
        assertEquals(View.GONE, head.findViewById(R.id.player_gender).getVisibility());
        head.setName("");
        assertEquals(View.INVISIBLE, head.findViewById(R.id.player_name).getVisibility());
        head.initText();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.matching_game_find_opponent),
                ((TextView) head.findViewById(R.id.player_name)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWaitingSlotDrawsTheDefaultAvatar() {
        PlayerHeadView head = new PlayerHeadView(RuntimeEnvironment.getApplication());
        head.clearHead(false);
        head.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        head.layout(0, 0, head.getMeasuredWidth(), head.getMeasuredHeight());
        Bitmap out = Bitmap.createBitmap(head.getMeasuredWidth(), head.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        head.draw(new Canvas(out));

        // the grey default avatar shape, inside the lighter ring of its frame
        View frame = head.findViewById(R.id.player_avatar_layout);
        assertEquals(Color.parseColor("#FFBDBDBD"), out.getPixel(frame.getLeft() + frame.getWidth() / 2,
                frame.getTop() + frame.getHeight() / 2));
    }
}
