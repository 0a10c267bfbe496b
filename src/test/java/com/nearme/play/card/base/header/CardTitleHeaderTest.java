package com.nearme.play.card.base.header;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.impl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardTitleHeaderTest {

    @Test
    public void bindDataShowsTitlesAndTheActionAndHidesAHeaderWithoutTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardTitleHeader header = new CardTitleHeader(activity);
        View view = header.createView(0);
        new LinearLayout(activity).addView(view);
        CardDto cardDto = new CardDto();
        cardDto.setHeaderMainTitle("Hot games");
        cardDto.setHeaderSubTitle("This week");
        cardDto.setHeaderAction("more");

        header.bindData(view, cardDto, null);

        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Hot games", ((TextView) view.findViewById(R.id.card_title)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.card_sub_title).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.card_other_title).getVisibility());
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(68 * density), view.findViewById(R.id.card_title_container).getLayoutParams().height);

        cardDto.setHeaderMainTitle("  ");
        header.bindData(view, cardDto, null);
        assertEquals(View.GONE, view.getVisibility());
    }
}
