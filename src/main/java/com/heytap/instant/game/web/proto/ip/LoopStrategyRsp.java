/*
 * Loop strategy for one type, giving a daily count and a loop style. Defaults come from field
 * initializers, which Java runs before the constructor body even though they are declared after
 * it, so the constructor's trace calls see them already set.
 */
package com.heytap.instant.game.web.proto.ip;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class LoopStrategyRsp {

    public LoopStrategyRsp(){
        TraceWeaver.i(48365);
        TraceWeaver.o(48365);
    }

    @Tag(value = 2)
    private Integer dailyTimes = Integer.MAX_VALUE;
    @Tag(value = 3)
    private Integer loopStyle  = 1;
    @Tag(value = 1)
    private Integer type;

    public void setDailyTimes(Integer dailyTimes){
        TraceWeaver.i(48377);
        this.dailyTimes = dailyTimes;
        TraceWeaver.o(48377);
    }

    public void setLoopStyle(Integer loopStyle){
        TraceWeaver.i(48386);
        this.loopStyle = loopStyle;
        TraceWeaver.o(48386);
    }

    public void setType(Integer type){
        TraceWeaver.i(48369);
        this.type = type;
        TraceWeaver.o(48369);
    }

    public Integer getDailyTimes(){
        TraceWeaver.i(48372);
        Integer dailyTimes1 = dailyTimes;
        TraceWeaver.o(48372);
        return dailyTimes1;
    }

    public Integer getLoopStyle(){
        TraceWeaver.i(48381);
        Integer loopStyle1 = loopStyle;
        TraceWeaver.o(48381);
        return loopStyle1;
    }

    public Integer getType(){
        TraceWeaver.i(48367);
        Integer type1 = type;
        TraceWeaver.o(48367);
        return type1;
    }

}
