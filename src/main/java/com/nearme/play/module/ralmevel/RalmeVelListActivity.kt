/*
 * Shows a paged list of people items and loads it through RalmeVelDataFetcher, which reports back
 * to this activity through onSuccess6 or onError. initContent builds the views, creates the
 * fetcher, loads the first page and then asks for location permission. PagingHelper asks for later
 * pages through pageCallback, which reaches the fetcher via the companion's requestPage. A
 * pull-to-refresh resets paging and loads again; the refreshing flag and finishRefresh keep a
 * second pull from starting while a load is running. Each fetcher result first calls
 * finishRefresh, so refresh is turned back on whether the load worked or failed.
 */
package com.nearme.play.module.ralmevel

import android.Manifest
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.stat2.StatContext
import app.stat2.StatCache
import com.heytap.instant.game.web.proto.recommend.RecommendUserInfoRsp
import com.nearme.play.card.impl.R
import com.nearme.play.view.swipe.RefreshLayout
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.base.recycler.PagingListener
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker
import com.oplus.play.middleware.comp.common.util.CipherSpec
import com.oplus.play.middleware.comp.common.util.DesktopShortcutManager
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.middleware.comp.common.util.PermissionCallback
import com.oplus.play.middleware.comp.common.util.PermissionHelper
import com.oplus.play.middleware.comp.common.util.preference.IPreference
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView
import com.oplus.play.standalone.stat.constant.StatConstant
import dialog.StatusBarUtil
import pagestat.PageStatInfo

class RalmeVelListActivity : BaseStatActivity(),
    RalmeVelDataFetcher.Callback2 {

    /**
     * Created in initContent after initViews, so any call that goes through pageCallback needs
     * initContent to have run.
     */
    private lateinit var presenter: RalmeVelDataFetcher
    private lateinit var loadErrorViewHelper: LoadErrorViewHelper
    private lateinit var adapter: RalmeVelListAdapter
    private lateinit var listView: RecyclerListSwitchView
    private lateinit var pagingHelper: PagingHelper
    /**
     * The paging helper calls this with the offset and limit of the next page; the request goes to
     * the fetcher and the answer comes back through onSuccess6.
     */
    private val pageCallback = PagingListener { offset, limit, userVisibleHint ->
        requestPage(this, offset, limit, userVisibleHint)
    }
    /**
     * Guards the pull-to-refresh handler so a second pull before the first load finishes is
     * ignored; cleared in finishRefresh, or at once by a pull without a network.
     */
    private var refreshing = false //当前点击刷新时，不执行回调。
    private lateinit var refreshLayout: RefreshLayout

    private fun initViews() {
        val errorView = findViewById<View>(R.id.load_error)!!
        val viewLoading = findViewById<View>(R.id.loading)
        listView = findViewById<RecyclerListSwitchView>(R.id.lv_people_play_list)!!
        refreshLayout = findViewById<RefreshLayout>(R.id.people_play_refresh_layout)!!
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setOnHeaderRefreshListener { onHeaderRefresh(this@RalmeVelListActivity) }
        adapter = RalmeVelListAdapter(this)
        listView.setAdapter(adapter)
        // The helper is built on the container that holds the error view, so it can switch that
        // area between loading, no-internet, error and content.
        val parent = errorView.parent as ViewGroup
        loadErrorViewHelper = LoadErrorViewHelper(parent) {
            onRetryClick(this@RalmeVelListActivity, it)
        }
        // startPage(0) makes the first request, which uses pagingHelper.page, start at page 0,
        // where isFirstPage holds.
        pagingHelper =
            PagingHelper.Builder(listView, pageCallback, viewLoading).startPage(0).build()
        findViewById<View>(R.id.toolbar)!!.setOnClickListener {
            onToolbarClick(this@RalmeVelListActivity, it)
        }
        // One colour drawable is shared by the footer, content and error views, so they all have
        // the same background.
        val bgColor = ColorDrawable(resources.getColor(R.color.color_eeeef0))
        pagingHelper.getFooterView().setBackground(bgColor)
        loadErrorViewHelper.getContentView().setBackground(bgColor)
        loadErrorViewHelper.getErrorView().setBackground(bgColor)
    }

    private var permissionHelper: PermissionHelper? = null

    /**
     * With showDialog true, the method checks both location permissions. If they are granted it
     * calls itself with false. If not, the stored tip flag (default true) decides whether the
     * explanatory dialog comes first. With false it requests the permissions at once and never
     * calls itself again, so the nesting is at most one level deep.
     */
    private fun requestLocationPermission(showDialog: Boolean = true) {
        if (permissionHelper == null) {
            permissionHelper = PermissionHelper(this, true)
        }
        if (showDialog) {
            if (permissionHelper!=null && permissionHelper!!.areAllPermissionsGranted(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )) {
                //已经获取了定位权限
                requestLocationPermission(false)
            } else {
                val hasShedLocationPermissionDialog =
                    PreferenceHelper.getDefaultPreference().getValueOrDefault<Boolean>("location_dialog_tip_key",
                        IPreference.DataType.BOOLEAN, true) as Boolean
                // The callbacks set this flag to false after a grant or a denial, so the dialog
                // appears only until the user first answers the system prompt.
                if (hasShedLocationPermissionDialog){
                    CipherSpec
                        .showLocationDialog(
                            this, DialogInterface.OnClickListener{ dialog, which->
                                onLocationDialogConfirm(this, dialog, which)
                            }
                        )
                } else {
                    requestLocationPermission(false)
                }
            }

        } else {
            // The result for both permissions goes to a new LocationPermissionCallback, which only
            // updates the tip flag.
            permissionHelper?.requestPermissions2(LocationPermissionCallback(),Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    /**
     * Both a grant and a denial turn off the explanatory dialog for later visits; a rationale
     * request leaves the flag as it is.
     */
    class LocationPermissionCallback : PermissionCallback {
        override fun onGranted() {
            PreferenceHelper.getDefaultPreference()
                .put("location_dialog_tip_key", false)
        }

        override fun onRationale(deniedPermission: MutableList<String>) {
            
        }

        override fun onDenied(deniedPermission: MutableList<String>) {
            PreferenceHelper.getDefaultPreference()
                .put("location_dialog_tip_key", false)
        }
    }

    /**
     * Clears the busy state set by onHeaderRefresh or loadData, so another pull can start.
     */
    private fun finishRefresh() {
        refreshLayout.stopRefresh()
        refreshLayout.setEnableRefresh(true)
        refreshing = false
    }

    /**
     * The error text is not shown. A failed first page hides the list and the helper's views; a
     * failed later page keeps the shown items and tells paging, which can ask for it again.
     */
    override fun onError(error: String?) {
        finishRefresh()
        if (pagingHelper.isFirstPage) {
            loadErrorViewHelper.hide()
            listView.visibility = View.GONE
        } else {
            pagingHelper.onLoadFailed()
        }
    }

    /**
     * Sets module "40" and page "405" in the shared StatCache, the same ids the events in onResume
     * and onHeaderRefresh carry, and clears the experiment id; no PageStatInfo is returned.
     */
    override fun getTracker(): PageStatInfo? {
        StatCache.getInstance().setModule("40")
        StatCache.getInstance().setPage("405")
        StatCache.getInstance().setCurrentExperimentId(null)
        return null
    }

    override fun onResume() {
        super.onResume()

        // A page-show event is built with the same page and module ids, then handed to
        // PreCardTracker to add the preceding card trace.
        val eventCtx =
            StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_SHOW, StatContext.getDefaultType(true))
                .addParam("page_id", "405")
                .addParam("module_id", "40")

        PreCardTracker.getInstance().fillPreTrace(eventCtx)
    }

    /**
     * A null rsp hides the list. A non-empty list replaces the items on the first page (and sets
     * play mode from the shortcut check) or is appended on later pages. An empty list hides the
     * list on the first page and ends paging. Null entries are dropped before the adapter sees
     * them.
     */
    override fun onSuccess6(rsp: RecommendUserInfoRsp?, list: List<RalmeVelDataFetcher.PeopleItem?>?) {
        finishRefresh()
        listView.visibility = View.VISIBLE
        if (rsp != null) {
            if (!list.isNullOrEmpty()) {
                loadErrorViewHelper.showContent()
                pagingHelper.onLoadSuccess()
                if (pagingHelper.isFirstPage) {
                    adapter.setPlayMode(DesktopShortcutManager.canShowDesktopShortcut())
                    adapter.replaceItems(list.filterNotNull())
                } else {
                    adapter.appendItems(list.filterNotNull())
                }
            } else {
                if (pagingHelper.isFirstPage) {
                    loadErrorViewHelper.hide()
                    listView.visibility = View.GONE
                }
                pagingHelper.onLoadFinished()
            }
            // This ends paging even after a successful load. For example, a first page of 10 items
            // with end true replaces the items, then stops further page requests.
            if (rsp.getEnd()) {
                pagingHelper.onLoadFinished()
            }
        } else {
            loadErrorViewHelper.hide()
            listView.visibility = View.GONE
        }
    }

    /**
     * setContentView must come before initViews, and initViews before loadData, because loadData
     * uses listView, refreshLayout and pagingHelper.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_people_play_list)
        val intent = intent
        // With no intent or no "name" extra, the title is set to null.
        title = intent?.getStringExtra("name")
        initViews()
        presenter = RalmeVelDataFetcher(this)
        loadData()
        requestLocationPermission()
        StatusBarUtil.applyStatusBarStyle(this)
    }

    /**
     * The list is hidden and refresh turned off in both branches. With a network, the current page
     * is requested and the list shows again only in onSuccess6. Without one, the no-internet view
     * stays until a retry click.
     */
    private fun loadData() {
        val hasNetwork = NetworkStateManager.isNetworkAvailable(this)
        if (hasNetwork) {
            listView.visibility = View.GONE
            refreshLayout.setEnableRefresh(false)
            presenter.requestRalmeVelList(pagingHelper.page, pagingHelper.pageSize)
            loadErrorViewHelper.showLoading()
        } else {
            refreshLayout.setEnableRefresh(false)
            listView.visibility = View.GONE
            loadErrorViewHelper.showNoInternet()
        }
    }

    /**
     * These helpers take the activity explicitly and reach its private members, which the
     * listeners set up in initViews and pageCallback rely on.
     */
    companion object {


        fun requestPage(activity: RalmeVelListActivity, offset: Int, limit: Int, userVisibleHint: Boolean) {
            requestPageInternal(activity, offset, limit, userVisibleHint)
        }

        private fun requestPageInternal(activity: RalmeVelListActivity, offset: Int, limit: Int, userVisibleHint: Boolean) {
            activity.presenter.requestRalmeVelList(offset, limit)
        }

        /**
         * The refresh event is sent before the network check, so a pull without a network is still
         * counted.
         */
        private fun onHeaderRefresh(activity: RalmeVelListActivity) {
            if (activity.refreshing) {
                return
            }
            val ctx = StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_REFRESH, StatContext.getDefaultType(true))
            ctx.addParam("page_id", "405")
                .addParam("module_id", "40")
                .addParam("refresh_type", "pull_down")
                .send()
            activity.refreshing = true
            // Resetting paging makes the next answer count as the first page, so onSuccess6
            // replaces the items instead of appending them.
            activity.pagingHelper.reset()
            // Refresh stays disabled until finishRefresh runs on success or error. Without a
            // network neither callback comes, so the spinner is stopped and the flag cleared here.
            activity.refreshLayout.setEnableRefresh(false)
            if (NetworkStateManager.isNetworkAvailable(
                    activity
                )
            ) {
                activity.presenter.requestRalmeVelList(activity.pagingHelper.page, activity.pagingHelper.pageSize)
            } else {
                activity.listView.visibility = View.GONE
                activity.loadErrorViewHelper.showNoInternet()
                activity.refreshLayout.stopRefresh()
                activity.refreshing = false
            }
        }

        /**
         * Without a network the click does nothing and the no-internet view stays shown.
         */
        private fun onRetryClick(activity: RalmeVelListActivity, view: View) {
            if (NetworkStateManager.isNetworkAvailable(
                    activity
                )
            ) {
                activity.loadData()
            }
        }

        /**
         * Jumps to the top only when the list is shown and no refresh is running.
         */
        private fun onToolbarClick(activity: RalmeVelListActivity, view: View) {
            if (activity.listView.visibility == View.VISIBLE) {
                if (!activity.refreshLayout.isRefreshing) {
                    activity.listView.setSelection(0)
                }
            }
        }

        /**
         * The button index is ignored; any confirm goes straight to the system permission request.
         */
        private fun onLocationDialogConfirm(activity: RalmeVelListActivity, dialog: DialogInterface, which: Int) {
            activity.requestLocationPermission(false)
        }
    }
}
