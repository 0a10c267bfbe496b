/*
 * Stands in for the app's lobby server (a game's server, not rebuilt here): a local websocket server
 * (Java-WebSocket's WebSocketServer, path /platform) speaking the app's lobby protocol: frames as the client's
 * MessageEncoder/MessageDecoder write them (a header with the message id, timestamp and signature, then the body),
 * bodies in protostuff format (ProtoSerializer) as the app's own proto classes. It hands out the connect message (97
 * -> 98) whose encryption signs every later frame (WSEncryptUtil), signs in the data file's account (10100; again
 * after a reconnect, 10099), and answers from the data file: the account's friends (10122), their online status
 * (2000; a user is online while signed in here, with 2002 pushed to its subscribers when that changes), its friend
 * requests (10121: those it sent in the run; the data file holds none) and a request sent (10120, kept for the run),
 * messages to a friend (10115: stored per conversation and
 * acknowledged), the conversations with messages the user hasn't read (10105: the data file's messages to it, until
 * its client acknowledges them, 10109), a conversation's id (10136) and matches (10050: two players asking for the same
 * game are matched, 11054; one alone waits until it times out; 10051 cancels), a user's recently played games (10111) and
 * ranks in games (10140; both GameRecords), the impression tags to give (10125: the data file's tag groups) and those
 * given a friend (10126: kept with the data's impressions for the run). The HTTP stand-in's sign-in answer hands the
 * client its address.
 */
package server;

import com.heytap.game.instant.platform.proto.common.BattleCampDtoP;
import com.heytap.game.instant.platform.proto.common.CommonCode;
import com.heytap.game.instant.platform.proto.common.ConversationInfo;
import com.heytap.game.instant.platform.proto.common.GameInfoDtoP;
import com.heytap.game.instant.platform.proto.common.IMApplyInfo;
import com.heytap.game.instant.platform.proto.common.IMFriendInfo;
import com.heytap.game.instant.platform.proto.common.IMTagDefineInfo;
import com.heytap.game.instant.platform.proto.common.IMTagGroupDefine;
import com.heytap.game.instant.platform.proto.common.IMTagInfo;
import com.heytap.game.instant.platform.proto.common.MatchResultCodeEnum;
import com.heytap.game.instant.platform.proto.common.MatchResultDtoP;
import com.heytap.game.instant.platform.proto.common.MatchStartCodeEnum;
import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.common.TableInfoDtoP;
import com.heytap.game.instant.platform.proto.common.UnReadConversation;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;
import com.heytap.game.instant.platform.proto.common.SubscribeUserOnlineStatusReq;
import com.heytap.game.instant.platform.proto.common.UserOnlineStatusRsp;
import com.heytap.game.instant.platform.proto.request.CancelMatchReq;
import com.heytap.game.instant.platform.proto.request.IMChangeApplyStatusReq;
import com.heytap.game.instant.platform.proto.request.IMConversaionReq;
import com.heytap.game.instant.platform.proto.request.IMFriendListReq;
import com.heytap.game.instant.platform.proto.request.IMTagAddReq;
import com.heytap.game.instant.platform.proto.request.LoginPlatReq;
import com.heytap.game.instant.platform.proto.rank.UserInRanksInfoReq;
import com.heytap.game.instant.platform.proto.request.MatchReq;
import com.heytap.game.instant.platform.proto.request.PlayRecentlyReq;
import com.heytap.game.instant.platform.proto.request.ReConnectReq;
import com.heytap.game.instant.platform.proto.request.SendMsgFromApkClientReq;
import com.heytap.game.instant.platform.proto.request.UnReadRecordsACKReq;
import com.heytap.game.instant.platform.proto.response.CancelMatchRsp;
import com.heytap.game.instant.platform.proto.response.IMApplyInfoListRsp;
import com.heytap.game.instant.platform.proto.response.IMChangeApplyStatusRsp;
import com.heytap.game.instant.platform.proto.response.IMConversaionRsp;
import com.heytap.game.instant.platform.proto.response.IMFriendListRsp;
import com.heytap.game.instant.platform.proto.response.IMTagAddRsp;
import com.heytap.game.instant.platform.proto.response.IMTagDefineRsp;
import com.heytap.game.instant.platform.proto.response.LoginPlatRsp;
import com.heytap.game.instant.platform.proto.response.MatchResultRsp;
import com.heytap.game.instant.platform.proto.response.MatchStartRsp;
import com.heytap.game.instant.platform.proto.response.ReConnectPlatRsp;
import com.heytap.game.instant.platform.proto.response.SendMsgFromApkClientRsp;
import com.heytap.game.instant.platform.proto.response.UnReadFriendRsp;
import com.heytap.game.instant.platform.proto.security.ConnectSecurityMsg;
import com.heytap.game.instant.platform.proto.util.ProtoUnderlyingList;
import com.heytap.instant.game.web.proto.login.NodeInfoP;
import com.heytap.instant.game.web.proto.login.ResponseKey;
import com.nearme.play.net.websocket.core.message.MsgType;
import com.nearme.play.net.websocket.encrypt.WSEncryptUtil;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.codec.ProtoSerializer;
import message.MessageDecoder;
import message.MessageEncoder;
import protocol.Message2;
import protocol.MessageHeader;

public final class LobbyServer extends WebSocketServer {

    /** The running lobby, whose address the platform sign-in hands out (none: no address). */
    private static volatile LobbyServer running;

    /** A client's connection: its connect message (whose encryption signs its frames) and its user. */
    private static final class Session {
        String connectMsg;
        ServerData.User user;
        final Set<String> watched = new HashSet<>();
    }

    /** A stored message of a conversation; unread until its receiver's client acknowledges it (10109). */
    public static final class ChatMessage {
        public final String id;
        public final long from;
        public final long to;
        public final long time;
        public final String type;
        public final String content;
        volatile boolean read;

        ChatMessage(String id, long from, long to, long time, String type, String content) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.time = time;
            this.type = type;
            this.content = content;
        }
    }

    private final ServerData data;
    private final int port;
    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<WebSocket, Session> sessions = new ConcurrentHashMap<>();
    /** The conversations (by conversation id: the two user ids, lower first) and their messages. */
    public final Map<String, List<ChatMessage>> conversations = new ConcurrentHashMap<>();

    private final AtomicLong messageIds = new AtomicLong();
    /** The friend requests sent in this run (10120): id, from user id, to user id, time; no one answers them here. */
    private final List<long[]> applies = new CopyOnWriteArrayList<>();
    /** The HTTP stand-in's address, which serves the games a match is played in. */
    private String httpUrl = "";
    /** A player waiting for an opponent, by game; matched with the next one who asks for the same game. */
    private final Map<String, Waiting> waiting = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "lobby-match");
        t.setDaemon(true);
        return t;
    });

    /** A player waiting for a match: its connection, user, match id and the timer that ends the wait. */
    private static final class Waiting {
        final WebSocket conn;
        final ServerData.User user;
        final String matchId;
        ScheduledFuture<?> timeout;

        Waiting(WebSocket conn, ServerData.User user, String matchId) {
            this.conn = conn;
            this.user = user;
            this.matchId = matchId;
        }
    }

    private LobbyServer(ServerData data, int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.data = data;
        this.port = port;
        setReuseAddr(true);
        // the data file's messages, unread by their receivers
        long now = System.currentTimeMillis();
        for (String[] m : data.messages) {
            long from = Long.parseLong(m[0]);
            long to = Long.parseLong(m[1]);
            store(new ChatMessage(nextMessageId(), from, to, now - TimeUnit.MINUTES.toMillis(Long.parseLong(m[2])), "0", m[3]));
        }
    }

    private String nextMessageId() {
        return "m" + messageIds.incrementAndGet();
    }

    private static String conversationId(long a, long b) {
        return Math.min(a, b) + "_" + Math.max(a, b);
    }

    private void store(ChatMessage message) {
        conversations.computeIfAbsent(conversationId(message.from, message.to),
                k -> Collections.synchronizedList(new ArrayList<>())).add(message);
    }

    /** Starts a lobby on a free local port answering from the server's data; the sign-in then hands out its address. */
    public static LobbyServer start(AppServer server) throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        LobbyServer lobby = new LobbyServer(server.data, port);
        lobby.httpUrl = server.getUrl();
        lobby.setDaemon(true);
        lobby.start();
        if (!lobby.started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("lobby server did not start");
        }
        running = lobby;
        return lobby;
    }

    /** The address the client connects to (it adds the scheme and /platform). */
    public String getHostPort() {
        return "127.0.0.1:" + port;
    }

    /** The lobby nodes of the platform sign-in's answer: the running lobby, or none. */
    static List<NodeInfoP> proxyNodes() {
        LobbyServer lobby = running;
        if (lobby == null) {
            return null;
        }
        NodeInfoP node = new NodeInfoP();
        node.setUrl(lobby.getHostPort());
        node.setRank(0);
        node.setSsl(false);
        return Collections.singletonList(node);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        System.out.println("lobby-server: open " + handshake.getResourceDescriptor());
        sessions.put(conn, new Session());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Session session = sessions.remove(conn);
        if (session != null && session.user != null) {
            pushStatus(session.user.id);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        System.out.println("lobby-server: text frame ignored");
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer frame) {
        Session session = sessions.get(conn);
        byte[] bytes = new byte[frame.remaining()];
        frame.get(bytes);
        try {
            Message2 msg = MessageDecoder.decodeBytes(bytes);
            MessageHeader header = msg.getHeader();
            int id = header.getMsgId();
            // every frame after the connect message is signed with its encryption and the frame's timestamp
            if (session.connectMsg != null && !WSEncryptUtil.encryptWithKey(WSEncryptUtil.encrypt(session.connectMsg),
                    String.valueOf(timestamp(bytes))).equals(sign(bytes))) {
                System.out.println("lobby-server: " + id + " refused: bad signature");
                return;
            }
            if (id != 99) {
                System.out.println("lobby-server: " + id);
            }
            answer(conn, session, id, msg.getBody());
        } catch (Exception e) {
            System.out.println("lobby-server: frame failed: " + e);
        }
    }

    private void answer(WebSocket conn, Session session, int id, byte[] body) throws Exception {
        switch (id) {
            case 97: {
                // the connect message, whose encryption the client signs its frames with
                session.connectMsg = String.valueOf(System.currentTimeMillis());
                ConnectSecurityMsg security = new ConnectSecurityMsg();
                security.setMsg(session.connectMsg);
                send(conn, 98, security);
                return;
            }
            case 99:
                return;
            case 10100: {
                LoginPlatReq req = ProtoSerializer.deserialize(body, LoginPlatReq.class);
                boolean known = signIn(session, req.getUid(), req.getToken());
                LoginPlatRsp rsp = new LoginPlatRsp();
                rsp.setResult(known);
                rsp.setErrCode(known ? ResponseKey.SUCCESS.code() : ResponseKey.FAIL_TOKEN_INVALID.code());
                rsp.setErrMsg(known ? "ok" : "unknown token");
                send(conn, 11100, rsp);
                return;
            }
            case 10099: {
                // the sign-in again after a reconnect; the player is in no match (battle match isn't served)
                ReConnectReq req = ProtoSerializer.deserialize(body, ReConnectReq.class);
                boolean known = signIn(session, req.getUid(), req.getToken());
                ReConnectPlatRsp rsp = new ReConnectPlatRsp();
                set(rsp, "result", known);
                set(rsp, "errCode", known ? ResponseKey.SUCCESS.code() : ResponseKey.FAIL_TOKEN_INVALID.code());
                send(conn, 11000, rsp);
                return;
            }
            default:
                break;
        }
        if (session.user == null) {
            System.out.println("lobby-server: " + id + " refused: not signed in");
            return;
        }
        switch (id) {
            case 10122:
                send(conn, 11117, friends(ProtoSerializer.deserialize(body, IMFriendListReq.class)));
                return;
            case 2000: {
                SubscribeUserOnlineStatusReq req = ProtoSerializer.deserialize(body, SubscribeUserOnlineStatusReq.class);
                List<UserOnlineStatusRsp> statuses = new ArrayList<>();
                if (req.getUidList() != null) {
                    session.watched.addAll(req.getUidList());
                    for (String uid : req.getUidList()) {
                        statuses.add(status(uid));
                    }
                }
                ProtoUnderlyingList<UserOnlineStatusRsp> rsp = new ProtoUnderlyingList<>();
                rsp.setCommonResults(statuses);
                send(conn, 2001, rsp);
                return;
            }
            case 10121:
                send(conn, 11116, applies(session.user));
                return;
            case 10120:
                send(conn, 11115, changeApply(session.user, ProtoSerializer.deserialize(body, IMChangeApplyStatusReq.class)));
                return;
            case 10143:
                // the account's friend request records cleared: it has none, and no answer is awaited
                return;
            case 10115:
                send(conn, 11113, sendMessage(session.user, ProtoSerializer.deserialize(body, SendMsgFromApkClientReq.class)));
                return;
            case 10105:
                send(conn, 11106, unread(session.user));
                return;
            case 10109:
                // the client has the unread messages: of all its conversations (no friend named) or one message
                acknowledge(session.user, ProtoSerializer.deserialize(body, UnReadRecordsACKReq.class));
                return;
            case 10050:
                match(conn, session.user, ProtoSerializer.deserialize(body, MatchReq.class));
                return;
            case 10051:
                send(conn, 11051, cancelMatch(ProtoSerializer.deserialize(body, CancelMatchReq.class)));
                return;
            case 10136:
                send(conn, 11128, conversation(session.user, ProtoSerializer.deserialize(body, IMConversaionReq.class)));
                return;
            case 10111:
                send(conn, 11057, new GameRecords(data, httpUrl).recentlyPlayed(ProtoSerializer.deserialize(body, PlayRecentlyReq.class)));
                return;
            case 10140:
                send(conn, 11206, new GameRecords(data, httpUrl).ranks(ProtoSerializer.deserialize(body, UserInRanksInfoReq.class)));
                return;
            case 10125:
                send(conn, 11120, tagDefinitions());
                return;
            case 10126:
                send(conn, 11121, giveTags(session.user, ProtoSerializer.deserialize(body, IMTagAddReq.class)));
                return;
            default:
                System.out.println("lobby-server: no handler for " + id);
        }
    }

    /** Signs the session in as the data file's account when the uid and token are its own. */
    private boolean signIn(Session session, String uid, String token) {
        ServerData.User account = data.account;
        boolean known = account != null && account.token.equals(token) && String.valueOf(account.id).equals(uid);
        if (known) {
            session.user = account;
            pushStatus(account.id);
        }
        return known;
    }

    /**
     * Starts a match in the game asked (by package): none of the data file's games, refused; else the player waits,
     * and is matched with the next player who asks for the same game (both told the match, 11054: a camp each, the
     * game's table), or told after MATCH_WAIT_SECONDS that no one came (11054, timeout).
     */
    private synchronized void match(WebSocket conn, ServerData.User user, MatchReq req) throws Exception {
        String pkg = req.getPkgName() != null ? req.getPkgName() : req.getGameId();
        ServerData.Game game = pkg == null ? null : data.gameByPkg(pkg);
        MatchStartRsp start = new MatchStartRsp();
        if (game == null) {
            start.setCode(MatchStartCodeEnum.GAME_NOT_EXSIT.getCode());
            send(conn, 11050, start);
            return;
        }
        Waiting me = new Waiting(conn, user, "match-" + messageIds.incrementAndGet());
        start.setMatchId(me.matchId);
        start.setCode(0);
        send(conn, 11050, start);
        Waiting other = waiting.remove(pkg);
        if (other != null) {
            other.timeout.cancel(false);
        }
        if (other != null && other.conn != conn && other.conn.isOpen()) {
            String battleId = "battle-" + messageIds.incrementAndGet();
            MatchResultRsp result = matchResult(game, 0, battleId, Arrays.asList(other.user, user));
            send(other.conn, 11054, result);
            send(conn, 11054, result);
            return;
        }
        me.timeout = timers.schedule(() -> {
            if (waiting.remove(pkg, me)) {
                send(conn, 11054, matchResult(game, MatchResultCodeEnum.TIMEOUT.getCode(), null, null));
            }
        }, MATCH_WAIT_SECONDS, TimeUnit.SECONDS);
        waiting.put(pkg, me);
    }

    /** How long a player waits for an opponent (the client gives up after 15 s). */
    private static final int MATCH_WAIT_SECONDS = 10;

    /** Ends the wait of the match asked; "10000" when it was still waiting. */
    private synchronized CancelMatchRsp cancelMatch(CancelMatchReq req) {
        boolean cancelled = false;
        for (Map.Entry<String, Waiting> e : waiting.entrySet()) {
            if (e.getValue().matchId.equals(req.getMatchId()) && waiting.remove(e.getKey(), e.getValue())) {
                e.getValue().timeout.cancel(false);
                cancelled = true;
            }
        }
        CancelMatchRsp rsp = new CancelMatchRsp();
        rsp.setMatchId(req.getMatchId());
        rsp.setCancelStatus(cancelled ? "10000" : "10001");
        rsp.setCode(cancelled ? 0 : 1);
        return rsp;
    }

    /** A match's result: its code, and when matched its battle, a camp for each player and the game's table. */
    private MatchResultRsp matchResult(ServerData.Game game, int code, String battleId, List<ServerData.User> players) {
        GameInfoDtoP info = new GameInfoDtoP();
        info.setGameID(game.pkgName);
        info.setName(game.name);
        info.setvId(game.id);
        info.setPlayType(2);
        String url = httpUrl + "/h5/" + game.pkgName + "/index.html";
        info.setUrl(url);
        MatchResultDtoP result = new MatchResultDtoP();
        result.setCode(code);
        result.setGameInfoDto(info);
        if (players != null) {
            List<BattleCampDtoP> camps = new ArrayList<>();
            for (ServerData.User player : players) {
                UserInfoDtoP user = new UserInfoDtoP();
                user.setUid(String.valueOf(player.id));
                user.setId(String.valueOf(player.id));
                user.setNickName(player.name);
                BattleCampDtoP camp = new BattleCampDtoP();
                camp.setBattleCampID(camps.size() + 1);
                camp.setUserInfoDtoList(Collections.singletonList(user));
                camps.add(camp);
            }
            TableInfoDtoP table = new TableInfoDtoP();
            table.setTableID(battleId);
            table.setTableToken(battleId);
            table.setUrl(url);
            result.setBattleID(battleId);
            result.setBattleCampDtoList(camps);
            result.setTableInfoDto(table);
            result.setIsFirstEnterGame(true);
        }
        MatchResultRsp rsp = new MatchResultRsp();
        rsp.setMatchResult(result);
        rsp.setUrl(url);
        rsp.setSsl(false);
        return rsp;
    }

    /** The user's conversations with messages to it that it hasn't read: their count, the latest, all of them. */
    private UnReadFriendRsp unread(ServerData.User user) {
        List<UnReadConversation> list = new ArrayList<>();
        for (Map.Entry<String, List<ChatMessage>> e : conversations.entrySet()) {
            List<MsgDtoP> msgs = new ArrayList<>();
            long other = 0;
            synchronized (e.getValue()) {
                for (ChatMessage m : e.getValue()) {
                    if (m.to == user.id && !m.read) {
                        msgs.add(msgDto(m, e.getKey()));
                        other = m.from;
                    }
                }
            }
            if (!msgs.isEmpty()) {
                UnReadConversation conversation = new UnReadConversation();
                conversation.setConversationInfo(conversationInfo(e.getKey(), user, other));
                conversation.setUnReadMsgCount(msgs.size());
                conversation.setLastMsg(msgs.get(msgs.size() - 1));
                conversation.setAllMsgs(msgs);
                list.add(conversation);
            }
        }
        UnReadFriendRsp rsp = new UnReadFriendRsp();
        rsp.setUnReadFriends(new ArrayList<>());
        rsp.setUnReadConversations(list);
        return rsp;
    }

    /** Marks the user's messages read: those from the friend named (up to the message named), else all. */
    private void acknowledge(ServerData.User user, UnReadRecordsACKReq ack) {
        for (List<ChatMessage> messages : conversations.values()) {
            synchronized (messages) {
                for (ChatMessage m : messages) {
                    if (m.to == user.id && (ack.getFriendId() == null || String.valueOf(m.from).equals(ack.getFriendId()))) {
                        m.read = true;
                        if (m.id.equals(ack.getMsgId())) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /** The user's conversation with the first friend asked: its id, which the client sends its messages under. */
    private IMConversaionRsp conversation(ServerData.User user, IMConversaionReq req) {
        long other = req.getfOids() == null || req.getfOids().isEmpty() || req.getfOids().get(0) == null ? -1 : req.getfOids().get(0);
        String id = conversationId(user.id, other);
        IMConversaionRsp rsp = new IMConversaionRsp();
        rsp.setId(id);
        rsp.setConversation(conversationInfo(id, user, other));
        return rsp;
    }

    /** A conversation of two users as the user sees it: the other one its owner, both its members. */
    private ConversationInfo conversationInfo(String id, ServerData.User user, long other) {
        ServerData.User owner = user(other);
        ConversationInfo info = new ConversationInfo();
        info.setId(id);
        info.setType(1);
        info.setName(owner == null ? String.valueOf(other) : owner.name);
        info.setOwner(owner == null ? null : friendInfo(owner));
        info.setMembers(owner == null ? Collections.singletonList(friendInfo(user)) : Arrays.asList(friendInfo(user), friendInfo(owner)));
        return info;
    }

    private MsgDtoP msgDto(ChatMessage m, String conversation) {
        MsgDtoP dto = new MsgDtoP();
        dto.setMsgId(m.id);
        dto.setMsgType(m.type);
        dto.setMsgTime(m.time);
        dto.setContent(m.content);
        dto.setSenderId(String.valueOf(m.from));
        dto.setSenderOid(m.from);
        dto.setConversationId(conversation);
        return dto;
    }

    /** The data file's account, friend or player (recommended to play with) of the id, or null. */
    private ServerData.User user(long id) {
        if (data.account != null && data.account.id == id) {
            return data.account;
        }
        for (ServerData.User friend : data.friends) {
            if (friend.id == id) {
                return friend;
            }
        }
        for (String[] player : data.players) {
            if (player[0].equals(String.valueOf(id))) {
                return new ServerData.User(id, player[1], "", 0);
            }
        }
        return null;
    }

    private static IMFriendInfo friendInfo(ServerData.User user) {
        IMFriendInfo info = new IMFriendInfo();
        info.setUid(String.valueOf(user.id));
        info.setOid(user.id);
        info.setNickName(user.name);
        return info;
    }

    /** A page of the signed-in account's friends (the data file's friends of its account). */
    private IMFriendListRsp friends(IMFriendListReq req) {
        int size = req.getSize() == null || req.getSize() <= 0 ? 20 : req.getSize();
        int from = Math.min(data.friends.size(), (req.getPageNo() == null ? 0 : req.getPageNo()) * size);
        int to = Math.min(data.friends.size(), from + size);
        List<IMFriendInfo> infos = new ArrayList<>();
        for (ServerData.User friend : data.friends.subList(from, to)) {
            infos.add(friendInfo(friend));
        }
        IMFriendListRsp rsp = new IMFriendListRsp();
        rsp.setFriendInfos(infos);
        rsp.setEnd(to >= data.friends.size());
        return rsp;
    }

    /** The friend requests the user sent in this run, waiting (no one answers them here). */
    private IMApplyInfoListRsp applies(ServerData.User user) {
        List<IMApplyInfo> infos = new ArrayList<>();
        for (long[] apply : applies) {
            if (apply[1] == user.id) {
                IMApplyInfo info = new IMApplyInfo();
                info.setId(apply[0]);
                info.setfOid(apply[2]);
                info.setStatus(0);
                info.setCtime(apply[3]);
                info.setMyApply(1);
                info.setUserInfo(friendInfo(apply[2]));
                infos.add(info);
            }
        }
        IMApplyInfoListRsp rsp = new IMApplyInfoListRsp();
        rsp.setApplyInfos(infos);
        return rsp;
    }

    /**
     * A friend request (status 0) from the user to fOid (or fUid): kept, once for the two, and answered as done (10)
     * with the other user; an answer to a request (status 1 or 2) finds none to the user (the data file holds none):
     * unavailable (14).
     */
    private IMChangeApplyStatusRsp changeApply(ServerData.User user, IMChangeApplyStatusReq req) {
        long to = req.getfOid() != null ? req.getfOid() : parseId(req.getfUid());
        long[] apply = null;
        for (long[] a : applies) {
            apply = a[1] == user.id && a[2] == to ? a : apply;
        }
        if (apply == null && req.getStatus() == 0) {
            apply = new long[] {messageIds.incrementAndGet(), user.id, to, System.currentTimeMillis()};
            applies.add(apply);
        }
        IMChangeApplyStatusRsp rsp = new IMChangeApplyStatusRsp();
        rsp.setId(apply != null ? apply[0] : req.getId() != null ? req.getId() : 0L);
        rsp.setfOid(to);
        rsp.setStatus(req.getStatus());
        rsp.setChangeResult(req.getStatus() == 0 ? 10 : 14);
        rsp.setFriendInfo(friendInfo(to));
        return rsp;
    }

    /** A user as the friend lists show it: the data file's of the id, else one known only by its id. */
    private IMFriendInfo friendInfo(long id) {
        ServerData.User user = user(id);
        return friendInfo(user != null ? user : new ServerData.User(id, String.valueOf(id), "", 0));
    }

    /** The impression tags one can give a friend (the data file's taggroup records): each tag with its id and type, each group's name. */
    private IMTagDefineRsp tagDefinitions() {
        List<String> texts = data.tagTexts();
        List<IMTagDefineInfo> tags = new ArrayList<>();
        List<IMTagGroupDefine> groups = new ArrayList<>();
        for (String[] g : data.tagGroups) {
            IMTagGroupDefine group = new IMTagGroupDefine();
            group.setType(Integer.parseInt(g[0]));
            group.setContent(g[1]);
            groups.add(group);
            for (String text : g[2].split(",")) {
                IMTagDefineInfo tag = new IMTagDefineInfo();
                tag.setTagId(texts.indexOf(text) + 1);
                tag.setContent(text);
                tag.setType(group.getType());
                tags.add(tag);
            }
        }
        IMTagDefineRsp rsp = new IMTagDefineRsp();
        rsp.setTagDefs(tags);
        rsp.setTagGroupDefines(groups);
        return rsp;
    }

    /**
     * The tags (by id, as tagDefinitions) the user gives fOid now, in place of those it gave before: kept in the data's
     * impressions for the run; answered with fOid's tags and the user's of them (Endpoints.impressionTags).
     */
    private IMTagAddRsp giveTags(ServerData.User user, IMTagAddReq req) {
        long to = req.getfOid() == null ? -1 : req.getfOid();
        List<String> texts = data.tagTexts();
        List<String[]> given = new ArrayList<>();
        for (Integer id : req.getTagId() == null ? Collections.<Integer>emptyList() : req.getTagId()) {
            String text = id == null || id < 1 || id > texts.size() ? null : texts.get(id - 1);
            if (text != null) {
                given.add(new String[] {String.valueOf(user.id), String.valueOf(to), data.tagType(text), text});
            }
        }
        synchronized (data.impressions) {
            data.impressions.removeIf(i -> Long.parseLong(i[0]) == user.id && Long.parseLong(i[1]) == to);
            data.impressions.addAll(given);
        }
        List<IMTagInfo> all = new ArrayList<>();
        List<IMTagInfo> mine = new ArrayList<>();
        Endpoints.impressionTags(data, user.id, to, all, mine);
        IMTagAddRsp rsp = new IMTagAddRsp();
        rsp.setResult(true);
        rsp.setTagInfoList(all);
        rsp.setfTagInfos(mine);
        return rsp;
    }

    /** A user is online while a connection here is signed in as them. */
    private UserOnlineStatusRsp status(String uid) {
        boolean online = false;
        for (Session s : sessions.values()) {
            online |= s.user != null && String.valueOf(s.user.id).equals(uid);
        }
        UserOnlineStatusRsp rsp = new UserOnlineStatusRsp();
        rsp.setUid(uid);
        rsp.setOnlineStatus(online ? CommonCode.STATUS_ON_LINE.getCode() : CommonCode.STATUS_OFF_LINE.getCode());
        return rsp;
    }

    /** Tells the connections that watch the user its status now (2002). */
    private void pushStatus(long userId) {
        String uid = String.valueOf(userId);
        for (Map.Entry<WebSocket, Session> e : sessions.entrySet()) {
            if (e.getValue().watched.contains(uid) && e.getKey().isOpen()) {
                send(e.getKey(), 2002, status(uid));
            }
        }
    }

    /** Stores a message to a friend in their conversation and acknowledges it; a message to a non-friend is refused. */
    private SendMsgFromApkClientRsp sendMessage(ServerData.User from, SendMsgFromApkClientReq req) {
        long to = req.getfOid() != null ? req.getfOid() : parseId(req.getFriendId());
        boolean friend = false;
        for (ServerData.User f : data.friends) {
            friend |= f.id == to;
        }
        String conversation = conversationId(from.id, to);
        SendMsgFromApkClientRsp rsp = new SendMsgFromApkClientRsp();
        rsp.setFriendId(String.valueOf(to));
        rsp.setConversationId(conversation);
        rsp.setMsgExtra(req.getMsgExtra());
        rsp.setAckResult(friend);
        rsp.setAckReason(friend ? 0 : 1);
        if (friend) {
            store(new ChatMessage(nextMessageId(), from.id, to, System.currentTimeMillis(), req.getMsgType(), req.getMsgContent()));
        }
        return rsp;
    }

    /** Sets a field of an answer that the client only reads (it has no setter). */
    private static void set(Object dto, String field, Object value) throws ReflectiveOperationException {
        Field f = dto.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(dto, value);
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The frame header's timestamp: after the 8 bytes of lengths, the id, type, flags, reserved and body length. */
    private static long timestamp(byte[] frame) {
        return ByteBuffer.wrap(frame, 20, 8).getLong();
    }

    /** The frame header's signature, after its timestamp (a 2-byte length, then the text). */
    private static String sign(byte[] frame) {
        int length = ByteBuffer.wrap(frame, 28, 2).getShort() & 0xffff;
        return new String(frame, 30, length, StandardCharsets.UTF_8);
    }

    private void send(WebSocket conn, int id, Object body) {
        try {
            byte[] bytes = ProtoSerializer.serialize(body);
            MessageHeader header = new MessageHeader();
            header.setMsgId(id);
            header.setMsgType(MsgType.PROTOBUFF);
            header.setCtrlFlags(9);
            header.setReserved((short) 0);
            header.setBodyLength(bytes.length);
            header.setTimestamp(System.currentTimeMillis());
            header.setSign("");
            Message2 msg = new Message2();
            msg.setHeader(header);
            msg.setBody(bytes);
            conn.send(MessageEncoder.encode(msg).array());
            System.out.println("lobby-server: -> " + id);
        } catch (Exception e) {
            System.out.println("lobby-server: answer " + id + " failed: " + e);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("lobby-server: " + ex);
        started.countDown();
    }
}
