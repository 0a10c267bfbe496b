package card.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.card.SearchHistoryCard;
import com.nearme.play.model.data.LabelDto;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.CardPage;

@RunWith(RobolectricTestRunner.class)
public class CardListControllerTest {

    /** A list asks its requester for a page; the cards handed back are shown through the adapter. */
    @Test
    public void requestedPageIsShownThroughTheAdapter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        NetworkStateManager.init(activity.getApplication());
        FrameLayout container = new FrameLayout(activity);
        RecyclerListSwitchView2 list = new RecyclerListSwitchView2(activity);
        container.addView(list);
        activity.setContentView(container);
        List<int[]> asked = new ArrayList<>();
        CardListController[] holder = new CardListController[1];
        CardDto history = new CardDto(10, Collections.<ResourceDto>singletonList(new LabelDto("puzzle")));
        CardListController controller = new CardListController(activity, list, container, (page, size, type) -> {
            asked.add(new int[]{page, size});
            CardPage cardPage = new CardPage(page);
            cardPage.setCards(Collections.singletonList(history));
            cardPage.setEnd(true);
            holder[0].renderView(cardPage, type);
        }, 10, null);
        holder[0] = controller;

        controller.loadData(0, 10, CardListReqType.NORMAL);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, asked.size());
        assertEquals(0, asked.get(0)[0]);
        assertEquals(10, asked.get(0)[1]);
        assertEquals(Collections.singletonList(history), controller.getAdapter().getDataList());
        assertEquals(View.VISIBLE, list.getVisibility());
        CardViewHolder card = controller.getAdapter().onCreateViewHolder(list, controller.getAdapter().getItemViewType(0));
        assertTrue(card.getCard() instanceof SearchHistoryCard);
    }
}
