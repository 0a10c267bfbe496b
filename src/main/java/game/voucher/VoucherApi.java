/*
 * Sends the voucher and game-detail requests to the platform servers through NetworkClientUtil and
 * hands each result to a callback supplied by the caller. Every request carries the platform token
 * from LoginHelper. The two voucher queries and the grant post a request object as the UrlParams
 * tag, while the game-detail call sends appId and token as named parameters. Results come back in
 * anonymous ResponseCallback or LatestNewsCallback subclasses. The ResponseCallback ones unwrap
 * Response.getData() by type check and read the card id from the response extra. Each method and
 * callback wraps its body in TraceWeaver.i/o calls with a matching id.
 */
package game.voucher;

import android.content.Context;

import com.heytap.game.instant.platform.proto.request.GrandVoucherReq;
import com.heytap.game.instant.platform.proto.request.QueryUserNotClaimedVoucherPageReq;
import com.heytap.game.instant.platform.proto.request.QueryUserVoucherPageReq;
import com.heytap.game.instant.platform.proto.response.UserGameVoucherListRsp;
import com.heytap.game.instant.platform.proto.response.UserNotClaimedVoucherRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.snippet.GameDetailRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.LatestNewsCallback;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.net.ResponseStatus;

import app.account.LoginHelper;
import app.account.UserSession;
import app.card3.SceneSession;
import app.instance.ServiceHolder;
import app.net.response.ResponseError;
import game.voucher2.UnclaimedVoucherCallback;
import game.voucher2.VoucherListCallback;
import logging.Logger2;
import net.ralrero.UrlParams;

/**
 * The two voucher queries are static and need no instance; getGameDetail and getVoucher must be
 * called on an instance built with a Context.
 */
public class VoucherApi {
    /**
     * Log tag holding the simple class name, assigned in the static block so the assignment sits
     * inside a trace span.
     */
    private static final String TAG;

    private final Context context;

    static {
        // Every TraceWeaver.i here has an o with the same id, and each early return below calls o
        // first so the pair stays balanced.
        TraceWeaver.i(121548);
        TAG = VoucherApi.class.getSimpleName();
        TraceWeaver.o(121548);
    }

    public VoucherApi(Context context) {
        TraceWeaver.i(121519);
        this.context = context;
        TraceWeaver.o(121519);
    }

    /**
     * Looks up the vouchers the user has not yet claimed for one app and award, sending packageUid
     * as the app id and applyId as the award id. On success the callback gets the typed payload
     * plus the card id; the payload is null when the data is of another type. A null Response is
     * only logged, so the callback hears nothing in that case.
     */
    public static void queryNotClaimedVouchers(long packageUid, long applyId,final UnclaimedVoucherCallback callback) {
        TraceWeaver.i(121537);
        QueryUserNotClaimedVoucherPageReq queryUserNotStartVoucherListReq =
                new QueryUserNotClaimedVoucherPageReq();
        queryUserNotStartVoucherListReq.setToken(LoginHelper.getPlatformToken2());
        queryUserNotStartVoucherListReq.setAwardId(applyId);
        queryUserNotStartVoucherListReq.setAppId(packageUid);
        UrlParams.Builder builder = new UrlParams.Builder();
        Logger2.debug(TAG, "queryNotReceiveKeCoinList req=" +
                queryUserNotStartVoucherListReq);
        // The request object travels as the UrlParams tag rather than as named parameters, the
        // same way as in queryClaimedVouchers and getVoucher.
        builder.setTag(queryUserNotStartVoucherListReq);
        NetworkClientUtil.postRequest(
                PlayApiUrls.UserVoucherApi.notClaimedQueryUrl(),
                builder.build(),
                Response.class,new ResponseCallback<Response>(){
                    {
                        TraceWeaver.i(121499);
                        TraceWeaver.o(121499);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        TraceWeaver.i(121502);
                        if (response == null) {
                            Logger2.error(TAG, "queryNotReceiveKeCoinList response null");
                            TraceWeaver.o(121502);
                            return;
                        }
                        // Starts as null so that a payload of an unexpected type is forwarded as
                        // null instead of failing a cast.
                        UserNotClaimedVoucherRsp queryUserNotStartVoucherListRsp = null;
                        Object dataResult = response.getData();
                        if (dataResult instanceof UserNotClaimedVoucherRsp) {
                            queryUserNotStartVoucherListRsp = (UserNotClaimedVoucherRsp) dataResult;
                        }
                        Logger2.debug(TAG, "queryNotReceiveKeCoinList success code =" + response.getCode()
                                + " ret = " + queryUserNotStartVoucherListRsp);
                        // getResponseExtra comes from the ResponseCallback base class; its value
                        // is passed on as the card id next to the result.
                        String cardId = getResponseExtra().getValue();
                        // A null callback is allowed: the request still runs, and its outcome is
                        // only logged.
                        if (callback != null) {
                            callback.onSuccess(queryUserNotStartVoucherListRsp, cardId);
                        }
                        TraceWeaver.o(121502);

                    }

                    // The caller learns only that the query failed; the ResponseError itself is
                    // logged and not passed on.
                    @Override
                    public void onFailure(ResponseError error) {
                        TraceWeaver.i(121509);
                        Logger2.error(TAG, "queryNotReceiveKeCoinList error" + error);
                        if (callback != null) {
                            callback.onFailure();
                        }
                        TraceWeaver.o(121509);
                    }
                });
        TraceWeaver.o(121537);
    }

    /**
     * Same flow as queryNotClaimedVouchers, but it posts to the page query URL with no award id
     * and yields a UserGameVoucherListRsp to the callback.
     */
    public static void queryClaimedVouchers(long packageUid,final VoucherListCallback callback) {
        TraceWeaver.i(121543);
        QueryUserVoucherPageReq queryUserVoucherListReq =
                new QueryUserVoucherPageReq();
        queryUserVoucherListReq.setToken(LoginHelper.getPlatformToken2());
        queryUserVoucherListReq.setAppId(packageUid);
        UrlParams.Builder builder = new UrlParams.Builder();
        Logger2.debug(TAG, "queryReceiveKeCoinList req=" +
                queryUserVoucherListReq);
        builder.setTag(queryUserVoucherListReq);
        NetworkClientUtil.postRequest(
                PlayApiUrls.UserVoucherApi.pageQueryUrl(),
                builder.build(),
                Response.class,new ResponseCallback<Response>(){
                    {
                        TraceWeaver.i(121521);
                        TraceWeaver.o(121521);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        TraceWeaver.i(121526);
                        if (response == null) {
                            Logger2.error(TAG, "queryReceiveKeCoinList response null");
                            TraceWeaver.o(121526);
                            return;
                        }
                        UserGameVoucherListRsp userVoucherListRsp = null;
                        Object dataResult = response.getData();
                        if (dataResult instanceof UserGameVoucherListRsp) {
                            userVoucherListRsp = (UserGameVoucherListRsp) dataResult;
                        }
                        Logger2.debug(TAG, "queryReceiveKeCoinList success code =" + response.getCode()
                                + " ret = " + userVoucherListRsp);
                        String cardId = getResponseExtra().getValue();
                        if (callback != null) {
                            callback.onSuccess(userVoucherListRsp, cardId);
                        }
                        TraceWeaver.o(121526);

                    }

                    @Override
                    public void onFailure(ResponseError responseStatus) {
                        TraceWeaver.i(121533);
                        Logger2.error(TAG, "queryReceiveKeCoinList error" + responseStatus);
                        if (callback != null) {
                            callback.onFailure();
                        }
                        TraceWeaver.o(121533);
                    }
                });
        TraceWeaver.o(121543);
    }

    /**
     * Fetches game details for packageUid with appId and token as request parameters. Unlike in
     * the voucher queries, the callback is invoked without a null check, so the caller has to pass
     * one. The card id is also stored in the SceneSession singleton before the callback runs.
     */
    public void getGameDetail(final String packageUid, final GameDetailCallback callback) {
        TraceWeaver.i(121523);
        String token = LoginHelper.getPlatformToken2();
        UrlParams urlParams = new UrlParams.Builder()
                .putString("appId", packageUid)
                .putString("token", token)
                .build();
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameDetailApi.gameDetailUrl(),
                urlParams,
                Response.class,
                new ResponseCallback<Response>() {
                    {
                        TraceWeaver.i(121471);
                        TraceWeaver.o(121471);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        TraceWeaver.i(121479);
                        GameDetailRsp gameDetailRsp = null;
                        Object dataResult = response.getData();
                        if (dataResult instanceof GameDetailRsp) {
                            gameDetailRsp = (GameDetailRsp) dataResult;
                        }
                        Logger2.debug(TAG, "getGameDetail  gameDetailRsp : " + gameDetailRsp);
                        String cardId = getResponseExtra().getValue();
                        // The card id is set before the callback runs, so code reached from
                        // onGameDetailLoaded already sees it in SceneSession.
                        SceneSession.getInstance().setCardId(cardId);
                        callback.onGameDetailLoaded(gameDetailRsp,cardId);
                        TraceWeaver.o(121479);
                    }

                    @Override
                    public void onFailure(ResponseError error) {
                        TraceWeaver.i(121488);
                        Logger2.error(TAG, "getGameDetail onFailure  : " + error);
                        // The ResponseError is passed through as is, whereas the voucher queries
                        // drop it.
                        callback.onError(error);
                        TraceWeaver.o(121488);
                    }
                });
        TraceWeaver.o(121523);
    }

    /**
     * Asks the server to grant the voucher configured under configId. A null configId or a
     * logged-out user ends the call with no request and no callback; in the logged-out case the
     * UserSession is also cleared. Network and server errors both reach onGrantError with the
     * status and configId, and a true result reaches onGrantSuccess.
     */
    public void getVoucher(final Long configId, final VoucherGrantCallback callback) {
        TraceWeaver.i(121530);
        if (configId == null) {
            TraceWeaver.o(121530);
            return;
        }
        if (!LoginHelper.isUserLoggedIn()) {
            // Clears the session held by the UserSession service when LoginHelper reports no
            // login, then returns without notifying the callback.
            ServiceHolder.getInstance(UserSession.class).clearSession();
            TraceWeaver.o(121530);
            return;
        }
        GrandVoucherReq req=new GrandVoucherReq();
        req.setConfigId(configId);
        req.setToken(LoginHelper.getPlatformToken2());
        UrlParams params=new UrlParams.Builder().setTag(req).build();
        NetworkClientUtil.postRequest(
                PlayApiUrls.UserVoucherApi.getVoucherUrl(),
                params, Response.class, new LatestNewsCallback<Boolean>() {
                    {
                        TraceWeaver.i(121492);
                        TraceWeaver.o(121492);
                    }

                    @Override
                    public void onNetworkError(ResponseStatus responseStatus) {
                        TraceWeaver.i(121508);
                        Logger2.error(TAG, "getVoucher error" + responseStatus);
                        if (callback != null) {
                            callback.onGrantError(responseStatus, configId);
                        }
                        TraceWeaver.o(121508);
                    }

                    @Override
                    public void onServerError(ResponseStatus responseStatus) {
                        TraceWeaver.i(121503);
                        Logger2.error(TAG, "getVoucher error" + responseStatus);
                        if (callback != null) {
                            callback.onGrantError(responseStatus, configId);
                        }
                        TraceWeaver.o(121503);
                    }

                    @Override
                    public void onDataReceived(Boolean ret) {
                        TraceWeaver.i(121496);
                        // A null result is only logged; neither onGrantSuccess nor onGrantError
                        // runs.
                        if (ret == null) {
                            Logger2.error(TAG, "getVoucher response null");
                            TraceWeaver.o(121496);
                            return;
                        }
                        Logger2.debug(TAG, "getVoucher success resp =" + ret);
                        // A false result is logged above but reaches neither onGrantSuccess nor
                        // onGrantError. For example, a reply of true for configId 42 calls
                        // onGrantSuccess(42), while a reply of false notifies nobody.
                        if (ret) {
                            callback.onGrantSuccess(configId);
                        }
                        TraceWeaver.o(121496);
                    }
                });
        TraceWeaver.o(121530);
    }


}
