/*
 * Wraps a list of ModuleItemRsp entries as the single tagged field of a module response, with
 * traced accessors and a toString that prints the list.
 */
package com.heytap.instant.game.web.proto.module;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel("ModuleRsp(模块)")
public class ModuleRsp {
    public ModuleRsp() {
        TraceWeaver.i(68747);
        TraceWeaver.o(68747);
    }

    /**
     * The list is stored and returned by reference, never copied. A null list stays null, and in
     * toString an empty list prints as [].
     */
    @Tag(1)
    @ApiModelProperty(value = "模块集合", example = "object")
    private List<ModuleItemRsp> moduleItemRspList;

    public List<ModuleItemRsp> getModuleItemRspList() {
        TraceWeaver.i(68749);
        List<ModuleItemRsp> moduleItemRspList = this.moduleItemRspList;
        TraceWeaver.o(68749);
        return moduleItemRspList;
    }

    public void setModuleItemRspList(List<ModuleItemRsp> moduleItemRspList) {
        TraceWeaver.i(68752);
        this.moduleItemRspList = moduleItemRspList;
        TraceWeaver.o(68752);
    }

    @Override
    public String toString() {
        TraceWeaver.i(68756);
        String result = "ModuleRsp{moduleItemRspList=" + this.moduleItemRspList + '}';
        TraceWeaver.o(68756);
        return result;
    }
}
