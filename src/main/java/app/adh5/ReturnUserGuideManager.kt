/*
 * Decides whether a returning-user guide panel may be shown, builds its game list from an ad card,
 * and hosts it in a bottom sheet. checkGuideCache must run first: it enables showing only when no
 * stored tip time is still within the configured number of days, and then stamps the current time
 * so that later checks inside that window keep showing disabled. prepareData uses up that
 * permission once and fills gameItems from the card's first resource. showGuideDialog then hands
 * gameItems to a new ReturnUserPanelFragment inside a sheet tagged TAG_DIALOG, which
 * dismissGuideDialog and isGuideDialogShowing look up through the main activity's fragment
 * manager.
 */
package app.adh5

import adcard.AdCardResult
import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import androidx.fragment.app.FragmentManager
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.model.data.GameListDto
import com.nearme.play.module.others.ad.ReturnUserPanelFragment
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.module.data.GameItem
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import logging.Logger2

class ReturnUserGuideManager {

    companion object {
        private const val TAG = "ReturnUserGuideMgr"
        private const val TAG_DIALOG = "return_user_dialog"

        init {
            TraceWeaver.i(111192)

            TraceWeaver.o(111192)
        }
    }

    /**
     * 显示弹框
     */
    private var dialogFragment: COUIBottomSheetDialogFragment? = null

    /**
     * 展示列表数据
     */
    private val gameItems: ArrayList<GameItem>

    /**
     * 是否可以展示
     */
    private var enableShow: Boolean

    //缓存是否过期
    private var cacheExpired: Boolean

    init {
        TraceWeaver.i(111158)
        gameItems = ArrayList()
        enableShow = false
        cacheExpired = false
        TraceWeaver.o(111158)
    }


    /**
     * 准备数据
     *
     * @param adCardResult 广告数据
     */
    fun prepareData(adCardResult: AdCardResult?): Boolean {
        TraceWeaver.i(111163)
        Logger2.log(TAG, "prepareData enableShow=$enableShow")
        // Without a checkGuideCache call that enabled showing since the last prepareData, this
        // returns false and leaves gameItems untouched.
        if (!enableShow) {
            TraceWeaver.o(111163)
            return false
        }
        //重置
        enableShow = false
        // enableShow is already cleared at this point, so a call with a null card still uses up
        // the permission and another checkGuideCache is needed.
        if (adCardResult?.cardDto == null) {
            Logger2.log(TAG, "card dto is null")
            TraceWeaver.o(111163)
            return false
        }

        val list = ArrayList<GameItem>()
        val cardDto: CardDto? = adCardResult?.cardDto
        val resourceDtoList: List<ResourceDto>? = cardDto?.resourceDtoList
        // Only the first resource of the card is read and any later ones are ignored.
        val resourceDto = resourceDtoList?.firstOrNull()
        if (resourceDto == null) {
            Logger2.log(TAG, "resource list is empty")
            TraceWeaver.o(111163)
            return false
        }
        // If the first resource is not a GameListDto, gameItems keeps its previous content and the
        // method still returns true.
        if (resourceDto is GameListDto) {
            for (gameDto in resourceDto.gameList!!) {
                // Each game is stamped with the ad result's experimentId before it is wrapped.
                gameDto.experimentId = adCardResult?.experimentId
                list.add(GameItem(gameDto))
            }
            // The new list is built completely before it replaces gameItems, so the old items are
            // dropped rather than appended to.
            gameItems.clear()
            gameItems.addAll(list)
        }

        TraceWeaver.o(111163)
        return true
    }

    /**
     * 展示弹框
     *
     * @param context 上下文
     */
    fun showGuideDialog(context: Context?, mgr: FragmentManager) {
        TraceWeaver.i(111171)
        val dialogFragmentNew: COUIBottomSheetDialogFragment? = dialogFragment
        // When this manager holds no sheet of its own, any sheet already in mgr under the same tag
        // is dismissed so that two do not stack.
        if (dialogFragmentNew == null) {
            val fragment = mgr.findFragmentByTag(TAG_DIALOG)
            if (fragment is COUIBottomSheetDialogFragment) {
                fragment.dismiss()
            }
        } else if (dialogFragmentNew.isVisible) {
            TraceWeaver.o(111171)
            return
        } else {
            dialogFragment?.dismiss()
        }
        dialogFragment = COUIBottomSheetDialogFragment()
        // This local name shadows the field, so the lines below use this. to reach the sheet.
        val dialogFragment = ReturnUserPanelFragment()
        val bundle = Bundle()
        // The gameItems list is put under the key "data", which works because ArrayList is
        // Serializable.
        bundle.putSerializable("data", gameItems)
        dialogFragment.arguments = bundle

        this.dialogFragment?.a0(dialogFragment)
        this.dialogFragment?.show(mgr, TAG_DIALOG)
        TraceWeaver.o(111171)
    }

    /**
     * 检查缓存记录
     */
    fun checkGuideCache() {
        TraceWeaver.i(111188)
        // Cleared first, so a fresh record leaves showing disabled when the method returns early.
        enableShow = false
        if (isCacheFresh(BaseApp.getSharedBaseApp())) {
            Logger2.log(TAG, "有缓存记录")
            TraceWeaver.o(111188)
            return
        } else {
            enableShow = true
        }
        Logger2.log(TAG, "无记录，或没有缓存")
        // The stored time is written only when showing was enabled, which starts a new window in
        // which later checks return early.
        PreferenceHelper.setReturnUserTipTime(
            BaseApp.getSharedBaseApp(),
            "",
            System.currentTimeMillis()
        )
        TraceWeaver.o(111188)
    }

    /**
     * 缓存时间检测
     *
     * @param context context
     * @return 是否可用
     */
    fun isCacheFresh(context: Context): Boolean {
        TraceWeaver.i(111173)
        val time = PreferenceHelper.getReturnUserTipTime(context, "")
        // A missing stored time (zero or negative) counts as not fresh and does not set
        // cacheExpired.
        if (time <= 0) {
            TraceWeaver.o(111173)
            return false
        }
        val expire = CommonConfigUtil.getReturnUserTipRecordCacheTime()
        // Integer division truncates, so with expire 7 a time 6.9 days old gives 6 and is still
        // fresh, while 8 days gives 8 and is expired.
        val expDays: Long = (System.currentTimeMillis() - time) / DateUtils.DAY_IN_MILLIS
        if (expDays >= expire) {
            // cacheExpired is only ever set to true here, and isCacheExpired reports it.
            cacheExpired = true
            TraceWeaver.o(111173)
            return false
        }
        TraceWeaver.o(111173)
        return true
    }

    /**
     * 释放
     */
    fun dismissGuideDialog() {
        TraceWeaver.i(111181)
        // Without a main activity nothing is dismissed.
        val activity = FeatureManager.getMainActivity()
        if (activity == null) {
            TraceWeaver.o(111181)
            return
        }

        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(TAG_DIALOG)
        // Lookup by TAG_DIALOG in the main activity's manager finds only sheets that were shown
        // into that manager.
        if (fragment is COUIBottomSheetDialogFragment) {
            Logger2.log(TAG, "dismissGuideDialog 2")
            fragment.dismiss()
        }
        TraceWeaver.o(111181)
    }

    fun isGuideDialogShowing(): Boolean {
        TraceWeaver.i(111185)
        val activity = FeatureManager.getMainActivity()
        if (activity == null) {
            TraceWeaver.o(111185)
            return false
        }

        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(TAG_DIALOG)
        if (fragment is COUIBottomSheetDialogFragment) {
            Logger2.log(TAG, "isShow=${fragment.dialog?.isShowing == true}")
            TraceWeaver.o(111185)
            // True only when the sheet exists, its dialog is non-null and that dialog is showing.
            return fragment.dialog?.isShowing == true
        }
        TraceWeaver.o(111185)
        return false
    }

    fun isCacheExpired(): Boolean {
        TraceWeaver.i(111176)
        TraceWeaver.o(111176)
        return cacheExpired
    }
}
