package com.nearme.play.card.impl.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import com.garberex.appcompat.chip.COUIChip;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.LabelDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.card.bind.CardEventListener;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryCardItemTest {

    @Test
    public void aPastSearchShowsAsAChipWhoseTapReportsTheTerm() {
        Context context = RuntimeEnvironment.getApplication();
        List<ResourceDto> clicked = new ArrayList<>();
        CardEventListener listener = new CardEventListener() {
            @Override public void bindCard(View view, String key, CardDto cardDto) { }
            @Override public void bindView(View view, Object data) { }
            @Override public void onCardExpose(Context c, int position, ResourceDto dto, ConcurrentHashMap<String, Object> extras) { }
            @Override public void onItemClick(View view, View itemView, ResourceDto dto, ExposureParams params) { clicked.add(dto); }
            @Override public void reportEvent(int eventType, ResourceDto dto, Map<String, String> params) { }
        };
        SearchHistoryCardItem item = new SearchHistoryCardItem();
        View view = item.createView(context, 0);
        LabelDto term = new LabelDto("puzzle");

        item.bindView(view, 0, term, listener);
        view.performClick();

        assertEquals("puzzle", ((COUIChip) view).getText().toString());
        assertEquals(1, clicked.size());
        assertSame(term, clicked.get(0));
    }
}
