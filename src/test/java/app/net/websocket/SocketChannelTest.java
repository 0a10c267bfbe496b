package app.net.websocket;

import android.os.Looper;

import com.nearme.play.net.websocket.core.ClientEvent.EventType;
import com.nearme.play.net.websocket.core.ClientFactory;

import net.elvilio.SocketConnection;
import net.elvilio.WebSocketClient;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import message.MessageDecoder;
import message.MessageEncoder;
import protocol.Message2;
import protocol.MessageHeader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocketChannelTest {

    private TestServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop(1000);
        }
    }

    /** A server on this machine that sends one frame to each client that connects. */
    private static class TestServer extends WebSocketServer {
        final List<String> handshakes = new CopyOnWriteArrayList<>();
        final List<Integer> closeCodes = new CopyOnWriteArrayList<>();
        private final byte[] greeting;

        TestServer(int port, byte[] greeting) {
            super(new InetSocketAddress("127.0.0.1", port));
            this.greeting = greeting;
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            handshakes.add(handshake.getResourceDescriptor() + " id=" + handshake.getFieldValue("id"));
            conn.send(greeting);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            closeCodes.add(code);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
        }
    }

    private static byte[] frame(int msgId, byte[] body) throws Exception {
        MessageHeader header = new MessageHeader();
        header.setMsgId(msgId);
        header.setBodyLength(body.length);
        Message2 msg = new Message2();
        msg.setHeader(header);
        msg.setBody(body);
        return MessageEncoder.encode(msg).array();
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    @Test
    public void theClientConnectsToTheServerAndHandsAReceivedFrameToTheListenerOfItsId() throws Exception {
        int port = freePort();
        server = new TestServer(port, frame(20002, "hello".getBytes(StandardCharsets.UTF_8)));
        server.start();

        // wired as ConnectionManager wires the lobby connection
        WebSocketClient client = ClientFactory.getClient(RuntimeEnvironment.getApplication(),
                ClientFactory.ClientType.WEBSOCKET, false);
        client.setHeader("id", "channel-1");
        SocketConnection channel = new WsProtoProxy();
        channel.setBinaryHandler(client);
        List<String> events = new ArrayList<>();
        List<String> received = new ArrayList<>();
        channel.registerListener(20002, (code, data) -> received.add(code + ":" + new String(data, StandardCharsets.UTF_8)));
        client.addListener(EventType.ON_START_CONNECT, (c, o) -> events.add("start"));
        client.addListener(EventType.ON_CONNECTED, (c, o) -> events.add("connected"));
        client.addListener(EventType.ON_DISCONNECTED, (c, o) -> events.add("disconnected " + o));
        client.addListener(EventType.ON_RECEIVE_DATA, (c, o) -> channel.sendBytes((byte[]) o));

        client.send("127.0.0.1:" + port);
        await(() -> !received.isEmpty());

        assertEquals(List.of("20002:hello"), received);
        assertEquals(List.of("start", "connected"), events);
        assertEquals(List.of("/platform id=channel-1"), server.handshakes);
        assertTrue(!client.isClosed());

        // closing with the app's own code detaches the client: no disconnect event, no reconnect
        client.setTimeout(4002);
        await(() -> !server.closeCodes.isEmpty());
        assertEquals(List.of(4002), server.closeCodes);
        assertTrue(client.isClosed());
        assertEquals(List.of("start", "connected"), events);
    }

    @Test
    public void aFrameWhoseHeaderDisagreesWithItsLengthIsRefused() throws Exception {
        byte[] good = frame(7, new byte[]{1, 2, 3});
        Message2 decoded = MessageDecoder.decodeBytes(good);
        assertEquals(7, decoded.getHeader().getMsgId());
        assertEquals(3, decoded.getBody().length);

        // one body byte lost on the way: the total length no longer matches the header
        ByteBuffer cut = ByteBuffer.wrap(good.clone());
        cut.putInt(0, good.length - 1);
        try {
            MessageDecoder.decode(cut);
            fail("a frame with a wrong length was read");
        } catch (Exception expected) {
            assertTrue(expected.getMessage().startsWith("error Msg msgBodyLen"));
        }
    }
}
