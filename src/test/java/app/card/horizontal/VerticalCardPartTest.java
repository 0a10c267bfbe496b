package app.card.horizontal;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.card.base.adapter.CardAdapterTest;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;

@RunWith(RobolectricTestRunner.class)
public class VerticalCardPartTest {

    @Test
    public void bindFillsEachRowItMadeOneUnderAnotherWithTheCardsResource() {
        Context context = RuntimeEnvironment.getApplication();
        List<ResourceDto> bound = new ArrayList<>();
        ItemViewListener items = new ItemViewListener() {
            @Override public View onCreateItemView(BaseCardItem item, int position) { return new TextView(context); }
            @Override public void onItemViewCreated(BaseCardItem item, int position) { }
            @Override public void onBindItemView(BaseCardItem item, View view, int position, ResourceDto info, CardEventListener l) {
                bound.add(info);
            }
        };
        VerticalCardPart part = new VerticalCardPart(context, new CardAdapterTest.RecordingBody(context), items, 2);
        LinearLayout rows = part.createView().findViewById(com.nearme.play.card.impl.R.id.card_component_content);
        List<ResourceDto> resources = Arrays.asList(new ResourceDto(), new ResourceDto());

        part.bindData(null, new CardDto(1, resources), null);

        assertEquals(LinearLayout.VERTICAL, rows.getOrientation());
        assertEquals(2, rows.getChildCount());
        // Every row shows the first resource of the card.
        assertEquals(Arrays.asList(resources.get(0), resources.get(0)), bound);
    }

    @Test
    public void exposureOfACardWithMoreResourcesThanRowsReportsEveryResource() {
        Context context = RuntimeEnvironment.getApplication();
        ItemViewListener items = new ItemViewListener() {
            @Override public View onCreateItemView(BaseCardItem item, int position) { return new TextView(context); }
            @Override public void onItemViewCreated(BaseCardItem item, int position) { }
            @Override public void onBindItemView(BaseCardItem item, View view, int position, ResourceDto info, CardEventListener l) { }
        };
        CardAdapterTest.RecordingBody body = new CardAdapterTest.RecordingBody(context) {
            @Override public BaseCardItem getCardItem() {
                return new BaseCardItem() {
                    @Override public View createView(Context c, int dynamicItemPos) { return new TextView(c); }
                    @Override public void bindView(View view, int uiPosition, ResourceDto r, CardEventListener l) { }
                };
            }
        };
        VerticalCardPart part = new VerticalCardPart(context, body, items, 2);
        part.createView();
        CardDto card = new CardDto(1, Arrays.asList(new ResourceDto(), new ResourceDto(), new ResourceDto()));
        part.bindData(null, card, null);

        ExposureData data = part.getExposeData(new HashMap<>(), card);

        // Each of the three resources is reported; the two shown in rows are reported by their row too.
        assertEquals(5, data.exposureInfoList.size());
    }
}
