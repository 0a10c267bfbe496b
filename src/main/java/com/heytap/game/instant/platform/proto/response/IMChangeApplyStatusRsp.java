/*
 * Reports the result of changing the status of an application in one response. It carries an id,
 * fOid, a message, a status, a changeResult code and an optional IMFriendInfo, numbered by
 * protostuff Tags 1 to 6. Values go in through setters and come out through getters unchanged, and
 * each accessor is wrapped in TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.IMFriendInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/*
 *   状态修改返回
 */
public class IMChangeApplyStatusRsp {

    /**
     * id and fOid are boxed Longs and can be null, while status and changeResult are primitive
     * ints that default to 0.
     */
    @Tag(1)
    private Long id;
    @Tag(2)
    private Long fOid;
    @Tag(3)
    private String msg;
    @Tag(4)
    private int status;
    /**
     * An unset changeResult reads 0 and so takes the meaning the code list gives to 0. Set it
     * explicitly for any other outcome.
     */
    @Tag(5)
    private int changeResult; //-2-封禁时还已为对方处理申请，-1-充值账号基础信息，未处理，0-未变化，1-其他已经处理,2-本条性能，同意
    @Tag(6)
    private IMFriendInfo friendInfo;


    public void setChangeResult(int changeResult) {
        TraceWeaver.i(63820);
        this.changeResult = changeResult;
        TraceWeaver.o(63820);
    }

    /**
     * Stores the IMFriendInfo reference as given, null included, and getFriendInfo returns that
     * same object.
     */
    public void setFriendInfo(IMFriendInfo friendInfo) {
        TraceWeaver.i(63824);
        this.friendInfo = friendInfo;
        TraceWeaver.o(63824);
    }

    public void setId(Long id) {
        TraceWeaver.i(63829);
        this.id = id;
        TraceWeaver.o(63829);
    }

    public void setMsg(String msg) {
        TraceWeaver.i(63827);
        this.msg = msg;
        TraceWeaver.o(63827);
    }

    public void setStatus(int status) {
        TraceWeaver.i(63835);
        this.status = status;
        TraceWeaver.o(63835);
    }

    /**
     * The fOid accessors keep the lowercase f, as in setfOid and getfOid, so callers must use
     * exactly these spellings.
     */
    public void setfOid(Long fOid) {
        TraceWeaver.i(63832);
        this.fOid = fOid;
        TraceWeaver.o(63832);
    }

    public IMChangeApplyStatusRsp() {
        TraceWeaver.i(63812);
        TraceWeaver.o(63812);
    }

    public int getChangeResult() {
        TraceWeaver.i(63819);
        int changeResult = this.changeResult;
        TraceWeaver.o(63819);
        return changeResult;
    }

    public IMFriendInfo getFriendInfo() {
        TraceWeaver.i(63822);
        IMFriendInfo friendInfo = this.friendInfo;
        TraceWeaver.o(63822);
        return friendInfo;
    }

    public Long getId() {
        TraceWeaver.i(63828);
        Long id = this.id;
        TraceWeaver.o(63828);
        return id;
    }

    public String getMsg() {
        TraceWeaver.i(63826);
        String msg = this.msg;
        TraceWeaver.o(63826);
        return msg;
    }

    public int getStatus() {
        TraceWeaver.i(63833);
        int status = this.status;
        TraceWeaver.o(63833);
        return status;
    }

    public Long getfOid() {
        TraceWeaver.i(63830);
        Long fOid = this.fOid;
        TraceWeaver.o(63830);
        return fOid;
    }

    @Override
    public String toString() {
        TraceWeaver.i(63815);
        // msg is quoted and null fields print as null. A fresh instance gives
        // IMChangeApplyStatusRsp{id=null, fOid=null, msg='null', status=0, changeResult=0,
        // friendInfo=null}.
        String text = "IMChangeApplyStatusRsp{id=" + id + ", fOid=" + fOid + ", msg='" + msg + "'" + ", status=" + status + ", changeResult=" + changeResult + ", friendInfo=" + friendInfo + '}';
        TraceWeaver.o(63815);
        return text;
    }
}
