/*
 * Stacks WebProFragment pages inside one FragmentActivity, all in the webpro_activity_decor
 * container. The first page is built from the launching intent's extras and added under
 * ROOT_FRAGMENT_TAG with no back stack entry. Later pages go on the back stack with a time-based
 * tag that also names their entry. top reads the newest entry's name to find its fragment, or the
 * root when the stack is empty, and pop and onBackPressed work from that.
 */
package com.heytap.webpro.tbl.core

import android.os.Parcelable
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.heytap.webpro.R
import com.dalreren.perftest.trace.TraceWeaver
import android.net.Uri
import android.os.Bundle

/**
 * 使用 FragmentManager 进行 Style-Fragment 的切换。
 * 关闭页面存在两种情况：
 * case1：第一个 style-fragment 作为根 fragment 添加，不进入回退栈，
 *        故关闭时直接调用 activity#finish() 即可
 * case2: 后面的 style-fragment 会加入回退栈，
 *        通过 fragmentManager#popBackStackImmediate 只关闭自己。
 *
 * Root Fragment(case1) 的 TAG 永远是 ROOT_FRAGMENT_TAG
 */
internal class StyleFragmentManager(private val activity: FragmentActivity) {

    private val fragmentManager: FragmentManager = activity.supportFragmentManager

    companion object {
        private const val ROOT_FRAGMENT_TAG = "@webext_root_tag"
    }

    /**
     * The returned tag names both the fragment and its back stack entry, which is how top maps the
     * newest entry back to its fragment.
     */
    private fun generateTag(): String {
        TraceWeaver.i(45574)
        val ret = SystemClock.uptimeMillis().toString()
        TraceWeaver.o(45574)
        return ret
    }

    fun onBackPressed(): Boolean {
        TraceWeaver.i(45557)
        // 交给栈顶 fragment 处理回退，没有栈顶 fragment 时返回 false
        val ret = top()?.goBack() ?: false
        TraceWeaver.o(45557)
        return ret
    }

    /**
     * Nothing is added when the fragment class or uri extra is missing or not of the expected
     * type; when inStateList is false the new fragment is told not to save its WebView state.
     */
    fun onInitInstanceState(
        savedInstanceState: Bundle?,
        inStateList: Boolean
    ) {
        TraceWeaver.i(45563)
        // 仅在首次创建时添加根 fragment，状态恢复时不需要处理
        if (savedInstanceState == null) {
            activity.intent.getSerializableExtra("\$webext_fragment")
                ?.let {
                    val fragmentClass = it as? Class<out WebProFragment>
                    fragmentClass?.let {
                        (activity.intent.getParcelableExtra<Parcelable>("\$webext_uri") as? Uri)
                            ?.let { uri ->
                                val builder = WebProFragment.Builder()
                                    .setUri(uri)
                                val bundle =
                                    activity.intent.getBundleExtra("\$webext_ext_bundle")
                                builder.addBundle(bundle)
                                val fragment = builder.build(activity, fragmentClass)
                                if (!inStateList) {
                                    fragment.setWebViewSaveInstanceState(false)
                                }
                                // commitAllowingStateLoss lets the add run even after the activity
                                // has saved its state, with the add then absent from that saved
                                // state.
                                fragmentManager.beginTransaction()
                                    .add(R.id.webpro_activity_decor, fragment, ROOT_FRAGMENT_TAG)
                                    .commitAllowingStateLoss()
                            }
                    }
                }
        }
        TraceWeaver.o(45563)
    }

    fun pop(fragment: WebProFragment) {
        TraceWeaver.i(45539)
        // Finishing the activity is the only way to close the root, as it has no back stack entry;
        // other fragments are closed by popping the newest entry, so fragment must be the top one.
        if (fragment.tag == ROOT_FRAGMENT_TAG) {
            activity.finish()
        } else {
            fragmentManager.popBackStackImmediate()
        }
        TraceWeaver.o(45539)
    }

    fun push(fragment: WebProFragment) {
        TraceWeaver.i(45544)
        val tag = generateTag()
        fragmentManager.beginTransaction()
            .add(R.id.webpro_activity_decor, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
        TraceWeaver.o(45544)
    }

    fun top(): WebProFragment? {
        TraceWeaver.i(45550)
        val cur = fragmentManager.backStackEntryCount
        if (cur <= 0) {
            // Root Fragment
            val root = fragmentManager.findFragmentByTag(ROOT_FRAGMENT_TAG) as WebProFragment?
            TraceWeaver.o(45550)
            return root
        }
        // Example: after two pushes cur is 2, so entry 1's name, the second push's tag, is looked
        // up.
        val fragmentTag = fragmentManager.getBackStackEntryAt(cur - 1)?.name
        var ret: WebProFragment? = null
        if (fragmentTag != null) {
            ret = fragmentManager.findFragmentByTag(fragmentTag) as WebProFragment?
        }
        TraceWeaver.o(45550)
        return ret
    }
}
