/*
 * Pairs string response codes with Chinese descriptions for web responses, grouped by business
 * area. Codes are looked up by exact string match in getResponseCode, and any unmatched value
 * resolves to the SYS_ERROR constant. Both fields have public setters, so the code and description
 * carried by a constant can change at runtime.
 */
package com.heytap.instant.game.web.proto.common;

/**
 * 响应码规范:
 * 2000:请求成功
 * 4000:参数错误
 * 5000:系统异常
 */
public enum ResponseCode {
    /**
     * Constants are not declared in numeric order: the welfare (46xx) and game version (47xx)
     * groups come after the 59xx group, so new codes must be checked against every group for
     * duplicates.
     */
    SUCCESS("2000", "请求成功"),
    NO_CONTENT("2004", "无内容"),
    SYS_ERROR("5000", "系统异常"),
    PARAMS_INVALID("4000", "参数错误"),
    SIGN_INVALID("5001", "签名错误"),
    NOT_LOGIN("5002", "用户没有登录"),
    @Deprecated
    DATA_NOT_EXISTS("5003", "数据不存在"),
    DUPLICATE_REQUEST("5004", "重复的请求"),
    NETWORK_ERROR("5005", "网络异常，请稍后重试"),
    PHONE_FORMAT_ERROR("5006", "手机格式不正确"),

    /**
     * 用户任务
     */
    USERTASK_STATUS_ERROR("5100", "任务状态不正确"),

    /**
     * 金币
     */
    USER_COIN_NOT_ENOUGH("5200", "兑换金币不足"),

    /**
     * 商品
     */
    GOODS_STOCK_NOT_ENOUGH("5201", "商品库存不足"),
    GOODS_NOT_EXISTS("5202", "商品不存在"),
    ORDER_NOT_EXISTS("5203", "订单不存在"),
    ORDER_ERROR("5204", "订单错误"),
    EXCHANGE_LIMIT("5205", "兑换数量达到上限"),
    MARKET_CARD_NOT_ENOUGH("5206", "集市卡数量不足"),

    /**
     * 收藏
     */
    TOURIST_FAVORITE_ERROR("5300", "游客添加收藏失败"),
    PACKAGE_NOT_EXIST("5301", "游戏包不存在"),
    FAVORITE_LIMIT("5302", "收藏数量达到上限"),
    GAME_REMOVED("5303", "游戏已下架"),
    FAVORITE_REJECT("5304", "游戏不支持收藏"),

    /**
     * 鉴黄
     */
    TEXT_ILLEGAL_ERROR("5400", "文本中包含敏感信息"),
    IMAGE_ILLEGAL_ERROR("5401", "图片中包含敏感信息"),
    VALID_CODE_FAIL("5402", "验证失败"),
    SHOULD_EXAMINE_MSG_CAPTCHA("5403", "风险请求，需要验证短信验证码"),
    SHOULD_EXAMINE_GRAPHICS_CAPTCHA("5404", "风险请求，需要验证图形验证码"),
    REJECT_DANGER_REQUEST("5405", "您的行为被识别为高风险恶意行为，当前请求已被拒绝，如有疑问请咨询客服人员"),
    MSG_CAPTCHA_SEND_FAIL("5406", "短信发送失败"),
    /**
     * 推送
     */
    PUSH_AUTH_ERROR("5500", "推送平台鉴权失败"),
    PUSH_MSG_REVOKED("5501", "消息已撤回"),
    PUSH_MSG_NOT_SEND("5502", "消息尚未发送"),
    PUSH_MSG_SEND_ERROR("5503", "撤回消息发送失败"),

    /**
     * 可币
     */
    KE_BI_VOUCHER_NOT_STORAGE("5600", "可币券库存不足"),

    /**
     * 数据更新
     */
    DATA_NOT_UPDATE("5700", "数据无变更"),

    IN_BLACK_LIST("5701", "游戏已加入黑名单"),
    /**
     * AD特权
     */
    AD_FREE_RIGHTS_NOT_EXIST("5800", "没有权益"),

    /**
     * 虚拟包名绑定关系
     */
    VIRTUAL_PKG_BIND_NOT_EXISTS("5900", "虚拟包名绑定关系不存在"),
    GAME_NOT_EXISTS("5901", "游戏不存在"),
    INSERT_FAIL_VIRTUAL_PKG_EXISTS("5902", "虚拟包名存在时, 插入操作失败"),
    UPDATE_FAIL_VIRTUAL_PKG_NOT_EXISTS("5903", "虚拟包名不存在时, 更新操作失败"),

    /**
     * 福利
     */
    NO_WELFARE("4601", "福利已失效"),
    DUPLICATE_GRANT("4602", "福利已发放"),
    GRANT_ERROR("4603", "福利发放失败，请重试"),

    /**
     * 游戏版本
     */
    GAME_VERSION_DOWNLOAD_TIMES_USED_UP("4701", "二维码下载次数用光"),
    GAME_VERSION_EXPIRE("4702", "当前游戏版本过期"),
    GAME_VERSION_NO_FIND("4703", "找不到当前游戏版本"),
    GAME_VERSION_QUERY_ERROR("4704", "查询下载链接异常"),
    GAME_IN_BLACK_LIST("4705", "当前游戏已被封禁"),

    /**
     * 游戏礼包
     */
    GIFT_NOT_ENOUGH("6001", "游戏礼包已领完"),
    /**
     * 日常福利
     */
    PRIZE_STOCK_INSUFFICIENT("6100", "奖品库存不足"),
    UNABLE_JOIN_ACTIVITY("6101", "暂时无法参加挖菜");

    private String code;

    private String desc;

    ResponseCode(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Compares by calling equals on codeValue, so a null argument throws NullPointerException
     * instead of falling back. Because the scan returns the first match, a duplicated code string
     * would always resolve to the earlier constant.
     */
    public static ResponseCode getResponseCode(String codeValue) {
        for (ResponseCode code : ResponseCode.values()) {
            if (codeValue.equals(code.getCode())) {
                return code;
            }
        }
        // An unmatched value such as "9999" returns SYS_ERROR with its code set to "9999" while
        // its description stays "系统异常".
        ResponseCode code = ResponseCode.SYS_ERROR;
        code.setCode(codeValue);
        return code;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Enum constants are single shared instances, so a value set here is seen by every later
     * reader of this constant, including getResponseCode lookups.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
