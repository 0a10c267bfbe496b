/*
 * Base response type for popup strategies, holding an id, strategyName, expItemId, code and
 * popupId that the strategy classes here extend. Subclasses add their own fields under protostuff
 * tags of 101 and above, leaving 1 to 5 to this class. Each accessor wraps its single field access
 * in a TraceWeaver.i and TraceWeaver.o pair with the same number.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PopupStrategyRsp {
    /**
     * Tags 1 to 5 must stay unique across this class and every subclass, since protostuff writes
     * inherited and declared fields into one message; renumbering breaks reading existing data.
     */
    @Tag(1)
	private Long id;
    @Tag(2)
	private String strategyName;

    @Tag(3)
    private String expItemId;

    @Tag(4)
    private Integer code;

    @Tag(5)
    private Long popupId;

    public void setCode(Integer code) {
        TraceWeaver.i(61514);
        this.code = code;
        TraceWeaver.o(61514);
    }

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(61510);
        this.expItemId = expItemId;
        TraceWeaver.o(61510);
    }

    public void setId(Long id) {
        TraceWeaver.i(61505);
        this.id = id;
        TraceWeaver.o(61505);
    }

    public void setPopupId(Long popupId) {
        TraceWeaver.i(61516);
        this.popupId = popupId;
        TraceWeaver.o(61516);
    }

    public void setStrategyName(String strategyName) {
        TraceWeaver.i(61507);
        this.strategyName = strategyName;
        TraceWeaver.o(61507);
    }

    public Integer getCode() {
        TraceWeaver.i(61512);
        Integer code = this.code;
        TraceWeaver.o(61512);
        return code;
    }

    public String getExpItemId() {
        TraceWeaver.i(61508);
        String expItemId = this.expItemId;
        TraceWeaver.o(61508);
        return expItemId;
    }

    public Long getId() {
        TraceWeaver.i(61502);
        Long id = this.id;
        TraceWeaver.o(61502);
        return id;
    }

    public Long getPopupId() {
        TraceWeaver.i(61515);
        Long popupId = this.popupId;
        TraceWeaver.o(61515);
        return popupId;
    }

    public String getStrategyName() {
        TraceWeaver.i(61506);
        String strategyName = this.strategyName;
        TraceWeaver.o(61506);
        return strategyName;
    }

    public PopupStrategyRsp() {
        TraceWeaver.i(61499);
        TraceWeaver.o(61499);
    }

    /**
     * Quotes strategyName and expItemId but not the numeric fields; a null string prints as 'null'
     * inside the quotes.
     */
    public String toString() {
        TraceWeaver.i(61517);
        String result = "PopupStrategyRsp{id=" + this.id + ", strategyName='" + this.strategyName + '\'' + ", expItemId='" + this.expItemId + '\'' + ", code=" + this.code + ", popupId=" + this.popupId + '}';
        TraceWeaver.o(61517);
        return result;
    }
}
