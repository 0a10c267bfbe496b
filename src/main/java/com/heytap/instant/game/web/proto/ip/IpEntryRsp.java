/*
 * Single entry of a group, holding content, type, update strategy, delay, daily count, jump target
 * and an id and version, serialized by protostuff through field tags. Every field is boxed and
 * stays null until set, since the no-arg constructor only emits trace calls. Getters and setters
 * are plain field access, each wrapped in a TraceWeaver.i and TraceWeaver.o pair that shares one
 * id per method.
 */
package com.heytap.instant.game.web.proto.ip;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Objects;

public class IpEntryRsp {

    /**
     * Tag numbers, not declaration order, fix the serialized layout: id is field 1 and version
     * field 2 although both are declared later.
     */
    @Tag(value = 3)
    private String  content;
    /**
     * Null here means unset; unlike LoopStrategyRsp, which starts its daily count at
     * Integer.MAX_VALUE, this class has no default.
     */
    @Tag(value = 7)
    private Integer dailyTimes;
    @Tag(value = 6)
    private Integer delayMilliseconds;
    @Tag(value = 1)
    private Long    id;
    @Tag(value = 8)
    private Integer jumpType;
    @Tag(value = 10)
    private String  jumpUrl;
    @Tag(value = 9)
    private String  jumpValue;
    @Tag(value = 4)
    private Integer type;
    @Tag(value = 5)
    private Integer updateStrategy;
    @Tag(value = 2)
    private Integer version;

    public IpEntryRsp(){
        TraceWeaver.i(68628);
        TraceWeaver.o(68628);
    }

    public String getContent(){
        TraceWeaver.i(68634);
        String content1 = content;
        TraceWeaver.o(68634);
        return content1;
    }

    public Integer getDailyTimes(){
        TraceWeaver.i(68652);
        Integer dailyTimes1 = dailyTimes;
        TraceWeaver.o(68652);
        return dailyTimes1;
    }

    public Integer getDelayMilliseconds(){
        TraceWeaver.i(68648);
        Integer delayMilliseconds1 = delayMilliseconds;
        TraceWeaver.o(68648);
        return delayMilliseconds1;
    }

    public Long getId(){
        TraceWeaver.i(68669);
        Long id1 = id;
        TraceWeaver.o(68669);
        return id1;
    }

    public Integer getJumpType(){
        TraceWeaver.i(68657);
        Integer jumpType1 = jumpType;
        TraceWeaver.o(68657);
        return jumpType1;
    }

    public String getJumpUrl(){
        TraceWeaver.i(68666);
        String jumpUrl1 = jumpUrl;
        TraceWeaver.o(68666);
        return jumpUrl1;
    }

    public String getJumpValue(){
        TraceWeaver.i(68661);
        String jumpValue1 = jumpValue;
        TraceWeaver.o(68661);
        return jumpValue1;
    }

    public Integer getType(){
        TraceWeaver.i(68639);
        Integer type1 = type;
        TraceWeaver.o(68639);
        return type1;
    }

    public Integer getUpdateStrategy(){
        TraceWeaver.i(68644);
        Integer updateStrategy1 = updateStrategy;
        TraceWeaver.o(68644);
        return updateStrategy1;
    }

    public Integer getVersion(){
        TraceWeaver.i(68630);
        Integer version1 = version;
        TraceWeaver.o(68630);
        return version1;
    }

    @Override
    public int hashCode(){
        TraceWeaver.i(68673);
        int hash = Objects.hash(id, version);
        TraceWeaver.o(68673);
        return hash;
    }

    public void setContent(String content){
        TraceWeaver.i(68637);
        this.content = content;
        TraceWeaver.o(68637);
    }

    public void setDailyTimes(Integer dailyTimes){
        TraceWeaver.i(68655);
        this.dailyTimes = dailyTimes;
        TraceWeaver.o(68655);
    }

    public void setDelayMilliseconds(Integer delayMilliseconds){
        TraceWeaver.i(68651);
        this.delayMilliseconds = delayMilliseconds;
        TraceWeaver.o(68651);
    }

    public void setId(Long id){
        TraceWeaver.i(68671);
        this.id = id;
        TraceWeaver.o(68671);
    }

    public void setJumpType(Integer jumpType){
        TraceWeaver.i(68659);
        this.jumpType = jumpType;
        TraceWeaver.o(68659);
    }

    public void setJumpUrl(String jumpUrl){
        TraceWeaver.i(68668);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(68668);
    }

    public void setJumpValue(String jumpValue){
        TraceWeaver.i(68663);
        this.jumpValue = jumpValue;
        TraceWeaver.o(68663);
    }

    public void setType(Integer type){
        TraceWeaver.i(68642);
        this.type = type;
        TraceWeaver.o(68642);
    }

    public void setUpdateStrategy(Integer updateStrategy){
        TraceWeaver.i(68646);
        this.updateStrategy = updateStrategy;
        TraceWeaver.o(68646);
    }

    /**
     * Takes a boxed Integer, unlike the int version in the group classes, so null is accepted and
     * hashes as 0.
     */
    public void setVersion(Integer version){
        TraceWeaver.i(68633);
        this.version = version;
        TraceWeaver.o(68633);
    }

}
