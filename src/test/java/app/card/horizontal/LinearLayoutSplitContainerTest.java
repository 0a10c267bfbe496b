package app.card.horizontal;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.card.base.adapter.CardAdapterTest;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.oplus.play.core.util.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;

@RunWith(RobolectricTestRunner.class)
public class LinearLayoutSplitContainerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private View bindPart(boolean last, CardDto cardDto) {
        ItemViewListener items = new ItemViewListener() {
            @Override public View onCreateItemView(BaseCardItem item, int position) { return new TextView(context); }
            @Override public void onItemViewCreated(BaseCardItem item, int position) { }
            @Override public void onBindItemView(BaseCardItem item, View view, int position, ResourceDto info, CardEventListener l) { }
        };
        LinearLayoutSplitContainer part = new LinearLayoutSplitContainer(context, new CardAdapterTest.RecordingBody(context), items);
        View view = part.createView();
        cardDto.setLastInMultCard(last);
        cardDto.setResourceExpand(1);
        part.bindData(null, cardDto, null);
        return view;
    }

    @Test
    public void onlyTheLastPartOfAMergedCardClosesTheCardsBottom() {
        CardDto middle = new CardDto(1, Arrays.asList(new ResourceDto(), new ResourceDto()));
        View middleView = bindPart(false, middle);
        assertEquals(0, middleView.getPaddingBottom());
        assertEquals(0L, middle.getBodyMarginBottom());

        CardDto last = new CardDto(1, Arrays.asList(new ResourceDto(), new ResourceDto()));
        View lastView = bindPart(true, last);
        assertEquals(ScreenUtils.resourcesDpToPx(context.getResources(), 8.0f), lastView.getPaddingBottom());
        assertEquals(8L, last.getBodyMarginBottom());
    }
}
