/*
 * Holds one friend application as a Room row in tbl_apply_info. A row is filled from an
 * IMApplyInfo through update, or patched from an IMChangeApplyStatusRsp through
 * updateFromStatusRsp. Sorting puts pending entries (status 0) ahead of others and newer ones
 * first, while equality and hashing depend on id alone. The primary key dataKey is derived from
 * myApply and uid, and update is the only method here that assigns it.
 */
package data.friend;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.heytap.game.instant.platform.proto.common.IMApplyInfo;
import com.heytap.game.instant.platform.proto.common.IMFriendInfo;
import com.heytap.game.instant.platform.proto.response.IMChangeApplyStatusRsp;
import com.dalreren.perftest.trace.TraceWeaver;

@Entity(tableName = "tbl_apply_info")
public class ApplyInfo implements Comparable<ApplyInfo> {

    public int status;
    public int userAccountState;
    public boolean hasExposure = false;
    @ColumnInfo(name = "_id")
    public long id;
    @NonNull
    @ColumnInfo(name = "my_uid")
    public String myUid;
    @ColumnInfo(name = "f_oid")
    public long fOid;
    @ColumnInfo(name = "uid")
    public String uid = "";
    /**
     * Read through getMyApply and isApplied, where 1 counts as applied; compareTo ranks 0 ahead of
     * other values for pending entries.
     */
    @ColumnInfo(name = "my_apply")
    private int myApply;
    @ColumnInfo(name = "nick")
    public String nick = "";
    @ColumnInfo(name = "avatar")
    public String avatar = "";
    @ColumnInfo(name = "gender")
    public String gender = "";
    @ColumnInfo(name = "ctime")
    public long ctime;


    /**
     * Primary key built in update as myApply followed by uid; for myApply 1 and uid "u42" it is
     * "1u42", so one uid can hold a separate row for each myApply value.
     */
    @NonNull
    @ColumnInfo(name = "data_key")
    @PrimaryKey
    public String dataKey;

    public ApplyInfo() {
        TraceWeaver.i(110513);
        TraceWeaver.o(110513);
    }

    // Entries with status 0 come first; among those, myApply 0 comes first; then newer ctime first.
    @Override
    public int compareTo(@NonNull ApplyInfo o) {
        TraceWeaver.i(110542);
        int i = -1;
        // Example: for two pending entries with myApply 0 and 1, the first returns -1 whatever
        // their ctime; with equal myApply, ctime 200 against 100 yields -1, so the newer one sorts
        // first.
        if (status == 0 && o.status == 0) {
            if (myApply != o.myApply) {
                if (myApply == 0) {
                    TraceWeaver.o(110542);
                    return -1;
                }

                if (o.myApply == 0) {
                    TraceWeaver.o(110542);
                    return 1;
                }
            }

            if (ctime == o.ctime) {
                int result = 0;
                TraceWeaver.o(110542);
                return result;
            } else {
                i = ctime > o.ctime ? -1 : 1;
                TraceWeaver.o(110542);
                return i;
            }
        } else {
            // Reached when at most one side is pending; the pending side wins, and when neither is
            // pending the same newest-first ctime rule applies without looking at myApply.
            if (status == 0) {
                TraceWeaver.o(110542);
                return -1;
            }
            if (o.status == 0) {
                TraceWeaver.o(110542);
                return 1;
            }

            if (ctime == o.ctime) {
                int result = 0;
                TraceWeaver.o(110542);
                return result;
            } else {
                i = ctime > o.ctime ? -1 : 1;
                TraceWeaver.o(110542);
                return i;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        TraceWeaver.i(110533);
        if (!(obj instanceof ApplyInfo)) {
            TraceWeaver.o(110533);
            return false;
        }

        ApplyInfo o = (ApplyInfo) obj;
        boolean result = o.id == id;
        TraceWeaver.o(110533);
        return result;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, matching equals, which
        // also compares id only.
        return (int) (id ^ (id >>> 32));
    }

    public void update(IMApplyInfo data, String myUid) {
        TraceWeaver.i(110518);
        // A null response leaves every field unchanged, including myUid.
        if (data == null) {
            TraceWeaver.o(110518);
            return;
        }
        this.myUid = myUid;

        fOid = data.getfOid();
        status = data.getStatus();
        // Boxed ctime and id from the proto fall back to 0 when absent instead of failing on
        // unboxing.
        ctime = (data.getCtime() == null) ? 0 : data.getCtime();
        id = (data.getId() != null) ? data.getId() : 0;
        myApply = data.getMyApply();
        // Without user info, uid, nick, avatar, gender and userAccountState keep their earlier
        // values, so dataKey is built from the previous uid, which is empty on a fresh object.
        if (data.getUserInfo() != null) {
            IMFriendInfo userInfo = data.getUserInfo();
            this.uid = userInfo.getUid();
            this.nick = userInfo.getNickName();
            this.avatar = userInfo.getAvatar();
            this.gender = userInfo.getSex();
            userAccountState = userInfo.getUserAccountState() ;
        }
        // Computed after uid is set so the key reflects the new user; string concatenation turns
        // myApply into its decimal text.
        dataKey = myApply + uid;
        TraceWeaver.o(110518);
    }


    /**
     * Refreshes id, status and the friend fields from a status-change response but leaves myApply,
     * ctime, myUid and dataKey as they were, so the row keeps its existing primary key.
     */
    public void updateFromStatusRsp(IMChangeApplyStatusRsp rsp) {
        TraceWeaver.i(110527);
        this.id = rsp.getId();
        this.uid = rsp.getFriendInfo().getUid();
        this.fOid = rsp.getfOid();
        this.status = rsp.getStatus();
        this.nick = rsp.getFriendInfo().getNickName();
        this.gender = rsp.getFriendInfo().getSex();
        this.avatar = rsp.getFriendInfo().getAvatar();
        userAccountState = rsp.getFriendInfo().getUserAccountState();
        TraceWeaver.o(110527);
    }


    @NonNull
    @Override
    public String toString() {
        TraceWeaver.i(110536);
        String result = "ApplyInfo{id=" + id + ", myUid='" + myUid + '\'' + ", fOid=" +
                fOid + ", uid='" + uid + '\'' + ", myApply=" + myApply +
                ", status=" + status + ", nick='" + nick + '\'' + ", avatar='" + avatar + '\'' +
                ", gender='" + gender + '\'' + ", ctime=" + ctime + ", userAccountState=" + userAccountState +
                ", hasExposure=" + hasExposure + '}';
        TraceWeaver.o(110536);
        return result;
    }

    public void setMyApply(int myApply) {
        TraceWeaver.i(110554);
        this.myApply = myApply;
        TraceWeaver.o(110554);
    }

    public int getMyApply() {
        TraceWeaver.i(110551);
        int i = this.myApply;
        TraceWeaver.o(110551);
        return i;
    }

    /**
     * Always returns an empty string; no field feeds into it.
     */
    public String getSummary() {
        TraceWeaver.i(110556);
        TraceWeaver.o(110556);
        return "";
    }


    public boolean isApplied() {
        TraceWeaver.i(110549);
        boolean isApplied = this.myApply == 1;
        TraceWeaver.o(110549);
        return isApplied;
    }
}
