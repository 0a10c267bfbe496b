/*
 * Fetches the games linked to the logged-in user's voucher for a config id, groups them by title
 * and passes them to a CoinDetailCallback, with exposure reporting along the way. The network
 * success handler stores srcKey and traceId on the presenter, and reportGameList reads srcKey, so
 * these fields are shared state between the request and the reporting code. Call setPageInfo
 * before requestGameList if the exposure reports should carry a page and path; otherwise they are
 * sent with empty strings. A null response, a non-success code and a transport error each end in
 * callback.onFailure.
 */
package dralerel

import app.account.LoginHelper
import app.net.response.ResponseError
import app.stat2.PageStatReporter
import app.stat2.StatPositionData
import app.stat5.GameStatReporter
import com.heytap.game.instant.platform.proto.request.VoucherLinkUserGameReq
import com.heytap.game.instant.platform.proto.response.VoucherGameListRsp
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.common.ResponseCode
import com.nearme.play.model.data.entity.GameInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.CardGameConverter
import logging.Logger2
import net.ralrero.UrlParams
import welfare.GameGroup

class DraleRelDetailPresenter() {

    //业务线透传字段
    var srcKey: String = ""

    /**
     * Empty until a successful requestGameList response overwrites it with the trace id from the
     * response extras.
     */
    var traceId: String = ""

    /**
     * Nullable because setPageInfo accepts nulls; reportGameList sends an empty string in place of
     * null.
     */
    private var reportPage: String? = ""

    private var reportParam: String? = ""

    /**
     * 设置埋点页面信息
     *
     * @param pageId
     * @param reportPath
     */
    fun setPageInfo(pageId: String?, reportPath: String?) {
        TraceWeaver.i(94012)
        this.reportPage = pageId
        this.reportParam = reportPath
        TraceWeaver.o(94012)
    }

    /**
     * 上报游戏列表曝光埋点
     *
     * @param dataList
     */
    fun reportGameList(dataList: List<GameInfo>) {
        TraceWeaver.i(94019)
        // One position per game, kept in list order; an empty dataList still reaches reportExpose,
        // with no positions.
        val reportPositions = ArrayList<StatPositionData>()
        for (game in dataList) {
            val position = StatPositionData()
            position.setCardPosition(game.getPkgName())
            position.setModuleId(game.getVid().toString())
            position.setMainKey(game.getAppid().toString())
            position.setOdsId(game.getOdsId())
            // Reads the field's current value, so the report carries whatever srcKey the latest
            // successful response stored.
            position.setSrcKey(srcKey)
            reportPositions.add(position)
        }

        val bundle = PageStatReporter.buildExposureLogExt(reportPositions)
        GameStatReporter.reportExpose(bundle, reportPage ?: "", reportParam ?: "")
        TraceWeaver.o(94019)
    }

    /**
     * Asynchronous: posts the request and returns at once; the callback runs later from the
     * network response handler.
     */
    fun requestGameList(configId: Long, callback: CoinDetailCallback) {
        TraceWeaver.i(94015)
        val request = VoucherLinkUserGameReq()
        request.setConfigId(configId)
        request.setToken(LoginHelper.getPlatformToken2())
        val builder = UrlParams.Builder()
        builder.setTag(request)
        NetworkClientUtil.postRequest(
            PlayApiUrls.UserVoucherApi.gamesByUserUrl(),
            builder.build(),
            Response::class.java,
            object : ResponseCallback<Response<VoucherGameListRsp?>?>() {
                override fun onSuccess(response: Response<VoucherGameListRsp?>?) {
                    TraceWeaver.i(93910)
                    // A null response is a failure for the caller.
                    if (response == null) {
                        callback.onFailure()
                        // Each early return closes the trace marker first, so every i(93910) is
                        // paired with an o(93910).
                        TraceWeaver.o(93910)
                        return
                    }
                    Logger2.log(
                        "DraleRelDetailPresenter",
                        "reqCoinDetailGameList onSuccess " + response
                    )
                    // A non-success code is a failure for the caller too.
                    if (ResponseCode.SUCCESS.getCode() != response.getCode()) {
                        callback.onFailure()
                        TraceWeaver.o(93910)
                        return
                    }
                    val data = response.getData() as VoucherGameListRsp
                    // Must come before reportGameList below so the positions carry this response's
                    // srcKey; a null srcKey becomes an empty string.
                    this@DraleRelDetailPresenter.srcKey = data.getSrcKey() ?: ""
                    this@DraleRelDetailPresenter.traceId = getResponseExtra().getTraceId()
                    val list: MutableList<GameGroup> = ArrayList()
                    // One GameGroup per entry, in response order; an entry with a null game list
                    // still yields a group with an empty list.
                    for (voucherGameRsp in data.getVoucherLinkUserGameRspList()) {
                        val gameList = voucherGameRsp.getGameList()
                        val games: MutableList<GameInfo> = ArrayList()
                        if (gameList != null) {
                            for (game in gameList) {
                                games.add(CardGameConverter.toGameInfo(game))
                            }
                        }
                        // Reports each group as it is built, before the caller is told. For
                        // example, three entries give three reportExpose calls and then a single
                        // onSuccess call with three groups.
                        this@DraleRelDetailPresenter.reportGameList(games)
                        val gameGroup = GameGroup(
                            voucherGameRsp.getTitle(),
                            games
                        )
                        list.add(gameGroup)
                    }
                    // An empty entry list still counts as success and delivers an empty list.
                    callback.onSuccess(list)
                    TraceWeaver.o(93910)
                }

                // A transport-level failure, like the early returns above, answers onFailure.
                override fun onFailure(error: ResponseError) {
                    TraceWeaver.i(93934)
                    Logger2.log("DraleRelDetailPresenter", "reqCoinDetailGameList onFailure " + error)
                    callback.onFailure()
                    TraceWeaver.o(93934)
                }
            })
        TraceWeaver.o(94015)
    }

    companion object {
        init {
            TraceWeaver.i(94032)
            TraceWeaver.o(94032)
        }
    }
}
