/*
 * Lets the user pick one report reason from a list and send a report about the user whose oid came
 * in the intent. initContent reads the oid, binds UserReportAdapter to the list and enables the
 * report button once a row is chosen, storing the chosen issue code in issueType. reportUserInfo
 * checks the network and hands sendReport to ThreadUtils.executeWork. sendReport posts a
 * UserReportReq built from userOid and issueType, and ReportResponseCallback shows the outcome and
 * finishes the activity. The adapter keeps the checked row in selectedIndex and maps rows to issue
 * codes through getIssueTypeByPos.
 */
package com.nearme.play.module.ucenter.userreport

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import app.card.util.Failure
import app.card.util.Success
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.garberex.appcompat.grid.COUIPercentWidthListView
import com.heytap.game.instant.platform.proto.request.UserReportReq
import com.heytap.instant.game.web.proto.common.Response
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.standalone.uiwidget.QgButton
import com.oplus.play.core.util.DarkModeUtils
import net.ralrero.UrlParams
import dialog.StatusBarUtil
import toast.ToastHelper
import pagestat.PageStatInfo

/**
 * 用户上报
 */
class UserReportActivity : BaseStatActivity() {

    /**
     * Oid of the reported user; it stays 0 when the intent carries no EXTRA_USER_OID.
     */
    private var userOid: Long = 0L
    /**
     * Holds the issue code from getIssueTypeByPos, not the row position; it is 0 until a row is
     * chosen, and sendReport sends it as a string.
     */
    var issueType = 0

    companion object {
        private const val EXTRA_USER_OID: String = "user_oid"
        val logTag: String = UserReportActivity::class.java.simpleName


        //进行网络请求
        private fun UserReportActivity.sendReport() {
            TraceWeaver.i(111563)
            // Declared as an extension on UserReportActivity so it reads the current userOid and
            // issueType; the request object travels as the tag of the UrlParams, and the reply
            // goes to a ReportResponseCallback bound to this activity.
            val params = UrlParams.Builder()
            val req = UserReportReq()
            req.setOid(userOid)
            req.setIssueType(issueType.toString())
            val builder = params.setTag(req)

            NetworkClientUtil.postRequest(PlayApiUrls.ExtraConfigApi.extraConfigUrl(), builder.build(), Response::class.java, ReportResponseCallback(this))

            TraceWeaver.o(111563)
        }

    }


    fun reportUserInfo(v: View) {
        TraceWeaver.i(111548)

        // With no network a toast is shown and nothing is sent, so the activity stays open.
        if (!NetworkStateManager.isNetworkAvailable(this)) {
            ToastHelper.getInstance(this).show(R.string.user_info_report_network_bad)
        } else {
            ThreadUtils.executeWork {
                sendReport()
            }
        }
        TraceWeaver.o(111548)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(111544)
        StatusBarUtil.setStatusBarStyle(this, DarkModeUtils.isDarkMode(activity))
        setContentView(R.layout.user_report_activity)
        setTitle(R.string.user_report_activity_title)

        userOid = intent.getLongExtra(EXTRA_USER_OID, 0)

        // These !! lookups throw if the layout lacks the ids.
        val button = this.findViewById<QgButton>(R.id.report_btn)!!

        val listView: COUIPercentWidthListView = this.findViewById<COUIPercentWidthListView>(R.id.listView)!!
        val adapter = UserReportAdapter(this)
        listView.adapter = adapter
        adapter.setListener(object : OnItemClickListener {
            override fun onItemSelected(view: View, position: Int) {
                TraceWeaver.i(111536)
                // The position argument here is the issue code passed by the adapter, so tapping
                // row 0 stores 5.
                issueType = position
                // The button is enabled only on the first selection, while it is still disabled;
                // later selections leave it as is.
                button.isEnabled.takeIf { it.not() }?.let {
                    button.isEnabled = true
                    Success(Unit)
                } ?: run {
                    Failure()
                }
                TraceWeaver.o(111536)
            }
        })

        TraceWeaver.o(111544)
    }


    interface OnItemClickListener {
        fun onItemSelected(view: View, position: Int)
    }

    inner class UserReportAdapter constructor(private val context: Context) : BaseAdapter() {

        /**
         * One row per entry of this string array; getCount returns its size.
         */
        private val groupNames = context.resources.getStringArray(R.array.button_group_names)
        /**
         * The value -1 means no row is checked.
         */
        private var selectedIndex: Int = -1
        private var listener: OnItemClickListener? = null


        override fun getCount(): Int {
            TraceWeaver.i(111592)
            val i = groupNames.size
            TraceWeaver.o(111592)
            return i
        }

        /**
         * Rows carry no item objects or ids; getView reads groupNames directly by position.
         */
        override fun getItem(position: Int): Any? {
            TraceWeaver.i(111593)
            TraceWeaver.o(111593)
            return null
        }

        override fun getItemId(position: Int): Long {
            TraceWeaver.i(111594)
            TraceWeaver.o(111594)
            return 0
        }

        fun setListener(listener: OnItemClickListener) {
            TraceWeaver.i(111597)
            this.listener = listener
            TraceWeaver.o(111597)
        }

        @SuppressLint("SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            TraceWeaver.i(111599)
            val viewHolder: ViewHolder
            // A row is inflated only when there is no recycled view, and its ViewHolder is stored
            // under the R.id.preference key so later calls reuse the views already looked up.
            val view = if (convertView == null) {
                val contentView = LayoutInflater.from(context)
                    .inflate(R.layout.user_selection_list_item, parent, false)
                viewHolder = ViewHolder(contentView)
                contentView.setTag(R.id.preference, viewHolder)
                contentView
            } else {
                viewHolder = convertView.getTag(R.id.preference) as ViewHolder
                convertView
            }

            // Only the last row hides its divider.
            viewHolder.dividerView.visibility =
                if (position == groupNames.size - 1) View.GONE else View.VISIBLE
            viewHolder.titleView.text = groupNames[position]
            viewHolder.checkBox.isChecked = position == selectedIndex

            // The position is stored in the tag so the click handler can read it.
            viewHolder.selectedItemLayout.tag = position
            viewHolder.selectedItemLayout.setOnClickListener {
                if (viewHolder.selectedItemLayout.tag is Int) {
                    // selectedIndex changes only for positions below 6 that differ from the
                    // current one, so rows from 6 up can never become selected.
                    viewHolder.selectedItemLayout.tag?.takeIf { it is Int && it < 6 && it != selectedIndex }?.let {
                        selectedIndex = it as Int
                    }
                    viewHolder.checkBox.isChecked = !viewHolder.checkBox.isChecked
                }
                // notifyDataSetChanged rebinds every row, so each checkbox ends up equal to
                // position == selectedIndex whatever the toggle above did; tapping the row that is
                // already checked leaves it checked.
                notifyDataSetChanged()
                // The listener gets the issue code rather than the row, so tapping row 3 sends 6.
                listener?.onItemSelected(it, getIssueTypeByPos(position))

            }

            // The card background shape depends on the row's place among the count rows.
            COUICardListHelper.setItemCardBackground(
                viewHolder.selectedItemLayout, COUICardListHelper.getPositionInGroup(
                    count,
                    position
                )
            )

            // The first row is 46dp tall with a 2dp top margin, and the other rows are 48dp with
            // no margin; reassigning layoutParams applies the change.
            val llycParam = viewHolder.containerTitle.layoutParams as LinearLayout.LayoutParams
            llycParam.height = if (position == 0)
                ScreenUtils.dpToPx(getActivity(), 46.0f)
            else
                ScreenUtils.dpToPx(getActivity(), 48.0f)
            llycParam.topMargin = if (position == 0)
                ScreenUtils.dpToPx(getActivity(), 2.0f)
            else
                ScreenUtils.dpToPx(getActivity(), 0.0f)
            viewHolder.containerTitle.layoutParams = llycParam

            TraceWeaver.o(111599)
            return view
        }

        /**
         * 根据 position 获得上报的 issueType
         */
        private fun getIssueTypeByPos(position: Int): Int {
            // Rows 0 to 5 map to codes 5, 3, 2, 6, 1 and 8; any other position gives 0.
            var issueType = 0
            when (position) {
                0 -> issueType = 5
                1 -> issueType = 3
                2 -> issueType = 2
                3 -> issueType = 6
                4 -> issueType = 1
                5 -> issueType = 8
            }
            return issueType
        }
    }

    /**
     * Finds each row view once at inflation; every lookup uses !! and throws if the row layout
     * lacks the id.
     */
    data class ViewHolder(val view: View) {
        val selectedItemLayout: COUICardListSelectedItemLayout =
            view.findViewById<COUICardListSelectedItemLayout>(R.id.preference)!!
        val titleView: TextView = view.findViewById<TextView>(R.id.title)!!
        val dividerView: ImageView = view.findViewById<ImageView>(R.id.item_divider)!!
        val checkBox: AppCompatCheckBox = view.findViewById<AppCompatCheckBox>(R.id.checkbox_widget)!!

        val containerTitle: LinearLayout = view.findViewById<LinearLayout>(R.id.container_title)!!
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }

    /**
     * Returns no page info for this screen.
     */
    override fun getTracker(): PageStatInfo? {
        TraceWeaver.i(111558)
        TraceWeaver.o(111558)
        return null
    }
}
