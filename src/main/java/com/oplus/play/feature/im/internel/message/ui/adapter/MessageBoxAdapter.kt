/*
 * Shows message-box items in a RecyclerView, choosing a view holder from each message's type, and
 * reports exposure statistics for rows as they become visible. addData appends items and stores
 * the trace id that both binding and reporting use. bindDataViewHolder gives each holder the
 * timestamp of the row above it, or the current time for the first row. reportExposure walks a
 * visible range and records each item id once in exposedItems. It sends single-item reports right
 * away and gathers card and game entries into lists that are sent in batches at the end.
 * clearExposedItems empties that record so the same items can be reported again.
 */
package com.oplus.play.feature.im.internel.message.ui.adapter

import android.content.Context
import android.view.ViewGroup
import app.card.util.Failure
import app.card.util.Success
import app.stat2.PageStatReporter
import app.stat2.StatCache
import app.stat2.StatPositionData
import app.stat3.GameStatReporter
import com.heytap.game.instant.platform.proto.response.KebiVoucherMessage
import com.heytap.game.instant.platform.proto.response.VoucherInfoMessage
import com.oplus.play.feature.im.internel.message.ui.viewholder.TextViewHolder
import com.oplus.play.feature.im.internel.message.ui.viewholder.TicketItemViewHolder
import com.oplus.play.feature.im.internel.message.ui.viewholder.TopicItemViewHolder
import com.oplus.play.middleware.comp.common.base.adapter.BaseRecyclerAdapter
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.standalone.stat.constant.StatConstant
import im.chat.MessageReadListener
import im.message.MessageConverter
import message.model.ExposureItem

/**
 * callback may be null; it is passed unchanged to every holder that gets bound.
 */
class MessageBoxAdapter(
        private val context: Context,
        private val callback: MessageReadListener?
) : BaseRecyclerAdapter() {
    /**
     * Empty until the first addData call; after that it holds the most recent trace id, which is
     * used for every row, including rows added earlier.
     */
    private var traceId = ""

    // 第一条，设置为当前时间
    private var lastTimestamp: Long = System.currentTimeMillis()

    // 记录曝光数据
    private val exposedItems = mutableListOf<ExposureItem>()
    // 数据
    private val mDataList: MutableList<ExposureItem> = ArrayList()

    /**
     * Returns the backing list itself, so any change made through it is not followed by
     * notifyDataSetChanged.
     */
    val dataList: MutableList<ExposureItem>
        get() = mDataList

    override fun bindDataViewHolder(viewHolder: BaseViewHolder, position: Int) {
        // Example: binding position 3 passes item 2's message timestamp, while position 0 gets the
        // time of the bind. The field is overwritten on every bind, so it only holds the value for
        // the row bound last.
        if (position > 0) {
            lastTimestamp = mDataList[position - 1].message.timestamp
        } else {
            lastTimestamp = System.currentTimeMillis()
        }
        // A holder that is none of these three types is left unbound.
        if (viewHolder is TextViewHolder) {
            viewHolder.bind(mDataList[position], lastTimestamp, callback)
        } else if (viewHolder is TopicItemViewHolder) {
            viewHolder.bind(mDataList[position], position, traceId, lastTimestamp, callback)
        } else if (viewHolder is TicketItemViewHolder) {
            viewHolder.bindData(mDataList[position], position, traceId, lastTimestamp, callback)
        }
    }

    /**
     * viewType is the message type from getDataItemViewType: 5 creates a topic holder, 6 a ticket
     * holder, and every other type, including 1 and 3, a text holder.
     */
    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            IM_MESSAGE_EXCHANGE_INFO_TYPE -> {
                TopicItemViewHolder(context, parent, viewType)
            }
            IM_MESSAGE_VOUCHER_INFO_TYPE -> {
                TicketItemViewHolder(context, parent, viewType)
            }
            else -> {
                TextViewHolder(context, parent, viewType)
            }
        }
    }

    /**
     * Appends instead of replacing and then redraws the whole list.
     */
    fun addData(data: List<ExposureItem>, traceId: String) {
        mDataList.addAll(data)
        this.traceId = traceId
        notifyDataSetChanged()
    }

    /**
     * After clearing, the next reportExposure call reports rows that were already reported.
     */
    fun clearExposedItems() {
        if (exposedItems.isNotEmpty()) {
            exposedItems.clear()
            Success(Unit)
        } else {
            Failure()
        }
    }

    /**
     * Both bounds are inclusive adapter positions, and the method returns early if either one is
     * negative.
     */
    fun reportExposure(firstPosition: Int, lastPosition: Int) {
        if (firstPosition < 0 || lastPosition < 0) {
            return
        }

        if (mDataList.isNotEmpty()) {
            val bannerExposeList = arrayListOf<StatPositionData>()
            val topicGameExposeList = arrayListOf<StatPositionData>()
            val ticketGameExposeList = arrayListOf<StatPositionData>()
            // If lastPosition is not a valid index, nothing in the range is reported. For example,
            // with 10 items and lastPosition 10 the loop is skipped, the lists stay empty, and no
            // batch is sent.
            if (mDataList.size > lastPosition) {
                for (position in firstPosition..lastPosition) {
                    val exposureItem = mDataList[position]
                    // Deduplicates by id across calls, using a linear scan of everything exposed
                    // so far.
                    if (!exposedItems.any { it.id == exposureItem.id }) {
                        exposedItems.add(exposureItem)
                        val operationMessage = exposureItem.message
                        when (operationMessage.type) {
                            //卡牌类型
                            IM_MESSAGE_EXCHANGE_INFO_TYPE -> {
                                // cardTitle carries the row position as text and cardId carries
                                // msgId; gradeId is always "9".
                                val bannerData = StatPositionData().apply {
                                    setCardTitle(position.toString())
                                    pageCode = traceId
                                    odsId = operationMessage.odsId
                                    gradeId = "9"
                                    setCardId(operationMessage.msgId?.toString())
                                }
                                bannerExposeList.add(bannerData)
                                // Each game in the card becomes one entry that holds its index
                                // inside the card and the row position.
                                operationMessage.gameList?.forEachIndexed { index, gameDto ->
                                    val statGameExposeData = MessageConverter.buildReportData(
                                        gameDto,
                                        index,
                                        position,
                                        null,
                                        operationMessage.msgId,
                                        traceId
                                    )
                                    topicGameExposeList.add(statGameExposeData)
                                }
                            }
                            IM_MESSAGE_VOUCHER_INFO_TYPE -> {
                                //券后卡
                                val gameList = operationMessage.gameList
                                // These defaults are reported as they are when the message is
                                // neither voucher subtype.
                                var bonusId = 0L
                                var userChannel = ""
                                when (operationMessage) {
                                    // 游币券
                                    is KebiVoucherMessage -> {
                                        bonusId = operationMessage.kebiVoucherInfo?.configId ?: 0L
                                        // scopeType 1 gives the use channel. Any other value, or a
                                        // null kebiVoucherInfo, gives the check channel.
                                        userChannel = if (operationMessage.kebiVoucherInfo?.scopeType == 1) {
                                            "currency_vou_use"
                                        } else {
                                            "currency_vou_check"
                                        }
                                    }
                                    // 广告券
                                    is VoucherInfoMessage -> {
                                        bonusId = operationMessage.voucherInfoPbRsp?.configId ?: 0L
                                        userChannel = "ad_vou_use"
                                    }
                                }
                                // The voucher resource is reported immediately for each item,
                                // while its games are only added to the batch.
                                GameStatReporter.reportResExpose(StatCache.getInstance().getModule(), StatCache.getInstance().getPage(), operationMessage.msgId, bonusId, userChannel)

                                gameList?.forEachIndexed { index, gameDto ->
                                    val statGameExposeData = MessageConverter.buildReportData(
                                        gameDto,
                                        index,
                                        position,
                                        null,
                                        operationMessage.msgId,
                                        traceId
                                    )
                                    ticketGameExposeList.add(statGameExposeData)
                                }
                            }
                            // 运营资源曝光
                            1, 3 -> {
                                // Types 1 and 3 are reported one item at a time with the item's
                                // tab type; a null odsId is sent as an empty string.
                                GameStatReporter.reportEventClick(StatConstant.StatEvent.CHINA_RES_EXPOSE, exposureItem.tabType, operationMessage.msgId.toString(), operationMessage.odsId ?: "", operationMessage.type)
                            }
                            else -> {
                                // 文字消息
                            }
                        }
                    }
                }
                Success(Unit)
            } else {
                Failure()
            }

            //区块曝光
            //主题卡区块
            if (bannerExposeList.isNotEmpty()) {
                // One batched report covers every topic card found in this range. The topic and
                // ticket game batches that follow use different module arguments.
                GameStatReporter.reportBannerExpose(PageStatReporter.buildExposureLogExt(bannerExposeList))
                Success(Unit)
            } else {
                Failure()
            }

            //主题卡中game
            if (topicGameExposeList.isNotEmpty()) {
                GameStatReporter.reportAppExposeWithModule(PageStatReporter.buildExposureLogExt(topicGameExposeList), "3")
                Success(Unit)
            } else {
                Failure()
            }

            //券后卡
            val ticketResult = if (ticketGameExposeList.isNotEmpty()) {
                GameStatReporter.reportAppExposeWithModule(PageStatReporter.buildExposureLogExt(ticketGameExposeList), "2")
                Success(Unit)
            } else {
                Failure()
            }
            Success(ticketResult)
        } else {
            Failure()
        }
    }

    /**
     * Returns the list size; the empty check gives the same result, 0.
     */
    override fun getDataCount(): Int {
        return if (mDataList.isEmpty()) {
            0
        } else {
            mDataList.size
        }
    }

    /**
     * When the list is not empty, position must be a valid index, or the lookup throws.
     */
    override fun getDataItemViewType(position: Int): Int {
        return if (mDataList.isEmpty()) {
            0
        } else {
            mDataList[position].message.type
        }
    }

    companion object {
        // 主题卡
        private const val IM_MESSAGE_EXCHANGE_INFO_TYPE = 5
        // 券后卡
        private const val IM_MESSAGE_VOUCHER_INFO_TYPE = 6
    }
}
