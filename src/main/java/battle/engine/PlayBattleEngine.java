/*
 * Connects a game client to a battle server over a socket and turns its binary packets into calls
 * on a GameCallback. init stores the collaborators and registers, for each incoming message code,
 * a protocol class on the codec and a listener on the connection. initialize loads the table,
 * token and players for one battle and sets the ready flag that every listener checks before
 * decoding. Outgoing requests are built as protocol objects and pass through sendOrQueue, which
 * holds them until a successful login response drains the queue. Calls must run in the order init,
 * initialize, startLogin; the plain game-over notice clears the ready flag, so later packets are
 * dropped until initialize runs again.
 */
package battle.engine;

import android.content.Context;

import com.heytap.game.instant.battle.proto.constant.BattleReasonEnum;
import com.heytap.game.instant.battle.proto.constant.BattleRetEnum;
import com.heytap.game.instant.battle.proto.constant.LoginRetCodeEnum;
import com.heytap.game.instant.battle.proto.constant.TableStatusEnum;
import com.heytap.game.instant.battle.proto.game.BroadCast;
import com.heytap.game.instant.battle.proto.game.GameFinish;
import com.heytap.game.instant.battle.proto.game.GameFinishSolo;
import com.heytap.game.instant.battle.proto.game.GameFinishTeamRandom;
import com.heytap.game.instant.battle.proto.game.GameOverNotify;
import com.heytap.game.instant.battle.proto.game.GameOverNotifySolo;
import com.heytap.game.instant.battle.proto.game.GameOverNotifyTeamRandom;
import com.heytap.game.instant.battle.proto.game.GetTableStatusReq;
import com.heytap.game.instant.battle.proto.game.GetTableStatusRsp;
import com.heytap.game.instant.battle.proto.game.GetWay;
import com.heytap.game.instant.battle.proto.game.GetWayNotify;
import com.heytap.game.instant.battle.proto.game.MultiCastNotify;
import com.heytap.game.instant.battle.proto.game.MultiCastReq;
import com.heytap.game.instant.battle.proto.game.NotifyMsg;
import com.heytap.game.instant.battle.proto.game.Player;
import com.heytap.game.instant.battle.proto.game.PrepareFinish;
import com.heytap.game.instant.battle.proto.game.Ready;
import com.heytap.game.instant.battle.proto.game.SendMsg2Players;
import com.heytap.game.instant.battle.proto.game.SendMsg2PlayersNotify;
import com.heytap.game.instant.battle.proto.game.SettlementCamp;
import com.heytap.game.instant.battle.proto.game.SettlementPlayer;
import com.heytap.game.instant.battle.proto.game.StartGameNotify;
import com.heytap.game.instant.battle.proto.game.UploadGameSchedule;
import com.heytap.game.instant.battle.proto.game.UploadGameScheduleNotify;
import com.heytap.game.instant.battle.proto.game.agora.AgoraTokenRsp;
import com.heytap.game.instant.battle.proto.login.GameStatusSettingNotify;
import com.heytap.game.instant.battle.proto.login.GameStatusSettingReq;
import com.heytap.game.instant.battle.proto.login.LoginGameReq;
import com.heytap.game.instant.battle.proto.login.LoginGameRsp;
import com.nearme.play.battle.gamesupport.enumerate.GameTableState;
import com.nearme.play.battle.gamesupport.interactive.BattleVoiceRoomParams;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotify;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotifySolo;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotifyTeamBased;
import com.nearme.play.battle.gamesupport.interactive.GameFinishSettlementCamp;
import com.nearme.play.battle.gamesupport.interactive.GameFinishSettlementPlayer;
import com.nearme.play.battle.gamesupport.interactive.GameRecvMsgNotify;
import com.nearme.play.battle.gamesupport.interactive.GameRecvMsgNotifyV1;
import com.nearme.play.battle.gamesupport.interactive.GameStartNotify;
import com.nearme.play.battle.gamesupport.interactive.MicStatusChanged;
import com.nearme.play.battle.gamesupport.interactive.SettlementGameCamp;
import com.nearme.play.battle.gamesupport.interactive.SettlementGamePlayer;
import com.nearme.play.battle.gamesupport.interactive.SpeakerStatusChanged;
import com.nearme.play.log.QGLog;
import com.dalreren.perftest.trace.TraceWeaver;

import app.constants2.StateConstants;
import app.event2.EventHandler;
import model.ItemBundle;
import model.KeyValueEntry;
import model.PackageInfo2;
import model.BattlePrepareFinish;
import net.elvilio.NetworkMonitor;
import net.elvilio.PacketListener;
import net.elvilio.SocketConnection;

import io.protostuff.ByteString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * One engine serves one battle at a time; initialize overwrites the table and players, but the
 * registered listeners stay in place across battles.
 */
public class PlayBattleEngine {
    private SocketConnection connection;
    /**
     * Decodes raw packet bytes into the protocol class registered for each message code in
     * registerHandlers.
     */
    private net.elvilio.MessageCodec codec;
    /**
     * Receives every converted server event plus the local voice-status echoes made by
     * sendMicStatus and sendSpeakerStatus.
     */
    private GameCallback listener;

    /**
     * Takes over all outgoing traffic when engineMode equals StateConstants.second, so the socket,
     * the queue and loggedIn are then bypassed.
     */
    private EventHandler fallbackSender;
    private Context context;
    private String roomId;
    private String value;
    private int battleType;
    private List<ItemBundle> bundles;
    private String localPlayerId;
    private String tableId;
    private String gameId;
    /**
     * Comes from the source of the KeyValueEntry given to initialize and is sent in the login
     * request.
     */
    private String tableToken;
    private boolean voiceEnabled;
    private PackageInfo2 opponent;
    private PackageInfo2 selfPlayer;
    /**
     * Gate for every packet listener and for checkGameState; set at the end of initialize and
     * cleared by resetReady.
     */
    private boolean engineReady;
    /**
     * Stays null until setSurrendered or surrender assigns it, so callers of isSurrendered must
     * allow for null.
     */
    private Boolean surrendered;
    private NetworkMonitor networkMonitor;
    /**
     * Free-form string map owned by the caller through putExtra and getExtra; initialize empties
     * it for each battle.
     */
    private final HashMap<String, String> extras = new HashMap<>();

    /**
     * FIFO of requests made before login succeeded or while the connection was closed;
     * onLoginGameRsp drains it.
     */
    private Queue<PendingMessage> pendingMessages = new LinkedList<>();
    /**
     * Last mic value given to updateMicStatus, resent on every game start even if it was never
     * sent at once.
     */
    private int micStatus = 0;
    private int speakerStatus = 0;
    /**
     * Value 1 forces broadcasts to exclude the sender and routes incoming messages to onRecvMsgV1;
     * any other value uses the per-call flag and onRecvMsg.
     */
    private int msgMode = 2;
    /**
     * Set only by a successful login response and cleared by initialize; while false, non-forced
     * sends go to the queue.
     */
    private boolean loggedIn = false;
    private int engineMode = StateConstants.first;

    /**
     * String and byte conversion for message bodies; String.getBytes() and new String(byte[]) both
     * use the platform default charset, so both ends must share it for text beyond ASCII.
     */
    static class MessageCodec {
        static byte[] encodeString(String data) {
            TraceWeaver.i(348);
            byte[] bytes;
            // A null string becomes an empty byte array, so broadcast(null, ...) still sends a
            // message with empty content.
            if (data != null) {
                bytes = data.getBytes();
                TraceWeaver.o(348);
                return bytes;
            } else {
                bytes = new byte[0];
                TraceWeaver.o(348);
                return bytes;
            }
        }

        static String decodeBytes(byte[] data) {
            TraceWeaver.i(356);
            String result = new String(data);
            TraceWeaver.o(356);
            return result;
        }
    }

    /**
     * Holds a message code and its payload object until the engine can send it.
     */
    class PendingMessage {
        private int eventId;
        private Object payload;

        PendingMessage(int eventId, Object payload) {
            TraceWeaver.i(304);
            this.eventId = eventId;
            this.payload = payload;
            TraceWeaver.o(304);

        }
    }

    /**
     * Does no setup; the engine cannot be used until init has run.
     */
    public PlayBattleEngine() {
        TraceWeaver.i(378);
        TraceWeaver.o(378);
    }

    /**
     * registerHandlers reads the codec and connection through the getters, so the fields must be
     * assigned before it runs, as they are here.
     */
    public void init(GameCallback callback, SocketConnection connection, net.elvilio.MessageCodec codec,
                     NetworkMonitor networkMonitor, EventHandler fallbackSender, Context context, int engineMode) {
        TraceWeaver.i(397);
        this.listener = callback;
        this.connection = connection;
        this.codec = codec;
        this.networkMonitor = networkMonitor;
        this.fallbackSender = fallbackSender;
        this.context = context;
        this.engineMode = engineMode;
        registerHandlers();
        TraceWeaver.o(397);
    }

    private net.elvilio.MessageCodec getDecoder() {
        TraceWeaver.i(391);
        net.elvilio.MessageCodec localCodec = codec;
        TraceWeaver.o(391);
        return localCodec;
    }

    private SocketConnection getConnection() {
        TraceWeaver.i(385);
        SocketConnection localConnection = connection;
        TraceWeaver.o(385);
        return localConnection;
    }

    /**
     * Each block pairs a message code with a protocol class on the decoder and a listener on the
     * connection; the listener casts the decoded object to that same class, so changing one side
     * without the other throws ClassCastException. Packets that arrive while isReady is false are
     * dropped, not buffered.
     */
    private void registerHandlers() {
        TraceWeaver.i(402);

        // Answer to the login request that login sends under code 20001.
        getDecoder().registerClass(20002, LoginGameRsp.class);
        getConnection().registerListener(20002, new PacketListener() {
            {
                TraceWeaver.i(6);
                TraceWeaver.o(6);
            }

            @Override
            public void onData(int code, byte[] data) {
                TraceWeaver.i(11);
                // Dropped when not ready, so a login response arriving before initialize or after
                // a game-over is lost.
                if (isReady()) {
                    onLoginGameRsp((LoginGameRsp) getDecoder().decode(code, data));
                }
                TraceWeaver.o(11);
            }
        });

        // Answer to the GetTableStatusReq sent under 20016 by checkGameState.
        getDecoder().registerClass(20017, GetTableStatusRsp.class);
        getConnection().registerListener(20017, new PacketListener() {
            {
                TraceWeaver.i(141);
                TraceWeaver.o(141);
            }

            @Override
            public void onData(int code, byte[] data) {
                TraceWeaver.i(146);
                if (isReady()) {
                    onGetTableRsp((GetTableStatusRsp) getDecoder().decode(code, data));
                }
                TraceWeaver.o(146);
            }
        });

        // Decoded, but onUploadGameSchedule only logs it; progress itself goes out under 20009 in
        // reportProgress.
        getDecoder().registerClass(20010, UploadGameScheduleNotify.class);
        getConnection().registerListener(20010, new PacketListener() {
            {
                TraceWeaver.i(159);
                TraceWeaver.o(159);
            }

            @Override
            public void onData(int code, byte[] data) {
                TraceWeaver.i(165);
                if (isReady()) {
                    onUploadGameSchedule((UploadGameScheduleNotify) getDecoder().decode(code, data));
                }
                TraceWeaver.o(165);
            }
        });

        getDecoder().registerClass(20011, PrepareFinish.class);
        getConnection().registerListener(20011, new PacketListener() {
            {
                TraceWeaver.i(180);
                TraceWeaver.o(180);
            }

            @Override
            public void onData(int code, byte[] data) {
                TraceWeaver.i(188);
                if (isReady()) {
                    onPrepareFinish((PrepareFinish) getDecoder().decode(code, data));
                }
                TraceWeaver.o(188);
            }
        });

        getDecoder().registerClass(20004, StartGameNotify.class);
        getConnection().registerListener(20004, new PacketListener() {
            {
                TraceWeaver.i(199);
                TraceWeaver.o(199);
            }

            @Override
            public void onData(int code, byte[] data) {
                TraceWeaver.i(203);
                if (isReady()) {
                    onStartGame((StartGameNotify) getDecoder().decode(code, data));
                }
                TraceWeaver.o(203);
            }
        });

        // Only this plain game-over handler calls resetReady; the solo (20025) and team (20023)
        // game-over codes leave the engine ready.
        getDecoder().registerClass(20005, GameOverNotify.class);
        getConnection().registerListener(20005, new PacketListener() {
            {
                TraceWeaver.i(216);
                TraceWeaver.o(216);
            }

            @Override
            public void onData(int code, byte[] data) {
                TraceWeaver.i(223);
                if (isReady()) {
                    onGameOver((GameOverNotify) getDecoder().decode(code, data));
                }
                TraceWeaver.o(223);
            }
        });

        // Carries messages from other players; outgoing broadcasts use 20006, and onNotifyMsg
        // picks the callback shape by msgMode.
        getDecoder().registerClass(20007, NotifyMsg.class);
        getConnection().registerListener(20007, new PacketListener() {
            {
                TraceWeaver.i(237);
                TraceWeaver.o(237);
            }

            @Override
            public void onData(int code, byte[] data) {
                TraceWeaver.i(244);
                if (isReady()) {
                    onNotifyMsg((NotifyMsg) getDecoder().decode(code, data));
                }
                TraceWeaver.o(244);
            }
        });

        // Server echo of mic or speaker settings; the local setting is sent under 20014.
        getDecoder().registerClass(20015, GameStatusSettingNotify.class);
        getConnection().registerListener(20015, new PacketListener() {
            {
                TraceWeaver.i(258);
                TraceWeaver.o(258);
            }

            @Override
            public void onData(int code, byte[] data) {
                TraceWeaver.i(264);
                if (isReady()) {
                    onStatusSettingNotify((GameStatusSettingNotify) getDecoder().decode(code, data));
                }
                TraceWeaver.o(264);
            }
        });

        // Incoming side of multicast, whose requests go out under 20018.
        getDecoder().registerClass(20019, MultiCastNotify.class);
        getConnection().registerListener(20019, new PacketListener() {
            {
                TraceWeaver.i(279);
                TraceWeaver.o(279);
            }

            @Override
            public void onData(int code, byte[] data) {
                TraceWeaver.i(286);
                if (isReady()) {
                    onMultiCastNotify((MultiCastNotify) getDecoder().decode(code, data));
                }
                TraceWeaver.o(286);
            }
        });

        // Incoming side of sendToPlayers, whose requests go out under 20020.
        getDecoder().registerClass(20021, SendMsg2PlayersNotify.class);
        getConnection().registerListener(20021, new PacketListener() {
            {
                TraceWeaver.i(27);
                TraceWeaver.o(27);
            }

            @Override
            public void onData(int code, byte[] data) {
                TraceWeaver.i(34);
                if (isReady()) {
                    onSendMsg2PlayersNotify((SendMsg2PlayersNotify) getDecoder().decode(code, data));
                }
                TraceWeaver.o(34);
            }
        });

        // Reply side of requestWay, whose requests go out under 20026.
        getDecoder().registerClass(20027, GetWayNotify.class);
        getConnection().registerListener(20027, new PacketListener() {
            {
                TraceWeaver.i(49);
                TraceWeaver.o(49);
            }

            @Override
            public void onData(int code, byte[] data) {
                TraceWeaver.i(55);
                if (isReady()) {
                    onGetWayNotify((GetWayNotify) getDecoder().decode(code, data));
                }
                TraceWeaver.o(55);
            }
        });

        getDecoder().registerClass(20023, GameOverNotifyTeamRandom.class);
        getConnection().registerListener(20023, new PacketListener() {
            {
                TraceWeaver.i(69);
                TraceWeaver.o(69);
            }

            @Override
            public void onData(int code, byte[] data) {
                TraceWeaver.i(76);
                if (isReady()) {
                    onGameOverTeam((GameOverNotifyTeamRandom) getDecoder().decode(code, data));
                }
                TraceWeaver.o(76);
            }
        });

        getDecoder().registerClass(20025, GameOverNotifySolo.class);
        getConnection().registerListener(20025, new PacketListener() {
            {
                TraceWeaver.i(98);
                TraceWeaver.o(98);
            }

            @Override
            public void onData(int code, byte[] data) {
                TraceWeaver.i(106);
                if (isReady()) {
                    onGameOverSolo((GameOverNotifySolo) getDecoder().decode(code, data));
                }
                TraceWeaver.o(106);
            }
        });

        // Carries the voice room credentials that onBattleVoiceNotify passes to the callback.
        getDecoder().registerClass(20029, AgoraTokenRsp.class);
        getConnection().registerListener(20029, new PacketListener() {
            {
                TraceWeaver.i(122);
                TraceWeaver.o(122);
            }

            @Override
            public void onData(int code, byte[] data) {
                TraceWeaver.i(127);
                if (isReady()) {
                    onBattleVoiceNotify((AgoraTokenRsp) getDecoder().decode(code, data));
                }
                TraceWeaver.o(127);
            }
        });
        TraceWeaver.o(402);
    }

    /**
     * Every public request except login comes through here unforced, so before a successful login
     * it lands in the queue.
     */
    private void sendMessage(int eventId, Object payload) {
        TraceWeaver.i(430);
        sendOrQueue(eventId, payload, false);
        TraceWeaver.o(430);
    }

    // In the second engine mode everything goes through the fallback sender;
    // otherwise messages wait in the queue until login succeeded, unless forced.
    private void sendOrQueue(int eventId, Object payload, boolean force) {
        TraceWeaver.i(416);
        // In this mode the queue and loggedIn play no part and nothing goes through the socket
        // connection.
        if (engineMode == StateConstants.second) {
            fallbackSender.handleEvent(context, eventId, payload);
            TraceWeaver.o(416);
            return;
        }
        try {
            // A forced send skips both checks, so it is attempted even on a closed connection.
            if (!force && (connection.isClosed() || !loggedIn)) {
                pendingMessages.add(new PendingMessage(eventId, payload));
            } else {
                connection.sendMessage(eventId, payload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(416);
    }

    /**
     * After this, listeners ignore all packets and checkGameState sends nothing until initialize
     * sets the flag again.
     */
    public void resetReady() {
        TraceWeaver.i(446);
        engineReady = false;
        TraceWeaver.o(446);
    }

    /**
     * Returns null for keys never put or removed by the clearing in initialize.
     */
    public String getExtra(String key) {
        TraceWeaver.i(480);
        String value = extras.get(key);
        TraceWeaver.o(480);
        return value;
    }

    /**
     * The status is stored in any case, so onStartGame resends it; isSendhead only controls
     * whether it goes out now. For example, updateMicStatus(1, false) sends nothing, and the next
     * game start sends mic value 1.
     */
    public void updateMicStatus(int status, boolean isSendhead) {
        TraceWeaver.i(505);
        this.micStatus = status;
        if (isSendhead) {
            sendMicStatus(status);
        }
        TraceWeaver.o(505);
    }

    /**
     * Same rule as updateMicStatus, but for the speaker value, sent as setting type 2.
     */
    public void updateSpeakerStatus(int status, boolean isSendhead) {
        TraceWeaver.i(508);
        this.speakerStatus = status;
        if (isSendhead) {
            sendSpeakerStatus(status);
        }
        TraceWeaver.o(508);
    }

    /**
     * Assigned only when initialize runs with battleType 1; other battle types leave any value
     * from an earlier battle in place.
     */
    public PackageInfo2 getOpponent() {
        TraceWeaver.i(523);
        PackageInfo2 packageInfo = opponent;
        TraceWeaver.o(523);
        return packageInfo;
    }

    public void setSurrendered(Boolean surrendered) {
        TraceWeaver.i(501);
        this.surrendered = surrendered;
        TraceWeaver.o(501);
    }

    public String getGameId() {
        TraceWeaver.i(527);
        String result = gameId;
        TraceWeaver.o(527);
        return result;
    }

    /**
     * Null until setSurrendered or surrender has run.
     */
    public Boolean isSurrendered() {
        TraceWeaver.i(494);
        Boolean result = surrendered;
        TraceWeaver.o(494);
        return result;
    }

    /**
     * The reply, code 20017, reaches onGetTableRsp, which calls onReset when the server reports no
     * table state.
     */
    public void checkGameState() {
        TraceWeaver.i(512);
        QGLog.d("PlayBattleEngine", "checkGameState");
        if (isReady()) {
            sendMessage(20016, new GetTableStatusReq());
        }
        TraceWeaver.o(512);
    }

    public PackageInfo2 getSelfPlayer() {
        TraceWeaver.i(519);
        PackageInfo2 result = selfPlayer;
        TraceWeaver.o(519);
        return result;
    }

    public String getTableId() {
        TraceWeaver.i(536);
        String result = tableId;
        TraceWeaver.o(536);
        return result;
    }

    public String getTableToken() {
        TraceWeaver.i(530);
        String result = tableToken;
        TraceWeaver.o(530);
        return result;
    }

    public boolean isVoiceEnabled() {
        TraceWeaver.i(542);
        boolean result = voiceEnabled;
        TraceWeaver.o(542);
        return result;
    }

    /**
     * The value is passed through without range checks and queues like any other request before
     * login.
     */
    public void reportProgress(int progress) {
        TraceWeaver.i(472);
        QGLog.d("PlayBattleEngine", "report progress: " + progress);
        UploadGameSchedule rpt = new UploadGameSchedule();
        rpt.setSchedule(progress);
        sendMessage(20009, rpt);
        TraceWeaver.o(472);
    }

    public void setMsgMode(int mode) {
        TraceWeaver.i(433);
        msgMode = mode;
        TraceWeaver.o(433);
    }

    /**
     * With msgMode 1 the sender is always excluded: broadcast("x", false) still sends excepteSelf
     * true. With msgMode 2, false is sent as given.
     */
    public void broadcast(String msg, boolean excepteSelf) {
        TraceWeaver.i(611);
        BroadCast broadCast = new BroadCast();
        broadCast.setMsgContent(ByteString.copyFrom(MessageCodec.encodeString(msg)));
        if (msgMode == 1)
            broadCast.setExcepteSelf(true);
        else
            broadCast.setExcepteSelf(excepteSelf);

        sendMessage(20006, broadCast);
        TraceWeaver.o(611);
    }

    /**
     * Reports a failed result with the exception reason and the caller's text, under the same code
     * 20003 as finishGame and surrender.
     */
    public void exitWithError(String error) {
        TraceWeaver.i(551);
        GameFinish gf = new GameFinish();
        gf.setBattleRet(BattleRetEnum.FAIL);
        gf.setBattleReason(BattleReasonEnum.EXCEPTION.getBattleReason());
        gf.setReasonStr(error);
        sendMessage(20003, gf);
        TraceWeaver.o(551);
    }

    /**
     * A null winId gives a draw. Otherwise the result is WIN only when winId equals
     * selfPlayer.getVersion(), the id that login sends as playerId. Any other id, including one
     * the server does not know, gives FAIL. selfPlayer must be set whenever winId is non-null.
     */
    public void finishGame(String winId) {
        TraceWeaver.i(579);
        GameFinish gf = new GameFinish();

        BattleRetEnum gameResult = BattleRetEnum.Draw;
        if (winId != null) {
            gameResult = winId.equals(selfPlayer.getVersion()) ? BattleRetEnum.WIN : BattleRetEnum.FAIL;
        }
        gf.setBattleReason(BattleReasonEnum.NORMAL.getBattleReason());
        gf.setBattleRet(gameResult);
        sendMessage(20003, gf);
        TraceWeaver.o(579);
    }

    /**
     * Copies each entry field by field into the protocol type; an empty list sends an empty
     * settlement, and the table id is the one stored by initialize.
     */
    public void finishSolo(List<GameFinishSettlementPlayer> settlementplayers) {
        TraceWeaver.i(591);
        List<SettlementPlayer> list = new ArrayList<>();
        for (GameFinishSettlementPlayer finishPlayer : settlementplayers) {
            SettlementPlayer player = new SettlementPlayer();
            player.setUid(finishPlayer.uid);
            player.setPlayerId(finishPlayer.playerId);
            player.setScore(finishPlayer.score);
            player.setBattleRet(finishPlayer.battleRet);
            list.add(player);
        }

        GameFinishSolo gameFinishSolo = new GameFinishSolo();
        gameFinishSolo.setBattleReason(BattleReasonEnum.NORMAL.getBattleReason());
        gameFinishSolo.setTableId(tableId);
        gameFinishSolo.setSettlementPlayerList(list);
        sendMessage(20024, gameFinishSolo);
        TraceWeaver.o(591);
    }

    /**
     * Outbound camps carry only id, score and result; no per-player data is sent.
     */
    public void finishTeam(List<GameFinishSettlementCamp> settlementcamps) {
        TraceWeaver.i(602);
        List<SettlementCamp> list = new ArrayList<>();
        for (GameFinishSettlementCamp finishCamp : settlementcamps) {
            SettlementCamp camp = new SettlementCamp();
            camp.setCampId(finishCamp.campId);
            camp.setScore(finishCamp.score);
            camp.setBattleRet(finishCamp.battleRet);
            list.add(camp);
        }

        GameFinishTeamRandom gameFinishTeam = new GameFinishTeamRandom();
        gameFinishTeam.setBattleReason(BattleReasonEnum.NORMAL.getBattleReason());
        gameFinishTeam.setTableId(tableId);
        gameFinishTeam.setSettlementCampList(list);
        sendMessage(20022, gameFinishTeam);
        TraceWeaver.o(602);
    }

    /**
     * The flag is set before sending, so isSurrendered returns true even while the message is
     * still queued.
     */
    public void surrender() {
        TraceWeaver.i(565);
        surrendered = true;
        GameFinish gf = new GameFinish();

        BattleRetEnum gameResult = BattleRetEnum.FAIL;

        gf.setBattleRet(gameResult);
        gf.setBattleReason(BattleReasonEnum.SURRENDER.getBattleReason());
        sendMessage(20003, gf);
        TraceWeaver.o(565);
    }

    /**
     * The player string is sent as the ready message's raw content bytes, with null becoming empty
     * content.
     */
    public void sendReadyMessage(String player) {
        TraceWeaver.i(575);
        sendReady(MessageCodec.encodeString(player));
        TraceWeaver.o(575);
    }

    public void sendToPlayers(List<String> playerIds, String msg) {
        TraceWeaver.i(634);
        SendMsg2Players sm2p = new SendMsg2Players();
        sm2p.setMsgContent(ByteString.copyFrom(MessageCodec.encodeString(msg)));
        sm2p.setPlayerIdList(playerIds);
        sendMessage(20020, sm2p);
        TraceWeaver.o(634);
    }

    /**
     * Unlike broadcast, msgMode does not change the excepteSelf flag here.
     */
    public void multicast(String msg, boolean excepteSelf) {
        TraceWeaver.i(627);
        MultiCastReq multiCastReq = new MultiCastReq();
        multiCastReq.setMsgContent(ByteString.copyFrom(MessageCodec.encodeString(msg)));
        multiCastReq.setExcepteSelf(excepteSelf);
        sendMessage(20018, multiCastReq);
        TraceWeaver.o(627);
    }

    /**
     * Overwrites any earlier value for the same key.
     */
    public void putExtra(String key, String value) {
        TraceWeaver.i(545);
        extras.put(key, value);
        TraceWeaver.o(545);
    }

    /**
     * Must follow initialize, since login reads selfPlayer, gameId, tableToken and tableId from
     * it.
     */
    public void startLogin() {
        TraceWeaver.i(436);
        login();
        TraceWeaver.o(436);
    }

    /**
     * The request carries the own player id and the table id stored by initialize; the reply
     * arrives under 20027.
     */
    public void requestWay(String groupId, String name) {
        TraceWeaver.i(643);
        GetWay getWay = new GetWay();
        getWay.setPlayerId(selfPlayer.getVersion());
        getWay.setTableId(tableId);
        sendMessage(20026, getWay);
        TraceWeaver.o(643);
    }

    /**
     * The queue and loggedIn are reset first, so requests left from an earlier battle cannot drain
     * into the new login.
     */
    public void initialize(String roomId, int battleType, String gameId, String localPlayerId,
                           List<ItemBundle> clients, KeyValueEntry keyValueEntry, boolean enableVoice) {
        TraceWeaver.i(453);
        pendingMessages.clear();
        loggedIn = false;

        extras.clear();

        this.roomId = roomId;
        this.battleType = battleType;
        this.gameId = gameId;
        // The key of the entry is the table id, its source the table token, and its value is kept
        // in value.
        this.value = keyValueEntry.getValue();
        this.localPlayerId = localPlayerId;
        this.tableId = keyValueEntry.getKey();
        this.tableToken = keyValueEntry.getSource();
        this.bundles = clients;
        this.voiceEnabled = enableVoice;
        // Type 1 uses only the first entry of each bundle: the one whose file name matches the
        // local id becomes selfPlayer, and each other one becomes opponent. With three bundles
        // A(self), B, C, opponent ends as C.
        if (battleType == 1) {
            try {
                for (ItemBundle item : clients) {
                    if (item.getItems().get(0).getFileName().equals(localPlayerId)) {
                        selfPlayer = item.getItems().get(0);
                    } else {
                        opponent = item.getItems().get(0);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Other types scan every entry of every bundle; the last match wins, and opponent is
            // not touched.
            for (ItemBundle item : clients) {
                for (PackageInfo2 client : item.getItems()) {
                    if (client.getFileName().equals(this.localPlayerId)) {
                        selfPlayer = client;
                    }
                }
            }
        }
        // Set last, so listeners decode nothing until the players and table are assigned.
        engineReady = true;
        TraceWeaver.o(453);
    }

    public boolean isReady() {
        TraceWeaver.i(441);
        boolean result = engineReady;
        TraceWeaver.o(441);
        return result;
    }

    /**
     * Setting type 1 means mic, sent under 20014; the callback gets the new value at once with the
     * own id and does not wait for the server echo, even when the request itself is only queued.
     */
    private void sendMicStatus(int status) {
        TraceWeaver.i(697);
        QGLog.d("PlayBattleEngine", "setMicStatus");
        GameStatusSettingReq gssr = new GameStatusSettingReq();
        gssr.setType(1);
        gssr.setValue(status);
        sendMessage(20014, gssr);

        MicStatusChanged micStatusChanged = new MicStatusChanged();
        micStatusChanged.uid = selfPlayer.getVersion();
        micStatusChanged.status = status;

        this.listener.onVoiceStatusChanged(micStatusChanged, null);
        TraceWeaver.o(697);
    }

    /**
     * Same as sendMicStatus, but with setting type 2, reported in the speaker slot of
     * onVoiceStatusChanged.
     */
    private void sendSpeakerStatus(int status) {
        TraceWeaver.i(703);
        QGLog.d("PlayBattleEngine", "setSpeakerStatus");
        GameStatusSettingReq gssr = new GameStatusSettingReq();
        gssr.setType(2);
        gssr.setValue(status);
        sendMessage(20014, gssr);

        SpeakerStatusChanged micStatusChanged = new SpeakerStatusChanged();
        micStatusChanged.uid = selfPlayer.getVersion();
        micStatusChanged.status = status;

        this.listener.onVoiceStatusChanged(null, micStatusChanged);
        TraceWeaver.o(703);
    }

    private void sendReady(byte[] array) {
        TraceWeaver.i(693);
        QGLog.d("PlayBattleEngine", "setReady");
        Ready ready = new Ready();
        ready.setContent(ByteString.copyFrom(array));
        sendMessage(20008, ready);
        TraceWeaver.o(693);
    }

    /**
     * Forced, because the queue only drains after a successful login response; a queued login
     * would wait for itself and never be sent. The player id is selfPlayer.getVersion(), so
     * initialize must have set selfPlayer.
     */
    private void login() {
        TraceWeaver.i(658);
        QGLog.d("PlayBattleEngine", "login");
        LoginGameReq loginGameReq = new LoginGameReq();
        loginGameReq.setGameId(gameId);
        loginGameReq.setTblToken(tableToken);
        loginGameReq.setPlayerId(selfPlayer.getVersion());
        loginGameReq.setTblId(tableId);
        sendOrQueue(20001, loginGameReq, true);
        TraceWeaver.o(658);
    }

    // network handlers
    public void onStatusSettingNotify(GameStatusSettingNotify notify) {
        TraceWeaver.i(710);
        QGLog.d("PlayBattleEngine", "onStatusSettingNotify");
        if (notify.getType() == 1) {
            MicStatusChanged micStatusChanged = new MicStatusChanged();
            micStatusChanged.uid = notify.getPlayerId();
            micStatusChanged.status = notify.getValue();
            this.listener.onVoiceStatusChanged(micStatusChanged, null);
        } else if (notify.getType() == 2) {
            SpeakerStatusChanged speakerStatusChanged = new SpeakerStatusChanged();
            speakerStatusChanged.uid = notify.getPlayerId();
            speakerStatusChanged.status = notify.getValue();
            this.listener.onVoiceStatusChanged(null, speakerStatusChanged);
        }
        TraceWeaver.o(710);
    }

    /**
     * On success the table status is mapped and reported with state 5 before the queue is drained.
     */
    public void onLoginGameRsp(LoginGameRsp loginGameRsp) {
        TraceWeaver.i(662);
        QGLog.d("PlayBattleEngine", "onLoginGameRsp " + loginGameRsp.getRetCode());
        if (loginGameRsp.getRetCode() == LoginRetCodeEnum.SUCCESS) {
            QGLog.d("PlayBattleEngine", "onLoginGameRsp true!");
            loggedIn = true;
            GameTableState state = toGameTableState(loginGameRsp.getTableStatus());
            this.listener.onTableStateChanged(5, state);
            // Each queued message goes back through sendMessage, which only adds to the queue when
            // the connection is closed or loggedIn is false. loggedIn is already true here, so the
            // queue shrinks unless the connection has closed. If it closes mid-drain, polled
            // messages are re-added at the tail and wait for the next login, because only the
            // messages present when the drain started are taken.
            int remaining = pendingMessages.size();
            while (remaining-- > 0) {
                PendingMessage pedingMessage = pendingMessages.poll();
                sendMessage(pedingMessage.eventId, pedingMessage.payload);
            }
        } else {
            // On failure loggedIn stays false and the queue is kept, so requests keep collecting
            // until a later login succeeds or initialize clears them.
            QGLog.d("PlayBattleEngine", "onLoginGameRsp false!");
            this.listener.onTableStateChanged(6, GameTableState.NONE);
        }

        TraceWeaver.o(662);
    }

    /**
     * Only logs; no callback is made for progress notices.
     */
    public void onUploadGameSchedule(UploadGameScheduleNotify uploadGameScheduleNotify) {
        TraceWeaver.i(687);
        QGLog.d("PlayBattleEngine", "onUploadGameSchedule");
        TraceWeaver.o(687);
    }

    /**
     * Maps the three known statuses and turns null and any other status into NONE. For example,
     * GAMING becomes IN_GAME and NONE becomes NONE.
     */
    public GameTableState toGameTableState(TableStatusEnum status) {
        TraceWeaver.i(681);
        GameTableState result = GameTableState.NONE;
        if (status != null) {
            if (status == TableStatusEnum.GAMEREADY) {
                result = GameTableState.GAME_READY;
            } else if (status == TableStatusEnum.GAMING) {
                result = GameTableState.IN_GAME;
            } else if (status == TableStatusEnum.LOAD) {
                result = GameTableState.LOAD;
            }
        }
        TraceWeaver.o(681);
        return result;
    }

    /**
     * The status arrives as a string and is compared with the string of TableStatusEnum.NONE; a
     * null status counts the same and also triggers onReset. Any other status causes no call.
     */
    public void onGetTableRsp(GetTableStatusRsp tableStatusRsp) {
        TraceWeaver.i(675);
        QGLog.d("PlayBattleEngine", "onGetTableRsp " + tableStatusRsp.getTableStatus());
        if (isReady()) {
            String tableStatus = tableStatusRsp.getTableStatus();
            if (tableStatus == null || tableStatus.equals(TableStatusEnum.NONE.getStatus())) {
                this.listener.onReset();
            }
        }
        TraceWeaver.o(675);
    }

    /**
     * The game id from the server is passed on as the package name, together with the battle id.
     */
    public void onPrepareFinish(PrepareFinish prepareFinish) {
        TraceWeaver.i(690);
        QGLog.d("PlayBattleEngine", "onGamePreparationFinish");
        BattlePrepareFinish battlePrepareFinish = new BattlePrepareFinish();
        battlePrepareFinish.setPkgName(prepareFinish.getGameId());
        battlePrepareFinish.setBattleId(prepareFinish.getBattleId());
        this.listener.onEvent(battlePrepareFinish);
        TraceWeaver.o(690);
    }

    /**
     * Missing content gives the string "{}". After the start callback, the stored mic and speaker
     * values are sent again; each queues if not yet logged in and fires onVoiceStatusChanged at
     * once.
     */
    public void onStartGame(StartGameNotify startGameNotify) {
        TraceWeaver.i(717);
        QGLog.d("PlayBattleEngine", "onGameStart");
        GameStartNotify gameStartNotify = new GameStartNotify();
        gameStartNotify.param = startGameNotify.getContent() != null ? MessageCodec.decodeBytes(startGameNotify.getContent().toByteArray()) : "{}";
        this.listener.onGameStart(gameStartNotify);
        sendMicStatus(micStatus);
        sendSpeakerStatus(speakerStatus);
        TraceWeaver.o(717);
    }

    /**
     * Readiness is cleared before the callback runs, so any packet handled after this is dropped,
     * even one that arrives during onGameEnd.
     */
    public void onGameOver(GameOverNotify gameOverNotify) {
        TraceWeaver.i(726);
        QGLog.d("PlayBattleEngine", "onGameEnd");
        resetReady();
        GameEndNotify gameEndNotify = new GameEndNotify();

        gameEndNotify.battleId = gameOverNotify.getBattleId();
        gameEndNotify.reasonStr = gameOverNotify.getReasonStr();
        gameEndNotify.reason = gameOverNotify.getReason();
        gameEndNotify.isDraw = gameOverNotify.isDraw();
        gameEndNotify.winPlayerIdList = gameOverNotify.getWinPlayerIdList();
        gameEndNotify.failedPlayerIdList = gameOverNotify.getFailedPlayerIdList();

        this.listener.onGameEnd(gameEndNotify);
        TraceWeaver.o(726);
    }

    /**
     * In mode 1 the text goes inside the V1 object; otherwise it is passed as a separate argument
     * next to the sender id.
     */
    public void onNotifyMsg(NotifyMsg msg) {
        TraceWeaver.i(732);
        if (msgMode == 1) {
            GameRecvMsgNotifyV1 gameRecvMsgNotifyV1 = new GameRecvMsgNotifyV1();
            gameRecvMsgNotifyV1.msg = MessageCodec.decodeBytes(msg.getMsgContent().toByteArray());
            gameRecvMsgNotifyV1.uid = msg.getPlayerId();
            this.listener.onRecvMsgV1(gameRecvMsgNotifyV1);
        } else {
            GameRecvMsgNotify gameRecvMsgNotify = new GameRecvMsgNotify();
            gameRecvMsgNotify.uid = msg.getPlayerId();
            String content = MessageCodec.decodeBytes(msg.getMsgContent().toByteArray());
            this.listener.onRecvMsg(gameRecvMsgNotify, content);
        }
        TraceWeaver.o(732);
    }

    public void onMultiCastNotify(MultiCastNotify multiCastNotify) {
        TraceWeaver.i(739);
        QGLog.d("PlayBattleEngine", "onMultiCastNotify");
        // Fully qualified because the protocol type imported at the top has the same simple name.
        com.nearme.play.battle.gamesupport.interactive.MultiCastNotify mcastNotify = new com.nearme.play.battle.gamesupport.interactive.MultiCastNotify();
        mcastNotify.campId = multiCastNotify.getCampId();
        mcastNotify.uid = multiCastNotify.getSenderPlayerId();
        String result = MessageCodec.decodeBytes(multiCastNotify.getMsgContent().toByteArray());
        this.listener.onMultiCast(mcastNotify, result);
        TraceWeaver.o(739);
    }

    public void onSendMsg2PlayersNotify(SendMsg2PlayersNotify msg) {
        TraceWeaver.i(746);
        QGLog.d("PlayBattleEngine", "onSendMsg2PlayersNotify");
        com.nearme.play.battle.gamesupport.interactive.SendMsg2PlayersNotify sendMsg2PlayersNotify = new com.nearme.play.battle.gamesupport.interactive.SendMsg2PlayersNotify();
        sendMsg2PlayersNotify.uid = msg.getSenderPlayerId();
        String result = MessageCodec.decodeBytes(msg.getMsgContent().toByteArray());
        this.listener.onSendMsgToPlayers(sendMsg2PlayersNotify, result);
        TraceWeaver.o(746);
    }

    public void onGetWayNotify(GetWayNotify getWayPlayers) {
        TraceWeaver.i(751);
        QGLog.d("PlayBattleEngine", "onGetWayNotify");
        com.nearme.play.battle.gamesupport.interactive.GetWayNotify getWayNotify = new com.nearme.play.battle.gamesupport.interactive.GetWayNotify();
        getWayNotify.uIdList = getWayPlayers.getPlayerIdList();
        this.listener.onGetWay(getWayNotify);
        TraceWeaver.o(751);
    }

    /**
     * Every settlement player is copied, including the robot flag, which the outbound finishSolo
     * never sets.
     */
    public void onGameOverSolo(GameOverNotifySolo gameOverNotifySolo) {
        TraceWeaver.i(757);
        QGLog.d("PlayBattleEngine", "onGameOverNotifySolo");
        GameEndNotifySolo gameEndNotify = new GameEndNotifySolo();

        gameEndNotify.tableId = gameOverNotifySolo.getTableId();
        gameEndNotify.battleId = gameOverNotifySolo.getBattleId();
        gameEndNotify.pkgName = gameOverNotifySolo.getPkgName();
        gameEndNotify.battleReason = gameOverNotifySolo.getBattleReason();
        gameEndNotify.reasonStr = gameOverNotifySolo.getReasonStr();
        gameEndNotify.settlementType = gameOverNotifySolo.getSettlementType();
        gameEndNotify.settlementPlayerList = new ArrayList<>();
        for (SettlementPlayer settlementPlayer : gameOverNotifySolo.getSettlementPlayerList()) {
            SettlementGamePlayer gameGamePlayer = new SettlementGamePlayer();

            gameGamePlayer.battleRet = settlementPlayer.getBattleRet();
            gameGamePlayer.isRobot = settlementPlayer.isRobot();
            gameGamePlayer.playerId = settlementPlayer.getPlayerId();
            gameGamePlayer.score = settlementPlayer.getScore();
            gameGamePlayer.uid = settlementPlayer.getUid();
            gameEndNotify.settlementPlayerList.add(gameGamePlayer);
        }

        this.listener.onSoloGameEnd(gameEndNotify);
        TraceWeaver.o(757);
    }

    /**
     * Players inside each camp get only uid, player id and robot flag; their score and result stay
     * at the object's defaults, and only the camp carries score and result.
     */
    public void onGameOverTeam(GameOverNotifyTeamRandom gameOverNotifyTeamRandom) {
        TraceWeaver.i(766);
        QGLog.d("PlayBattleEngine", "onGameOverNotifyTeamRandom");
        GameEndNotifyTeamBased gameEndNotify = new GameEndNotifyTeamBased();

        gameEndNotify.tableId = gameOverNotifyTeamRandom.getTableId();
        gameEndNotify.battleId = gameOverNotifyTeamRandom.getBattleId();
        gameEndNotify.pkgName = gameOverNotifyTeamRandom.getPkgName();
        gameEndNotify.battleReason = gameOverNotifyTeamRandom.getBattleReason();
        gameEndNotify.reasonStr = gameOverNotifyTeamRandom.getReasonStr();
        gameEndNotify.settlementType = gameOverNotifyTeamRandom.getSettlementType();
        gameEndNotify.settlementCampList = new ArrayList<>();
        for (SettlementCamp settlementCamp : gameOverNotifyTeamRandom.getSettlementCampList()) {
            SettlementGameCamp gameGameCamp = new SettlementGameCamp();

            gameGameCamp.battleRet = settlementCamp.getBattleRet();
            gameGameCamp.campId = settlementCamp.getCampId();
            gameGameCamp.score = settlementCamp.getScore();
            gameGameCamp.playerList = new ArrayList<>();

            for (Player campPlayer : settlementCamp.getPlayerList()) {
                SettlementGamePlayer gamePlayer = new SettlementGamePlayer();

                gamePlayer.uid = campPlayer.getUid();
                gamePlayer.playerId = campPlayer.getPlayerId();
                gamePlayer.isRobot = campPlayer.isRobot();
                gameGameCamp.playerList.add(gamePlayer);
            }

            gameEndNotify.settlementCampList.add(gameGameCamp);
        }

        this.listener.onTeamGameEnd(gameEndNotify);
        TraceWeaver.o(766);
    }

    /**
     * Copies the app id, channel name and token unchanged for the caller to join the voice room.
     */
    public void onBattleVoiceNotify(AgoraTokenRsp agoraTokenRsp) {
        TraceWeaver.i(774);
        QGLog.d("PlayBattleEngine", "onBattleVoice1v1Notify");
        BattleVoiceRoomParams battleVoiceRoomParams = new BattleVoiceRoomParams();
        battleVoiceRoomParams.voiceAppId = agoraTokenRsp.getAgoraAppId();
        battleVoiceRoomParams.voiceRoomName = agoraTokenRsp.getChannelName();
        battleVoiceRoomParams.voiceToken = agoraTokenRsp.getToken();
        this.listener.onVoiceRoomParams(battleVoiceRoomParams);
        TraceWeaver.o(774);
    }
}
