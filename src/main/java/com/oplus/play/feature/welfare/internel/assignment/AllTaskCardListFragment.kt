/*
 * Shows a list of task cards for the page named by the "pageId" argument, and hands loading,
 * pausing and resuming to AllTaskCardPresenter. initPresenter builds and attaches the presenter
 * only when a page id exists. It then loads data and subscribes to reward-task events, and
 * onDestroy releases the presenter and drops that subscription. Each time the page becomes visible
 * after the first, and each event with code 4, refreshes the presenter through NewWelfareUtils.
 * Other events go to its handler, and every event also shows a red point.
 */
package com.oplus.play.feature.welfare.internel.assignment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import aq.LayoutIds
import com.oplus.play.core.util.EventKeys
import com.oplus.play.core.util.ObserverEventUtils
import com.oplus.play.feature.welfare.internel.welfare.NewWelfareUtils
import com.oplus.play.middleware.comp.common.base.fragment.BaseCardsFragment
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import um.DataEvent

/**
 * <p>
 * 所有任务页卡
 * </p>
 */
class AllTaskCardListFragment : BaseCardsFragment() {

    private var rootView: View? = null
    private var pageId: String? = null
    private var presenter: AllTaskCardPresenter? = null
    /**
     * Lets the first visibility callback pass without a refresh, since initPresenter already
     * starts the first load.
     */
    private var hasBeenVisible = false

    companion object {
        private const val TRANSLATE_PAGE_NAME = "AllTaskCardListFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.x, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, initPresenter builds no presenter and every later presenter
        // call is skipped by the safe calls.
        pageId = arguments?.getString("pageId")
    }

    override fun initData() {
    }

    @SuppressLint("RestrictedApi")
    override fun initPresenter() {
        pageId?.let {
            presenter = AllTaskCardPresenter(
                activity, cardSource, cardType,
                null, CommonConfigUtil.getCommonConfig(), it
            ).apply {
                attach(activity)
            }
        }
        presenter?.loadData(null)
        registerWelfareObservers()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
        presenter = null
        // Removes the observer by the same key that registerWelfareObservers used: the event key
        // plus TRANSLATE_PAGE_NAME.
        ObserverEventUtils.unregister(EventKeys.NEW_WELFARE_REWARD_TASK + TRANSLATE_PAGE_NAME)
    }

    override fun onFragmentVisible() {
        if (hasBeenVisible) {
            NewWelfareUtils.refresh(presenter)
        }
        hasBeenVisible = true
    }

    override fun onPause() {
        super.onPause()
        presenter?.pause()
    }

    override fun onResume() {
        super.onResume()
        presenter?.resume()
    }

    fun setRootView(rootView: View?) {
        this.rootView = rootView
    }

    private fun registerWelfareObservers() {
        // Removing this key before registering it keeps a repeated initPresenter call from leaving
        // two observers for this page.
        ObserverEventUtils.unregister(EventKeys.NEW_WELFARE_REWARD_TASK + TRANSLATE_PAGE_NAME)
        ObserverEventUtils.register<DataEvent>(this,
            requireActivity().application, EventKeys.NEW_WELFARE_REWARD_TASK, EventKeys.NEW_WELFARE_REWARD_TASK + TRANSLATE_PAGE_NAME,
            Dispatchers.Main
        ) { dataEvent ->
            val code = dataEvent.code
            if (null != code && code == 4) {
                presenter?.let { NewWelfareUtils.refresh(it) }
            }
            // The view's lifecycle scope cancels the launched work when the view is destroyed.
            val viewScope = viewLifecycleOwner.lifecycleScope
            viewScope.launch(Dispatchers.Main) {
                // Code 4 was already handled synchronously above; other events go through the suspending handler
                if (null == code || code != 4) {
                    NewWelfareUtils.handleEvent(presenter, dataEvent)
                }
                RedPointManager.instance.show("14")
            }
        }
    }
}
