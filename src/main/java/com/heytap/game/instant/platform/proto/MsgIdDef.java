/*
 * Holds int message IDs as public static final constants that both ends of a connection must agree
 * on; the class has no state and no logic. Requests sit mostly in the 10xxx range and responses in
 * 11xxx, with invite, table and replay messages in 12xxx and a few low values for security,
 * heartbeat and config. A request and its response are often 1000 apart, but not always, so a
 * partner ID cannot be derived by arithmetic. The compiler does not check that values differ, so
 * any new ID must be checked against the whole list.
 */
package com.heytap.game.instant.platform.proto;

import com.dalreren.perftest.trace.TraceWeaver;

public class MsgIdDef {
    /**
     * Only trace calls run here; the constants are read through the class and need no instance.
     */
    public MsgIdDef() {
        TraceWeaver.i(58386);
        TraceWeaver.o(58386);
    }

    /**
     * Security exchange pair: 97 from the client and 98 from the server, adjacent rather than 1000
     * apart.
     */
    public static final int Msg_C2S_Security = 97;
    public static final int Msg_S2C_Security = 98;
    //心跳
    public static final int Msg_COM_HeartBeat = 99;

    //通用配置下发
    public static final int Msg_COM_ClientCfg = 100;
    /**
     * Two consecutive IDs, 9999 and 10000, sit directly below the request range; neither has a
     * response constant in this class.
     */
    public static final int Msg_ClientActive_To_Auth = 9999;
    public static final int Msg_ClientActive_To_User = 10000;
    /**
     * The robin pair follows the 1000 offset, going from 10001 to 11001.
     */
    public static final int Msg_C2S_RobinReqID = 10001;
    public static final int Msg_C2S_RobinRspID = 11001;
    /**
     * Reconnect breaks the offset: 10099 pairs with 11000, not 11099.
     */
    public static final int Msg_C2S_ReConnectReqID = 10099;
    public static final int Msg_C2S_ReConnectRspID = 11000;
    /**
     * 登录请求
     */
    public static final int Msg_C2S_LoginPlatReqID = 10100;
    /**
     * 登录响应
     */
    public static final int Msg_C2S_LoginPlatRspID = 11100;
    /**
     * Subscription uses its own block of three consecutive values: request 2000, response 2001 and
     * server push 2002.
     */
    public static final int Msg_C2S_SubscribeUserOnlineStatusReq = 2000;
    public static final int Msg_C2S_SubscribeUserOnlineStatusRsp = 2001;
    public static final int Msg_C2S_SubscribeUserOnlineStatusNotify = 2002;

    /**
     * 用户信息
     */
    //请求-用户基本信息
    public static final int Msg_C2S_UserInfoReqID = 10101;
    //响应-用户基本信息
    public static final int Msg_C2S_UserInfoRspID = 11101;
    //通用配置下发
    public static final int Msg_COM_ClientCfg_V2 = 102;

    //系统信息下发
    public static final int Msg_S2C_SystemMsgNotify = 101;

    /**
     * 10002 to 10004 are one-way messages with no response constant defined here.
     */
    public static final int Msg_C2S_DisconnectPlayerID = 10002;
    public static final int Msg_C2S_LogOutPlatform = 10003;
    public static final int Msg_C2S_OfflinePlatform = 10004;
    public static final int Msg_C2S_StartMatchReqID = 10050;
    public static final int Msg_C2S_StartMatchRspID = 11050;
    public static final int Msg_C2S_ChangeMatchReqID = 10051;
    public static final int Msg_C2S_ChangeMatchRspID = 11051;
    /**
     * Pairs cross here: MatchResult goes from 10052 to 11054 while InviteMatch goes from 10053 to
     * 11052, so the distance from a request to its response is not fixed.
     */
    public static final int Msg_C2S_MatchResultReqID = 10052;
    public static final int Msg_C2S_MatchResultRspID = 11054;
    public static final int Msg_C2S_InviteMatchReqID = 10053;
    public static final int Msg_C2S_InviteMatchRspID = 11052;

    /**
     * 11055 has no request constant with a matching name.
     */
    public static final int Msg_C2S_InvitationMatchRspID = 11055;
    /**
     * In the 12xxx block, the request, response and notify for one action take consecutive
     * numbers, for example 12026, 12027 and 12028.
     */
    public static final int Msg_C2S_InviteGameReq = 12026;
    public static final int Msg_S2C_InviteGameRsp = 12027;
    public static final int Msg_S2C_InviteGameNotify = 12028;
    public static final int Msg_C2S_EnterTableReq = 12039;
    public static final int Msg_S2C_EnterTableRsp = 12040;
    public static final int Msg_C2S_LeaveTable = 12041;
    public static final int Msg_C2S_GetBattleRetReq = 12043;
    /**
     * 10142 pairs with Msg_S2C_GetBattleInfoRsp, which is 11208 and declared further down.
     */
    public static final int Msg_C2S_GetBattleInfoReq = 10142;
    public static final int Msg_C2S_GetAllAgainStatusReq = 12045;
    /**
     * 10054 pairs with 11053, another pair that is not 1000 apart.
     */
    public static final int Msg_C2S_ChangeInviteStatusReqID = 10054;
    public static final int Msg_C2S_ChangeInviteStatusRspID = 11053;
    public static final int Msg_C2S_BattleResultReqID = 10055;
    public static final int Msg_C2S_BattleResultRspID = 11056;
    /**
     * 10056 has no response constant.
     */
    public static final int Msg_C2S_TriggerRobotInvite = 10056;
    public static final int Msg_C2S_UserGameInfoRecentlyReqID = 10111;
    public static final int Msg_C2S_UserGameInfoRecentlyRspID = 11057;
    public static final int Msg_C2S_StartMatchTeamReq = 10057;
    public static final int Msg_C2S_StartMatchTeamRsp = 11058;
    /**
     * Server-initiated notify and error messages also draw from the 11xxx range, so that range
     * holds more than responses.
     */
    public static final int Msg_S2C_StartMatchNotify = 11059;
    public static final int Msg_S2C_MatchError = 11060;
    public static final int Msg_S2C_CancelMatchNotify = 11129;
    public static final int Msg_C2S_BattleAgainReq = 12034;
    public static final int Msg_S2C_BattleAgainRsp = 12035;
    public static final int Msg_S2C_KickOffTable = 12037;
    public static final int Msg_S2C_ReMatch = 12038;
    /**
     * 10108 has no response constant here.
     */
    public static final int Msg_C2S_KeepOnlineReqID = 10108;

    /**
     * AcceptInvite spans request 12029, response 12030 and notify 12031; the response constant is
     * declared below, so constants in this class are not sorted by value.
     */
    public static final int Msg_C2S_AcceptInviteReq = 12029;
    public static final int Msg_S2C_AcceptInviteNotify = 12031;
    public static final int Msg_S2C_LeaveTableNotify = 12042;
    public static final int Msg_S2C_GetBattleRetRsp = 12044;
    public static final int Msg_S2C_GetBattleInfoRsp = 11208;
    public static final int Msg_S2C_GetAllAgainStatusRsp = 12046;
    public static final int Msg_C2S_GetCampInviteStatusReq = 12047;
    public static final int Msg_S2C_GetCampInviteStatusRsp = 12048;
    public static final int Msg_S2C_AcceptInviteRsp = 12030;
    public static final int Msg_S2C_BattleAgainNotify = 12036;
    /**
     * IM block: each request from 10122 to 10130 has a response 995 higher, from 11117 to 11125,
     * unlike the 1000 offset used elsewhere; for example 10126 pairs with 11121.
     */
    public static final int Msg_C2S_IMTagAddReqID = 10126;
    public static final int Msg_C2S_IMTagAddRspID = 11121;
    public static final int Msg_C2S_IMTagDelReqID = 10127;
    public static final int Msg_C2S_IMTagDelRspID = 11122;
    public static final int Msg_C2S_IMFriendListReqID = 10122;
    public static final int Msg_C2S_IMFriendListRspID = 11117;
    public static final int Msg_C2S_IMDelFriendReqID = 10123;
    public static final int Msg_C2S_IMDelFriendRspID = 11118;
    public static final int Msg_C2S_IMSearchFriendReqID = 10124;
    public static final int Msg_C2S_IMSearchFriendRspID = 11119;
    public static final int Msg_C2S_IMTagDefineReqID = 10125;
    public static final int Msg_C2S_IMTagDefineRspID = 11120;
    /**
     * 10143 has no response constant.
     */
    public static final int Msg_C2S_GetImSystemMsgReq = 10143;

    public static final int Msg_C2S_IMBlackListReqID = 10128;
    public static final int Msg_C2S_IMBlackListRspID = 11123;
    public static final int Msg_C2S_IMBlackListAddReqID = 10129;
    public static final int Msg_C2S_IMBlackListAddRspID = 11124;
    public static final int Msg_C2S_IMBlackListDelReqID = 10130;
    public static final int Msg_C2S_IMBlackListDelRspID = 11125;
    public static final int Msg_C2S_IMApplyInfoAckReqID = 10135;
    public static final int Msg_C2S_IMApplyInfoAckRspID = 11127;
    public static final int Msg_C2S_IMConversaionReqID = 10136;
    public static final int Msg_C2S_IMConversaionRspID = 11128;

    /**
     * 11109 carries no Req or Rsp suffix and lies in the 11xxx range.
     */
    public static final int Msg_C2S_ForceOfflineID = 11109;
    public static final int Msg_C2S_FriendListInfoReqID = 10137;
    public static final int Msg_S2C_FriendListInfoRspID = 11130;

    /**
     * Begin and end mark a span of 10000 values from 20000 to 29999; no other constant in this
     * class falls inside it.
     */
    public static final int BattleMsgID_Begin = 20000;
    public static final int BattleMsgID_END = 29999;


    /**
     * Cached rank pairs: 10132 goes to 11204 and 10131 goes to 11203.
     */
    public static final int Msg_C2S_RankInfoCachedReqID = 10132;
    public static final int Msg_C2S_RankInfoCachedRspID = 11204;
    public static final int Msg_C2S_UserInRankInfoCachedReqID = 10131;
    public static final int Msg_C2S_UserRankInfoCachedRspID = 11203;


    public static final int Msg_C2S_UnReadFriendReqID = 10105;
    public static final int Msg_C2S_UnReadFriendsRspID = 11106;
    public static final int Msg_C2S_UnReadRecordReqID = 10106;
    public static final int Msg_C2S_UnReadRecordsRspID = 11107;
    public static final int Msg_C2S_FriendInfoReqID = 10113;
    public static final int Msg_C2S_FriendInfoRspID = 11111;
    public static final int Msg_C2S_FriendStatusReqID = 10107;
    public static final int Msg_C2S_FriendStatusRspID = 11108;
    /**
     * 10109 and 10110 are acknowledgements with no response constants.
     */
    public static final int Msg_C2S_UnReadFriendsACKReqID = 10109;
    public static final int Msg_C2S_UnReadRecordsACKReqID = 10110;
    public static final int Msg_C2S_UpdateUserInfoReqID = 10112;
    public static final int Msg_C2S_UpdateUserInfoRspID = 11110;
    public static final int Msg_C2S_SendMsgFromApkReqID = 10115;
    public static final int Msg_C2S_SendMsgFromApkRspID = 11113;
    public static final int Msg_C2S_ChatRoomReqID = 10114;
    public static final int Msg_C2S_ChatRoomRspID = 11112;
    /**
     * 11104 has no request constant in this class.
     */
    public static final int Msg_C2S_GameSummaryRspID = 11104;
    public static final int Msg_C2S_ChangeSummaryStatusReqID = 10102;
    public static final int Msg_C2S_ChangeSummaryStatusRspID = 11102;
    public static final int Msg_C2S_BatchUserInfoReqID = 10134;
    public static final int Msg_C2S_BatchUserInfoRspID = 11126;
    public static final int Msg_C2S_ChangeStatusCfgReqID = 10103;
    public static final int Msg_C2S_ChangeStatusCfgRspID = 11103;
    public static final int Msg_C2S_UnReadMsgCountReqID = 10104;
    public static final int Msg_C2S_UnReadMsgCountRspID = 11105;

    /**
     * Rank requests 10117 to 10119 map to 11202, 11200 and 11201, so consecutive requests do not
     * give consecutive responses.
     */
    public static final int Msg_C2S_UpdRankOneParamReqID = 10116;
    public static final int Msg_C2S_UpdRankOneParamRspID = 11114;
    public static final int Msg_C2S_UpdRankReqID = 10117;
    public static final int Msg_C2S_UpdRankRspID = 11202;
    public static final int Msg_C2S_UserInRankInfoReqID = 10118;
    public static final int Msg_C2S_UserInRankInfoRspID = 11200;
    public static final int Msg_C2S_RankInfoReqID = 10119;
    public static final int Msg_C2S_RankInfoRspID = 11201;
    public static final int Msg_C2S_IMChangeApplyStatusReqID = 10120;
    public static final int Msg_C2S_IMChangeApplyStatusRspID = 11115;
    public static final int Msg_C2S_IMApplyInfoListReqID = 10121;
    public static final int Msg_C2S_IMApplyInfoListRspID = 11116;
    /**
     * 10141 pairs with 11207 and 10140 pairs with 11206; no constant here uses 11205.
     */
    public static final int Msg_C2S_RankUrlReqID = 10141;
    public static final int Msg_C2S_RankUrlRspID = 11207;
    public static final int Msg_C2S_UserInRanksInfoReqID = 10140;
    public static final int Msg_C2S_UserInRanksInfoRspID = 11206;
}
