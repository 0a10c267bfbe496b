package interceptor;

import com.heytap.game.instant.platform.proto.security.ConnectSecurityMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.ProtoSerializer;
import app.net.response.ProtostuffResponseListener;
import app.net.response.ResponseError;
import app.net.websocket.MessageRegistry;
import engine.NetworkEngineProvider;
import net.elvilio.PacketListener;
import net.elvilio.SocketConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class WebSocketInterceptorTest {

    @After
    public void tearDown() {
        ((Map<?, ?>) ReflectionHelpers.getField(NetworkEngineProvider.getInstance(), "interceptors"))
                .remove(WebSocketInterceptor.REQUEST_CODE);
    }

    @Test
    public void aSocketRequestGoesOverTheChannelAndTheAnswerOfItsCommandComesBackParsed() {
        Map<Integer, PacketListener> listeners = new HashMap<>();
        List<Object[]> sent = new ArrayList<>();
        SocketConnection channel = (SocketConnection) Proxy.newProxyInstance(SocketConnection.class.getClassLoader(),
                new Class[]{SocketConnection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("registerListener")) {
                        listeners.put((Integer) args[0], (PacketListener) args[1]);
                    } else if (method.getName().equals("sendMessage")) {
                        sent.add(args);
                    }
                    return null;
                });
        MessageRegistry codec = new MessageRegistry();
        // as ConnectionManager adds it to the shared network client
        NetworkEngineProvider engine = NetworkEngineProvider.getInstance();
        engine.addInterceptor(new WebSocketInterceptor.Builder(channel, codec).build());

        List<String> answers = new ArrayList<>();
        engine.sendRequest(97, null, 98, ConnectSecurityMsg.class, new ProtostuffResponseListener<ConnectSecurityMsg>() {
            @Override
            public void onParsed(ConnectSecurityMsg result) {
                answers.add(result.getMsg());
            }

            @Override
            public void onError(ResponseError error) {
                answers.add("error " + error.message);
            }
        });

        assertEquals(1, sent.size());
        assertEquals(97, sent.get(0)[0]);
        assertNull(sent.get(0)[1]);
        byte[] answer = ProtoSerializer.serialize(new ConnectSecurityMsg("connect-1"));
        // the channel's codec knows the command's type
        assertEquals("connect-1", ((ConnectSecurityMsg) codec.decode(98, answer)).getMsg());

        listeners.get(98).onData(98, answer);
        // the waiting request hears its answer once
        listeners.get(98).onData(98, answer);
        assertEquals(List.of("connect-1"), answers);
    }
}
