/*
 * Fetches one game card for a module scene from the server and handles clicks and exposure
 * statistics for the games on it. A caller sets the context, callback and source id, then calls
 * requestModule, which takes the first module item, first page and first card of the response and
 * hands the built CardDto, or null, to the LoadCallback. Each successful response also stores
 * moduleId and traceId in fields that the click handler in listener and reportExpose later attach
 * to their statistics events. Until a response arrives those two fields are null. The static
 * helpers turn a game name into a localized install-card title that fits the screen width.
 */
package com.nearme.play.module.gameload;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.account.LoginHelper;

import app.card.bind.CardEventListener;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModulePageRsp;
import com.heytap.instant.game.web.proto.module.ModuleRsp;
import com.nearme.play.app.App;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.net.ApiUrls;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.CardBuilder;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.SequenceUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.badge.InstallCardManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.view.GameLauncherService;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import net.ralrero.UrlParams;

import app.net.response.ResponseError;

import app.instance.ServiceHolder;

import app.stat2.PageStatReporter;
import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.StatPositionData;

public class GameModuleCard {
    private static final String TAG;
    private Context context;
    /**
     * Receives the outcome of requestModule. It must be set before a request, because the first
     * two empty-response branches call it directly while the later branches skip it when it is
     * null.
     */
    private LoadCallback callback;
    /**
     * Passed to InstallCardManager.setGameName when a game is launched from the card.
     */
    private String sourceId;
    /**
     * Id of the first module item in the latest successful response, stored as a string. Click,
     * exposure and stat data all carry it.
     */
    private String moduleId;
    /**
     * Replaced on every successful response, from the response extra. It is sent as trace_id on
     * clicks and as the page code in exposure position data.
     */
    private String traceId;
    /**
     * Event handler for the built card. Only reportEvent, which logs, and onItemClick do any work;
     * the bind and expose hooks are empty.
     */
    CardEventListener listener;

    static {
        TraceWeaver.i(122574);
        TAG = GameModuleCard.class.getSimpleName();
        TraceWeaver.o(122574);
    }

    /**
     * onCardLoaded(null) means the response held no usable game card; onLoadFailed means the
     * request itself failed.
     */
    public interface LoadCallback {
        void onCardLoaded(CardDto cardDto);

        void onLoadFailed();
    }

    public GameModuleCard() {
        TraceWeaver.i(122507);
        listener = new CardEventListener() {
            {
                TraceWeaver.i(122495);
                TraceWeaver.o(122495);
            }

            @Override
            public void reportEvent(int clickPosition, ResourceDto dto,
                                    Map<String, String> features) {
                TraceWeaver.i(122524);
                // Logs the position and page id, so dto must not be null here.
                Logger2.log(TAG, "---i=" + clickPosition + "resdto=" + dto.getPageId());
                TraceWeaver.o(122524);
            }

            @Override
            public void bindCard(View view, String moduleId, CardDto cardDto) {
                TraceWeaver.i(122513);
                TraceWeaver.o(122513);
            }

            @Override
            public void bindView(View view, Object data) {
                TraceWeaver.i(122515);
                TraceWeaver.o(122515);
            }

            // A click on a game either opens its detail page or records stats, primes the install
            // manager, launches the game and sends a click event, in that order.
            @Override
            public void onItemClick(View view, View view1, ResourceDto resourceDto, ExposureParams params) {
                TraceWeaver.i(122499);
                ClickTracker.track(view);
                // Checked before anything else, so when offline only a toast is shown and no
                // stats, install flag or launch happen.
                if (!NetworkStateManager.isNetworkAvailable(context)) {
                    Toast.makeText(context, context.getResources()
                                    .getString(R.string.common_tips_no_internet), Toast.LENGTH_SHORT)
                            .show();
                    TraceWeaver.o(122499);
                    return;
                }
                // Resources that are not GameDto are ignored.
                if (resourceDto instanceof GameDto) {
                    GameDto gameDto = (GameDto) resourceDto;
                    if (gameDto != null) {
                        // resource type 4 opens the game's detail page instead of being installed
                        if (gameDto.getGameInfo().getResourceType() == 4) {
                            App.getSharedApp().getGameEngine()
                                    .startGameDetail(context,
                                            String.valueOf(gameDto.getGameInfo().getAppid()),
                                            StatCache.getInstance().getModule(),
                                            StatCache.getInstance().getPage(),
                                            gameDto.getGameInfo().getOdsId(),
                                            String.valueOf(gameDto.getCardId()), false);
                        } else {
                            // The position comes from the exposure params index when params are
                            // given, otherwise from the posInCard string, otherwise 0. For
                            // example, with params null and posInCard "3", pos is 3. A non-numeric
                            // posInCard makes parseInt throw NumberFormatException.
                            int pos = 0;
                            if (params != null) {
                                pos = params.getIndex();
                            } else if (!TextUtils.isEmpty(gameDto.getPosInCard())) {
                                pos = Integer.parseInt(gameDto.getPosInCard());
                            }
                            // Writes this click's module, page, position, trace and experiment
                            // values into RalneLiaStatData's static setters before the launch
                            // call.
                            applyStatData(pos, gameDto);
                            // Flags an install as pending and records the dto and sourceId, before
                            // the game is launched.
                            InstallCardManager.getInstance().pendingInstall = true;
                            InstallCardManager.getInstance().setGameDto(gameDto);
                            InstallCardManager.getInstance().setGameName(sourceId);
                            // The context is cast to Activity, so a context set through setContext
                            // that is not an Activity throws ClassCastException here.
                            ServiceHolder.getInstance(GameLauncherService.class)
                                    .launchGame((Activity) context, gameDto.getGameInfo());
                            reportClick(gameDto, view, pos);
                        }
                    }
                }
                TraceWeaver.o(122499);
            }

            @Override
            public void onCardExpose(Context context, int index, ResourceDto dto,
                                     ConcurrentHashMap<String, Object> map) {
                TraceWeaver.i(122518);
                TraceWeaver.o(122518);
            }
        };
        TraceWeaver.o(122507);
    }

    /**
     * Sends a GAME_CLICK event for one game. It does nothing when the dto is null, and gameInfo
     * must be non-null.
     */
    private void reportClick(GameDto resDto, View view, int pos) {
        TraceWeaver.i(122543);
        if (resDto != null) {
            // Joins the experiment id cached for this page with the dto's own experiment id
            // through SequenceUtil.mergeSequences.
            String mergeExperimentId = SequenceUtil.mergeSequences(
                    StatCache.getInstance().getExperimentId(String.valueOf(resDto.getPageId())),
                    resDto.getExperimentId());
            GameInfo gameInfo = resDto.getGameInfo();
            StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.GAME_CLICK,
                            StatContext.getDefaultType(true))
                    .add("page_id", String.valueOf(resDto.getPageId()))
                    .add("module_id", moduleId)
                    .add("card_id", String.valueOf(resDto.getCardId()))
                    .add("card_code", String.valueOf(resDto.getSvrCardCode()))
                    .add("click_type",
                            view instanceof ViewGroup ? "container"
                                    : "button")
                    .add("pos", String.valueOf(pos))
                    .add("target_id", resDto.getDeliveryId())
                    .add("source_key",
                            gameInfo.getSrcKey() == null ? "0" : gameInfo.getSrcKey())
                    .add("trace_id", traceId)
                    .add("app_id", String.valueOf(gameInfo.getAppid()))
                    .add("opt_obj", String.valueOf(gameInfo.getVid()))
                    .add("experiment_id", mergeExperimentId)
                    .add("p_k", gameInfo.getPkgName())
                    .send();
        }
        TraceWeaver.o(122543);
    }

    /**
     * Builds the ext query value, for example {"pageId":0,"pos":1,"playGameId":42}. It returns
     * null if JSONException is thrown.
     */
    private String buildExtJson(int pageId, int pos, int playGameId) {
        TraceWeaver.i(122523);
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("pageId", pageId);
            object.put("pos", pos);
            object.put("playGameId", playGameId);
            result = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(122523);
        return result;
    }

    /**
     * Card code is always recorded as "0". The source key is passed as is and may be null, unlike
     * in reportClick.
     */
    private void applyStatData(int pos, GameDto resDto) {
        TraceWeaver.i(122538);
        RalneLiaStatData.setModuleIdValue(moduleId);
        RalneLiaStatData.setPageIdValue(String.valueOf(resDto.getPageId()));
        RalneLiaStatData.setOdsIdValue(resDto.getOdsId());
        RalneLiaStatData.setPosValue(String.valueOf(pos));
        RalneLiaStatData.setTraceId(resDto.getTraceId());
        RalneLiaStatData.setCardIdValue(String.valueOf(resDto.getCardId()));
        RalneLiaStatData.setCardCodeValue("0");
        RalneLiaStatData.setCardPosValue(String.valueOf(resDto.getCardPos()));
        RalneLiaStatData.setSourceKeyValue(resDto.getGameInfo().getSrcKey());
        RalneLiaStatData.setKeyExperimentIdValue(SequenceUtil.mergeSequences(
                StatCache.getInstance().getExperimentId(String.valueOf(resDto.getPageId())),
                resDto.getExperimentId()));
        TraceWeaver.o(122538);
    }

    /**
     * Returns null for a null or empty title. Otherwise it returns the title wrapped by
     * formatTitle, with bracketed parts removed and the name shortened when the text, measured at
     * 14dp, is wider than the screen.
     */
    public static String ellipsizeTitle(Context context, String title) {
        TraceWeaver.i(122549);
        if (TextUtils.isEmpty(title)) {
            TraceWeaver.o(122549);
            return null;
        }
        // The full screen width in pixels is the limit, not the width of any view.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // strip bracketed parts (ASCII and full-width) and stray closing brackets
        String process = title.replaceAll("\\(.*?\\)|\\)|（.*?）|）", "");
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(ScreenUtils.resourcesDpToPx(context.getResources(), 14f));
        String format = formatTitle(context, process);
        float textSize = textPaint.measureText(format);
        float width1 = textSize - width;
        // shorten the name in proportion to how far the formatted title exceeds the screen width
        if (width1 > 0) {
            float subWidth = width1 / textSize;
            // Worked example: a 40-character formatted text 1200px wide on a 1000px screen is 1/6
            // too wide. That gives subLen = (int)(40 * 0.1667) = 6, so 6 characters are cut from
            // the stripped name and "..." is added. The cut count comes from the formatted length
            // and can go beyond the name length, in which case the whole name is cut.
            int subLen = (int) (format.length() * subWidth);
            int resultLen = Math.max(0, process.length() - subLen);
            process = process.subSequence(0, resultLen) + "...";
        }
        // The title is formatted again from the possibly shortened name. When nothing was cut, the
        // result equals the first formatting.
        format = formatTitle(context, process);
        TraceWeaver.o(122549);
        return format;
    }

    /**
     * Sends an asynchronous GET with the platform token, sceneId 6 and the ext JSON. The ext JSON
     * uses pageId 0, pos 1 and the argument as playGameId. The result reaches the caller only
     * through the callback.
     */
    public void requestModule(int pageId) {
        TraceWeaver.i(122528);
        UrlParams.Builder builder = new UrlParams.Builder();
        builder.putString("token", LoginHelper.getPlatformToken2());
        builder.putInt("sceneId", 6);
        builder.putString("ext", buildExtJson(0, 1, pageId));
        UrlParams urlParams = builder.build();
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameModuleSceneApi.sceneQueryUrl(), urlParams,
                Response.class,
                new ResponseCallback<Response>() {
                    {
                        TraceWeaver.i(122478);
                        TraceWeaver.o(122478);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        TraceWeaver.i(122482);
                        Logger2.log(TAG, "" + " code=" + response.getCode());
                        // Taken before the data is checked, so traceId changes even when no card
                        // is produced.
                        traceId = getResponseExtra().getTraceId();
                        if (response.getData() == null
                                || !(response.getData() instanceof ModuleRsp)) {
                            callback.onCardLoaded(null);
                            TraceWeaver.o(122482);
                            return;
                        }
                        ModuleRsp moduleRsp = (ModuleRsp) response.getData();
                        List<ModuleItemRsp> items = moduleRsp.getModuleItemRspList();
                        if (items == null || items.size() <= 0) {
                            callback.onCardLoaded(null);
                            TraceWeaver.o(122482);
                            return;
                        }
                        // Only the first module item is read, and within it only the first page
                        // and the first card.
                        List<ModulePageRsp> pageRspList = items.get(0).getModulePageRsps();
                        // Set before the page list is checked, so an item with no pages still
                        // updates moduleId.
                        moduleId = String.valueOf(items.get(0).getId());
                        // An empty page list is reported to the caller as a null card.
                        if (pageRspList == null || pageRspList.size() <= 0) {
                            if (callback != null) {
                                callback.onCardLoaded(null);
                            }
                            TraceWeaver.o(122482);
                            return;
                        }
                        PageDto<BaseCardDto> pageDto = pageRspList.get(0).getBaseCardDto();
                        if (pageDto == null || pageDto.getCardDtos() == null
                                || pageDto.getCardDtos().size() == 0) {
                            if (callback != null) {
                                Logger2.log(TAG, "pageDto == null");
                                callback.onCardLoaded(null);
                            }
                            TraceWeaver.o(122482);
                            return;
                        }
                        BaseCardDto dto = pageDto.getCardDtos().get(0);
                        GameCardDto gameCardDto;
                        // A first card of any other type yields a null card rather than a search
                        // for a later game card.
                        if (dto instanceof GameCardDto) {
                            gameCardDto = (GameCardDto) dto;
                        } else {
                            gameCardDto = null;
                        }
                        if (gameCardDto != null) {
                            // The card's games list must not be null, since its size is passed to
                            // the factory along with the card code and the fixed values 1.
                            CardDto cardDto = CardBuilder.getInstance()
                                    .buildCardFromFactory(gameCardDto.getCode(), gameCardDto, 1,
                                            gameCardDto.getGames().size(), 1);
                            if (callback != null) {
                                callback.onCardLoaded(cardDto);
                            }
                        } else {
                            if (callback != null) {
                                Logger2.log(TAG, "gameCardDto == null");
                                callback.onCardLoaded(null);
                            }
                        }
                        TraceWeaver.o(122482);
                    }

                    @Override
                    public void onFailure(ResponseError error) {
                        TraceWeaver.i(122492);
                        if (callback != null) {
                            callback.onLoadFailed();
                        }
                        TraceWeaver.o(122492);
                    }
                });
        TraceWeaver.o(122528);
    }

    /**
     * Builds one StatPositionData per GameDto in the card, encodes the list with PageStatReporter
     * and sends an EXPOSE_APP event with page and module ids. Other resource types are skipped. An
     * empty list still sends the event. Any exception, such as a null cardDto, is printed and no
     * event is sent.
     */
    public void reportExpose(CardDto cardDto) {
        TraceWeaver.i(122557);
        try {
            List<StatPositionData> positionDataList = new ArrayList<>();
            List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
            if (resourceDtoList != null && resourceDtoList.size() > 0) {
                for (int i = 0; i < resourceDtoList.size(); i++) {
                    ResourceDto entity = resourceDtoList.get(i);
                    if (entity instanceof GameDto) {
                        GameDto gameDto = (GameDto) entity;
                        StatPositionData positionData = new StatPositionData();
                        positionData.setChainId(moduleId);
                        positionData.setUserId(String.valueOf(entity.getPageId()));
                        positionData.setModuleId(entity.getOdsId());
                        positionData.setMainKey(String.valueOf(gameDto.getGameInfo().getAppid()));
                        positionData.setCardTitle("0");
                        positionData.setAppId(((GameDto) entity).getPosInCard());
                        positionData.setVersion(gameDto.getSvrCardCode());
                        positionData.setSrcKey(gameDto.getGameInfo().getSrcKey());
                        positionData.setOdsId(gameDto.getOdsId());
                        positionData.setCardId(String.valueOf(gameDto.getCardId()));
                        positionData.setPageCode(traceId);
                        // Joins the card-level experiment id, converted to a string, with the
                        // game's own experiment id.
                        positionData.setOrderId(CardBuilder.getInstance().mergeText(
                                String.valueOf(cardDto.getExperimentId()),
                                gameDto.getExperimentId()));
                        positionData.setSourceType(gameDto.getPageIndex());
                        positionData.setGradeId(String.valueOf(gameDto.getSvrCardCode()));
                        GameInfo gameInfo = gameDto.getGameInfo();
                        positionData.setCardPosition(gameInfo.getPkgName());
                        positionData.setUri(String.valueOf(gameInfo.getVid()));
                        positionData.setMainKey(String.valueOf(gameInfo.getAppid()));
                        positionDataList.add(positionData);
                    }
                }
            }
            String ext = PageStatReporter.buildExposureLogExt(positionDataList);
            StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.EXPOSE_APP,
                            StatContext.getDefaultType(true))
                    .add("page_id", String.valueOf(cardDto.getPageId()))
                    .add("module_id", moduleId)
                    .add("opt_obj", ext)
                    .send();
            TraceWeaver.o(122557);
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(122557);
        }
    }

    /**
     * Replaces the callback that later responses will be delivered to.
     */
    public void setCallback(LoadCallback callback) {
        TraceWeaver.i(122520);
        this.callback = callback;
        TraceWeaver.o(122520);
    }

    /**
     * Used for network checks, toasts, resources and as the Activity for launching games.
     */
    public void setContext(Context context) {
        TraceWeaver.i(122512);
        this.context = context;
        TraceWeaver.o(122512);
    }

    public void setSourceId(String sourceId) {
        TraceWeaver.i(122517);
        this.sourceId = sourceId;
        TraceWeaver.o(122517);
    }

    /**
     * Package-private access to the simple class name used as the log tag.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Substitutes the title into the install-card title string resource.
     */
    public static String formatTitle(Context context, String title) {
        TraceWeaver.i(122555);
        String format =
                context.getResources().getString(R.string.game_manager_install_card_title, title);
        TraceWeaver.o(122555);
        return format;
    }
}
