/*
 * Renders the mine tab used in minors mode. Its header shows a logged-out look or the cached
 * user's avatar, nickname and subtitle, and its tappable views route to login handling, feedback,
 * application settings or minors-mode entry. createContentView inflates the binding, pads it below
 * the status bar, fetches the UserSession service and registers on EventBus2. onViewCreated then
 * subscribes to login-state changes under the key "BaseQgFragment", and each emission re-renders
 * the header. onDestroy cancels that subscription by the same key, and onDestroyView undoes the
 * bus registration.
 */
package com.nearme.play.feature.minorsmode

import app.account.LoginHelper
import app.account.UserSession
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.nearme.play.card.impl.R
import com.nearme.play.databinding.FragmentMinorsModeMineBinding
import com.nearme.play.module.feedback.FeedBackGuidePageActivity
import com.nearme.play.module.feedback.FeedBackManager
import com.nearme.play.module.main.mine.MineStatReporter
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.LoginStateUtils
import com.oplus.play.core.viewmodel.LoginState
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment
import com.oplus.play.middleware.comp.common.module.data.entity.User
import com.oplus.play.middleware.comp.common.util.ClickTracker
import com.oplus.play.middleware.comp.common.util.EventBus2
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil
import dialog.StatusBarUtil
import app.image.ColorImageLoader
import kotlinx.coroutines.Dispatchers
import telvelia.AboutGameNavigator
import app.instance.ServiceHolder
import app.model.UserCache

/**
 * 未成年模式-Mine tab的页面
 */
class MinorsModeMineFragment : BaseQgFragment() {

    /**
     * Holds the inflated views from createContentView onward; most reads use ?. and are skipped
     * while it is null.
     */
    private var binding: FragmentMinorsModeMineBinding? = null
    /**
     * Looked up from ServiceHolder each time the view is created; calls on it use ?. and do
     * nothing if the lookup returned null.
     */
    private var minorsModeController: UserSession? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        TraceWeaver.i(103817)
        minorsModeController = ServiceHolder.getInstance(UserSession::class.java)
        EventBus2.register(this)
        binding = FragmentMinorsModeMineBinding.inflate(inflater, container, false)
        // Top padding equals the status bar height, so the header starts below the status bar.
        binding!!.root.setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0)

        binding!!.title.setOnClickListener { view -> openUserCenter(view) }
        // Avatar, footer layout and action button each have their own handler, but all three lead
        // to handleLoginAction.
        binding!!.avatar.setOnClickListener { view -> onPrimaryActionClick(view) }
        binding!!.footerLayout.setOnClickListener { view -> onSecondaryActionClick(view) }
        binding!!.actionButton.setOnClickListener { view -> onTertiaryActionClick(view) }
        binding!!.icon.setOnClickListener { view -> onFeedbackClick(view) }
        binding!!.badgeImage.setOnClickListener { view -> onSafetyClick(view) }

        TraceWeaver.o(103817)
        return binding!!.root
    }

    override fun onDestroyView() {
        EventBus2.unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        TraceWeaver.i(103859)
        super.onDestroy()
        LoginStateUtils.cancelJob("BaseQgFragment")
        TraceWeaver.o(103859)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(103838)
        super.onViewCreated(view, savedInstanceState)
        // onDestroy passes the same "BaseQgFragment" key to cancelJob to stop this observer.
        with(LoginStateUtils) { this@MinorsModeMineFragment.observeLoginStateWithLifecycle(
            requireActivity().application,
            "BaseQgFragment",
            Dispatchers.Main
        ) { state ->
            TraceWeaver.i(103813)
            // The header gets true only for LoginState.Pending; every other state renders the
            // logged-out look.
            updateUserView(state is LoginState.Pending)
            TraceWeaver.o(103813)
        } }
        TraceWeaver.o(103838)
    }

    /**
     * 打开反馈
     */
    private fun openFeedback() {
        TraceWeaver.i(103831)
        ClickTracker.track(this.getView())

        // When the feature check fails, a logged-out user has the session cleared and a logged-in
        // user gets no action. The stat is reported only on the allowed path.
        if (!LoginHelper.canUseFeature(true)) {
            if (!LoginHelper.isUserLoggedIn()) {
                minorsModeController?.clearSession()
            }
        } else {
            // Above N_MR1, that is API 26 or later, feedback opens through FeedBackManager. Older
            // devices launch FeedBackGuidePageActivity, and nothing opens when context is null.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                FeedBackManager.getInstance().openFeedback()
            } else if (context != null) {
                context!!.startActivity(
                    Intent(context, FeedBackGuidePageActivity::class.java)
                )
            }

            MineStatReporter.reportWelfareClick("service")
        }

        TraceWeaver.o(103831)
    }

    private fun handleLoginAction() {
        TraceWeaver.i(103828)
        ClickTracker.track(this.getView())

        // A logged-out user has the session cleared and a logged-in user gets initAccount. The
        // same login flag is reported with the click.
        val isLoggedIn = LoginHelper.isUserLoggedIn()
        if (!isLoggedIn) {
            minorsModeController?.clearSession()
        } else {
            minorsModeController?.initAccount(context)
        }

        MineStatReporter.reportDialogClick(isLoggedIn, "3")
        TraceWeaver.o(103828)
    }

    private fun openSafetyCenter() {
        TraceWeaver.i(103836)
        ClickTracker.track(this.getView())

        if (context != null) {
            AboutGameNavigator.openApplicationSettings(context!!)
        }

        MineStatReporter.reportDialogClick(LoginHelper.isUserLoggedIn(), "5")
        TraceWeaver.o(103836)
    }

    /**
     * 改变样式：登录未登录
     */
    private fun updateUserView(isLogged: Boolean) {
        TraceWeaver.i(103843)
        val cacheUser = UserCache.getInstance().user
        // The cached user is shown only when isLogged is true and the cache holds a user. For
        // example, isLogged true with an empty cache still falls to the logged-out branch.
        if (isLogged && cacheUser != null) {
            bindUserInfo(cacheUser)
        } else {
            // In the logged-out look the default name, a visible subtitle, the default icon and a
            // visible action button replace any user details.
            val res = resources
            binding?.nickname?.text = res.getString(R.string.mine_fragment_user_name)
            binding?.subtitle?.visibility = View.VISIBLE
            binding?.subtitle?.text = res.getString(R.string.unlogin_sub_name)
            binding?.avatar?.setImageResource(R.drawable.mine_tab_unlogin_icon)
            binding?.actionButton?.visibility = View.VISIBLE
        }
        TraceWeaver.o(103843)
    }

    private fun bindUserInfo(user: User?) {
        TraceWeaver.i(103850)
        if (user == null) {
            TraceWeaver.o(103850)
            return
        }
        if (context != null) {
            ColorImageLoader.displayImageCropWithDrawable(
                binding?.avatar, user.avatarUrl,
                ContextCompat.getDrawable(context!!, R.drawable.mine_tab_unlogin_icon), null
            )
        }
        binding?.nickname?.text = user.nonEmptyNickName

        // An oid of 0 hides the subtitle. Any other value, such as 12345, is formatted into
        // R.string.oid_ and shown.
        if (user.oid == 0L) {
            binding?.subtitle?.visibility = View.GONE
        } else {
            binding?.subtitle?.visibility = View.VISIBLE
            binding?.subtitle?.text = resources.getString(
                R.string.oid_,
                user.oid
            )
        }
        // Hidden on the user path, the reverse of the VISIBLE set in the logged-out branch of
        // updateUserView.
        binding?.actionButton?.visibility = View.GONE
        TraceWeaver.o(103850)
    }

    private fun openUserCenter(view: View) {
        TraceWeaver.i(103862)
        // Tapping the title enters minors mode directly, without the login checks used by the
        // other taps.
        if (context != null) {
            MinorsModeUtil.enterMinorsMode(context!!)
        }
        TraceWeaver.o(103862)
    }

    /**
     * 点击了头像
     */
    private fun onPrimaryActionClick(view: View?) {
        TraceWeaver.i(103865)
        handleLoginAction()
        TraceWeaver.o(103865)
    }

    private fun onSecondaryActionClick(view: View?) {
        TraceWeaver.i(103869)
        handleLoginAction()
        TraceWeaver.o(103869)
    }

    private fun onTertiaryActionClick(view: View?) {
        TraceWeaver.i(103870)
        handleLoginAction()
        TraceWeaver.o(103870)
    }

    /**
     * 点击了反馈
     */
    private fun onFeedbackClick(view: View?) {
        TraceWeaver.i(103871)
        openFeedback()
        TraceWeaver.o(103871)
    }

    private fun onSafetyClick(view: View?) {
        TraceWeaver.i(103873)
        openSafetyCenter()
        TraceWeaver.o(103873)
    }

    init {
        TraceWeaver.i(103812)
        TraceWeaver.o(103812)
    }
}
