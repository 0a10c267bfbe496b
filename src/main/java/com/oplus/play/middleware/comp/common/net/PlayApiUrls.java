/*
 * Builds the endpoint URLs the client calls, grouped by feature into static nested classes. Each
 * method joins a fixed path onto a base string fetched from ApiUrls on every call, so nothing is
 * cached and the only state is the compiled whitespace pattern. Most groups start from the shared
 * root returned by baseUrl(); others start from a dedicated ApiUrls getter or, in PayH5Api, a
 * fixed host. Whether a path begins with "/" depends on whether its base already ends in one, so
 * base and path slashes must change together. Most methods are wrapped in a TraceWeaver i and o
 * pair that share one number.
 */
package com.oplus.play.middleware.comp.common.net;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.regex.Pattern;

public class PlayApiUrls {

    /**
     * Compiled once in the static block and reused by every stripWhitespace call; a Pattern may be
     * shared across threads, so no per-call compile or lock is needed.
     */
    private static final Pattern WHITESPACE_PATTERN;

    static {
        TraceWeaver.i(113384);
        // The last branch, \s*, already covers tab, CR, LF and every other whitespace run, so the
        // first three branches add nothing to the result. \s* can also match the empty string, but
        // replacing an empty match with "" changes nothing. For example, "a b\tc" becomes "abc".
        WHITESPACE_PATTERN = Pattern.compile("\t|\r|\n|\\s*");
        TraceWeaver.o(113384);
    }

    public static String stripWhitespace(String url) {
        TraceWeaver.i(113379);
        String result = url;
        // TextUtils.isEmpty is true for both null and "", so either input is returned as given and
        // the matcher never receives null.
        if (!TextUtils.isEmpty(url)) {
            // Removes whitespace anywhere in the string, inside the URL as well as at its ends. In
            // this class only VoucherQueryApi.baseUrl calls it.
            result = WHITESPACE_PATTERN.matcher(url).replaceAll("");
        }
        TraceWeaver.o(113379);
        return result;
    }

    public static String deleteRecentRecordUrl() {
        TraceWeaver.i(113371);
        String url = baseUrl() + "/usergame/game/record/del/recent";
        TraceWeaver.o(113371);
        return url;
    }

    /**
     * Shared root for most groups. It is read from ApiUrls on every call, so a changed root
     * appears in the next URL built. Every path this class appends directly to it begins with "/",
     * either in the path itself or in a group base such as UserVoucherApi's.
     */
    public static String baseUrl() {
        TraceWeaver.i(113375);
        String baseUrl = ApiUrls.getBaseUrl();
        TraceWeaver.o(113375);
        return baseUrl;
    }

    public static String splashBatchUrl() {
        TraceWeaver.i(113374);
        // With a root R this gives R/splash/v1/splash/batch.
        String url = baseUrl() + "/splash/v1/splash/batch";
        TraceWeaver.o(113374);
        return url;
    }

    /**
     * Its own baseUrl hides the outer one inside this class, so both paths below get the
     * jits-game-hall prefix. For example, a root R gives
     * R/jits-game-hall/discountZone/reward/queryReceives.
     */
    public static class DiscountZoneApi {
        public static String baseUrl() {
            TraceWeaver.i(112461);
            // The qualified name is required because an unqualified baseUrl() here would resolve
            // to this same method and recurse until the stack overflows. The same holds in every
            // group that declares its own baseUrl.
            String url = PlayApiUrls.baseUrl() + "/jits-game-hall/";
            TraceWeaver.o(112461);
            return url;
        }

        public static String receivesUrl() {
            TraceWeaver.i(112462);
            String url = baseUrl() + "discountZone/reward/queryReceives";
            TraceWeaver.o(112462);
            return url;
        }

        public static String rewardInfoByVouIdUrl() {
            TraceWeaver.i(112464);
            String url = baseUrl() + "discountZone/reward/queryRewardInfoByVouId";
            TraceWeaver.o(112464);
            return url;
        }
    }

    /**
     * The base is the root plus "/", so the relative paths below need no leading slash. For
     * example, getVoucherUrl gives R/user/apk/voucher/get.
     */
    public static class UserVoucherApi {
        public static String baseUrl() {
            TraceWeaver.i(112924);
            String url = PlayApiUrls.baseUrl() + "/";
            TraceWeaver.o(112924);
            return url;
        }

        public static String pageQueryUrl() {
            TraceWeaver.i(112927);
            String url = baseUrl() + "user/apk/voucher/page/query";
            TraceWeaver.o(112927);
            return url;
        }

        public static String gamesByUserUrl() {
            TraceWeaver.i(112937);
            String url = baseUrl() + "user/apk/voucher/games/query/by/user";
            TraceWeaver.o(112937);
            return url;
        }

        public static String displayInfoUrl() {
            TraceWeaver.i(112942);
            String url = baseUrl() + "user/apk/voucher/displayInfo";
            TraceWeaver.o(112942);
            return url;
        }

        public static String notClaimedQueryUrl() {
            TraceWeaver.i(112946);
            String url = baseUrl() + "user/apk/voucher/not-claimed/query";
            TraceWeaver.o(112946);
            return url;
        }

        public static String receivedQueryUrl() {
            TraceWeaver.i(112951);
            String url = baseUrl() + "user/apk/voucher/received/query";
            TraceWeaver.o(112951);
            return url;
        }

        public static String getVoucherUrl() {
            TraceWeaver.i(112954);
            String url = baseUrl() + "user/apk/voucher/get";
            TraceWeaver.o(112954);
            return url;
        }
    }

    /**
     * Built on ApiUrls.getUserGameUrl() rather than the shared root. The paths are appended with
     * no separator, so that base must supply the final slash for each path to form its own
     * segment.
     */
    public static class FavoriteApi {
        public static String baseUrl() {
            TraceWeaver.i(112389);
            String url = ApiUrls.getUserGameUrl();
            TraceWeaver.o(112389);
            return url;
        }

        public static String getPageUrl() {
            TraceWeaver.i(112393);
            String url = baseUrl() + "user/favorite/get/page";
            TraceWeaver.o(112393);
            return url;
        }

        public static String getAllUrl() {
            TraceWeaver.i(112396);
            String url = baseUrl() + "user/favorite/get/all";
            TraceWeaver.o(112396);
            return url;
        }

        public static String addUrl() {
            TraceWeaver.i(112398);
            String url = baseUrl() + "user/favorite/add";
            TraceWeaver.o(112398);
            return url;
        }

        public static String delUrl() {
            TraceWeaver.i(112401);
            String url = baseUrl() + "user/favorite/del";
            TraceWeaver.o(112401);
            return url;
        }

    }

    public static class GameRecordDetailApi {
        public static String recordDetailUrl() {
            TraceWeaver.i(112369);
            // This class declares no baseUrl, so an unqualified call would reach the same root.
            // The qualified form only makes the target explicit.
            String url = PlayApiUrls.baseUrl() + "/usergame/game/record/detail";
            TraceWeaver.o(112369);
            return url;
        }
    }

    /**
     * Every path is appended to ApiUrls.getGameListUrl(). All paths start without a slash, so
     * they rely on that base ending in one.
     */
    public static class GameListApi {

        public static String baseUrl() {
            TraceWeaver.i(112579);
            // Uses the same getter as DailyRecommendApi.baseUrl, so both groups resolve relative
            // paths against one base.
            String url = ApiUrls.getGameListUrl();
            TraceWeaver.o(112579);
            return url;
        }

        public static String uploadUrl() {
            TraceWeaver.i(112585);
            String url = baseUrl() + "upload";
            TraceWeaver.o(112585);
            return url;
        }

        public static String incrUrl() {
            TraceWeaver.i(112597);
            String url = baseUrl() + "gameOnline/incr";
            TraceWeaver.o(112597);
            return url;
        }

        public static String onlineUrl() {
            TraceWeaver.i(112608);
            // onlineUrl ends in "gameOnline" and incrUrl extends the same path with "/incr".
            // Changing one segment without the other separates the pair.
            String url = baseUrl() + "gameOnline";
            TraceWeaver.o(112608);
            return url;
        }

        public static String gameUrl() {
            TraceWeaver.i(112611);
            String url = baseUrl() + "game";
            TraceWeaver.o(112611);
            return url;
        }

        public static String recommendUrl() {
            TraceWeaver.i(112627);
            String url = baseUrl() + "list/game/recommend";
            TraceWeaver.o(112627);
            return url;
        }

        public static String cardPageByIdUrl() {
            TraceWeaver.i(112622);
            String url = baseUrl() + "card/getPageById";
            TraceWeaver.o(112622);
            return url;
        }

        public static String outChannelCardUrl() {
            TraceWeaver.i(112632);
            String url = baseUrl() + "card/query/outChanel";
            TraceWeaver.o(112632);
            return url;
        }

        public static String adListUrl() {
            TraceWeaver.i(112641);
            String url = baseUrl() + "mask/float/adList";
            TraceWeaver.o(112641);
            return url;
        }

        public static String battleUrl() {
            TraceWeaver.i(112645);
            String url = baseUrl() + "game/battle";
            TraceWeaver.o(112645);
            return url;
        }

        public static String popupStrategyUrl() {
            TraceWeaver.i(112649);
            // Not the same URL as FeedbackApi.popupStrategyUrl. That one is the shared root plus
            // "/gamelist/popup/strategy", while this one is the game-list base plus
            // "popup/strategy".
            String url = baseUrl() + "popup/strategy";
            TraceWeaver.o(112649);
            return url;
        }

        public static String categoriesUrl() {
            TraceWeaver.i(112655);
            String url = baseUrl() + "classify/categories";
            TraceWeaver.o(112655);
            return url;
        }

        public static String tagIntersectionUrl() {
            TraceWeaver.i(112661);
            String url = baseUrl() + "list/game/tag/intersection";
            TraceWeaver.o(112661);
            return url;
        }

        public static String activityAreaUrl() {
            TraceWeaver.i(112666);
            String url = baseUrl() + "card/activity/area";
            TraceWeaver.o(112666);
            return url;
        }

        public static String activityAreaHistoryUrl() {
            TraceWeaver.i(112672);
            // This is activityAreaUrl's path followed by "/history".
            String url = baseUrl() + "card/activity/area/history";
            TraceWeaver.o(112672);
            return url;
        }

        public static String buoyUrl() {
            TraceWeaver.i(112675);
            String url = baseUrl() + "config/buoy";
            TraceWeaver.o(112675);
            return url;
        }

        public static String buoyTypeUrl() {
            TraceWeaver.i(112679);
            String url = baseUrl() + "config/buoy/type";
            TraceWeaver.o(112679);
            return url;
        }

        public static String listGameUrl() {
            TraceWeaver.i(112684);
            String url = baseUrl() + "list/game";
            TraceWeaver.o(112684);
            return url;
        }

        public static String myGameMoreUrl() {
            TraceWeaver.i(112687);
            // Like the other paths in this group, appended without a leading slash, since the
            // base ends in "/".
            String url = baseUrl() + "list/game/myGame/more";
            TraceWeaver.o(112687);
            return url;
        }

        public static String classificationUrl() {
            TraceWeaver.i(112690);
            String url = baseUrl() + "card/classification";
            TraceWeaver.o(112690);
            return url;
        }

        public static String titleUrl() {
            TraceWeaver.i(112694);
            String url = baseUrl() + "classify/title";
            TraceWeaver.o(112694);
            return url;
        }

        public static String cardByIdUrl() {
            TraceWeaver.i(112699);
            // This is the same relative path that GameCardApi.cardByIdUrl places under the shared
            // root as "/gamelist/card/getCardById". The two URLs are equal only if the game-list
            // base is that root plus "/gamelist/".
            String url = baseUrl() + "card/getCardById";
            TraceWeaver.o(112699);
            return url;
        }

        public static String pastListUrl() {
            TraceWeaver.i(112702);
            String url = baseUrl() + "card/content/pastList";
            TraceWeaver.o(112702);
            return url;
        }

        public static String quitGuideUrl() {
            TraceWeaver.i(112705);
            String url = baseUrl() + "card/quitGuide";
            TraceWeaver.o(112705);
            return url;
        }

        public static String myGameUrl() {
            TraceWeaver.i(112709);
            String url = baseUrl() + "list/game/myGame";
            TraceWeaver.o(112709);
            return url;
        }

    }

    public static class VoucherVipApi {

        public static String baseUrl() {
            TraceWeaver.i(112433);
            // This is the same root-plus-slash form as UserVoucherApi, so the vip and consume
            // paths are relative.
            String url = PlayApiUrls.baseUrl() + "/";
            TraceWeaver.o(112433);
            return url;
        }

        public static String vipQueryUrl() {
            TraceWeaver.i(112438);
            String url = baseUrl() + "voucher/vip/query";
            TraceWeaver.o(112438);
            return url;
        }

        public static String consumeUrl() {
            TraceWeaver.i(112441);
            String url = baseUrl() + "voucher/user/consume";
            TraceWeaver.o(112441);
            return url;
        }
    }

    public static class VoucherQueryApi {

        public static String baseUrl() {
            TraceWeaver.i(112757);
            String url = stripWhitespace(PlayApiUrls.baseUrl() + "/");
            TraceWeaver.o(112757);
            return url;
        }

        public static String availableUrl() {
            TraceWeaver.i(112778);
            String url = baseUrl() + "voucher/query/available";
            TraceWeaver.o(112778);
            return url;
        }

        public static String historyUrl() {
            TraceWeaver.i(112782);
            String url = baseUrl() + "voucher/query/history";
            TraceWeaver.o(112782);
            return url;
        }

        public static String eventReportUrl() {
            TraceWeaver.i(112774);
            // The user-task path also goes through the stripped base here.
            // UserTaskApi.taskProgressUrl reaches user-task/v1 through the raw root instead.
            String url = baseUrl() + "user-task/v1/event/report";
            TraceWeaver.o(112774);
            return url;
        }

    }

    public static class PreventAddictionApi {
        public static String baseUrl() {
            TraceWeaver.i(112454);
            // This is the root plus "/", giving R/aegis/config/prevent/addiction/get.
            String url = PlayApiUrls.baseUrl() + "/";
            TraceWeaver.o(112454);
            return url;
        }

        public static String configUrl() {
            TraceWeaver.i(112455);
            String url = baseUrl() + "aegis/config/prevent/addiction/get";
            TraceWeaver.o(112455);
            return url;
        }
    }

    public static class FeedbackApi {
        public static String baseUrl() {
            TraceWeaver.i(112472);
            String url = PlayApiUrls.baseUrl() + "/";
            TraceWeaver.o(112472);
            return url;
        }

        public static String popupStrategyUrl() {
            TraceWeaver.i(112474);
            // This group's two popup URLs sit under /gamelist on the shared root, separate from
            // the game-list group's relative popup path.
            String url = baseUrl() + "gamelist/popup/strategy";
            TraceWeaver.o(112474);
            return url;
        }

        public static String popupContentUrl() {
            TraceWeaver.i(112477);
            String url = baseUrl() + "gamelist/popup/content";
            TraceWeaver.o(112477);
            return url;
        }

        public static String addFeedbackUrl() {
            TraceWeaver.i(112479);
            String url = baseUrl() + "user/feedback/add";
            TraceWeaver.o(112479);
            return url;
        }

    }

    public static class PlayChatApi {

        public static String baseUrl() {
            TraceWeaver.i(112495);
            // The base is whatever ApiUrls.getSessionKey() returns, and playChatUrl appends
            // "play-chat" with no separator, so that value must end in "/" for play-chat to form
            // its own segment.
            String url = ApiUrls.getSessionKey();
            TraceWeaver.o(112495);
            return url;
        }

        public static String playChatUrl() {
            TraceWeaver.i(112497);
            String url = baseUrl() + "play-chat";
            TraceWeaver.o(112497);
            return url;
        }

        public static String dynamicResourceUrl() {
            TraceWeaver.i(112499);
            // This method ignores this group's base and returns to the shared root, so the two
            // URLs in PlayChatApi can point at different hosts.
            String url = PlayApiUrls.baseUrl() + "/gamelist/file/dynamic/resource";
            TraceWeaver.o(112499);
            return url;
        }
    }

    /**
     * This class declares no baseUrl, so its unqualified baseUrl() calls resolve to the enclosing
     * PlayApiUrls.baseUrl(). The same holds for each group below that calls baseUrl() without
     * declaring one.
     */
    public static class GlowwormApi {

        public static String operatorListUrl() {
            TraceWeaver.i(112501);
            String url = baseUrl() + "/gamelist/glowworm/list/operator/v2";
            TraceWeaver.o(112501);
            return url;
        }

        public static String previousListUrl() {
            TraceWeaver.i(112502);
            String url = baseUrl() + "/gamelist/glowworm/list/previous";
            TraceWeaver.o(112502);
            return url;
        }

        public static String indexListUrl() {
            TraceWeaver.i(112503);
            String url = baseUrl() + "/gamelist/glowworm/list/index/v2";
            TraceWeaver.o(112503);
            return url;
        }

        /** The firefly settings: the current period (glowwormPeriods), for the home corner mark. */
        public static String configUrl() {
            // This is built the same way as the list URLs above but without a TraceWeaver i and o
            // pair.
            return baseUrl() + "/gamelist/glowworm/config";
        }

    }

    /**
     * All four paths sit under the root plus "/gamelist/apk/". For example, tokenQueryUrl gives
     * R/gamelist/apk/query/token.
     */
    public static class ApkDownloadApi {

        public static String updateInfoUrl() {
            TraceWeaver.i(112529);
            String url = baseUrl() + "/gamelist/apk/updateInfo";
            TraceWeaver.o(112529);
            return url;
        }

        public static String infoUrl() {
            TraceWeaver.i(112534);
            String url = baseUrl() + "/gamelist/apk/download/info";
            TraceWeaver.o(112534);
            return url;
        }

        public static String reportUrl() {
            TraceWeaver.i(112538);
            String url = baseUrl() + "/gamelist/apk/download/report";
            TraceWeaver.o(112538);
            return url;
        }

        public static String tokenQueryUrl() {
            TraceWeaver.i(112543);
            String url = baseUrl() + "/gamelist/apk/query/token";
            TraceWeaver.o(112543);
            return url;
        }

    }

    public static class PushApi {
        public static String baseUrl() {
            TraceWeaver.i(113169);
            // The base is the root plus "/push/", so remindReportUrl gives
            // R/push/apk/remind/report and the instant push paths share the same prefix.
            String url = PlayApiUrls.baseUrl() + "/push/";
            TraceWeaver.o(113169);
            return url;
        }

        public static String remindInfoByTypesUrl() {
            TraceWeaver.i(113173);
            String url = baseUrl() + "apk/remind/getRemindInfoByTypes";
            TraceWeaver.o(113173);
            return url;
        }

        public static String remindReportUrl() {
            TraceWeaver.i(113174);
            String url = baseUrl() + "apk/remind/report";
            TraceWeaver.o(113174);
            return url;
        }

        public static String onSiteMsgQueryUrl() {
            TraceWeaver.i(113175);
            String url = baseUrl() + "instant/push/on/site/msg/query";
            TraceWeaver.o(113175);
            return url;
        }

        public static String redPointClearUrl() {
            TraceWeaver.i(113176);
            String url = baseUrl() + "instant/push/red/point/clear";
            TraceWeaver.o(113176);
            return url;
        }

    }

    public static class GameSceneApi {

        public static String sceneQueryUrl() {
            TraceWeaver.i(113186);
            String url = baseUrl() + "/gamelist/module/scene/query";
            TraceWeaver.o(113186);
            return url;
        }

    }

    /**
     * This returns the same string as GameSceneApi.sceneQueryUrl, R/gamelist/module/scene/query.
     * Only the trace numbers differ.
     */
    public static class GameModuleSceneApi {

        public static String sceneQueryUrl() {
            TraceWeaver.i(112467);
            String url = baseUrl() + "/gamelist/module/scene/query";
            TraceWeaver.o(112467);
            return url;
        }

    }

    public static class GameDetailApi {

        public static String gameInformationUrl() {
            TraceWeaver.i(112510);
            String url = baseUrl() + "/gamelist/game-information";
            TraceWeaver.o(112510);
            return url;
        }

        public static String gameDetailUrl() {
            TraceWeaver.i(112508);
            // The detail path is under /snippet rather than /gamelist, as
            // DailyRecommendApi.snippetQueryUrl is.
            String url = baseUrl() + "/snippet/game-detail";
            TraceWeaver.o(112508);
            return url;
        }

    }

    /**
     * The base is the game-list base, so daily/recommend and tab/msg are appended without a slash.
     */
    public static class DailyRecommendApi {
        public static String baseUrl() {
            TraceWeaver.i(113147);
            String gameListUrl = ApiUrls.getGameListUrl();
            TraceWeaver.o(113147);
            return gameListUrl;
        }

        public static String dailyRecommendUrl() {
            TraceWeaver.i(113150);
            String url = baseUrl() + "daily/recommend";
            TraceWeaver.o(113150);
            return url;
        }

        public static String tabMsgUrl() {
            TraceWeaver.i(113155);
            String url = baseUrl() + "tab/msg";
            TraceWeaver.o(113155);
            return url;
        }

        public static String snippetQueryUrl() {
            TraceWeaver.i(113157);
            // This bypasses this group's base and uses the shared root with a leading slash, so
            // its host follows the root rather than the game-list base.
            String url = PlayApiUrls.baseUrl() + "/snippet/query";
            TraceWeaver.o(113157);
            return url;
        }
    }

    public static class UserRecommendApi {

        public static String userRecommendQueryUrl() {
            TraceWeaver.i(113038);
            // This group declares no baseUrl, so this is the shared root plus the
            // instant-recommend path.
            String url = baseUrl() + "/instant-recommend/user-recommend/query/list";
            TraceWeaver.o(113038);
            return url;
        }

    }

    /**
     * The host is a fixed string not read from ApiUrls, so these URLs stay the same whatever the
     * shared root is. The trace pair runs back to back because nothing is computed.
     */
    public static class PayH5Api {
        public static String baseUrl() {
            TraceWeaver.i(113020);
            TraceWeaver.o(113020);
            return "https://open.play.example/";
        }

        public static String queryOrderByTokenUrl() {
            TraceWeaver.i(113024);
            String url = baseUrl() + "gamepay/h5/queryOrderByToken";
            TraceWeaver.o(113024);
            return url;
        }
    }

    public static class OnlineStatusApi {
        public static String onlineStatusUrl() {
            TraceWeaver.i(113003);
            // On the shared root, this gives R/im/apk/user/onlineStatus.
            String url = baseUrl() + "/im/apk/user/onlineStatus";
            TraceWeaver.o(113003);
            return url;
        }

    }

    public static class UserTaskApi {

        public static String taskProgressUrl() {
            TraceWeaver.i(113242);
            String url = baseUrl() + "/user-task/v1/task/progress";
            TraceWeaver.o(113242);
            return url;
        }

    }

    public static class ExtraConfigApi {
        public static String extraConfigUrl() {
            TraceWeaver.i(113279);
            // This returns ApiUrls.getReportUrl() unchanged, with no path appended.
            String url = ApiUrls.getReportUrl();
            TraceWeaver.o(113279);
            return url;
        }
    }

    public static class InterestTagApi {

        public static String reportUrl() {
            TraceWeaver.i(112901);
            String url = baseUrl() + "/gamelist/interestTag/report";
            TraceWeaver.o(112901);
            return url;
        }

    }

    public static class LotterySurpriseApi {
        public static String surpriseUrl() {
            TraceWeaver.i(112982);
            // On the shared root, this gives R/gamelist/lottery/card/surprise.
            String url = baseUrl() + "/gamelist/lottery/card/surprise";
            TraceWeaver.o(112982);
            return url;
        }
    }

    public static class PersonalInfoUpdateApi {
        public static String updateV2Url() {
            TraceWeaver.i(113310);
            // This is an absolute path on the shared root. The query and update groups below use
            // their own ApiUrls bases with relative paths instead.
            String url = baseUrl() + "/user/apk/personal/info/update/v2";
            TraceWeaver.o(113310);
            return url;
        }

    }

    public static class PersonalInfoQueryApi {
        public static String infoQueryUrl() {
            TraceWeaver.i(113286);
            // The path "info/query" is relative, so ApiUrls.getRalneLiaUrl() must end in "/" for a
            // separate segment.
            String url = ApiUrls.getRalneLiaUrl() + "info/query";
            TraceWeaver.o(113286);
            return url;
        }
    }

    public static class InfoUpdateApi {
        public static String infoUpdateUrl() {
            TraceWeaver.i(113294);
            // This follows the same pattern as PersonalInfoQueryApi but on
            // ApiUrls.getPersonalUrl(), so the two related calls can live on different bases.
            String url = ApiUrls.getPersonalUrl() + "info/update";
            TraceWeaver.o(113294);
            return url;
        }
    }

    public static class GameCardApi {

        public static String cardByIdUrl() {
            TraceWeaver.i(113120);
            String url = baseUrl() + "/gamelist/card/getCardById";
            TraceWeaver.o(113120);
            return url;
        }

    }

    /**
     * Inside this class an unqualified baseUrl() means the config base from
     * ApiUrls.getConfigBaseUrl(). That is why instantCommonUrl reads ApiUrls.getBaseUrl() directly
     * to reach the shared root.
     */
    public static class ConfigApi {
        public static String baseUrl() {
            TraceWeaver.i(113075);
            String configUrl = ApiUrls.getConfigBaseUrl();
            TraceWeaver.o(113075);
            return configUrl;
        }

        public static String versionInfoUrl() {
            TraceWeaver.i(113079);
            String url = baseUrl() + "config/versionInfo";
            TraceWeaver.o(113079);
            return url;
        }

        public static String versionUpdateInfoUrl() {
            TraceWeaver.i(113084);
            String url = baseUrl() + "config/versionUpdateInfo";
            TraceWeaver.o(113084);
            return url;
        }

        public static String clientConfigUrl() {
            TraceWeaver.i(113089);
            String url = baseUrl() + "client/config/v2";
            TraceWeaver.o(113089);
            return url;
        }

        public static String instantCommonUrl() {
            TraceWeaver.i(113094);
            String getBaseUrl = ApiUrls.getBaseUrl();
            // The builder holds only one constant, so the result is ApiUrls.getBaseUrl() +
            // "/config/instant/common". That is the same string PlayApiUrls.baseUrl() would start
            // with, but built without that method's trace pair.
            StringBuilder sb = new StringBuilder();
            sb.append("/config/instant/common");
            String url = getBaseUrl + sb.toString();
            TraceWeaver.o(113094);
            return url;
        }
    }

    public static class CoinMarketApi {
        public static String baseUrl() {
            TraceWeaver.i(113332);
            // The base is the root plus "/". Activity, coin-market and aegis paths all hang off
            // it, so changing this base moves all five URLs.
            String url = PlayApiUrls.baseUrl() + "/";
            TraceWeaver.o(113332);
            return url;
        }

        public static String grantAndUseUrl() {
            TraceWeaver.i(113337);
            String url = baseUrl() + "activity/welfare/grantAndUse";
            TraceWeaver.o(113337);
            return url;
        }

        public static String orderListUrl() {
            TraceWeaver.i(113340);
            String url = baseUrl() + "coin-market/apk/order/list";
            TraceWeaver.o(113340);
            return url;
        }

        public static String addressQueryUrl() {
            TraceWeaver.i(113342);
            String url = baseUrl() + "coin-market/apk/address/query";
            TraceWeaver.o(113342);
            return url;
        }

        public static String addressInfoUrl() {
            TraceWeaver.i(113345);
            String url = baseUrl() + "aegis/info/getAddressInfo";
            TraceWeaver.o(113345);
            return url;
        }

        public static String aliPayInfoUrl() {
            TraceWeaver.i(113347);
            String url = baseUrl() + "aegis/info/getAliPayInfo";
            TraceWeaver.o(113347);
            return url;
        }
    }

    public static class LoginTokenApi {
        public static String tokenCheckUrl() {
            TraceWeaver.i(113262);
            // The token check starts from ApiUrls.getInstantLoginUrl() with a relative path.
            // dropAccountUrl's unqualified baseUrl() resolves to the shared root because this
            // class declares none.
            String url = ApiUrls.getInstantLoginUrl() + "login/tokenCheckV2";
            TraceWeaver.o(113262);
            return url;
        }

        public static String dropAccountUrl() {
            TraceWeaver.i(113264);
            String url = baseUrl() + "/user/apk/drop/account/drop-account";
            TraceWeaver.o(113264);
            return url;
        }
    }

    public static class LightGameSearchApi {
        public static String baseUrl() {
            TraceWeaver.i(113201);
            // This base is the v1 prefix R/search/lightGameHall/v1/, and only hotWordsUrl uses it.
            // The suggest and search URLs go back to the shared root for their v2 paths, so
            // changing this base moves hot words alone.
            String url = PlayApiUrls.baseUrl() + "/search/lightGameHall/v1/";
            TraceWeaver.o(113201);
            return url;
        }

        public static String suggestUrl() {
            TraceWeaver.i(113202);
            String url = PlayApiUrls.baseUrl() + "/search/v2/lightGameHall/suggest";
            TraceWeaver.o(113202);
            return url;
        }

        public static String searchUrl() {
            TraceWeaver.i(113204);
            String url = PlayApiUrls.baseUrl() + "/search/v2/lightGameHall/search";
            TraceWeaver.o(113204);
            return url;
        }

        public static String hotWordsUrl() {
            TraceWeaver.i(113205);
            String url = baseUrl() + "getHotWords";
            TraceWeaver.o(113205);
            return url;
        }
    }

    public static class TagApi {
        public static String tagListUrl() {
            TraceWeaver.i(113224);
            // On the shared root, this gives R/tag/list.
            String url = baseUrl() + "/tag/list";
            TraceWeaver.o(113224);
            return url;
        }
    }

    public static class ImpressionApi {
        public static String tagQueryUrl() {
            TraceWeaver.i(112869);
            // Both URLs in this group hang off ApiUrls.getFriendApiUrl() with relative paths, and
            // the group declares no base of its own.
            String url = ApiUrls.getFriendApiUrl() + "impression/tag/query";
            TraceWeaver.o(112869);
            return url;
        }

        public static String userRelationQueryUrl() {
            TraceWeaver.i(112874);
            String url = ApiUrls.getFriendApiUrl() + "user/relation/query";
            TraceWeaver.o(112874);
            return url;
        }
    }
}
