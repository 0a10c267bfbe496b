/*
 * Talks to the welfare task backend for sign-in, the virtual point balance, task rewards and the
 * task list, and reports each reply as an AssignmentEvent posted on EventBus2 rather than
 * returning a value. One lazily created instance holds the context and a same-day cache.
 * requestTaskList stores its list through cacheTaskList, and getCachedTaskList serves that list
 * until the local calendar date changes. Every request method attaches the account token and
 * returns at once; results arrive later in the network callbacks. Sign-in, reward and task-list
 * failures carry an Object array of error code and message, while successes carry the response
 * DTO.
 */
package com.oplus.play.feature.welfare.internal.assignment;

import android.annotation.SuppressLint;
import android.content.Context;

import com.heytap.instant.game.web.proto.coinMarket.CoinMarketDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.signin.SignInDto;
import com.heytap.instant.game.web.proto.signin.SignInReqDto;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointReq;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.TaskRewardReq;
import com.heytap.instant.game.web.proto.userTask.UserTaskQueryReq;
import com.nearme.play.card.base.dto.card.CardDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.net.LatestNewsCallback;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.QGNetworkClient;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.net.ResponseStatus;
import com.oplus.play.middleware.comp.common.util.ActivityStackManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import sl.ApiUrls;

import app.account.AccountHelper2;

import app.net.response.ResponseError;

import logging.Logger2;

import net.ralrero.UrlParams;

import java.util.Date;
import java.util.List;

/**
 * 签到服务通信业务逻辑
 **/
@SuppressLint("CheckResult")
public class AssignmentManager {
    private static AssignmentManager instance;
    /**
     * Taken from BaseApp.getSharedBaseApp() at construction and used only for the network
     * availability checks before sign-in and reward requests.
     */
    private final Context context;

    //缓存的卡片，当天有效
    private CardDto cachedFirstCard = null; // 缓存的第一张卡片
    /**
     * Raw list from the last successful task-list reply; together with taskListTime it counts as
     * valid only on the calendar day it was stored.
     */
    private List cachedTaskList = null; // 任务列表
    private Date taskListTime = null;
    private final Date firstCardTime = null;
    private final Date coinMarketTime = null;
    private CoinMarketDto cachedCoinMarket = null; // 游戏币兑换
    private CardDto cachedSecondCard = null;
    private Date secondCardTime = null;

    static {
        TraceWeaver.i(100932);
        instance = null;
        TraceWeaver.o(100932);
    }

    private AssignmentManager() {
        TraceWeaver.i(100866);
        context = BaseApp.getSharedBaseApp();
        TraceWeaver.o(100866);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; every later call
     * returns the same object.
     */
    public synchronized static AssignmentManager getInstance() {
        TraceWeaver.i(100862);
        if (instance == null) {
            instance = new AssignmentManager();
        }
        TraceWeaver.o(100862);
        return instance;
    }

    /**
     * 是否是同一天
     *
     * @param date 历史日期
     * @return true 同一天，false 不同一天
     */
    private boolean isSameDay(Date date) {
        TraceWeaver.i(100873);
        // Compares year, month and day of month through the deprecated Date getters in the
        // device's default time zone. For example, 23:59 and 00:01 of the next day differ even
        // though they are two minutes apart, while 00:00 and 23:59 of one date match. date must be
        // non-null, and every caller checks for null first.
        Date now = new Date(System.currentTimeMillis());
        boolean sameDay = now.getYear() == date.getYear()
                && now.getMonth() == date.getMonth()
                && now.getDate() == date.getDate();
        TraceWeaver.o(100873);
        return sameDay;
    }

    /**
     * 保存任务列表
     */
    private void cacheTaskList(List list) {
        TraceWeaver.i(100896);
        // The list is kept by reference, and the current time is stamped with it so that
        // getCachedTaskList can expire it when the date rolls over.
        this.cachedTaskList = list;
        taskListTime = new Date(System.currentTimeMillis());
        TraceWeaver.o(100896);
    }

    public CardDto getCachedFirstCard() {
        TraceWeaver.i(100880);
        if (cachedFirstCard == null || firstCardTime == null || !isSameDay(firstCardTime)) {
            cachedFirstCard = null;
            TraceWeaver.o(100880);
            return null;
        }
        TraceWeaver.o(100880);
        return cachedFirstCard;
    }

    public CardDto getCachedSecondCard() {
        TraceWeaver.i(100884);
        if (cachedSecondCard == null || secondCardTime == null || !isSameDay(secondCardTime)) {
            cachedSecondCard = null;
            TraceWeaver.o(100884);
            return null;
        }
        TraceWeaver.o(100884);
        return cachedSecondCard;
    }

    /**
     * 获取缓存的游戏币兑换信息
     */
    public CoinMarketDto getCachedCoinMarket() {
        TraceWeaver.i(100892);
        if (cachedCoinMarket == null || coinMarketTime == null || !isSameDay(coinMarketTime)) {
            cachedCoinMarket = null;
            TraceWeaver.o(100892);
            return null;
        }
        TraceWeaver.o(100892);
        return cachedCoinMarket;
    }

    /**
     * 获取缓存的任务列表
     */
    public List getCachedTaskList() {
        TraceWeaver.i(100889);
        // Drops the reference and returns null when nothing is cached or the list was stored on an
        // earlier day. For example, a list cached at 22:00 is returned at 23:30 but gives null at
        // 00:10 the next day, and only a new successful requestTaskList refills it.
        if (cachedTaskList == null || taskListTime == null || !isSameDay(taskListTime)) {
            cachedTaskList = null;
            TraceWeaver.o(100889);
            return null;
        }
        TraceWeaver.o(100889);
        return cachedTaskList;
    }

    /**
     * 请求执行签到
     */
    public void requestSignIn() {
        TraceWeaver.i(100900);
        // Without a network nothing is sent; a failed type-2 event with code -3 is posted before
        // the method returns.
        if (!NetworkStateManager.isNetworkAvailable(context)) {
            EventBus2.post(new AssignmentEvent(2, false, new Object[]{"-3", "网络错误"}));
            TraceWeaver.o(100900);
            return;
        }
        SignInReqDto req = new SignInReqDto();
        req.setToken(AccountHelper2.getToken());
        Logger2.info("AssignmentManager", "reqDoSignIn req=" + req);
        UrlParams.Builder builder = new UrlParams.Builder();
        // The request DTO travels as the tag of the UrlParams, and the reply is parsed as a
        // generic Response whose data is type-checked in onSuccess.
        builder.setTag(req);
        NetworkClientUtil.postRequest(ApiUrls.TaskUrls.getTaskSigninUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(100699);
                TraceWeaver.o(100699);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(100703);
                // A null response is only logged, and no type-2 event is posted for it.
                if (response == null) {// 返回空，数据异常
                    Logger2.error("AssignmentManager", "reqDoSignIn response null");
                    TraceWeaver.o(100703);
                    return;
                }
                String code = response.getCode();
                String msg = response.getMsg();
                // The instanceof check turns a missing or differently typed payload into null;
                // with a success code, that null is reported as code -1.
                SignInDto ret = response.getData() instanceof SignInDto ? (SignInDto) response.getData() : null;
                Logger2.info("AssignmentManager", "reqDoSignIn code=" + code + ", msg=" + msg + ", ret=" + ret);
                // Only a code equal to ResponseCode.SUCCESS counts as success; any other code is
                // passed on to listeners unchanged, along with the server message.
                if (ResponseCode.SUCCESS.getCode().equals(code)) {
                    if (ret != null) {
                        EventBus2.post(new AssignmentEvent(2, true, ret));
                    } else {
                        // ret==null，数据错误
                        EventBus2.post(new AssignmentEvent(2, false, new Object[]{"-1", "网络错误"}));
                    }
                } else {
                    EventBus2.post(new AssignmentEvent(2, false, new Object[]{code, msg}));
                }
                TraceWeaver.o(100703);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(100717);
                Logger2.error("AssignmentManager", "reqDoSignIn error" + error);
                // Transport failures use code -2, which keeps them apart from -3 (no network
                // before sending) and -1 (success code but no usable data).
                EventBus2.post(new AssignmentEvent(2, false, new Object[]{"-2", "网络错误"}));
                TraceWeaver.o(100717);
            }
        });
        TraceWeaver.o(100900);
    }

    /**
     * 请求我的积分
     */
    public void requestMyIntegral() {
        TraceWeaver.i(100921);
        // Unlike sign-in and rewards, this request has no network check before it is sent.
        MyVirtualPointReq req = new MyVirtualPointReq();
        req.setToken(AccountHelper2.getToken());
        // Asks only for virtual point type 1.
        req.setVirtualPointType(1);
        UrlParams.Builder builder = new UrlParams.Builder();
        builder.setTag(req);
        NetworkClientUtil.postRequest(ApiUrls.GrowthUrls.getPointQueryByTypeUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(100806);
                TraceWeaver.o(100806);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(100810);
                if (response == null) {// 返回空，数据异常
                    Logger2.error("AssignmentManager", "reqMyIntegral response null");
                    TraceWeaver.o(100810);
                    return;
                }
                String code = response.getCode();
                String msg = response.getMsg();
                MyVirtualPointDto ret = null;
                boolean success = false;
                // A non-null response always yields one type-13 event. success is true only when
                // the code is SUCCESS and the data is a MyVirtualPointDto; otherwise the event
                // carries false and null data rather than an error array.
                if (ResponseCode.SUCCESS.getCode().equals(code)) {
                    if (response.getData() instanceof MyVirtualPointDto) {
                        ret = (MyVirtualPointDto) response.getData();
                    }
                    if (ret != null) {
                        success = true;
                    }
                }
                EventBus2.post(new AssignmentEvent(13, success, ret));
                if (ret != null) {
                    Logger2.info("AssignmentManager", "reqMyIntegral code=" + code + ", msg=" + msg + ", ret=" + ret);
                }
                TraceWeaver.o(100810);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(100820);
                // A failure here is only logged, so listeners get no type-13 event.
                Logger2.error("AssignmentManager", "reqMyIntegral error" + error);
                TraceWeaver.o(100820);
            }
        });
        TraceWeaver.o(100921);
    }

    /**
     * 请求任务获取奖励
     */
    public void requestTaskReward(long taskId, String bizType, final TaskRewardCallback callback) {
        TraceWeaver.i(100913);
        // Same offline handling as sign-in, but the event is type 5.
        if (!NetworkStateManager.isNetworkAvailable(context)) {
            EventBus2.post(new AssignmentEvent(5, false, new Object[]{"-3", "网络错误"}));
            TraceWeaver.o(100913);
            return;
        }
        TaskRewardReq req = new TaskRewardReq();
        req.setToken(AccountHelper2.getToken());
        req.setTaskId(taskId);
        req.setBizType(bizType);

        Logger2.info("AssignmentManager", "reqReward req=" + req);
        // Sent through QGNetworkClient with the current top activity and the dev-mode flag. The
        // reply is already typed as TaskRewardDto, so errors arrive split into network and server
        // callbacks instead of going through a code check here.
        QGNetworkClient.request(ActivityStackManager.getInstance().getTopActivity(), ApiUrls.TaskUrls.getTaskRewardUrl(), req,
            new LatestNewsCallback<TaskRewardDto>() {
                {
                    TraceWeaver.i(100770);
                    TraceWeaver.o(100770);
                }

                @Override
                public void onNetworkError(ResponseStatus responseStatus) {
                    TraceWeaver.i(100782);
                    Logger2.error("AssignmentManager", "reqReward error =" + responseStatus.getCode() + " error msg = " + responseStatus.getMessage());
                    EventBus2.post(new AssignmentEvent(5, false, new Object[]{"-2", "网络错误"}));
                    TraceWeaver.o(100782);
                }

                @Override
                public void onServerError(ResponseStatus responseStatus) {
                    TraceWeaver.i(100777);
                    // Server errors pass the server's own code and message straight through to
                    // listeners.
                    EventBus2.post(new AssignmentEvent(5, false, new Object[]{responseStatus.getCode(), responseStatus.getMessage()}));
                    Logger2.error("AssignmentManager", "reqReward Failure =" + responseStatus.getCode() + " error msg = " + responseStatus.getMessage());
                    TraceWeaver.o(100777);
                }

                @Override
                public void onDataReceived(TaskRewardDto ret) {
                    TraceWeaver.i(100774);
                    // The caller's callback runs before the type-5 event is posted, and only when
                    // both the reward and the callback are non-null; the reward is logged only on
                    // that path.
                    if (ret != null) {
                        if (callback != null) {
                            Logger2.info("AssignmentManager", "reqReward , ret=" + ret);
                            callback.onRewardReceived(ret);
                        }
                        EventBus2.post(new AssignmentEvent(5, true, ret));
                    } else {
                        // ret==null，数据错误
                        EventBus2.post(new AssignmentEvent(5, false, new Object[]{"-1", "网络错误"}));
                    }
                    TraceWeaver.o(100774);
                }
            }, AppBusinessProxy.INSTANCE.getDevModeHelper().isEnabled());
        TraceWeaver.o(100913);
    }


    /**
     * 请求获取任务列表
     */
    public void requestTaskList() {
        TraceWeaver.i(100908);
        UserTaskQueryReq req = new UserTaskQueryReq();
        req.setToken(AccountHelper2.getToken());
        Logger2.info("AssignmentManager", "reqTaskList req=" + req);
        UrlParams.Builder builder = new UrlParams.Builder();
        builder.setTag(req);
        NetworkClientUtil.postRequest(ApiUrls.TaskUrls.getTaskCardUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(100741);
                TraceWeaver.o(100741);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(100744);
                // A null response is only logged, and no type-3 event is posted for it.
                if (response == null) {// 返回空，数据异常
                    Logger2.error("AssignmentManager", "reqTaskList response null");
                    TraceWeaver.o(100744);
                    return;
                }
                String code = response.getCode();
                String msg = response.getMsg();
                List ret = response.getData() instanceof List ? (List) response.getData() : null;
                Logger2.info("AssignmentManager", "reqTaskList code=" + code + ", msg=" + msg + ", ret=" + ret);
                if (ResponseCode.SUCCESS.getCode().equals(code)) {
                    if (ret != null) {
                        // The list is cached before the event is posted, so a listener reacting to
                        // the type-3 event can already read it through getCachedTaskList.
                        cacheTaskList(ret);
                        EventBus2.post(new AssignmentEvent(3, true, ret));
                    } else {
                        // ret==null，数据错误
                        EventBus2.post(new AssignmentEvent(3, false, new Object[]{"-1", "网络错误"}));
                    }
                } else {
                    EventBus2.post(new AssignmentEvent(3, false, new Object[]{code, msg}));
                }
                TraceWeaver.o(100744);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(100750);
                Logger2.error("AssignmentManager", "reqTaskList error" + error);
                EventBus2.post(new AssignmentEvent(3, false, new Object[]{"-2", "网络错误"}));
                TraceWeaver.o(100750);
            }
        });
        TraceWeaver.o(100908);
    }

    /**
     * Lets a caller of requestTaskReward receive the reward directly as well as through the
     * broadcast event; requestTaskReward accepts null here.
     */
    interface TaskRewardCallback {
        void onRewardReceived(TaskRewardDto taskRewardDto);
    }
}
