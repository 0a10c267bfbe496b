package app.host;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

import java.util.HashMap;
import java.util.List;

/**
 * The app's page navigator as the host hands it out (BaseApp.getGameEngine); the app's
 * AppNavigatorImpl implements it: the pages, games and events it opens or reports.
 */
public interface TransferUtil {
    void startEditorHandpickList(Context context, String sceneId, String contentId, String name);
    void startGameDownloadManager(Context context, Bundle bundle);
    void startRankDetail(Context context, String pkgName);
    void startVideoDetail(Context context, Object data, View cardView, View iView, int position, int categoryId);
    Intent createRelaxationGameIntent(Context context, List<?> gameCamps, String gameId, boolean isFirstEnterGame);
    void openStorageSettingsIfSupported(Context context);
    void openRecommendDetail(Context context, String id, String periodType, String recommmendType);
    void startVideoCompilation(Context context, String collectId, String dataSource, String title);
    void startUserWithStatus(Context context, String id, OnlineStatusEnum status, String source);
    void startMyCollection(Context context, String pkgName, String preModuleId, String prePageId);
    void startEventAreaList(Context context, boolean isShow);
    void startRalmeVel(Context context, String name);
    void openExternalUrl(Context context, String url);
    void openFilingsSettings(Context context);
    void openPrivacyWebPage(Context context, int pageType, String webUrl);
    void openOrderList(Context context);
    void startFireflyDetail(Context context, String lastId, int fireflyDetailMode, String fireflyDetailId);
    void startSingleDayRecommendList(Context context);
    void startGameHistory(Context context);
    void startVideo(Context context, String url);
    void startNewCategory(Context context);
    void startH5Web(Context context, String url, String title);
    void startMartTicketHistory(Context context);
    void startRelaxationGame(Context context, String gameId);
    Intent createEndGameIntent(Context context);
    void startGameDetail(Context context, String appId, String preModuleId, String prePageId, String odsId, String cardId, boolean isAutoGame);
    void startGameInstallPage(Context context, String pkgName, String url, String name);
    void startRecentlyPlayed(Context context);
    void startVideoDetail(Context context, String videoId);
    void openCreditsTask(Context context, Long pageId);
    void openBlackList(Context context);
    void launchGame(Context context, String id, String subId, String gameName, String gameIconUrl);
    void startOneClickGame(Context context, int jumpFrom);
    void openKeCoinWelfare(Context context);
    void openMessageCenter(Context context);
    void startGameZoneList(Context context, HashMap<String, Object> info);
    void openAdFreeTicket(Context context);
    void openServicePage(Context context);

    /** Opens the feedback page (the feedback manager opens it over the activity in front). */
    default void openFeedback(Context context) {
        com.nearme.play.module.feedback.FeedBackManager.Companion.getInstance().openFeedback();
    }
    void startFireflyDetailWithView(Context context, String extra, int fireflyDetailMode, String fireflyDetailId, View transitionView);
    void startFireflyAwardList(Context context);
    void startCurrentCategory(Context context);
    void startDynamicTab(Context context, int sceneId, String pageId, int dynamicTabPageIndex);
    void startEndGame(Context context, String extraInfo);
    void startUserById(Context context, String userId, String source);
    void startVideoLabel(Context context, String tagId, String dataSource, String labelName);
    void openKeCoinTicket(Context context, Bundle params);
    void startEditUser(Context context);
    Intent createBattleMatchIntent(Context context);
    void openPrivacySettingsPage(Context context);
    void openChatWindow(Context context, String friendName, String friendId, String friendIconUrl, String conversationId, long friendOid, OnlineStatusEnum onlineStatus, boolean isExchangingGame, int type, int source);
    void startCurrentCategoryByTag(Context context, long categoryTagId, String categoryTagName, boolean isFromClassifyTagItem);
    void startDiscountArea(Context context);
}
