package com.nearme.play.card.impl.item;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.util.ThreeGamesRecommendCardUtil;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameListDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.card.bind.CardEventListener;

@RunWith(RobolectricTestRunner.class)
public class ThreeGamesRecommendCardItemTest {

    @Test
    public void aPageThatRunsPastTheEndOfTheListIsRecordedWithTheGamesFromItsStart() {
        Context context = RuntimeEnvironment.getApplication();
        List<GameDto> games = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            GameInfo info = new GameInfo();
            info.setDisplayName("Game " + i);
            GameDto game = new GameDto();
            game.setGameInfo(info);
            games.add(game);
        }
        GameListDto list = new GameListDto();
        list.setShowStyle(3);
        list.setGameList(games);
        CardEventListener listener = new CardEventListener() {
            @Override public void bindCard(View view, String key, CardDto cardDto) { }
            @Override public void bindView(View view, Object data) { }
            @Override public void onCardExpose(Context c, int position, ResourceDto dto, ConcurrentHashMap<String, Object> extras) { }
            @Override public void onItemClick(View view, View itemView, ResourceDto dto, ExposureParams params) { }
            @Override public void reportEvent(int eventType, ResourceDto dto, Map<String, String> params) { }
        };
        ThreeGamesRecommendCardItem item = new ThreeGamesRecommendCardItem(new QgShadowCardView(context), null);
        FrameLayout parent = new FrameLayout(context);
        parent.addView(item.createView(context, 0));
        item.bindView(parent, 0, list, listener);

        // Three taps on "change": the first slot shows games 3, 6, then 2 (after 6 the page wraps).
        for (int i = 0; i < 3; i++) {
            item.onClickChangeBtn(parent, list, 0, listener);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        CardDto card = new CardDto();
        card.setCardId(57L);
        item.getExposureData(card, 0, 0, 0);

        List<GameDto> recorded = ThreeGamesRecommendCardUtil.getInstance().getExposedGameMap().get(57L);
        assertEquals(3, recorded.size());
        assertEquals(games.get(6), recorded.get(0));
        assertEquals(games.get(0), recorded.get(1));
        assertEquals(games.get(1), recorded.get(2));
    }
}
