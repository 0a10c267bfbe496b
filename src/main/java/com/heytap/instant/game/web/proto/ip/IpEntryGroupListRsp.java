/*
 * Response carrying a list of looped entry groups, one tail group, loop strategies and an int
 * version, serialized by protostuff through the @Tag number on each field. The constructor and
 * every accessor wrap their work in a TraceWeaver.i and TraceWeaver.o pair that shares one id.
 * Accessors read the field into a local first, so the exit call runs before the value is returned.
 * hashCode reaches through the lists' own hashing into IpEntryGroupRsp.hashCode and from there
 * into IpEntryRsp.hashCode.
 */
package com.heytap.instant.game.web.proto.ip;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;
import java.util.Objects;

public class IpEntryGroupListRsp {

    /**
     * Tags, not declaration order, fix the wire field numbers; renumbering one breaks reading data
     * written with the old number.
     */
    @Tag(value = 4)
    private List<LoopStrategyRsp> loopStrategies;
    @Tag(value = 1)
    private List<IpEntryGroupRsp> loopedGroups;
    @Tag(value = 2)
    private IpEntryGroupRsp       tailGroup;
    @Tag(value = 3)
    private int                   version;

    public IpEntryGroupListRsp(){
        TraceWeaver.i(70033);
        TraceWeaver.o(70033);
    }

    public List<LoopStrategyRsp> getLoopStrategies(){
        TraceWeaver.i(70046);
        List<LoopStrategyRsp> rsps = loopStrategies;
        TraceWeaver.o(70046);
        return rsps;
    }

    public List<IpEntryGroupRsp> getLoopedGroups(){
        TraceWeaver.i(70036);
        List<IpEntryGroupRsp> rsps = loopedGroups;
        TraceWeaver.o(70036);
        return rsps;
    }

    public IpEntryGroupRsp getTailGroup(){
        TraceWeaver.i(70039);
        IpEntryGroupRsp rsp = tailGroup;
        TraceWeaver.o(70039);
        return rsp;
    }

    public int getVersion(){
        TraceWeaver.i(70041);
        int version1 = version;
        TraceWeaver.o(70041);
        return version1;
    }

    @Override
    public int hashCode(){
        TraceWeaver.i(70040);
        int hash = Objects.hash(tailGroup, loopedGroups);
        TraceWeaver.o(70040);
        return hash;
    }

    public void setLoopStrategies(List<LoopStrategyRsp> loopStrategies){
        TraceWeaver.i(70048);
        this.loopStrategies = loopStrategies;
        TraceWeaver.o(70048);
    }

    public void setLoopedGroups(List<IpEntryGroupRsp> loopedGroups){
        TraceWeaver.i(70043);
        this.loopedGroups = loopedGroups;
        TraceWeaver.o(70043);
    }

    public void setTailGroup(IpEntryGroupRsp tailGroup){
        TraceWeaver.i(70044);
        this.tailGroup = tailGroup;
        TraceWeaver.o(70044);
    }

    public void setVersion(int version){
        TraceWeaver.i(70042);
        this.version = version;
        TraceWeaver.o(70042);
    }
}
