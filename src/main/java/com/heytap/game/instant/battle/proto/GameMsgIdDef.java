/*
 * Holds the numeric ids that label each message passed between client and server, as plain int
 * constants with no behavior. By prefix, Msg_C2S_ ids go from client to server, Msg_S2C_ ids are
 * replies and notices back, and Msg_COM_ marks the heartbeat. Every value here is distinct, so a
 * new id must not reuse an existing number, or two message kinds could not be told apart. Many
 * requests are answered by the id one above them, for example 20001 with 20002 and 40003 with
 * 40004, but not all: 20003 has no 20004 reply, since 20004 is the start notice. The V2 broadcast
 * pair 20041 and 20042 has its own numbers beside 20006 and 20007.
 */
package com.heytap.game.instant.battle.proto;

/**
 * 游戏相关消息协议ID定义
 */
public class GameMsgIdDef {

    // 客户端传递给服务器的codeId
    /**
     * 登录
     */
    public static final int Msg_C2S_LoginGameReqID = 20001;
    /**
     * 游戏结束
     */
    public static final int Msg_C2S_GameFinishID = 20003;
    /**
     * 发送消息
     */
    public static final int Msg_C2S_BroadCastID = 20006;
    /**
     * 发送消息 ( ProtoBuffer )
     */
    public static final int Msg_C2S_BroadCastID_V2 = 20041;
    /**
     * 准备信息
     */
    public static final int Msg_C2S_RedayID = 20008;
    /**
     * 进度条游戏上报
     */
    public static final int Msg_C2S_UploadGameScheduleID = 20009;
    /**
     * 上层语音，获取agoratoken
     */
    public static final int Msg_C2S_GetAgoraTokenReq = 20012;
    /**
     * ping检测
     */
    public static final int Msg_COM_HeartBeat = 99;
    /**
     * 网络模块反馈消息，下游客户端应该断开所有的连接
     */
    public static final int Msg_C2S_DisconnectPlayerID = 10002;
    /**
     * 上层安全相关协议
     */
    public static final int Msg_C2S_Security = 97;

    /**
     * 随机匹配游戏，设置房间状态请求
     */
    public static final int Msg_C2S_GameStatusSettingReq = 20014;

    /**
     * 随机匹配游戏，查询房间状态接口
     */
    public static final int Msg_C2S_GetTableStatusReq = 20016;

    /**
     * 随机匹配游戏结束上报(多个阵营)
     */
    public static final int Msg_C2S_GameFinishTeamRandom = 20022;

    /**
     * 双人游戏结束上报
     */
    public static final int Msg_C2S_GameFinishSolo = 20024;

    /**
     * 广播模式
     */
    public static final int Msg_C2S_MultiCastReq = 20018;

    /**
     * 获取输入方式
     * */
    public static final int Msg_C2S_GetWay = 20026;

    /**
     * 服务器消息通知ID
     */
    public static final int Msg_S2C_LoginGameRspID = 20002;
    /**
     * 游戏开始
     */
    public static final int Msg_S2C_StartGameNotifyID = 20004;
    /**
     * 游戏结束通知 (多个阵营)
     */
    public static final int Msg_S2C_GameOverNotifyTeamRandom = 20023;

    /**
     * 双人游戏结束通知
     */
    public static final int Msg_S2C_GameOverNotifySolo = 20025;

    /**
     * 游戏结束通知
     */
    public static final int Msg_S2C_GameOverNotifyID = 20005;
    /**
     * 接收消息
     */
    public static final int Msg_S2C_NotifyMsgID = 20007;
    /**
     * 游戏协议通知 (结构体)
     */
    public static final int Msg_S2C_NotifyMsgID_V2 = 20042;
    /**
     * 游戏结束房主发送进度条消息
     */
    public static final int Msg_S2C_UploadGameScheduleNotifyID = 20010;

    /**
     * 广播模式
     */
    public static final int Msg_S2C_MultiCastNotify = 20019;
    /**
     * 准备完成
     */
    public static final int Msg_S2C_PrepareFinishNotifyID = 20011;

    /**
     * 上层语音返回agoratoken
     */
    public static final int Msg_S2C_GetAgoraTokenRsp = 20013;
    /**
     * 上层安全相关协议
     */
    public static final int Msg_S2C_Security = 98;

    /**
     * 随机匹配游戏，设置状态通知
     */
    public static final int Msg_S2C_GameStatusSettingNotify = 20015;

    /**
     * 随机匹配游戏，查询状态结果返回
     */
    public static final int Msg_S2C_GetTableStatusRsp = 20017;

    /**
     * 获取输入方式通知 (instant-game-server -> client)
     * */
    public static final int Msg_S2C_GetWayNotify = 20027;

    /**
     * 请求语音agorakey
     */
    public static final int Msg_C2S_AgoraTokenReq = 20028;
    /**
     * 返回语音agorakey
     */
    public static final int Msg_S2C_AgoraTokenRsp = 20029;

    /**
     * 声波密码点播
     *
     * C->B
     */
    public static final int Msg_C2S_SendMsg2Players = 20020;

    /**
     * 声波密码点播
     *
     * B->C
     */
    public static final int Msg_S2C_SendMsg2PlayersNotify = 20021;

    /**
     * 获取语音AgoraToken
     *
     * C->B
     */
    public static final int Msg_C2S_TakeAgoraTokenReq = 41005;

    /**
     * 获取语音AgoraToken
     *
     * B->C
     */
    public static final int Msg_S2C_TakeAgoraTokenRsp = 41006;

    /**
     * 上传匹配规则-请求
     */
    public static final int Msg_C2S_UploadMatchRuleReq = 40001;

    /**
     * 上传匹配规则-响应
     */
    public static final int Msg_S2C_UploadMatchRuleRsp = 40002;

    /**
     * 开始匹配-请求
     */
    public static final int Msg_C2S_MatchStartReq = 40003;

    /**
     * 开始匹配-响应
     */
    public static final int Msg_S2C_MatchStartRsp = 40004;

    /**
     * 匹配集合变化-通知
     */
    public static final int Msg_S2C_MatchSetChgNotify = 40005;

    /**
     * 匹配成功-通知
     */
    public static final int Msg_S2C_MatchSuccessNotify = 40006;

    /**
     * 取消匹配-请求
     */
    public static final int Msg_C2S_MatchCancelReq = 40007;

    /**
     * 取消匹配-响应
     */
    public static final int Msg_S2C_MatchCancelRsp = 40008;

    /**
     * 通用广播接口
     */
    public static final int Msg_C2S_BroadCastReq = 41001;

    /**
     * 通用广播接口-通知
     */
    public static final int Msg_S2C_BroadCastNotify = 41002;

    /**
     * 销毁成功-请求
     */
    public static final int Msg_C2S_DestroyTableReq = 41007;

    /**
     * 销毁成功-响应
     */
    public static final int Msg_S2C_DestroyTableRsp = 41008;

    /**
     * 设置发送消息人
     */
    public static final int Msg_C2S_SendMsg2PlayerSetReq = 41003;

    /**
     * 设置发送消息人-通知
     */
    public static final int Msg_S2C_SendMsg2PlayerSetNotify = 41004;

    /**
     * Server-to-client by its prefix, with no client request id beside it; it follows the
     * table-destroy pair 41007 and 41008 and is the highest id in this class.
     */
    public static final int Msg_S2C_PlayerOfflineNotify = 41009;
}
