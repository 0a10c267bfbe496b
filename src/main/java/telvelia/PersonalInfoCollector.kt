/*
 * Static entry points that each forward their argument, or no argument, to one
 * PersonalInfoCollectManager call. The public names do not match the targets: setCollectTime goes
 * to collectBirthday, clearPersonalInfo to collectDeviceInfo and setConsentState to
 * collectUsername, so the forwarded call, not the name, decides the behavior. No state is kept
 * here, so the calls are independent of each other and of their order.
 */
package telvelia

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.settings.internal.telvelia.PersonalInfoCollectManager

object PersonalInfoCollector {
    init {
        TraceWeaver.i(80985)
        TraceWeaver.o(80985)
    }

    @JvmStatic
    fun updateUserInfo(
        account: String?,
        userName: String?,
        ssoid: String
    ) {
        TraceWeaver.i(81054)
        // ssoid must be non-null, while account and userName may be null; all three are passed on
        // in the same order.
        PersonalInfoCollectManager.collectAccountInfo(account, userName, ssoid)
        TraceWeaver.o(81054)
    }

    @JvmStatic
    fun setUserAccount(account: String?) {
        TraceWeaver.i(81027)
        PersonalInfoCollectManager.collectAvatar(account)
        TraceWeaver.o(81027)
    }

    @JvmStatic
    fun setCollectTime(time: Long) {
        TraceWeaver.i(81035)
        // The time value is passed through unchanged as the birthday argument.
        PersonalInfoCollectManager.collectBirthday(time)
        TraceWeaver.o(81035)
    }

    @JvmStatic
    fun clearPersonalInfo() {
        TraceWeaver.i(81048)
        PersonalInfoCollectManager.collectDeviceInfo()
        TraceWeaver.o(81048)
    }

    @JvmStatic
    fun setCollectPurpose(des: String) {
        TraceWeaver.i(81061)
        PersonalInfoCollectManager.collectFeedback(des)
        TraceWeaver.o(81061)
    }

    @JvmStatic
    fun setCollectEnabled(enabled: Boolean) {
        TraceWeaver.i(81032)
        // The flag goes straight to collectGender, and nothing here turns collection on or off.
        PersonalInfoCollectManager.collectGender(enabled)
        TraceWeaver.o(81032)
    }

    @JvmStatic
    fun setCollectDescription(des: String) {
        TraceWeaver.i(81065)
        PersonalInfoCollectManager.collectInstalledApps(des)
        TraceWeaver.o(81065)
    }

    @JvmStatic
    fun resetPolicy() {
        TraceWeaver.i(81057)
        // Takes no input and triggers collectIpAddress, despite the name.
        PersonalInfoCollectManager.collectIpAddress()
        TraceWeaver.o(81057)
    }

    @JvmStatic
    fun startPolicyFlow() {
        TraceWeaver.i(81043)
        PersonalInfoCollectManager.collectLocation()
        TraceWeaver.o(81043)
    }

    @JvmStatic
    fun setPolicyText(text: String?) {
        TraceWeaver.i(81040)
        PersonalInfoCollectManager.collectLocationText(text)
        TraceWeaver.o(81040)
    }

    @JvmStatic
    fun refreshPolicy() {
        TraceWeaver.i(81059)
        PersonalInfoCollectManager.collectMessage()
        TraceWeaver.o(81059)
    }

    @JvmStatic
    fun setPolicyVersion(version: String?) {
        TraceWeaver.i(81051)
        // The version string, possibly null, is passed as the search record argument.
        PersonalInfoCollectManager.collectSearchRecord(version)
        TraceWeaver.o(81051)
    }

    @JvmStatic
    fun setSignature(signature: String) {
        TraceWeaver.i(81045)
        PersonalInfoCollectManager.collectSignature(signature)
        TraceWeaver.o(81045)
    }

    @JvmStatic
    fun setConsentState(state: String?) {
        TraceWeaver.i(81030)
        PersonalInfoCollectManager.collectUsername(state)
        TraceWeaver.o(81030)
    }
}
