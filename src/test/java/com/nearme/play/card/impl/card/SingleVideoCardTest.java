package com.nearme.play.card.impl.card;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SingleVideoCardTest {

    @Test
    public void theCardHasATitleHeaderThatClearsTheHeaderMarginAndNoBody() {
        SingleVideoCard card = new SingleVideoCard(RuntimeEnvironment.getApplication());
        assertNull(card.onCreateCardBody());
        BaseCardHeader header = card.onCreateCardHeader();
        View headerView = header.createView(0);
        CardDto dto = new CardDto();
        dto.setHeaderMainTitle("Videos");
        dto.setHeaderMarginBottom(8L);

        header.bindData(headerView, dto, null);

        assertEquals(View.VISIBLE, headerView.getVisibility());
        assertEquals("Videos", ((TextView) headerView.findViewById(R.id.card_title)).getText().toString());
        assertEquals(0L, dto.getHeaderMarginBottom());
    }
}
