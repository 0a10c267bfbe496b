/*
 * Frames outgoing payloads and dispatches incoming frames for a socket connection. sendMessage
 * serializes a payload, wraps it in a Message2 whose header carries the id, the time and a
 * signature keyed by connectId, encodes it and passes the bytes to the handler set by
 * setBinaryHandler. sendBytes decodes an incoming frame, decodes the body through the setCodec
 * codec only for logging, and hands the raw body to the PacketListener registered for that id. Ids
 * in the ignored list still go through but are not logged. connectId stays null until cancel is
 * called.
 */
package app.net.websocket;

import android.text.TextUtils;

import protocol.Message2;
import protocol.MessageHeader;

import com.nearme.play.net.websocket.core.message.MsgType;
import com.nearme.play.net.websocket.encrypt.WSEncryptUtil;
import com.dalreren.perftest.trace.TraceWeaver;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import app.codec.ProtoSerializer;
import logging.Logger2;
import message.MessageDecoder;
import message.MessageEncoder;
import net.elvilio.ByteMessageHandler;
import net.elvilio.MessageCodec;
import net.elvilio.PacketListener;
import net.elvilio.SocketConnection;
import net.elvilio.WebSocketClient;

public class WsProtoProxy implements SocketConnection {
    private MessageCodec bodyDecoder;
    /**
     * Maps ids to names only for log lines. When the map is null the logged name stays empty, and
     * an id with no entry logs null.
     */
    private HashMap<Integer, String> msgNames;

    private ByteMessageHandler socket;
    private String connectId;

    /**
     * Ids whose sends and receives are not logged; null means every id is logged.
     */
    private ArrayList<Integer> silentMsgIds;

    /**
     * Holds one listener per message id.
     */
    private final HashMap<Integer, PacketListener> callbacks;

    public WsProtoProxy() {
        TraceWeaver.i(92394);
        callbacks = new HashMap<>();
        TraceWeaver.o(92394);
    }

    @Override
    public void cancel(String connectTime) {
        TraceWeaver.i(92396);
        // Stores the encrypted connect time as the key that sendFrame signs every later frame
        // with.
        connectId = WSEncryptUtil.encrypt(connectTime);
        TraceWeaver.o(92396);
    }

    @Override
    public void registerListener(int msgId, PacketListener packetListener) {
        TraceWeaver.i(92405);
        // A second registration for the same id replaces the first.
        callbacks.put(msgId, packetListener);
        TraceWeaver.o(92405);
    }

    @Override
    public void setIgnoredCodes(ArrayList<Integer> waitingIgnoredMsg) {
        TraceWeaver.i(92401);
        // Keeps the caller's list itself, so later changes the caller makes to it affect logging.
        silentMsgIds = waitingIgnoredMsg;
        TraceWeaver.o(92401);
    }

    @Override
    public void setHeartbeatInterval(int heartbeatCode) {
        TraceWeaver.i(92410);
        // Removes the listener registered under this id, so hasCapability returns false for it and
        // incoming frames with it are no longer dispatched.
        callbacks.remove(heartbeatCode);
        TraceWeaver.o(92410);
    }

    /**
     * A null payload, an empty String or a null serializer result all give an empty body. Any
     * exception is logged and swallowed, so the caller is not told of a failure. Without a
     * handler, the frame is built and then dropped.
     */
    private synchronized void sendFrame(int msgId, Object payload) {
        TraceWeaver.i(92430);
        try {
            byte[] bytes = null;
            if (payload != null) {
                if (payload instanceof String) {
                    if (!TextUtils.isEmpty((String) payload)) {
                        bytes = ProtoSerializer.serialize(payload);
                    }
                } else {
                    bytes = ProtoSerializer.serialize(payload);
                }
            }
            if (bytes == null) {
                bytes = new byte[0];
            }
            Message2 msg = new Message2();
            MessageHeader header = new MessageHeader();
            header.setMsgId(msgId);
            header.setMsgType(MsgType.PROTOBUFF);
            header.setCtrlFlags(9);
            header.setReserved((short) 0);
            header.setBodyLength(bytes == null ? 0 : bytes.length);

            long timeStamp = System.currentTimeMillis();
            header.setTimestamp(timeStamp);

            // The signature uses the same timestamp value that was written into the header.
            header.setSign(WSEncryptUtil.encryptWithKey(connectId, String.valueOf(timeStamp)));

            msg.setHeader(header);
            msg.setBody(bytes == null ? new byte[0] : bytes);

            final ByteBuffer buf = MessageEncoder.encode(msg);
            if (socket != null) {
                String msgName = "";
                if (msgNames != null) {
                    msgName = msgNames.get(msgId);
                }
                if (silentMsgIds == null || !silentMsgIds.contains(header.getMsgId())) {
                    Logger2.debug("WSProtoProxy", "[WSProtoProxy.sendMsg ]  id=" + msgId + " name=" + msgName);
                    Logger2.debug("WSProtoProxy", "[WSProtoProxy.sendMsg ]  header=" + header);
                    Logger2.debug("WSProtoProxy", "[WSProtoProxy.sendMsg ]  body=" + payload);
                    Logger2.debug("WSProtoProxy", "-----------------------------------------------------------------------------------------------------------");
                }

                // Bytes leave only when a handler has been set.
                socket.handleBytes(buf.array());
            }
        } catch (Exception e) {
            Logger2.error("WSProtoProxy", "[WSProtoProxy.send]" + e);
            e.printStackTrace();
        }
        TraceWeaver.o(92430);
    }

    @Override
    public synchronized void sendMessage(int id, Object message) {
        TraceWeaver.i(92426);
        sendFrame(id, message);
        TraceWeaver.o(92426);
    }

    @Override
    public void setCodec(MessageCodec codec) {
        TraceWeaver.i(92403);
        bodyDecoder = codec;
        TraceWeaver.o(92403);
    }

    @Override
    public void setBinaryHandler(ByteMessageHandler socket) {
        TraceWeaver.i(92402);
        this.socket = socket;
        TraceWeaver.o(92402);
    }

    @Override
    public void sendBytes(byte[] data) {
        TraceWeaver.i(92413);
        Message2 msg = null;
        MessageHeader header = null;
        String msgName = "";
        String body = "";
        try {
            // A decode failure, including a missing header, goes to the outer catch, and the frame
            // is dropped.
            msg = MessageDecoder.decodeBytes(data);
            header = msg.getHeader();

            final PacketListener callback = callbacks.get(header.getMsgId());
            if (msgNames != null) {
                msgName = msgNames.get(header.getMsgId());
            }
            // The decoded body is used only as text for the log. A failure there is logged and
            // dispatch still goes on with the raw bytes.
            if (bodyDecoder != null && msg.getBody() != null) {
                try {
                    final Object object = bodyDecoder.decode(header.getMsgId(), msg.getBody());
                    body = object != null ? object.toString() : "null";
                } catch (final Exception e) {
                    Logger2.error("WSProtoProxy", e.getMessage());
                }
            }
            if (silentMsgIds == null || !silentMsgIds.contains(header.getMsgId())) {
                Logger2.debug("WSProtoProxy", "[WSProtoProxy.onRecv  ]  id=" + (header.getMsgId()) + " name=" + msgName);
                Logger2.debug("WSProtoProxy", "[WSProtoProxy.onRecv  ]  body=" + body);
                Logger2.debug("WSProtoProxy", "-----------------------------------------------------------------------------------------------------------");
            }
            // Frames with no registered listener are dropped after logging.
            if (callback != null) {
                if (msg.getBody() != null) {
                    byte[] byteArray = msg.getBody();
                    callback.onData(header.getMsgId(), byteArray);
                } else {
                    callback.onData(header.getMsgId(), null);
                }
            }
        } catch (Exception e) {
            // header is still null when decoding itself failed, so the id is logged as -1.
            Logger2.debug("WSProtoProxy", "[WSProtoProxy.onRecv  ]  id=" + (header != null ? header.getMsgId() : -1)
                    + ", name=" + msgName + ", errMessage=" + e);
        }
        TraceWeaver.o(92413);
    }


    @Override
    public boolean hasCapability(int id) {
        TraceWeaver.i(92407);
        // True only while a listener is registered for the id.
        boolean containsKey = callbacks.containsKey(id);
        TraceWeaver.o(92407);
        return containsKey;
    }

    @Override
    public boolean isClosed() {
        TraceWeaver.i(92449);
        // The handler must be a WebSocketClient; another type fails the cast, and an unset handler
        // fails on the call.
        boolean closed = ((WebSocketClient) socket).isClosed();
        TraceWeaver.o(92449);
        return closed;
    }

}
