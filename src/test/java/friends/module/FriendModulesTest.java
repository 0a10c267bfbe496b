package friends.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.game.instant.platform.proto.common.BlackListInfo;
import com.heytap.game.instant.platform.proto.common.IMFriendInfo;
import com.heytap.game.instant.platform.proto.request.IMFriendListReq;
import com.heytap.game.instant.platform.proto.request.IMSearchFriendReq;
import com.heytap.game.instant.platform.proto.response.BlackListAddRsp;
import com.heytap.game.instant.platform.proto.response.BlackListDelRsp;
import com.heytap.game.instant.platform.proto.response.BlackListRsp;
import com.heytap.game.instant.platform.proto.response.IMApplyInfoListRsp;
import com.heytap.game.instant.platform.proto.response.IMChangeApplyStatusRsp;
import com.heytap.game.instant.platform.proto.response.IMDelFriendRsp;
import com.heytap.game.instant.platform.proto.response.IMFriendListRsp;
import com.heytap.game.instant.platform.proto.response.IMSearchFriendRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.codec.ProtoSerializer;
import app.instant.game.SocketRequestUtilsTest;
import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import engine.NetworkEngineProvider;

/** The friend modules ask the server over the socket and hand the replies to their listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class FriendModulesTest {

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

    private static void reply(int cmd, Object rsp) {
        NetworkEngineProvider.getInstance().onMessage(cmd, ProtoSerializer.serialize(rsp));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static IMFriendListRsp page(boolean end, String... names) {
        List<IMFriendInfo> infos = new ArrayList<>();
        for (String name : names) {
            IMFriendInfo info = new IMFriendInfo();
            info.setNickName(name);
            infos.add(info);
        }
        IMFriendListRsp rsp = new IMFriendListRsp();
        rsp.setEnd(end);
        rsp.setFriendInfos(infos);
        return rsp;
    }

    @Test
    public void friendListFetchesPageAfterPageUntilTheLastAndMarksOnlyTheFirst() {
        List<Object> sent = serve(10122);
        List<String> got = new ArrayList<>();
        FriendListModule module = new FriendListModule();
        module.setListener(new FriendListModule.FriendListListener() {
            @Override public void onFriendListLoaded(IMFriendListRsp result, boolean isFirstPage) {
                for (IMFriendInfo info : result.getFriendInfos()) {
                    got.add(info.getNickName() + (isFirstPage ? "@first" : ""));
                }
            }
            @Override public void onFriendDeleted(IMDelFriendRsp result) { }
            @Override public void onApplyListLoaded(IMApplyInfoListRsp result) { }
            @Override public void onApplyStatusChanged(IMChangeApplyStatusRsp result) { }
        });

        module.getFriendList();
        reply(11117, page(false, "ann", "bob"));
        reply(11117, page(true, "cid"));

        assertEquals(List.of("ann@first", "bob@first", "cid"), got);
        assertEquals(2, sent.size());
        assertEquals(Integer.valueOf(0), ((IMFriendListReq) sent.get(0)).getPageNo());
        assertEquals(Integer.valueOf(1), ((IMFriendListReq) sent.get(1)).getPageNo());
    }

    @Test
    public void searchAsksForTheOidAndHandsBackTheFoundUser() {
        List<Object> sent = serve(10124);
        List<IMSearchFriendRsp> got = new ArrayList<>();
        SearchFriendModule module = new SearchFriendModule();
        module.setListener(got::add);

        module.searchFriendByOid(42L);
        IMSearchFriendRsp rsp = new IMSearchFriendRsp();
        rsp.setOid(42L);
        rsp.setUid("u42");
        reply(11119, rsp);

        assertEquals(42L, ((IMSearchFriendReq) sent.get(0)).getOid());
        assertEquals(1, got.size());
        assertEquals("u42", got.get(0).getUid());
    }

    @Test
    public void blackListReachesEachListenerOnceAndNotAfterRemoval() {
        serve(10128);
        List<String> got = new ArrayList<>();
        BlackListModule module = new BlackListModule();
        BlackListModule.BlackListListener a = listener("a", got);
        BlackListModule.BlackListListener b = listener("b", got);
        module.addListener(a);
        module.addListener(a);
        module.addListener(b);

        module.getBlackList();
        BlackListRsp rsp = new BlackListRsp();
        List<BlackListInfo> infos = new ArrayList<>();
        infos.add(new BlackListInfo());
        rsp.setBlackListInfos(infos);
        reply(11123, rsp);
        module.removeListener(a);
        module.getBlackList();
        reply(11123, rsp);

        assertEquals(List.of("a1", "b1", "b1"), got);
    }

    private static BlackListModule.BlackListListener listener(String name, List<String> got) {
        return new BlackListModule.BlackListListener() {
            @Override public void onBlackListLoaded(BlackListRsp result) {
                got.add(name + result.getBlackListInfos().size());
            }
            @Override public void onBlackListRemoved(BlackListDelRsp result) { }
            @Override public void onBlackListAdded(BlackListAddRsp result) { }
        };
    }
}
