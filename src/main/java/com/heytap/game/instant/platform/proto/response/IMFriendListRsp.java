/*
 * Returns one page of IMFriendInfo entries plus a flag that marks the end of paging, as protostuff
 * fields 1 and 2, through traced accessors.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.IMFriendInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class IMFriendListRsp {

    @Tag(1)
    private List<IMFriendInfo> friendInfos;
    @Tag(2)
    private Boolean end;//分页结束标志，默认为true

    /**
     * Sets end to TRUE here, so a page is reported as the last one unless a caller later calls
     * setEnd(false).
     */
    public IMFriendListRsp() {
        TraceWeaver.i(55992);
        end = Boolean.TRUE;
        TraceWeaver.o(55992);
    }

    /**
     * Accepts null, in which case getEnd returns null and unboxing it into a boolean throws
     * NullPointerException.
     */
    public void setEnd(Boolean end) {
        TraceWeaver.i(56010);
        this.end = end;
        TraceWeaver.o(56010);
    }

    /**
     * Stores the caller's list reference rather than a copy, so getFriendInfos returns that same
     * list.
     */
    public void setFriendInfos(List<IMFriendInfo> friendInfos) {
        TraceWeaver.i(56001);
        this.friendInfos = friendInfos;
        TraceWeaver.o(56001);
    }

    public Boolean getEnd() {
        TraceWeaver.i(56006);
        Boolean end = this.end;
        TraceWeaver.o(56006);
        return end;
    }

    public List<IMFriendInfo> getFriendInfos() {
        TraceWeaver.i(55994);
        List<IMFriendInfo> friendInfos = this.friendInfos;
        TraceWeaver.o(55994);
        return friendInfos;
    }

    @Override
    public String toString() {
        TraceWeaver.i(56013);
        String text = "IMFriendListRsp{friendInfos=" + friendInfos + ", end=" + end + '}';
        TraceWeaver.o(56013);
        return text;
    }
}
