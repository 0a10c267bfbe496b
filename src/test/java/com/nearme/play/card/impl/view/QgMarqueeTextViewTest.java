package com.nearme.play.card.impl.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QgMarqueeTextViewTest {

    /** The text the view draws for a tip highlighted from character 13 to its end, as the top tips set it. */
    private static String drawnText(String tip) {
        QgMarqueeTextView view = new QgMarqueeTextView(RuntimeEnvironment.getApplication());
        view.setTxtContent(tip, 2000);
        view.setHighlightIndex(13, tip.length());
        StringBuilder drawn = new StringBuilder();
        view.onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        return drawn.toString();
    }

    @Test
    public void aHighlightedTipIsDrawnWhole() {
        assertEquals("Time remains:10 min", drawnText("Time remains:10 min"));
        assertEquals("In use", drawnText("In use"));
    }
}
