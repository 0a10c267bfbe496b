/*
 * Fetches a list of timed activity configs from the server into one static field, then uses that
 * list to decide whether a played game should be reported. fetchConfig must succeed once before
 * uploadGameData can send anything, because getActivityIds returns null while the field is unset.
 * uploadGameData turns the game's play type and battle mode into an event type. It then keeps only
 * the cached configs whose date window, event type and package match, and posts one upload with
 * every matching activity id and the user id.
 */
package app.game;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.game.instant.platform.proto.activity.ActivityConfig;
import com.heytap.game.instant.platform.proto.activity.ActivityConfigReq;
import com.heytap.game.instant.platform.proto.activity.ActivityConfigRsp;
import com.heytap.game.instant.platform.proto.activity.ActivityUploadReq;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.model.data.entity.GameInfo;

import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelper;
import app.net.response.ResponseError;
import apiurls.ApiUrls;
import logging.Logger2;
import net.ralrero.UrlParams;
import appcontext.AppContextHolder;
import app.net.CollectionUtils;

import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;

/**
 * Keeps the latest activity config list from the server and uploads game events only for
 * activities that are running and either are not game-limited or name the played package.
 */
public class RedPacketManager {

    /**
     * Written only by the fetch callback and read by getActivityIds; it stays null until a
     * successful response arrives, and each later response replaces the whole list.
     */
    private static List<ActivityConfig> sActivityConfigs;

    public static void fetchConfig(Context context) {
        ActivityConfigReq req = new ActivityConfigReq();
        req.setChannel(2);
        req.setClientVersion(AppContextHolder.getVersionName(context));
        UrlParams.Builder builder = new UrlParams.Builder().setTag(req);
        NetworkClientUtil.sendPostRequest(ApiUrls.getConfigUrl(), builder.build(),
                ActivityConfigRsp.class, new ResponseCallback<ActivityConfigRsp>() {
                    @Override
                    public void onSuccess(ActivityConfigRsp rsp) {
                        // A null response keeps any earlier cached list, and so does the failure
                        // branch below.
                        if(rsp == null) {
                            return;
                        }
                        Logger2.info("redpacket", "rsp:" + rsp);
                        // If the response holds a null list, the cache becomes null again and
                        // uploads stop until the next successful fetch.
                        sActivityConfigs = rsp.getActivityConfigList();
                    }
                    @Override
                    public void onFailure(ResponseError error) {
                        Logger2.error("redpacket", "getRedPacketConfig error=" + error);
                    }
                }, 2);
    }

    public static void uploadGameData(Context context, GameInfo gameInfo) {
        if(gameInfo == null) {
            return;
        }
        // Play type 2 with battle mode 1 gives 32, play type 2 with any other mode gives 64, and
        // every other play type gives 16. The same value is used for config matching and in the
        // upload request.
        int eventType;
        if(gameInfo.getPlayType() == 2) {
            if(gameInfo.getBattleMode() == 1) {
                eventType = 32;
            } else {
                eventType = 64;
            }
        } else {
            eventType = 16;
        }


        // Matching runs before the user lookup, so a game with no active activity never needs a
        // user id; null and empty results are treated alike and nothing is sent.
        List<String> activityIdList = getActivityIds(gameInfo.getPkgName(), eventType);
        if(activityIdList == null || activityIdList.size() == 0) {
            return;
        }

        String uid = LoginHelper.getUserId();
        if(TextUtils.isEmpty(uid)) {
            return;
        }

        ActivityUploadReq req = new ActivityUploadReq();
        req.setUid(uid);
        req.setChannel(2);
        // Event time is the device clock at the moment this method runs.
        req.setEventTime(System.currentTimeMillis());
        req.setEventType(eventType);
        req.setPkgName(gameInfo.getPkgName());
        req.setActivityIdList(activityIdList);
        req.setClientVersion(AppContextHolder.getVersionName(context));

        UrlParams.Builder builder = new UrlParams.Builder().setTag(req);
        NetworkClientUtil.sendPostRequest(ApiUrls.getUploadUrl(), builder.build(),
                Response.class, new ResponseCallback<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        Logger2.info("redpacket", "uploadGameDataForRedpacket success");
                    }
                    @Override
                    public void onFailure(ResponseError error) {
                        Logger2.error("redpacket", "getRedPacketConfig error=" + error);
                    }
                }, 2);
    }

    private static List<String> getActivityIds(String pkgName, int eventType) {
        if(sActivityConfigs == null) {
            Logger2.info("redpacket", "getActivityIds:sActivityConfigs == null");
            return null;
        }
        // One timestamp is read per call, so every config is judged against the same instant.
        long currentTime = System.currentTimeMillis();
        List<String> activityIdList = new ArrayList<>();
        for(ActivityConfig activityConfig : sActivityConfigs) {
            //判断是否在时间内
            if(currentTime > activityConfig.getEndDate()
                    || currentTime < activityConfig.getStartDate() || activityConfig.getEventTypeList() == null) {
                Logger2.info("redpacket", "getActivityIds:ActivityConfig time error");
                Logger2.info("redpacket", "getActivityIds:currentTime:" + currentTime + " endDate:" + activityConfig.getEndDate() + " startDate:" + activityConfig.getStartDate());
                continue;
            }
            //判断事件类型
            for(int activityEventType : activityConfig.getEventTypeList()) {
                //判断是否在游戏列表中
                List<String> gameList = activityConfig.getGameList();
                // Activities not marked game-limited match any package; game-limited ones match
                // only when their game list names the package.
                if((!activityConfig.isGameLimited() || (!CollectionUtils.isNullOrEmpty(gameList) && gameList.contains(pkgName))) && eventType == activityEventType) {
                    // The id is added once for each event type entry equal to the requested type,
                    // so a list that repeats the type adds the id again.
                    activityIdList.add(activityConfig.getActivityId());
                }
            }
        }
        // Once the cache is set, this returns a list that may be empty but is not null.
        return activityIdList;
    }
}
