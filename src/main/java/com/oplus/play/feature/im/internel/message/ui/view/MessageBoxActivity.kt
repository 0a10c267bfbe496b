/*
 * Hosts the message-box tabs in a view pager, with one MessageBoxFragment for each title in the
 * tab-name array, and provides the ways to open it. startAfterRedPointLoad first asks
 * MessageRedPointHelper for per-tab unread counts. launch then puts the chosen tab, the message id
 * and the counts into the intent, and onLayoutReady reads the tab and id back to build the
 * fragments. Fragments report badge counts through a listener that forwards them to
 * scrollListener. The clear-all action calls removeLoadListener on every fragment.
 */
package com.oplus.play.feature.im.internel.message.ui.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.oplus.play.middleware.comp.common.base.activity.BaseViewPagerActivity
import com.oplus.play.middleware.comp.common.base.adapter.BaseFragmentPagerAdapter
import com.oplus.play.middleware.comp.common.feature.redpoint.MessageRedPointHelper
import com.oplus.play.middleware.comp.common.feature.redpoint.TabCountCallback
import com.oplus.play.middleware.comp.common.util.ClickTracker
import com.oplus.play.core.util.DarkModeUtils
import dialog.StatusBarUtil
import fragment.UnreadCountListener
import java.util.HashMap
import pagestat.PageStatInfo

class MessageBoxActivity : BaseViewPagerActivity() {
    /**
     * ViewPager item 数据
     */
    private val pagerItems: MutableList<BaseFragmentPagerAdapter.PageEntry> = mutableListOf()

    override fun onPagerInitialized() {
        super.onPagerInitialized()
        StatusBarUtil.setStatusBarStyle(this, DarkModeUtils.isDarkMode(this))
        getToolbar().setNavigationIcon(R.drawable.icon_back)
        title = getString(R.string.str_message_box_header)
        setActionText(getString(R.string.message_box_clear_all))
        setActionClickListener { onClearAllClick(it) }
    }

    /**
     * When redNumTotal is above 0, the fragments are refreshed and the success toast is shown;
     * otherwise the no-message toast is shown. Resetting it to 0 means a second tap shows the
     * no-message text.
     */
    private fun onClearAllClick(v: View?) {
        ClickTracker.onViewClick(v)
        if (redNumTotal > 0) {
            refreshFragments()
        }
        Toast.makeText(this, getString(if (redNumTotal > 0) R.string.clear_pop_success else R.string.str_not_message), Toast.LENGTH_SHORT).show()
        redNumTotal = 0
    }

    private fun refreshFragments() {
        // The cast relies on every page entry holding a MessageBoxFragment, which onLayoutReady
        // ensures.
        pagerItems.forEach {
            (it.fragment as MessageBoxFragment).removeLoadListener()
        }
    }

    override fun getTracker(): PageStatInfo? {
        return null
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    override fun onLayoutReady() {
        val cIntent = intent
        val pagPosition = cIntent.getIntExtra(KEY_POSITION, 0)
        // Defaults to 0 when the extra is absent, as with start, where no id is given.
        val messageId = intent.getLongExtra(KEY_MESSAGE_ID, 0)
        val tabTitles = resources.getStringArray(R.array.message_box_tab_name)

        tabTitles.forEachIndexed { index, tabTitle ->
            val bundle = Bundle()
            bundle.putInt("message_tab_type", index)
            // Only the tab at pagPosition gets message_id. Every tab gets its own index as
            // message_tab_type and the same opened position.
            if (index == pagPosition) {
                bundle.putLong("message_id", messageId)
            }
            bundle.putInt(KEY_POSITION, pagPosition)
            val fragment = MessageBoxFragment()
            fragment.arguments = bundle
            // The lambda's index shadows the loop index, so the tab index reported by the fragment
            // is the one forwarded.
            fragment.setRedPointListener(UnreadCountListener { index, count -> scrollListener.onBadgeCountChanged(index, count) })
            pagerItems.add(BaseFragmentPagerAdapter.PageEntry(fragment, tabTitle))
        }
        setFragmentPager(pagerItems)
    }

    companion object {
        private const val KEY_MESSAGE_ID = "tab_message_id"
        private const val KEY_POSITION = "tab_viewpage_position"
        private const val KEY_MESSAGE_RED_NUM = "tab_message_red_num"

        /**
         * Passing null for the tab makes the tab choice depend on the unread counts.
         */
        fun start(context: Context) {
            startAfterRedPointLoad(context, null, null)
        }

        fun launch(context: Context, position: Int, messageId: Long?, redNum: HashMap<Int, Int>) {
            val intent = Intent(context, MessageBoxActivity::class.java)
            intent.putExtra(KEY_POSITION, position)
            intent.putExtra(KEY_MESSAGE_ID, messageId)
            intent.putExtra(KEY_MESSAGE_RED_NUM, redNum)
            // NEW_TASK lets the activity start from a context that is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * [context] Context
         * [tabPosition] 默认打开的TabPosition，若为空则打开有红点的tab
         * [messageId] 传给默认打开 tab 的消息 id
         */
        fun startAfterRedPointLoad(context: Context, tabPosition: Int?, messageId: Long?) {
            MessageRedPointHelper.requestTabCounts(object : TabCountCallback {
                override fun onTabCountsLoaded(totalCount: Int, tabMap: HashMap<Int, Int>) {
                    // 第一个有红点的 tab，没有则为 0
                    var redTabPosition = 0
                    // HashMap key order is unspecified, so this picks the first tab with unread
                    // messages in the map's iteration order, not always the lowest index. For
                    // example, {0:0, 2:5} gives 2.
                    for (key in tabMap.keys) {
                        val count = tabMap[key]
                        if (count != null && count > 0) {
                            redTabPosition = key
                            break
                        }
                    }
                    // An explicit tabPosition overrides the tab with unread messages; the counts
                    // are passed either way.
                    if (tabPosition == null) {
                        launch(context, redTabPosition, messageId, tabMap)
                    } else {
                        launch(context, tabPosition, messageId, tabMap)
                    }
                }
            })
        }
    }

}
