package com.oplus.play.feature.im.internel.message.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.response.BoxMessageRsp;
import com.heytap.game.instant.platform.proto.response.OperationMessage;
import com.heytap.instant.game.web.proto.message.BoxMessageModule;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.widget.Online;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.net.BaseResponse;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.instant.game.SocketRequestUtilsTest;
import app.res3.ViewIds;
import gamecard2.GameListItemViewHolder;
import im.chat.ChatListener;
import model.MessageBoxDto;
import msgbox.MessageBoxManager;

/** The message box opens on its tabs and lists a tab's messages; opening a message marks it read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class MessageBoxActivityTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/push/", exchange -> {
            byte[] body = new ProtostuffCodec().toByteArray(firstPage());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        BaseApp.setSystemSetup(true);
        Online.set(RuntimeEnvironment.getApplication(), true);
        // the box's messages an earlier test of this JVM had (the app's start asks for them) go, as in a new process
        MessageBoxManager.INSTANCE.getModuleCache().clear();
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(false);
        Online.set(RuntimeEnvironment.getApplication(), false);
        MessageBoxManager.INSTANCE.getModuleCache().clear();
    }

    private static BaseResponse<BoxMessageRsp> firstPage() {
        BoxMessageModule<OperationMessage> notices = new BoxMessageModule<>();
        notices.setModule(1);
        notices.setModuleName("notices");
        notices.setEnd(true);
        notices.setMsgList(Arrays.asList(message(11L, "Welcome"), message(12L, "Update")));
        BoxMessageRsp rsp = new BoxMessageRsp();
        rsp.setModuleList(new ArrayList<>(Arrays.asList(notices)));
        Map<Integer, List<Long>> all = new HashMap<>();
        all.put(1, Arrays.asList(11L, 12L));
        rsp.setAllMsgId(all);
        BaseResponse<BoxMessageRsp> response = new BaseResponse<>();
        response.setCode("200");
        response.setData(rsp);
        return response;
    }

    private static OperationMessage message(long id, String title) {
        OperationMessage m = new OperationMessage();
        m.setMsgId(id);
        m.setType(1);
        m.setTitle(title);
        m.setTextContent("text " + id);
        m.setTimestamp(1000L * id);
        return m;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(TestSetup.await(done));
    }

    @Test
    public void listsTheTabMessagesAndMarksAnOpenedOneRead() throws Exception {
        MessageBoxDto[] got = new MessageBoxDto[1];
        MessageBoxManager.INSTANCE.requestFirstPage(new ChatListener() {
            @Override public void onData(MessageBoxDto message) { got[0] = message; }
            @Override public void onToggle(Boolean enabled) { }
        });
        await(() -> got[0] != null);

        MessageBoxActivity.Companion.start(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        await(() -> started[0] != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MessageBoxActivity.class.getName(), started[0].getComponent().getClassName());

        MessageBoxActivity activity = Robolectric.buildActivity(MessageBoxActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MessageBoxFragment first = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageBoxFragment && fragment.requireArguments().getInt("message_tab_type") == 0) {
                first = (MessageBoxFragment) fragment;
            }
        }
        assertNotNull(first);
        RecyclerView list = first.requireView().findViewById(ViewIds.ry_message_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Welcome", ((TextView) row.itemView.findViewById(ViewIds.assistant_item_title)).getText().toString());
        View redPoint = row.itemView.findViewById(ViewIds.message_red_point);
        assertEquals(View.VISIBLE, redPoint.getVisibility());

        row.itemView.findViewById(ViewIds.assistant_item_relativelayout).performClick();
        assertEquals(View.GONE, redPoint.getVisibility());
    }

    /** A topic's game row shown again for a game to download no longer launches the game it showed before. */
    @Test
    public void aTopicGameRowReusedForADownloadGameDropsTheOldPlayButton() {
        ViewGroup item = (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(com.nearme.play.card.impl.R.layout.topic_multi_game_card_item_child, null);
        GameListItemViewHolder holder = new GameListItemViewHolder(item);
        holder.bind(1, game(2), 0, 0, message(13L, "Games"), "", null);
        View button = item.findViewById(com.nearme.play.card.impl.R.id.card_game_list_item_btn);
        assertTrue(button.hasOnClickListeners());

        holder.bind(1, game(4), 0, 0, message(13L, "Games"), "", null);
        assertFalse(button.hasOnClickListeners());
    }

    private static GameDto game(int resourceType) {
        GameInfo info = new GameInfo();
        info.setPkgName("com.demo.type" + resourceType);
        info.setResourceType(resourceType);
        GameDto dto = new GameDto();
        dto.setGameInfo(info);
        return dto;
    }
}
