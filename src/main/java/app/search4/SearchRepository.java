/*
 * Holds search state in one shared instance and turns server responses into CardPage objects for
 * three listeners: results, suggestions and recommendations. searchResult records the keyword in
 * history and requests a 15-item page. It then builds either result cards or recommendation cards,
 * with a title that says which kind. searchSuggest hands the card building to SearchHelper.
 * startRecommend sets up a SearchCardCache whose callback converts the page on the main thread,
 * delivers it only while recommendPending is set, puts a history card in front, and refreshes the
 * hot words. Hot-word changes reach java.util.Observable observers, and release drops the
 * listeners and caches but keeps the keyword, ids and request id.
 */
package app.search4;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.install.GamesDownloadManager;
import app.model.CardPage;
import app.model.ReportState;
import app.search2.SearchGameItem;
import app.search2.SearchResult;
import app.search3.SearchRequester;

import app.stat2.PageHealthStat;
import app.stat2.StatCache;

import com.google.common.base.Function;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.LabelDto;
import com.nearme.play.model.data.TagDto2;
import com.nearme.play.model.data.UserProfileDto;
import com.nearme.play.model.data.GameListDto3;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.search.internal.ui.presenter.SearchCardListPresenter;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper2;
import com.oplus.play.middleware.comp.common.util.IdGenerator;
import com.oplus.play.middleware.comp.common.util.CardListRepository;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;

import logging.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

import search.CallbackRegistry;
import search.SearchCardCache;
import search.SearchHistory;
import search.SearchHistoryManager;

/**
 * 业务数据处理.
 */
public class SearchRepository extends Observable {

    /**
     * Created on first use inside the synchronized getInstance and never reset, so every caller
     * shares one repository.
     */
    private static SearchRepository instance;

    private String keyword;
    /**
     * Set from outside. searchSuggest passes this value, not its own keyword argument, to the
     * suggestion statistics.
     */
    private String suggestKeyword;
    /**
     * Written both by search results and by suggestion responses, so whichever response arrived
     * last decides the value.
     */
    private String lastSearchId;
    private String lastSearchTrace;
    /**
     * Created lazily by searchResult or startRecommend and set to null by release. Code that reads
     * it after a release checks for null first.
     */
    private SearchHistory suggestManager;
    private Function<String, String> keywordFilter;

    /**
     * Null until refreshRequestId is called. The current value is sent with every result and
     * suggestion request.
     */
    private String requestId;

    private final SearchRequester requestExecutor = new SearchRequester();

    private int pageIndex;

    /**
     * How many result cards the last search showed; 0 when it found nothing.
     */
    private int searchCount;

    /**
     * Read when a response arrives, not when the request is sent. Replacing or clearing it sends
     * earlier responses to the new listener or drops them.
     */
    private SearchResultListener resultListener;

    private SearchResultListener suggestListener;
    private SearchResultListener recommendListener;
    private SearchCardListPresenter cardListPresenter;

    private SearchCardCache recommendManager;

    private SearchRepository() {
        TraceWeaver.i(82885);
        TraceWeaver.o(82885);
    }

    /**
     * Starts true and is set back to true by each startRecommend. The first recommendation page
     * delivered sets it to false, so further pages from the same round are ignored.
     */
    private boolean recommendPending = true;

    /**
     * Checks the whole chain for null, so a null argument just returns false. buildSingleGameCard
     * relies on this check before it reads the lead game's info.
     */
    public boolean hasGameInfo(GameListDto3 detail) {
        TraceWeaver.i(82859);
        boolean hasGameInfo = detail != null
                && detail.getLeadGame() != null
                && detail.getLeadGame().getGameInfo() != null;
        TraceWeaver.o(82859);
        return hasGameInfo;
    }

    public void notifyHotWordsChanged(List<TagDto2> hotWords) {
        TraceWeaver.i(82822);
        // java.util.Observable.notifyObservers does nothing unless the changed flag is set. The
        // flag is cleared again after observers run, so it must be set before every notification.
        setChanged();
        notifyObservers(hotWords);
        TraceWeaver.o(82822);
    }

    /**
     * 释放recommend.
     */
    public void releaseRecommend() {
        // Only detaches the cache from its presenter, unlike release, which calls release on it.
        // The next startRecommend builds a fresh cache with whatever presenter is current, which
        // is null unless set again.
        TraceWeaver.i(82913);
        this.cardListPresenter = null;
        if (recommendManager != null) {
            recommendManager.detachPresenter();
            recommendManager = null;
        }
        TraceWeaver.o(82913);
    }

    public void release() {
        TraceWeaver.i(82802);
        // The keyword, search ids, request id and hot-word observers are not cleared here and stay
        // set for the next search.
        this.resultListener = null;
        this.suggestListener = null;
        this.recommendListener = null;
        this.suggestManager = null;
        if (this.recommendManager != null) {
            this.recommendManager.release();
        }
        this.recommendManager = null;
        TraceWeaver.o(82802);
    }

    /**
     * Clears the result listener.
     */
    public void clearResultListener() {
        TraceWeaver.i(82807);
        this.resultListener = null;
        TraceWeaver.o(82807);
    }

    public void setKeyword(String query) {
        TraceWeaver.i(82785);
        this.keyword = query;
        TraceWeaver.o(82785);
    }

    /**
     * 设置 keywordFilter.
     */
    public void setKeywordFilter(Function<String, String> filter) {
        TraceWeaver.i(82830);
        // An existing history manager gets the new filter right away. A manager created later gets
        // it when searchResult or startRecommend applies keywordFilter.
        if (suggestManager != null) {
            suggestManager.setHistoryListener(filter);
        }
        keywordFilter = filter;
        TraceWeaver.o(82830);
    }

    public void setCardListPresenter(SearchCardListPresenter searchCardListPresenter) {
        TraceWeaver.i(82909);
        this.cardListPresenter = searchCardListPresenter;
        TraceWeaver.o(82909);
    }

    public void setRecommendPending(boolean recommendPending) {
        TraceWeaver.i(82779);
        this.recommendPending = recommendPending;
        TraceWeaver.o(82779);
    }

    public void refreshRequestId() {
        TraceWeaver.i(82833);
        this.requestId = IdGenerator.generate();
        TraceWeaver.o(82833);
    }

    public void setPageIndex(int pageIndex) {
        TraceWeaver.i(82782);
        this.pageIndex = pageIndex;
        TraceWeaver.o(82782);
    }

    public void setLastSearchId(String lastSearchId) {
        TraceWeaver.i(82826);
        this.lastSearchId = lastSearchId;
        TraceWeaver.o(82826);
    }

    public void setLastSearchTrace(String lastSearchTrace) {
        TraceWeaver.i(82829);
        this.lastSearchTrace = lastSearchTrace;
        TraceWeaver.o(82829);
    }

    public void setSuggestKeyword(String suggestKeyword) {
        TraceWeaver.i(82786);
        this.suggestKeyword = suggestKeyword;
        TraceWeaver.o(82786);
    }

    public String getSuggestKeyword() {
        TraceWeaver.i(82793);
        String suggestKeyword = this.suggestKeyword;
        TraceWeaver.o(82793);
        return suggestKeyword;
    }

    public String getKeyword() {
        TraceWeaver.i(82790);
        String keyword = this.keyword;
        TraceWeaver.o(82790);
        return keyword;
    }

    public String getRecommendQuery() {
        TraceWeaver.i(82905);
        SearchCardCache manager = recommendManager;
        // Returns an empty string when there is no recommendation cache, for example before
        // startRecommend or after a release.
        String query = manager == null ? "" : manager.getQuery();
        TraceWeaver.o(82905);
        return query;
    }

    /**
     * The experiment id of the recommend page last loaded from the network, "" before any.
     */
    public String getRecommendId() {
        SearchCardCache manager = recommendManager;
        return manager == null ? "" : manager.getCacheKey();
    }

    public int getSearchCount() {
        return searchCount;
    }

    /**
     * The first of the stored hot words, "" when none is stored.
     */
    public String getSearchHotWord() {
        // Reads the list that fetchHotWords last saved, so this stays empty until a hot-word
        // request has succeeded.
        List<TagDto2> hotWords = SearchHistoryManager.getInstance().getHistory();
        if (hotWords == null || hotWords.isEmpty()) {
            return "";
        }
        return hotWords.get(0).getName();
    }

    public String getRequestId() {
        TraceWeaver.i(82875);
        String requestId = this.requestId;
        TraceWeaver.o(82875);
        return requestId;
    }

    public int getPageIndex() {
        TraceWeaver.i(82788);
        int pageIndex = this.pageIndex;
        TraceWeaver.o(82788);
        return pageIndex;
    }

    public String getLastSearchId() {
        TraceWeaver.i(82825);
        String lastSearchId = this.lastSearchId;
        TraceWeaver.o(82825);
        return lastSearchId;
    }

    public String getLastSearchTrace() {
        TraceWeaver.i(82828);
        String lastSearchTrace = this.lastSearchTrace;
        TraceWeaver.o(82828);
        return lastSearchTrace;
    }

    private boolean isEmptyResult(SearchResult model) {
        TraceWeaver.i(82840);
        // Only both lists being null counts as empty. Empty but non-null lists go on to
        // buildResultSection, which may then deliver a page with no cards.
        boolean empty = model.getItems() == null && model.getRecommendItems() == null;
        TraceWeaver.o(82840);
        return empty;
    }

    private void handleNoResults(SearchResult model, CardPage cardPage,
                                 SearchRequester.SearchInputData inputData) {
        TraceWeaver.i(82844);
        if (resultListener != null) {
            // The no-results path only tells the listener whether paging has ended. onCardsLoaded is
            // never called, and the titled page is not delivered.
            resultListener.onLoadStateChanged(model.isEnd());
        }
        // A start of 0 means the first page. Later pages with no results are not given the title.
        if (inputData.getStart() == 0) {
            cardPage.setTitle("search_no_recommend");
        }
        TraceWeaver.o(82844);
    }

    private void notifyGameInfoUpdated(SearchGameItem searchGameItem) {
        TraceWeaver.i(82865);
        // The download manager is only told about items that carry game info; banner-only items
        // are skipped.
        if (searchGameItem.getGameInfo() != null) {
            GamesDownloadManager.getInstance().onGameInfoUpdated(searchGameItem.getGameInfo());
        }
        TraceWeaver.o(82865);
    }

    private List<ResourceDto> buildGameResources(SearchGameItem searchGameItem) {
        TraceWeaver.i(82794);
        List<ResourceDto> resources = new ArrayList<>();
        if (searchGameItem.getGameInfo() != null) {
            GameDto gameDto = new GameDto();
            try {
                // The page id comes from StatCache as text. If it is not a number, it is logged
                // and the page id stays unset while the game is still added.
                gameDto.setPageId(Long.parseLong(StatCache.getInstance().getPage()));
            } catch (NumberFormatException e) {
                Logger2.d("@search_Repository", "page id not long" + e.getMessage());
            }
            gameDto.setGameInfo(searchGameItem.getGameInfo());
            gameDto.setShowType(2);
            gameDto.setExperimentId(searchGameItem.getGameInfo().getExpItemId());
            List<CornerMarkerDto> tags = searchGameItem.getCornerMarkers();
            // Only the first corner marker is used. Its fields are copied into a UserProfileDto:
            // background colour into note, name into nickname, type into rank, icon into avatar,
            // level into score, word colour into comment and update time into createTime.
            if (tags != null && !tags.isEmpty()) {
                CornerMarkerDto tag = tags.get(0);
                List<UserProfileDto> tagDetailDtoList = new ArrayList<>();
                UserProfileDto tagItem = new UserProfileDto();
                tagItem.setNote(tag.getBgColor());
                tagItem.setNickname(tag.getCornerMarkerName());
                tagItem.setRank(tag.getCornerMarkerType());
                tagItem.setAvatar(tag.getIcon());
                tagItem.setScore(tag.getLevel());
                tagItem.setComment(tag.getWordColor());
                tagItem.setCreateTime(tag.getUpdateTime());
                tagDetailDtoList.add(tagItem);
                // In minors mode the marker list is set to null, so no corner marker is shown even
                // when the server sent one.
                gameDto.setCornerMarkerDtoList(MinorsModeUtil.INSTANCE.isMinorsModeEnabled() ? null : tagDetailDtoList);
            }
            resources.add(gameDto);
        }

        // A banner is added after the game, so an item with both gives two resources in the order
        // game, then banner.
        if (searchGameItem.getBanner() != null) {
            resources.add(searchGameItem.getBanner());
        }
        TraceWeaver.o(82794);
        return resources;
    }

    public CardDto buildSingleGameCard(GameListDto3 gameListDto, String traceId) {
        TraceWeaver.i(82860);
        // Type 63 wraps the whole GameListDto3 as the card's only resource, with fixed margins of
        // 8 below and 0 above.
        CardDto item = new CardDto(63, Collections.singletonList(gameListDto));
        item.setBodyMarginBottom(8);
        item.setBodyMarginTop(0);
        if (gameListDto != null) {
            if (gameListDto.getLeadGame() != null) {
                GameInfo gameInfo = gameListDto.getLeadGame().getGameInfo();

                // Both callers check hasGameInfo first, so on those paths the lead game's GameInfo
                // is present.
                if (gameInfo.getExpItemId() != null) {
                    item.setExperimentId(gameInfo.getExpItemId());
                }
                // The trace id is written onto the lead game and every listed game even when it is
                // empty. The card-level step below skips empty ids.
                gameListDto.getLeadGame().setTraceId(traceId);
            }
            List<GameDto> games = gameListDto.getGames();
            if (games != null && !games.isEmpty()) {
                for (GameDto game : games) {
                    game.setTraceId(traceId);
                }
            }
        }
        item = applyTraceIdToCard(item, traceId);
        TraceWeaver.o(82860);
        return item;
    }

    private CardDto applyTraceIdToCard(CardDto card, String traceId) {
        TraceWeaver.i(82892);
        // Null or empty trace ids leave the card untouched. Otherwise the card and each of its
        // resources get the id in place. SearchHelper.applyTraceId follows the same rule.
        if (TextUtils.isEmpty(traceId)) {
            TraceWeaver.o(82892);
            return card;
        }

        card.setTraceId(traceId);
        List<ResourceDto> resourceDtoList = card.getResourceDtoList();
        for (ResourceDto resourceDto : resourceDtoList) {
            resourceDto.setTraceId(traceId);
        }
        TraceWeaver.o(82892);
        return card;
    }

    public static synchronized SearchRepository getInstance() {
        TraceWeaver.i(82882);
        if (instance == null) {
            instance = new SearchRepository();
        }
        SearchRepository searchRepository = instance;
        TraceWeaver.o(82882);
        return searchRepository;
    }

    /**
     * fetchHotWords.
     */
    @SuppressLint("CheckResult")
    public void fetchHotWordsWithListener(HotWordListener listener) {
        TraceWeaver.i(82823);
        SearchHelper.fetchHotWords(listener);
        TraceWeaver.o(82823);
    }

    private List<CardDto> buildResultCards(List<SearchGameItem> resultItems, String traceId) {
        TraceWeaver.i(82851);
        // Cards keep the server order of resultItems. Each item is also reported to the download
        // manager once its card is built.
        List<CardDto> cards = new ArrayList<>(resultItems.size());
        for (SearchGameItem item : resultItems) {
            cards.add(this.buildResultCard(item, traceId));
            notifyGameInfoUpdated(item);
        }
        TraceWeaver.o(82851);
        return cards;
    }

    private List<CardDto> buildRecommendCards(List<SearchGameItem> recommendItems, String traceId) {
        TraceWeaver.i(82853);
        List<CardDto> cards = new ArrayList<>(recommendItems.size());
        for (SearchGameItem item : recommendItems) {
            // Recommendation items always become type 11 cards with the trace id applied and no
            // margins set, unlike result cards.
            cards.add(applyTraceIdToCard(new CardDto(11, buildGameResources(item)), traceId));
            notifyGameInfoUpdated(item);
        }
        TraceWeaver.o(82853);
        return cards;
    }

    private CardDto buildResultCard(SearchGameItem item, String traceId) {
        TraceWeaver.i(82855);
        GameInfo gameInfo = item.getGameInfo();
        GameListDto3 gameListDto = item.getCardInfo();
        // The card type is chosen in this order. A card info with lead game info gives type 63. A
        // banner without game info gives type 2, with a bottom margin of 24 at card position 2 and
        // 8 otherwise. Anything else gives type 11 with a margin of 8.
        if (hasGameInfo(gameListDto)) {
            CardDto gameCard = buildSingleGameCard(gameListDto, traceId);
            TraceWeaver.o(82855);
            return gameCard;
        }

        int cardType = 11;
        int cardMarginBottom = 8;

        BannerDto shared = item.getBanner();
        if (shared != null && gameInfo == null) {
            if (item.getCardPosition() == 2) {
                cardMarginBottom = 24;
            }
            cardType = 2;
        }

        CardDto card = new CardDto(cardType, buildGameResources(item));
        card.setBodyMarginBottom(cardMarginBottom);
        card.setBodyMarginTop(0);

        if (gameInfo != null) {
            card.setExperimentId(gameInfo.getExpItemId());
        }
        card = applyTraceIdToCard(card, traceId);
        TraceWeaver.o(82855);
        return card;
    }

    public void searchResult(String keyword, PagingHelper2 pagingHelper, SearchResultListener listener) {
        TraceWeaver.i(82869);
        if (suggestManager == null) {
            suggestManager = new SearchHistory();
        }
        // The keyword goes into history before the request is sent, so it is recorded even when
        // the search then fails or finds nothing.
        suggestManager.setHistoryListener(keywordFilter);
        suggestManager.addKeyword(keyword);
        setKeyword(keyword);
        // Pages hold 15 items, so the start offset is the current page times 15. For example, page
        // 2 requests items 30 to 44.
        int start = pagingHelper.getCurPage() * 15;
        int size = 15;
        final SearchRequester.SearchInputData inputData = new SearchRequester.SearchInputData(keyword, start, size);
        this.resultListener = listener;
        requestExecutor.requestSearch(inputData, new SearchRequester.SearchCallback<SearchResult, String>() {
            {
                TraceWeaver.i(82683);
                TraceWeaver.o(82683);
            }

            @Override
            public void onSuccess(SearchResult model, int version, String traceId) {
                TraceWeaver.i(82684);
                // A null model returns without any callback, so the listener is never told that
                // this request finished.
                if (model == null) {
                    TraceWeaver.o(82684);
                    return;
                }

                SearchRepository.this.setLastSearchId(model.getSids());
                SearchRepository.this.setLastSearchTrace(model.getSourceKey());

                CardPage cardPage = new CardPage(version);
                // Reset before every parse. It stays 0 for empty responses and recommendation
                // pages and is only set from real search-result cards.
                searchCount = 0;
                if (SearchRepository.this.isEmptyResult(model)) {
                    SearchRepository.this.handleNoResults(model, cardPage, inputData);
                    TraceWeaver.o(82684);
                    return;
                }
                CardSection section = SearchRepository.this.buildResultSection(model, traceId);
                cardPage.setEnd(model.isEnd());

                if (section.title != null) {
                    cardPage.setTitle(section.title);
                }
                if ("search_result".equals(section.title)) {
                    searchCount = section.cards.size();
                }
                // When the section has no cards, the page is still delivered as a success but no
                // card list is set on it.
                if (!section.cards.isEmpty()) {
                    PageHealthStat.INSTANCE.reportHealth("search_result", "data_parsing_success", 50, traceId);
                    cardPage.setCards(section.cards);
                }

                if (resultListener != null) {
                    Logger2.d("@search_Repository", "searchResultListener" + cardPage);
                    resultListener.onCardsLoaded(true, cardPage, traceId);
                }
                TraceWeaver.o(82684);
            }

            @Override
            public void onError(String traceId) {
                TraceWeaver.i(82694);
                Logger2.d("@search_Repository", "searchResultListener" + traceId);
                // Failures report success false with a null page and trace id to the current
                // result listener.
                if (resultListener != null) {
                    resultListener.onCardsLoaded(false, null, null);
                }
                TraceWeaver.o(82694);
            }
        }, requestId);
        TraceWeaver.o(82869);
    }

    private void prependSuggestionCard(List<CardDto> cards) {
        TraceWeaver.i(82893);
        // Type 10 history card inserted at index 0, so it appears above every other card. The list
        // passed in must allow additions.
        CardDto suggestCard = new CardDto(10, buildSuggestionResources());
        cards.add(0, suggestCard);
        TraceWeaver.o(82893);
    }

    public void startRecommend(SearchResultListener listener, boolean loadHistory) {
        TraceWeaver.i(82834);
        this.recommendListener = listener;
        if (suggestManager == null) {
            suggestManager = new SearchHistory();
        }
        suggestManager.setHistoryListener(keywordFilter);
        // When the flag is true, the stored search history is cleared before the new
        // recommendation round.
        if (loadHistory) {
            suggestManager.clearHistory();
        }

        // The cache is created once and keeps the presenter that was current at that time. Later
        // starts reuse it until release or releaseRecommend drops it.
        if (recommendManager == null) {
            recommendManager = new SearchCardCache(cardListPresenter);
            recommendManager.setCallback(recommendCallback);
        }

        // Each round saves a freshly generated query id and re-arms recommendPending, so the next
        // page delivered reaches the listener.
        recommendManager.saveQuery(IdGenerator.generate());
        recommendPending = true;
        TraceWeaver.o(82834);
    }

    /**
     * Recommend callback.
     */
    private final CallbackRegistry.ResultCallback2<PageDto<BaseCardDto>, String> recommendCallback
            = new CallbackRegistry.ResultCallback2<PageDto<BaseCardDto>, String>() {
        {
            TraceWeaver.i(82729);
            TraceWeaver.o(82729);
        }

        @Override
        public void onSuccess(PageDto<BaseCardDto> page, String traceId, boolean isFirst) {
            TraceWeaver.i(82733);
            ReportState reportState = new ReportState();
            // Only the first page gets the "search_recommend" title; later pages get none.
            reportState.setTitle(isFirst ? "search_recommend" : null);

            // The server page is converted into a CardPage in the background. The result is
            // handled on the Android main thread, and errors only print a stack trace.
            CardListRepository.getInstance()
                    .fetchCardList(page, 0, 0, "", traceId, reportState)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRecommendPage, this::logError);
            TraceWeaver.o(82733);
        }

        private void onRecommendPage(CardPage resultPage) throws Exception {
            resultPage.setEnd(true);
            Logger2.d("@search_Repository", "searchRecommendListener" + resultPage);
            // Checking and clearing the flag together makes only one page per round reach
            // notifyRecommendLoaded.
            if (recommendPending) {
                recommendPending = false;
                SearchRepository.this.notifyRecommendLoaded(resultPage);
            }
        }

        @Override
        public void onError(String traceId) {
            TraceWeaver.i(82738);
            Logger2.d("@search_Repository", "searchRecommendListener" + traceId);
            // When the request fails but history exists, an empty ended page is still delivered so
            // the history card can be shown. Without history the listener is not told anything.
            if (suggestManager != null && !suggestManager.loadHistory().isEmpty()) {
                CardPage resultPage = new CardPage(0);
                resultPage.setCards(new ArrayList<>());
                resultPage.setEnd(true);
                SearchRepository.this.notifyRecommendLoaded(resultPage);
            }
            TraceWeaver.o(82738);
        }

        private void logError(Throwable error) throws Exception {
            error.printStackTrace();
        }
    };

    private void notifyRecommendLoaded(CardPage resultPage) {
        TraceWeaver.i(82889);
        // After release, suggestManager is null, so a late callback arriving here skips the history.
        if (suggestManager != null && !suggestManager.loadHistory().isEmpty()) {
            prependSuggestionCard(resultPage.getCards());
        }
        if (recommendListener != null) {
            recommendListener.onCardsLoaded(true, resultPage, null);
        }
        // The hot-word refresh is started with no listener, so its result only reaches the stored
        // history and the observers.
        fetchHotWordsWithListener(null);
        TraceWeaver.o(82889);
    }

    private List<ResourceDto> buildSuggestionResources() {
        TraceWeaver.i(82811);
        List<ResourceDto> hotWords = new ArrayList<>();
        // Callers check suggestManager for null first, so it is set here.
        List<String> historyList = suggestManager.loadHistory();
        if (historyList != null && historyList.size() > 0) {
            // At most 10 history entries become labels. For example, 14 stored entries give labels
            // for entries 0 to 9, each with its index as its position in the card.
            int count = historyList.size() > 10 ? 10 : historyList.size();
            for (int i = 0; i < count; i++) {
                ResourceDto label = new LabelDto(historyList.get(i));
                label.setType(3);
                label.setSrcPosInCard(i);
                label.setPageId(801);
                label.setCardId(20000005);
                hotWords.add(label);
            }
        }
        TraceWeaver.o(82811);
        return hotWords;
    }

    private CardSection buildResultSection(SearchResult model, String traceId) {
        TraceWeaver.i(82847);
        List<CardDto> cards = new ArrayList<>();
        String title = null;
        // Real results win over recommendations. Recommendations are used only when there are no
        // results and minors mode is off. Otherwise the section has an empty card list and a null
        // title.
        if (model.hasResults() && model.getItems() != null) {
            cards = buildResultCards(model.getItems(), traceId);
            title = "search_result";
        } else if (model.getRecommendItems() != null && !MinorsModeUtil.INSTANCE.isMinorsModeEnabled()) {
            cards = buildRecommendCards(model.getRecommendItems(), traceId);
            title = "search_recommend";
        }
        CardSection section = new CardSection(cards, title);
        TraceWeaver.o(82847);
        return section;
    }

    /**
     * Pairs the built cards with the page title that searchResult applies. The title also decides
     * whether searchCount is set.
     */
    private static class CardSection {
        final List<CardDto> cards;
        final String title;

        CardSection(List<CardDto> cards, String title) {
            TraceWeaver.i(82761);
            this.cards = cards;
            this.title = title;
            TraceWeaver.o(82761);
        }
    }

    /**
     * onCardsLoaded with success false always gets a null page and trace id. onLoadStateChanged is
     * only called on the no-results path of searchResult.
     */
    public interface SearchResultListener {
        void onCardsLoaded(boolean success, CardPage page, String traceId);

        void onLoadStateChanged(boolean isEnd);
    }

    public interface SuggestParamListener {
        void onSearchIds(String sids, String sources);
    }

    public interface HotWordListener {
        void onSuccess(List<TagDto2> hotWords);

        void onNoData();
    }

    public void searchSuggest(String keyword, SearchResultListener listener) {
        TraceWeaver.i(82877);
        this.suggestListener = listener;
        // Suggestions are requested with a start and size of 0. The server response decides how
        // many games and words come back.
        SearchRequester.SearchInputData inputData = new SearchRequester.SearchInputData(keyword, 0, 0);
        // The statistics receive the suggestKeyword field, while the request itself carries the
        // keyword argument. The two can differ if setSuggestKeyword was not called with the same
        // text.
        requestExecutor.requestSuggest(inputData, SearchHelper.createSuggestListener(suggestListener, suggestKeyword,
                new SuggestParamListener() {
					{
						TraceWeaver.i(82711);
						TraceWeaver.o(82711);
					}

					@Override
					public void onSearchIds(String sids, String sources) {
						TraceWeaver.i(82714);
						// Suggestion responses overwrite the same last search id and trace that
						// search results set.
						setLastSearchId(sids);
						setLastSearchTrace(sources);
						TraceWeaver.o(82714);
					}
				}), requestId);
        TraceWeaver.o(82877);
    }

}
