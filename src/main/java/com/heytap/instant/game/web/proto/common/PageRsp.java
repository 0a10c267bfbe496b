/*
 * Wraps one page of results with an end flag that tells a client whether more pages follow. The
 * four-argument constructor derives that flag from the total count, page size and current page
 * index. The no-argument constructor and the field initializer leave the flag at true until a
 * setter changes it.
 */
package com.heytap.instant.game.web.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel("PageRsp(\u5206\u9875\ufffd?)")
public class PageRsp<T> {
    @Tag(1)
    @ApiModelProperty("数据集合")
    private List<T> datas;
    @Tag(2)
    @ApiModelProperty(example = "true", value = "\u5206\u9875\u662f\u5426\u7ed3\u675f\uff0ctrue\u7ed3\u675f false\u672a\u7ed3\ufffd?")
    private Boolean end = true;

    public void setDatas(List<T> datas) {
        TraceWeaver.i(67914);
        this.datas = datas;
        TraceWeaver.o(67914);
    }

    public void setEnd(Boolean end) {
        TraceWeaver.i(67916);
        this.end = end;
        TraceWeaver.o(67916);
    }

    public PageRsp(List<T> datas, Integer totalCount, Integer pageIndex, Integer pageSize) {
        TraceWeaver.i(67912);
        this.end = true;
        this.datas = datas;
        // pages ends up as the zero-based index of the last page: 25 items at size 10 give 2,
        // while 20 items give 20/10=2 minus 1 for the exact fit, so 1. A pageSize of 0 throws
        // ArithmeticException, and a null argument throws NullPointerException on unboxing.
        Integer pages = totalCount / pageSize;
        if (totalCount % pageSize == 0) {
            pages = pages - 1;
        }
        // A pageIndex at or beyond the last page (or any index when there are no results) sets end.
        this.end = pageIndex >= pages ? true : false;
        TraceWeaver.o(67912);
    }

    public List<T> getDatas() {
        TraceWeaver.i(67913);
        List<T> list = this.datas;
        TraceWeaver.o(67913);
        return list;
    }

    public Boolean getEnd() {
        TraceWeaver.i(67915);
        Boolean bool = this.end;
        TraceWeaver.o(67915);
        return bool;
    }

    public PageRsp() {
        TraceWeaver.i(67911);
        this.end = true;
        TraceWeaver.o(67911);
    }
}
