package com.nearme.play.card.impl.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.card.bind.CardEventListener;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import app.card.base.CardCallback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExposureUtilTest {

    /** A detached view sits at window row 0; measured 100 high it spans rows 0 to 100. */
    private static View itemAtTop() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        return view;
    }

    @Test
    public void anItemIsVisibleOnlyWhenItOverlapsTheListRange() {
        View item = itemAtTop();
        assertTrue(ExposureUtil.isChildItemVisible(item, 0, 50));
        assertTrue(ExposureUtil.isChildItemVisible(item, 80, 2000));
        assertTrue(ExposureUtil.isChildItemVisible(item, -1, -1));
        assertFalse(ExposureUtil.isChildItemVisible(item, 150, 2000));
        assertFalse(ExposureUtil.isChildItemVisible(item, -1, 0));
    }

    @Test
    public void eachVisibleCardReportsItsExposureInListOrder() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<CardViewHolder>() {
            @NonNull
            @Override
            public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new CardViewHolder(new TestCard(context), viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
                CardDto dto = new CardDto();
                dto.setCardId(100 + position);
                holder.getCard().setCardDto(dto);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 1000);

        List<ExposureData> data = new ExposureUtil(list, Collections.singletonMap("page", "home")).getExposureInfo();

        assertEquals(3, data.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(100 + i, data.get(i).cardId);
            assertEquals("home", data.get(i).pageParam.get("page"));
        }
    }

    private static class TestCard extends BaseCard2 {
        TestCard(Context context) {
            super(context);
        }

        @Override
        protected CardBody onCreateCardBody() {
            return new TestBody(getContext());
        }
    }

    private static class TestBody extends CardBody {
        TestBody(Context context) {
            super(context);
        }

        @Override
        public View createView(int viewType) {
            View view = new View(getContext());
            view.setMinimumHeight(100);
            return view;
        }

        @Override
        public ExposureData getExposureData(Map<String, String> exposureStat, CardDto cardDto, int row, int col) {
            return new ExposureData(exposureStat, cardDto);
        }

        @Override protected CardContainerType getCardContainerType() { return null; }
        @Override public BaseCardItem getCardItem() { return null; }
        @Override public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener bindInfo) { }
        @Override protected int getFixLinearContainerElementCount() { return 0; }
        @Override public void setICardExpose(CardCallback2 iCardExpose) { }
        @Override public void onResume() { }
        @Override public int getCardCode() { return 0; }
        @Override public void onPause() { }
        @Override public void onDestroy() { }
        @Override public View onCreateItemView(BaseCardItem baseCardItem, int position) { return null; }
        @Override public void onItemViewCreated(BaseCardItem baseCardItem, int position) { }
        @Override public void onBindItemView(BaseCardItem baseCardItem, View view, int position, ResourceDto info, CardEventListener listener) { }
    }
}
