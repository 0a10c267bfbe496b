package com.oplus.play.middleware.comp.common.feature.welfare.entity

import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo
import com.nearme.play.model.data.entity.GameInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.CardGameConverter
import java.io.Serializable

/**
 * Serializable, so every field type must stay serializable; gameInfo is the only field whose type
 * is declared elsewhere.
 */
class KebiVoucherEntity : Serializable {
    /**
     * VOU ID
     */
    var id: Int = 0

    /**
     * VOU NAME
     */
    var name: String? = null

    /**
     * VOU TYPE
     */
    var type: Int = 0

    /**
     * Minimum amount
     */
    var minConsumption: Int = 0

    /**
     * Value of VOU
     */
    var balance: Int = 0

    /**
     * Count
     */
    var count: Int = 0

    /**
     * VOU status
     */
    var status: Int = 0

    /**
     * Expiration time
     */
    var expireTime: String? = null

    /**
     * Description
     */
    var desc: String? = null

    /**
     * Scope
     */
    var scope: String? = null

    /**
     * Effective time
     */
    var effectiveTime: String? = null

    /**
     * discount
     */
    var vouDiscount: Float = 0F

    /**
     * Upper limit of discount amount
     */
    var maxCounteract: Int = 0

    /**
     * currency
     */
    var currency: String? = null

    /**
     * configId
     */
    var configId: Long? = null

    /**
     * Scope Type
     */
    var scopeType: Int? = null

    /**
     * Whether it contains blacklist products
     * true: contains
     * false: does not contain
     */
    var containsBlacklist: Boolean = false

    /**
     * Is it a new VOU
     * true: yes
     * false: no
     */
    var newVoucher: Boolean = false

    /**
     * VOU expiration duration
     */
    var leftTime: Long? = null

    /**
     * Whether it has been used
     * true: has been used
     * false: not used
     */
    var hasUsed: Boolean = false

    /**
     * The gameInfo contained in the scope attribute of the voucher
     */
    var gameInfo: GameInfo? = null

    /**
     * VOU granting time
     */
    var grantTime: Long? = null

    /**
     * VOU id string
     */
    var vouId: String? = null

    /**
     * Whether it cannot be used when the game is offline
     */
    var canNotUseByGameOffline: Boolean = false

    /**
     * Trace markers bracket construction; each i call has a matching o call with the same tag, and
     * every method below follows that pairing.
     */
    init {
        TraceWeaver.i(91036)
        TraceWeaver.o(91036)
    }

    /**
     * Builds and returns a new entity from the response; the receiver is never read or changed, so
     * any instance (even a blank one) can serve as the caller. Every field is overwritten,
     * including nulls from the response.
     */
    fun copyFrom(info: KebiVoucherInfo): KebiVoucherEntity {
        TraceWeaver.i(91191)
        val entity = KebiVoucherEntity()
        entity.id = info.id
        entity.name = info.name
        entity.type = info.type
        entity.minConsumption = info.minConsumption
        entity.balance = info.balance
        entity.count = info.count
        entity.status = info.status
        entity.expireTime = info.expireTime
        entity.desc = info.desc
        entity.scope = info.scope
        entity.effectiveTime = info.effectiveTime
        entity.vouDiscount = info.vouDiscount
        entity.maxCounteract = info.maxCounteract
        entity.currency = info.currency
        entity.configId = info.configId
        entity.scopeType = info.scopeType
        entity.containsBlacklist = info.containsBlacklist
        entity.newVoucher = info.newVoucher
        entity.leftTime = info.leftTime
        entity.hasUsed = info.hasUsed
        // The game is converted from the response's game DTO rather than copied, so this entity
        // holds the converted GameInfo and not the DTO itself.
        entity.gameInfo = CardGameConverter.toGameInfo(info.gameDto)
        entity.grantTime = info.grantTime
        entity.vouId = info.vouId
        // The response exposes this flag through an "is" accessor; it is the only field read under
        // a different name.
        entity.canNotUseByGameOffline = info.isCanNotUseByGameOffline
        TraceWeaver.o(91191)

        return entity
    }

    /**
     * The label reads "KebiVoucherInfo" and the game is printed under "gameDto", matching the
     * response type's naming; canNotUseByGameOffline is not printed.
     */
    override fun toString(): String {
        TraceWeaver.i(91195)
        val out = "KebiVoucherInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", minConsumption=" + minConsumption +
                ", balance=" + balance +
                ", count=" + count +
                ", status=" + status +
                ", expireTime='" + expireTime + '\'' +
                ", desc='" + desc + '\'' +
                ", scope='" + scope + '\'' +
                ", effectiveTime='" + effectiveTime + '\'' +
                ", vouDiscount=" + vouDiscount +
                ", maxCounteract=" + maxCounteract +
                ", currency='" + currency + '\'' +
                ", configId=" + configId +
                ", scopeType=" + scopeType +
                ", containsBlacklist=" + containsBlacklist +
                ", newVoucher=" + newVoucher +
                ", leftTime=" + leftTime +
                ", hasUsed=" + hasUsed +
                ", gameDto=" + gameInfo +
                ", grantTime=" + grantTime +
                ", vouId=" + vouId +
                '}'
        TraceWeaver.o(91195)
        return out
    }

}
