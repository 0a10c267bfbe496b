/*
 * Hosts a COUIViewPager2 paged by a COUITabLayout and configures both from a
 * COUIMultiTabAdapter.TableItemData. The data is set through setTableItemData before the view
 * exists, or read back from the saved-state Bundle in onViewCreated, which then installs the
 * adapter, padding and tab styling. A COUITabLayoutMediator links the tabs to the pager and calls
 * bindTab for each position. bindTab reads tableItemData at bind time to fill in that tab. The
 * mediator's a() is called only when an adapter was installed.
 */
package com.garberex.appcompat.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import av.R

import com.garberex.appcompat.tablayout.COUITab
import com.garberex.appcompat.tablayout.COUITabLayout
import com.garberex.appcompat.tablayout.COUITabLayoutMediator
import com.garberex.appcompat.viewpager.COUIViewPager2
import com.dalreren.perftest.trace.TraceWeaver

class COUITabLayoutFragment : Fragment() {

    init {
        TraceWeaver.i(4080)
        TraceWeaver.o(4080)
    }

    companion object {
        init {
            TraceWeaver.i(4172)
            TraceWeaver.i(4064)
            TraceWeaver.o(4064)
            TraceWeaver.o(4172)
        }

        /**
         * bindTab does nothing when tableItemData, the collection from i(), or entry num is null.
         * Otherwise the value of tableItemData.n() is asserted non-null with !!.
         */
        private fun bindTab(fragment: COUITabLayoutFragment, tab: COUITab, num: Int) {
            TraceWeaver.i(4151)
            fragment.tableItemData?.i()?.apply {
                get(num)?.let {
                    if (it.c() > 0) {
                        tab.m(it.c())
                        tab.s("")
                    } else {
                        tab.s(it.a())
                    }
                    it.d()?.let(tab.g()::setBackground)
                    tab.k(fragment.tableItemData?.n()!!)
                    // Red dot point mode depends on whether the count is zero, negative or positive
                    when {
                        it.b() == 0 -> tab.e()?.setPointMode(1)
                        it.b() < 0 -> tab.e()?.setPointMode(0)
                        // For example, b() == 5 sets mode 2 and then number 5. When e() returns
                        // null, both calls are skipped.
                        it.b() > 0 -> {
                            tab.e()?.setPointMode(2)
                            tab.e()?.setPointNumber(it.b())
                        }
                    }
                    tab.t()
                }
            }
            TraceWeaver.o(4151)
        }
    }

    /**
     * Both lateinit views are assigned in onViewCreated; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewPager: COUIViewPager2
    private lateinit var tabLayout: COUITabLayout
    private var tabLayoutMediator: COUITabLayoutMediator? = null
    /**
     * Supplied by setTableItemData or restored from the saved Bundle under the key "data"; it
     * stays null when neither source provides it.
     */
    private var tableItemData: COUIMultiTabAdapter.TableItemData? = null

    fun setTableItemData(data: COUIMultiTabAdapter.TableItemData) {
        TraceWeaver.i(4134)
        tableItemData = data
        TraceWeaver.o(4134)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        TraceWeaver.i(4142)
        super.onSaveInstanceState(outState)
        // The data is saved only when present, so a fragment recreated without it restores null
        // and shows no adapter.
        tableItemData?.let {
            outState.putParcelable("data", it)
        }
        TraceWeaver.o(4142)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(4098)
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tab_layout)

        // ViewPager2 keeps one page on each side of the current page alive.
        viewPager.offscreenPageLimit = 1

        // Data passed through setTableItemData takes priority; the saved copy only fills the gap
        // after recreation.
        if (tableItemData == null) {
            tableItemData = savedInstanceState?.getParcelable("data")
        }

        tableItemData?.let {
            viewPager.adapter = COUIMultiTabAdapter(this, it)
            view.setPadding(it.d(), it.m(), it.f(), it.a())
            // Both values must differ from -1 before l0 is applied. For example, j() == 10 with
            // k() == -1 skips the call.
            if ((it.j() != -1) and (it.k() != -1)) {
                tabLayout.l0(it.j(), it.k())
            }
            it.h()?.apply {
                tabLayout.background = this
            }
            if (it.g() != -1) {
                tabLayout.setSelectedTabIndicatorColor(it.g())
            }
            // The text size is applied only for l() >= 0, so 0 is accepted and negative values
            // leave the default.
            if (it.l() >= 0) {
                tabLayout.setTabTextSize(it.l())
            }
        }

        // The mediator is created even without data, because bindTab looks up tableItemData only
        // when a tab is bound.
        tabLayoutMediator =
            COUITabLayoutMediator(
                tabLayout,
                viewPager
            ) { tab, position -> bindTab(this, tab, position) }

        // An adapter exists only when tableItemData was available above, so without data a() is
        // never called.
        if (null != viewPager.adapter) {
            tabLayoutMediator?.a()
        }
        TraceWeaver.o(4098)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        TraceWeaver.i(4094)
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.coui_tab_layout_fragment, container, false)
        TraceWeaver.o(4094)
        return view
    }
}
