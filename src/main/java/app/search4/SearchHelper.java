/*
 * Fetches search hot words and builds the result handler for search suggestions; SearchRepository
 * uses both. fetchHotWords sends a GET request and turns each returned hot word into a TagDto2,
 * with the tag type stored as the count. It stores the list through SearchHistoryManager, passes
 * it to the optional listener, and then notifies SearchRepository's observers.
 * createSuggestListener returns a callback that turns one suggestion response into a single
 * CardPage. Game cards come first, then up to eight highlighted word cards, all stamped with the
 * trace id. Each method wraps its body in a TraceWeaver.i/o pair keyed by a fixed number, and
 * every early return closes that pair first.
 */
package app.search4;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.heytap.instant.game.web.proto.search.LightGameHotWord;
import com.heytap.instant.game.web.proto.search.LightGameHotWordWrapper;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.GameListDto3;
import com.nearme.play.model.data.TagDto2;
import com.nearme.play.model.data.TextDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import app.model.CardPage;
import app.search2.SearchSuggestData;
import app.search2.SearchSuggestion;
import app.search3.SearchRequester;

import dialog.ColorParser;

import logging.Logger2;

import app.net.response.ResponseError;

import app.stat2.PageHealthStat;

import search.SearchHistoryManager;
import search.SearchKeyWordHolder;

import searchstat.SearchStatHelper;

/**
 * 搜索相关工具方法.
 */
public class SearchHelper {

    /**
     * 标注color.
     */
    private static SpannableString buildHighlightedText(String text, String keyword, int color) {
        TraceWeaver.i(82658);
        // Only the first case-sensitive occurrence of keyword is coloured. For text "ab ab" and
        // keyword "ab", start is 0, so characters 0 to 2 are coloured and the second "ab" keeps
        // the default colour.
        int start = text.indexOf(keyword);
        SpannableString spannableString = new SpannableString(text);
        // When the keyword does not occur, the plain text is returned unstyled, so the caller
        // always gets a SpannableString to show.
        if (start == -1) {
            TraceWeaver.o(82658);
            return spannableString;
        }

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // The end index is exclusive. For text "mini game" and keyword "game", start is 5 and the
        // span covers 5 to 9, which is exactly the four matched characters.
        spannableString.setSpan(colorSpan, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TraceWeaver.o(82658);
        return spannableString;
    }

    /**
     * 请求热词.
     */
    public static void fetchHotWords(SearchRepository.HotWordListener listener) {
        TraceWeaver.i(82631);
        // The callback runs when the request finishes. The listener may be null because
        // SearchRepository.notifyRecommendLoaded starts this fetch with no listener only to
        // refresh the stored list and the observers.
        NetworkClientUtil.getRequest(PlayApiUrls.LightGameSearchApi.hotWordsUrl(), LightGameHotWordWrapper.class, new ResponseCallback<LightGameHotWordWrapper>() {
            {
                TraceWeaver.i(82596);
                TraceWeaver.o(82596);
            }

            @Override
            public void onSuccess(LightGameHotWordWrapper model) {
                TraceWeaver.i(82598);
                Logger2.d("@search_Repository", "fetchHotWords onSuccess");
                // A null body and a null or empty hot-word list are handled the same way: the
                // listener gets onNoData, and the stored history and observers stay unchanged.
                if (model == null) {
                    if (listener != null) {
                        listener.onNoData();
                    }
                    TraceWeaver.o(82598);
                    return;
                }

                List<LightGameHotWord> lightGameHotWordList = model.getHotWords();
                if (lightGameHotWordList == null || lightGameHotWordList.size() <= 0) {
                    if (listener != null) {
                        listener.onNoData();
                    }
                    TraceWeaver.o(82598);
                    return;
                }

                List<TagDto2> tagDto2List = new ArrayList<>();

                for (LightGameHotWord lightGameHotWord : lightGameHotWordList) {
                    // Each hot word becomes one TagDto2 in the same order as the server list. The
                    // server's tag type is carried in the count field, not a real count.
                    TagDto2 tagDto2 = new TagDto2(lightGameHotWord.getKeyword());
                    tagDto2.setCount(lightGameHotWord.getTagType());
                    tagDto2List.add(tagDto2);
                }

                // The list is saved before the listener and observers run. Code they trigger, such
                // as SearchRepository.getSearchHotWord, which reads the first stored entry,
                // therefore already sees the new words.
                SearchHistoryManager.getInstance().saveHistory(tagDto2List);
                if (listener != null) {
                    listener.onSuccess(tagDto2List);
                }
                // Observers get the same list instance that was handed to the listener and saved
                // into history.
                SearchRepository.getInstance().notifyHotWordsChanged(tagDto2List);
                TraceWeaver.o(82598);
            }

            @Override
            public void onFailure(ResponseError responseError) {
                // On failure the listener only hears onNoData. Nothing is saved and observers are
                // not notified, so the previously stored hot words stay in place.
                TraceWeaver.i(82607);
                if (listener != null) {
                    listener.onNoData();
                }
                Logger2.d("@search_Repository", "fetchHotWords onFailure: " + responseError.message);
                TraceWeaver.o(82607);
            }
        });
        TraceWeaver.o(82631);
    }

    /**
     * Wraps one suggestion in a single TextDto with page id 802. Any part of its text that matches
     * the current search-box text is coloured with the app's theme colour.
     */
    private static List<ResourceDto> buildHighlightResources(SearchSuggestion word) {
        TraceWeaver.i(82644);
        List<ResourceDto> resources = new ArrayList<>();
        String label = word.getText();
        String keyword = SearchKeyWordHolder.getInstance().getSearchBoxText();
        SpannableString textStyle = SearchHelper.buildHighlightedText(label, keyword, ColorParser.getThemeColor(BaseApp.getSharedBaseApp().getApplicationContext()));
        ResourceDto resourceDto = new TextDto(textStyle);
        resourceDto.setPageId(802);
        resources.add(resourceDto);
        TraceWeaver.o(82644);
        return resources;
    }

    /**
     * Does nothing when traceId is null or empty. Otherwise it writes the trace id onto the card
     * and each of its resources in place, then returns the same card so callers can chain it.
     */
    private static CardDto applyTraceId(CardDto card, String traceId) {
        TraceWeaver.i(82652);
        if (TextUtils.isEmpty(traceId)) {
            TraceWeaver.o(82652);
            return card;
        }

        card.setTraceId(traceId);
        List<ResourceDto> resourceDtoList = card.getResourceDtoList();
        for (ResourceDto resourceDto : resourceDtoList) {
            resourceDto.setTraceId(traceId);
        }
        TraceWeaver.o(82652);
        return card;
    }

    /**
     * 创建搜索建议回调.
     */
    public static SearchRequester.SearchCallback<SearchSuggestData, String> createSuggestListener(
            SearchRepository.SearchResultListener listener,
            String keyword,
            SearchRepository.SuggestParamListener paramListener) {
        TraceWeaver.i(82629);
        // The returned callback closes over listener, keyword and paramListener. Whatever values
        // were passed when it was created are the ones used when the response arrives.
        SearchRequester.SearchCallback<SearchSuggestData, String> callback = new SearchRequester.SearchCallback<SearchSuggestData, String>() {
            {
                TraceWeaver.i(82576);
                TraceWeaver.o(82576);
            }

            @Override
            public void onSuccess(SearchSuggestData model, int version, String traceId) {
                TraceWeaver.i(82578);

                // The search ids and source key are reported before any cards are built.
                // SearchRepository.searchSuggest uses this to store them as the last search id and
                // trace.
                if (paramListener != null) {
                    paramListener.onSearchIds(model.getSids(), model.getSourceKey());
                }

                // The response version is passed on to the page. The page is always marked as
                // ended, because suggestions come as one block with no further pages.
                CardPage cardPage = new CardPage(version);
                List<CardDto> cardDtoList = new ArrayList<>();
                cardPage.setEnd(true);
                List<GameListDto3> gameInfoList = model.getGames();
                if (gameInfoList != null && !gameInfoList.isEmpty()) {
                    for (GameListDto3 gameListDto : gameInfoList) {
                        // Games whose lead game or its GameInfo is missing are skipped silently.
                        // They still count in size1 below.
                        if (SearchRepository.getInstance().hasGameInfo(gameListDto)) {
                            CardDto item = SearchRepository.getInstance().buildSingleGameCard(gameListDto, traceId);
                            cardDtoList.add(item);
                        }
                    }
                }

                List<SearchSuggestion> highlightWords = new ArrayList<>();
                List<SearchSuggestion> wordsOld = model.getWords();
                // A null word list is treated as empty, so the loop below adds nothing and only
                // game cards remain.
                if (wordsOld == null) {
                    wordsOld = new ArrayList<>();
                }
                // 最多取 8 条联想词
                for (int i = 0; i < Math.min(8, wordsOld.size()); i++) {
                    highlightWords.add(wordsOld.get(i));
                }
                if (!highlightWords.isEmpty()) {
                    for (SearchSuggestion word : highlightWords) {
                        // Each kept word becomes its own card of type 13, added after all the game
                        // cards, so games always come before words on the page.
                        CardDto item = new CardDto(13, buildHighlightResources(word));
                        item = applyTraceId(item, traceId);
                        cardDtoList.add(item);
                    }
                }
                cardPage.setCards(cardDtoList);
                // The health report and the suggestion statistics are only sent when there is a
                // listener to receive the page.
                if (listener != null) {
                    Logger2.d("@search_Repository", "searchSuggestListener" + cardPage);
                    PageHealthStat.INSTANCE.reportHealth("search_suggest", "data_parsing_success", 50, traceId);

                    // size1 counts every game in the response, including skipped ones, so the card
                    // total can be smaller than size1 + size2. For example, 3 games with one
                    // lacking info plus 10 words gives 10 cards, size2 8 and size1 3.
                    int size1 = 0;
                    int size2 = highlightWords.size();
                    if (gameInfoList != null) {
                        size1 = gameInfoList.size();
                    }
                    SearchStatHelper.reportSuggestResult(keyword, cardDtoList.size(), size2, size1);
                    listener.onCardsLoaded(true, cardPage, traceId);
                }
                TraceWeaver.o(82578);
            }

            @Override
            public void onError(String traceId) {
                TraceWeaver.i(82585);
                Logger2.d("@search_Repository", "searchSuggestListener" + traceId);
                if (listener != null) {
                    listener.onCardsLoaded(false, null, null);
                }
                TraceWeaver.o(82585);
            }
        };
        TraceWeaver.o(82629);
        return callback;
    }
}
