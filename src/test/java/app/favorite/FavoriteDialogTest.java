package app.favorite;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.resid.ViewIds;
import app.stat2.StatAgentTest;
import bridge.BitmapCallback;
import bridge.GameBridge;
import bridge.LoginListener;
import bridge.TransactionRequest;

import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.sdk.game.toolbar.DialogDataWrapper;
import com.nearme.play.sdk.game.toolbar.DialogListItem;
import com.oplus.play.core.util.NetworkStateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class FavoriteDialogTest {

    /** The host side as the game screen gives it: keeps the requests and stats the dialog sends. */
    static class RecordingBridge implements GameBridge {
        final List<TransactionRequest> requests = new ArrayList<>();
        final List<Map<String, String>> stats = new ArrayList<>();

        @Override public void onPause(Context context) { }
        @Override public void onDestroy() { }
        @Override public void onLoginSuccess(LoginListener listener) { }
        @Override public void openDeepLink(Context context, String url, String params) { }
        @Override public void openPage(Context context, String url, String page) { }
        @Override public void loadBitmap(String route, BitmapCallback callback) { }
        @Override public void login(LoginListener listener) { }

        @Override
        public void reportStat(String pageStrategy, String eventId, Map<String, String> stats) {
            this.stats.add(stats);
        }

        @Override
        public void sendRequest(TransactionRequest request) {
            requests.add(request);
        }
    }

    private final RecordingBridge bridge = new RecordingBridge();
    private DialogDataWrapper wrapper;
    private FavoriteDialog dialog;

    @Before
    public void setUp() {
        // the list entries are shared constants: start every test from an unmarked entry
        DialogListItem.MARK_GAME.extraData = "";
        online();
        ArrayList<DialogListItem> items = new ArrayList<>();
        items.add(DialogListItem.MARK_GAME);
        wrapper = new DialogDataWrapper("", "Snake", "app-1", "1.0", "tok", bridge, items, new ArrayList<>(), null);
        wrapper.setMarkState(DialogDataWrapper.MARK_STATE.UNMARK);
        wrapper.setGameId("g-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new FavoriteDialog(activity, wrapper);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void tapFavoriteEntry() {
        RecyclerView list = dialog.findViewById(ViewIds.primaryList);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
    }

    private TransactionRequest lastRequest() {
        return bridge.requests.get(bridge.requests.size() - 1);
    }

    @Test
    public void tappingTheEntryAddsTheGameAndTheServersYesKeepsTheMark() {
        assertTrue(dialog.isShowing());
        // with a token the dialog asks the server whether the game is a favorite already
        assertEquals("/usergame/apk/user/favorite/assert", lastRequest().getPath());

        tapFavoriteEntry();
        TransactionRequest add = lastRequest();
        assertEquals("/usergame/apk/user/favorite/add", add.getPath());
        assertEquals("FavoriteAddReq{token='tok', appId='app-1'}", add.getParams().toString());
        // the entry shows the new state before the answer comes
        assertTrue(dialog.isMarked());

        add.getCallback().onTransactionSuccess(0, 0, 200, new Response<>("2000", "ok"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogDataWrapper.MARK_STATE.MARK, wrapper.getMarkState());
        Map<String, String> result = bridge.stats.get(bridge.stats.size() - 1);
        assertEquals("1", result.get("is_success"));
        assertEquals("g-1", result.get("content_id"));

        // tapped again, the game leaves the favorites
        tapFavoriteEntry();
        assertEquals("/usergame/apk/user/favorite/del", lastRequest().getPath());
        assertFalse(dialog.isMarked());
    }

    @Test
    public void aFailedRequestPutsTheEntryBack() {
        tapFavoriteEntry();
        assertTrue(dialog.isMarked());

        lastRequest().getCallback().onTransactionFailed(0, 0, -1, "onFailure");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isMarked());
        assertEquals(DialogDataWrapper.MARK_STATE.UNMARK, wrapper.getMarkState());
    }

    @Test
    public void anAddRefusedForNoLoginPutsTheEntryBackSoTheNextTapSendsAgain() {
        tapFavoriteEntry();
        assertTrue(dialog.isMarked());

        lastRequest().getCallback().onTransactionSuccess(0, 0, 200, new Response<>("5002", "not logged in"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isMarked());

        int sent = bridge.requests.size();
        tapFavoriteEntry();
        assertEquals(sent + 1, bridge.requests.size());
        assertEquals("/usergame/apk/user/favorite/add", lastRequest().getPath());
    }

    @Test
    public void anOffShelfGameCannotBeAdded() {
        wrapper.setMarkFlags(false, true);
        int sent = bridge.requests.size();
        tapFavoriteEntry();
        assertEquals(sent, bridge.requests.size());
    }

    private static void online() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        NetworkStateManager.init(context);
        NetworkStateManager.getNetType(context);
    }
}
