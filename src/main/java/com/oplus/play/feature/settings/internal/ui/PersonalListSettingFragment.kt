/*
 * Builds the personal-information collection list as a settings page. The preference XML supplies
 * the screen and its pre-declared category slots. Each info type from PersonalInfoCollectManager
 * becomes a jump entry under the category that matches its group title, all sorted in one pass
 * over the type list. categoryIndex and lastGroupTitleResId carry state from one iteration to the
 * next. Tapping an entry opens PersonalDetailsSettingActivity with the type as an extra and sends
 * a click statistics event naming that type.
 */
package com.oplus.play.feature.settings.internal.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import app.resources3.BasePresenter
import app.resources3.FinishEvent
import app.resources3.TopicSharedTransition
import app.stat2.StatContext
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.settings.internal.telvelia.CollectInfoType
import com.oplus.play.feature.settings.internal.telvelia.PersonalInfoCollectManager
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import id.StringRes

/**
 *  个人信息收集清单
 */
class PersonalListSettingFragment : COUIPreferenceWithAppbarFragment() {

    /**
     * Root screen found by key; its children from position categoryIndex onward must be
     * COUIPreferenceCategory slots, one for each run of same-group types.
     */
    private var preferenceScreen: PreferenceScreen? = null
    /**
     * Position of the category being filled; it starts at 1, so the screen child at position 0 is
     * never used as a group, and it grows by one for each change of group title.
     */
    private var categoryIndex = 1
    /**
     * Group title resource of the previous type; 0 means no type has been placed yet, so the first
     * type takes the category at the starting position. Both fields keep their values after the
     * loop ends.
     */
    private var lastGroupTitleResId = 0

    /**
     * Set in onAttach and read for the toolbar drawable, so it must not be used before the
     * fragment is attached.
     */
    lateinit var mContext: Context

    init {
        TraceWeaver.i(88172)
        TraceWeaver.o(88172)
    }

    /**
     * Returns the page title text from the setting_personal_title string resource.
     */
    override fun M(): String {
        TraceWeaver.i(88189)
        val pageTitle = resources.getString(StringRes.setting_personal_title)
        TraceWeaver.o(88189)
        return pageTitle
    }

    override fun onAttach(context: Context) {
        TraceWeaver.i(88185)
        super.onAttach(context)
        mContext = context
        TraceWeaver.o(88185)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        TraceWeaver.i(88200)
        // The XML is inflated first because refreshCollectInfoPreferences finds the screen by key
        // and the categories by position.
        addPreferencesFromResource(TopicSharedTransition.personal_list_setting)
        refreshCollectInfoPreferences()
        TraceWeaver.o(88200)
    }

    /**
     * Starts a new category whenever the group title changes, so types that share a group must sit
     * next to each other in the list; a later repeat of an earlier group gets a new category.
     * Example: groups A, A, B put two entries in category 1 titled A, then one entry in category 2
     * titled B. The cast throws if the child at that position is missing or is not a
     * COUIPreferenceCategory.
     */
    fun refreshCollectInfoPreferences() {
        TraceWeaver.i(88204)
        preferenceScreen = findPreference(resources.getString(FinishEvent.key_personal_list_screen)) as PreferenceScreen?
        val infoTypes = PersonalInfoCollectManager.getAllTypes()
        val size: Int = infoTypes.size
        var preferenceCategory: COUIPreferenceCategory? = null

        for (i in 0 until size) {
            // First type: fill the category at the starting position without advancing it.
            if (lastGroupTitleResId == 0) {
                preferenceCategory =
                    preferenceScreen?.getPreference(categoryIndex) as COUIPreferenceCategory
                preferenceCategory?.title = resources.getString(infoTypes[i].groupTitleResId)
                addCollectInfoPreference(
                    preferenceCategory,
                    resources.getString(infoTypes[i].descId),
                    infoTypes[i]
                )
            } else if (lastGroupTitleResId == infoTypes[i].groupTitleResId) {
                // Same group as the previous type, so the entry joins the category already chosen.
                preferenceCategory?.let {
                    addCollectInfoPreference(
                        it,
                        resources.getString(infoTypes[i].descId),
                        infoTypes[i])
                }
            } else if (lastGroupTitleResId != infoTypes[i].groupTitleResId) {
                // A new group title moves on to the next pre-declared slot and overwrites its
                // title.
                categoryIndex += 1
                preferenceCategory =
                    preferenceScreen?.getPreference(categoryIndex) as COUIPreferenceCategory
                preferenceCategory?.title = resources.getString(infoTypes[i].groupTitleResId)
                addCollectInfoPreference(
                    preferenceCategory,
                    resources.getString(infoTypes[i].descId),
                    infoTypes[i]
                )
            }
            // Recorded after every branch so the next iteration compares against this type's
            // group.
            lastGroupTitleResId = infoTypes[i].groupTitleResId
        }
        TraceWeaver.o(88204)
    }

    private fun addCollectInfoPreference(
        preferenceCategory: COUIPreferenceCategory?,
        title: String,
        type: CollectInfoType
    ) {
        TraceWeaver.i(88219)
        // Entries are built in code, not in XML, and take the type's description text as their
        // title.
        val preference = COUIJumpPreference(context)
        preference.title = title
        preferenceCategory?.addPreference(preference)
        // The lambda captures this entry's type, so each entry opens the details page for its own
        // type; returning true marks the click as handled.
        preference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val intent = Intent(context, PersonalDetailsSettingActivity::class.java)
            val bundle = Bundle()
            // The type travels as a Serializable under the key "type".
            bundle.putSerializable("type", type)
            intent.putExtras(bundle)
            startActivity(intent)
            // The statistics event is sent after the activity has been started.
            reportCollectInfoClick(type)
            true
        }
        TraceWeaver.o(88219)
    }

    /**
     * Maps the type to a fixed label for rela_cont_desc and sends a single click event. Types that
     * are not listed reach the empty else branch and keep the variable's initial value.
     */
    private fun reportCollectInfoClick(type: CollectInfoType) {
        TraceWeaver.i(88225)

        var relaContDesc = ""

        when (type) {
            CollectInfoType.REAL_NAME -> {
                relaContDesc = "name"
            }
            CollectInfoType.USERNAME -> {
                relaContDesc = "username"
            }
            CollectInfoType.GENDER -> {
                relaContDesc = "sex"
            }
            CollectInfoType.AVATAR -> {
                relaContDesc = "avatar"
            }
            CollectInfoType.SIGNATURE -> {
                relaContDesc = "sign"
            }
            CollectInfoType.BIRTHDAY -> {
                relaContDesc = "birthday"
            }
            CollectInfoType.ID_CARD -> {
                relaContDesc = "identity_number"
            }
            CollectInfoType.ORDER_RECORD -> {
                relaContDesc = "order_number"
            }
            CollectInfoType.LOCATION_INFO -> {
                relaContDesc = "area"
            }
            CollectInfoType.APP_USE_RECORD -> {
                relaContDesc = "application_record"
            }
            CollectInfoType.SEARCH_RECORD -> {
                relaContDesc = "search_record"
            }
            CollectInfoType.DEVICE_ANDROID_NAME -> {
                relaContDesc = "Android_system_name"
            }
            CollectInfoType.DEVICE_ANDROID_VERSION -> {
                relaContDesc = "Android_system_version"
            }
            CollectInfoType.DEVICE_PHONE_BRAND -> {
                relaContDesc = "brand"
            }
            CollectInfoType.DEVICE_TYPE -> {
                relaContDesc = "device_model"
            }
            CollectInfoType.DEVICE_OS_VERSION -> {
                relaContDesc = "operation_system_version"
            }
            CollectInfoType.DEVICE_OAID -> {
                relaContDesc = "OAID"
            }
            CollectInfoType.DEVICE_VAID -> {
                relaContDesc = "VAID"
            }
            CollectInfoType.PHONE -> {
                relaContDesc = "phone_number"
            }
            CollectInfoType.EMAIL -> {
                relaContDesc = "mail"
            }
            CollectInfoType.GOODS_ADDRESS -> {
                relaContDesc = "shipping_address"
            }
            CollectInfoType.HEYTAP_ACCOUNT -> {
                relaContDesc = "heytap_account"
            }
            CollectInfoType.IP_ADDRESS -> {
                relaContDesc = "IP_address"
            }
            CollectInfoType.MESSAGE -> {
                relaContDesc = "chat_record"
            }
            else -> {
            }
        }

        // Every field except rela_cont_desc is constant, so only that label tells the clicked
        // types apart in the statistics.
        StatContext.getInstance()
            .createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("page_id", "517")
            .add("mod_id", "50")
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "bar")
            .add("rela_cont_desc", relaContDesc)
            .send()

        TraceWeaver.o(88225)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(88195)
        super.onViewCreated(view, savedInstanceState)
        val toolbar = toolbar
        // The toolbar can be null, so the background drawable is set only when the app bar
        // provides one.
        if (toolbar != null) {
            toolbar.background = (ContextCompat.getDrawable(mContext, BasePresenter.toolbar_background))
        }
        TraceWeaver.o(88195)
    }
}
