/*
 * Fetches one page of recommended users from the server and hands the result to a Callback2.
 * requestRalmeVelList builds a request from the page number, page size and platform token, then
 * posts it. Its anonymous ResponseCallback routes the reply: a success code becomes PeopleItem
 * wrappers through buildItems, each stamped with the response's trace id, while any other code or
 * a transport failure goes to onError.
 */
package com.nearme.play.module.ralmevel

import app.account.LoginHelper
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.common.ResponseCode
import com.heytap.instant.game.web.proto.recommend.RecommendUserInfo
import com.heytap.instant.game.web.proto.recommend.RecommendUserInfoRsp
import com.heytap.instant.game.web.proto.recommend.RecommendUserListReq
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import logging.Logger2
import app.net.response.ResponseError
import net.ralrero.UrlParams

class RalmeVelDataFetcher(callback: Callback2) {
    /**
     * Receives every outcome of requestRalmeVelList; each call site uses ?. so a null value drops
     * the result without notice.
     */
    private var mCallback: Callback2?

    init {
        TraceWeaver.i(111313)
        mCallback = callback
        TraceWeaver.o(111313)
    }

    /**
     * Keeps server order and gives every item the same traceId, so a reply with 3 users yields 3
     * items sharing one id. Returns null, not an empty list, when rsp is null or holds no users.
     */
    private fun buildItems(rsp: RecommendUserInfoRsp?, traceId: String): List<PeopleItem?>? {
        TraceWeaver.i(111330)

        if (rsp == null || rsp.recommendUserInfos.isEmpty()) {
            TraceWeaver.o(111330)
            return null
        }

        val result: MutableList<PeopleItem?> = ArrayList<PeopleItem?>()
        for (info in rsp.recommendUserInfos) {
            result.add(PeopleItem(info, traceId))
        }
        TraceWeaver.o(111330)
        return result
    }


    /**
     * Returns at once; the result arrives later on mCallback. Each call is independent, so paging
     * is left to the caller.
     */
    fun requestRalmeVelList(pageNo: Int, pageSize: Int) {
        TraceWeaver.i(111322)
        val req: RecommendUserListReq = RecommendUserListReq()
        req.setPageNo(pageNo)
        req.setSize(pageSize)
        req.setToken(LoginHelper.getPlatformToken2())

        val builder = UrlParams.Builder()
        builder.setTag(req)

        NetworkClientUtil.postRequest(
            PlayApiUrls.UserRecommendApi.userRecommendQueryUrl(),
            builder.build(),
            Response::class.java,
            object : ResponseCallback<Response<Any>?>() {
                init {
                    TraceWeaver.i(111339)
                    TraceWeaver.o(111339)
                }

                override fun onSuccess(response: Response<Any>?) {
                    TraceWeaver.i(111341)
                    // A null response is only logged: neither onSuccess6 nor onError is called, so
                    // the caller never hears back.
                    if (response == null) {
                        Logger2.error("RalmeVelDataFetcher", "getRalmeVelList response null")
                        TraceWeaver.o(111341)
                        return
                    }
                    val traceId = getResponseExtra().getTraceId()
                    val resultCode: String? = response.getCode()
                    val resultMsg: String? = response.getMsg()
                    val data: Any? = response.getData()
                    var rsp: RecommendUserInfoRsp? = null
                    // If data is missing or of another type, rsp stays null, and a success code
                    // still reaches onSuccess6 with both arguments null.
                    if (data is RecommendUserInfoRsp) {
                        rsp = data
                    }
                    // The code is compared as a string, so a missing code counts as an error.
                    if (ResponseCode.SUCCESS.getCode() == resultCode) {
                        mCallback?.onSuccess6(rsp, buildItems(rsp, traceId))
                    } else {
                        mCallback?.onError(resultMsg)
                    }

                    TraceWeaver.o(111341)
                }

                override fun onFailure(responseError: ResponseError?) {
                    TraceWeaver.i(111345)
                    Logger2.error(
                        "RalmeVelDataFetcher",
                        "getRalmeVelList fail :" + (if (responseError == null) null else responseError.message)
                    )
                    // A null responseError reaches onError as a null message.
                    mCallback?.onError(if (responseError == null) null else responseError.message)
                    TraceWeaver.o(111345)
                }
            })

        TraceWeaver.o(111322)
    }


    open class PeopleItem(val info: RecommendUserInfo?, val traceId: String) {
        init {
            TraceWeaver.i(111362)
            TraceWeaver.o(111362)
        }
    }

    interface Callback2 {
        fun onSuccess6(info: RecommendUserInfoRsp?, items: List<PeopleItem?>?)

        fun onError(e: String?)
    }

    companion object {
        init {
            TraceWeaver.i(111346)
            TraceWeaver.o(111346)
        }
    }
}
