package searchstat;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import app.stat2.StatAgent;
import app.stat2.StatContext;

/**
 * Statistics of the search pages: which page shows (the search page, its recommended words, the
 * suggestions for the typed text, the results), how a search was started (keyboard or button, on the
 * typed text or the hint), which listed word was clicked, and how many results a keyword found.
 * The result page shows either the results ("search_result") or, when nothing was found, recommended
 * games ("search_recommend"); the last answer decides which list the result page's events name.
 */
public final class SearchStatHelper {
    static final String PAGE_SEARCH = "search";
    static final String PAGE_RECOMMEND_WORDS = "search_recommend_words";
    static final String PAGE_SUGGEST = "search_suggest";
    static final String PAGE_RESULT = "search_result_page";
    static final String LIST_RESULT = "search_result";
    static final String LIST_RECOMMEND = "search_recommend";

    private static volatile String resultList = LIST_RESULT;

    private SearchStatHelper() {
    }

    public static void reportPageEnter() {
        pageShow(PAGE_SEARCH).send();
    }

    public static void reportRecommendPageShow() {
        pageShow(PAGE_RECOMMEND_WORDS).send();
    }

    public static void onRecommendShow() {
        reportRecommendPageShow();
    }

    public static void reportSuggestPageShow() {
        pageShow(PAGE_SUGGEST).send();
    }

    public static void onSuggestShow() {
        reportSuggestPageShow();
    }

    /** The suggestions page shows for the text typed so far. */
    public static void reportSuggestShow(String input) {
        pageShow(PAGE_SUGGEST).add("input_word", input).send();
    }

    public static void reportPageShow() {
        pageShow(PAGE_RESULT).add("list", resultList).send();
    }

    public static void onResultPageShow(String keyword) {
        pageShow(PAGE_RESULT).add("list", resultList).add("keyword", keyword).send();
    }

    /** The last search found nothing; the result page shows recommended games. */
    public static void onRecommendResult() {
        resultList = LIST_RECOMMEND;
    }

    public static void onEmptyResult() {
        onRecommendResult();
    }

    /** The last search found results. */
    public static void onSearchResult() {
        resultList = LIST_RESULT;
    }

    public static void onResultFound() {
        onSearchResult();
    }

    public static void onSearchResult(String keyword, int count) {
        reportResultCount(keyword, count);
    }

    public static void reportResultCount(String keyword, int count) {
        StatContext.getInstance().createDefaultEvent(StatEvent.SEARCH_V2_RESULT)
                .add("keyword", keyword)
                .add("result_count", String.valueOf(count))
                .add("list", resultList)
                .send();
    }

    /** The suggestions for the typed text came back: the cards shown, the words and games among them. */
    public static void reportSuggestResult(String input, int cardCount, int wordCount, int gameCount) {
        StatContext.getInstance().createDefaultEvent(StatEvent.SEARCH_V2_RESULT)
                .add("page", PAGE_SUGGEST)
                .add("input_word", input)
                .add("result_count", String.valueOf(cardCount))
                .add("word_count", String.valueOf(wordCount))
                .add("game_count", String.valueOf(gameCount))
                .send();
    }

    public static void reportKeyboardSearch(String input) {
        searchClick("keyboard", "input", input);
    }

    public static void reportKeyboardHintSearch(String hint) {
        searchClick("keyboard", "hint", hint);
    }

    public static void reportButtonSearch(String input) {
        searchClick("button", "input", input);
    }

    public static void reportButtonHintSearch(String hint) {
        searchClick("button", "hint", hint);
    }

    public static void reportRecommendWordClick(String keyword, ResourceDto dto) {
        wordClick(PAGE_RECOMMEND_WORDS, keyword, dto).send();
    }

    public static void reportSuggestWordClick(String keyword, ResourceDto dto) {
        wordClick(PAGE_SUGGEST, keyword, dto).send();
    }

    /** A related word on the result page was clicked while the input held the given text. */
    public static void reportResultWordClick(String input, String keyword, ResourceDto dto) {
        wordClick(PAGE_RESULT, keyword, dto).add("input_word", input).send();
    }

    /** The user confirmed clearing the search history. */
    public static void onHistoryCleared() {
        StatContext.getInstance().createDefaultEvent(StatEvent.COMMON_DIALOG_CLICK_CLEAN_SEARCH_HISTORY)
                .add("page", PAGE_RECOMMEND_WORDS)
                .send();
    }

    private static StatAgent pageShow(String page) {
        return StatContext.getInstance().createDefaultEvent(StatEvent.PAGE_SHOW).add("page", page);
    }

    private static void searchClick(String trigger, String wordType, String keyword) {
        StatContext.getInstance().createDefaultEvent(StatEvent.SEARCH_V2_CLICK)
                .add("page", PAGE_SEARCH)
                .add("trigger", trigger)
                .add("word_type", wordType)
                .add("keyword", keyword)
                .send();
    }

    private static StatAgent wordClick(String page, String keyword, ResourceDto dto) {
        StatAgent agent = StatContext.getInstance().createDefaultEvent(StatEvent.SEARCH_V2_CLICK)
                .add("page", page)
                .add("trigger", "word")
                .add("keyword", keyword);
        if (dto != null) {
            agent.add("card_id", String.valueOf(dto.getCardId()))
                    .add("card_pos", String.valueOf(dto.getCardPos()))
                    .add("pos", String.valueOf(dto.getSrcPosInCard()));
        }
        return agent;
    }
}
