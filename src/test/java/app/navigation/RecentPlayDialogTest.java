package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.widget.COUIAlertDialogMaxLinearLayout;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.app.task.InitAccountTask;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class RecentPlayDialogTest {

    @Before
    public void setUp() {
        // as the start's base task sets it: the popup's stats read the app's data store
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        // the start's account task hands the app to the account SDK, whose holder the dialog reads
        new InitAccountTask().execute("INIT_ACCOUNT");
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void theDialogShowsTheRecentGamesOnTheCardPanel() {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        List<GameDto> games = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            GameInfo info = new GameInfo();
            info.setPkgName("pkg." + i);
            info.setDisplayName("Game " + i);
            GameDto game = new GameDto();
            game.setGameInfo(info);
            games.add(game);
        }

        new RecentPlayDialog("exp-1", true).show(activity, games);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the panel wears the card background, and the rows show the first three games
        COUIAlertDialogMaxLinearLayout panel = dialog.getWindow().findViewById(R.id.parentPanel);
        assertNotNull(panel.getBackground());
        ViewGroup rows = dialog.findViewById(R.id.recent_card);
        for (int i = 0; i < 3; i++) {
            assertEquals("Game " + i, ((TextView) rows.getChildAt(i).findViewById(R.id.game_name)).getText().toString());
        }
    }
}
