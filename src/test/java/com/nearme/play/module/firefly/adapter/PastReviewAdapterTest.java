package com.nearme.play.module.firefly.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.response.GlowwormPreviousInfoRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The firefly page's past reviews: a further page is appended below the rows already shown. */
@RunWith(RobolectricTestRunner.class)
public class PastReviewAdapterTest {

    @Test
    public void aPageAddedIsNotifiedAsRowsInsertedAfterTheShownOnes() {
        PastReviewAdapter adapter = new PastReviewAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(new GlowwormPreviousInfoRsp(), new GlowwormPreviousInfoRsp())));
        int[] inserted = {-1, 0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        adapter.addItems(Arrays.asList(new GlowwormPreviousInfoRsp(), new GlowwormPreviousInfoRsp(), new GlowwormPreviousInfoRsp()));
        assertEquals(2, inserted[0]);
        assertEquals(3, inserted[1]);
        assertEquals(5, adapter.getItemCount());
    }
}
