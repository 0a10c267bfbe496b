/*
 * Starts the mini-game list and game record activities, and sets a view's height to clear the
 * status bar. launch copies only the non-null arguments into the Intent as extras, so the
 * receiving screen finds those keys absent rather than holding null. setHeightWithInset changes
 * the height only on Android 12 (S) or later when StatusBarUtil.supportsImmersiveStatusBar passes;
 * otherwise the view keeps its current layout height.
 */
package app.view3

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.nearme.play.app.App
import com.nearme.play.module.mygame.ui.MyMiniGamesActivity
import com.nearme.play.module.mygame.ui.track.GameTrackActivity
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import dialog.StatusBarUtil

object GameNavigator {
    /**
     * 跳转到我的小游戏页
     */
    @JvmStatic
    fun launch(
        context: Context,
        contentIds: String?,
        mRcdmRule: String?,
        mTitle: String?,
        subTitle: String?,
        preModuleIdOfMore: String?,
        prePageIdOfMore: String?
    ) {
        TraceWeaver.i(111047)
        val intent = Intent(context, MyMiniGamesActivity::class.java)
        contentIds?.let {
            intent.putExtra("contentId", it)
        }
        mRcdmRule?.let {
            intent.putExtra("recentRule", it)
        }
        mTitle?.let {
            intent.putExtra("title", it)
        }
        subTitle?.let {
            intent.putExtra("subTitle", it)
        }
        preModuleIdOfMore?.let {
            intent.putExtra("pre_module_id", it)
        }
        prePageIdOfMore?.let {
            intent.putExtra("pre_page_id", it)
        }
        context.startActivity(intent)
        TraceWeaver.o(111047)
    }

    /**
     * 进入游戏记录页
     */
    @JvmStatic
    fun openGameTrack(context: Context) {
        TraceWeaver.i(111056)
        context.startActivity(Intent(context, GameTrackActivity::class.java))
        TraceWeaver.o(111056)
    }

    /**
     * SDK31+ 且满足状态栏条件时，高度=状态栏高度 + 60
     */
    fun setHeightWithInset(view: View) {
        TraceWeaver.i(111061)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && StatusBarUtil.supportsImmersiveStatusBar(App.getSharedApp())) {
            val layoutParams =
                view.getLayoutParams() as? ConstraintLayout.LayoutParams
            // Example: a 30 px status bar plus 60 dp at density 2 (120 px) gives 150 px; the
            // params object is edited in place, with no setLayoutParams call here.
            layoutParams?.height = StatusBarUtil.getStatusBarHeight(App.getSharedApp()) +
                    ScreenUtils.dipToPx(view.getContext(), 60f)
        }
        TraceWeaver.o(111061)
    }
}
