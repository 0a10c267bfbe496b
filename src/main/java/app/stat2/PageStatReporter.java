/*
 * Turns lists of StatPositionData into delimited report strings and sends app-level statistics
 * events for foreground return, launch and page enter. The three build methods share one layout: a
 * header taken from the first item, then groups of consecutive items with the same card id. Groups
 * are split by ';', items inside a group by '&', and fields by '-'. Static fields hold
 * process-wide state: markEnterBackground must run before onAppForeground for the background time
 * checks to fire, and the launch flags decide when is_first_launch is '1' and whether
 * reportLaunchOnce sends. Events are built with StatContext.createEvent, filled with add and sent
 * with send.
 */
package app.stat2;

import android.content.Intent;
import android.text.TextUtils;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.NumberParser;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import ad.model.AdDspInfo;

import java.util.List;

/**
 * 页面级别的统计上报管理器
 * 用于管理回到前台、App启动、页面进入等全局性的统计事件
 */
public class PageStatReporter {

    /** 记录进入后台的时间，用于判断是否超过阈值 */
    private static long backgroundTime = -1;
    /** 首次拉起标记（进程级别） */
    private static boolean firstLaunchPending = true;
    /** 首次拉起上报待发标记 */
    private static boolean firstLaunchReportPending = true;

    /** 来源页面 */
    public static String sourcePage;
    /** 全局会话id */
    public static String sessionId = "";
    /** 是否已上报过首次拉起事件 */
    private static boolean launchReported = false;

    /**
     * 构建卡片停留明细
     */
    public static String buildCardSummary(List<StatPositionData> list) {
        TraceWeaver.i(115828);
        // Null or empty input returns an empty string with no header.
        if (list == null || list.size() == 0) {
            TraceWeaver.o(115828);
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            StatPositionData statPositionData = list.get(i);
            String pageId = statPositionData.getChainId();
            String entrance = statPositionData.getUserId();
            String startTime = statPositionData.getTimestamp();
            String resourceId = statPositionData.getCardId(true);
            String resourceName = statPositionData.getCardTitle(true);
            String origin = statPositionData.getModuleId(true);
            String position = statPositionData.getAppId(true);
            String sign = statPositionData.getSrcKey(true);
            String odsId = statPositionData.getOdsId();
            String unaId = statPositionData.getPageCode();
            boolean isNewGroup = false;// 是否新资源组
            // The first item writes the header chainId-userId-timestamp followed by '|' and always
            // opens the first group, so header values from later items are never written.
            if (i == 0) {
                isNewGroup = true;
                sb.append(pageId).append("-").append(entrance).append("-").append(startTime).append("|");
            } else {
                StatPositionData preStatPositionData = list.get(i - 1);
                String preResourceId = preStatPositionData.getCardId(true);
                // Grouping compares only with the previous item: card ids A, A, B, A give
                // 'A-..#x&y;B-..#z;A-..#w', which is three groups, because the last A is not next
                // to the first two.
                if (!preResourceId.equals(resourceId)) {
                    isNewGroup = true;
                }
            }
            if (isNewGroup) {
                if (i != 0) {
                    sb.append(";");
                }
                // A new group starts with cardId-cardTitle, then '#' and the item's five fields;
                // later items of the same group append only those five fields after '&', so card
                // id and title are written once per run.
                sb.append(resourceId).append("-").append(resourceName).append("#").append(origin).append("-").append(position).append("-").append(sign).append("-").append(odsId).append("-").append(unaId);
            } else {
                sb.append("&").append(origin).append("-").append(position).append("-").append(sign).append("-").append(odsId).append("-").append(unaId);
            }
        }
        String ret = sb.toString();
        TraceWeaver.o(115828);
        return ret;
    }

    /**
     * 构建曝光内容
     */
    public static String buildExposureLog(List<StatPositionData> list) {
        TraceWeaver.i(115859);
        if (list == null || list.size() == 0) {
            TraceWeaver.o(115859);
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            StatPositionData statPositionData = list.get(i);
            String chainId = statPositionData.getChainId();
            String userId = statPositionData.getUserId();
            String orderId = statPositionData.getOrderId();
            // An empty order id falls back to the TabManager item id for the userId parsed as an
            // int, and to '0' when that is also empty; the result fills the order id slot of the
            // item segment.
            if (TextUtils.isEmpty(orderId)) {
                // 为空时从TabManager中读取
                orderId = TabManager.Companion.getInstance().getExpItemId(NumberParser.parseIntSafe(userId));
                if (TextUtils.isEmpty(orderId)) {
                    orderId = "0";
                }
            } else {
                orderId = statPositionData.getOrderId();
            }

            String timestamp = statPositionData.getTimestamp();
            String cardId = statPositionData.getCardId(true);
            String cardTitle = statPositionData.getCardTitle(true);
            String gradePos = statPositionData.getGradeId();
            // Empty optional fields here and below become '0', so every item segment keeps the
            // same number of '-' separated slots and each value stays at a fixed position.
            if (TextUtils.isEmpty(gradePos)) {
                gradePos = "0";
            } else {
                gradePos = statPositionData.getGradeId();
            }

            String busKey = statPositionData.getMainKey();
            // The first slot of each item segment takes getStartTime as it is; no duration is
            // computed.
            long duration = statPositionData.getStartTime();
            String appId = statPositionData.getAppId(true);
            String srcKey = statPositionData.getSrcKey(true);
            String odsId = statPositionData.getOdsId();
            int version = statPositionData.getVersion();
            String strategy = statPositionData.getTagName();
            if (TextUtils.isEmpty(strategy)) {
                strategy = "0";
            } else {
                strategy = statPositionData.getTagName();
            }

            String sortKey = statPositionData.getSortKey();
            if (TextUtils.isEmpty(sortKey)) {
                sortKey = "0";
            } else {
                sortKey = statPositionData.getSortKey();
            }
            String uls = statPositionData.getPageCode();
            if (TextUtils.isEmpty(uls)) {
                uls = "0";
            } else {
                uls = statPositionData.getPageCode();
            }

            String sk = statPositionData.getSourceKey();
            if (TextUtils.isEmpty(sk)) {
                sk = "0";
            } else {
                sk = statPositionData.getSourceKey();
            }

            String rk = statPositionData.getRootKey();
            if (TextUtils.isEmpty(rk)) {
                rk = "0";
            } else {
                rk = statPositionData.getRootKey();
            }

            String connectId = statPositionData.getFullTag();
            if (TextUtils.isEmpty(connectId)) {
                connectId = "0";
            } else {
                connectId = statPositionData.getFullTag();
            }

            String pushToken = statPositionData.getActionId();
            if (TextUtils.isEmpty(pushToken)) {
                pushToken = "0";
            } else {
                pushToken = statPositionData.getActionId();
            }

            String batchId = "";
            // The request id is used as batch id only for data version 10; for example version 10
            // with request id 'r7' writes 'r7', while version 0 or an empty request id writes '0'.
            if (version == 10 && !TextUtils.isEmpty(statPositionData.getRequestId())) {
                batchId = statPositionData.getRequestId();
            } else {
                batchId = "0";
            }
            if (TextUtils.isEmpty(busKey)) {
                busKey = "0";
            }
            boolean isNewGroup = false;// 是否新资源组
            if (i == 0) {
                isNewGroup = true;
                // Unlike buildCardSummary, this header also carries strategy and sortKey:
                // chainId-userId-timestamp-strategy-sortKey followed by '|'.
                sb.append(chainId).append("-").append(userId).append("-").append(timestamp).append("-").append(strategy).append("-").append(sortKey).append("|");
            } else {
                StatPositionData preStatPositionData = list.get(i - 1);
                String preResourceId = preStatPositionData.getCardId(true);
                if (!preResourceId.equals(cardId)) {
                    isNewGroup = true;
                }
            }
            if (isNewGroup) {
                if (i != 0) {
                    sb.append(";");
                }
                // The group head holds cardId-cardTitle-gradePos-uls and ends with '#'; the item
                // segment below is written for both new and continuing items, with '&' only before
                // continuing ones.
                sb.append(cardId).append("-").append(cardTitle).append("-").append(gradePos).append("-").append(uls).append("#");
            } else {
                sb.append("&");
            }
            // Each item segment has 17 slots: startTime, appId, srcKey, odsId, fixed 0, version,
            // sourceKey, rootKey, mainKey, fullTag, actionId, batch id, order id, fixed 0, content
            // id, index and card tag.
            sb.append(duration).append("-").append(appId).append("-").append(srcKey).append("-").append(odsId).append("-").append("0");
            // 数据版本号
            sb.append("-").append(version).append("-").append(sk).append("-").append(rk).append("-").append(busKey).append("-").append(connectId).append("-").append(pushToken);
            // 批次ID
            sb.append("-").append(batchId);
            // 订单ID
            sb.append("-").append(orderId);
            // Fixed '0' slot between the order id and the content id.
            sb.append("-").append("0");
            // 媒资ID
            String contentId = statPositionData.getContentId();
            // A content id equal to the text 'null' counts as absent, just like an empty one, and
            // writes '0'.
            if (!TextUtils.isEmpty(contentId) && !contentId.equals("null")) {
                sb.append("-").append(contentId);
            } else {
                sb.append("-").append("0");
            }
            // 资源序号
            sb.append("-").append(statPositionData.getIndex());
            // The card tag fills the last slot and follows the same empty-or-'null' rule as the
            // content id.
            String marketId = statPositionData.getCardTag();
            if (!TextUtils.isEmpty(marketId) && !marketId.equals("null")) {
                sb.append("-").append(marketId);
            } else {
                sb.append("-").append("0");
            }

        }
        String ret = sb.toString();
        TraceWeaver.o(115859);
        return ret;
    }

    /**
     * 构建广告曝光日志
     */
    public static String buildExposureLogExt(List<StatPositionData> list) {
        TraceWeaver.i(115835);
        if (list == null || list.size() == 0) {
            TraceWeaver.o(115835);
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            StatPositionData statPositionData = list.get(i);
            String chainId = statPositionData.getChainId();
            String userId = statPositionData.getUserId();
            String orderId = statPositionData.getOrderId();
            // Same order id fallback as buildExposureLog: TabManager item id for the parsed
            // userId, then '0'.
            if (TextUtils.isEmpty(orderId)) {
                // 为空时从TabManager中读取
                orderId = TabManager.Companion.getInstance().getExpItemId(NumberParser.parseIntSafe(userId));
                if (TextUtils.isEmpty(orderId)) {
                    orderId = "0";
                }
            } else {
                orderId = statPositionData.getOrderId();
            }
            String timestamp = statPositionData.getTimestamp();
            String cardId = statPositionData.getCardId(true);
            String cardTitle = statPositionData.getCardTitle(true);

            String gradePos = statPositionData.getGradeId();
            if (TextUtils.isEmpty(gradePos)) {
                gradePos = "0";
            } else {
                gradePos = statPositionData.getGradeId();
            }
            String busKey = statPositionData.getMainKey();
            String moduleId = statPositionData.getModuleId(true);
            String appId = statPositionData.getAppId(true);
            String srcKey = statPositionData.getSrcKey(true);
            String odsId = statPositionData.getOdsId();
            // Ad info may be null; module and dsp source then stay '0', and the card tag supplies
            // the inject id if present.
            AdDspInfo ext = statPositionData.getExtraInfo();
            String module = "0";
            String injectId = "0";
            int dataVersion = statPositionData.getVersion();
            String htl = statPositionData.getTagName();
            if (TextUtils.isEmpty(htl)) {
                htl = "0";
            } else {
                htl = statPositionData.getTagName();
            }

            String sortKey = statPositionData.getSortKey();
            if (TextUtils.isEmpty(sortKey)) {
                sortKey = "0";
            } else {
                sortKey = statPositionData.getSortKey();
            }
            String uls = statPositionData.getPageCode();
            if (TextUtils.isEmpty(uls)) {
                uls = "0";
            } else {
                uls = statPositionData.getPageCode();
            }

            String sk = statPositionData.getSourceKey();
            if (TextUtils.isEmpty(sk)) {
                sk = "0";
            } else {
                sk = statPositionData.getSourceKey();
            }

            // The rk slot here reads getResourceId, while buildExposureLog reads getRootKey for
            // the same position.
            String rk = statPositionData.getResourceId();
            if (TextUtils.isEmpty(rk)) {
                rk = "0";
            } else {
                rk = statPositionData.getResourceId();
            }


            String connectId = statPositionData.getFullTag();
            if (TextUtils.isEmpty(connectId)) {
                connectId = "0";
            } else {
                connectId = statPositionData.getFullTag();
            }

            String pushToken = statPositionData.getActionId();
            if (TextUtils.isEmpty(pushToken)) {
                pushToken = "0";
            } else {
                pushToken = statPositionData.getActionId();
            }

            String batchId = "";
            // Unlike buildExposureLog, the batch id here uses the request id whenever it is
            // non-empty, whatever the data version.
            if (TextUtils.isEmpty(statPositionData.getRequestId())) {
                batchId = "0";
            } else {
                batchId = statPositionData.getRequestId();
            }
            if (TextUtils.isEmpty(busKey)) {
                busKey = "0";
            }

            boolean isNewGroup = false;// 是否新资源组
            if (i == 0) {
                isNewGroup = true;

                sb.append(chainId).append("-").append(userId).append("-").append(timestamp).append("-").append(htl).append("-").append(sortKey).append("|");
            } else {
                StatPositionData preStatPositionData = list.get(i - 1);
                String preResourceId = preStatPositionData.getCardId(true);
                if (!preResourceId.equals(cardId)) {
                    isNewGroup = true;
                }
            }
            if (isNewGroup) {
                if (i != 0) {
                    sb.append(";");
                }
                sb.append(cardId).append("-").append(cardTitle).append("-").append(gradePos).append("-").append(uls).append("#");
            } else {
                sb.append("&");
            }

            // The first slot is moduleId where buildExposureLog writes the start time, and the
            // fifth slot is the ad module where buildExposureLog writes a fixed 0.
            sb.append(moduleId).append("-").append(appId).append("-");

            sb.append(srcKey).append("-");
            sb.append(odsId).append("-");
            // A non-null ad info with an empty module keeps the '0' default.
            if (ext != null) {
                if (!TextUtils.isEmpty(ext.getModule())) {
                    module = ext.getModule();
                }
            }
            sb.append(module);
            sb.append("-").append(dataVersion).append("-").append(sk).append("-").append(rk).append("-").append(busKey).append("-").append(connectId).append("-").append(pushToken);
            // 批次ID
            sb.append("-").append(batchId);

            // 订单ID
            sb.append("-").append(orderId);

            sb.append("-").append("0");
            // 媒资ID
            String contentId = statPositionData.getContentId();
            if (!TextUtils.isEmpty(contentId) && !contentId.equals("null")) {
                sb.append("-").append(contentId);
            } else {
                sb.append("-").append("0");
            }

            // 资源序号
            sb.append("-").append(statPositionData.getIndex());


            // 增加dspId和dspSrc
            if (ext != null) {
                // Inject id order: the ad dsp id whenever ad info exists, even if a card tag is
                // set; otherwise a card tag that is neither empty nor 'null'; otherwise '0'.
                injectId = String.valueOf(ext.getDspId());
            } else if (!TextUtils.isEmpty(statPositionData.getCardTag()) && !statPositionData.getCardTag().equals("null")) {
                injectId = statPositionData.getCardTag();
            } else {
                injectId = "0";
            }

            sb.append("-").append(injectId);

            // The trailing dsp source slot makes each ad item segment 18 slots, one more than in
            // buildExposureLog.
            sb.append("-").append((ext != null) ? String.valueOf(ext.getDspSrc()) : "0");


        }
        String ret = sb.toString();
        TraceWeaver.o(115835);
        return ret;
    }

    /**
     * Returns the first non-empty target key in list order, or null for a null or empty list or
     * when every target key is empty.
     */
    public static String findFirstValidValue(List<StatPositionData> list) {
        TraceWeaver.i(115874);
        if (list == null || list.isEmpty()) {
            TraceWeaver.o(115874);
            return null;
        }

        for (StatPositionData statPositionData : list) {
            String targetKey = statPositionData.getTargetKey();
            if (!TextUtils.isEmpty(targetKey)) {
                TraceWeaver.o(115874);
                return targetKey;
            }
        }

        TraceWeaver.o(115874);
        return null;
    }

    /**
     * 根据资源创建统计位置数据
     */
    public static StatPositionData createReportItem(ResourceDto resourceDto) {
        TraceWeaver.i(115882);
        StatPositionData data = new StatPositionData();
        // The page id goes into the userId field and the card position into cardTitle, so the
        // build methods write them in the user id and card title slots.
        data.setUserId(String.valueOf(resourceDto.getPageId()));

        data.setCardTitle(String.valueOf(resourceDto.getCardPos()));
        data.setAppId(String.valueOf(resourceDto.getSrcPosInCard()));
        // With version 0, buildExposureLog writes '0' as batch id even if a request id is set
        // later.
        data.setVersion(0);
        data.setSrcKey("");
        data.setOdsId(resourceDto.getOdsId());
        data.setCardId(String.valueOf(resourceDto.getCardId()));
        // The experiment id becomes the order id; when it is empty, the build methods fall back to
        // TabManager.
        data.setOrderId(resourceDto.getExperimentId());
        TraceWeaver.o(115882);
        return data;
    }

    public static boolean containsTargetType(List<StatPositionData> list) {
        TraceWeaver.i(115887);
        if (list == null || list.isEmpty()) {
            TraceWeaver.o(115887);
            return false;
        }

        for (StatPositionData statPositionData : list) {
            // Returns true at the first item with position 4; a null or empty list gives false.
            if (statPositionData.getPosition() == 4) {
                TraceWeaver.o(115887);
                return true;
            }
        }

        TraceWeaver.o(115887);
        return false;
    }

    /**
     * 记录进入后台的时间
     */
    public static void markEnterBackground() {
        TraceWeaver.i(115805);
        // This timestamp is the reference for the thresholds in onAppForeground; the source page
        // is cleared at the same time.
        backgroundTime = System.currentTimeMillis();
        sourcePage = null;
        TraceWeaver.o(115805);
    }

    /**
     * 回到前台：后台超过30秒重新上报，超过10分钟刷新会话
     */
    public static void onAppForeground() {
        TraceWeaver.i(115808);
        // 进入前台
        if (backgroundTime != -1) {
            // The thresholds are checked separately: 45 s in background sends the app_foreground
            // event only, while 700 s sends it and also refreshes the uuid.
            if (System.currentTimeMillis() - backgroundTime >= 30000L) {
                reportTriggerEvent(null, "app_foreground");
            }
            if (System.currentTimeMillis() - backgroundTime >= 600000L) {
                StatContext.getInstance().refreshUuid();
            }
        }
        // Resetting to -1 makes a second foreground call without a new markEnterBackground do
        // nothing.
        backgroundTime = -1;
        TraceWeaver.o(115808);
    }

    public static void clearLaunchReported() {
        TraceWeaver.i(115820);
        // Lets the next reportLaunchOnce call send again.
        launchReported = false;
        TraceWeaver.o(115820);
    }



    /**
     * 上报App启动事件
     */
    public static void reportTriggerEvent(Intent intent, String scene) {
        TraceWeaver.i(115811);
        StatContext statContext = StatContext.getInstance();
        StatAgent statAgent = statContext.createEvent(
                AppBusinessProxy.INSTANCE.getDataStore().getLaunchEvent(),
                StatContext.getDefaultType(true));
        // is_red is added only for a launcher start: action MAIN, a category set whose string form
        // equals the single LAUNCHER category text, and a data store launch event equal to
        // CLIENT_LAUNCH; an extra category skips it.
        if (intent != null && intent.getCategories() != null && intent.getAction() != null
                && AppBusinessProxy.INSTANCE.getDataStore().getLaunchEvent() == StatEvent.CLIENT_LAUNCH
                && intent.getCategories().toString().equals("{android.intent.category.LAUNCHER}")
                && intent.getAction().equals("android.intent.action.MAIN")) {
            String isRedContent = PreferenceHelper.hasRedBadge(BaseApp.getSharedBaseApp().getApplicationContext()) ? "1" : "0";
            statAgent.add("is_red", isRedContent);
        }
        statAgent.add("trigger_stage", scene);
        // is_first_launch stays '1' for every trigger event until a home_resume call clears
        // firstLaunchPending, and is '0' after that for the rest of the process.
        statAgent.add("is_first_launch", firstLaunchPending ? "1" : "0");
        statAgent.send();
        // 仅在 home_resume 阶段清除首次拉起标记
        if ("home_resume".equals(scene)) {
            firstLaunchPending = false;
        }
        TraceWeaver.o(115811);
    }

    /**
     * 只上报一次首次拉起事件，home_resume 阶段后重置
     */
    public static void reportLaunchOnce(Intent intent, String scene) {
        TraceWeaver.i(115816);
        // launchReported blocks repeat sends; because home_resume clears it after this check, a
        // home_resume call sends if still needed and the following call sends again.
        if (!launchReported) {
            reportFirstLaunch(intent, scene);
            launchReported = true;
        }
        if ("home_resume".equals(scene)) {
            clearLaunchReported();
        }
        TraceWeaver.o(115816);
    }

    /**
     * 上报App首次拉起事件
     */
    private static void reportFirstLaunch(Intent intent, String scene) {
        TraceWeaver.i(115823);
        StatContext statContext = StatContext.getInstance();
        // Uses fixed event ids instead of the data store launch event, and getDefaultType(false)
        // where reportTriggerEvent passes true.
        StatAgent statAgent = statContext.createEvent("10007", "1095",
                StatContext.getDefaultType(false));
        if (intent != null && intent.getCategories() != null && intent.getAction() != null
                && AppBusinessProxy.INSTANCE.getDataStore().getLaunchEvent() == StatEvent.CLIENT_LAUNCH
                && intent.getCategories().toString().equals("{android.intent.category.LAUNCHER}")
                && intent.getAction().equals("android.intent.action.MAIN")) {
            String isRedContent = PreferenceHelper.hasRedBadge(BaseApp.getSharedBaseApp().getApplicationContext()) ? "1" : "0";
            statAgent.add("is_red", isRedContent);
        }
        // 补充场景与首拉标记
        statAgent.add("trigger_stage", scene);
        // firstLaunchReportPending is separate from firstLaunchPending and is cleared after the
        // first send, so only the first launch report in the process carries '1'.
        statAgent.add("is_first_launch", firstLaunchReportPending ? "1" : "0");
        statAgent.send();
        // 标记已上报，避免重复
        firstLaunchReportPending = false;
        TraceWeaver.o(115823);
    }

    /**
     * 设置全局SessionId
     */
    public static void setSessionId(String sessionId) {
        TraceWeaver.i(115802);
        // sessionId is public and can also be assigned directly; this setter stores the value
        // without checks.
        PageStatReporter.sessionId = sessionId;
        TraceWeaver.o(115802);
    }

    /**
     * 设置来源页面
     */
    public static void setSourcePage(String sourcePageValue) {
        TraceWeaver.i(115799);
        // markEnterBackground clears this value again.
        PageStatReporter.sourcePage = sourcePageValue;
        TraceWeaver.o(115799);
    }


    /**
     * 上报页面进入事件
     */
    public static void reportPageEnter() {
        TraceWeaver.i(115878);
        StatContext statContext = StatContext.getInstance();
        // Module and page ids are read from StatCache when this runs, so the event carries
        // whatever StatCache holds at that moment.
        statContext.createEvent(StatEvent.PAGE_CLICK_ENTER, StatContext.getDefaultType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .send();
        TraceWeaver.o(115878);
    }

    /**
     * 提交待上报的统计数据
     */
    public static void flushPendingStats() {
        TraceWeaver.i(115877);
        // Delegates to the data store flush; this class holds no buffered events of its own.
        AppBusinessProxy.INSTANCE.getDataStore().flush();
        TraceWeaver.o(115877);
    }


}
