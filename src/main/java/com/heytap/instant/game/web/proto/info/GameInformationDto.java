/*
 * Holds one game-information item: ids for the game, snippet and item, a title, picture, content
 * URL, type code, and creation and update times, under protostuff tags 1 to 9. Every field is a
 * boxed type with no default, so each reads back as null until its setter runs. The class neither
 * checks the fields nor links them to each other. Each setter and getter wraps its body in
 * TraceWeaver.i and TraceWeaver.o calls with a matching number. No toString is declared, so
 * printing an instance, including inside GameInformationPageRsp.toString, shows Object's
 * class-name-and-hash text instead of field values.
 */
package com.heytap.instant.game.web.proto.info;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * @Description : 游戏信息
 */
public class GameInformationDto {
    /**
     * 游戏ID
     */
    @Tag(1)
    private Long appId;
    /**
     * tab id
     */
    @Tag(2)
    private Integer snippetId;
    /**
     * 标题
     */
    @Tag(3)
    private String title;
    /**
     * 图片
     */
    @Tag(4)
    private String showPic;
    /**
     * 内容地址URL
     */
    @Tag(5)
    private String contentUrl;
    /**
     * 类型
     */
    @Tag(6)
    private Integer type;
    /**
     * 创建时间
     */
    @Tag(7)
    private Long createTime;
    /**
     * 信息id
     */
    @Tag(8)
    private Long infoId;
    /**
     * 修改时间
     */
    @Tag(9)
    private Long updateTime;

    public void setAppId(Long appId) {
        TraceWeaver.i(69974);
        this.appId = appId;
        TraceWeaver.o(69974);
    }

    public void setContentUrl(String contentUrl) {
        TraceWeaver.i(69995);
        this.contentUrl = contentUrl;
        TraceWeaver.o(69995);
    }

    /**
     * Stored as a Long with no unit or range check; createTime and updateTime are set
     * independently, so nothing here makes the update time follow the creation time.
     */
    public void setCreateTime(Long createTime) {
        TraceWeaver.i(70005);
        this.createTime = createTime;
        TraceWeaver.o(70005);
    }

    /**
     * Tag 8 is the field number this value uses when serialized; it must stay unchanged and unique
     * within the class.
     */
    public void setInfoId(Long infoId) {
        TraceWeaver.i(70010);
        this.infoId = infoId;
        TraceWeaver.o(70010);
    }

    public void setShowPic(String showPic) {
        TraceWeaver.i(69990);
        this.showPic = showPic;
        TraceWeaver.o(69990);
    }

    public void setSnippetId(Integer snippetId) {
        TraceWeaver.i(69980);
        this.snippetId = snippetId;
        TraceWeaver.o(69980);
    }

    public void setTitle(String title) {
        TraceWeaver.i(69985);
        this.title = title;
        TraceWeaver.o(69985);
    }

    public void setType(Integer type) {
        TraceWeaver.i(69999);
        this.type = type;
        TraceWeaver.o(69999);
    }

    public void setUpdateTime(Long updateTime) {
        TraceWeaver.i(70016);
        this.updateTime = updateTime;
        TraceWeaver.o(70016);
    }

    public GameInformationDto() {
        TraceWeaver.i(69964);
        TraceWeaver.o(69964);
    }

    /**
     * Returns the stored Long, which is null if setAppId was never called, so unboxing it straight
     * to long would throw a NullPointerException.
     */
    public Long getAppId() {
        TraceWeaver.i(69969);
        Long appId = this.appId;
        TraceWeaver.o(69969);
        return appId;
    }

    public String getContentUrl() {
        TraceWeaver.i(69993);
        String contentUrl = this.contentUrl;
        TraceWeaver.o(69993);
        return contentUrl;
    }

    public Long getCreateTime() {
        TraceWeaver.i(70002);
        Long createTime = this.createTime;
        TraceWeaver.o(70002);
        return createTime;
    }

    public Long getInfoId() {
        TraceWeaver.i(70009);
        Long infoId = this.infoId;
        TraceWeaver.o(70009);
        return infoId;
    }

    public String getShowPic() {
        TraceWeaver.i(69987);
        String showPic = this.showPic;
        TraceWeaver.o(69987);
        return showPic;
    }

    public Integer getSnippetId() {
        TraceWeaver.i(69978);
        Integer snippetId = this.snippetId;
        TraceWeaver.o(69978);
        return snippetId;
    }

    public String getTitle() {
        TraceWeaver.i(69983);
        String title = this.title;
        TraceWeaver.o(69983);
        return title;
    }

    public Integer getType() {
        TraceWeaver.i(69996);
        Integer type = this.type;
        TraceWeaver.o(69996);
        return type;
    }

    public Long getUpdateTime() {
        TraceWeaver.i(70014);
        Long updateTime = this.updateTime;
        TraceWeaver.o(70014);
        return updateTime;
    }
}
