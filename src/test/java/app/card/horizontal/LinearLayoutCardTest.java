package app.card.horizontal;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.play.card.base.adapter.CardAdapterTest;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;

@RunWith(RobolectricTestRunner.class)
public class LinearLayoutCardTest {

    @Test
    public void bindLaysEachResourceOfTheCardOutAsOneItemOfTheRow() {
        Context context = RuntimeEnvironment.getApplication();
        List<ResourceDto> bound = new ArrayList<>();
        ItemViewListener items = new ItemViewListener() {
            @Override public View onCreateItemView(BaseCardItem item, int position) { return new TextView(context); }
            @Override public void onItemViewCreated(BaseCardItem item, int position) { }
            @Override public void onBindItemView(BaseCardItem item, View view, int position, ResourceDto info, CardEventListener l) {
                bound.add(info);
            }
        };
        LinearLayoutCard card = new LinearLayoutCard(context, new CardAdapterTest.RecordingBody(context), items);
        ViewGroup row = (ViewGroup) card.createView();
        List<ResourceDto> resources = Arrays.asList(new ResourceDto(), new ResourceDto(), new ResourceDto());

        card.bindData(null, new CardDto(1, resources), null);

        assertEquals(3, row.getChildCount());
        assertEquals(resources, bound);
    }
}
