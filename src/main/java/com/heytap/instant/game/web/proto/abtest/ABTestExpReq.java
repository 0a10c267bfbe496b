/*
 * Request message for A/B test experiments: a package name on tag 1 and two integer lists on tags
 * 2 and 3. All three fields start null. They are set and read through plain accessors that pass
 * the same String and List references in and out, so nothing is copied or checked.
 */
package com.heytap.instant.game.web.proto.abtest;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ABTestExpReq {

    public ABTestExpReq() {
        TraceWeaver.i(68274);
        TraceWeaver.o(68274);
    }

    /**
     * Field level details:
     *
     *
     * pkgName [string类型]
     */
    @Tag(1)
    private String pkgName;

    /**
     * Field level details:
     *
     *
     * channelList [渠道列表]
     *
     */
    @Tag(2)
    private java.util.List<Integer> channelList;

    /**
     * Field level details:
     *
     *
     * expSceneList [实验点列表]
     *
     */
    @Tag(3)
    private java.util.List<Integer> expSceneList;

    /**
     * The list is kept as given; null and an empty list are both stored as they are.
     */
    public void setChannelList(List<Integer> channelList) {
        TraceWeaver.i(68278);
        this.channelList = channelList;
        TraceWeaver.o(68278);
    }

    public void setExpSceneList(List<Integer> expSceneList) {
        TraceWeaver.i(68280);
        this.expSceneList = expSceneList;
        TraceWeaver.o(68280);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(68276);
        this.pkgName = pkgName;
        TraceWeaver.o(68276);
    }

    public java.util.List<Integer> getChannelList() {
        TraceWeaver.i(68277);
        List<Integer> list = channelList;
        TraceWeaver.o(68277);
        return list;
    }

    public java.util.List<Integer> getExpSceneList() {
        TraceWeaver.i(68279);
        List<Integer> list = expSceneList;
        TraceWeaver.o(68279);
        return list;
    }

    public String getPkgName() {
        TraceWeaver.i(68275);
        String result = pkgName;
        TraceWeaver.o(68275);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68281);
        // Only pkgName is wrapped in quotes, and the lists print through List.toString, e.g.
        // ABTestExpReq{pkgName='x', channelList=[1, 2], expSceneList=null}.
        String result = "ABTestExpReq{" +
                "pkgName='" + pkgName + '\'' +
                ", channelList=" + channelList +
                ", expSceneList=" + expSceneList +
                '}';
        TraceWeaver.o(68281);
        return result;
    }
}
