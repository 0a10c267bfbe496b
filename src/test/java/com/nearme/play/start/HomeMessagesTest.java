package com.nearme.play.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.common.widget.tab.CDOColorNavigationView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameGroupDto2;
import com.nearme.play.app.task.TaskFactory;
import com.nearme.play.module.dialog.exitguide.ExitGuideDialogManager;
import com.nearme.play.module.dialog.interest.InterestTagDialogManager;
import com.nearme.play.module.main.LauncherActivity;
import com.nearme.play.module.main.MainActivity;
import com.nearme.play.module.recentplay.RecentPlayCardManager;
import com.oplus.play.feature.game.internal.controller.GameStartHelper;
import com.oplus.play.feature.im.internel.message.ui.view.MessageBoxActivity;
import com.oplus.play.feature.video.internel.MelviNexFragment;
import com.oplus.play.feature.video.internel.fullscreen.ScrollFullScreenVideoActivity;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.net.ConfigUrlProvider;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.account.AccountHelper2;
import app.account.LoginHelper;
import app.account.UserSession;
import app.im.facade.ImFacade;
import app.instance.ServiceHolder;
import app.launcher.PermissionHelper2;
import msgbox.MessageBoxManager;
import server.ServerData;

/**
 * The home's pop-up, the account's messages and the server's tabs from a first start, answered by the server stand-in
 * (stubs/server) from data.txt: the home shows the interest-tag pop-up with the tags the file offers; after the sign-in
 * the message box lists the account's items of the file, and the home's message card shows one of them; the video tab
 * lists the file's videos; back from a game, the home's recent-play card holds the account's recently played games;
 * Back on the main screen shows the exit guide's games.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.FreshApp.class)
public class HomeMessagesTest {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        PreferenceHelper.getDefaultPreference().putValue("KEY_CHECK_INIT_PERMISSION_NUM", 0);
        TestSetup.signOut();
        // the interest pop-up not shown or answered yet, as in a new process of a new user
        com.oplus.play.middleware.comp.common.util.PreferenceHelper.setInterestTagDialogFlag(RuntimeEnvironment.getApplication(), false);
        ReflectionHelpers.setStaticField(InterestTagDialogManager.class, "popupShown", false);
        ReflectionHelpers.setStaticField(InterestTagDialogManager.class, "countdownTimer", null);
        // no message shown on the home's message card yet (the store and the box's list outlive a test)
        com.oplus.play.middleware.comp.common.util.PreferenceHelper.setMessageBox(RuntimeEnvironment.getApplication(), "", "display");
        MessageBoxManager.INSTANCE.clearDisplayList();
        // the app's own host setting, as a new process has it (tests before may have pointed it at their servers)
        AppBusinessProxy.setUrlProvider(() -> new ConfigUrlProvider().getValue());
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        System.setProperty("start.server.data", data.getPath());
        StartServer.start(RuntimeEnvironment.getApplication());
        if (ServiceHolder.getInstance(UserSession.class) == null) {
            TestSetup.installBusinesses(null);
        }
        // a first start: the launcher, the main screen, the consent and the notification permission
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launch);
        started.add(launcher);
        launcher.setup();
        TestSetup.await(() -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(launcher.get()).getNextStartedActivity());
        started.add(controller);
        controller.setup();
        settle();
        Dialog consent = ShadowDialog.getLatestDialog();
        // (a start before, in this test process, may have taken the consent already)
        if (consent != null) {
            ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        StartRun.allowRequestedPermissions(controller.get());
        settle();
        main = controller.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        TestSetup.signOut();
        // no consent, as the next test's new process finds it (its start-up runs before its set-up)
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        // the message box's pages the sign-in brought, held process-wide
        MessageBoxManager.INSTANCE.getModuleCache().clear();
        // the also-play card a game's link brought, held process-wide
        RecentPlayCardManager.getInstance().clearPendingCard();
        AppBusinessProxy.getDevModeHelper().setEnabled(false);
        AccountAgent.setDeviceAccount(null);
        AccountAgent.setSignInAccount(null);
        System.clearProperty("start.server.data");
    }

    @Test
    public void theHomeShowsTheInterestPopUpWithTheTagsTheFileOffers() throws Exception {
        List<String> chips = new ArrayList<>();
        TestSetup.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View tags = dialog == null || !dialog.isShowing() ? null
                    : dialog.findViewById(com.nearme.play.card.impl.R.id.label_list);
            if (tags != null) {
                texts(tags, chips);
            }
            return !chips.isEmpty();
        });
        // data.txt: popup|8|1|puzzle,action,casual,strategy
        assertEquals(Arrays.asList("puzzle", "action", "casual", "strategy"), chips);
    }

    @Test
    public void aSignInFillsTheMessageBoxWithTheAccountsItems() throws Exception {
        AccountHelper2.showLogin();
        TestSetup.await(LoginHelper::isUserLoggedIn);
        assertTrue("signed in", LoginHelper.isUserLoggedIn());

        // the message box, opened as the Me tab's messages button does: its first tab (module 1)
        shadowOf(main).clearNextStartedActivities();
        ImFacade.openMessageBox(main);
        TestSetup.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent box = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageBoxActivity.class.getName(), box.getComponent().getClassName());
        ActivityController<MessageBoxActivity> boxScreen = Robolectric.buildActivity(MessageBoxActivity.class, box);
        started.add(boxScreen);
        boxScreen.setup();
        List<String> shown = new ArrayList<>();
        TestSetup.await(() -> {
            shown.clear();
            texts(boxScreen.get().getWindow().getDecorView(), shown);
            return shown.contains("Weekend tournament");
        });
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("New puzzle pack", "Twenty new levels arrived in Block Stack.",
                "Weekend tournament")));
    }

    /**
     * After the sign-in the home's message card shows; back on the home later (the card shown more than five seconds),
     * it shows a message the server's message box gives to show (its display list), and a tap opens the message box.
     */
    @Test
    public void theHomesMessageCardShowsAMessageOfTheBoxAndOpensIt() throws Exception {
        AccountHelper2.showLogin();
        TestSetup.await(LoginHelper::isUserLoggedIn);
        // (first, as data.txt's voucher 501 expires within the week, the card may tell of the voucher)
        TestSetup.await(() -> messageCard() != null);
        // (the app times the card's showing by the wall clock)
        Thread.sleep(6_000);
        // the user goes to the Me tab and back home
        for (String tab : new String[]{"Me", "Home"}) {
            PlayerChatLobbyTest.tap(main, tab);
            settle();
        }
        // data.txt's boxmsg titles
        List<String> titles = Arrays.asList("New puzzle pack", "Weekend tournament", "Voucher granted", "Service notice");
        TestSetup.await(() -> messageCard() != null && titles.contains(messageCard().getText().toString()));
        TextView card = messageCard();
        assertTrue(String.valueOf(card == null ? null : card.getText()), card != null && titles.contains(card.getText().toString()));

        shadowOf(main).clearNextStartedActivities();
        ((View) card.getParent()).performClick();
        TestSetup.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MessageBoxActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Back on the home by the link an instant game hands back when it ends (the game engine's, which plays it in its
     * own app: no engine here, the test gives the link), the signed-in, real-name checked player gets the game's
     * feedback pop-up (data.txt's feedback record: its title and options); an option chosen and sent, it thanks.
     */
    @Test
    public void backFromAGameByItsLinkTheHomeAsksForTheGamesFeedback() throws Exception {
        AccountHelper2.showLogin();
        TestSetup.await(LoginHelper::isUserLoggedIn);
        // an instant game (the engine plays it, in its own app), data.txt's Lazy Fishing
        GameInfo game = new GameInfo();
        game.setPkgName("com.example.game.fishing");
        game.setAppid(3001L);
        game.setDisplayName("Lazy Fishing");
        game.setGameUrl("oaps://instant/game?pkg=com.example.game.fishing");
        game.setResourceType(3);
        game.setPlayType(1);
        GameStartHelper.startGame(main, game);
        ActivityController<? extends Activity> home = started.get(started.size() - 1);
        home.pause().stop();
        // the game ends: its link to the launcher, which hands it to a main screen; that one closes, as one runs
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("oaps://qg/home?gameId=3001&outChanel=enginQuitPush")));
        started.add(launcher);
        launcher.setup();
        TestSetup.await(() -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        ActivityController<MainActivity> handedOn = Robolectric.buildActivity(MainActivity.class,
                shadowOf(launcher.get()).getNextStartedActivity()).create();
        assertTrue(handedOn.get().isFinishing());
        handedOn.destroy();
        home.restart().start().resume();

        TestSetup.await(() -> feedbackPopUp() != null);
        Dialog popUp = feedbackPopUp();
        assertTrue("feedback pop-up", popUp != null);
        assertEquals("How was your game?", ((TextView) popUp.findViewById(com.nearme.play.card.impl.R.id.feedback_title)).getText().toString());
        UserPageLobbyTest.find(popUp.getWindow().getDecorView(), "Great fun").performClick();
        popUp.findViewById(com.nearme.play.card.impl.R.id.feedback_submit_button).performClick();
        TestSetup.await(() -> !popUp.isShowing());
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
        // the link also brought the card of the games its players also play (the other games of its category), which
        // the app keeps for the home's recent-play card
        List<String> alsoPlay = new ArrayList<>();
        for (ResourceDto each : RecentPlayCardManager.getInstance().getPendingCard().getResourceDtoList()) {
            alsoPlay.add(((com.nearme.play.model.data.GameDto) each).getGameInfo().getDisplayName());
        }
        assertEquals(Arrays.asList("Bubble Pop", "Tiny Garden"), alsoPlay);
    }

    /** The Back key pressed and let go on the window. */
    private static void back(Window.Callback window) {
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The interest-tag pop-up, if it shows. */
    private static Dialog interestPopUp() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(com.nearme.play.card.impl.R.id.label_list) != null
                ? dialog : null;
    }

    /** The feedback pop-up, if it shows. */
    private static Dialog feedbackPopUp() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(com.nearme.play.card.impl.R.id.feedback_title) != null
                ? dialog : null;
    }

    /**
     * The main screen's tabs as the server gives them (data.txt's tab records, its video page 102 a tab of its own):
     * the video zone link selects that tab, which lists the file's videos (each with its game and labels) under the
     * row of their labels; a video tapped opens the full-screen player.
     */
    @Test
    public void theVideoZoneLinkOpensTheServersVideoTabWhoseVideoOpensThePlayer() throws Exception {
        CDOColorNavigationView tabs = main.findViewById(com.nearme.play.card.impl.R.id.navigation_view);
        TestSetup.await(() -> tabs.getMenu().findItem(TabManager.Companion.getInstance().getTabAndExpIds(102)[0]) != null);

        JumpRouter.jumpWithTraceId(main, "oaps://qg/video/zone", null);
        ServerData data = ServerData.read(new File(System.getProperty("start.server.data")));
        // the first video's game, and every video's labels (the row of labels)
        List<String> expected = new ArrayList<>();
        expected.add(data.game(Long.parseLong(data.videos.get(0)[1])).name);
        for (String[] video : data.videos) {
            expected.addAll(Arrays.asList(video[3].split(",")));
        }
        List<String> shown = new ArrayList<>();
        TestSetup.await(() -> {
            shown.clear();
            if (tabs.getCurrentFragment() instanceof MelviNexFragment) {
                texts(tabs.getCurrentFragment().getView(), shown);
            }
            return shown.containsAll(expected);
        });
        assertTrue(shown.toString(), shown.containsAll(expected));

        shadowOf(main).clearNextStartedActivities();
        PlayerChatLobbyTest.tap(main, expected.get(0));
        TestSetup.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ScrollFullScreenVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A later start (a new process within a day) asks the exit guide's page that an earlier start's scene 4 named
     * (gamelist/card/quitGuide); Back on the main screen then shows its games: data.txt's, the best rated first, nine
     * at a time, with Change for the next ones.
     */
    @Test
    public void aLaterStartAsksTheExitGuidesPageWhoseGamesBackShows() throws Exception {
        // the start-up asked the exit guide, whose page id the app keeps
        TestSetup.await(() -> !com.oplus.play.middleware.comp.common.util.PreferenceHelper.getExitGuidePageId(main).isEmpty());
        // a later start, a new process: no games held yet, and its start-up asks them again
        ReflectionHelpers.setStaticField(ExitGuideDialogManager.class, "cardList", new ArrayList<>());
        ReflectionHelpers.setStaticField(ExitGuideDialogManager.class, "dialogShown", false);
        String task = "ASYNC_PERMISSION_PASS_PRE_REQUEST_EXIT_GUIDE_DIALOG_DATA";
        new TaskFactory(true).createTask(task).execute(task);
        // (Back with no games held leaves the app: its process ends)
        TestSetup.await(() -> !((List<?>) ReflectionHelpers.getStaticField(ExitGuideDialogManager.class, "cardList")).isEmpty());

        // the home's interest-tag pop-up, which comes a second after the home shows, closed by Back first
        TestSetup.await(() -> interestPopUp() != null);
        back(interestPopUp());
        TestSetup.await(() -> interestPopUp() == null);
        back(main);
        List<String> expected = new ArrayList<>();
        for (ServerData.Game game : ServerData.read(new File(System.getProperty("start.server.data"))).byScore().subList(0, 9)) {
            expected.add(game.name);
        }
        List<String> shown = new ArrayList<>();
        TestSetup.await(() -> {
            shown.clear();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(com.nearme.play.card.impl.R.id.rv_ads) != null) {
                    texts(dialog.getWindow().getDecorView(), shown);
                }
            }
            return shown.containsAll(expected);
        });
        List<String> games = new ArrayList<>(shown);
        games.retainAll(expected);
        assertEquals(expected, games);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Before you go, try these games", "Exit", "Change")));
    }

    /** Back on the main screen after a game, the app asks the home's recent-play card again (myGame/more). */
    @Test
    public void backFromAGameTheHomesRecentPlayCardHoldsTheAccountsPlayedGames() throws Exception {
        AccountHelper2.showLogin();
        TestSetup.await(LoginHelper::isUserLoggedIn);
        // (the card is process-wide, and asked at most once in five seconds)
        RecentPlayCardManager.getInstance().clearCache();
        RecentPlayCardManager.getInstance().lastRequestTime = 0;
        // a game started from the main screen, which the user leaves for it and comes back to
        shadowOf(main).clearNextStartedActivities();
        JumpRouter.jumpWithTraceId(main, "oaps://qg/game?pkgName=com.example.game.fishing", null);
        TestSetup.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<? extends Activity> home = started.get(1);
        home.pause().stop();
        home.restart().start().resume();

        TestSetup.await(() -> RecentPlayCardManager.getInstance().getCache("") != null);
        CardDto card = RecentPlayCardManager.getInstance().getCache("");
        List<String> games = new ArrayList<>();
        for (GameDto game : ((GameGroupDto2) card.getResourceDtoList().get(0)).getGames()) {
            games.add(game.getGameInfo().getDisplayName());
        }
        // data.txt's played records, the latest first
        assertEquals(Arrays.asList("Rooftop Runner", "Block Stack", "Quick Chess"), games);
    }

    /** The home's message card's text, if it shows. */
    private TextView messageCard() {
        View text = GameCardLinksTest.find(main.getWindow().getDecorView(), v -> v.getId() == com.nearme.play.card.impl.R.id.txt_message_content);
        return text != null && text.isShown() ? (TextView) text : null;
    }

    /** Runs the app's main-thread work of the next half second (its delayed work). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
    }

    private static void texts(View view, List<String> into) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
