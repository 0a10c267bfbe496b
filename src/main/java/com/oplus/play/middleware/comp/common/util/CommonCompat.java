package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.instance.ServiceHolder;
import app.model.CardPage;
import app.model.ReportState;
import app.view.GameRepository;
import logging.Logger2;

/**
 * Older call forms kept for the list screens, web pages and user mapping: list loads go to the
 * registered GameRepository with the list type as the request type, the category id as the content
 * key and the contentId passed on.
 */
public class CommonCompat {

    private static final String TAG = "CommonCompat";
    private static final String KEY_APPLIED_CONTESTS = "KEY_APPLIED_CONTEST_IDS";
    private static final String KEY_POPUP_SHOWN_TIME = "KEY_POPUP_SHOWN_TIME";

    /**
     * Constellation names in the order of DateUtils2.getConstellationIndex (1 = 白羊座).
     */
    private static final String[] CONSTELLATIONS = {
            "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"
    };

    private static volatile GameRepository repository;

    public static void init() {
        repository = ServiceHolder.getInstance(GameRepository.class);
    }

    private static GameRepository repository() {
        GameRepository repo = repository;
        if (repo == null) {
            repo = ServiceHolder.getInstance(GameRepository.class);
            repository = repo;
        }
        return repo;
    }

    public static void loadGameList(int type, String categoryId, String contentId, int pageNo, int pageSize,
                                    FutureCallback<CardPage> callback, ReportState reportState) {
        repository().loadPage(type, categoryId, contentId, pageNo, pageSize, callback, reportState);
    }

    public static void loadTagList(int type, String categoryId, String contentId, int pageNo, int pageSize,
                                   FutureCallback<CardPage> callback, ReportState reportState) {
        repository().loadPage(type, categoryId, contentId, pageNo, pageSize, callback, reportState);
    }

    /**
     * A rank screen has no tag, so the rank request's ext goes out empty.
     */
    public static void loadRankList(int type, String categoryId, String contentId, int pageNo, int pageSize,
                                    WeakReference<FutureCallback<CardPage>> callbackRef, ReportState reportState) {
        repository().loadRankList(type, categoryId, "", contentId, pageNo, pageSize, callbackRef, reportState);
    }

    public static void loadTopicList(int type, String categoryId, String contentId, int pageNo, int pageSize,
                                     WeakReference<FutureCallback<CardPage>> callbackRef, ReportState reportState) {
        repository().loadRecommend(type, categoryId, contentId, pageNo, pageSize, callbackRef, reportState);
    }

    public static void requestCardList(int type, String categoryId, String contentId, int pageNo, int pageSize,
                                       WeakReference<FutureCallback<CardPage>> callbackRef, ReportState reportState) {
        loadTopicList(type, categoryId, contentId, pageNo, pageSize, callbackRef, reportState);
    }

    /**
     * A missing page becomes an empty last page and a missing card list an empty one, so card
     * building always gets a page to read.
     */
    public static PageDto compatPageDto(PageDto pageDto) {
        PageDto page = pageDto == null ? new PageDto() : pageDto;
        if (page.getCardDtos() == null) {
            page.setCardDtos(new ArrayList<>());
        }
        return page;
    }

    /**
     * The server sends the constellation either as its name or as its number (1 = 白羊座); the
     * number is turned into the name, anything else is kept as sent.
     */
    public static String toZodiac(String constellation) {
        if (!TextUtils.isEmpty(constellation) && TextUtils.isDigitsOnly(constellation)
                && constellation.length() <= 2) {
            int index = Integer.parseInt(constellation);
            if (index >= 1 && index <= CONSTELLATIONS.length) {
                return CONSTELLATIONS[index - 1];
            }
        }
        return constellation;
    }

    public static String getClassifyByAge(BasicUserInfo info) {
        return info == null ? null : info.classifyByAge;
    }

    /**
     * Keeps the ids of the contests the user applied to from a web page, comma separated.
     */
    public static void recordContestApply(String contestId) {
        if (TextUtils.isEmpty(contestId)) {
            return;
        }
        PreferenceStore prefs = PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp());
        String stored = (String) prefs.getValue(KEY_APPLIED_CONTESTS, "");
        Set<String> ids = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(stored)) {
            for (String id : stored.split(",")) {
                ids.add(id);
            }
        }
        if (ids.add(contestId)) {
            prefs.putValueNow(KEY_APPLIED_CONTESTS, TextUtils.join(",", ids));
        }
        Logger2.info(TAG, "contest applied " + contestId);
    }

    public static void markContestApplied(String contestId) {
        recordContestApply(contestId);
    }

    public static void onPopupShown() {
        PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp())
                .putValueNow(KEY_POPUP_SHOWN_TIME, System.currentTimeMillis());
    }
}
