/*
 * Response message returning a modeType and a versionId under protostuff tags 1 and 2, the same
 * pair that PrivacyReq sends under tags 4 and 3.
 */
package com.heytap.instant.game.web.proto.user;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PrivacyResp {
    /**
     * mode type
     */
    @Tag(1)
    private Integer modeType;

    /**
     * version id
     */
    @Tag(2)
    private String versionId;

    public void setModeType(Integer modeType) {
        TraceWeaver.i(46000);
        this.modeType = modeType;
        TraceWeaver.o(46000);
    }

    public void setVersionId(String versionId) {
        TraceWeaver.i(46009);
        this.versionId = versionId;
        TraceWeaver.o(46009);
    }

    public PrivacyResp() {
        TraceWeaver.i(45992);
        TraceWeaver.o(45992);
    }

    /**
     * Returns null when no mode was set, since modeType is a boxed Integer; callers that need an
     * int must handle that.
     */
    public Integer getModeType() {
        TraceWeaver.i(45996);
        Integer modeType = this.modeType;
        TraceWeaver.o(45996);
        return modeType;
    }

    public String getVersionId() {
        TraceWeaver.i(46005);
        String versionId = this.versionId;
        TraceWeaver.o(46005);
        return versionId;
    }

    @Override
    public String toString() {
        TraceWeaver.i(46018);
        // modeType 1 and versionId v1 print as PrivacyResp{modeType=1, versionId='v1'}.
        String result = "PrivacyResp{modeType=" + this.modeType + ", versionId='" + this.versionId + "'}";
        TraceWeaver.o(46018);
        return result;
    }
}
