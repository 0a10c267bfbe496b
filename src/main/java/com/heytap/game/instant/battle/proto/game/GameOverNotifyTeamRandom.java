/*
 * A server notice ending a multi-camp game, shaped like GameOverNotifySolo except that tag 6 holds
 * SettlementCamp entries instead of players. It carries table and battle ids, the settlementType
 * flag where 0 asks the backend SDK to settle and 1 does not, an end-cause code with its text, and
 * the package name. settlementType and battleReason are boxed Integers, null until their int
 * setters are called.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

import java.util.List;

/**
 * 描述：多个阵营游戏，服务器通知游戏结束.
 */
public class GameOverNotifyTeamRandom {

    /**
     * 框架桌台id
     */
    @Tag(1)
    private String tableId;

    /**
     * 本次战斗的唯一ID
     */
    @Tag(2)
    private String battleId;

    /**
     * 是否需要后台SDK进行结算
     * <p>
     * 0         需要
     * 1         不需要
     */
    @Tag(3)
    private Integer settlementType;

    /**
     * 游戏结束原因
     * 0  end default 正常游戏请求和结束
     * 1  some players status error 房间中部分玩家判断为离线状态,游戏应结束
     * 2  exit-disk-space-insufficient 主动退出游戏,磁盘空间不足
     * 3  exit-insufficient-battery 主动退出游戏,电池电量不足
     * 4  exit-network-unavailable 主动退出游戏,网络不可用
     * (除主动结束无需弹提示语) 5 all-palyer-offline 异常退出游戏,所有玩家失联
     * 6 exit-inter-error 其他内部错误 一方客户端判断发生错误
     * 7 exit-inter-error 异常退出游戏,其他错误
     */
    @Tag(4)
    private Integer battleReason;

    /**
     * 游戏结束描述
     */
    @Tag(5)
    private String reasonStr;
    /**
     * 结算阵营信息
     */
    @Tag(6)
    private List<SettlementCamp> settlementCampList;

    /**
     * 包名
     */
    @Tag(7)
    private String pkgName;

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public void setBattleReason(int battleReason) {
        this.battleReason = battleReason;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    /**
     * Keeps the caller's list itself, not a copy; a null list is stored as null.
     */
    public void setSettlementCampList(List<SettlementCamp> settlementCampList) {
        this.settlementCampList = settlementCampList;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public GameOverNotifyTeamRandom() {
    }

    public String getBattleId() {
        return battleId;
    }

    /**
     * Auto-unboxes battleReason, so before setBattleReason has run this throws
     * NullPointerException instead of returning 0.
     */
    public int getBattleReason() {
        return battleReason;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getReasonStr() {
        return reasonStr;
    }

    public List<SettlementCamp> getSettlementCampList() {
        return settlementCampList;
    }

    /**
     * Follows the same unboxing rule: an unset settlementType throws NullPointerException, so the
     * sender must fill it before anyone reads it.
     */
    public int getSettlementType() {
        return settlementType;
    }

    public String getTableId() {
        return tableId;
    }

    /**
     * Concatenates the fields directly, so unset Integer fields appear as null here instead of
     * throwing as the getters do.
     */
    @Override
    public String toString() {
        return "GameOverNotifyTeamRandom{" +
                "tableId='" + tableId + '\'' +
                ", battleId='" + battleId + '\'' +
                ", settlementType=" + settlementType +
                ", battleReason=" + battleReason +
                ", reasonStr='" + reasonStr + '\'' +
                ", settlementCampList=" + settlementCampList +
                ", pkgName='" + pkgName + '\'' +
                '}';
    }
}
