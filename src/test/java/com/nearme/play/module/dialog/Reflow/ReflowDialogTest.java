package com.nearme.play.module.dialog.Reflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.PageWelfareDto;
import com.heytap.instant.game.web.proto.card.WelfareVouConfigDto;
import com.nearme.play.R;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppSessionInfo;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelperTest;
import app.instance.RequiredServiceHolder;
import com.nearme.play.app.AppDatabaseBuilder;
import com.nearme.play.app.ServiceFactory;
import com.nearme.play.common.dao.AppDatabase;
import com.nearme.play.module.dialog.QuietDataStore;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class ReflowDialogTest {

    private AppDatabase database;

    @Before
    public void setUp() {
        AppBusinessProxy.setDataStore(QuietDataStore.create());
        // the games' download states come from the app's stores
        database = new AppDatabaseBuilder().buildDatabase(RuntimeEnvironment.getApplication());
        RequiredServiceHolder.setFactory(new ServiceFactory(database));
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        database.close();
    }

    private static GameCardDto cardWithGames(int count) {
        List<GameDto> games = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            GameDto game = new GameDto();
            game.setAppId((long) i);
            game.setName("Game " + i);
            game.setPkgName("com.game" + i);
            games.add(game);
        }
        GameCardDto card = new GameCardDto();
        card.setCode(1);
        card.setCardId(10L);
        card.setPageId(20L);
        card.setGames(games);
        return card;
    }

    @Test
    public void returningUserSeesTheVoucherAndAtMostSixGames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        WelfareVouConfigDto voucher = new WelfareVouConfigDto();
        voucher.setVouType(2);
        voucher.setFaceValue(3);
        voucher.setVouName("Free plays");
        PageWelfareDto welfare = new PageWelfareDto();
        welfare.setWelfareVouConfigDto(voucher);
        ReflowManager manager = ReflowManager.getInstance();
        manager.gameCardDto = cardWithGames(8);
        manager.pageWelfareDto = welfare;
        assertFalse(ReflowUtil.isCacheValid(activity));

        manager.showReflowDialog2(activity);
        // the popup manager hands the dialog its turn on the main thread a moment later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ReflowDialog);
        assertTrue(dialog.isShowing());
        assertEquals(6, ((ViewGroup) dialog.findViewById(R.id.game_container)).getChildCount());
        assertEquals("3", ((TextView) dialog.findViewById(R.id.tv_ticket_value)).getText().toString());
        assertEquals("Free plays", ((TextView) dialog.findViewById(R.id.tv_ticket_name)).getText().toString());
        // while it shows no other reflow dialog opens, and for a day no new one is asked for
        assertTrue(manager.isDialogSuppressed);
        assertTrue(eventually(() -> ReflowUtil.isCacheValid(activity)));

        dialog.findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(manager.isDialogSuppressed);
    }

    @Test
    public void cacheCountsWholeDaysAgainstTheConfiguredOne() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        long day = 24L * 60 * 60 * 1000;
        setShownAt(activity, System.currentTimeMillis() - day + 60_000);
        assertTrue(ReflowUtil.isCacheValid(activity));
        setShownAt(activity, System.currentTimeMillis() - day - 60_000);
        assertFalse(ReflowUtil.isCacheValid(activity));
    }

    /** Off the main thread the preference write is done at once. */
    private static void setShownAt(Activity activity, long time) throws InterruptedException {
        TestSetup.offMain(() -> PreferenceHelper.setReflowDialogTime(activity, AppSessionInfo.getChannel(), time));
    }

    private static boolean eventually(java.util.function.BooleanSupplier condition) {
        try {
            return TestSetup.awaitOffMain(condition);
        } catch (InterruptedException e) {
            return false;
        }
    }
}
