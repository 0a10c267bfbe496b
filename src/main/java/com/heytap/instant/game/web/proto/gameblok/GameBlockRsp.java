/*
 * Carries the response to a game block query: a list of block-type strings, encoded by protostuff
 * as field 1 and documented through Swagger. The constructor, the accessors and toString are each
 * bracketed by a TraceWeaver.i/o pair with a number of their own.
 */
package com.heytap.instant.game.web.proto.gameblok;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class GameBlockRsp {
    @Tag(1)
    @ApiModelProperty(value = "屏蔽类型",example = "1-\ufffd?\u51fa\u5f15\u5bfc\u6e38\u620f\u63a8\u8350\uff0c2-\ufffd?\u51fa\u5f15\u5bfc\u590d\u8bbf\u5f15\u5bfc\uff0c3-\u542f\u52a8\u52a0\u684c\u5f39\u7a97\ufffd?4-\ufffd?\u51fa\u52a0\u684c\u5f39\u7a97\uff0c5.\u5b9e\u65f6\u52a0\u684c\ufffd?6\u81ea\u52a8\u52a0\u684c")
    private List<String> blockTypes;

    /**
     * Stores the caller's list reference itself, with no copy or null check, so later edits to
     * that list show through getBlockTypes and toString.
     */
    public void setBlockTypes(List<String> blockTypes) {
        TraceWeaver.i(59392);
        this.blockTypes = blockTypes;
        TraceWeaver.o(59392);
    }

    public GameBlockRsp(){
        TraceWeaver.i(59386);
        TraceWeaver.o(59386);
    }

    public List<String> getBlockTypes() {
        TraceWeaver.i(59389);
        List<String> blockTypes = this.blockTypes;
        TraceWeaver.o(59389);
        return blockTypes;
    }

    @Override
    public String toString() {
        TraceWeaver.i(59394);
        String value = "GameBlockRsp{" +
            "blockTypes=" + blockTypes +
            '}';
        TraceWeaver.o(59394);
        return value;
    }
}
