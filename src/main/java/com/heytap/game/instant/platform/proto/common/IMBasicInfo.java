/*
 * Groups a primitive oid, two lists of IMTagInfo and one RelationInfo as a protostuff message
 * tagged 1 to 4. Values pass straight through the setters and getters, each wrapped in a numbered
 * TraceWeaver pair.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class IMBasicInfo {

    /**
     * This is primitive, so it is 0 until set and never null.
     */
    @Tag(1)
    private long oid;
    /**
     * tagInfoList and fTagInfos share an element type but are separate fields under tags 2 and 3.
     * Swapping their tags would swap their contents when reading older data.
     */
    @Tag(2)
    private List<IMTagInfo> tagInfoList;
    @Tag(3)
    private List<IMTagInfo> fTagInfos;
    @Tag(4)
    private RelationInfo relationInfo;

    public void setOid(long oid) {
        TraceWeaver.i(61988);
        this.oid = oid;
        TraceWeaver.o(61988);
    }

    public void setRelationInfo(RelationInfo relationInfo) {
        TraceWeaver.i(61986);
        this.relationInfo = relationInfo;
        TraceWeaver.o(61986);
    }

    /**
     * The list is stored by reference with no copy. Passing null leaves the field null.
     */
    public void setTagInfoList(List<IMTagInfo> tagInfoList) {
        TraceWeaver.i(61990);
        this.tagInfoList = tagInfoList;
        TraceWeaver.o(61990);
    }

    public void setfTagInfos(List<IMTagInfo> fTagInfos) {
        TraceWeaver.i(61994);
        this.fTagInfos = fTagInfos;
        TraceWeaver.o(61994);
    }

    public IMBasicInfo() {
        TraceWeaver.i(61983);
        TraceWeaver.o(61983);
    }

    public long getOid() {
        TraceWeaver.i(61987);
        long oid = this.oid;
        TraceWeaver.o(61987);
        return oid;
    }

    public RelationInfo getRelationInfo() {
        TraceWeaver.i(61985);
        RelationInfo relationInfo = this.relationInfo;
        TraceWeaver.o(61985);
        return relationInfo;
    }

    public List<IMTagInfo> getTagInfoList() {
        TraceWeaver.i(61989);
        List<IMTagInfo> tagInfoList = this.tagInfoList;
        TraceWeaver.o(61989);
        return tagInfoList;
    }

    public List<IMTagInfo> getfTagInfos() {
        TraceWeaver.i(61993);
        List<IMTagInfo> fTagInfos = this.fTagInfos;
        TraceWeaver.o(61993);
        return fTagInfos;
    }

    @Override
    public String toString() {
        TraceWeaver.i(61984);
        // All four fields are printed, with the lists and relationInfo using their own toString,
        // and null printing as null.
        String s = "IMBasicInfo{" +
                "oid=" + oid +
                ", tagInfoList=" + tagInfoList +
                ", fTagInfos=" + fTagInfos +
                ", relationInfo=" + relationInfo +
                '}';
        TraceWeaver.o(61984);
        return s;
    }
}
