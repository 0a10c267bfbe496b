package buoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;


import com.heytap.game.instant.platform.proto.common.BuoyConfigRsp;
import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.app.AppEventCallbacks;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.net.BaseResponse;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.buoy.TraceStub;
import app.game2.OneClickGameManager;
import app.instant.game.SocketRequestUtilsTest;
import kotlin.Unit;

/** The home page's buoy: the server's buoy config decides which of the buoy views shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class FloatTagManagerTest {

    private HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private View tagView;
    private View tagLayout;
    private View randomPlayView;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            Object answer = path.endsWith("/config/buoy") ? floatTag()
                    : path.endsWith("/config/buoy/type") ? oneClickGames() : null;
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = new ProtostuffCodec().toByteArray(answer);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        AppBusinessProxy.setDataStore(new AppEventCallbacks());

        Context context = RuntimeEnvironment.getApplication();
        // the preference store outlives a test: no close is recorded at the start
        PreferenceHelper.getPrefs(context).saveValue("close_btn_time1", 0L);
        FloatTagManager manager = FloatTagManager.INSTANCE;
        manager.release();
        tagView = new FrameLayout(context);
        manager.setTagView(tagView);
        manager.setTagImage(new ImageView(context));
        manager.setTagFrame(new View(context));
        tagLayout = new FrameLayout(context);
        manager.setTagLayout(tagLayout);
        randomPlayView = new FrameLayout(context);
        manager.setRandomPlayView(randomPlayView);
        manager.setRandomPlayFrame(new View(context));
        // as the home page's layout has them: no buoy shows before the server has answered
        tagView.setVisibility(View.GONE);
        tagLayout.setVisibility(View.GONE);
        randomPlayView.setVisibility(View.GONE);
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppBusinessProxy.setDataStore(null);
        FloatTagManager.INSTANCE.release();
    }

    private static BaseResponse<BuoyConfigRsp> floatTag() {
        BuoyConfigRsp rsp = new BuoyConfigRsp();
        rsp.setType(1);
        rsp.setPicUrl("http://localhost/none.png");
        rsp.setEnableClose(1);
        BaseResponse<BuoyConfigRsp> response = new BaseResponse<>();
        response.setCode("200");
        response.setData(rsp);
        return response;
    }

    private static BaseResponse<List<BuoyConfigRsp>> oneClickGames() {
        GameDto game = new GameDto();
        game.setPkgName("com.example.game");
        game.setName("Example");
        BuoyGameConfigRsp rsp = new BuoyGameConfigRsp();
        rsp.setType(4);
        rsp.setGames(new ArrayList<>(Collections.singletonList(game)));
        BaseResponse<List<BuoyConfigRsp>> response = new BaseResponse<>();
        response.setCode("200");
        response.setData(new ArrayList<>(Collections.singletonList(rsp)));
        return response;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(TestSetup.await(done));
    }

    @Test
    public void aConfiguredFloatTagIsShownAlone() throws Exception {
        FloatTagManager.INSTANCE.requestBuoyInfo();
        await(() -> tagView.getVisibility() == View.VISIBLE);

        assertTrue(FloatTagManager.INSTANCE.getCurrentTag().getDisplayPolicy() instanceof TraceStub);
        assertEquals(View.GONE, tagLayout.getVisibility());
        assertEquals(View.GONE, randomPlayView.getVisibility());
    }

    @Test
    public void aFloatTagClosedTodayGivesWayToTheRandomPlayBuoy() throws Exception {
        PreferenceHelper.getPrefs(RuntimeEnvironment.getApplication())
                .saveValue("close_btn_time1", System.currentTimeMillis());

        FloatTagManager.INSTANCE.requestBuoyInfo();
        await(() -> randomPlayView.getVisibility() == View.VISIBLE);

        assertTrue(new ArrayList<>(requests).stream().anyMatch(p -> p.endsWith("/config/buoy/type")));
        assertTrue(FloatTagManager.INSTANCE.getCurrentTag().getDisplayPolicy() instanceof OneClickGameManager);
        assertEquals(View.GONE, tagView.getVisibility());
    }

    @Test
    public void afterReleaseAQuietRandomPlayFetchStillHandsOutItsGames() throws Exception {
        PreferenceHelper.getPrefs(RuntimeEnvironment.getApplication())
                .saveValue("close_btn_time1", System.currentTimeMillis());
        FloatTagManager.INSTANCE.requestBuoyInfo();
        await(() -> randomPlayView.getVisibility() == View.VISIBLE);
        FloatTagManager.INSTANCE.release();

        AtomicBoolean fetched = new AtomicBoolean();
        FloatTagManager.INSTANCE.getFloatTagInfoByType(4, true, () -> {
            fetched.set(true);
            return Unit.INSTANCE;
        });
        await(fetched::get);

        assertTrue(FloatTagManager.INSTANCE.getActiveTag().getDisplayPolicy() instanceof OneClickGameManager);
    }
}
