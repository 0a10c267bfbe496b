package com.nearme.play.module.dialog.exitguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.card.BasicsCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.R;
import com.nearme.play.module.dialog.QuietDataStore;
import com.nearme.play.module.dialog.exitguide.viewholder.BasicCardViewHolder;
import com.nearme.play.module.dialog.exitguide.viewholder.ThreeGameCardViewHolder;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class ExitGuideDialogManagerTest {

    @Before
    public void setUp() {
        ExitGuideDialogManager.INSTANCE.setDialogCount(0);
        ExitGuideDialogManager.INSTANCE.setAdReady(false);
        ExitGuideDialogManager.INSTANCE.setDialogShown(false);
    }

    @After
    public void tearDown() throws Exception {
        setUp();
        CommonConfigUtil.applyWhiteListConfig(new JSONObject(), true);
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void withNoGuideCardsTheFirstExitOnlyShowsTheConfiguredToast() throws Exception {
        CommonConfigUtil.applyWhiteListConfig(new JSONObject().put("exit_guide_dialog_toast_content", "Press back again to exit"), true);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        ExitGuideDialogManager.INSTANCE.showDialog(main);

        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertFalse(ExitGuideDialogManager.INSTANCE.getDialogShown());
        // the next back press takes the exit path instead of asking for cards again
        assertTrue(ExitGuideDialogManager.INSTANCE.getAdReady());
        assertEquals(1, ExitGuideDialogManager.INSTANCE.getDialogCount());
    }

    @Test
    public void eachGuideCardIsShownByTheHolderOfItsOwnCardCode() {
        // the cards report their exposure through the app's stat params
        AppBusinessProxy.setDataStore(QuietDataStore.create());
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        GameCardDto threeGames = new GameCardDto();
        threeGames.setCode(1024);
        threeGames.setGames(games(3));
        BasicsCardDto basic = new BasicsCardDto();
        basic.setCode(1040);
        basic.setGameDtos(games(4));
        ExitGuideAdapter adapter = new ExitGuideAdapter(main);
        adapter.setDataList(Arrays.asList(threeGames, basic));
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);

        // the list builds and binds a holder for each card as it lays them out
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 1000);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);

        assertTrue(first instanceof ThreeGameCardViewHolder);
        assertTrue(second instanceof BasicCardViewHolder);
        assertEquals(4, ((FrameLayout) second.itemView.findViewById(R.id.icon_layout)).getChildCount());
    }

    private static List<GameDto> games(int count) {
        List<GameDto> games = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            GameDto game = new GameDto();
            game.setAppId((long) i);
            game.setName("Game " + i);
            games.add(game);
        }
        return games;
    }
}
