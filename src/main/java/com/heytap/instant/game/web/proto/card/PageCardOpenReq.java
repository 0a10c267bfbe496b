/*
 * Holds the parameters of a request for a page of cards: a scene, page number and size, a token, a
 * refresh flag, a list of game names, a list of card content types and a game list size.
 * Protostuff maps each field to its @Tag number from 1 to 8, so renumbering a tag breaks exchange
 * with peers that use the old numbers. The accessors only move values in and out between
 * TraceWeaver.i and TraceWeaver.o calls, and no method checks or limits any value.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class PageCardOpenReq {
    @Tag(1)
    private Integer scene;

    @Tag(2)
    private Integer pageNo;

    @Tag(3)
    private Integer pageSize;

    @Tag(4)
    private String oppoToken;

    /**
     * Kept as a primitive int, so it is 0 until set, unlike the Integer fields, which start as
     * null.
     */
    @Tag(5)
    private int refresh;

    /**
     * 微信小游戏的游戏名称列表
     */
    @Tag(6)
    private List<String> weiXinGameNames;

    /**
     * 卡片类型
     */
    @Tag(7)
    private List<Integer> contentTypes;

    @Tag(8)
    private Integer gameListSize;

    public void setContentTypes(List<Integer> contentTypes) {
        TraceWeaver.i(66028);
        this.contentTypes = contentTypes;
        TraceWeaver.o(66028);
    }

    public void setGameListSize(Integer gameListSize) {
        TraceWeaver.i(66030);
        this.gameListSize = gameListSize;
        TraceWeaver.o(66030);
    }

    public void setOppoToken(String oppoToken) {
        TraceWeaver.i(66022);
        this.oppoToken = oppoToken;
        TraceWeaver.o(66022);
    }

    public void setPageNo(Integer pageNo) {
        TraceWeaver.i(66018);
        this.pageNo = pageNo;
        TraceWeaver.o(66018);
    }

    public void setPageSize(Integer pageSize) {
        TraceWeaver.i(66020);
        this.pageSize = pageSize;
        TraceWeaver.o(66020);
    }

    /**
     * The Integer argument is unboxed into the int field, so passing null throws
     * NullPointerException and leaves the old value in place.
     */
    public void setRefresh(Integer refresh) {
        TraceWeaver.i(66024);
        this.refresh = refresh;
        TraceWeaver.o(66024);
    }

    /**
     * Takes an int and boxes it, so this setter can never make scene null; only an instance whose
     * scene was never set returns null from getScene.
     */
    public void setScene(int scene) {
        TraceWeaver.i(66016);
        this.scene = scene;
        TraceWeaver.o(66016);
    }

    public void setWeiXinGameNames(List<String> weiXinGameNames) {
        TraceWeaver.i(66026);
        this.weiXinGameNames = weiXinGameNames;
        TraceWeaver.o(66026);
    }

    public PageCardOpenReq() {
        TraceWeaver.i(66014);
        TraceWeaver.o(66014);
    }

    public List<Integer> getContentTypes() {
        TraceWeaver.i(66027);
        List<Integer> contentTypes = this.contentTypes;
        TraceWeaver.o(66027);
        return contentTypes;
    }

    public Integer getGameListSize() {
        TraceWeaver.i(66029);
        Integer gameListSize = this.gameListSize;
        TraceWeaver.o(66029);
        return gameListSize;
    }

    public String getOppoToken() {
        TraceWeaver.i(66021);
        String oppoToken = this.oppoToken;
        TraceWeaver.o(66021);
        return oppoToken;
    }

    public Integer getPageNo() {
        TraceWeaver.i(66017);
        Integer pageNo = this.pageNo;
        TraceWeaver.o(66017);
        return pageNo;
    }

    public Integer getPageSize() {
        TraceWeaver.i(66019);
        Integer pageSize = this.pageSize;
        TraceWeaver.o(66019);
        return pageSize;
    }

    /**
     * Boxes the int field, so the result is never null and is 0 when setRefresh was never called.
     */
    public Integer getRefresh() {
        TraceWeaver.i(66023);
        Integer refresh = this.refresh;
        TraceWeaver.o(66023);
        return refresh;
    }

    /**
     * Null if scene was never set.
     */
    public Integer getScene() {
        TraceWeaver.i(66015);
        Integer scene = this.scene;
        TraceWeaver.o(66015);
        return scene;
    }

    public List<String> getWeiXinGameNames() {
        TraceWeaver.i(66025);
        List<String> weiXinGameNames = this.weiXinGameNames;
        TraceWeaver.o(66025);
        return weiXinGameNames;
    }

    /**
     * Lists all eight fields in declaration order, and the output begins with the prefix
     * GameAssistantReq{, so log searches must use that prefix; scene 1, pageNo 2 and pageSize 10
     * begin GameAssistantReq{scene=1, pageNo=2, pageSize=10, and so on.
     */
    @Override
    public String toString() {
        TraceWeaver.i(66031);
        StringBuilder sb = new StringBuilder("GameAssistantReq{scene=");
        sb.append(this.scene);
        sb.append(", pageNo=");
        sb.append(this.pageNo);
        sb.append(", pageSize=");
        sb.append(this.pageSize);
        // Only the token value is wrapped in single quotes, and a null token prints as 'null'.
        sb.append(", oppoToken='");
        sb.append(this.oppoToken);
        sb.append('\'');
        sb.append(", refresh=");
        sb.append(this.refresh);
        sb.append(", weiXinGameNames=");
        sb.append(this.weiXinGameNames);
        sb.append(", contentTypes=");
        sb.append(this.contentTypes);
        sb.append(", gameListSize=");
        sb.append(this.gameListSize);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(66031);
        return result;
    }
}
