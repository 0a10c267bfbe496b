/*
 * Policy queries and commands, each a single call into TelveLiaManager, plus one check computed
 * here from the cached policy. isPolicyDisagreed is the only method with logic of its own; all the
 * others return the manager's result or trigger its action directly. No state is kept here, so any
 * ordering rule between these calls comes from TelveLiaManager.
 */
package telvelia

import android.app.Dialog
import android.content.Context
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaDto
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaManager

/**
 * Static facade over TelveLiaManager. Method names do not match the targets, so read the
 * forwarded call for the real behavior.
 */
object TelveLiaGate {
    init {
        TraceWeaver.i(81099)
        TraceWeaver.o(81099)
    }

    @JvmStatic
    fun isPolicyValid(context: Context): Boolean {
        TraceWeaver.i(81121)
        val isValid = TelveLiaManager.ensurePolicyAccepted(context)
        TraceWeaver.o(81121)
        return isValid
    }

    @JvmStatic
    fun setPolicyType(type: Int) {
        TraceWeaver.i(81107)
        TelveLiaManager.cacheUserPolicy(type)
        TraceWeaver.o(81107)
    }

    @JvmStatic
    fun getPolicyDialog(): Dialog? {
        TraceWeaver.i(81131)
        val dialog = TelveLiaManager.getPolicyDialog()
        TraceWeaver.o(81131)
        return dialog
    }

    @JvmStatic
    fun isPolicyAccepted(type: Int): Boolean {
        TraceWeaver.i(81126)
        // Calls tryShowDialog with the given type and returns its Boolean unchanged.
        val isAccept = TelveLiaManager.tryShowDialog(type)
        TraceWeaver.o(81126)
        return isAccept
    }

    @JvmStatic
    fun isPolicyDisagreed(): Boolean {
        TraceWeaver.i(81158)
        val cachedPolicy = TelveLiaManager.getCachedPolicy()
        // True unless a cached TelveLiaDto exists with modeType 2; a missing cache or any
        // other type counts as disagreed.
        val isDisagree = !(cachedPolicy is TelveLiaDto && cachedPolicy.modeType == 2)
        TraceWeaver.o(81158)
        return isDisagree
    }

    @JvmStatic
    fun isPolicyUpdated(): Boolean {
        TraceWeaver.i(81117)
        val isUpdated = TelveLiaManager.promptPolicyIfNeeded()
        TraceWeaver.o(81117)
        return isUpdated
    }

    @JvmStatic
    fun resetPolicyState() {
        TraceWeaver.i(81103)
        TelveLiaManager.loadCachedPolicy()
        TraceWeaver.o(81103)
    }

    @JvmStatic
    fun isPolicyShown(): Boolean {
        TraceWeaver.i(81112)
        // Returns isModeUnset's result, so true means that no mode is set.
        val modeUnset = TelveLiaManager.isModeUnset()
        TraceWeaver.o(81112)
        return modeUnset
    }

    @JvmStatic
    fun clearPolicy() {
        TraceWeaver.i(81123)
        TelveLiaManager.dismissPolicyDialog()
        TraceWeaver.o(81123)
    }

    @JvmStatic
    fun setPolicyStatus(state: Int) {
        TraceWeaver.i(81174)
        // state is passed through unchanged as the new mode; in isPolicyDisagreed, a cached
        // modeType of 2 is the only value that counts as agreed.
        TelveLiaManager.setPolicyMode(state)
        TraceWeaver.o(81174)
    }
}
