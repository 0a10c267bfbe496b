/*
 * Decides whether a feedback popup may be shown for a game package, fetches the popup's display
 * strategy and content from the server, and submits the user's feedback. isEnableDialogInTime2
 * must run first, because it stores pkgName and appId in fields that requestDialogStrategy2 and
 * commitFeedback later read. Show times are kept per package in two JSON maps in preferences.
 * recordDialogShownToday writes the day map, and a successful commit writes the week map. Popup
 * contents are cached in preferences, keyed by popup id. All outcomes reach the caller through
 * FeedbackCallback: real-name status, a loaded popup, commit success and sensitive-word rejection.
 */
package com.nearme.play.module.dialog.feedback

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import app.account.AccountFacade
import app.account.LoginHelper
import app.account.UserSession
import app.card.util.Failure
import app.card.util.Success
import app.instance.ServiceHolder
import app.navigation.GameProtoMapper
import app.net.response.ResponseError
import account.SignInCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.instant.game.web.proto.feedback.FeedbackReq
import com.heytap.instant.game.web.proto.popup.FeedbackPopupRsp
import com.heytap.instant.game.web.proto.popup.PopupContentReq
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.heytap.instant.game.web.proto.popup.strategy.FeedbackStrategyRsp
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.nearme.play.account.auth.RealNameManager
import com.nearme.play.card.impl.R
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.middleware.comp.common.module.data.entity.User
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import dialog.DialogHelper2
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import net.ralrero.UrlParams

class FeedbackDialogHelper(private val context: Context, 
                          private val callback: FeedbackCallback) {
    
    private val tag = "feedbackdialog"
    /**
     * Twenty-four hours in milliseconds. It is compared against the stored show timestamp, so the
     * block is a rolling window from the last show, not a calendar day.
     */
    private val oneDayMillis = 86400000L
    /**
     * Seven days in milliseconds, used the same rolling way for the week map.
     */
    private val oneWeekMillis = 604800000L

    /**
     * Set only by isEnableDialogInTime2. Until then it is null and appId is 0, and those values go
     * into requests and become the map key.
     */
    private var pkgName: String? = null
    private var appId: Long = 0

    /**
     * 解析存储的反馈记录
     */
    private fun parseDialogRecords(cacheLoginInfo: String): HashMap<String?, Long>? {
        // An empty preference yields null, and callers then start a fresh map. Malformed JSON
        // makes Gson throw instead.
        if (TextUtils.isEmpty(cacheLoginInfo)) {
            return null
        }
        // The anonymous TypeToken subclass keeps the generic arguments, so Gson builds Long values
        // rather than its default numeric type.
        val type = object : TypeToken<HashMap<String?, Long>>() {}.type
        return Gson().fromJson(cacheLoginInfo, type)
    }

    /**
     * JSON object keys are strings. The type token makes Gson convert them back to Long popup ids
     * and rebuild each FeedbackPopupRsp.
     */
    private fun parsePopupRecords(cacheLoginInfo: String): HashMap<Long, FeedbackPopupRsp>? {
        if (TextUtils.isEmpty(cacheLoginInfo)) {
            return null
        }
        val type = object : TypeToken<HashMap<Long, FeedbackPopupRsp>>() {}.type
        return Gson().fromJson(cacheLoginInfo, type)
    }

    /**
     * 序列化存储的反馈记录
     */
    private fun serializeDialogRecords(historyTime: HashMap<String?, Long>?): String {
        // A null map becomes an empty string, which parseDialogRecords reads back as null, so the
        // round trip is consistent.
        if (historyTime == null) {
            return ""
        }

        return JsonHelper.toJsonDefault(historyTime)
    }

    private fun serializePopupRecords(historyTime: HashMap<Long, FeedbackPopupRsp>?): String {
        if (historyTime == null) {
            return ""
        }

        return JsonHelper.toJsonDefault(historyTime)
    }

    /**
     * If RealNameManager has no bridge, nothing is queried and FeedbackCallback is never called.
     */
    fun checkIsRealName2(userToken: String) {
        Logger2.info(tag, "FeedbackHelper checkIsRealName()")
        if (RealNameManager.getInstance().bridge != null) {
            RealNameManager.getInstance().queryRealName(context, userToken) { isSuccess, code, errorMsg, userToken, hasRealName, isAdult, level, isAuthCountry ->
                onRealNameResult(isSuccess, code, errorMsg, userToken, hasRealName, isAdult, level, isAuthCountry)
            }
        }
    }

    /**
     * Only hasRealName reaches the callback. The success flag, code, age and region values are
     * only logged.
     */
    private fun onRealNameResult(isSuccess: Boolean, code: Int, errorMsg: String?, userToken: String?,
                           hasRealName: Boolean, isAdult: Boolean, level: Int, isAuthCountry: Boolean) {
        Logger2.info(tag, "checkRealName() onResponse success $isSuccess, hasRealName $hasRealName, isAdult $isAdult, isAuthCountry $isAuthCountry")
        callback.onRefreshRequested(hasRealName)
    }

    /**
     * This read-modify-write keeps other packages' entries and overwrites only this package's
     * time. After it runs, isEnableDialogInTime2 refuses the package for the next 24 hours.
     */
    fun recordDialogShownToday() {
        Logger2.info(tag, "FeedbackHelper closeFeedbackDialog()")
        val dayRecordsJson = PreferenceHelper.getStoreHadDialogSameDay(context)
        var gsonHistory = parseDialogRecords(dayRecordsJson)
        if (null == gsonHistory) {
            gsonHistory = HashMap()
        }
        gsonHistory[pkgName] = System.currentTimeMillis()
        PreferenceHelper.setStoreHadDialogSameDay(context, serializeDialogRecords(gsonHistory))
    }

    /**
     * Runs only after the server accepts a commit with code 2000. It blocks the package for seven
     * days, then reports onCommitSuccess.
     */
    private fun recordDialogShownThisWeek() {
        val weekRecordsJson = PreferenceHelper.getStoreHadDialogThisWeek(context)
        var historyWeekGson = parseDialogRecords(weekRecordsJson)
        if (null == historyWeekGson) {
            historyWeekGson = HashMap()
        }
        historyWeekGson[pkgName] = System.currentTimeMillis()
        PreferenceHelper.setStoreHadDialogThisWeek(
            context,
            serializeDialogRecords(historyWeekGson)
        )
        callback.onCommitSuccess()
    }
    
    /**
     * 检查当前时间是否适合弹出反馈弹框
     */
    fun isEnableDialogInTime2(pkgName: String?, appId: Long): Boolean {
        // The time is read once, so the day and week checks compare against the same instant.
        val curTime = System.currentTimeMillis()
        // The fields are stored even when this returns false, so later requests always use the
        // most recent package.
        this.pkgName = pkgName
        this.appId = appId

        Logger2.info(tag, "FeedbackHelper isEnableDialogInTime() recordDayTime " + PreferenceHelper.getStoreHadDialogSameDay(context))
        
        // 检查当天是否已经弹出过
        val dayRecordsJson = PreferenceHelper.getStoreHadDialogSameDay(context)
        val historyGson = parseDialogRecords(dayRecordsJson)
        
        // 检查一周内是否已经弹出过
        val weekRecordsJson = PreferenceHelper.getStoreHadDialogThisWeek(context)
        val historyWeekGson = parseDialogRecords(weekRecordsJson)
        
        // Example: a popup shown at time T gives T + 86400000 >= now until exactly 24 hours later,
        // so the result is false. An hour after that, this check passes. containsKey guarantees
        // the entry that the !! below reads.
        if (historyGson != null && historyGson.containsKey(this.pkgName)) {
            if ((historyGson[this.pkgName]!! + oneDayMillis) >= curTime) {
                return false // 不适合弹出
            }
        }

        // The week check is independent of the day check. A commit at T still blocks three days
        // later, even though the day window has passed.
        if (historyWeekGson != null && historyWeekGson.containsKey(this.pkgName)) {
            if ((historyWeekGson[this.pkgName]!! + oneWeekMillis) >= curTime) {
                return false // 不适合弹出
            }
        }

        return true // 适合弹出
    }
    
    /**
     * 检查登录状态并查询实名状态
     */
    fun checkLoginAndShowDialog() {
        // A logged-in user goes straight to the real-name query with the session user's token.
        // Otherwise a sign-in listener is registered, and the query waits for the account SDK.
        if (LoginHelper.isUserLoggedIn()) {
            Logger2.info(tag, "FeedbackDialogHelper isLogin() UserInfoUtil.isPlatformLogined() true")
            if (ServiceHolder.getInstance(UserSession::class.java).user != null) {
                checkIsRealName2(ServiceHolder.getInstance(UserSession::class.java).user.platformToken)
                Success(Unit)
            } else {
                Failure()
            }
        } else {
            Logger2.info(tag, "FeedbackDialogHelper isLogin() UserInfoUtil.isPlatformLogined() false")
            // A new listener is added on every call. It does nothing if the account is not logged
            // in or if sign-in fails.
            AccountFacade.addListener(object : SignInCallback() {
                override fun onSuccess(account: SignInAccount) {
                    if (account.isLogin) {
                        Logger2.info(tag, "FeedbackDialogHelper isLogin() UCenterApiUtil.getSignInAccount()：true")
                        // When the region type is 1 and the account's country is set and not "CN",
                        // only a dismiss-only alert is shown. Sign-in and the real-name query are
                        // skipped.
                        val isCN: Boolean = CommonConfigUtil.getRegionType() == 1
                        if (isCN && account.userInfo != null && !TextUtils.isEmpty(account.userInfo.country)
                            && account.userInfo.country != "CN") {
                            DialogHelper2.buildDialog(
                                context,
                                context.getString(R.string.oversea_account_alert),
                                null,
                                20,
                                null,
                                DialogHelper2.ButtonConfig(
                                    context.getString(R.string.for_sure),
                                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                                ),
                                null,
                                null
                            )
                        } else {
                            // Signs in to the platform with the account token and observes the
                            // result on the Android main thread. The mapped user's platformToken
                            // feeds the real-name query. Errors are only logged.
                            ServiceHolder.getInstance(UserSession::class.java).signIn(account.token, account)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    {
                                        val user = GameProtoMapper.toUser(it.userInfo)
                                        Logger2.info(tag, "FeedbackDialogHelper isLogin() platformToken ${user.platformToken}")
                                        checkIsRealName2(user.platformToken)
                                    },
                                    {
                                        Logger2.error(tag, "FeedbackDialogHelper error ${it.message}")
                                    }
                                )

                        }
                    }
                }

                override fun onFailed(resCode: String) {
                    
                }

            })
        }
    }
    
    /**
     * 提交反馈内容
     */
    fun commitFeedback(commentIdSet: HashSet<String>?, commentContent: String?) {
        // Nothing is sent when the session has no user. The request carries the appId and pkgName
        // stored by isEnableDialogInTime2.
        Logger2.info(tag, "FeedbackHelper requestCommitFeedback()")
        val feedbackReq = FeedbackReq()
        val user: User? = ServiceHolder.getInstance(UserSession::class.java)?.user
        if (user != null) {
            feedbackReq.setOid(user.oid.toString())
            feedbackReq.setUname(user.nickName)
            feedbackReq.setAppId(appId)
            feedbackReq.setPkgName(pkgName)
            feedbackReq.setFeedbackContent(commentContent)
            
            // Option ids are joined with commas and the trailing comma is cut. Example: {"3","7"}
            // builds "3,7," and becomes "3,7". The order follows HashSet iteration. An empty set
            // sends "".
            if (!commentIdSet!!.isEmpty()) {
                val itr = commentIdSet.iterator()
                val sb = StringBuilder()
                while (itr.hasNext()) {
                    sb.append(itr.next()).append(",")
                }
                val lastIndex = sb.length - 1
                val commentIdStr = StringBuilder(sb.substring(0, lastIndex)).toString()
                feedbackReq.setFeedbackOptions(commentIdStr)
            } else {
                feedbackReq.setFeedbackOptions("")
            }
            
            // The request object is attached as the tag of the URL params, and postRequest sends
            // it in that form.
            val builder: UrlParams.Builder = UrlParams.Builder()
            builder.setTag(feedbackReq)
            NetworkClientUtil.postRequest(
                com.oplus.play.middleware.comp.common.net.PlayApiUrls.FeedbackApi.addFeedbackUrl(), 
                builder.build(),
                com.heytap.instant.game.web.proto.common.Response::class.java, 
                object : ResponseCallback<com.heytap.instant.game.web.proto.common.Response<*>?>() {
                    override fun onSuccess(objectResponse: com.heytap.instant.game.web.proto.common.Response<*>?) {
                        if (objectResponse == null) {
                            return
                        }
                        // Code 2000 starts the seven-day block. Code 5405 is reported as sensitive
                        // words. A null response, other codes and network failures produce no
                        // callback.
                        if ("2000" == objectResponse.getCode()) {
                            recordDialogShownThisWeek()
                        } else if ("5405" == objectResponse.getCode()) {
                            callback.onSensitiveWordsDetected()
                        }
                    }

                    override fun onFailure(responseError: ResponseError) {
                        Logger2.info(tag, "Request onFailure() " + responseError.message)
                    }
                })
        }
    }
    
    /**
     * 请求反馈弹框策略
     */
    fun requestDialogStrategy2(timeCount: Int) {
        // The query uses appId, pkgName and business type 2, so it needs the fields set by
        // isEnableDialogInTime2.
        Logger2.info(tag, "FeedbackHelper requestDialogStrategy()")
        val feedbackStrategyReq = PopupStrategyReq()
        feedbackStrategyReq.setBusinessId(appId)
        feedbackStrategyReq.setBusinessValue(pkgName)
        feedbackStrategyReq.setBusinessType(2)
        val strategyBuilder: UrlParams.Builder = UrlParams.Builder()
        strategyBuilder.setTag(feedbackStrategyReq)
        NetworkClientUtil.postRequest(PlayApiUrls.FeedbackApi.popupStrategyUrl(), strategyBuilder.build(),
            com.heytap.instant.game.web.proto.common.Response::class.java, object : ResponseCallback<com.heytap.instant.game.web.proto.common.Response<*>?>() {
                override fun onSuccess(objectResponse: com.heytap.instant.game.web.proto.common.Response<*>?) {
                    if (null == objectResponse) { return }
                    if (objectResponse.getData() is FeedbackStrategyRsp) {
                        val feedbackStrategyRsp: FeedbackStrategyRsp = objectResponse.getData() as FeedbackStrategyRsp
                        val minTime = feedbackStrategyRsp.getMinTime()
                        val maxTime = feedbackStrategyRsp.getMaxTime()
                        Logger2.info(tag, "FeedbackHelper requestDialogStrategy() minTime:$minTime maxTime:$maxTime timeSize:$timeCount")
                        // The bounds are inclusive. Example: with minTime 3 and maxTime 10, a
                        // timeCount of 2 or 11 stops here, while 3 through 10 continue.
                        if (timeCount < minTime.toInt() || timeCount > maxTime.toInt()) {
                            return
                        }
                        val popupId = feedbackStrategyRsp.getPopupId()
                        // A cached entry for this popupId goes to the callback without a network
                        // call. Otherwise the content is fetched, and the parsed map is passed
                        // along so the new entry is merged into it.
                        val cachedContentWithRsp = PreferenceHelper.getStoreFeedbackPopupIdWithRsp(context)
                        val cachedContentWithRspGson: HashMap<Long, FeedbackPopupRsp>? = parsePopupRecords(cachedContentWithRsp)
                        if (TextUtils.isEmpty(cachedContentWithRsp) || cachedContentWithRspGson == null || null == cachedContentWithRspGson.get(popupId)) {
                            requestDialogContent2(popupId, cachedContentWithRspGson)
                        } else {
                            callback.onPopupLoaded(cachedContentWithRspGson[popupId]!!)
                        }
                    }
                }

                override fun onFailure(responseError: ResponseError) {
                    Logger2.info(tag, "Request onFailure() " + responseError.message)
                }
            })
    }

    /**
     * 请求反馈弹框内容
     */
    private fun requestDialogContent2(popupId: Long, cachedContentWithRspGson: HashMap<Long, FeedbackPopupRsp>?) {
        Logger2.info(tag, "FeedbackHelper requestDialogContent() popupId $popupId")
        val feedbackPopupContentReq = PopupContentReq()
        feedbackPopupContentReq.setPopupId(popupId)
        val builder: UrlParams.Builder = UrlParams.Builder()
        builder.setTag(feedbackPopupContentReq)
        NetworkClientUtil.postRequest(PlayApiUrls.FeedbackApi.popupContentUrl(), builder.build(),
            com.heytap.instant.game.web.proto.common.Response::class.java, object : ResponseCallback<com.heytap.instant.game.web.proto.common.Response<*>?>() {
                override fun onSuccess(objectResponse: com.heytap.instant.game.web.proto.common.Response<*>?) {
                    if (objectResponse == null) { return }
                    // The callback fires before caching. The response is then added to the passed
                    // map, or to a new one, and the whole map is written back. Later strategies
                    // naming the same popupId are served from preferences, and nothing here
                    // removes entries.
                    if (objectResponse.getData() is FeedbackPopupRsp) {
                        Logger2.info(tag, "FeedbackHelper requestDialogContent() FeedbackPopupRsp " + objectResponse.getData())
                        callback.onPopupLoaded(objectResponse.getData() as FeedbackPopupRsp)
                        val newCacheFeedbackPopupContentPopupIdWithRspGson: HashMap<Long, FeedbackPopupRsp> = cachedContentWithRspGson ?: HashMap<Long, FeedbackPopupRsp>()
                        newCacheFeedbackPopupContentPopupIdWithRspGson[popupId] = objectResponse.getData() as FeedbackPopupRsp
                        PreferenceHelper.setStoreFeedbackPopupIdWithRsp(
                            context,
                            serializePopupRecords(newCacheFeedbackPopupContentPopupIdWithRspGson)
                        )
                    }
                }

                // Failure is only logged. No callback fires, so the caller never receives a popup
                // for this attempt.
                override fun onFailure(responseError: ResponseError) {
                    Logger2.info(tag, "Request onFailure() " + responseError.message)
                }
            })
    }

}
