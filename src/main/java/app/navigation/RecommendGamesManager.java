/*
 * Drives a one-shot "recommended games" panel inside a card list. recordRecommendGame must run
 * first: it captures the tapped game's ids, position, name and the limits, and arms
 * recommendEnabled. loadRecommendGames disarms the flag and checks the shortcut permission, the
 * daily limit and the play time. It then posts a request and, when at least three games come back,
 * converts them to GameDtos and injects them into the visible recommend card body whose card id
 * matches, then bumps a per-day counter in preferences. refreshRecommendGamesOnResume walks the
 * same visible cards and hides every recommend view.
 */
package app.navigation;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.card.RecommendGameDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.gamelist.req.RecommendGameReq;
import com.nearme.play.app.App;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.card.impl.body.AbstractRecommendGameCardBody;
import com.nearme.play.card.impl.util.LayoutManagerUtil;
import com.nearme.play.card.impl.util.ThreeGamesRecommendCardUtil;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.CardBuilder;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.middleware.comp.common.util.DateUtils2;
import com.oplus.play.middleware.comp.common.util.DesktopShortcutManager;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.FeedbackTimeRecorder;
import com.oplus.play.middleware.comp.common.util.GameShowUtils;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import app.flags.PlaceholderEvent;
import app.account.LoginHelper;
import app.net.response.ResponseError;
import card.list.CardListController;
import preload.PreloadManager;
import logging.Logger2;
import net.ralrero.UrlParams;
import com.oplus.play.core.util.DarkModeUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐游戏逻辑 Manager
 */
public class RecommendGamesManager {
    private static RecommendGamesManager instance;
    /**
     * Armed only by recordRecommendGame and cleared by loadRecommendGames or disableRecommend, so
     * each recorded game allows at most one request.
     */
    private boolean recommendEnabled;

    /**
     * These values come from the last recorded GameDto. cardId picks which visible card receives
     * the list, and cardPos and pageIndex are stamped onto each converted game.
     */
    private long cardId;
    private long gameId;
    private long contentId;
    private int cardPos;
    private int pageIndex;
    private String gameName;
    private int maxDayRecommendCount;//每天最多出现次数
    private int minGameTime;//需要游戏时长
    /**
     * Written by getRecommendTimesKey. The success callback increments the counter under this
     * field, meaning the key built most recently.
     */
    private String recommendKey;

    /**
     * Compared by isRecommendCard and copied onto every converted GameDto as its card id.
     */
    public static int recommendCardId;

    static {
        TraceWeaver.i(114908);
        instance = null;
        recommendCardId = 20000006;
        TraceWeaver.o(114908);
    }

    /**
     * Synchronized, so concurrent first calls share one lazily created instance.
     */
    public synchronized static RecommendGamesManager getInstance() {
        TraceWeaver.i(114753);
        if (instance == null) {
            instance = new RecommendGamesManager();
        }

        RecommendGamesManager res = instance;
        TraceWeaver.o(114753);
        return res;
    }

    public RecommendGamesManager() {
        TraceWeaver.i(114749);

        TraceWeaver.o(114749);
    }

    public static boolean isRecommendCard(ResourceDto card) {
        TraceWeaver.i(114756);
        // A null card is not a recommend card.
        boolean res = card != null && card.getCardId() == recommendCardId;
        TraceWeaver.o(114756);
        return res;
    }

    private SpannableString buildGameNameSpan(Context context, String title) {
        TraceWeaver.i(114881);
        // The name is never null-checked here, so recordRecommendGame must have stored a display
        // name before any non-resume refresh.
        int lenth = 15;
        if (title.length() != 0) {
            lenth += 2;
        }

        // The cut limit is 15 characters, or 17 when a title is given; e.g. a 10-char title allows
        // 17 - 10 = 7 name characters plus "...". The condition and the cut length differ, so a
        // name of exactly limit - title length characters is still cut and suffixed. A title
        // longer than the limit leaves no name characters before the suffix.
        String content = (gameName.length() + title.length() >= lenth)
                ? gameName.substring(0, Math.max(0, lenth - title.length())) + "..." :
                gameName;

        // The title acts as a format pattern, and the quoted, possibly cut name fills its
        // placeholder.
        content = String.format(title, "“" + content + "”");

        SpannableString styledText = new SpannableString(content);
        // The color span runs from the opening quote through the closing quote (end + 1), so both
        // quotes and the name are tinted. The color depends on dark mode.
        int start = content.indexOf("“");
        int end = content.indexOf("”");
        styledText.setSpan(new ForegroundColorSpan(DarkModeUtils.isDarkMode(context)
                        ? context.getResources().getColor(2131100153)
                        : context.getResources().getColor(2131100150)),
                start, end + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TraceWeaver.o(114881);
        return styledText;
    }

    private void refreshRecommendCards(Context context, List<GameDto> gameDtoList, String title, boolean refresh) {
        TraceWeaver.i(114858);
        // If any step from the preload presenter to the layout manager is missing, the method
        // returns without touching any card.
        PreloadManager presenter = PreloadManager.getInstance(App.getSharedApp());
        CardListController cardController = presenter.getPresenter();
        if (cardController == null) {
            TraceWeaver.o(114858);
            return;
        }

        QgCardAdapter adapter = cardController.getAdapter();
        if (adapter == null) {
            TraceWeaver.o(114858);
            return;
        }

        RecyclerView view = adapter.getRecyclerView();
        if (view == null) {
            TraceWeaver.o(114858);
            return;
        }

        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager == null) {
            TraceWeaver.o(114858);
            return;
        }
        int firstVi = LayoutManagerUtil.findFirstVisibleItemPosition(layoutManager);
        int lastVi = LayoutManagerUtil.findLastVisibleItemPosition(layoutManager);
        // Adapter positions map to RecyclerView children by offset. With first visible 5, position
        // 7 uses child 2. Missing children are skipped.
        for (int i = firstVi; i <= lastVi; i++) {
            View child = view.getChildAt(i - firstVi);
            if (child == null) {
                continue;
            }

            RecyclerView.ViewHolder viewHolder = view.getChildViewHolder(child);
            if (viewHolder instanceof CardViewHolder) {
                CardViewHolder cardVh = (CardViewHolder) viewHolder;
                BaseCard2 card = cardVh.getCard();
                if (card == null || card.getCardDto() == null) {
                    continue;
                }
                CardBody body = card.getCardBody();
                CardDto cardDto = card.getCardDto();
                if (body instanceof AbstractRecommendGameCardBody) {
                    AbstractRecommendGameCardBody threeGamesBody = (AbstractRecommendGameCardBody) body;
                    // On a resume refresh, every visible recommend body is hidden and the list is
                    // ignored. Otherwise only the card whose id matches the recorded cardId gets
                    // the games, and other recommend cards are hidden.
                    if (refresh || cardDto.getCardId() != cardId) {
                        //这个位置是3 游戏推荐， 隐藏下
                        threeGamesBody.hideRecommendGameView();
                        continue;
                    }

                    // The adapter is told about the body before the list goes in. The callback
                    // reports whether the panel was shown.
                    adapter.notifyRecommendGameCard(threeGamesBody, i);
                    threeGamesBody.addRecommendGameList(
                            gameDtoList,
                            cardId,
                            gameId,
                            buildGameNameSpan(context, title),
                            show -> updateRecommendState(cardController, show));
                }
            }
        }
        TraceWeaver.o(114858);
    }

    private static void updateRecommendState(final CardListController cardController,
                                             boolean show) {
        // Only a shown panel clears the controller's need-to-refresh flag; false leaves it
        // unchanged.
        if (show) {
            cardController.setNeedRefresh(false);
        }
    }

    private List<GameDto> convertToGameDtos(RecommendGameDto recommendGameDto, String traceId) {
        TraceWeaver.i(114890);
        // A null or empty server list gives an empty result, which the caller rejects because it
        // needs at least three entries.
        List<com.heytap.instant.game.web.proto.card.GameDto> list = recommendGameDto.getRecommendGameList();
        List<GameDto> tmpList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                GameDto gameDto = new GameDto();
                com.heytap.instant.game.web.proto.card.GameDto g = list.get(j);
                GameInfo gameInfo = CardGameConverter.toGameInfo(g);
                gameInfo.setOdsId(g.getOdsId());
                gameDto.setGameInfo(gameInfo);
                gameDto.setRankNum(g.getOrder());
                // Non-empty server display text is used as is. Otherwise the text is derived with
                // show type NONE, and the new-config flag marks which path was taken.
                if (!TextUtils.isEmpty(g.getDisplayInfo())) {
                    gameDto.setNewGameShowConfig(true);
                    gameDto.setGameShowInfo(g.getDisplayInfo());
                } else {
                    gameDto.setNewGameShowConfig(false);
                    gameDto.setGameShowInfo(GameShowUtils.getGameShowText(GameShowType.NONE.getIntType(), null, g, null));
                }
                // 添加页面id
                gameDto.setPageId(TabManager.Companion.getInstance().getFirstPageId());
                gameDto.setCardId(recommendCardId);
                gameDto.setPageIndex(pageIndex);
                gameDto.setCardPos(cardPos);
                gameDto.setSvrCardCode(1024);
                gameDto.setGameCardCode("0");
                gameDto.setRecommendGames(false);
                gameDto.setTraceId(traceId);
                gameDto.setOdsId(g.getOdsId());
                gameDto.setPickedColor(g.getPickedColor());
                // srcPosInCard keeps the server order index, so the third game gets 2.
                gameDto.setSrcPosInCard(j);
                gameDto.setCategoryTagIcon(g.getSecondCategoryTagIcon());
                gameDto.setDeliveryId(g.getDeliveryId());
                gameDto.setHasWelfare(g.hasWelfare());
                gameDto.setHasDetail(g.hasDetail());
                gameDto.setWelfareLastValidTime(g.getWelfareLastValidTime());
                CardBuilder.applyCornerMarkers(g, gameDto);
                tmpList.add(gameDto);

            }
        }
        TraceWeaver.o(114890);
        return tmpList;
    }

    public long getCardId() {
        TraceWeaver.i(114763);
        long res = this.cardId;
        TraceWeaver.o(114763);
        return res;
    }

    public long getGameId() {
        TraceWeaver.i(114769);
        long res = this.gameId;
        TraceWeaver.o(114769);
        return res;
    }

    public boolean isRecommendEnabled() {
        TraceWeaver.i(114818);
        boolean res = recommendEnabled;
        TraceWeaver.o(114818);
        return res;
    }

    public void disableRecommend() {
        TraceWeaver.i(114817);
        recommendEnabled = false;
        TraceWeaver.o(114817);
    }

    public List<Long> getExposedGameIds(long cardId) {
        TraceWeaver.i(114824);
        List<Long> exposedGameId = new ArrayList<>();
        // The exposed games for this card come from ThreeGamesRecommendCardUtil. A missing or
        // empty entry gives an empty list, and ids keep the stored order.
        if (ThreeGamesRecommendCardUtil.getInstance().getExposedGameMap().containsKey(cardId)) {
            List<GameDto> gameDto = ThreeGamesRecommendCardUtil.getInstance().getExposedGameMap().get(cardId);
            if (gameDto != null && gameDto.size() > 0) {
                for (int index = 0; index < gameDto.size(); index++) {
                    exposedGameId.add(gameDto.get(index).getGameInfo().getAppid());
                }
            }
        }
        TraceWeaver.o(114824);
        return exposedGameId;
    }

    public String getRecommendTimesKey() {
        TraceWeaver.i(114776);
        // The key ends with the current day in yyyyMMdd form, so each calendar day starts its own
        // counter at 0.
        recommendKey = "recommend_game_key" + DateUtils2.formatWithPattern(System.currentTimeMillis(), "yyyyMMdd");
        TraceWeaver.o(114776);
        return recommendKey;
    }

    public void loadRecommendGames(final Context context) {
        TraceWeaver.i(114832);
        // The shortcut permission is checked before the flag is cleared, so a blocked call leaves
        // the recorded game armed for a later attempt.
        if (!isRecommendEnabled() || !DesktopShortcutManager.canShowDesktopShortcut()) {
            TraceWeaver.o(114832);
            return;
        }
        // Cleared before the remaining checks, so a failed limit or play-time check still uses up
        // this recorded game.
        recommendEnabled = false;
        if (maxDayRecommendCount < 0) {
            Logger2.debug("RecommendGamesMgr", "maxDayRecommendCount < 0");
            TraceWeaver.o(114832);
            return;
        }
        // Elapsed seconds are compared with minGameTime. For example, 45 against a minimum of 60
        // stops here.
        long gamePlayTime = FeedbackTimeRecorder.obtain().getElapsedSeconds();
        if (gamePlayTime < minGameTime) {
            Logger2.debug("RecommendGamesMgr", "游戏时长不足");
            TraceWeaver.o(114832);
            return;
        }

        // getRecommendTimesKey also refreshes recommendKey, which the success callback later
        // increments.
        int count = (int) PreferenceHelper.getDefaultPreference().getValueOrDefault(getRecommendTimesKey(),
                IPreference.DataType.INTEGER, 0);
        Logger2.debug("RecommendGamesMgr", "loadRecommendGames gamePlayTime = " + gamePlayTime
                + ", getRecommendGameTimesKey() =  " + getRecommendTimesKey() + ", count =  " + count + ", maxDayRecommendCount =  " + maxDayRecommendCount);

        // Once the count reaches the limit no further request goes out, allowing at most limit
        // shows per day.
        if (count >= maxDayRecommendCount) {
            Logger2.debug("RecommendGamesMgr", "已达到当天最大推荐次数");
            TraceWeaver.o(114832);
            return;
        }

        RecommendGameReq gameReq = new RecommendGameReq();
        gameReq.setGameId(gameId);
        gameReq.setCardId(cardId);
        gameReq.setContentId(contentId);
        // The request wants milliseconds, so 45 seconds becomes 45000.
        gameReq.setPlayDuration(gamePlayTime * 1000);
        // The request carries the ids already shown in the same card.
        gameReq.setExposedGameIds(getExposedGameIds(cardId));

        Logger2.debug("RecommendGamesMgr", "loadRecommendGames 请求参数：gameId=" + gameId + ", cardId=" + cardId + ", contentId=" + contentId);
        UrlParams.Builder builder1 = new UrlParams.Builder();
        builder1.setTag(gameReq);
        NetworkClientUtil.postRequest(PlayApiUrls.GameListApi.recommendUrl(), builder1.build(),
                Response.class, new ResponseCallback<Response>() {
                    {
                        TraceWeaver.i(114728);
                        TraceWeaver.o(114728);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        TraceWeaver.i(114733);
                        final String code = response.getCode();
                        final String msg = response.getMsg();
                        // The trace id from the response extras is copied into every converted
                        // game.
                        final String traceId = getResponseExtra().getTraceId();
                        Logger2.debug("RecommendGamesMgr", "onSuccess reqCategoryList svr rsp ret Code = " + code + " ret_Msg =" + msg);

                        if (response.getData() == null) {
                            TraceWeaver.o(114733);
                            return;
                        }

                        if (response.getData() instanceof RecommendGameDto) {
                            RecommendGameDto recommendCategoryDto = (RecommendGameDto) response.getData();
                            List<GameDto> gTmpList = convertToGameDtos(recommendCategoryDto, traceId);
                            // Fewer than three games means nothing is shown and the daily count
                            // stays the same.
                            if (gTmpList.size() >= 3) {
                                EventBus2.post(new PlaceholderEvent());
                                refreshRecommendCards(context, gTmpList, recommendCategoryDto.getRecommendName(), false);
                                // The counter rises only after a batch was handed to the cards.
                                // With a limit of 2, a count of 1 allows one more show today.
                                if (maxDayRecommendCount != -1) {
                                    int times = (int) PreferenceHelper.getDefaultPreference().getValueOrDefault(recommendKey, IPreference.DataType.INTEGER, 0);
                                    PreferenceHelper.getDefaultPreference().putValue(recommendKey, times + 1);
                                }
                            }

                        }

                        TraceWeaver.o(114733);
                    }

                    @Override
                    public void onFailure(ResponseError error) {
                        TraceWeaver.i(114740);
                        // A failure is only logged. recommendEnabled is already false, so nothing
                        // retries until another game is recorded.
                        Logger2.error("RecommendGamesMgr", "reqCategoryList onFailure  : " + error);
                        TraceWeaver.o(114740);
                    }
                }
        );
        TraceWeaver.o(114832);
    }

    public void recordRecommendGame(GameDto g) {
        TraceWeaver.i(114800);
        if (g == null) {
            TraceWeaver.o(114800);
            return;
        }

        GameInfo gameInfo = g.getGameInfo();

        if (gameInfo == null) {
            TraceWeaver.o(114800);
            return;
        }

        // Without a login, the method returns before touching recommendEnabled, so an earlier
        // armed state stays as it was.
        if (!LoginHelper.isUserLoggedIn()) {
            Logger2.debug("RecommendGamesMgr", "需要登录才可以触发推荐游戏逻辑");
            TraceWeaver.o(114800);
            return;
        }


        // A resource type of 4 disarms the flag and keeps the previous fields. Any other type arms
        // it and overwrites every field below.
        recommendEnabled = gameInfo.getResourceType() != 4;
        if (recommendEnabled) {
            this.cardPos = g.getCardPos();
            this.cardId = g.getCardId();
            this.pageIndex = g.getPageIndex();
            this.gameId = gameInfo.getAppid();
            this.contentId = g.getContentId();
            this.gameName = gameInfo.getDisplayName();
            this.maxDayRecommendCount = g.getMaxDayRecommendCount();
            this.minGameTime = g.getMinGameTime();
            Logger2.debug("RecommendGamesMgr", "记录推荐游戏：maxDayRecommendCount=" + maxDayRecommendCount
                    + " minGameTime=" + minGameTime + " cardId=" + cardId+" gameName="+gameName+" contentId="+contentId);
        }

        TraceWeaver.o(114800);
    }

    public void refreshRecommendGamesOnResume() {
        TraceWeaver.i(114853);
        // An empty list, an empty title and refresh=true make every visible recommend body hide.
        // buildGameNameSpan is not reached on this path.
        refreshRecommendCards(BaseApp.getSharedBaseApp(), new ArrayList<>(), "", true);
        TraceWeaver.o(114853);
    }

}
