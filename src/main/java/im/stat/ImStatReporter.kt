/*
 * Collects in-app messaging analytics events and sends them through StatContext event agents, most
 * of them under page "304" or "300" and module "30". Invite outcomes are built from a MessageInfo
 * plus the shared gameInfo field. The last reported message id per direction is remembered so a
 * repeated callback is not reported twice. Visible-list exposure is worked out from a list view's
 * first and last visible positions and filtered through package-name and message-id caches, so
 * each item is reported once until clearCache or reset empties them. reportMessageSent is gated by
 * pendingMessageReport, which callers must set before each send.
 */
package im.stat

import android.text.TextUtils
import android.widget.AbsListView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.helper.EmojiUtil
import logging.Logger2
import app.message.store.MessageInfo
import app.stat2.PageStatReporter
import app.stat2.StatAgent
import app.stat2.StatCache
import app.stat2.StatContext
import app.stat2.StatPositionData
import app.ui.adapter2.GameListAdapter
import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum
import com.nearme.play.model.data.entity.GameInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import java.util.ArrayList
import kotlin.math.abs

/**
 * IM统计上报工具类
 * 
 * 该工具类负责收集和上报即时通讯模块的各种用户行为数据，
 * 包括页面访问、按钮点击、消息发送、游戏展示等事件的统计。
 */
object ImStatReporter {

    /** 当前选中的游戏信息 */
    @JvmStatic
    var gameInfo: GameInfo? = null
    
    /** 列表曝光的游戏包名缓存 */
    private var exposedPkgNames: ArrayList<String>? = null
    
    /** 消息曝光的消息ID缓存 */
    private var exposedMsgIds: ArrayList<String>? = null
    
    /** 是否待上报消息，用于控制上报时机 */
    @JvmStatic
    var pendingMessageReport: Boolean = false
    
    /** 邀请来源，用于统计邀请发起的渠道 */
    @JvmStatic
    var inviteFrom = "2"
    
    /** 上一次邀请消息ID缓存，避免重复上报 */
    private var lastInviteMsgId: String = ""
    
    /** 上一次接收邀请消息ID缓存，避免重复上报 */
    private var lastReceiveMsgId: String = ""

    /**
     * 构建邀请结果统计事件
     * @param messageInfo 邀请消息信息
     * @param duration 邀请持续时间
     * @return 可发送的统计事件，条件不满足时返回null
     */
    private fun buildInviteResultStat(messageInfo: MessageInfo?, duration: Long): StatAgent? {
        // 检查是否有游戏信息
        val game = gameInfo ?: return null
        
        // 根据邀请状态确定结果
        val result = when (messageInfo?.displayState) {
            // 超时未响应
            6 -> "overtime"
            // 已接受
            20 -> "yes"
            // 拒绝
            5 -> "no"
            // 用户取消邀请
            7 -> "user_cancelled"
            // 其他状态暂不上报
            else -> ""
        }

        // The log runs before the duplicate check, so suppressed callbacks still show up with
        // their state and id.
        Logger2.debug("IMStatUtil", "result=$result state=${messageInfo?.displayState} msgId=${messageInfo?.messageId}")
        // 防止重复上报和空结果上报
        if (TextUtils.isEmpty(result) || lastInviteMsgId == messageInfo?.messageId) {
            // Only the single most recent id is remembered, so a duplicate is caught only when it
            // follows right after the first report; a sequence A, B, A reports A twice.
            return null
        }
        // The id is recorded before the event is built, so it counts as reported even if the
        // caller never sends the returned agent.
        lastInviteMsgId = messageInfo?.messageId ?: ""
        
        // 构建统计事件
        val statAgent = StatContext.getInstance().createEvent(
            StatEvent.MESSAGE_CREATE_GAME_INVITE,
            StatContext.getDefaultType(true)
        )
            .add("mod_id", "30")
            .add("page_id", "304")
            .add("app_id", game.appid.toString())
            .add("invite_from", inviteFrom)
            .add("result", result)
            .add("dur", duration.toString())
            .add("match_uid", messageInfo?.friendId)
        // Version id and package come from the shared gameInfo, not from the message, so they
        // describe whichever game was selected when the callback fired.
        statAgent.add("app_version_id", game.vid.toString())
        statAgent.add("pkg_name", game.pkgName)
        return statAgent
    }

    /**
     * 构建接收邀请结果统计事件
     * @param messageInfo 邀请消息信息
     * @param duration 邀请持续时间
     * @return 可发送的统计事件，条件不满足时返回null
     */
    private fun buildReceiveInviteStat(messageInfo: MessageInfo?, duration: Long): StatAgent? {
        // 检查是否有邀请信息
        val data = messageInfo ?: return null
        // Both a message and a selected game are required; after clearCache sets gameInfo to null,
        // every receive result yields null until a game is set again.
        val game = gameInfo ?: return null
        
        // 根据邀请状态确定结果
        val result = when (data.displayState) {
            // 超时未处理
            10 -> "overtime"
            // 已接受
            20 -> "yes"
            // 拒绝
            9 -> "no"
            // 用户取消
            11 -> "user_cancelled"
            // 其他状态暂不上报
            else -> ""
        }

        // 防止重复上报和空结果上报
        if (TextUtils.isEmpty(result) || lastReceiveMsgId == data.messageId) {
            // This uses its own slot, lastReceiveMsgId, so sent-invite and received-invite reports
            // never suppress each other.
            return null
        }
        // State codes differ from the sender side: 10, 9 and 11 here, against 6, 5 and 7 in
        // buildInviteResultStat; only 20 is shared.
        lastReceiveMsgId = data.messageId ?: ""
        
        // 构建统计事件
        val statAgent = StatContext.getInstance().createEvent(
            StatEvent.MESSAGE_RECEIVE_BATTLE_INVITE,
            StatContext.getDefaultType(true)
        )
            .add("mod_id", "30")
            .add("page_id", "304")
            .add("app_id", game.appid.toString())
            .add("result", result)
            .add("dur", duration.toString())
            .add("match_uid", data.friendId)
        statAgent.add("app_version_id", game.vid.toString())
        statAgent.add("pkg_name", game.pkgName)
        return statAgent
    }

    /**
     * 构建单个游戏曝光项
     * @param gameInfo 游戏信息
     * @param pageCode 页面标识
     * @return 游戏曝光数据对象
     */
    private fun buildExposeItem(gameInfo: GameInfo?, pageCode: String?): StatPositionData {
        // A null game yields an empty StatPositionData rather than null, so the caller's list size
        // is unaffected.
        val positionData = StatPositionData()
        gameInfo?.let {
            positionData.userId = "304"
            positionData.mainKey = it.appid?.toString()
            positionData.setModuleId(it.vid.toString())
            positionData.version = 1
            // odsId is read from the game after buildExposeStat has overwritten it, so it carries
            // "popup" or "permanent".
            positionData.odsId = it.odsId
            positionData.setSrcKey(it.srcKey)
            positionData.pageCode = pageCode
        }
        return positionData
    }

    /**
     * 重置统计器
     * 清理所有缓存数据和曝光记录
     */
    @JvmStatic
    fun reset() {
        // clearCache empties the lists and gameInfo; nulling them afterwards makes the next report
        // call allocate fresh caches.
        clearCache()
        exposedMsgIds = null
        exposedPkgNames = null
    }

    /**
     * 构建游戏列表曝光统计事件
     * @param isPopup 是否弹窗展示
     * @param gameInfos 游戏列表
     * @param pageCode 页面标识
     * @return 可发送的统计事件，条件不满足时返回null
     */
    private fun buildExposeStat(isPopup: Boolean, gameInfos: List<GameInfo>?, pageCode: String?): StatAgent? {
        // An empty but non-null list passes this check and is caught by the size test below.
        if (gameInfos == null) {
            return null
        }
        
        // 转换游戏信息为统计项
        val infoList = ArrayList<StatPositionData>()
        for (gameInfo in gameInfos) {
            // This mutates the caller's GameInfo objects, so the popup/permanent marker stays on
            // them after the call.
            gameInfo.setOdsId(if (isPopup) "popup" else "permanent")
            infoList.add(this.buildExposeItem(gameInfo, pageCode))
        }
        // One item is added per input game, so this only triggers when the input list was empty.
        if (infoList.size == 0) {
            return null
        }
        
        // 构建统计事件
        val json = PageStatReporter.buildExposureLogExt(infoList)
        // The per-game position data is serialised into a single opt_obj value by
        // PageStatReporter.buildExposureLogExt.
        return StatContext.getInstance().createEvent(StatEvent.EXPOSE_APP, StatContext.getDefaultType(true))
            .add("module_id", "30")
            .add("page_id", "304")
            .add("opt_obj", json)
    }

    /** 上报对战专区引导卡片曝光 */
    private fun reportBattleZoneExposure() {
        // Sent immediately with no de-duplication of its own; reportVisibleMessages calls it at
        // most once per message id.
        StatContext.getInstance().createEvent(
            StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE,
            StatContext.getDefaultType(true)
        )
            .add("mod_id", "30")
            .add("experiment_id", null)
            .add("page_id", "304")
            .add("cont_type", "card")
            .add("cont_desc", "battle_zone_guide")
            .send()
    }

    /** 上报添加好友弹窗曝光 */
    @JvmStatic
    fun reportAddFriendExposure() {
        StatContext.getInstance().createEvent(
            StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE,
            StatContext.getDefaultType(true)
        )
            .add("page_id", "304")
            .add("mod_id", "30")
            .add("experiment_id", null)
            .add("cont_type", "popup")
            .add("cont_desc", "add_friend")
            .send()
    }

    /** 上报添加好友弹窗按钮点击 */
    @JvmStatic
    fun reportAddFriendClick() {
        StatContext.getInstance().createEvent(
            StatEvent.CHINA_RES_CLICK,
            StatContext.getDefaultType(true)
        )
            .add("mod_id", "30")
            .add("page_id", "304")
            .add("experiment_id", null)
            .add("cont_type", "popup")
            .add("cont_desc", "add_friend")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "add_friend")
            .send()
    }

    /** 当前不上报任何数据 */
    @JvmStatic
    fun reportAddFriendResult(value: String?) {
    }

    /**
     * 上报可见的应用列表曝光数据
     * @param absListView 列表视图
     * @param adapter 游戏列表适配器
     * @param pageCode 页面标识
     */
    @JvmStatic
    fun reportVisibleGames(absListView: AbsListView?, adapter: GameListAdapter?, pageCode: String?) {
        // 检查参数有效性
        if (absListView == null || adapter == null) {
            return
        }
        
        // 获取可见区域的第一个和最后一个项目位置
        val firstVisibleItem = absListView.firstVisiblePosition
        val lastVisibleItem = absListView.lastVisiblePosition
        // A negative last position means no rows are laid out, so nothing is reported.
        if (lastVisibleItem < 0) {
            return
        }
        
        // 初始化包名缓存
        if (exposedPkgNames == null) {
            // The cache is created lazily and lasts across calls until clearCache or reset.
            exposedPkgNames = ArrayList()
        }
        
        // 获取游戏列表
        val gameList = adapter.getGames()
        if (gameList == null || gameList.isEmpty()) {
            return
        }
        
        // 收集可见区域内未上报的游戏
        val list = ArrayList<GameInfo>()
        var i = firstVisibleItem
        // The range test and the explicit break both stop the loop at lastVisibleItem. For first=3
        // and last=5, positions 3, 4 and 5 are visited once each.
        while (i in firstVisibleItem..lastVisibleItem) {
            // 确保索引有效
            if (i <= gameList.size - 1) {
                val item = adapter.getItem(i)
                // De-duplication is by package name, so two entries with the same package report
                // only the first one seen.
                if (item != null && !exposedPkgNames!!.contains(item.pkgName)) {
                    exposedPkgNames!!.add(item.pkgName)
                    list.add(item)
                }
            }
            // 避免无限循环
            if (i == lastVisibleItem) {
                break
            }
            i++
        }
        
        // 如果收集到新的曝光数据，则上报
        if (list.isEmpty()) {
            return
        }

        // Passing false marks every collected game as "permanent".
        val statAgent = buildExposeStat(false,list, pageCode)
        statAgent?.send()
    }

    /**
     * 上报消息列表中可见消息的曝光数据
     * @param recyclerView 消息列表视图
     * @param adapter 消息适配器
     */
    @JvmStatic
    fun reportVisibleMessages(recyclerView: RecyclerView?, adapter: IMMessageAdapter?) {
        // 检查参数有效性
        if (recyclerView == null || adapter == null) {
            return
        }
        
        // 获取可见区域的第一个和最后一个项目位置
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        var firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // RecyclerView returns NO_POSITION (-1) when nothing is visible, which ends the call here.
        if (findLastVisibleItemPosition < 0) {
            return
        }
        
        // 初始化消息ID缓存
        if (exposedMsgIds == null) {
            // Message ids use a separate cache from package names, so clearing one kind of
            // exposure needs clearCache or reset.
            exposedMsgIds = ArrayList()
        }
        
        // 获取消息列表
        val messages = adapter.messages
        if (messages == null || messages.isEmpty()) {
            return
        }
        
        // 遍历可见区域的消息
        var i = firstVisibleItemPosition
        while (i in firstVisibleItemPosition..findLastVisibleItemPosition) {
            // 确保索引有效
            if (i <= messages.size - 1) {
                val messageDetails = messages[i]
                if (messageDetails != null) {
                    // 根据消息类型进行不同处理
                    when (messageDetails.type) {
                        // Type 7 reports a battle-zone card exposure once per message id; types
                        // other than 7 and 8 are ignored.
                        7 -> // 对战专区引导卡片曝光
                            if (!exposedMsgIds!!.contains(messageDetails.messageId)) {
                                exposedMsgIds?.add(messageDetails.messageId)
                                reportBattleZoneExposure()
                            }
                        // Type 8 is reported through the dialog-click event with isAccept true, so
                        // it carries type "1", and the message content becomes opt_obj.
                        8 -> // 发送的邀请卡片
                            if (!exposedMsgIds!!.contains(messageDetails.messageId)) {
                                exposedMsgIds?.add(messageDetails.messageId)
                                reportInviteDialogClick(
                                    messageDetails.friendId,
                                    messageDetails.messageContent,
                                    true
                                )
                            }
                    }
                }
            }
            // 避免无限循环
            if (i == findLastVisibleItemPosition) {
                break
            }
            i++
        }
    }

    /**
     * 上报游戏点击事件
     * @param gameInfo 游戏信息
     * @param traceId 追踪ID
     * @param position 点击位置
     * @param isPopup 是否弹窗展示
     */
    @JvmStatic
    fun reportGameClick(gameInfo: GameInfo?, traceId: String?, position: Int, isPopup: Boolean, optObj: String?) {
        if (gameInfo == null) {
            return
        }

        StatContext.getInstance().createEvent(
            StatEvent.GAME_CLICK,
            StatContext.getDefaultType(true)
        )
            .add("module_id", "30")
            .add("page_id", "304")
            .add("experiment_id", null)
            .add("ods_id", if (isPopup) "popup" else "permanent")
            .add("pos", position.toString())
            .add("target_id", "0")
            .add("source_key", gameInfo.srcKey)
            .add("trace_id", traceId)
            .add("app_id", gameInfo.appid.toString())
            .add("opt_obj", gameInfo.vid.toString())
            .add("p_k", gameInfo.pkgName)
            .send()
    }

    /**
     * 上报邀请对话框点击事件
     * @param matchUid 匹配用户ID
     * @param optObj 操作对象
     * @param isAccept 是否接受邀请
     */
    @JvmStatic
    fun reportInviteDialogClick(matchUid: String?, optObj: String?, isAccept: Boolean) {
        // kind is fixed at "43" and type is "1" or "0" depending on isAccept; null matchUid or
        // optObj are passed straight to add.
        StatContext.getInstance().createEvent(
            StatEvent.COMMON_DIALOG_CLICK_COMMON,
            StatContext.getDefaultType(true)
        )
            .add("page_id", "304")
            .add("module_id", "30")
            .add("experiment_id", null)
            .add("type", if (isAccept) "1" else "0")
            .add("kind", "43")
            .add("match_uid", matchUid)
            .add("opt_obj", optObj)
            .send()
    }

    /**
     * 上报对战专区引导卡片点击事件
     */
    @JvmStatic
    fun reportBattleZoneClick() {
        // This pairs with reportBattleZoneExposure, using the same cont_type and cont_desc under
        // the click event.
        StatContext.getInstance().createEvent(
            StatEvent.CHINA_RES_CLICK,
            StatContext.getDefaultType(true)
        )
            .add("mod_id", "30")
            .add("page_id", "304")
            .add("cont_type", "card")
            .add("experiment_id", null)
            .add("cont_desc", "battle_zone_guide")
            .send()
    }

    /**
     * 上报消息发送事件
     *
     * @param conversationType 会话类型，用于确定消息类型
     * @param tag 文本内容，用于检测是否包含表情
     */
    @JvmStatic
    fun reportMessageSent(conversationType: ConversationTypeEnum?, tag: String?) {
        // The flag acts as a one-shot arm: it is cleared before classification, so each setting
        // lets exactly one following call through, even one whose type is not matched.
        if (!pendingMessageReport) {
            return
        }

        pendingMessageReport = false

        // COMMON text that contains an emoji yields "meme", plain COMMON text yields "text",
        // MSG_IMG yields "picture", and any other or null type yields an empty id that ends at the
        // next check.
        val contId = when (conversationType) {
            ConversationTypeEnum.COMMON -> {
                if (EmojiUtil.containsEmoji(tag)) "meme" else "text"
            }
            ConversationTypeEnum.MSG_IMG -> "picture"
            else -> ""
        }

        if (TextUtils.isEmpty(contId)) {
            return
        }

    }

    /**
     * 重置统计缓存数据
     *
     * 清空当前游戏信息和曝光记录。
     */
    @JvmStatic
    fun clearCache() {
        // The lists are cleared in place rather than dropped, so any code holding them keeps the
        // same instances; dropping gameInfo disables both invite-result builders.
        gameInfo = null
        exposedMsgIds?.clear()
        exposedPkgNames?.clear()
    }

    /**
     * 上报邀请结果
     *
     * @param messageInfo 邀请消息信息
     * 对方发来的消息不上报，否则计算邀请持续时间并上报结果
     */
    @JvmStatic
    fun reportInviteResult(messageInfo: MessageInfo?) {
        // 对方发来的消息不上报
        if(messageInfo?.senderId == messageInfo?.friendId){
            // A null message also ends here, because both safe calls give null and compare equal,
            // so past this point messageInfo is non-null.
            return
        }
        // Duration is the absolute gap in milliseconds between now and the message time; for a
        // message at 10,000 and now at 13,500, dur is "3500".
        val duration = abs(System.currentTimeMillis() - messageInfo?.time!!.time)
        val stat = buildInviteResultStat(messageInfo, duration)
        stat?.send()
    }

    /**
     * 上报接收邀请结果
     *
     * @param messageInfo 邀请消息信息
     * 仅对对方发来的消息计算邀请持续时间并上报结果
     */
    @JvmStatic
    fun reportReceiveInviteResult(messageInfo: MessageInfo?) {
        // 仅上报对方发来的消息
        if(messageInfo != null && messageInfo.senderId == messageInfo.friendId){
            // A sender equal to the friend marks an incoming invite, which is the exact opposite
            // of the condition in reportInviteResult, so each message goes to only one of the two
            // reports.
            val duration = abs(System.currentTimeMillis() - messageInfo.time.time)
            val stat = buildReceiveInviteStat(messageInfo, duration)
            stat?.send()
        }
    }

    /**
     * 创建页面统计事件代理
     * @param event 事件名
     * @param traceId 跟踪ID
     * @return 统计代理对象
     */
    @JvmStatic
    fun beginPageStat(event: String?, traceId: Int): StatAgent {
        // The agent is returned unsent so the caller can add more fields before sending. Page and
        // module are read from StatCache at the moment of the call.
        val stat = StatContext.getInstance().createEvent("2300", event, traceId)
        stat.add("page_id", StatCache.getInstance().page)
        stat.add("module_id", StatCache.getInstance().module)
        return stat
    }

    /**
     * 发送页面统计事件
     * @param event 事件名
     * @param traceId 跟踪ID
     */
    @JvmStatic
    fun sendPageStat(event: String?, traceId: Int) {
        // This is the same construction as beginPageStat but sent at once, for events that need no
        // extra fields.
        val stat = StatContext.getInstance().createEvent("2300", event, traceId)
        stat.add("page_id", StatCache.getInstance().page)
        stat.add("module_id", StatCache.getInstance().module)
        stat.send()
    }

    /**
     * 上报消息资源点击事件
     * @param contDesc 内容描述
     * @param relaContId 关联内容ID
     * @param relaContType 关联内容类型
     * @param relaContDesc 关联内容描述
     */
    @JvmStatic
    fun reportResClick(
        contDesc: String?,
        relaContId: String?, relaContType: String?,
        relaContDesc: String?){
        // This uses page "300" rather than "304", unlike the game and invite events above.
        StatContext.getInstance().createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", "30")
            .add("page_id", "300")
            .add("experiment_id", null)
            .add("cont_type", "message")
            .add("cont_desc", contDesc)
            .add("rela_cont_type", relaContType)
            .add("rela_cont_desc", relaContDesc)
            .add("rela_cont_id", relaContId)
            .send()
    }

    /**
     * 上报通用弹窗点击事件
     * @param odsId 来源ID
     */
    @JvmStatic
    fun reportCommonDialogClick(odsId: String?){
        // kind is fixed at "7" and type at "0", and only the ods_id varies per call.
        StatContext.getInstance().createEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
            .add("mod_id", "30")
            .add("page_id", "300")
            .add("experiment_id", null)
            .add("ods_id", odsId)
            .add("kind", "7")
            .add("type", "0")
            .send()
    }

    /**
     * This sends a fixed click event for the friend-request button on page "300", with no
     * parameters.
     */
    @JvmStatic
    fun reportFriendRequestClick(){
        StatContext.getInstance().createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", "30")
            .add("page_id", "300")
            .add("experiment_id", null)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "friend_request")
            .send()

    }

    /**
     * This goes through buildExposeStat with isPopup true, so every game is marked "popup". It
     * skips the package-name cache that reportVisibleGames uses, so repeated calls report the same
     * games again.
     */
    @JvmStatic
    fun exposeAppList(gameInfos: MutableList<GameInfo>?, pageCode: String?, originPageId: String?) {
        val statAgent = buildExposeStat(true,gameInfos, pageCode)
        statAgent?.send()
    }
}
