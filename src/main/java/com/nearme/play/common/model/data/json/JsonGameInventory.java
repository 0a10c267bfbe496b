/*
 * Groups the JSON shapes for game listings as inner classes with public fields: details of one
 * game, a list of games tied to a rank id, online-user counts keyed by game, and rank
 * descriptions. The outer class has no fields. The only link between its types is
 * JsonGameInfoList, which holds the nested JsonGameInfo. Each constructor only makes a
 * TraceWeaver.i/o pair.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class JsonGameInventory {

    /**
     * Shares its simple name with the top-level JsonGameInfo in this package. Inside
     * JsonGameInventory the name resolves to this nested class, which describes a listed game
     * rather than a match outcome.
     */
    public class JsonGameInfo {
        @SerializedName("vid")
        public Long vid;
        @SerializedName("detailDesc")
        public String detailDesc;
        @SerializedName("summary")
        public String summary;
        @SerializedName("squareBgPicUrl")
        public String squareBgPicUrl;
        @SerializedName("rectBgPicUrl")
        public String rectBgPicUrl;
        @SerializedName("roleIconPicUrl")
        public String roleIconPicUrl;
        @SerializedName("name")
        public String name;
        @SerializedName("pkgName")
        public String pkgName;
        @SerializedName("headerMd5")
        public String headerMd5;
        @SerializedName("iconUrl")
        public String iconUrl;
        /**
         * vid and firstOnlineTime are boxed Longs and stay null when absent, while the int fields
         * below fall back to 0.
         */
        @SerializedName("firstOnlineTime")
        public Long firstOnlineTime;
        @SerializedName("playType")
        public int playType;
        @SerializedName("onlineCount")
        public int onlineCount;
        @SerializedName("resourceType")
        public int resourceType;
        @SerializedName("url")
        public String url;
        @SerializedName("md5")
        public String md5;
        @SerializedName("bgStyle")
        public String bgStyle;
        @SerializedName("sign")
        public String sign;
        @SerializedName("order")
        public int order;
        @SerializedName("tag")
        public int tag;

        public JsonGameInfo() {
            TraceWeaver.i(113352);
            TraceWeaver.o(113352);
        }
    }

    public class JsonGameInfoList {
        /**
         * The element type is the nested JsonGameInfo above, not the top-level class. rankId is an
         * Integer, so a missing key leaves it null.
         */
        @SerializedName("gameInfos")
        public List<JsonGameInfo> gameInfos;
        @SerializedName("rankId")
        public Integer rankId;

        public JsonGameInfoList() {
            TraceWeaver.i(113356);
            TraceWeaver.o(113356);
        }
    }

    public class JsonOnlineUser {
        /**
         * The JSON uses the generic names "key" and "value", which map to gameId and onlineUsers,
         * so each entry pairs a game id string with its user count.
         */
        @SerializedName("key")
        public String gameId;
        @SerializedName("value")
        public int onlineUsers;

        public JsonOnlineUser() {
            TraceWeaver.i(113370);
            TraceWeaver.o(113370);
        }
    }

    public class JsonGameRank {
        @SerializedName("rankId")
        public long rankId;
        @SerializedName("weight")
        public int weight;
        @SerializedName("rankType")
        public int rankType;
        @SerializedName("rankName")
        public String rankName;
        @SerializedName("resourceCount")
        public int resourceCount;

        public JsonGameRank() {
            TraceWeaver.i(113364);
            TraceWeaver.o(113364);
        }
    }

    public JsonGameInventory() {
        TraceWeaver.i(113377);
        TraceWeaver.o(113377);
    }
}
