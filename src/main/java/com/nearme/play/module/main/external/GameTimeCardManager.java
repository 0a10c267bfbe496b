/*
 * Keeps one card of the home list up to date with the server's game-time data. A caller first
 * passes the launch action to updateFromHallFlag; refreshIfFromHall then queries only if that
 * action marked an entry from the game hall, while requestGameTimeCard queries unconditionally.
 * The query is sent with the stored page and card ids. Its response is applied on the main thread:
 * fillCardResource copies it into every game-group resource of the matching list cards, and those
 * groups are pushed to the adapter. fillCardResource also stores the response's card and page ids
 * on the shared instance, so the next query asks for the card the server last returned.
 */
package com.nearme.play.module.main.external;

import android.content.Context;
import android.text.TextUtils;

import app.account.LoginHelper;
import card.list.CardListController;

import com.heytap.instant.game.web.proto.card.GameTimeCardDto;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameGroupDto;
import com.nearme.play.model.data.TaskItemDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.BaseResponse;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import preload.PreloadManager;

import com.oplus.play.middleware.comp.common.feature.manager.SingleCardQuery;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;

import java.util.ArrayList;
import java.util.List;

public class GameTimeCardManager {
    /**
     * Card id sent with the next query; starts at 0 and is replaced with the id from each applied
     * response.
     */
    private Long cardId;
    /**
     * Page id sent with the next query; starts at 0 and is replaced with the page id from each
     * applied response.
     */
    private Long pageId;
    /**
     * True only between an updateFromHallFlag call that saw the hall marker and the next query
     * that actually gets issued.
     */
    private Boolean fromGameHall = false;
    private static GameTimeCardManager instance;

    /**
     * The constructor is public, so other instances can exist, but fillCardResource always writes
     * the returned ids to the shared instance, not to the one that made the query.
     */
    public GameTimeCardManager() {
        TraceWeaver.i(123720);
        pageId = cardId = 0L;
        TraceWeaver.o(123720);
    }

    /**
     * Synchronized so that two threads calling it for the first time still end up with the same
     * single instance.
     */
    public static synchronized GameTimeCardManager getInstance() {
        GameTimeCardManager result;
        TraceWeaver.i(123733);
        if (instance == null) {
            instance = new GameTimeCardManager();
        }
        result = instance;
        TraceWeaver.o(123733);
        return result;
    }

    /**
     * Each call overwrites the flag. For example, null or "" gives false, and any action
     * containing "gameHall" gives true.
     */
    public void updateFromHallFlag(String action) {
        TraceWeaver.i(123736);
        this.fromGameHall = Boolean.valueOf(!TextUtils.isEmpty(action) && action.contains("gameHall"));
        TraceWeaver.o(123736);
    }

    public void refreshIfFromHall(Context context) {
        TraceWeaver.i(123742);
        if (this.fromGameHall.booleanValue()) {
            requestGameTimeCard(context);
        }
        TraceWeaver.o(123742);
    }

    /**
     * Does nothing when the query service or its request is missing. Otherwise it clears the hall
     * flag and subscribes, so the card is updated later and asynchronously, not before this
     * returns.
     */
    public void requestGameTimeCard(Context context) {
        TraceWeaver.i(123747);
        SingleCardQuery traceManager = SingleCardQuery.getInstance();
        // Returning here leaves the hall flag set, so a later refreshIfFromHall still tries again.
        if (traceManager == null) {
            TraceWeaver.o(123747);
            return;
        }
        // Before any response has been applied, both ids are still 0.
        Observable<BaseResponse<GameTimeCardDto>> request = (Observable) traceManager.queryCard(this.pageId, this.cardId);
        if (request == null) {
            TraceWeaver.o(123747);
            return;
        }
        // Cleared only once a request exists, so repeated refreshIfFromHall calls don't query
        // again until updateFromHallFlag sets the flag anew.
        this.fromGameHall = Boolean.FALSE;
        // Results are delivered on the main thread because updateTimeCards touches the card
        // adapter; an error just skips this refresh.
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(response -> updateTimeCards(context, response), throwable -> { });
        TraceWeaver.o(123747);
    }

    /**
     * Walks the adapter's current card list and hands the filled group back to the adapter through
     * notifyGameTimeCard, together with the current login state. It changes nothing if the
     * response has no data or there is no presenter or adapter yet.
     */
    private void updateTimeCards(Context context, BaseResponse<GameTimeCardDto> baseResponse) throws Exception {
        List<ResourceDto> resourceDtoList;
        GameTimeCardDto data = baseResponse.getData();
        if (data == null) {
            return;
        }
        CardListController presenter = PreloadManager.getInstance(context).getPresenter();
        if (presenter != null && presenter.getAdapter() != null) {
            List<CardDto> dataList = presenter.getAdapter().getDataList();
            for (int i = 0; i < dataList.size(); i++) {
                CardDto cardDto = dataList.get(i);
                // Only cards with server code 1054 are touched. Every GameGroupDto resource in
                // each such card is filled from the same response, and each one triggers its own
                // adapter notification.
                if (cardDto.getSvrCode() == 1054) {
                    resourceDtoList = cardDto.getResourceDtoList();
                    for (int resourceIndex = 0; resourceIndex < resourceDtoList.size(); resourceIndex++) {
                        if (resourceDtoList.get(resourceIndex) instanceof GameGroupDto) {
                            presenter.getAdapter().notifyGameTimeCard(fillCardResource(((GameGroupDto) resourceDtoList.get(resourceIndex)), data), LoginHelper.isUserLoggedIn());
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the given group in place and returns that same object, so the adapter receives the
     * list's own resource with changed contents.
     */
    private GameGroupDto fillCardResource(GameGroupDto gameGroup, GameTimeCardDto cardDataDTO) {
        TraceWeaver.i(123763);
        // The response's text fields go into group slots with unrelated names: rewards text into
        // cover, no-play-time text into jump URL, no-register text into pic, the show type into
        // count.
        gameGroup.setCover(cardDataDTO.getAllRewardsText());
        gameGroup.setCount(cardDataDTO.getGameShowType());
        gameGroup.setJumpUrl(cardDataDTO.getNoPlayTimeText());
        gameGroup.setDesc(cardDataDTO.getTimeCardTitle());
        gameGroup.setPic(cardDataDTO.getNoRegisterText());
        gameGroup.setCardId(cardDataDTO.getCardId());
        gameGroup.setCardPos(gameGroup.getCardPos());
        gameGroup.setExperimentId(cardDataDTO.getExpItemId());
        gameGroup.setOdsId(cardDataDTO.getOdsId());
        gameGroup.setPageId(cardDataDTO.getPageId().longValue());
        gameGroup.setPageIndex(gameGroup.getPageIndex());
        gameGroup.setSvrCardCode(cardDataDTO.getCode());
        gameGroup.setName(cardDataDTO.getTitle());
        // hasMore carries the login state at the time the card is filled.
        gameGroup.setHasMore(LoginHelper.isUserLoggedIn());
        // These two calls feed the ids used by the next requestGameTimeCard query.
        getInstance().setCardId(cardDataDTO.getCardId());
        getInstance().setPageId(cardDataDTO.getPageId());
        List<TaskItemDTO> taskItemDTOs = cardDataDTO.getTaskItemDTOs();
        ArrayList arrayList = new ArrayList();
        // Items are replaced only when the response has at least one task. With a null or empty
        // list, the group keeps whatever items it already had.
        if (taskItemDTOs != null && taskItemDTOs.size() > 0) {
            for (TaskItemDTO taskItemDTO : taskItemDTOs) {
                TaskItemDto taskItemDto = new TaskItemDto();
                UserTaskDto2 userTaskDto2 = new UserTaskDto2();
                // When a task has no user task, an empty UserTaskDto2 is still attached, so each
                // converted item has a non-null user task.
                if (taskItemDTO.getUserTaskDto() != null) {
                    userTaskDto2.setAmount(taskItemDTO.getUserTaskDto().getAmount());
                    userTaskDto2.setAwardDesc(taskItemDTO.getUserTaskDto().getAwardDesc());
                    userTaskDto2.setTaskId(taskItemDTO.getUserTaskDto().getTaskId());
                    userTaskDto2.setSvrCardCode(cardDataDTO.getCode());
                    userTaskDto2.setCardId(cardDataDTO.getCardId());
                    userTaskDto2.setBindId(taskItemDTO.getUserTaskDto().getBindId());
                    userTaskDto2.setBizType(taskItemDTO.getUserTaskDto().getBizType());
                    userTaskDto2.setDesc(taskItemDTO.getUserTaskDto().getDesc());
                    userTaskDto2.setExtAwardDesc(taskItemDTO.getUserTaskDto().getExtAwardDesc());
                    userTaskDto2.setIcon(taskItemDTO.getUserTaskDto().getIcon());
                    userTaskDto2.setImg(taskItemDTO.getUserTaskDto().getImg());
                    userTaskDto2.setJump(taskItemDTO.getUserTaskDto().getJump());
                    userTaskDto2.setRpkJump(taskItemDTO.getUserTaskDto().getRpkJump());
                    userTaskDto2.setStatus(taskItemDTO.getUserTaskDto().getStatus());
                    userTaskDto2.setExtraTag(taskItemDTO.getUserTaskDto().getTaskTips());
                    userTaskDto2.setTitle(taskItemDTO.getUserTaskDto().getTitle());
                    userTaskDto2.setCardPos(gameGroup.getCardPos());
                    userTaskDto2.setExperimentId(cardDataDTO.getExpItemId());
                    userTaskDto2.setOdsId(cardDataDTO.getOdsId());
                    userTaskDto2.setPageId(cardDataDTO.getPageId().longValue());
                    userTaskDto2.setPageIndex(gameGroup.getPageIndex());
                }
                taskItemDto.setUserTaskDto(userTaskDto2);
                taskItemDto.setAwardAmount(taskItemDTO.getAwardAmount());
                taskItemDto.setCurrentProgress(taskItemDTO.getCurrentProgress());
                taskItemDto.setProgress(taskItemDTO.getProgress());
                taskItemDto.setOrder(taskItemDTO.getOrder());
                taskItemDto.setGrowthAwardAmount(taskItemDTO.getGrowthAwardAmount());
                taskItemDto.setMeasureUnit(taskItemDTO.getMeasureUnit());
                taskItemDto.setTotalProgress(taskItemDTO.getTotalProgress());
                // The task name is taken from the server item's current value, not from a name
                // field.
                taskItemDto.setTaskName(taskItemDTO.getCurrentValue());
                arrayList.add(taskItemDto);
            }
            gameGroup.setItems(arrayList);
        }
        ArrayList arrayList2 = new ArrayList();
        // This loop reads the page, experiment, card and code ids back from the group, so it must
        // run after the group fields above are set. As with tasks, an empty game list keeps the
        // group's previous games.
        if (cardDataDTO.getGameDtos() != null && cardDataDTO.getGameDtos().size() > 0) {
            for (int i = 0; i < cardDataDTO.getGameDtos().size(); i++) {
                com.heytap.instant.game.web.proto.card.GameDto gameDto2 = cardDataDTO.getGameDtos().get(i);
                GameDto gameDto3 = CardGameConverter.toGameDto(cardDataDTO, gameDto2);
                gameDto3.setRankNum(gameDto2.getOrder());
                gameDto3.setPageId(gameGroup.getPageId());
                gameDto3.setExperimentId(gameGroup.getExperimentId());
                gameDto3.setCardId(gameGroup.getCardId());
                gameDto3.setPageIndex(gameGroup.getPageIndex());
                gameDto3.setCardPos(gameGroup.getCardPos());
                gameDto3.setOdsId(gameDto2.getOdsId());
                gameDto3.setSvrCardCode(gameGroup.getSvrCardCode());
                // Position in the card is the loop index, stored as both text and number. For
                // example, the third game gets "2" and 2.
                gameDto3.setPosInCard(String.valueOf(i));
                gameDto3.setSrcPosInCard(i);
                gameDto3.setPickedColor(gameDto2.getPickedColor());
                gameDto3.setCategoryTagIcon(gameDto2.getSecondCategoryTagIcon());
                gameDto3.setDeliveryId(gameDto2.getDeliveryId());
                gameDto3.setTraceId(RalneLiaStatData.getTraceId());
                arrayList2.add(gameDto3);
            }
            gameGroup.setGames(arrayList2);
        }
        TraceWeaver.o(123763);
        return gameGroup;
    }

    public void setCardId(Long cardId) {
        TraceWeaver.i(123726);
        this.cardId = cardId;
        TraceWeaver.o(123726);
    }

    public void setPageId(Long pageId) {
        TraceWeaver.i(123729);
        this.pageId = pageId;
        TraceWeaver.o(123729);
    }
}
