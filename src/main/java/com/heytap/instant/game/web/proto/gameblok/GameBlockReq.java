/*
 * Holds a request that names one game by a boxed Integer id and a package name, plus a free-form
 * scenes string. protostuff encodes it using the @Tag numbers as field numbers, and Swagger's
 * ApiModelProperty annotations describe each field to API documentation. The constructor, every
 * accessor and toString wrap their work in a TraceWeaver.i and TraceWeaver.o pair that share one
 * number per method.
 */
package com.heytap.instant.game.web.proto.gameblok;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModelProperty;

public class GameBlockReq {

    /**
     * appId is boxed, so an unset id reads as null rather than 0. Tag 1 fixes its protostuff field
     * number, and changing any tag changes how previously encoded messages are read back.
     */
    @Tag(1)
    @ApiModelProperty(value = "游戏id",example = "123456")
    private Integer appId;




    /**
     * 包名
     */
    @Tag(2)
    @ApiModelProperty(value = "游戏包名" ,example = "com.***.***")
    private String pkgName;



    /**
     * 场景
     */
    @Tag(3)
    @ApiModelProperty(value ="scenes" , example = "\u573a\u666f\u503c\uff0c\u591a\u4e2a\u7528\ufffd?\ufffd\u53f7\u5206\u9694")
    private String scenes;

    @Override
    public String toString() {
        TraceWeaver.i(67305);
        // Strings are wrapped in single quotes and the id is not, so a null id prints as
        // appId=null and a null name prints as pkgName='null'.
        String value = "GameBlockReq{" +
            "appId=" + appId +
            ", pkgName='" + pkgName + '\'' +
            ", scenes='" + scenes + '\'' +
            '}';
        TraceWeaver.o(67305);
        return value;
    }

    public void setAppId(Integer appId) {
        TraceWeaver.i(67300);
        this.appId = appId;
        TraceWeaver.o(67300);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(67302);
        this.pkgName = pkgName;
        TraceWeaver.o(67302);
    }

    public void setScenes(String scenes) {
        TraceWeaver.i(67304);
        this.scenes = scenes;
        TraceWeaver.o(67304);
    }

    public GameBlockReq(){
        TraceWeaver.i(67298);
        TraceWeaver.o(67298);
    }

    public Integer getAppId() {
        TraceWeaver.i(67299);
        Integer appId = this.appId;
        TraceWeaver.o(67299);
        return appId;
    }

    public String getPkgName() {
        TraceWeaver.i(67301);
        String pkgName = this.pkgName;
        TraceWeaver.o(67301);
        return pkgName;
    }

    public String getScenes() {
        TraceWeaver.i(67303);
        String scenes = this.scenes;
        TraceWeaver.o(67303);
        return scenes;
    }
}
