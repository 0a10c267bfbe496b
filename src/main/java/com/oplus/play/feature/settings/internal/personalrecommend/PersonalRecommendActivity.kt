/*
 * Shows a settings screen that lists personal-recommendation items in a three-column grid, and
 * acts as the view for a presenter that loads and tracks them. The presenter is created in the
 * constructor. initContent inflates the layout, wires the recycler view and the error overlay,
 * then asks the presenter to start loading. The presenter calls back into the show methods and
 * setItems, which change padding and the LoadErrorViewHelper status. Selections are saved on
 * pause. On destroy, a changed enabled state is pushed to DesktopShortcutManager and announced
 * with a HomeRefreshEvent.
 */
package com.oplus.play.feature.settings.internal.personalrecommend

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.feature.settings.databinding.ActivityPersonalRecommendBinding
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity
import com.oplus.play.middleware.comp.common.event.HomeRefreshEvent
import com.oplus.play.middleware.comp.common.util.DesktopShortcutManager
import com.oplus.play.middleware.comp.common.util.EventBus2
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView

import resources.AppStrings
import app.resources3.DimenRes2
import dialog.StatusBarUtil
import strings.StringRes
import logging.Logger2

class PersonalRecommendActivity : BaseAppCompatActivity(), PersonalRecommendView<List<RecommendItem>> {
    private val presenter: PersonalRecommendPresenter;
    private var adapter: PersonalRecommendAdapter;
    private var errorHelper: LoadErrorViewHelper? = null;
    private var binding: ActivityPersonalRecommendBinding? = null;
    /**
     * The adapter is given the presenter, so both exist before any lifecycle call; the presenter's
     * view is attached later, in initViews.
     */
    init {
        TraceWeaver.i(84349);
        presenter = PersonalRecommendPresenter(this);
        adapter = PersonalRecommendAdapter(this.presenter);
        TraceWeaver.o(84349);
    }
    /**
     * Binding must be set before initViews, which reads its contentLayout and recyclerView.
     * loadData runs last, so the presenter already has its view and the grid exists.
     */
    protected override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(84357);
        binding = ActivityPersonalRecommendBinding.inflate(layoutInflater);
        setContentView(binding?.getRoot());
        setTitle(getString(AppStrings.settings_personal_recommend_title));
        StatusBarUtil.setupStatusBar(this);
        initViews();
        loadData();
        TraceWeaver.o(84357);
    }
    private fun initViews() {
        TraceWeaver.i(84367);
        presenter.attachView(this);
        // The retry handler clears the overlay. When the network is down it shows the no-internet
        // state and stops; otherwise it asks the presenter to request the tags again.
        errorHelper = LoadErrorViewHelper(binding?.contentLayout, retry@{ v ->
            TraceWeaver.i(84480);
            if (errorHelper != null) {
                errorHelper!!.clearStatus();
            }
            if (!NetworkStateManager.isNetworkAvailable(getActivity())) {
                if (errorHelper != null) {
                    errorHelper!!.showNoInternet();
                }
                TraceWeaver.o(84480);
                return@retry;
            }
            presenter.requestRecommendTags();
            TraceWeaver.o(84480);
        });
        val recyclerView: QgRecyclerView? = binding?.recyclerView;
        if (recyclerView != null) {
            var spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                init {
                    TraceWeaver.i(84318);
                    TraceWeaver.o(84318);
                }
                // Items of view type 2 take one of the three columns and every other type spans
                // the full row, so GridSpacingItemDecoration gives offsets only to type 2 items.
                public override fun getSpanSize(position: Int): Int {
                    TraceWeaver.i(84321);
                    var itemViewType: Int = adapter.getItemViewType(position);
                    val res: Int;
                    if (itemViewType == 2) {
                        res = 1;
                    } else {
                        res = 3;
                    }
                    TraceWeaver.o(84321);
                    return res;
                }
            };
            recyclerView.setAdapter(adapter);
            // Predictive item animations are turned off for this grid
            val layoutManager: GridLayoutManager = object : GridLayoutManager(recyclerView.getContext(), 3) {
                init {
                    TraceWeaver.i(84297);
                    TraceWeaver.o(84297);
                }
                public override fun supportsPredictiveItemAnimations(): Boolean {
                    TraceWeaver.i(84299);
                    TraceWeaver.o(84299);
                    return false;
                }
            };
            // The same lookup instance drives both the layout manager and the decoration, so the
            // spacing matches how items are actually placed.
            layoutManager.setSpanSizeLookup(spanSizeLookup);
            recyclerView.setLayoutManager(layoutManager);
            // Example: a dimenEnd of 30 px makes each inner column gap 30 px and gives the outer
            // edges none.
            var paddingEnd: Int = recyclerView.getResources().getDimensionPixelSize(DimenRes2.dimenEnd);
            recyclerView.addItemDecoration(GridSpacingItemDecoration(3, paddingEnd.toFloat(), spanSizeLookup));
            // Adds and removes animate over 200 ms and moves take no time; each setter is skipped
            // when the recycler view has no animator.
            if (recyclerView.getItemAnimator() != null) {
                recyclerView.getItemAnimator()!!.removeDuration = 200;
            }
            if (recyclerView.getItemAnimator() != null) {
                recyclerView.getItemAnimator()!!.addDuration = 200;
            }
            if (recyclerView.getItemAnimator() != null) {
                recyclerView.getItemAnimator()!!.moveDuration = 0;
            }
        }
        TraceWeaver.o(84367);
    }
    private fun loadData() {
        TraceWeaver.i(84395);
        presenter.startLoading();
        TraceWeaver.o(84395);
    }
    /**
     * Top and bottom padding are zeroed and left and right kept, then the no-internet status is
     * shown with its sub-description set.
     */
    public override fun showNoNetwork() {
        TraceWeaver.i(84458);
        Logger2.debug(TAG, "showNoNetwork");
        if (binding != null && binding!!.recyclerView != null) {
            binding!!.recyclerView!!.setPadding(binding!!.recyclerView!!.getPaddingLeft(), 0, binding!!.recyclerView!!.getPaddingRight(), 0);
        }
        if (errorHelper != null) {
            var errorStatus: LoadErrorViewHelper.ErrorStatus = LoadErrorViewHelper.ErrorStatus.NO_INTERNET;
            errorStatus.errorSubDesc = StringRes.noNetworkSubDesc;
            errorHelper!!.showStatus(errorStatus);
        }
        TraceWeaver.o(84458);
    }
    /**
     * Only this state adds bottom padding (dimenStart), and it clears any overlay so the list is
     * visible.
     */
    public override fun showContent() {
        TraceWeaver.i(84436);
        Logger2.debug(TAG, "hideLoading");
        if (binding != null && binding!!.recyclerView != null) {
            binding!!.recyclerView!!.setPadding(binding!!.recyclerView!!.getPaddingLeft(), 0, binding!!.recyclerView!!.getPaddingRight(), binding!!.recyclerView!!.getResources().getDimensionPixelSize(DimenRes2.dimenStart));
        }
        if (errorHelper != null) {
            errorHelper!!.clearStatus();
        }
        TraceWeaver.o(84436);
    }
    /**
     * Ignores data and shows the same request-error overlay as showLoadError, resetting padding as
     * the other overlay states do.
     */
    public override fun replaceItems(data: List<RecommendItem>) {
        TraceWeaver.i(84471);
        Logger2.debug(TAG, "showNoData");
        if (binding != null && binding!!.recyclerView != null) {
            binding!!.recyclerView!!.setPadding(binding!!.recyclerView!!.getPaddingLeft(), 0, binding!!.recyclerView!!.getPaddingRight(), 0);
        }
        if (errorHelper != null) {
            var errorStatus: LoadErrorViewHelper.ErrorStatus = LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR;
            errorStatus.errorDesc = StringRes.requestErrorDesc;
            errorStatus.errorSubDesc = StringRes.requestErrorSubDesc;
            errorHelper!!.showStatus(errorStatus);
        }
        TraceWeaver.o(84471);
    }
    public override fun showLoading() {
        TraceWeaver.i(84426);
        Logger2.debug(TAG, "showLoading");
        if (binding != null && binding!!.recyclerView != null) {
            binding!!.recyclerView!!.setPadding(binding!!.recyclerView!!.getPaddingLeft(), 0, binding!!.recyclerView!!.getPaddingRight(), 0);
        }
        if (errorHelper != null) {
            errorHelper!!.showLoading();
        }
        TraceWeaver.o(84426);
    }
    public override fun showLoadError(error: String?) {
        TraceWeaver.i(84442);
        Logger2.debug(TAG, "showError");
        if (binding != null && binding!!.recyclerView != null) {
            binding!!.recyclerView!!.setPadding(binding!!.recyclerView!!.getPaddingLeft(), 0, binding!!.recyclerView!!.getPaddingRight(), 0);
        }
        if (errorHelper != null) {
            var errorStatus: LoadErrorViewHelper.ErrorStatus = LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR;
            errorStatus.errorDesc = StringRes.requestErrorDesc;
            errorStatus.errorSubDesc = StringRes.requestErrorSubDesc;
            errorHelper!!.showStatus(errorStatus);
        }
        TraceWeaver.o(84442);
    }
    /**
     * Reassigns the recycler view's current animator to itself, then hands the list to the
     * adapter; only the animator step needs the binding.
     */
    public override fun setItems(data: List<RecommendItem>) {
        TraceWeaver.i(84398);
        if (binding != null && binding!!.recyclerView != null) {
            binding!!.recyclerView!!.setItemAnimator(if ((binding != null) && (binding!!.recyclerView != null)) binding!!.recyclerView!!.getItemAnimator() else null);
        }
        adapter.submitList(data);
        TraceWeaver.o(84398);
    }
    companion object {
        private const val TAG = "PersonalRecommendActivity"
    }
    /**
     * The presenter's dialog is dismissed and binding cleared first, so any later callbacks skip
     * their view updates through the null checks.
     */
    protected override fun onDestroy() {
        TraceWeaver.i(84415);
        presenter.dismissDialog();
        binding = null;
        // Unless the personal switch is locked for a child, the presenter's enabled flag is
        // compared with the stored shortcut support. Only when they differ is the new value stored
        // and a PERSONAL HomeRefreshEvent posted, so an unchanged visit causes no refresh.
        if (!PreferenceHelper.isLockPersonalSwitchIfChild(BaseApp.getSharedBaseApp())) {
            var isEnabled: Boolean = presenter.isEnabled();
            Logger2.debug(TAG, "onDestroy personalEnable " + isEnabled);
            if (DesktopShortcutManager.getSupported() != isEnabled) {
                Logger2.debug(TAG, "onDestroy changedPersonal and notify HomeRefreshEvent");
                DesktopShortcutManager.setSupported(isEnabled);
                EventBus2.post(HomeRefreshEvent(HomeRefreshEvent.Status.PERSONAL));
            }
        }
        super.onDestroy();
        TraceWeaver.o(84415);
    }
    protected override fun onPause() {
        TraceWeaver.i(84410);
        super.onPause();
        // Saves the presenter's selected ids each time the screen pauses, after the superclass has
        // paused.
        presenter.saveSelectedIds();
        TraceWeaver.o(84410);
    }
    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus);
        // Reports each window focus change for this activity to TraceWeaver.
        TraceWeaver.activityAt(this, hasFocus);
    }
}
