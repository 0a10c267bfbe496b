/*
 * Returns tag definitions and tag group definitions as two protostuff-tagged lists, with no logic
 * beyond storing and handing back the references. Each method brackets its body with TraceWeaver.i
 * and TraceWeaver.o using one id per method.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.IMTagDefineInfo;
import com.heytap.game.instant.platform.proto.common.IMTagGroupDefine;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class IMTagDefineRsp {
    @Tag(1)
    private List<IMTagDefineInfo> tagDefs;
    /**
     * Each field needs its own tag number, so a new field here must avoid both 1 and 2.
     */
    @Tag(2)
    private List<IMTagGroupDefine> tagGroupDefines;

    public void setTagDefs(List<IMTagDefineInfo> tagDefs) {
        TraceWeaver.i(68247);
        this.tagDefs = tagDefs;
        TraceWeaver.o(68247);
    }

    public void setTagGroupDefines(List<IMTagGroupDefine> tagGroupDefines) {
        TraceWeaver.i(68249);
        this.tagGroupDefines = tagGroupDefines;
        TraceWeaver.o(68249);
    }

    public IMTagDefineRsp() {
        TraceWeaver.i(68245);
        TraceWeaver.o(68245);
    }

    public List<IMTagDefineInfo> getTagDefs() {
        TraceWeaver.i(68246);
        List<IMTagDefineInfo> tagDefs = this.tagDefs;
        TraceWeaver.o(68246);
        return tagDefs;
    }

    public List<IMTagGroupDefine> getTagGroupDefines() {
        TraceWeaver.i(68248);
        // The read goes into a local so that TraceWeaver.o can run after the read but before the
        // return.
        List<IMTagGroupDefine> tagGroupDefines = this.tagGroupDefines;
        TraceWeaver.o(68248);
        return tagGroupDefines;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68250);
        // A fresh instance prints IMTagDefineRsp{tagDefs=null, tagGroupDefines=null}.
        String result = "IMTagDefineRsp{tagDefs=" + this.tagDefs + ", tagGroupDefines=" + this.tagGroupDefines + "}";
        TraceWeaver.o(68250);
        return result;
    }
}
