package com.nearme.play.card.impl.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.chip.COUIChip;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.card.SearchHistoryCard;
import com.nearme.play.card.impl.card.SingleBigImgCard;
import com.nearme.play.model.data.LabelDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QgCardAdapterTest {

    /** Each card of a tab's data becomes a view of the card its code names, bound to its data. */
    @Test
    public void eachCardCodeBecomesItsViewTypeAndCard() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        QgCardAdapter adapter = new QgCardAdapter(context, list);
        list.setAdapter(adapter);
        CardDto history = new CardDto(10, Collections.<ResourceDto>singletonList(new LabelDto("puzzle")));
        CardDto bigPicture = new CardDto(23, Collections.<ResourceDto>emptyList());

        adapter.setDataList(Arrays.asList(history, bigPicture));
        CardViewHolder historyHolder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        CardViewHolder pictureHolder = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        adapter.onBindViewHolder(historyHolder, 0);
        historyHolder.itemView.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        historyHolder.itemView.layout(0, 0, 1080, historyHolder.itemView.getMeasuredHeight());
        RecyclerView chips = historyHolder.itemView.findViewById(R.id.recycler_view);

        assertEquals(2, adapter.getItemCount());
        assertEquals(10, adapter.getItemViewType(0));
        assertEquals(23, adapter.getItemViewType(1));
        assertTrue(historyHolder.getCard() instanceof SearchHistoryCard);
        assertTrue(pictureHolder.getCard() instanceof SingleBigImgCard);
        assertEquals("puzzle", ((COUIChip) chips.getChildAt(0)).getText().toString());
    }
}
