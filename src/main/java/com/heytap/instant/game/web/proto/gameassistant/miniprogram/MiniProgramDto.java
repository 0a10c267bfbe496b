/*
 * Describes one mini program entry and is the element type of MiniProgramRsp's list. It holds a
 * name, an Integer channel, an appId, an appletId, a url, an icon, a package name and an Integer
 * gameSource. protostuff serializes the eight fields under tags 1 to 8, so the tag numbers, not
 * the field order, fix the encoded layout. Every method wraps its single read, write or string
 * build in a TraceWeaver.i/TraceWeaver.o pair sharing one id, and no method checks or converts
 * values.
 */
package com.heytap.instant.game.web.proto.gameassistant.miniprogram;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class MiniProgramDto {

    @Tag(1)
    private String name;

    /**
     * This is boxed, so null means unset; it and gameSource are the only fields that toString
     * prints without quotes.
     */
    @Tag(2)
    private Integer miniProgramChannel;

    /**
     * appId and appletId are separate String fields with separate tags, and setting one never
     * fills the other.
     */
    @Tag(3)
    private String appId;

    @Tag(4)
    private String appletId;

    @Tag(5)
    private String url;

    @Tag(6)
    private String icon;

    @Tag(7)
    private String pkgName;

    /**
     * Tag 8 is the highest in use, so a new field needs a fresh number for entries encoded earlier
     * to still decode.
     */
    @Tag(8)
    private Integer gameSource;

    public MiniProgramDto() {
        TraceWeaver.i(65495);
        TraceWeaver.o(65495);
    }

    /**
     * As in every getter here, the field is read into a local first so TraceWeaver.o runs after
     * the read and before the return.
     */
    public String getName() {
        TraceWeaver.i(65496);
        String name = this.name;
        TraceWeaver.o(65496);
        return name;
    }

    public Integer getMiniProgramChannel() {
        TraceWeaver.i(65498);
        Integer miniProgramChannel = this.miniProgramChannel;
        TraceWeaver.o(65498);
        return miniProgramChannel;
    }

    public String getAppId() {
        TraceWeaver.i(65500);
        String appId = this.appId;
        TraceWeaver.o(65500);
        return appId;
    }

    public String getAppletId() {
        TraceWeaver.i(65502);
        String appletId = this.appletId;
        TraceWeaver.o(65502);
        return appletId;
    }

    public String getUrl() {
        TraceWeaver.i(65504);
        String url = this.url;
        TraceWeaver.o(65504);
        return url;
    }

    public String getIcon() {
        TraceWeaver.i(65506);
        String icon = this.icon;
        TraceWeaver.o(65506);
        return icon;
    }

    public String getPkgName() {
        TraceWeaver.i(65508);
        String pkgName = this.pkgName;
        TraceWeaver.o(65508);
        return pkgName;
    }

    public Integer getGameSource() {
        TraceWeaver.i(65510);
        Integer gameSource = this.gameSource;
        TraceWeaver.o(65510);
        return gameSource;
    }

    /**
     * Setters assign directly with no validation, and passing null clears the field.
     */
    public void setName(String name) {
        TraceWeaver.i(65497);
        this.name = name;
        TraceWeaver.o(65497);
    }

    public void setMiniProgramChannel(Integer miniProgramChannel) {
        TraceWeaver.i(65499);
        this.miniProgramChannel = miniProgramChannel;
        TraceWeaver.o(65499);
    }

    public void setAppId(String appId) {
        TraceWeaver.i(65501);
        this.appId = appId;
        TraceWeaver.o(65501);
    }

    public void setAppletId(String appletId) {
        TraceWeaver.i(65503);
        this.appletId = appletId;
        TraceWeaver.o(65503);
    }

    public void setUrl(String url) {
        TraceWeaver.i(65505);
        this.url = url;
        TraceWeaver.o(65505);
    }

    public void setIcon(String icon) {
        TraceWeaver.i(65507);
        this.icon = icon;
        TraceWeaver.o(65507);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(65509);
        this.pkgName = pkgName;
        TraceWeaver.o(65509);
    }

    public void setGameSource(Integer gameSource) {
        TraceWeaver.i(65511);
        this.gameSource = gameSource;
        TraceWeaver.o(65511);
    }

    @Override
    public String toString() {
        TraceWeaver.i(65512);
        // Strings are quoted and Integers are not: for example name='A', miniProgramChannel=2, and
        // appId='null' when appId is unset.
        StringBuilder builder = new StringBuilder("MiniProgramDto{name='");
        builder.append(this.name);
        builder.append('\'');
        builder.append(", miniProgramChannel=");
        builder.append(this.miniProgramChannel);
        builder.append(", appId='");
        builder.append(this.appId);
        builder.append('\'');
        builder.append(", appletId='");
        builder.append(this.appletId);
        builder.append('\'');
        builder.append(", url='");
        builder.append(this.url);
        builder.append('\'');
        builder.append(", icon='");
        builder.append(this.icon);
        builder.append('\'');
        builder.append(", pkgName='");
        builder.append(this.pkgName);
        builder.append('\'');
        builder.append(", gameSource=");
        builder.append(this.gameSource);
        builder.append('}');
        String s = builder.toString();
        TraceWeaver.o(65512);
        return s;
    }
}
