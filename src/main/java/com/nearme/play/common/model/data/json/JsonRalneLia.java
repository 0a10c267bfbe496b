/*
 * Groups inner classes for JSON about a battle: player profiles, an SSL flag, a record of a battle
 * id with a version code and a string map, and a record of a game and table with its player list.
 * JsonRalneLiaInformation holds an array of JsonRalneLiaPlayer; the other classes stand alone.
 * Each constructor only makes a TraceWeaver.i/o pair.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

public class JsonRalneLia {

    public class JsonRalneLiaPlayer {
        @SerializedName("playerId")
        public String playerId;
        @SerializedName("location")
        public String location;
        @SerializedName("sex")
        public String sex;
        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public String id;
        @SerializedName("avatarUrl")
        public String avatarUrl;
        /**
         * isRobot is a boxed Boolean, so a missing key gives null rather than false, unlike the
         * primitive isSSL flags.
         */
        @SerializedName("isRobot")
        public Boolean isRobot;
        @SerializedName("birthday")
        public String birthday;
        @SerializedName("signature")
        public String signature;
        @SerializedName("oid")
        public String oid;
        @SerializedName("zodiac")
        public String zodiac;

        public JsonRalneLiaPlayer() {
            TraceWeaver.i(113404);
            TraceWeaver.o(113404);
        }
    }

    public class JsonEngineInformation {
        @SerializedName("isSSL")
        public boolean isSSL;

        public JsonEngineInformation() {
            TraceWeaver.i(113389);
            TraceWeaver.o(113389);
        }
    }

    public class JsonRalneLiaEndInformation {
        @SerializedName("battleId")
        public String battleId;
        @SerializedName("versionCode")
        public int versionCode;
        /**
         * A string-to-string map read from the "blackborad" key; it is null when the key is
         * absent.
         */
        @SerializedName("blackborad")
        public Map<String, String> blackborad;

        public JsonRalneLiaEndInformation() {
            TraceWeaver.i(113408);
            TraceWeaver.o(113408);
        }
    }

    public class JsonRalneLiaInformation {
        @SerializedName("gameId")
        public String gameId;
        @SerializedName("versionCode")
        public int versionCode;
        /**
         * An array, not a List. It is null when "playerList" is absent, so check for null before
         * reading its length.
         */
        @SerializedName("playerList")
        public JsonRalneLiaPlayer[] playerList;
        @SerializedName("tableToken")
        public String tableToken;
        @SerializedName("gameBackUrl")
        public String gameBackUrl;
        @SerializedName("battleId")
        public String battleId;
        @SerializedName("versionName")
        public String versionName;
        @SerializedName("url")
        public String url;
        @SerializedName("tableId")
        public String tableId;
        @SerializedName("source")
        public String source;
        /**
         * Primitive boolean, so an absent key reads as false. The same holds for isSSL in
         * JsonEngineInformation.
         */
        @SerializedName("isSSL")
        public boolean isSSL;

        public JsonRalneLiaInformation() {
            TraceWeaver.i(113402);
            TraceWeaver.o(113402);
        }

    }

    public JsonRalneLia() {
        TraceWeaver.i(113417);
        TraceWeaver.o(113417);
    }
}
