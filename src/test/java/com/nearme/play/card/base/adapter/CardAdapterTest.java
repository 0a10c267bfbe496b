package com.nearme.play.card.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.card.base.CardCallback2;
import app.card.bind.CardEventListener;

@RunWith(RobolectricTestRunner.class)
public class CardAdapterTest {

    /** A card body that records the dtos bound into it. */
    public static class RecordingBody extends CardBody {
        final List<CardDto> bound = new ArrayList<>();
        public RecordingBody(Context context) { super(context); }
        @Override public View createView(int viewType) { return new FrameLayout(getContext()); }
        @Override public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener l) { bound.add(cardDto); }
        @Override protected CardContainerType getCardContainerType() { return null; }
        @Override public BaseCardItem getCardItem() { return null; }
        @Override protected int getFixLinearContainerElementCount() { return 0; }
        @Override public ExposureData getExposureData(Map<String, String> s, CardDto d, int row, int col) { return null; }
        @Override public void setICardExpose(CardCallback2 iCardExpose) { }
        @Override public void onResume() { }
        @Override public int getCardCode() { return 0; }
        @Override public void onPause() { }
        @Override public void onDestroy() { }
        @Override public View onCreateItemView(BaseCardItem item, int position) { return null; }
        @Override public void onItemViewCreated(BaseCardItem item, int position) { }
        @Override public void onBindItemView(BaseCardItem item, View view, int position, ResourceDto info, CardEventListener l) { }
    }

    static class RecordingCard extends BaseCard2 {
        RecordingCard(Context context) { super(context); }
        @Override protected CardBody onCreateCardBody() { return new RecordingBody(getContext()); }
    }

    @Test
    public void bindsEachCardOfTheListIntoItsHolderOnceUntilChanged() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> createdTypes = new ArrayList<>();
        CardAdapter adapter = new CardAdapter(context, (ctx, type) -> {
            createdTypes.add(type);
            return new RecordingCard(ctx);
        });
        adapter.setHeaderView(new View(context));
        CardDto first = new CardDto(7, new ArrayList<>());
        CardDto second = new CardDto(9, new ArrayList<>());
        adapter.setDataList(Arrays.asList(first, second));
        LinearLayout parent = new LinearLayout(context);

        assertEquals(3, adapter.getItemCount());
        assertEquals(BaseCardAdapter.TYPE_HEADER, adapter.getItemViewType(0));
        CardViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(holder, 2);
        assertEquals(Arrays.asList(9), createdTypes);
        RecordingBody body = (RecordingBody) holder.getCard().getCardBody();
        assertEquals(Arrays.asList(second), body.bound);
        assertSame(second, holder.getCard().getCardDto());

        // The same dto is not bound again until it is marked changed.
        adapter.onBindViewHolder(holder, 2);
        assertEquals(1, body.bound.size());
        second.setChanged(true);
        adapter.onBindViewHolder(holder, 2);
        assertEquals(2, body.bound.size());
    }

    @Test
    public void messageHolderShowsOnBindAndHidesOnCollapse() {
        Context context = RuntimeEnvironment.getApplication();
        CardAdapter adapter = new CardAdapter(context, (ctx, type) -> new RecordingCard(ctx));
        CardViewHolder holder = adapter.onCreateViewHolder(new LinearLayout(context), 60);
        assertTrue(holder instanceof MessageCardHolder);
        assertEquals(View.INVISIBLE, holder.itemView.getVisibility());

        ((MessageCardHolder) holder).bindMessage(1, "welfare", v -> { });
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
        ((MessageCardHolder) holder).collapse();
        assertEquals(View.INVISIBLE, holder.itemView.getVisibility());
    }

    @Test
    public void addedCardsAreInsertedBeforeTheFooter() {
        Context context = RuntimeEnvironment.getApplication();
        CardAdapter adapter = new CardAdapter(context, (ctx, type) -> new RecordingCard(ctx));
        adapter.setHeaderView(new View(context));
        adapter.setFooterView(new View(context));
        adapter.setDataList(new ArrayList<>(Arrays.asList(new CardDto(7, new ArrayList<>()), new CardDto(9, new ArrayList<>()))));
        List<int[]> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });

        // Header, two cards and the footer: the new card goes in at 3, where the footer was.
        adapter.addDataList(Arrays.asList(new CardDto(11, new ArrayList<>())));
        assertEquals(1, inserted.size());
        assertEquals(3, inserted.get(0)[0]);
        assertEquals(1, inserted.get(0)[1]);
        assertEquals(5, adapter.getItemCount());
    }
}
