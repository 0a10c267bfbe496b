package com.heytap.game.instant.platform.proto.common;

/**
 * Type of an IM message, sent as SendMsgFromApkClientReq.msgType and read back as MsgDtoP.msgType.
 * The strings are the ones MessageMapper and MessageConverter test: "0" text, "1" picture, "10" a
 * game invitation, "21" a revoke tip. That INVITE is "10" rather than "11" is a guess.
 */
public enum ConversationTypeEnum {

    COMMON("0"),
    MSG_IMG("1"),
    INVITE("10"),
    TIPS_REVOKE("21");

    private final String type;

    ConversationTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
