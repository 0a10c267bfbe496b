/*
 * Stores one friend as a Room row in tbl_friend_info keyed by oid, and orders friends by a
 * segmented sort string. update copies an IMFriendInfo and rebuilds the segment list from sortStr.
 * compareTo builds that list lazily on either side while it is still null, which covers rows
 * loaded by Room, since the list is marked @Ignore and not persisted. Equality and hashing use oid
 * only.
 */
package data.friend;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.heytap.game.instant.platform.proto.common.IMFriendInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

@Entity(tableName = "tbl_friend_info")
public class FriendInfo implements Comparable<FriendInfo> {
    public int userAccountState;
    public String describe;
    @ColumnInfo(name = "oid")
    @PrimaryKey
    @NonNull
    public long oid;
    @ColumnInfo(name = "uid")
    @NonNull
    public String uid = "";
    @ColumnInfo(name = "nick")
    public String nick = "";
    @ColumnInfo(name = "avatar")
    public String avatar = "";
    @ColumnInfo(name = "gender")
    public String gender = "";

    @ColumnInfo(name = "ownUid")
    @NonNull
    public String ownUid;

    @ColumnInfo(name = "sortStr")
    public String sortStr = "";

    /**
     * Segments of sortStr produced by buildSortStrSplitList; the list goes stale if sortStr is
     * assigned directly without calling that method again.
     */
    @Ignore
    private List<String> sortStrSplitList = null;

    public FriendInfo() {
        TraceWeaver.i(110577);
        TraceWeaver.o(110577);
    }

    public void update(String uid, IMFriendInfo data) {
        TraceWeaver.i(110578);
        if (data == null) {
            TraceWeaver.o(110578);
            return;
        }

        this.ownUid = uid;
        // A missing oid becomes 0, so several friends without one would be equal under equals.
        this.oid = data.getOid() == null ? 0 : data.getOid();
        this.uid = data.getUid();
        this.nick = data.getNickName();
        this.avatar = data.getAvatar();
        this.gender = data.getSex();
        this.sortStr = data.getNickStr();
        this.describe = data.getSign();
        userAccountState = data.getUserAccountState();
        buildSortStrSplitList();
        TraceWeaver.o(110578);
    }

    @Override
    public boolean equals(Object obj) {
        TraceWeaver.i(110583);
        if (!(obj instanceof FriendInfo)) {
            TraceWeaver.o(110583);
            return false;
        }

        FriendInfo o = (FriendInfo) obj;
        boolean result = o.oid == this.oid;
        TraceWeaver.o(110583);
        return result;
    }

    @Override
    public int hashCode() {
        return (int) (oid ^ (oid >>> 32));
    }

    @Override
    public int compareTo(@NonNull FriendInfo o) {
        TraceWeaver.i(110589);
        // Building here mutates both this object and o, so a sort fills in the cached list on each
        // element it compares.
        if (sortStrSplitList == null) {
            buildSortStrSplitList();
        }

        if (o.sortStrSplitList == null) {
            o.buildSortStrSplitList();
        }

        int low = sortStrSplitList.size();
        int high = o.sortStrSplitList.size();
        // Walks the segments pairwise; for example ["li"] against ["#a"] returns -1, because a
        // segment starting with '#' ranks after a plain one at the same position, while two plain
        // or two '#' segments use String.compareTo.
        for (int i = 0, length = Math.min(low, high); i < length; ++i) {
            String str1 = sortStrSplitList.get(i);
            String str2 = o.sortStrSplitList.get(i);
            boolean isStr1PoundStart = str1.startsWith("#");
            boolean isStr2PoundStart = str2.startsWith("#");
            if ((isStr1PoundStart && isStr2PoundStart) || (!isStr1PoundStart && !isStr2PoundStart)) {
                int compRet = str1.compareTo(str2);
                if (compRet != 0) {
                    TraceWeaver.o(110589);
                    return compRet;
                }
            } else if (isStr1PoundStart) {//对于有#的字符串，放到后面
                TraceWeaver.o(110589);
                return 1;
            } else {
                TraceWeaver.o(110589);
                return -1;
            }
        }

        // All shared segments matched, so the shorter list sorts first: ["li"] against ["li",
        // "#a"] returns -1.
        if (low != high) {
            int i = low > high ? 1 : -1;
            TraceWeaver.o(110589);
            return i;
        } else {
            TraceWeaver.o(110589);
            return 0;
        }
    }

    public void buildSortStrSplitList() {
        TraceWeaver.i(110580);
        sortStrSplitList = new ArrayList<>();
        // A null sortStr leaves an empty list, which sorts before any non-empty list and equal to
        // another empty one.
        if (sortStr == null) {
            TraceWeaver.o(110580);
            return;
        }

        StringBuilder strBuf = new StringBuilder();

        // Text inside {} becomes its own entry prefixed with '#'; the braces themselves are dropped.
        for (int i = 0; i < sortStr.length(); ++i) {
            // Trace for "zhang{A}": "zhang" is flushed at '{', the buffer restarts as "#", 'A'
            // makes "#A", and that is flushed at '}', giving ["zhang", "#A"]. An empty "{}" still
            // yields "#", and a plain segment that itself begins with '#' ranks like a brace
            // segment.
            if (sortStr.charAt(i) == '{') {
                if (strBuf.length() > 0) {
                    sortStrSplitList.add(strBuf.toString());
                    strBuf.setLength(0);
                }
                strBuf.append('#');
                continue;
            }
            if (sortStr.charAt(i) == '}') {
                if (strBuf.length() > 0) {
                    sortStrSplitList.add(strBuf.toString());
                    strBuf.setLength(0);
                }
                continue;
            }
            strBuf.append(sortStr.charAt(i));
        }

        // Flushes text after the last brace, or the whole string when it has no braces.
        if (strBuf.length() > 0) {
            sortStrSplitList.add(strBuf.toString());
            strBuf.setLength(0);
        }

        Logger2.debug("APP_PLAY", "sortStrSplitList" + ":nick=" + nick + ", pinyin=" + sortStr + ", " +
                "split=" + sortStrSplitList);
        TraceWeaver.o(110580);
    }

    @Override
    public String toString() {
        TraceWeaver.i(110585);
        String result = "FriendInfo{oid=" +
                oid + ", uid='" + uid + '\'' +
                ", nick='" + nick + '\'' + ", avatar='" + avatar + '\'' +
                ", gender='" + gender + '\'' + ", sortStr='" + sortStr + '\'' +
                ", userAccountState='" + userAccountState + '\'' +
                ", sortStrSplitList=" + sortStrSplitList +
                '}';
        TraceWeaver.o(110585);
        return result;
    }


}
