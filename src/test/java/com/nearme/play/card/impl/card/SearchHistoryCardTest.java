package com.nearme.play.card.impl.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.chip.COUIChip;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.LabelDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.card.bind.CardEventListener;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryCardTest {

    @Test
    public void aBoundCardListsEachPastSearchAsAChipAndItsClearButtonAsksToClearThem() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> actions = new ArrayList<>();
        List<CardDto> actionCards = new ArrayList<>();
        CardEventListener listener = new CardEventListener() {
            @Override public void bindCard(View view, String key, CardDto cardDto) { actions.add(key); actionCards.add(cardDto); }
            @Override public void bindView(View view, Object data) { }
            @Override public void onCardExpose(Context c, int position, ResourceDto dto, ConcurrentHashMap<String, Object> extras) { }
            @Override public void onItemClick(View view, View itemView, ResourceDto dto, ExposureParams params) { }
            @Override public void reportEvent(int eventType, ResourceDto dto, Map<String, String> params) { }
        };
        SearchHistoryCard card = new SearchHistoryCard(context);
        View cardView = card.createView(0);
        CardDto dto = new CardDto(10, Arrays.asList(new LabelDto("puzzle"), new LabelDto("racing")));

        card.bindData(new CardViewHolder(cardView, 0), dto, listener);
        cardView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cardView.layout(0, 0, 1080, cardView.getMeasuredHeight());
        RecyclerView list = cardView.findViewById(R.id.recycler_view);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            chips.add(((COUIChip) list.getChildAt(i)).getText().toString());
        }
        cardView.findViewById(R.id.header_more).performClick();

        assertEquals(Arrays.asList("puzzle", "racing"), chips);
        assertEquals(Arrays.asList(SearchHistoryCard.BTN_CLEAR), actions);
        assertSame(dto, actionCards.get(0));
    }
}
