/*
 * Shows a paged list of task cards for the page id passed in the fragment arguments. The list is
 * driven by a CardListPresenter that is built in initEvents, receives resume, pause and destroy
 * calls, and is dropped in onDestroy. Welfare reward events are observed under a job key made from
 * the event key and the class name. A taskCardType of 4 reloads the whole task card list, any
 * other type refreshes the single task, and every event clears red point "14". Each time the
 * fragment becomes visible after the first, it reloads the task cards again.
 */
package com.oplus.play.feature.welfare.internal.assignment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import app.resid2.LayoutIds
import app.welfare2.WelfareRewardData

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.EventKeys
import com.oplus.play.core.util.ObserverEventUtils
import com.oplus.play.feature.welfare.internal.welfare.NewWelfareUtils
import com.oplus.play.middleware.comp.common.base.fragment.BaseCardsFragment
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class AllTaskCardListFragment : BaseCardsFragment() {
    private var rootView: View? = null
    /**
     * Read from the "pageId" argument in onCreate. When it is null, initEvents builds no
     * presenter, so every later presenter call does nothing.
     */
    private var pageId: String? = null
    private var cardListPresenter: CardListPresenter? = null
    /**
     * Stays false until the first onFragmentVisible, so the first showing does not trigger a
     * reload.
     */
    private var hasLoaded: Boolean = false

    init {
        TraceWeaver.i(87815)
        TraceWeaver.o(87815)
    }

    fun setRootView(rootView: View?) {
        TraceWeaver.i(87855)
        this.rootView = rootView
        TraceWeaver.o(87855)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceWeaver.i(87819)
        super.onCreate(savedInstanceState)
        pageId = getArguments()?.getString("pageId")
        TraceWeaver.o(87819)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        TraceWeaver.i(87829)
        val view = inflater.inflate(LayoutIds.fragment_all_task_card_list, container, false)
        TraceWeaver.o(87829)
        return view
    }

    @SuppressLint("RestrictedApi")
    override fun initEvents() {
        TraceWeaver.i(87836)
        // A local copy lets the nullable var be smart-cast to String for the constructor.
        val pageId = this.pageId
        if (pageId != null) {
            // The configured card page size goes in as the presenter's headerOffset argument,
            // which the presenter also keeps as its page size for fetchCardPage.
            cardListPresenter = CardListPresenter(getActivity(), this.recyclerSwitchView,
                    this.contentView, null, CommonConfigUtil.getCardPageSize(), pageId)
            cardListPresenter?.setActivity(getActivity())
        }
        cardListPresenter?.onRestore(null)
        registerWelfareObservers()
        TraceWeaver.o(87836)
    }

    private fun registerWelfareObservers() {
        TraceWeaver.i(87846)
        // Cancels any observer left under the same key, so running initEvents again does not
        // register a second one.
        ObserverEventUtils.cancelJob(EventKeys.NEW_WELFARE_REWARD_TASK + "AllTaskCardListFragment")
        ObserverEventUtils.run { this@AllTaskCardListFragment.observeEventWithLifecycle(requireActivity().application,
                EventKeys.NEW_WELFARE_REWARD_TASK,
                EventKeys.NEW_WELFARE_REWARD_TASK + "AllTaskCardListFragment", Dispatchers.Main,
                isSticky = false, onReceived = data@{ welfareRewardData: WelfareRewardData ->
            TraceWeaver.i(87777)
            // Type 4 reloads the whole list right away in the event callback. Other types refresh
            // just that task inside a coroutine tied to the view lifecycle, which also clears the
            // red point.
            if (welfareRewardData.taskCardType == 4) {
                cardListPresenter?.let { NewWelfareUtils.refreshTaskCard(it) }
            }
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                TraceWeaver.i(87713)
                if (welfareRewardData.taskCardType != 4) {
                    NewWelfareUtils.refreshSingleTask(cardListPresenter, welfareRewardData)
                }
                RedPointManager.getInstance().clearRedPoint("14")
                TraceWeaver.o(87713)
            }
            TraceWeaver.o(87777)
        }) }
        TraceWeaver.o(87846)
    }

    override fun initData() {
        TraceWeaver.i(87852)
        TraceWeaver.o(87852)
    }

    override fun onFragmentVisible() {
        TraceWeaver.i(87857)
        // The first call only sets the flag. Later calls reload the task cards.
        if (hasLoaded) {
            NewWelfareUtils.refreshTaskCard(cardListPresenter)
        }
        hasLoaded = true
        TraceWeaver.o(87857)
    }

    override fun onResume() {
        TraceWeaver.i(87863)
        super.onResume()
        cardListPresenter?.onResume2()
        TraceWeaver.o(87863)
    }

    override fun onPause() {
        TraceWeaver.i(87867)
        super.onPause()
        cardListPresenter?.onPause2()
        TraceWeaver.o(87867)
    }

    override fun onDestroy() {
        TraceWeaver.i(87870)
        super.onDestroy()
        cardListPresenter?.onDestroy2()
        // Once this is null, a type-4 event reaching the observer skips the reload, and
        // refreshSingleTask is handed null.
        cardListPresenter = null
        // Uses the same key as registerWelfareObservers, so this stops that observer.
        ObserverEventUtils.cancelJob(EventKeys.NEW_WELFARE_REWARD_TASK + "AllTaskCardListFragment")
        TraceWeaver.o(87870)
    }

    companion object
}
