/*
 * Shows recommended users as list rows and turns taps into profile or chat navigation plus
 * analytics events. The owner fills the adapter with PeopleItem objects from RalmeVelDataFetcher
 * through replaceItems or appendItems. getView inflates or reuses a row, binds the name,
 * description, sex icon, avatar and a row of tags from the item's RecommendUserInfo, and reports
 * an exposure event. Listeners are rebound on every getView so they carry the current item,
 * position and trace id into reportClick, then open the user's profile or a chat window after a
 * network check.
 */
package com.nearme.play.module.ralmevel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress
import com.heytap.instant.game.web.proto.gamelist.rsp.Game
import com.heytap.instant.game.web.proto.recommend.RecommendUserInfo
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.view.RalmeVelTagView
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum
import com.oplus.play.standalone.stat.constant.StatConstant
import com.oplus.play.standalone.uiwidget.QgTextView
import com.oplus.play.standalone.uiwidget.RoundedImageView
import app.image.ColorImageLoader
import app.navigation.TransferUtil
import ui.placeholder.PlaceholderAdapter
import app.stat2.StatContext
import app.card.util.ViewUtils2

class RalmeVelListAdapter(context: Context) : PlaceholderAdapter() {
    /**
     * Backing data for getCount and getView; only replaceItems and appendItems change it, and both
     * notify the list afterwards.
     */
    private var items: ArrayList<RalmeVelDataFetcher.PeopleItem>
    private val spacingSmall: Int
    private val spacingMedium: Int
    private var context: Context?
    private val drawablePadding: Int
    /**
     * True by default; when false, rows show the recommend description instead of the play
     * description. setPlayMode does not notify, so rows already shown keep their text until they
     * are bound again.
     */
    private var playMode: Boolean

    init {
        TraceWeaver.i(111240)
        items = ArrayList<RalmeVelDataFetcher.PeopleItem>()
        this.context = context
        // Pixel sizes are computed once from dp using the application's resources, not the passed
        // context.
        spacingSmall = ScreenUtils.resourcesDpToPx(App.getSharedApp().getResources(), 7.7f)
        spacingMedium = ScreenUtils.resourcesDpToPx(App.getSharedApp().getResources(), 8f)
        drawablePadding = ScreenUtils.resourcesDpToPx(App.getSharedApp().getResources(), 5f)
        playMode = true
        TraceWeaver.o(111240)
    }

    fun setPlayMode(playMode: Boolean) {
        TraceWeaver.i(111252)
        this.playMode = playMode
        TraceWeaver.o(111252)
    }

    fun replaceItems(dataList: Collection<RalmeVelDataFetcher.PeopleItem>) {
        TraceWeaver.i(111257)
        this.items.clear()
        this.items.addAll(dataList)
        notifyDataSetChanged()
        TraceWeaver.o(111257)
    }

    fun appendItems(dataList: List<RalmeVelDataFetcher.PeopleItem>) {
        TraceWeaver.i(111263)
        this.items.addAll(dataList)
        notifyDataSetChanged()
        TraceWeaver.o(111263)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        TraceWeaver.i(111268)
        super.getView(position, convertView, parent)
        val v: View
        val vh: ViewHolder
        val item = items[position]
        val info = item.info
        // A new row inflates the layout, finds its child views once and keeps them in a ViewHolder
        // tag; a recycled row reads the holder back. Because of that reuse, every view bound below
        // must be set on every call so nothing from the previous item shows through.
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.card_item_people_play, parent, false)
            vh = ViewHolder()
            vh.container = v.findViewById<View>(R.id.rl_people_container) as ViewGroup
            vh.name = v.findViewById<View>(R.id.tv_people_name) as QgTextView
            vh.name.setCompoundDrawablePadding(drawablePadding)
            vh.tags = v.findViewById<View>(R.id.ll_people_tag_container) as ViewGroup
            vh.play = v.findViewById<View>(R.id.tv_people_play) as COUIInstallLoadProgress
            vh.sex = v.findViewById<View>(R.id.iv_people_sex_icon) as ImageView
            vh.icon = v.findViewById<View>(R.id.iv_people_icon) as RoundedImageView
            vh.des = v.findViewById<View>(R.id.tv_people_desc) as QgTextView
            ViewUtils2.applyPressEffect(vh.play, vh.play, true)
            v.setTag(vh)
        } else {
            v = convertView
            vh = convertView.getTag() as ViewHolder
        }
        // Set on every bind, whether the row is new or recycled.
        vh.play.setTextId(R.string.make_an_appointment)
        vh.play.setTextSize(14f)
        vh.play.invalidate()
        // Listeners are replaced on every bind, so a recycled row's taps report and act on this
        // position's item rather than the one it showed before.
        val fItem = item
        val fPos = position
        val fInfo = info
        vh.icon.setOnClickListener { v -> onAvatarClick(this@RalmeVelListAdapter, fItem, fPos, fInfo, v) }
        vh.play.setOnClickListener { v -> onPlayClick(this@RalmeVelListAdapter, fItem, fPos, fInfo, v) }
        vh.container.setOnClickListener { v -> onCardClick(this@RalmeVelListAdapter, fItem, fPos, fInfo, v) }
        vh.name.setText(info?.nickname)
        if (playMode) {
            vh.des.setText(context?.getString(R.string.card_text_people_play_des))
        } else {
            vh.des.setText(context?.getString(R.string.card_text_people_recommend_des))
        }
        // Only the exact strings "M" and "F" show an icon; any other value or null hides the view,
        // which also clears a stale icon on a recycled row.
        if ("M" == info?.sex) {
            vh.sex.setVisibility(View.VISIBLE)
            vh.sex.setImageResource(R.drawable.icon_people_play_male)
        } else if ("F" == info?.sex) {
            vh.sex.setVisibility(View.VISIBLE)
            vh.sex.setImageResource(R.drawable.icon_people_play_female)
        } else {
            vh.sex.setVisibility(View.GONE)
        }
        ColorImageLoader.displayWithColorPlaceholder(vh.icon, info?.avatar)
        // A user counts as online only when onlineStatus equals 1; null or any other value shows
        // the offline tag.
        bindTags(vh.tags, info, if (null != info?.onlineStatus && 1 == info.onlineStatus) true else false)
        val traceID = item.traceId
        // An exposure event is sent on every bind, so a row scrolled away and back is reported
        // again.
        reportExposure(position, traceID, info)
        TraceWeaver.o(111268)
        return v
    }

    /**
     * Fills tagContainer in a fixed order: the online/offline tag, an optional distance tag, then
     * one tag per recognised match code. Children are reused by index i, which counts the tags
     * actually shown. New RalmeVelTagView children are created only when the container has too
     * few, and any left past i are hidden at the end.
     */
    private fun bindTags(tagContainer: ViewGroup, info: RecommendUserInfo?, online: Boolean) {
        TraceWeaver.i(111342)
        var i = 0
        tagContainer.setVisibility(View.VISIBLE)
        var tagView = tagContainer.getChildAt(i)
        if (tagView == null) {
            tagView = RalmeVelTagView(context, 3f)
            tagContainer.addView(tagView)
        } else {
            tagView.setVisibility(View.VISIBLE)
        }
        (tagView as? RalmeVelTagView)?.setType(if (online) RalmeVelTagView.TYPE_ONLINE else RalmeVelTagView.TYPE_OFFLINE, "null")
        // Index 0 always holds the online/offline tag, so further tags start at 1.
        i++

        if (!info?.distance.isNullOrEmpty() && java.lang.Double.parseDouble(info?.distance!!) > 0) {
            // Reached only when distance is non-empty and parses to a number above zero; a
            // distance of "0" shows no tag.
            tagView = tagContainer.getChildAt(i)
            if (tagView == null) {
                tagView = RalmeVelTagView(context, 3f)
                tagContainer.addView(tagView)
            } else {
                tagView.setVisibility(View.VISIBLE)
            }
            (tagView as? RalmeVelTagView)?.setType(RalmeVelTagView.TYPE_LOCATION, info?.distance.toString())
            i++
        }

        // Match codes 1, 2 and 3 map to city, constellation and the name of the first recent game.
        // Any other code, or null, leaves type at -1.
        val tags: List<Int>? = info?.matchTags
        if (null != tags && !tags.isEmpty()) {
            for (tagType in info?.matchTags!!) {
                tagView = tagContainer.getChildAt(i)
                var isNew = false
                if (tagView == null) {
                    tagView = RalmeVelTagView(context, 3f)
                    isNew = true
                } else {
                    tagView.setVisibility(View.VISIBLE)
                }
                // -1 means the match tag is not shown
                var type = -1
                var text: String? = null
                if (null != tagType && tagType == 1) {
                    text = info?.city
                    type = RalmeVelTagView.TYPE_CITY
                } else if (null != tagType && tagType == 2) {
                    text = info?.constellation
                    type = RalmeVelTagView.TYPE_CONSTELLATION
                } else if (null != tagType && tagType == 3) {
                    val favGames: List<Game>? = info?.recentPlayGames
                    val favGame = if (null != favGames && !favGames.isEmpty()) favGames[0] else null
                    text = favGame?.name
                    type = RalmeVelTagView.TYPE_GAME
                }
                // An unrecognised code neither adds a view nor advances i. A reused child at that
                // index is made visible above, but it is then either overwritten by the next tag
                // or hidden by the trailing loop.
                if (type != -1) {
                    (tagView as? RalmeVelTagView)?.setType(type, text)
                    if (isNew) tagContainer.addView(tagView) else Unit
                    i++
                }
            }
        }

        // Hides every child from index i to the end. For example, with 5 children and 3 tags
        // shown, children 3 and 4 are hidden, and the loop stops when getChildAt(5) returns null.
        // The check ensures child i exists before the first pass.
        if (tagContainer.getChildCount() > i) {
            tagView = tagContainer.getChildAt(i)
            do {
                i++
                tagView?.setVisibility(View.GONE)
                tagView = tagContainer.getChildAt(i)
            } while (tagView != null)
        }

        if (tagContainer.getChildCount() == 0) {
            tagContainer.setVisibility(View.GONE)
        }

        TraceWeaver.o(111342)
    }

    /**
     * The click is reported before the network check, so it is counted even when only the
     * no-internet toast is shown. Otherwise the user's profile is opened by uid.
     */
    private fun onAvatarClick(adapter: RalmeVelListAdapter, item: RalmeVelDataFetcher.PeopleItem, position: Int, info: RecommendUserInfo?, v: View) {
        TraceWeaver.i(111352)
        val traceId: String
        traceId = item.traceId
        reportClick("avatar", "icon", traceId, position, info)
        if (NetworkStateManager.isNetworkAvailable(adapter.context)) TransferUtil.openUserById(adapter.context, info?.uid) else Toast.makeText(adapter.context, adapter.context?.getResources()?.getString(R.string.common_tips_no_internet), Toast.LENGTH_SHORT).show()
        TraceWeaver.o(111352)
    }

    /**
     * Reported with play_with as the description and button as the type, then hands off to
     * startPlayWith.
     */
    private fun onPlayClick(adapter: RalmeVelListAdapter, item: RalmeVelDataFetcher.PeopleItem, position: Int, info: RecommendUserInfo?, v: View) {
        TraceWeaver.i(111357)
        val traceId: String
        traceId = item.traceId
        reportClick("play_with", "button", traceId, position, info)
        adapter.startPlayWith(info)
        TraceWeaver.o(111357)
    }

    /**
     * Does the same as onPlayClick; only the event fields differ, with card as the type and no
     * description.
     */
    private fun onCardClick(adapter: RalmeVelListAdapter, item: RalmeVelDataFetcher.PeopleItem, position: Int, info: RecommendUserInfo?, v: View) {
        TraceWeaver.i(111359)
        val traceId: String
        traceId = item.traceId
        reportClick(null, "card", traceId, position, info)
        adapter.startPlayWith(info)
        TraceWeaver.o(111359)
    }

    /**
     * When offline, shows the no-internet toast and stops. Otherwise it opens a chat window with
     * the user's nickname, uid and avatar, using the same online rule as the tag: onlineStatus
     * equal to 1.
     */
    private fun startPlayWith(info: RecommendUserInfo?) {
        TraceWeaver.i(111333)

        if (!NetworkStateManager.isNetworkAvailable(this.context)) {
            Toast.makeText(context, context?.resources?.getString(R.string.common_tips_no_internet), Toast.LENGTH_SHORT).show()
            TraceWeaver.o(111333)
            return
        }

        TransferUtil.openChatWindow(context,
            info?.nickname,
            info?.uid,
            info?.avatar,
            "",
            0L,
            if (null != info?.onlineStatus && 1 == info.onlineStatus) OnlineStatusEnum.ONLINE else OnlineStatusEnum.OFFLINE,
            false, 0, 1)

        TraceWeaver.o(111333)
    }

    /**
     * Sends one click event per tap, carrying the row's position, uid, algorithm key, trace id and
     * delivery id. relaDesc and relatype record which part of the row was tapped. Apart from the
     * event type and these two rela_cont fields, the event matches reportExposure.
     */
    private fun reportClick(relaDesc: String?, relatype: String, traceId: String?, position: Int, info: RecommendUserInfo?) {
        TraceWeaver.i(111325)
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("page_id", "405")
                .add("mod_id", "40")
                .add("experiment_id", null)
                .add("card_id", null)
                .add("card_pos", null)
                .add("cont_pos", position.toString())
                .add("cont_type", "user")
                .add("cont_desc", "uid")
                .add("cont_id", info?.uid)
                .add("alg_id", info?.srcKey)
                .add("trace_id", traceId)
                .add("target_id", info?.deliveryId)
                .add("rela_cont_type", relatype)
                .add("rela_cont_desc", relaDesc)
                .send()
        TraceWeaver.o(111325)
    }

    /**
     * Uses the same row fields as reportClick, so the exposure and click events for one row carry
     * the same uid, position and trace id.
     */
    private fun reportExposure(position: Int, traceId: String?, info: RecommendUserInfo?) {
        TraceWeaver.i(111309)
        StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatContext.getDefaultType(true))
                .add("mod_id", "40")
                .add("page_id", "405")
                .add("experiment_id", null)
                .add("card_id", null)
                .add("card_pos", null)
                .add("cont_pos", position.toString())
                .add("cont_type", "user")
                .add("cont_desc", "uid")
                .add("cont_id", info?.uid)
                .add("alg_id", info?.srcKey)
                .add("trace_id", traceId)
                .add("target_id", info?.deliveryId)
                .send()
        TraceWeaver.o(111309)
    }

    override fun getCount(): Int {
        TraceWeaver.i(111350)
        val res = items.size
        TraceWeaver.o(111350)
        return res
    }

    /**
     * Returns null for every position; rows are read from items directly inside this class.
     */
    override fun getItem(position: Int): Any? {
        TraceWeaver.i(111347)
        TraceWeaver.o(111347)
        return null
    }

    /**
     * Returns 0 for every position, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        TraceWeaver.i(111349)
        TraceWeaver.o(111349)
        return 0
    }

    /**
     * Holds a row's child views, found once at inflation and stored as the row's tag; every
     * lateinit field is assigned there before the holder is first read.
     */
    private class ViewHolder {
        lateinit var container: ViewGroup
        lateinit var icon: RoundedImageView
        lateinit var play: COUIInstallLoadProgress
        lateinit var name: QgTextView
        lateinit var des: QgTextView

        lateinit var tags: ViewGroup

        lateinit var sex: ImageView

        init {
            TraceWeaver.i(111247)
            TraceWeaver.o(111247)
        }
    }
}
