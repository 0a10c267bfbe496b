/*
 * Holds the data for one tribe-thread card as a protostuff message, adding fifteen private fields,
 * tagged 1 to 15, to whatever BuryPointDto carries. Callers fill it through setters and read it
 * back through getters, and none of these check or convert values, so any field may stay null.
 * Every method, the constructor included, runs its body between TraceWeaver.i and TraceWeaver.o,
 * both called with the same number. toString prints the fields in tag order.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class TribeThreadDto extends BuryPointDto {

    /**
     * The tag number, not the field's place in the class, identifies this field in serialized
     * data, so changing or reusing a number stops data written under the old number from being
     * read back into the same field. A new field needs a number not used here or in BuryPointDto,
     * whose fields are serialized alongside these.
     */
    @Tag(value = 1)
    private String tribeId;

    @Tag(value = 2)
    private String tribeAbstract;

    @Tag(value = 3)
    private String tribeSenderNickName;

    @Tag(value = 4)
    private String tribeSenderAvatar;

    @Tag(value = 5)
    private String tribeThreadActionParam;

    /**
     * This is a boxed Integer, so an unset action type stays null and can be told apart from 0;
     * the same holds for actionType at tag 9.
     */
    @Tag(value = 6)
    private Integer tribeThreadActionType;


    @Tag(value = 7)
    private String gameIcon;

    @Tag(value = 8)
    private String gameName;

    /**
     * This pair, actionType and actionParam at tags 9 and 10, is separate from
     * tribeThreadActionType and tribeThreadActionParam at tags 6 and 5, and setting one pair
     * leaves the other untouched.
     */
    @Tag(value = 9)
    private Integer actionType;

    @Tag(value = 10)
    private String actionParam;

    @Tag(value = 11)
    private String odsId;

    @Tag(value = 12)
    private String avatarTag;

    @Tag(value = 13)
    private String userDesc;

    @Tag(value = 14)
    private String deliveryId;

    /**
     * This nested message is serialized with DynamicIconDto's own schema, and toString prints it
     * through that class's toString.
     */
    @Tag(value = 15)
    private DynamicIconDto dynamicIconDto;
    /**
     * The constructor does no setup of its own, so every field starts as null after construction.
     */
    public TribeThreadDto() {
        TraceWeaver.i(62745);
        TraceWeaver.o(62745);
    }

    /**
     * Stores the value as given, null included, with no check; the matching getter returns that
     * same reference.
     */
    public void setActionParam(String actionParam) {
        TraceWeaver.i(62813);
        this.actionParam = actionParam;
        TraceWeaver.o(62813);
    }

    public void setActionType(Integer actionType) {
        TraceWeaver.i(62810);
        this.actionType = actionType;
        TraceWeaver.o(62810);
    }

    /**
     * Reads the field into a local before TraceWeaver.o, so the value returned is the one read
     * inside the bracketed section; every getter in this class has this shape.
     */
    public String getActionParam() {
        TraceWeaver.i(62811);
        String actionParam = this.actionParam;
        TraceWeaver.o(62811);
        return actionParam;
    }

    public Integer getActionType() {
        TraceWeaver.i(62808);
        Integer actionType = this.actionType;
        TraceWeaver.o(62808);
        return actionType;
    }

    public void setAvatarTag(String avatarTag) {
        TraceWeaver.i(62755);
        this.avatarTag = avatarTag;
        TraceWeaver.o(62755);
    }

    public String getAvatarTag() {
        TraceWeaver.i(62753);
        String avatarTag = this.avatarTag;
        TraceWeaver.o(62753);
        return avatarTag;
    }

    public void setDeliveryId(String deliveryId) {
        TraceWeaver.i(62750);
        this.deliveryId = deliveryId;
        TraceWeaver.o(62750);
    }

    public String getDeliveryId() {
        TraceWeaver.i(62746);
        String deliveryId = this.deliveryId;
        TraceWeaver.o(62746);
        return deliveryId;
    }

    public void setGameIcon(String gameIcon) {
        TraceWeaver.i(62798);
        this.gameIcon = gameIcon;
        TraceWeaver.o(62798);
    }

    public String getGameIcon() {
        TraceWeaver.i(62796);
        String gameIcon = this.gameIcon;
        TraceWeaver.o(62796);
        return gameIcon;
    }

    public void setGameName(String gameName) {
        TraceWeaver.i(62805);
        this.gameName = gameName;
        TraceWeaver.o(62805);
    }

    public String getGameName() {
        TraceWeaver.i(62802);
        String gameName = this.gameName;
        TraceWeaver.o(62802);
        return gameName;
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(62816);
        this.odsId = odsId;
        TraceWeaver.o(62816);
    }

    public String getOdsId() {
        TraceWeaver.i(62814);
        String odsId = this.odsId;
        TraceWeaver.o(62814);
        return odsId;
    }

    public void setTribeAbstract(String tribeAbstract) {
        TraceWeaver.i(62769);
        this.tribeAbstract = tribeAbstract;
        TraceWeaver.o(62769);
    }

    public String getTribeAbstract() {
        TraceWeaver.i(62768);
        String tribeAbstract = this.tribeAbstract;
        TraceWeaver.o(62768);
        return tribeAbstract;
    }

    public void setTribeId(String tribeId) {
        TraceWeaver.i(62763);
        this.tribeId = tribeId;
        TraceWeaver.o(62763);
    }

    public String getTribeId() {
        TraceWeaver.i(62761);
        String tribeId = this.tribeId;
        TraceWeaver.o(62761);
        return tribeId;
    }

    public void setTribeSenderAvatar(String tribeSenderAvatar) {
        TraceWeaver.i(62784);
        this.tribeSenderAvatar = tribeSenderAvatar;
        TraceWeaver.o(62784);
    }

    public String getTribeSenderAvatar() {
        TraceWeaver.i(62781);
        String tribeSenderAvatar = this.tribeSenderAvatar;
        TraceWeaver.o(62781);
        return tribeSenderAvatar;
    }

    public void setTribeSenderNickName(String tribeSenderNickName) {
        TraceWeaver.i(62777);
        this.tribeSenderNickName = tribeSenderNickName;
        TraceWeaver.o(62777);
    }

    public String getTribeSenderNickName() {
        TraceWeaver.i(62773);
        String tribeSenderNickName = this.tribeSenderNickName;
        TraceWeaver.o(62773);
        return tribeSenderNickName;
    }

    public void setTribeThreadActionParam(String tribeThreadActionParam) {
        TraceWeaver.i(62791);
        this.tribeThreadActionParam = tribeThreadActionParam;
        TraceWeaver.o(62791);
    }

    public String getTribeThreadActionParam() {
        TraceWeaver.i(62788);
        String tribeThreadActionParam = this.tribeThreadActionParam;
        TraceWeaver.o(62788);
        return tribeThreadActionParam;
    }

    public void setTribeThreadActionType(Integer tribeThreadActionType) {
        TraceWeaver.i(62795);
        this.tribeThreadActionType = tribeThreadActionType;
        TraceWeaver.o(62795);
    }

    public Integer getTribeThreadActionType() {
        TraceWeaver.i(62793);
        Integer tribeThreadActionType = this.tribeThreadActionType;
        TraceWeaver.o(62793);
        return tribeThreadActionType;
    }

    public void setUserDesc(String userDesc) {
        TraceWeaver.i(62758);
        this.userDesc = userDesc;
        TraceWeaver.o(62758);
    }

    public String getUserDesc() {
        TraceWeaver.i(62757);
        String userDesc = this.userDesc;
        TraceWeaver.o(62757);
        return userDesc;
    }

    /**
     * Keeps the caller's DynamicIconDto object itself, so changes made to that object later also
     * show through this DTO.
     */
    public void setDynamicIconDto(DynamicIconDto dynamicIconDto) {
        TraceWeaver.i(62821);
        this.dynamicIconDto = dynamicIconDto;
        TraceWeaver.o(62821);
    }

    public DynamicIconDto getDynamicIconDto() {
        TraceWeaver.i(62818);
        DynamicIconDto dynamicIconDto = this.dynamicIconDto;
        TraceWeaver.o(62818);
        return dynamicIconDto;
    }

    /**
     * Builds the text in tag order 1 to 15. String fields are wrapped in single quotes and Integer
     * fields are not, so a null tribeId prints as tribeId='null' while a null actionType prints as
     * actionType=null. Fields of BuryPointDto are not part of the text.
     */
    public String toString() {
        TraceWeaver.i(62824);
        String s = "TribeThreadDto{tribeId='" + this.tribeId + "', tribeAbstract='" + this.tribeAbstract + "', tribeSenderNickName='" + this.tribeSenderNickName + "', tribeSenderAvatar='" + this.tribeSenderAvatar + "', tribeThreadActionParam='" + this.tribeThreadActionParam + "', tribeThreadActionType=" + this.tribeThreadActionType + ", gameIcon='" + this.gameIcon + "', gameName='" + this.gameName + "', actionType=" + this.actionType + ", actionParam='" + this.actionParam + "', odsId='" + this.odsId + "', avatarTag='" + this.avatarTag + "', userDesc='" + this.userDesc + "', deliveryId='" + this.deliveryId + "', dynamicIconDto=" + this.dynamicIconDto + '}';
        TraceWeaver.o(62824);
        return s;
    }
}
