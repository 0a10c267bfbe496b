/*
 * Returns the stored entries for one user in one game: the game id, the uid and a list of
 * StorageInfo, under protostuff tags 1 to 3. Callers set and read the three fields directly.
 * Nothing is validated, copied or defaulted, so each reads null until set.
 */
package com.heytap.game.instant.platform.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UserStorageInfoRsp {
    /**
     * 游戏id
     */
    @Tag(value = 1)
    private String gameId;
    /**
     * 用户id
     */
    @Tag(value = 2)
    private String uid;
    /**
     * 存储数据
     */
    @Tag(value = 3)
    private List<StorageInfo> storageInfos;

    public void setGameId(String gameId) {
        TraceWeaver.i(66442);
        this.gameId = gameId;
        TraceWeaver.o(66442);
    }

    /**
     * Keeps the caller's list reference. Edits the caller makes to it afterwards are visible
     * through getStorageInfos, and null is stored as null.
     */
    public void setStorageInfos(List<StorageInfo> storageInfos) {
        TraceWeaver.i(66446);
        this.storageInfos = storageInfos;
        TraceWeaver.o(66446);
    }

    public void setUid(String uid) {
        TraceWeaver.i(66444);
        this.uid = uid;
        TraceWeaver.o(66444);
    }

    public UserStorageInfoRsp() {
        TraceWeaver.i(66440);
        TraceWeaver.o(66440);
    }

    public String getGameId() {
        TraceWeaver.i(66441);
        String gameId = this.gameId;
        TraceWeaver.o(66441);
        return gameId;
    }

    public List<StorageInfo> getStorageInfos() {
        TraceWeaver.i(66445);
        List<StorageInfo> storageInfos = this.storageInfos;
        TraceWeaver.o(66445);
        return storageInfos;
    }

    public String getUid() {
        TraceWeaver.i(66443);
        String uid = this.uid;
        TraceWeaver.o(66443);
        return uid;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66447);
        // gameId and uid are quoted, and storageInfos is printed through List.toString and each
        // StorageInfo's toString. For example, gameId "g1", uid "u1" and an empty list give
        // "UserStorageInfoRsp{gameId='g1', uid='u1', storageInfos=[]}".
        String result = "UserStorageInfoRsp{gameId='" + this.gameId + "', uid='" + this.uid + "', storageInfos=" + this.storageInfos + '}';
        TraceWeaver.o(66447);
        return result;
    }
}
