/*
 * Drives the card list of one search fragment and turns game card clicks into a game launch plus a
 * click stat event. SearchCardsFragment adds it as a lifecycle observer and also calls onResume
 * and onPause itself when the fragment is shown or hidden, so resume is held back while the
 * fragment is hidden. For a clicked GameDto it fills the static GameClickInfo fields, launches the
 * game, then sends a GAME_CLICK event; page ids 802 and 803 also carry values from the shared
 * SearchSessionManager. Other resources go to the parent controller.
 */
package com.oplus.play.module.search;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.app.BaseApp;
import com.nearme.play.app.GameClickInfo;
import com.nearme.play.card.base.dto.model.ResourceDto;
import app.stat2.StatAgent;
import com.nearme.play.common.stat.StatPageManager;
import com.nearme.play.common.stat.StatEventType;
import app.stat2.StatContext;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.uiwidget.QgButton;
import com.nearme.play.view.component.RecyclerListSwitchView2;
import com.dalreren.perftest.trace.TraceWeaver;

import cardadapter.BaseCardAdapter;

import cardclick.CardItemClickCallback;

import card.list.CardListController;

import commonutil.ExperimentUtil;

import pageconfig.PageExperimentManager;

public class SearchCardListPresenter extends CardListController implements LifecycleObserver {
    /**
     * Owning fragment, read for isHidden in onResume and nulled in onDestroy.
     */
    private SearchCardsFragment fragment;

    public SearchCardListPresenter(SearchCardsFragment f, RecyclerListSwitchView2 tmp, View loadingView, View errorView, LoadRequester l, int type) {
        super(f.getContext(), tmp, loadingView, errorView, l, type);
        TraceWeaver.i(93273);
        fragment = f;
        cardAdapter.setEnableAni(false);
        // ORing with 0xFF000000 sets the alpha byte to fully opaque, whatever the low 24 bits
        // hold.
        tmp.setBackgroundColor(0xFF000000 | 16448250);
        TraceWeaver.o(93273);
    }

    @Override
    public BaseCardAdapter getBaseCardAdapter() {
        TraceWeaver.i(93283);
        BaseCardAdapter baseCardAdapter = this.baseCardAdapter;
        TraceWeaver.o(93283);
        return baseCardAdapter;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void onResume() {
        TraceWeaver.i(93287);
        // A hidden fragment still gets ON_RESUME from its view lifecycle; the resume is marked in
        // pendingResume and super.onResume is left until onHiddenChanged(false) calls this again,
        // when isHidden is false.
        boolean isHidden = fragment.isHidden();
        if (isHidden) {
            pendingResume = true;
            TraceWeaver.o(93287);
            return;
        }
        super.onResume();
        TraceWeaver.o(93287);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Override
    public void onPause() {
        TraceWeaver.i(93300);
        super.onPause();
        TraceWeaver.o(93300);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void onStop() {
        TraceWeaver.i(93304);
        super.onStop();
        TraceWeaver.o(93304);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void onDestroy() {
        TraceWeaver.i(93307);
        super.onDestroy();
        fragment = null;
        TraceWeaver.o(93307);
    }

    public void setCallBack(CardItemClickCallback callback) {
        TraceWeaver.i(93312);
        cardAdapter.setCallBack(callback);
        TraceWeaver.o(93312);
    }

    @Override
    public void onItemClick(View parent, View itemView, ResourceDto data, CardItemClickCallback.GameClickExtra extra) {
        TraceWeaver.i(93317);
        if (data instanceof GameDto) {
            // Repeated taps caught by isFastClick are ignored before any stat field is touched.
            if (isFastClick()) {
                TraceWeaver.o(93317);
                return;
            }
            // GameClickInfo is filled before launchGame so the launch reads this click's values;
            // the click_id in the event below is read back from it.
            GameClickInfo.setTraceId(data.getTraceId());
            String currentChannelId = String.valueOf(data.getPageId());
            String pageId = String.valueOf(data.getPageId());
            if (!"801".equals(currentChannelId) || "802".equals(pageId) || "803".equals(pageId)) {
                pageId = currentChannelId;
            }
            // experiment_id joins the experiment value looked up by the integer page id with the
            // resource's own experiment id.
            String originPos = ExperimentUtil.buildExperimentId(
                    PageExperimentManager.Companion.getInstance().getExperimentValue((int) data.getPageId()),
                    data.getExperimentId());
            SearchSessionManager searchManager = SearchSessionManager.getInstance();
            clickedItemView = itemView;
            GameDto gameDto = (GameDto) data;
            GameInfo appInfo = gameDto.getGameInfo();

            GameClickInfo.setModuleId(StatPageManager.getInstance().getModuleId());
            GameClickInfo.setPageId(pageId);
            GameClickInfo.setCardPos(String.valueOf(data.getCardPos()));
            GameClickInfo.setCardId(String.valueOf(data.getCardId()));
            GameClickInfo.setCardCode("0");
            GameClickInfo.setPosInCard(String.valueOf(data.getSrcPosInCard()));
            GameClickInfo.setSourceKey(appInfo.getSourceKey());
            GameClickInfo.setOdsId(data.getOdsId());
            GameClickInfo.setExperimentId(originPos);
            // Only page ids 802 and 803 carry search session data: the user input, the custom
            // keyword, the session id and the user group.
            if (currentChannelId.equals("802")
                    || currentChannelId.equals("803")) {
                GameClickInfo.setUserInputWord(searchManager.getUserInputWord());
                GameClickInfo.setCustomKeyWord(searchManager.getCustomKeyWord());
                GameClickInfo.setSearchSessionId(searchManager.getSearchSessionId());
                GameClickInfo.setUserGroup(searchManager.getUserGroup());
            }
            launchGame(parent, appInfo, extra, data);

            // card_code is the server card code only when it equals 1001, otherwise "0";
            // click_type is button when the tapped parent is a QgButton or
            // COUIInstallLoadProgress, container otherwise.
            StatAgent builder = StatContext.getInstance().createEvent(StatEventType.GAME_CLICK,
                StatContext.getDefaultType(true))
                .add("page_id", pageId)
                .add("module_id", StatPageManager.getInstance().getModuleId())
                .add("opt_obj", String.valueOf(appInfo.getOptObj()))
                .add("app_id", String.valueOf(appInfo.getAppId()))
                .add("p_k", appInfo.getPkgName())
                .add("card_id", String.valueOf(data.getCardId()))
                .add("card_code", data.getSvrCardCode() == 1001 ? String.valueOf(data.getSvrCardCode()) : "0")
                .add("card_pos", String.valueOf(data.getCardPos()))
                .add("pos", String.valueOf(data.getSrcPosInCard()))
                .add("source_key", (appInfo.getSourceKey() != null) ? (appInfo.getSourceKey()) : "0")
                .add("trace_id", data.getTraceId())
                .add("engine_version", BaseApp.getInstance().getEngineVersion())
                .add("engine_pkg_name", BaseApp.getInstance().getEnginePkgName())
                .add("click_id", GameClickInfo.getClickId())
                .add("ods_id", data.getOdsId())
                .add("click_type", (parent instanceof QgButton || parent instanceof COUIInstallLoadProgress) ? "button" : "container")
                .add("target_id", gameDto.getDeliveryId())
                .add("source_key", searchManager.getSourceKey())
                .add("experiment_id", originPos);
            if (currentChannelId.equals("802") || currentChannelId.equals("803")) {
                // search_type is added only for 803; the two search words are put encoded, while
                // the session id and the user group go in as they are.
                if (currentChannelId.equals("803")) {
                    builder.add("search_type", String.valueOf(searchManager.getSearchType()));
                }
                builder.putEncoded("user_input_word", searchManager.getUserInputWord(), true)
                    .putEncoded("custom_key_word", searchManager.getCustomKeyWord(), true)
                    .put("search_session_id", searchManager.getSearchSessionId())
                    .put("user_group", searchManager.getUserGroup());
            }
            builder.sendNow(true);
        } else {
            // Non-game resources keep the parent controller's click handling.
            super.onItemClick(parent, itemView, data, extra);
        }
        TraceWeaver.o(93317);
    }
}
