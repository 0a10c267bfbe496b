/*
 * Hosts one of two child fragments, NewWelfareFragment or WelfareFragment, and picks between them
 * by re-reading NewWelfareUtils.isNewWelfareEnabled() each time it acts. onViewCreated either adds
 * the first child or re-shows whichever one is selected, then listens for WELFARE_CONTAINER_SWITCH
 * to switch again. The children are found only by their two tags, so every method shares state
 * through childFragmentManager. onResume and onPause cap the children's lifecycles so that only
 * the selected child reaches RESUMED, and only while this container is resumed.
 */
package com.oplus.play.feature.welfare.internel.welfare

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import res.LayoutIds
import res.ViewIds
import com.garberex.appcompat.material.bottomnavigation.BottomNavigationView
import com.nearme.play.log.QGLog
import com.oplus.play.core.util.EventKeys
import com.oplus.play.core.util.DataPublisher
import com.oplus.play.core.util.ObserverEventUtils
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.base.fragment.BaseCardsFragment
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import pagestat.StatPageInfo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.i2_2
import kotlinx.coroutines.launch

class WelfareContainerFragment : BaseCardsFragment(), BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Handles uncaught exceptions from the coroutine started in onNavigationItemSelected by
     * logging them under TAG.
     */
    private val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler)

    override fun initView() {

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.welfare_container_fragment, null)
    }

    /**
     * Missing children are skipped. While resumed, the selected child is capped at RESUMED and the
     * other at STARTED; while paused, both are capped at STARTED. For example, with the flag on
     * and isPageOnResume true, the new child gets RESUMED and the old one STARTED. The commit runs
     * synchronously and does not throw if state was already saved.
     */
    private fun updateChildLifecycles(isPageOnResume: Boolean) {
        val newWelfareFragment = childFragmentManager.findFragmentByTag("child_newWelfareFragment")
        val welfareFragment = childFragmentManager.findFragmentByTag("child_welfareFragment")
        val isCurrentNew = NewWelfareUtils.isNewWelfareEnabled()
        childFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            if (isPageOnResume) {
                if (isCurrentNew) {
                    if (newWelfareFragment != null) setMaxLifecycle(newWelfareFragment, Lifecycle.State.RESUMED)
                    if (welfareFragment != null) setMaxLifecycle(welfareFragment, Lifecycle.State.STARTED)
                } else {
                    if (welfareFragment != null) setMaxLifecycle(welfareFragment, Lifecycle.State.RESUMED)
                    if (newWelfareFragment != null) setMaxLifecycle(newWelfareFragment, Lifecycle.State.STARTED)
                }
            } else {
                if (newWelfareFragment != null) setMaxLifecycle(newWelfareFragment, Lifecycle.State.STARTED)
                if (welfareFragment != null) setMaxLifecycle(welfareFragment, Lifecycle.State.STARTED)
            }
            commitNowAllowingStateLoss()
        }
    }

    /**
     * Reuses a tagged child when one exists and otherwise creates a fresh instance. It adds the
     * selected child, hides and caps the other at STARTED, and shows the selected child at
     * RESUMED. Unlike addInitialChild, it commits asynchronously.
     */
    private fun showSelectedChild() {
        val newWelfareFragment = childFragmentManager.findFragmentByTag("child_newWelfareFragment")
            ?: NewWelfareFragment()
        val welfareFragment = childFragmentManager.findFragmentByTag("child_welfareFragment")
            ?: WelfareFragment()
        val isCurrentNew = NewWelfareUtils.isNewWelfareEnabled()
        childFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            if (isCurrentNew) {
                // Adding an instance that is already added would throw, so the add is skipped when
                // the child is already in the manager.
                if (!newWelfareFragment.isAdded) add(ViewIds.welfare_child_container, newWelfareFragment, "child_newWelfareFragment")
                // A freshly created fallback instance is not added, so the unselected child is
                // never added just to be hidden.
                if (welfareFragment.isAdded) {
                    hide(welfareFragment)
                    setMaxLifecycle(welfareFragment, Lifecycle.State.STARTED)
                }
                show(newWelfareFragment)
                setMaxLifecycle(newWelfareFragment, Lifecycle.State.RESUMED)
            } else {
                if (!welfareFragment.isAdded) add(ViewIds.welfare_child_container, welfareFragment, "child_welfareFragment")
                if (newWelfareFragment.isAdded) {
                    hide(newWelfareFragment)
                    setMaxLifecycle(newWelfareFragment, Lifecycle.State.STARTED)
                }
                show(welfareFragment)
                setMaxLifecycle(welfareFragment, Lifecycle.State.RESUMED)
            }
            commit()
        }
    }

    /**
     * Runs only when neither tag exists. commitNow attaches the child synchronously, so later tag
     * lookups in onResume, onHiddenChanged or a switch event find it.
     */
    private fun addInitialChild() {
        childFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            if (NewWelfareUtils.isNewWelfareEnabled()) {
                NewWelfareFragment().apply {
                    add(ViewIds.welfare_child_container, this, "child_newWelfareFragment")
                    setMaxLifecycle(this, Lifecycle.State.RESUMED)
                }
            } else {
                WelfareFragment().apply {
                    add(ViewIds.welfare_child_container, this, "child_welfareFragment")
                    setMaxLifecycle(this, Lifecycle.State.RESUMED)
                }
            }
            commitNow()
        }
    }

    override fun initData() {

    }

    /**
     * The child manager keeps tagged children across recreation, so this check prevents adding a
     * second child on top of a restored one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (childFragmentManager.findFragmentByTag("child_welfareFragment") == null &&
            childFragmentManager.findFragmentByTag("child_newWelfareFragment") == null) {
            addInitialChild()
        } else {
            showSelectedChild()
        }
        // Each switch event reruns showSelectedChild, which reads the flag again and swaps the
        // visible child.
        ObserverEventUtils.observe(
            this, BaseApp.getInstance().applicationContext as Application,
            EventKeys.WELFARE_CONTAINER_SWITCH, TAG, Dispatchers.IO,
            Lifecycle.State.STARTED, false
        ) {
            showSelectedChild()
        }
    }

    private class ExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            QGLog.d(TAG, exception.toString())
        }
    }

    /**
     * The page id follows the flag at call time. The first tab stat id for 103 is used as the
     * first argument.
     */
    override fun onCreateStatPageInfo(): StatPageInfo {
        val pageId = if (NewWelfareUtils.isNewWelfareEnabled()) { "5067" } else { "5303" }
        return StatPageInfo(TabManager.Companion.getInstance().getTabStatIds(103).get(0).toString(), pageId)
    }

    /**
     * Clears the welfare tab red dot in a background coroutine whenever
     * getISWelfareTabRedDotShowed2() reports false. The method returns false to the listener in
     * every case.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        lifecycleScope.launch(i2_2.b()+ Dispatchers.IO + exceptionHandler) {
            if (!NewWelfareSpUtils.getISWelfareTabRedDotShowed2()) {
                NewWelfareSpUtils.iSWelfareTabRedDotShowed = true
                // Publishes false on WELFARE_TAB_RED_DOT after storing the flag, so observers read
                // the new state.
                DataPublisher.publish(EventKeys.WELFARE_TAB_RED_DOT, BaseApp.getInstance().applicationContext as Application, false)
            }
        }
        return false
    }

    /**
     * Only the child that matches the current flag is notified. The other child is kept hidden by
     * showSelectedChild.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val newWelfareFragment = childFragmentManager.findFragmentByTag("child_newWelfareFragment")
        val welfareFragment = childFragmentManager.findFragmentByTag("child_welfareFragment")
        if (NewWelfareUtils.isNewWelfareEnabled()) {
            newWelfareFragment?.onHiddenChanged(hidden)
        } else {
            welfareFragment?.onHiddenChanged(hidden)
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs after super so the children are capped at STARTED once the container itself is
        // pausing.
        updateChildLifecycles(false)
    }

    override fun onResume() {
        super.onResume()
        // Runs after super so the selected child can resume only once the container is resumed.
        updateChildLifecycles(true)
    }

    companion object {
        private const val TAG = "WelfareContainerFragment"
    }
}
