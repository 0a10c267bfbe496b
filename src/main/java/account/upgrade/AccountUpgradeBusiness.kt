/*
 * Decides from a stored preference flag whether an account upgrade tip is due, shows that tip as a
 * bottom warning dialog, and tells the server that the popup was shown. showUpgradeTip builds the
 * dialog, whose two buttons go through companion helpers that dismiss it and report a click
 * statistic. It then rewrites the stored flag, posts the server notice through
 * requestAccountInfoUpdate and reports an exposure statistic. UpgradeNotifyCallback handles the
 * server reply and only logs it. init and onDestroy do nothing beyond tracing.
 */
package account.upgrade

import android.content.Context
import android.content.DialogInterface
import app.account.AccountFacade
import app.account.LoginHelper
import app.account.UserSession
import app.instance.ServiceHolder
import app.net.response.ResponseError
import app.stat2.StatContext
import business.AccountUpgradeService
import com.heytap.game.instant.platform.proto.request.UserInfoNotifyUpdateReq
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.nearme.play.card.impl.R
import com.oplus.play.feature.settings.internal.model.data.AccountUpgradeTypeEnum
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.IntBinaryFormatter
import com.oplus.play.middleware.comp.common.net.BaseResponse
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.stat.constant.StatConstant
import dialog.DialogHelper2
import logging.Logger2
import net.ralrero.UrlParams

class AccountUpgradeBusiness : AccountUpgradeService {

    init {
        TraceWeaver.i(108725)
        TraceWeaver.o(108725)
    }

    override fun init(context: Context) {
        TraceWeaver.i(108730)
        TraceWeaver.o(108730)
    }

    override fun onDestroy() {
        TraceWeaver.i(108734)
        TraceWeaver.o(108734)
    }

    /**
     * Sends the notice only when a user is logged in and the session holds a user. If either is
     * missing it returns with no request and no callback. type and operator go into the request's
     * updateType and popupWindowType, and the user's platform token goes into its token field.
     */
    override fun requestAccountInfoUpdate(type: Int, operator: Int) {
        TraceWeaver.i(108757)
        Logger2.log("AccountExperienceUpgradeBusiness", "reqNotifyAccountInfoUpdate type=$type")
        if (!LoginHelper.isUserLoggedIn()) {
            TraceWeaver.o(108757)
            return
        }
        val user = ServiceHolder.getInstance(UserSession::class.java).user ?: run {
            TraceWeaver.o(108757)
            return
        }
        val req = UserInfoNotifyUpdateReq()
        req.updateType = type
        req.popupWindowType = operator
        req.token = user.platformToken
        // The request object is carried as the tag of the URL params. The response is parsed as
        // BaseResponse and handed to a new UpgradeNotifyCallback.
        val builder = UrlParams.Builder()
        builder.setTag(req)
        NetworkClientUtil.postRequest(
            PlayApiUrls.PersonalInfoUpdateApi.updateV2Url(),
            builder.build(),
            BaseResponse::class.java, UpgradeNotifyCallback()
        )
        TraceWeaver.o(108757)
    }

    /**
     * Both the success and the failure reply are only logged, so a failed post is not retried and
     * changes no local state.
     */
    internal class UpgradeNotifyCallback : ResponseCallback<BaseResponse<Boolean>>() {
        init {
            TraceWeaver.i(108716)
            TraceWeaver.o(108716)
        }

        override fun onSuccess(resp: BaseResponse<Boolean>) {
            TraceWeaver.i(108720)
            Logger2.log(
                "AccountExperienceUpgradeBusiness",
                "reqNotifyAccountInfoUpdate resp code=${resp.code} data=${resp.data}"
            )
            if (resp.isSuccess) {
                resp.data
            }
            TraceWeaver.o(108720)
        }

        override fun onFailure(rsp: ResponseError) {
            TraceWeaver.i(108729)
            Logger2.log(
                "AccountExperienceUpgradeBusiness",
                "reqNotifyAccountInfoUpdate resp code=${rsp.message}"
            )
            TraceWeaver.o(108729)
        }

    }

    companion object {
        /**
         * Handler for the modify button: dismisses the dialog first, then calls
         * AccountFacade.initialize with the dialog's context and records a "modify" click. which
         * is not used.
         */
        private fun onModifyClicked(
            context: Context,
            business: AccountUpgradeBusiness,
            dialog: DialogInterface,
            which: Int
        ) {
            TraceWeaver.i(108805)
            dialog.dismiss()
            AccountFacade.initialize(context)
            business.reportClick("modify")
            TraceWeaver.o(108805)
        }

        /**
         * Handler for the close button: dismisses the dialog and records an "ok" click without
         * touching account state.
         */
        private fun onOkClicked(business: AccountUpgradeBusiness, dialog: DialogInterface, which: Int) {
            TraceWeaver.i(108810)
            dialog.dismiss()
            business.reportClick("ok")
            TraceWeaver.o(108810)
        }
    }


    /**
     * A null context returns before anything is shown, stored or sent.
     */
    override fun showUpgradeTip(context: Context?) {
        TraceWeaver.i(108772)
        if (context == null) {
            TraceWeaver.o(108772)
            return
        }
        val title = context.getString(R.string.account_upgrade_tip_dialog_title_text)
        val content = context.getString(R.string.account_upgrade_tip_dialog_content_text)
        val modifyText = context.getString(R.string.account_upgrade_tip_dialog_modify_text)
        var modifyBtn: DialogHelper2.ButtonConfig =
            DialogHelper2.ButtonConfig(modifyText, { dialog, which ->
                onModifyClicked(context, this@AccountUpgradeBusiness, dialog, which)
            })
        val okBtn =
            DialogHelper2.ButtonConfig(context.getString(R.string.account_upgrade_tip_dialog_close_text),
                { dialog, which ->
                    onOkClicked(this@AccountUpgradeBusiness, dialog, which)
                })

        // The dialog is shown first, and the flag write, server notice and exposure report follow
        // right away. They run as soon as the tip appears, not when a button is pressed.
        DialogHelper2.newSecurityBuilder(context, title, content,
                -1, null, modifyBtn, okBtn, R.style.COUIAlertDialog_BottomWarning)
                .buildProxy()
                .show()
        // Storing 3 leaves the two lowest bits as 11, so shouldShowUpgradeTip returns false from
        // then on until the stored value changes.
        PreferenceHelper.setShowAccountUpgradeDialog(BaseApp.getSharedBaseApp(), 3)
        requestAccountInfoUpdate(
                AccountUpgradeTypeEnum.UPDATE_POPUP_FLAG.type,
                AccountUpgradeTypeEnum.SYNC_ACCOUNT_DIALOG_SHOW.type
        )
        reportExposure()
        TraceWeaver.o(108772)
    }

    /**
     * Reads the stored integer, formats it as a padded binary string and compares the last two
     * characters. A stored 1 ends in 01 and gives true. A stored 3 (11) or 2 (10) gives false.
     */
    override fun shouldShowUpgradeTip(): Boolean {
        TraceWeaver.i(108782)
        val binValue = PreferenceHelper.getShowAccountUpgradeDialog(BaseApp.getSharedBaseApp())
        val bin = IntBinaryFormatter.toPaddedBinary(binValue)
        // The tip is due when the two lowest bits of the stored flag read "01"
        val result = "01" == bin.takeLast(2)
        TraceWeaver.o(108782)
        return result
    }

    /**
     * Exposure and click events carry the same page, module and content fields. Click events add
     * the button and its label on top of these.
     */
    private fun reportExposure() {
        TraceWeaver.i(108789)
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE,
                StatContext.getDefaultType(true))
                .add("page_id", "500")
                .add("mod_id", "50")
                .add("cont_type", "popup")
                .add("cont_desc", "acc_inform")
                .send()
        TraceWeaver.o(108789)
    }

    /**
     * event is the button label, which the companion handlers pass as "modify" or "ok".
     */
    private fun reportClick(event: String) {
        TraceWeaver.i(108792)
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK,
                StatContext.getDefaultType(true))
                .add("page_id", "500")
                .add("mod_id", "50")
                .add("cont_type", "popup")
                .add("cont_desc", "acc_inform")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", event)
                .send()
        TraceWeaver.o(108792)
    }
}
