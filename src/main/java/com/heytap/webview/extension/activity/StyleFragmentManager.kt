/*
 * Keeps a stack of WebExtFragment pages inside the activity's decor container. onInitInstanceState
 * adds the root fragment, built from intent extras, under a fixed tag and without a back-stack
 * entry. push adds each later fragment with a time-based tag that also names its back-stack entry.
 * top() reads the newest entry's name back to find the visible fragment, and onBackPressed and pop
 * act on that order.
 */
package com.heytap.webview.extension.activity

import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.heytap.webview.extension.R
import com.heytap.webview.extension.fragment.WebExtFragment
import com.dalreren.perftest.trace.TraceWeaver

internal class StyleFragmentManager(private val activity: FragmentActivity) {
    private val fragmentManager: FragmentManager

    init {
        TraceWeaver.i(17248)
        this.fragmentManager = activity.supportFragmentManager
        TraceWeaver.o(17248)
    }

    /**
     * The tag is the uptime in milliseconds as a decimal string, so 123456 becomes "123456".
     */
    private fun generateTag(): String {
        TraceWeaver.i(17284)
        val uptimeMillis: String = SystemClock.uptimeMillis().toString()
        TraceWeaver.o(17284)
        return uptimeMillis
    }

    fun onBackPressed(): Boolean {
        TraceWeaver.i(17271)
        val top = top()
        // If no fragment is found, this returns false rather than calling goBack.
        val goBack: Boolean = top?.goBack() ?: false
        TraceWeaver.o(17271)
        return goBack
    }

    fun onInitInstanceState(savedInstanceState: Bundle?, saveInstanceState: Boolean) {
        TraceWeaver.i(17278)
        val serializableExtra: Class<out WebExtFragment>? =
            activity.getIntent().getSerializableExtra("\$webext_fragment") as? Class<out WebExtFragment>
        // The root is built only on a fresh start, because a restored activity gets its fragments
        // back from the FragmentManager. It also needs the fragment-class extra to be present.
        if (savedInstanceState == null && serializableExtra != null) {
            val build: WebExtFragment = WebExtFragment.Builder().setUri(
                activity.getIntent().getParcelableExtra("\$webext_uri")
            ).addBundle(
                activity.getIntent().getBundleExtra("\$webext_ext_bundle")
            ).build(activity, serializableExtra)
            if (!saveInstanceState) {
                build.setWebViewSaveInstanceState(false)
            }
            // The root gets no back-stack entry, so the back-stack count stays 0 until the first
            // push, and top() finds the root by its tag.
            fragmentManager.beginTransaction().add(R.id.webext_activity_decor, build, "@webext_root_tag").commitAllowingStateLoss()
        }
        TraceWeaver.o(17278)
    }

    fun pop(fragment: WebExtFragment) {
        TraceWeaver.i(17254)
        // The root has no back-stack entry to pop, so removing it finishes the activity. Any other
        // call pops the newest entry, whichever fragment was passed in.
        if (fragment.getTag() == "@webext_root_tag") {
            activity.finish()
        } else {
            fragmentManager.popBackStackImmediate()
        }
        TraceWeaver.o(17254)
    }

    fun push(fragment: WebExtFragment) {
        TraceWeaver.i(17260)
        val generateTag = generateTag()
        // The same string is both the fragment tag and the back-stack name, which is how top()
        // finds the fragment again.
        fragmentManager.beginTransaction().add(R.id.webext_activity_decor, fragment, generateTag).addToBackStack(
            generateTag
        ).commitAllowingStateLoss()
        TraceWeaver.o(17260)
    }

    fun top(): WebExtFragment? {
        TraceWeaver.i(17262)
        val backStackEntryCount: Int = fragmentManager.getBackStackEntryCount()
        if (backStackEntryCount <= 0) {
            val findFragmentByTag: WebExtFragment? =
                fragmentManager.findFragmentByTag("@webext_root_tag") as WebExtFragment?
            TraceWeaver.o(17262)
            return findFragmentByTag
        }
        // The last entry belongs to the most recent push, and its name is that push's tag.
        val backStackEntryAt: FragmentManager.BackStackEntry? =
            fragmentManager.getBackStackEntryAt(backStackEntryCount - 1)
        var findFragmentByTag2: WebExtFragment? = null
        if (backStackEntryAt != null) {
            val name: String? = backStackEntryAt.getName()
            if (name != null) {
                findFragmentByTag2 = fragmentManager.findFragmentByTag(name) as WebExtFragment?
            }
        }
        TraceWeaver.o(17262)
        return findFragmentByTag2
    }
}
