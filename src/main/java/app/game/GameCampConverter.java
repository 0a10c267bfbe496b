/*
 * Converts game entities into generic model objects: each camp becomes an ItemBundle holding its
 * players as PackageInfo2 items, and a room becomes a KeyValueEntry. The camp converter calls the
 * list converter, which calls the single-player converter once per player, so camps and players
 * keep their order. Each method brackets its work with TraceWeaver.i and TraceWeaver.o using one
 * shared number.
 */
package app.game;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import game.launch2.GameRoom;
import model.ItemBundle;
import model.KeyValueEntry;
import model.PackageInfo2;

public class GameCampConverter {
    /**
     * A null list, or a camp whose player list is null, throws NullPointerException from the loop.
     * An empty list gives an empty result.
     */
    public static List<ItemBundle> toCampDtos(List<GameCamp> list) {
        TraceWeaver.i(84532);
        ArrayList arrayList = new ArrayList();
        for (GameCamp gameCamp : list) {
            ItemBundle itemBundle = new ItemBundle();
            itemBundle.setCode(gameCamp.getCampId());
            itemBundle.setItems(toPlayerDtos(gameCamp.getGamePlayers()));
            arrayList.add(itemBundle);
        }
        TraceWeaver.o(84532);
        return arrayList;
    }

    public static PackageInfo2 toPlayerDto(GamePlayer gamePlayer) {
        TraceWeaver.i(84545);
        PackageInfo2 packageInfo2 = new PackageInfo2();
        // Player fields go into setters by position, not by meaning: id to fileName, avatarUrl to
        // packageName, gamePlayerId to version, nickName to md5, isRobot to enabled and sex to
        // url. Readers of PackageInfo2 must use the same pairing.
        packageInfo2.setFileName(gamePlayer.getId());
        packageInfo2.setPackageName(gamePlayer.getAvatarUrl());
        packageInfo2.setVersion(gamePlayer.getGamePlayerId());
        packageInfo2.setMd5(gamePlayer.getNickName());
        packageInfo2.setEnabled(gamePlayer.isRobot());
        packageInfo2.setUrl(gamePlayer.getSex());
        TraceWeaver.o(84545);
        return packageInfo2;
    }

    public static List<PackageInfo2> toPlayerDtos(List<GamePlayer> list) {
        TraceWeaver.i(84540);
        ArrayList arrayList = new ArrayList();
        Iterator<GamePlayer> it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(toPlayerDto(it.next()));
        }
        TraceWeaver.o(84540);
        return arrayList;
    }

    public static KeyValueEntry toRoomDto(GameRoom gameRoom) {
        TraceWeaver.i(84552);
        KeyValueEntry keyValueEntry = new KeyValueEntry();
        // The room id is stored as key, the token as source and the url as value.
        keyValueEntry.setKey(gameRoom.getRoomId());
        keyValueEntry.setSource(gameRoom.getToken());
        keyValueEntry.setValue(gameRoom.getUrl());
        TraceWeaver.o(84552);
        return keyValueEntry;
    }
}
