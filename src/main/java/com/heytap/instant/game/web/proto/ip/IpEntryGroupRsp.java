/*
 * Group of entries plus a type, with a version derived from both at construction. Only the public
 * constructor computes version. Setters change type or entries without touching it, so version
 * matches hashCode only until one of them is called.
 */
package com.heytap.instant.game.web.proto.ip;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class IpEntryGroupRsp {

    @Tag(value = 1)
    private List<IpEntryRsp> entries;
    @Tag(value = 2)
    private Integer          type;
    @Tag(value = 3)
    private int              version;

    /**
     * Leaves every field at its default (entries null, type null, version 0) and cannot be called
     * from outside the class.
     */
    private IpEntryGroupRsp(){
        TraceWeaver.i(51990);
        TraceWeaver.o(51990);
    }

    public IpEntryGroupRsp(List<IpEntryRsp> entries, Integer type){
        TraceWeaver.i(51993);
        // A null list becomes an empty ArrayList, so groups built here never hold null entries;
        // setEntries does not apply this substitution.
        if(null == entries){
            entries = new ArrayList<>();
        }
        this.entries = entries;
        this.type = type;
        // Same formula as hashCode. Example: type 2 with an empty list gives (31 + 2) * 31 + 1 =
        // 1024, and type null with an empty list gives 31 * 31 + 1 = 962.
        this.version = Objects.hash(type, entries);
        TraceWeaver.o(51993);
    }

    public List<IpEntryRsp> getEntries(){
        TraceWeaver.i(52002);
        List<IpEntryRsp> entries1 = this.entries;
        TraceWeaver.o(52002);
        return entries1;
    }

    public Integer getType(){
        TraceWeaver.i(51999);
        Integer type1 = this.type;
        TraceWeaver.o(51999);
        return type1;
    }

    public int getVersion(){
        TraceWeaver.i(52004);
        int version1 = this.version;
        TraceWeaver.o(52004);
        return version1;
    }

    @Override
    public int hashCode(){
        TraceWeaver.i(52005);
        // Each entry contributes through List.hashCode, which calls IpEntryRsp.hashCode, so only
        // entry ids and versions affect the result.
        int hash = Objects.hash(type, entries);
        TraceWeaver.o(52005);
        return hash;
    }

    public void setEntries(List<IpEntryRsp> entries){
        TraceWeaver.i(52008);
        this.entries = entries;
        TraceWeaver.o(52008);
    }

    public void setType(Integer type){
        TraceWeaver.i(52010);
        this.type = type;
        TraceWeaver.o(52010);
    }

    public void setVersion(int version){
        TraceWeaver.i(52013);
        this.version = version;
        TraceWeaver.o(52013);
    }

}
