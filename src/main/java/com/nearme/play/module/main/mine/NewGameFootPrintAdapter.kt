/*
 * Shows the user's recently played games in a RecyclerView as header rows, game rows with an
 * install or play button, and a SectionItem appended when there are 30 or more games. A long press
 * can also remove a game through deleteRecentRecordUrl. setData fills displayItems and a parallel
 * gameItems list of game rows. getItemViewType reads each item's own type, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder styles headers and game rows. Clicks branch
 * on resourceType 4 and send statistics tagged with the traceId kept from setData. Deletion goes
 * from the long click through a confirmation dialog and a suspended request, then edits both lists
 * on the main thread and reapplies the 30-game threshold.
 */
package com.nearme.play.module.main.mine

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.account.LoginHelper
import app.install.GamesDownloadManager
import app.net.response.ResponseError
import app.navigation.TransferUtil
import app.stat2.StatCache
import app.stat2.StatContext
import app.stat2.StatPositionData
import launcher.MiniProgramLauncher
import com.garberex.appcompat.tagview.COUITagView
import com.heytap.instant.game.web.proto.card.GameDto
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.databinding.NewFragmentMineEmptyBinding
import com.nearme.play.databinding.NewGameFootprintFootviewBinding
import com.nearme.play.databinding.NewGameFootprintListItemBinding
import com.nearme.play.databinding.NewGameFootprintTimeLineItemBinding
import com.nearme.play.log.QGLog
import com.nearme.play.model.data.entity.GameInfo
import com.nearme.play.module.recentplay.DisplayItem
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData
import com.oplus.play.middleware.comp.common.net.ApiUrls
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.CardGameConverter
import com.oplus.play.middleware.comp.common.util.ClickTracker
import com.oplus.play.middleware.comp.common.util.GameShowUtils
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.standalone.stat.constant.StatConstant
import dialog.ColorParser
import dialog.DialogHelper2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import net.ralrero.UrlParams

/**
 * The context may be null, and most view styling is then skipped. The session text in
 * buildPlayerInfo and the delete flow do need it. loadErrorViewHelper is only used to show the
 * empty state after the last deletable rows are gone.
 */
class NewGameFootPrintAdapter(
    private val context: Context?,
    var loadErrorViewHelper: LoadErrorViewHelper?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept across setData calls: a null or empty traceId leaves the earlier value in place. That
     * value goes into the dto of resourceType 4 rows, into every click event and into each
     * StatPositionData.
     */
    private var traceId: String? = null

    /**
     * These values come from each DisplayItem's type. Any other value falls through to the empty
     * layout in onCreateViewHolder. bindTitle and bindRecentlyGame cast on the assumption that
     * type 3 is a TitleItem and type 1 a RecentlyItem.
     */
    companion object {
        const val ITEM_TYPE_GAME = 1
        const val ITEM_TYPE_BOTTOM = 2
        private const val ITEM_TYPE_TIME = 3
    }

    /**
     * Registered under the CoroutineExceptionHandler key, so a coroutine launched with this
     * element uses it as its uncaught-exception handler. The failure is only written as a debug
     * log of its stack trace under the MineGameFootActivity tag.
     */
    private class ExceptionLogger(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            TraceWeaver.i(108124)
            QGLog.d("MineGameFootActivity", exception.stackTraceToString())
            TraceWeaver.o(108124)
        }
    }

    /**
     * Keeps the binding so bindTitle can reach the title text, line view and card view.
     */
    class TitleViewHolder(dataBinding: NewGameFootprintTimeLineItemBinding) : RecyclerView.ViewHolder(dataBinding.root) {
        val dataBinding: NewGameFootprintTimeLineItemBinding
        init {
            TraceWeaver.i(108217)
            this.dataBinding = dataBinding
            TraceWeaver.o(108217)
        }
    }

    class RecentlyGameViewHolder(dataBinding: NewGameFootprintListItemBinding) : RecyclerView.ViewHolder(dataBinding.root) {
        val dataBinding: NewGameFootprintListItemBinding
        init {
            TraceWeaver.i(108232)
            this.dataBinding = dataBinding
            TraceWeaver.o(108232)
        }
    }

    /**
     * The footer and empty holders keep no binding, and onBindViewHolder does nothing for them, so
     * their layouts show exactly as inflated.
     */
    class FootViewHolder(dataBinding: NewGameFootprintFootviewBinding) : RecyclerView.ViewHolder(dataBinding.root) {
        init {
            TraceWeaver.i(108216)
            TraceWeaver.o(108216)
        }
    }

    class EmptyViewHolder(dataBinding: NewFragmentMineEmptyBinding) : RecyclerView.ViewHolder(dataBinding.root) {
        init {
            TraceWeaver.i(108255)
            TraceWeaver.o(108255)
        }
    }

    /**
     * 展示的item集合
     */
    private val displayItems: MutableList<DisplayItem> = ArrayList()

    /**
     * 缓存游戏item
     */
    private val gameItems: MutableList<DisplayItem.RecentlyItem> = ArrayList()
    /**
     * These are scratch values shared by every row. bindCornerMarker overwrites both from the
     * row's first marker before it uses them, so nothing carries over from one row to the next.
     */
    private var cornerMarkerName: String = ""
    private var bgColor: String = "#00000000"
    /**
     * One handler instance is reused by every delete coroutine this adapter launches.
     */
    private val exceptionHandler = ExceptionLogger(CoroutineExceptionHandler)

    /**
     * Copies the caller's items into displayItems rather than keeping the caller's list object. It
     * rebuilds gameItems from the RecentlyItem rows and appends a SectionItem at 30 or more games;
     * a null list leaves both lists empty. Example: 30 games under 3 headers give 34 rows, while
     * 29 games under 3 headers give 32.
     */
    fun setData(list: List<DisplayItem>?, traceId: String?) {
        TraceWeaver.i(108143)
        if (!TextUtils.isEmpty(traceId)) {
            this.traceId = traceId
        }
        displayItems.clear()
        gameItems.clear()
        if (list != null) {
            displayItems.addAll(list)
        }

        // 添加游戏item
        for (item in displayItems) {
            if (item is DisplayItem.RecentlyItem) {
                gameItems.add(item)
            }
        }
        if (gameItems.size >= 30) {
            displayItems.add(DisplayItem.SectionItem())
        }
        // A full refresh is used because the last-row styling in bindRecentlyGame depends on the
        // total row count, so rows that did not change may still need a new background.
        notifyDataSetChanged()
        TraceWeaver.o(108143)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        TraceWeaver.i(108146)
        // Each layout is inflated with attachToRoot false because RecyclerView attaches the view
        // itself. An unknown view type gets the empty layout instead of throwing.
        val holder = when (viewType) {
            ITEM_TYPE_GAME -> {
                val dataBinding =
                    NewGameFootprintListItemBinding.inflate(LayoutInflater.from(context), parent, false)
                RecentlyGameViewHolder(dataBinding)
            }
            ITEM_TYPE_BOTTOM -> {
                val dataBinding = NewGameFootprintFootviewBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
                FootViewHolder(dataBinding)
            }
            ITEM_TYPE_TIME -> {
                val dataBinding =
                    NewGameFootprintTimeLineItemBinding.inflate(LayoutInflater.from(context), parent, false)
                TitleViewHolder(dataBinding)
            }
            else -> {
                val dataBinding = NewFragmentMineEmptyBinding.inflate(LayoutInflater.from(context), parent, false)
                EmptyViewHolder(dataBinding)
            }
        }
        TraceWeaver.o(108146)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        TraceWeaver.i(108150)
        if (holder is TitleViewHolder) {
            bindTitle(holder, position)
        } else if (holder is RecentlyGameViewHolder) {
            bindRecentlyGame(holder, position)
        }
        TraceWeaver.o(108150)
    }

    private fun bindRecentlyGame(holder: RecentlyGameViewHolder, position: Int) {
        TraceWeaver.i(108153)
        val item = displayItems[position]
        // The cast relies on every ITEM_TYPE_GAME row being a RecentlyItem; any other item at this
        // position would throw ClassCastException.
        val gameItem = item as DisplayItem.RecentlyItem
        val game = gameItem.game
        holder.dataBinding.infoText.text = game.name
        holder.dataBinding.titleText.text = buildPlayerInfo(game)
        //游戏角标
        val cornerMarkerView = holder.dataBinding.cardGameListItemLabel
        bindCornerMarker(cornerMarkerView, game)
        GameInfo.setGifIconPicUrl(holder.dataBinding.coverImage, game.dynamicIcon, game.iconUrl, ColorDrawable(0x0D000000))

        // The download manager's cached info and dto for this package are preferred. Either one
        // that is missing is rebuilt from the game through CardGameConverter.
        val gameDownloadInfo = GamesDownloadManager.getInstance().gameInfos[game.pkgName]
        var gameDto: ResourceDto? = GamesDownloadManager.getInstance().gameDtos[game.pkgName] as com.nearme.play.model.data.GameDto?
        if (gameDto == null) {
            gameDto = CardGameConverter.toGameDto(game)
        }
        var gameInfo = gameDownloadInfo
        if (gameInfo == null) {
            gameInfo = CardGameConverter.toGameDto(game).gameInfo
        }
        // A resourceType 4 row has the adapter's traceId and page id 500 written onto its dto, and
        // is bound with the last flag true. Other rows are first reset to the play text at
        // progress 0, so a recycled holder does not keep another game's state. They are then bound
        // with false and get their own click listener.
        if (game.resourceType != null && game.resourceType == 4) {
            gameDto?.traceId = traceId
            gameDto?.pageId = "500".toLong()
            AppBusinessProxy.getDataStore().bindButton(context, holder.dataBinding.installProgress, gameDto, gameInfo, position, true)
        } else {
            holder.dataBinding.installProgress.setTextId(R.string.card_text_play)
            holder.dataBinding.installProgress.setProgress(0)
            AppBusinessProxy.getDataStore().bindButton(context, holder.dataBinding.installProgress, gameDto, gameInfo, position, false)
            // The listener captures position as it was at bind time. setStatParams runs before
            // startGame, so the shared RalneLiaStatData fields already hold this row's values when
            // the game is launched.
            holder.dataBinding.installProgress.setOnClickListener { v: View ->
                TraceWeaver.i(108240)
                ClickTracker.trackClick(v)
                setStatParams(position, game)
                MiniProgramLauncher.startGame(gameInfo)
                StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true)).add("module_id", "50")
                    .add("page_id", "500").add("card_id", "0").add(
                        "click_type", "button"
                    ).add("pos", position.toString()).add(
                        "target_id", game.deliveryId
                    )
                    .add("source_key", game.srcKey).add("trace_id", traceId).add(
                        "app_id", game.appId.toString()
                    ).add("opt_obj", game.getvId().toString()).add(
                        "experiment_id", null
                    ).add("p_k", game.pkgName).send()
                TraceWeaver.o(108240)
            }
        }
        // Tapping the row body mirrors the button. For resourceType 4 it opens the detail page
        // with the module and page taken from StatCache and logs CHINA_RES_CLICK. Every other game
        // launches directly with the same GAME_CLICK event the button sends.
        holder.dataBinding.topView.setOnClickListener { v: View ->
            TraceWeaver.i(108245)
            ClickTracker.trackClick(v)
            if (game.resourceType != null && game.resourceType == 4) {
                TransferUtil.openGameDetail(
                    context,
                    game.appId.toString(),
                    StatCache.getInstance().getModule(),
                    StatCache.getInstance().getPage(),
                    game.odsId,
                    "0",
                    false
                )
                StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true)).add("mod_id", StatCache.getInstance().getModule())
                    .add("page_id", StatCache.getInstance().getPage()).add(
                        "card_id", "0"
                    ).add("card_pos", "0").add(
                        "pos", position.toString()
                    ).add("card_code", "0").add(
                        "cont_type", "widget"
                    ).add("cont_desc", "normal_jump").add(
                        "rela_cont_type", "card"
                    ).add("rela_cont_desc", "detail_in")
                    .add("experiment_id", null).add(
                        "target_id", game.deliveryId
                    ).add("trace_id", traceId).send()
            } else {
                setStatParams(position, game)
                MiniProgramLauncher.startGame(gameInfo)
                StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true)).add("module_id", "50")
                    .add("page_id", "500").add("card_id", "0").add(
                        "click_type", "button"
                    ).add("pos", position.toString()).add(
                        "target_id", game.deliveryId
                    )
                    .add("source_key", game.srcKey).add("trace_id", traceId).add(
                        "app_id", game.appId.toString()
                    ).add("opt_obj", game.getvId().toString()).add(
                        "experiment_id", null
                    ).add("p_k", game.pkgName).send()
            }
            TraceWeaver.o(108245)
        }
        // Returns true in every case, so the long press is always consumed. A game without a
        // package name gets no dialog, because both the delete request and the later row lookup
        // are keyed on it.
        holder.dataBinding.topView.setOnLongClickListener { v: View? ->
            TraceWeaver.i(108253)
            ClickTracker.trackClick(v!!)
            val name = game.pkgName ?: run {
                TraceWeaver.o(108253)
                return@setOnLongClickListener true
            }
            showDeleteDialog(name)
            TraceWeaver.o(108253)
            true
        }
        // Game rows never get rounded top corners; in the code shown, only the header at position
        // 0 does, in bindTitle.
        holder.dataBinding.cardView.setCardCornerRadius(0)
        // 30个的时候分割线显示不同的类型
        if (gameItems.size >= 30) {
            // The list from MineGameFootActivity always ends with a trailing header row, so with the
            // footer after it the last game sits at itemCount minus 3. Only that game gets the
            // rounded bottom background; every other game gets a divider colour.
            if (position == itemCount - 3) {
                // Example: 30 games under 3 headers plus the SectionItem make 34 rows, so only
                // position 31 gets the rounded shape.
                holder.dataBinding.bottomView.background = context?.getDrawable(R.drawable.new_mine_fragment_bottom_corner_shape)
            } else {
                // Without a context the colour falls back to 0.
                holder.dataBinding.bottomView.setBackgroundColor(context?.resources?.getColor(R.color.mine_newpage_divider_color) ?: 0)
            }
        } else {
            // Without a footer, the last game sits before the trailing header row, at itemCount
            // minus 2, so only that game gets the rounded bottom background.
            if (position == itemCount - 2) {
                // Example: 10 games under 2 headers make 12 rows, so only position 10 gets the
                // rounded shape.
                holder.dataBinding.bottomView.background = context?.getDrawable(R.drawable.new_mine_fragment_bottom_corner_shape)
            } else {
                holder.dataBinding.bottomView.setBackgroundColor(context?.resources?.getColor(R.color.mine_newpage_divider_color) ?: 0)
            }
        }
        TraceWeaver.o(108153)
    }

    /**
     * Writes static fields of RalneLiaStatData, so the values are global and stay until the next
     * write. The page and card ids are fixed, while the module comes from StatCache at click time.
     */
    private fun setStatParams(position: Int, game: GameDto) {
        TraceWeaver.i(108229)
        RalneLiaStatData.MODULE_ID_VALUE = StatCache.getInstance().getModule()
        RalneLiaStatData.PAGE_ID_VALUE = "500"
        RalneLiaStatData.ODS_ID_VALUE = game.odsId
        RalneLiaStatData.POS_VALUE = position.toString()
        RalneLiaStatData.CARD_ID_VALUE = "0"
        TraceWeaver.o(108229)
    }

    override fun getItemCount(): Int {
        TraceWeaver.i(108198)
        val size = displayItems.size
        TraceWeaver.o(108198)
        return size
    }

    /**
     * Each item decides its own view type. That type must stay consistent with the casts in
     * bindTitle and bindRecentlyGame.
     */
    override fun getItemViewType(position: Int): Int {
        TraceWeaver.i(108195)
        val result = displayItems[position].type
        TraceWeaver.o(108195)
        return result
    }

    /**
     * Read by the delete toasts, which cast it to AppCompatActivity. The cast holds because the
     * delete coroutine is only started when the context is an AppCompatActivity.
     */
    val mContext: Context?
        get() {
            TraceWeaver.i(108135)
            TraceWeaver.o(108135)
            return context
        }

    /**
     * The header at position 0 gets a transparent line, a height of 36dp and top corners from
     * ColorParser.cornerRadiusRes. Later headers get the divider colour, a height of 28dp and no
     * corner radius. Both branches set the line colour and height, so a recycled header does not
     * keep the other style.
     */
    private fun bindTitle(holder: TitleViewHolder, position: Int) {
        TraceWeaver.i(108185)
        val item = displayItems[position]
        val gameItem = item as DisplayItem.TitleItem
        holder.dataBinding.titleText.text = gameItem.text
        if (position == 0) {
            context?.let {
                holder.dataBinding.lineView.setBackgroundColor(it.resources.getColor(com.heytap.msp.sdk.R.color.transparent))
                // A title view with no layout params throws here instead of being skipped.
                val layoutParams = holder.dataBinding.newGameFootprintTitle.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                layoutParams.height = ScreenUtils.dpToPx(it, 36f)
                holder.dataBinding.newGameFootprintTitle.layoutParams = layoutParams
                holder.dataBinding.cardView.setCardTLCornerRadius(it.resources.getDimension(ColorParser.cornerRadiusRes(it)).toInt())
                holder.dataBinding.cardView.setCardTRCornerRadius(it.resources.getDimension(ColorParser.cornerRadiusRes(it)).toInt())
            }
        } else {
            context?.let {
                holder.dataBinding.lineView.setBackgroundColor(it.resources.getColor(R.color.mine_newpage_divider_color))
                val layoutParams = holder.dataBinding.newGameFootprintTitle.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                layoutParams.height = ScreenUtils.dpToPx(it, 28f)
                holder.dataBinding.newGameFootprintTitle.layoutParams = layoutParams
            }
            // The radius reset runs even when there is no context, unlike the styling above it.
            holder.dataBinding.cardView.setCardCornerRadius(0)
        }
        TraceWeaver.o(108185)
    }

    /**
     * Turns the callback request into a suspending call that waits until DeleteResultCallback
     * resumes it. It yields true only when the response data is the Boolean true, false on failure
     * or missing data, and null when the data is not a Boolean.
     */
    private suspend fun requestDeletable(pkgName: String): Boolean? {
        TraceWeaver.i(108223)
        val result = suspendCancellableCoroutine<Boolean?> { cont ->
            val headers = UrlParams.Builder().putString("token", LoginHelper.getPlatformToken2()).putString("pkgName", pkgName)
            // The platform token and package name are put into the UrlParams passed to
            // sendGetRequest, with Response as the parsed type.
            NetworkClientUtil.sendGetRequest(ApiUrls.deleteRecentRecordUrl(), headers.build(), Response::class.java, DeleteResultCallback(cont), 3)
        }
        TraceWeaver.o(108223)
        return result
    }

    /**
     * The text starts as the formatted online count, with 0 used when onlineCount is null.
     * resourceType 4 replaces it with install count and size. Other games show their session
     * count, capped at 999, and, when gamingDuration is positive, the play time after a bar. Games
     * without sessions prefix the first tag name instead. Example: sessionCount 1500 with
     * gamingDuration 0 shows only the session text for 999.
     */
    private fun buildPlayerInfo(game: GameDto): String {
        TraceWeaver.i(108213)
        var playerInfo = QgCardUtils.getPlayerCount(game.onlineCount ?: 0L)
        if (game.resourceType != null && game.resourceType == 4) {
            val installCount = QgCardUtils.getInstallGameCount(game.downloadNum?.toInt() ?: 0)
            playerInfo = installCount + "安装 | " + QgCardUtils.formatSize(game.size.toLong())
        } else {
            if (game.userGaming != null && game.userGaming!!.sessionCount != null && game.userGaming!!.sessionCount.toInt() > 0) {
                val handledSessionCount = if (game.userGaming!!.sessionCount.toInt() >= 999) 999 else game.userGaming!!.sessionCount
                // Throws if the adapter has no context whenever the game has at least one session.
                val sessionCountText = String.format(context!!.getString(R.string.recent_play_session_count), handledSessionCount)
                if (game.userGaming!!.gamingDuration != null && game.userGaming!!.gamingDuration.toInt() > 0) {
                    val playTimeText = GameShowUtils.formatPlayTime(game.userGaming!!.gamingDuration.toInt())
                    playerInfo = "$sessionCountText | $playTimeText"
                } else {
                    playerInfo = sessionCountText
                }
            } else {
                if (game.gameTags != null && game.gameTags.size > 0) {
                    val firstGameTagName = game.gameTags[0].name
                    playerInfo = "$firstGameTagName | $playerInfo"
                }
            }
        }
        TraceWeaver.o(108213)
        return playerInfo
    }

    /**
     * Only the first marker counts; a null list, an empty list or a null first entry hides the
     * tag. A name containing the new-game rank string or the hot-game rank string is replaced by a
     * short label, checked in that order. An online-rank marker stays visible but with empty text
     * and a transparent background.
     */
    private fun bindCornerMarker(view: COUITagView, game: GameDto) {
        TraceWeaver.i(108201)
        val cornerMarkerDtoList = game.cornerMarkerDtoList
        if (cornerMarkerDtoList == null || cornerMarkerDtoList.isEmpty()) {
            view.visibility = View.GONE
        } else {
            val cornerMarkerDto: CornerMarkerDto = cornerMarkerDtoList[0] ?: run {
                view.visibility = View.GONE
                TraceWeaver.o(108201)
                return
            }
            cornerMarkerName = cornerMarkerDto.cornerMarkerName
            bgColor = cornerMarkerDto.bgColor
            context?.let {
                if (cornerMarkerName.contains(it.getString(R.string.new_game_rank))) {
                    cornerMarkerName = it.getString(R.string.new_game_label)
                } else if (cornerMarkerName.contains(it.getString(R.string.hot_game_rank))) {
                    cornerMarkerName = it.getString(R.string.hot_game_label)
                } else if (cornerMarkerName.contains(it.getString(R.string.online_game_rank))) {
                    cornerMarkerName = ""
                    bgColor = "#00000000"
                }
            }
            view.setTagText(cornerMarkerName)
            // The background colour string is turned into a single-colour state list, so the tag
            // looks the same in every state.
            view.setColorStateList(ColorStateList.valueOf(ColorParser.parseColor(bgColor)))
            view.visibility = View.VISIBLE
        }
        TraceWeaver.o(108201)
    }

    /**
     * Nothing is shown without a context. Cancel only dismisses the dialog. Confirm dismisses
     * first and then checks the network, so an offline tap ends with a no-net toast and no
     * request.
     */
    private fun showDeleteDialog(pkgName: String) {
        TraceWeaver.i(108219)
        context?.also {
            val title = it.getString(R.string.new_mine_fragment_delete_dialog_button_title)
            val message = it.getString(R.string.new_mine_fragment_delete_dialog_button_message)
            val positive = DialogHelper2.ButtonConfig(it.getString(R.string.new_mine_fragment_delete_dialog_button_confirm)) { dialog, _ ->
                TraceWeaver.i(108257)
                dialog.dismiss()
                if (!NetworkStateManager.isNetworkAvailable(context)) {
                    Toast.makeText(context!!, context!!.getString(R.string.new_mine_fragment_delete_dialog_delete_no_net), Toast.LENGTH_SHORT).show()
                    TraceWeaver.o(108257)
                    return@ButtonConfig
                }
                val activity = context as? AppCompatActivity
                // The launch happens only when the context is an AppCompatActivity, so that the
                // request is tied to its lifecycle. With any other context, nothing is sent and no
                // toast appears. The logging handler keeps a thrown error from crashing the app;
                // it is only written to the log.
                activity?.lifecycleScope?.launch(Dispatchers.IO + exceptionHandler) {
                    val result = requestDeletable(pkgName)
                    if (result == true) {
                        withContext(Dispatchers.Main) {
                            // The list is changed on Main, and the row is looked up again by package
                            // name, since the data may have changed after the long click was bound.
                            val index = displayItems.indexOfFirst { item -> item is DisplayItem.RecentlyItem && item.game.pkgName == pkgName }
                            if (index >= 0) {
                                val removedItem = displayItems.removeAt(index)
                                gameItems.remove(removedItem)
                                // A header left with non-game rows on both sides has lost its last
                                // game, so it is dropped. Example: [header, game, header, game,
                                // section] minus index 1 becomes [header, header, game, section],
                                // then [header, game, section]. When the removed row was last,
                                // this check fails, and the size check below handles it.
                                if (index - 1 >= 0 && displayItems[index - 1].type != ITEM_TYPE_GAME && index < displayItems.size && displayItems[index].type != ITEM_TYPE_GAME) {
                                    displayItems.removeAt(index - 1)
                                }
                                // Once the game count drops below 30 the SectionItem is removed.
                                // Example: deleting one of 30 games leaves 29, so the SectionItem
                                // is taken off.
                                if (displayItems[displayItems.lastIndex] is DisplayItem.SectionItem && gameItems.size < 30) {
                                    displayItems.removeAt(displayItems.lastIndex)
                                }
                                // Example: [header, game] minus the game leaves [header], which
                                // the header check above keeps. This step then removes that last
                                // row and shows the empty state.
                                if (displayItems.size == 1) {
                                    displayItems.removeAt(0)
                                    loadErrorViewHelper?.showErrorStatus(LoadErrorViewHelper.ErrorStatus.NO_GAME_FOOT)
                                }
                            }
                            notifyDataSetChanged()
                            Toast.makeText(mContext, (mContext as AppCompatActivity).getString(R.string.new_mine_fragment_delete_dialog_delete_success), Toast.LENGTH_SHORT).show()
                        }
                        return@launch
                    }
                    // Both false and null from requestDeletable end here with the error toast, and
                    // the list is left unchanged.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(mContext, (mContext as AppCompatActivity).getString(R.string.new_mine_fragment_delete_dialog_delete_error), Toast.LENGTH_SHORT).show()
                    }
                }
                TraceWeaver.o(108257)
            }
            val negative = DialogHelper2.ButtonConfig(it.getString(R.string.new_mine_fragment_delete_dialog_button_cancel)) { dialog, _ ->
                TraceWeaver.i(108264)
                dialog.dismiss()
                TraceWeaver.o(108264)
            }
            DialogHelper2.newCancelableBuilder(it, title, message, 0, null, positive, negative).build().show()
        }
        TraceWeaver.o(108219)
    }

    /**
     * Maps the request outcome onto the waiting continuation. A failure and a response without
     * data both resume with false, and data that is not a Boolean resumes with null.
     */
    private class DeleteResultCallback(private val cont: CancellableContinuation<Boolean?>) : ResponseCallback<Response<*>>() {
        override fun onSuccess(response: Response<*>?) {
            TraceWeaver.i(108145)
            if (response != null && response.data != null) {
                cont.resume(response.data as? Boolean)
            } else {
                cont.resume(false)
            }
            TraceWeaver.o(108145)
        }

        override fun onFailure(error: ResponseError?) {
            TraceWeaver.i(108148)
            cont.resume(false)
            TraceWeaver.o(108148)
        }
    }

    /**
     * Returns null for an empty list and for position 0, positions past the end and positions
     * above 30; for example, position 31 gives null even in a longer list. A non-game row in range
     * gets a StatPositionData with no fields set. For a game, appId holds the position, moduleId
     * the vId, mainKey the app id and pageCode the traceId, exactly as assigned below.
     */
    fun createStatData(position: Int): StatPositionData? {
        TraceWeaver.i(108234)
        if (displayItems.size == 0 || position < 1 || position >= displayItems.size || position > 30) {
            TraceWeaver.o(108234)
            return null
        }
        val item = displayItems[position]
        val data = StatPositionData()
        if (item is DisplayItem.RecentlyItem) {
            val game = item.game
            val vId = game.getvId()
            data.appId = position.toString()
            data.moduleId = vId.toString()
            data.cardId = ""
            data.cardTitle = ""
            data.mainKey = game.appId.toString()
            data.srcKey = game.srcKey
            data.odsId = game.odsId
            data.pageCode = traceId
        }
        TraceWeaver.o(108234)
        return data
    }
}
