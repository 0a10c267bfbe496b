package app.adh5;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameListDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adcard.AdCardResult;
import app.stat2.ExposureReporterTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class ReturnUserGuideManagerTest {

    @Before
    public void setUp() throws InterruptedException {
        // the panel reports its exposure
        ExposureReporterTest.setUpStatistics();
        // no guide shown yet, as on a new install (an earlier start in this process stamps its time);
        // written off the main thread, where the store writes at once
        TestSetup.offMain(() -> PreferenceHelper.setReturnUserTipTime(BaseApp.getSharedBaseApp(), "", 0L));
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    private static AdCardResult returnUserCard(String... pkgNames) {
        List<GameDto> games = new ArrayList<>();
        for (String pkg : pkgNames) {
            GameInfo info = new GameInfo();
            info.setPkgName(pkg);
            info.setDisplayName(pkg);
            GameDto game = new GameDto();
            game.setGameInfo(info);
            games.add(game);
        }
        GameListDto list = new GameListDto();
        list.setGameList(games);
        CardDto card = new CardDto();
        card.setResourceDtoList(Collections.<ResourceDto>singletonList(list));
        AdCardResult result = new AdCardResult();
        result.setCardDto(card);
        result.setExperimentId("exp1");
        return result;
    }

    @Test
    public void theGuideShowsAReturningUsersGamesOnceWithinItsCachePeriod() throws Exception {
        ReturnUserGuideManager first = new ReturnUserGuideManager();
        first.checkGuideCache();
        assertTrue(first.prepareData(returnUserCard("com.game.a", "com.game.b")));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        first.showGuideDialog(host, host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = host.getSupportFragmentManager().findFragmentByTag("return_user_dialog");
        assertTrue(shown instanceof COUIBottomSheetDialogFragment);
        Dialog dialog = ((COUIBottomSheetDialogFragment) shown).getDialog();
        assertTrue(dialog != null && dialog.isShowing());
        RecyclerView games = dialog.findViewById(com.nearme.play.card.impl.R.id.return_user_game_list);
        assertEquals(2, games.getAdapter().getItemCount());

        // the show was stamped; until the cache period ends the next launch shows no guide
        TestSetup.awaitOffMain(() -> first.isCacheFresh(host));
        ReturnUserGuideManager next = new ReturnUserGuideManager();
        next.checkGuideCache();
        assertFalse(next.prepareData(returnUserCard("com.game.a")));
    }

    @Test
    public void aCardWithoutGamesShowsNoGuide() {
        ReturnUserGuideManager manager = new ReturnUserGuideManager();
        manager.checkGuideCache();
        AdCardResult empty = returnUserCard();
        empty.getCardDto().setResourceDtoList(Collections.<ResourceDto>emptyList());

        assertFalse(manager.prepareData(empty));
    }
}
