/*
 * Keeps one home-page floating entry, which is a float tag, a controller frame or a one-click game
 * view, and the views and state behind it. onResume (throttled to one call per second) calls
 * requestBuoyInfo; both it and getFloatTagInfoByType read the server config, store its type in
 * tagType, build or reuse a BuoyState in currentTag, push the config into that tag's controller,
 * then call updateTagVisibility. getOneClickGameData and disableUi requests fill pendingTag
 * instead and leave the views alone, and getActiveTag chooses between the two tags. Controllers
 * capture the view fields when they are built, so callers must assign those fields before
 * responses arrive.
 */
package buoy

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import app.account.LoginHelper
import app.net.response.ResponseError
import app.buoy.BuoyFloatView as BuoyInfoTagView
import app.buoy.TraceStub as BuoyInfoController
import com.heytap.game.instant.platform.proto.common.BuoyConfigRsp
import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.oplus.play.core.util.SellModeUtils
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.BaseResponse
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.standalone.uiwidget.QgButton
import logging.Logger2
import net.ralrero.UrlParams
import app.game2.BuoyController
import app.game2.OneClickGameManager as RandomPlayGameController
import ui.buoy.BuoyPresenter as FloatFrameView
import ui.buoy.TraceHook as FloatFrameController

/**
 * Because this is an object, every field is process-wide state shared by all callers, and each
 * view field keeps its view referenced until it is reassigned.
 */
@SuppressLint("StaticFieldLeak")
object FloatTagManager {
    
    // 随玩类型
    private const val TYPE_FLOAT_TAG = 1
    /**
     * These codes are compared with the server's type value; any other value reaches the else
     * branch of updateTagVisibility and hides all views.
     */
    private const val TYPE_ONE_CLICK_GAME = 4
    private const val TYPE_CONTROLLER = 3

    // 随玩悬浮视图
    
    var tagView: View? = null
    
    /**
     * tagImage and tagFrame, together with tagView, are read only when createFloatTag builds the
     * float tag controller, while updateTagVisibility toggles only tagView.
     */
    var tagImage: ImageView? = null
    
    var tagFrame: View? = null

    /**
     * tagLayout is the root shown for TYPE_CONTROLLER; with tagButton, contentView and tagAvatar
     * it is captured by FloatFrameView when a controller tag is created.
     */
    var tagLayout: View? = null
    @SuppressLint("StaticFieldLeak")
    var tagButton: QgButton? = null

    @SuppressLint("StaticFieldLeak")
    var contentView: View? = null
    @SuppressLint("StaticFieldLeak")
    var tagAvatar: QgRoundedImageView? = null

    // 随时玩视图
    var randomPlayView: View? = null
    var randomPlayFrame: View? = null
    /**
     * requestBuoyInfo reuses this controller until isOtherView reports that randomPlayView has
     * been replaced; handleBuoyInfoResponse overwrites it, while getFloatTagInfoByType builds its
     * own controller without storing it here.
     */
    var randomPlayController: BuoyController? = null

    val cachedItems = mutableListOf<String>()
    /**
     * Set from the response extra of UI requests and copied into the label of any tag created
     * afterwards.
     */
    var traceId = ""
    /**
     * Keeps the last non-null expItemId, so a response without one still creates the float tag
     * with the previous id.
     */
    var expItemId = ""

    // 记录当前显示的随玩类型
    private var tagType = TYPE_FLOAT_TAG
    /**
     * The tag behind the visible views; its position records which type built it, so a repeated
     * response of the same type keeps the existing controller.
     */
    var currentTag: BuoyState? = null
    /**
     * A tag prepared without showing anything, by disableUi requests or getOneClickGameData;
     * getActiveTag returns it unless a one-click game is the current type.
     */
    var pendingTag: BuoyState? = null

    // 记录是否启用
    var isEnabled = false

    /**
     * Epoch millis of the previous onResume; it starts at 0, so the first call is never throttled.
     */
    private var lastResumeTime = 0L

    /**
     * 检查是否频繁onResume
     * 1s内多次调用
     */
    private fun isFrequentResume(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Example: resumes at 1000 and 1500 ms give a gap of 500 < 1000, so the second is
        // throttled; its time is still stored, so a third at 2200 ms is compared with 1500 and is
        // throttled too.
        if (currentTime - lastResumeTime < 1000) {
            // 频繁切换
            Logger2.debug("FloatTagManager", "频繁 onResume")
            lastResumeTime = currentTime
            return true
        }
        lastResumeTime = currentTime
        return false
    }

    /**
     * 创建浮标
     * @param expItemId
     */
    private fun createFloatTag(expItemId: String) {
        // An existing float tag is kept, so repeated float tag responses only refresh it through
        // the caller's update call.
        currentTag?.let {
            if (it.position == TYPE_FLOAT_TAG) {
                return
            }
        }

        // The view's listener is set to the same policy object that later answers canShow, which
        // ties view events to the display decision.
        currentTag = BuoyState().apply {
            displayPolicy = BuoyInfoController()
            controller = BuoyInfoTagView(
                tagView, tagImage, tagFrame)
            (controller as BuoyInfoTagView).listener = displayPolicy as BuoyInfoController
            // label takes the shared traceId, which the caller has just set from the response.
            label = traceId
            desc = expItemId
            position = TYPE_FLOAT_TAG
        }
    }

    /**
     * 处理浮标信息响应
     * @param response 浮标信息响应
     * @param traceId traceId
     * @param callback 回调
     */
    private fun handleBuoyInfoResponse(response: BaseResponse<*>, traceId: String?, callback: (() -> Unit)?) {
        // Serves only disableUi requests: it prepares pendingTag and never touches currentTag or
        // visibility.
        try {
            if (!response.isSuccess) {
                return
            }

            // If data is not a list, the cast throws and the catch below swallows it; in that
            // case, and on failure or an empty list, the callback is never invoked.
            val buoyConfigRspList = response.data as MutableList<*>
            if (buoyConfigRspList.size <= 0) {
                return
            }

            val buoyConfigRsp = buoyConfigRspList[0] as BuoyConfigRsp
            Logger2.debug("FloatTagManager", "浮标信息获取成功 type = ${buoyConfigRsp.type} expId = ${buoyConfigRsp.expItemId}")

            // Only a one-click game result is handled; other types leave pendingTag as it was and
            // skip the callback.
            when (buoyConfigRsp.type) {
                TYPE_ONE_CLICK_GAME -> {
                    // This replaces the shared randomPlayController even though the new tag goes
                    // into pendingTag.
                    randomPlayController = BuoyController(randomPlayView, randomPlayFrame)
                    pendingTag = BuoyState().apply {
                        displayPolicy = RandomPlayGameController()
                        controller = randomPlayController
                        label = traceId ?: ""
                        desc = buoyConfigRsp.expItemId
                        position = TYPE_ONE_CLICK_GAME
                    }
                    // The config is loaded before the callback runs, so the caller finds
                    // pendingTag already filled.
                    pendingTag?.controller?.update(buoyConfigRsp)
                    callback?.invoke()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新浮标可见
     * @param type 随玩类型
     */
    fun updateTagVisibility(type: Int) {
        // Each branch sets at most one of tagView, tagLayout and randomPlayView visible.
        when (type) {
            TYPE_FLOAT_TAG -> {
                // Entered only when a float tag exists and tagView isn't visible yet; the policy
                // decides by time and sell mode blocks it; otherwise only the other two views are
                // hidden below.
                if (currentTag != null && tagView?.visibility != View.VISIBLE) {
                    // 时间控制
                    if (currentTag!!.displayPolicy!!.canShow(TYPE_FLOAT_TAG) &&
                        !SellModeUtils.isSellMode(BaseApp.getSharedBaseApp())
                    ) {
                        Logger2.debug(
                            "FloatTagManager",
                            "浮标应该显示",
                        )
                        tagView?.visibility = View.VISIBLE
                        tagLayout?.visibility = View.GONE
                        randomPlayView?.visibility = View.GONE
                        return
                    }
                    Logger2.debug("FloatTagManager", "浮标时限不应该显示")
                    // When the float tag's window has passed, a one-click game request is made,
                    // and its response calls back into this method with the new type.
                    getFloatTagInfoByType(TYPE_ONE_CLICK_GAME)
                    return
                }
                tagLayout?.visibility = View.GONE
                randomPlayView?.visibility = View.GONE
            }

            TYPE_ONE_CLICK_GAME -> {
                tagLayout?.visibility = View.GONE
                tagView?.visibility = View.GONE
                randomPlayView?.visibility = View.VISIBLE
            }

            TYPE_CONTROLLER -> {
                // With no current tag this branch changes nothing.
                currentTag?.let {
                    if (it.displayPolicy!!.canShow(TYPE_CONTROLLER)) {
                        tagLayout?.visibility = View.VISIBLE
                        it.controller!!.onResume()
                        tagView?.visibility = View.GONE
                        randomPlayView?.visibility = View.GONE
                    } else {
                        tagLayout?.visibility = View.GONE
                        // Falls back to a float tag request, which in turn falls back to the
                        // one-click game when no float tag is configured.
                        getFloatTagInfoByType(TYPE_FLOAT_TAG)
                    }
                }
            }

            else -> {
                // Any unknown type hides all three views.
                tagView?.visibility = View.GONE
                tagLayout?.visibility = View.GONE
                randomPlayView?.visibility = View.GONE
            }
        }
    }

    /**
     * 释放
     */
    fun release() {
        // Only currentTag and tagType are reset, so pendingTag and the view references survive
        // release.
        FloatTagScheduler.getInstance().cancel()
        currentTag = null
        // Resetting tagType makes getActiveTag return pendingTag and lets disableUi requests go to
        // the network again.
        tagType = TYPE_FLOAT_TAG
    }

    /**
     * 从服务端获取浮标或者随机玩的信息
     */
    fun requestBuoyInfo() {
        // The token is read once and passed with the request.
        val qgToken = LoginHelper.getPlatformToken2()
        Logger2.debug("FloatTagManager", "getBuoyInfo PAGE_ID = ${TabManager.getInstance().firstPageId}")
        val urlParams = UrlParams.Builder()
            .putInt("pageId", TabManager.getInstance().firstPageId)
            .putString("token", qgToken)
        // Unlike the typed request, this one sends the token and no types, and its data is read as
        // a single config, not a list.
        NetworkClientUtil.getRequestWithHeaders(
            PlayApiUrls.GameListApi.buoyUrl(),
            urlParams.build(),
            BaseResponse::class.java,
            object : ResponseCallback<BaseResponse<*>>() {
                override fun onSuccess(response: BaseResponse<*>) {
                    // traceId is updated even when the response is unsuccessful.
                    traceId = responseExtra.traceId
                    try {
                        if (!response.isSuccess) {
                            Logger2.debug(
                                "FloatTagManager",
                                "未获取到浮标信息 code=${response.code}",
                            )
                            // An unsuccessful response hides every view but keeps currentTag.
                            tagView?.visibility = View.GONE
                            tagLayout?.visibility = View.GONE
                            randomPlayView?.visibility = View.GONE
                            return
                        }

                        // A payload of another class throws here and is caught below, leaving the
                        // views as they were.
                        val buoyConfigRsp = response.data as BuoyConfigRsp
                        if (buoyConfigRsp.expItemId != null) {
                            expItemId = buoyConfigRsp.expItemId
                        }
                        Logger2.debug("FloatTagManager", "浮标信息获取成功 type = ${buoyConfigRsp.type} expId = ${buoyConfigRsp.expItemId}")
                        // tagType changes before the branch runs, so even an unknown type changes
                        // what getActiveTag and disableUi requests see.
                        tagType = buoyConfigRsp.type
                        when (tagType) {
                            TYPE_FLOAT_TAG -> createFloatTag(expItemId)

                            TYPE_CONTROLLER -> {
                                // An existing controller tag is reused, so only its config is
                                // refreshed below.
                                if (currentTag == null || currentTag!!.position != TYPE_CONTROLLER) {
                                    currentTag = BuoyState().apply {
                                        controller = FloatFrameView(tagLayout, tagButton, contentView, tagAvatar)
                                        displayPolicy = FloatFrameController()
                                        (controller as FloatFrameView).listener = displayPolicy as FloatFrameController
                                        label = traceId
                                        desc = buoyConfigRsp.expItemId
                                        position = TYPE_CONTROLLER
                                    }
                                }
                            }

                            TYPE_ONE_CLICK_GAME -> {
                                // A new tag is built when the type changed or randomPlayView no
                                // longer matches the controller; for example, if the page
                                // recreated randomPlayView, isOtherView returns true and the
                                // controller and tag are both rebuilt.
                                if ((currentTag == null || currentTag!!.position != TYPE_ONE_CLICK_GAME) ||
                                    (randomPlayController != null && randomPlayController!!.isOtherView(randomPlayView))
                                ) {
                                    // 视图不存在或已变化时才重新创建
                                    if (randomPlayController == null || randomPlayController!!.isOtherView(randomPlayView)) {
                                        randomPlayController = BuoyController(randomPlayView, randomPlayFrame)
                                    }
                                    // Scheduling happens each time a new tag is built, even when
                                    // the controller was reused.
                                    FloatTagScheduler.getInstance().schedule(randomPlayController)
                                    currentTag = BuoyState().apply {
                                        displayPolicy = RandomPlayGameController()
                                        controller = randomPlayController
                                        label = traceId
                                        desc = buoyConfigRsp.expItemId
                                        position = TYPE_ONE_CLICK_GAME
                                    }
                                }
                            }
                        }

                        // For an unknown type, no tag is rebuilt, so the previous tag's controller
                        // receives the new config.
                        currentTag?.controller?.update(buoyConfigRsp)
                        // Visibility follows tagType, not currentTag.position.
                        updateTagVisibility(tagType)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(error: ResponseError) {
                    Logger2.debug("FloatTagManager", "浮标信息获取失败：${error.message}")
                }
            }
        )
    }
    /**
     * 按类型获取浮标或者随机玩的信息
     * @param type 随机类型
     * @param disableUi 在处理数据时是否禁用UI操作(如果disableUI=true,则只是获取浮标/随机玩数据, 但是不会显示在界面或执行相关操作)
     * @param callback 回调
     */
    fun getFloatTagInfoByType(type: Int, disableUi: Boolean = false, callback: (() -> Unit)? = null) {
        Logger2.debug("FloatTagManager", "getFloatTagInfoByType PAGE_ID = ${TabManager.getInstance().firstPageId} disableUi=$disableUi")
        // With disableUi and a one-click game already current, no request is sent: the current tag
        // becomes the pending one.
        if (disableUi && tagType == TYPE_ONE_CLICK_GAME) {
            Logger2.debug("FloatTagManager", "当前首页已经在显示随机玩了, 无需再请求数据")
            pendingTag = currentTag
            callback?.invoke()
            return
        }
        val urlParams = UrlParams.Builder()
            .putInt("pageId", TabManager.getInstance().firstPageId)
            .putInt("types", type)
        NetworkClientUtil.getRequestWithHeaders(
            PlayApiUrls.GameListApi.buoyTypeUrl(),
            urlParams.build(),
            BaseResponse::class.java,
            object : ResponseCallback<BaseResponse<*>>() {
                override fun onSuccess(response: BaseResponse<*>) {
                    // disableUi responses are handed off before traceId is written, so the shared
                    // traceId and views stay unchanged.
                    if (disableUi) {
                        handleBuoyInfoResponse(response, responseExtra.traceId, callback)
                        return
                    }
                    traceId = responseExtra.traceId

                    try {
                        if (!response.isSuccess) {
                            Logger2.debug(
                                "FloatTagManager",
                                "未获取到信息 code=${response.code} type=$type",
                            )
                            // Example chain: a failed float tag request leads to one one-click
                            // game request; if that also fails, all views are hidden and no
                            // further request is made.
                            if (type == TYPE_FLOAT_TAG) {
                                Logger2.debug("FloatTagManager", "说明浮标没有配置，接着请求随机玩信息")
                                getFloatTagInfoByType(TYPE_ONE_CLICK_GAME)
                            } else {
                                tagView?.visibility = View.GONE
                                tagLayout?.visibility = View.GONE
                                randomPlayView?.visibility = View.GONE
                            }
                            return
                        }

                        // An empty list returns without changing any view.
                        val buoyConfigRspList = response.data as MutableList<*>
                        if (buoyConfigRspList.size <= 0) {
                            return
                        }
                        val buoyConfigRsp = buoyConfigRspList[0] as BuoyConfigRsp
                        if (buoyConfigRsp.expItemId != null) {
                            expItemId = buoyConfigRsp.expItemId
                        }
                        Logger2.debug("FloatTagManager", "浮标信息获取成功 type = ${buoyConfigRsp.type} expId = ${buoyConfigRsp.expItemId}")
                        tagType = buoyConfigRsp.type
                        when (tagType) {
                            TYPE_FLOAT_TAG -> createFloatTag(expItemId)

                            TYPE_ONE_CLICK_GAME -> {
                                // Unlike requestBuoyInfo, an existing one-click tag is kept even
                                // if randomPlayView changed, and the new controller isn't stored
                                // in randomPlayController.
                                if (currentTag == null || currentTag!!.position != TYPE_ONE_CLICK_GAME) {
                                    val buoyController = BuoyController(randomPlayView, randomPlayFrame)
                                    FloatTagScheduler.getInstance().schedule(buoyController)
                                    currentTag = BuoyState().apply {
                                        displayPolicy = RandomPlayGameController()
                                        controller = buoyController
                                        label = traceId
                                        desc = buoyConfigRsp.expItemId
                                        position = TYPE_ONE_CLICK_GAME
                                    }
                                    // The callback runs only when a new one-click tag is built,
                                    // before update and visibility run.
                                    callback?.invoke()
                                }
                            }
                        }

                        currentTag?.controller?.update(buoyConfigRsp)
                        updateTagVisibility(tagType)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(error: ResponseError) {
                    Logger2.debug("FloatTagManager", "浮标信息获取失败：${error.message}")
                }
            }
        )
    }

    fun getActiveTag(): BuoyState? {
        // While a one-click game is the current type, the visible tag serves; otherwise
        // pendingTag, which may be null.
        return if (tagType == TYPE_ONE_CLICK_GAME) {
            currentTag
        } else {
            pendingTag
        }
    }

    /**
     * 获取一键玩游戏数据
     * @param disableUi 为true且当前首页已在显示随机玩时不再请求数据
     * @param callback 回调，参数表示是否获取成功
     */
    fun getOneClickGameData(type: Int, disableUi: Boolean,
                            callback: ((Boolean) -> Unit)?) {
        Logger2.debug("FloatTagManager", "getOneClickGameData PAGE_ID = ${TabManager.getInstance().firstPageId} disableUi=$disableUi")
        // Same shortcut as getFloatTagInfoByType, reported as success.
        if (disableUi && tagType == TYPE_ONE_CLICK_GAME) {
            Logger2.debug("FloatTagManager", "getOneClickGameData 当前首页已经在显示随机玩了, 无需再请求数据")
            pendingTag = currentTag
            callback?.invoke(true)
            return
        }

        val urlParams = UrlParams.Builder()
            .putInt("pageId", TabManager.getInstance().firstPageId)
            .putInt("types", type)
        NetworkClientUtil.getRequestWithHeaders(
            PlayApiUrls.GameListApi.buoyTypeUrl(),
            urlParams.build(),
            BaseResponse::class.java,
            object : ResponseCallback<BaseResponse<*>>() {

                // Reports true, and is reached only from the completion of fetchCurrentPage.
                private fun invokeCallback(callback: ((Boolean) -> Unit)?) {
                    callback?.invoke(true)
                }

                override fun onSuccess(response: BaseResponse<*>) {
                    // Each failure path below reports false; the casts in this callback are not
                    // wrapped in a catch.
                    if (!response.isSuccess) {
                        callback?.invoke(false)
                        return
                    }

                    val buoyConfigRspList = response.data as MutableList<*>
                    if (buoyConfigRspList.size <= 0) {
                        callback?.invoke(false)
                        return
                    }
                    val buoyConfigRsp = buoyConfigRspList[0] as BuoyConfigRsp
                    Logger2.debug("FloatTagManager", "getOneClickGameData 浮标信息获取成功 type = ${buoyConfigRsp.type} expId = ${buoyConfigRsp.expItemId}")
                    when (buoyConfigRsp.type) {
                        TYPE_ONE_CLICK_GAME -> {
                            val buoyController = BuoyController(randomPlayView, randomPlayFrame)
                            pendingTag = BuoyState().apply {
                                displayPolicy = RandomPlayGameController()
                                controller = buoyController
                                label = responseExtra.traceId ?: ""
                                desc = buoyConfigRsp.expItemId
                                position = TYPE_ONE_CLICK_GAME
                            }

                            // Throws if the one-click config isn't a BuoyGameConfigRsp.
                            buoyConfigRsp as BuoyGameConfigRsp
                            if (pendingTag!!.displayPolicy is RandomPlayGameController) {
                                // The games become the fallback list and the first one is fetched
                                // with the action type and content; an empty list reports false.
                                if (buoyConfigRsp.games.size > 0) {
                                    (pendingTag!!.displayPolicy as RandomPlayGameController).setFallbackList(buoyConfigRsp.games)
                                    (pendingTag!!.displayPolicy as RandomPlayGameController).fetchCurrentPage(buoyConfigRsp.games[0],
                                        buoyConfigRsp.actionType, buoyConfigRsp.actionContent){
                                        invokeCallback(callback)
                                    }
                                } else {
                                    callback?.invoke(false)
                                }
                            } else {
                                callback?.invoke(false)
                            }
                        }

                        else -> {
                            // Any other type reports false.
                            callback?.invoke(false)
                        }
                    }
                }

                override fun onFailure(error: ResponseError) {
                    Logger2.debug("FloatTagManager", "getOneClickGameData 浮标信息获取失败：${error.message}")
                    callback?.invoke(false)
                }
            }
        )
    }

    /**
     * 页面恢复时重新获取浮标信息
     */
    fun onResume() {
        Logger2.debug("FloatTagManager", "onResume")
        // 检查频繁调用
        if (isFrequentResume()) return

        Logger2.debug("FloatTagManager", "浮标信息 onResume")
        // Only unthrottled calls reach the network; a throttled call returns with visibility
        // unchanged.
        requestBuoyInfo()
    }

    /**
     * 将事件转发给当前浮标
     * @param type 事件类型
     */
    fun onTagEvent(type: Int) {
        // Events are dropped when there is no current tag or controller; pendingTag never receives
        // them.
        currentTag?.controller?.handleAction(type)
    }
}
