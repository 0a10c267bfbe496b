package app.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.request.UnReadFriendReq;
import com.heytap.game.instant.platform.proto.request.UnReadRecordsACKReq;
import com.heytap.game.instant.platform.proto.response.UnReadFriendRsp;
import com.heytap.game.instant.platform.proto.response.UnReadRecordRsp;
import com.nearme.play.app.AppInfoProviderImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.codec.ProtoSerializer;
import app.instant.game.SocketRequestUtilsTest;
import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import app.platform.AppInfo2;
import engine.NetworkEngineProvider;

/** The message module asks the IM service over the socket and hands what comes back to its callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class MessageModuleTest {

    /** The app's info as its start installs it (an earlier test may have left another or none). */
    @Before
    public void setUp() {
        AppInfo2.provider = new AppInfoProviderImpl();
    }

    @After
    public void tearDown() {
        AppInfo2.provider = null;
    }

    private static List<Object> serve(int requestType) {
        List<Object> sent = new ArrayList<>();
        NetworkEngineProvider.getInstance().addInterceptor(new TypedRequest<Object>(requestType) {
            @Override
            protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
                sent.add(data);
            }
        });
        return sent;
    }

    private static void push(int cmd, Object rsp) {
        NetworkEngineProvider.getInstance().onMessage(cmd, ProtoSerializer.serialize(rsp));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushedMessageReachesTheUnreadRecordsCallbackAndIsAcknowledged() {
        List<Object> acks = serve(10109);
        MessageModule module = new MessageModule();
        List<UnReadRecordRsp> got = new ArrayList<>();
        module.onUnreadRecordsResult(got::add);
        module.register(null);

        MsgDtoP msg = new MsgDtoP();
        msg.setMsgId("m1");
        msg.setMsgType("1");
        msg.setContent("TEXT:hi");
        UnReadRecordRsp rsp = new UnReadRecordRsp();
        rsp.setUnReadMsgs(Collections.singletonList(msg));
        push(11107, rsp);

        assertEquals(1, got.size());
        assertEquals("TEXT:hi", got.get(0).getUnReadMsgs().get(0).getContent());
        module.ackUnreadRecords("f1", got.get(0).getUnReadMsgs().get(0));
        assertEquals("m1", ((UnReadRecordsACKReq) acks.get(0)).getMsgId());
        assertEquals("f1", ((UnReadRecordsACKReq) acks.get(0)).getFriendId());
    }

    @Test
    public void theSummaryRequestCarriesTheClientVersionAndItsReplyReachesTheUnreadFriendsCallback() {
        List<Object> sent = serve(10105);
        MessageModule module = new MessageModule();
        List<UnReadFriendRsp> got = new ArrayList<>();
        module.onUnreadFriends(got::add);

        module.requestMessageSummary();
        push(11106, new UnReadFriendRsp());

        assertEquals("80901", ((UnReadFriendReq) sent.get(0)).getClientV());
        assertEquals(1, got.size());
    }
}
