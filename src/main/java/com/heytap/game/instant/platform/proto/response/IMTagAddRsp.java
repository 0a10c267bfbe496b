/*
 * Carries the outcome of adding tags: a Boolean result plus two lists of IMTagInfo, serialized by
 * protostuff under tags 1 to 3. Setters store the given list references and getters hand them back
 * unchanged. Each method wraps its body in paired TraceWeaver.i and TraceWeaver.o calls with a
 * shared id.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.IMTagInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class IMTagAddRsp {
    @Tag(1)
    private Boolean result;
    @Tag(2)
    private List<IMTagInfo> tagInfoList;
    @Tag(3)
    private List<IMTagInfo> fTagInfos;

    public void setResult(Boolean result) {
        TraceWeaver.i(42888);
        this.result = result;
        TraceWeaver.o(42888);
    }

    public void setTagInfoList(List<IMTagInfo> tagInfoList) {
        TraceWeaver.i(42899);
        // The reference is kept, not copied, so later changes to the caller's list show up in this
        // response.
        this.tagInfoList = tagInfoList;
        TraceWeaver.o(42899);
    }

    public void setfTagInfos(List<IMTagInfo> fTagInfos) {
        TraceWeaver.i(42908);
        this.fTagInfos = fTagInfos;
        TraceWeaver.o(42908);
    }

    public IMTagAddRsp() {
        TraceWeaver.i(42872);
        TraceWeaver.o(42872);
    }

    public Boolean getResult() {
        TraceWeaver.i(42883);
        Boolean result = this.result;
        TraceWeaver.o(42883);
        return result;
    }

    public List<IMTagInfo> getTagInfoList() {
        TraceWeaver.i(42893);
        List<IMTagInfo> tagInfoList = this.tagInfoList;
        TraceWeaver.o(42893);
        return tagInfoList;
    }

    public List<IMTagInfo> getfTagInfos() {
        TraceWeaver.i(42902);
        List<IMTagInfo> fTagInfos = this.fTagInfos;
        TraceWeaver.o(42902);
        return fTagInfos;
    }

    @Override
    public String toString() {
        TraceWeaver.i(42877);
        // Each list prints through its own toString, and a list that was never set prints as null.
        String result = "IMTagAddRsp{result=" + this.result + ", tagInfoList=" + this.tagInfoList + ", fTagInfos=" + this.fTagInfos + "}";
        TraceWeaver.o(42877);
        return result;
    }
}
