package com.oplus.play.feature.welfare.internal.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.heytap.instant.game.web.proto.card.WelfareTaskCardDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.userGrowth.QueryUserCurrencyStatusRsp;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.nearme.play.model.data.CardDto2;
import com.nearme.play.model.data.TaskItemDto;
import com.oplus.play.feature.welfare.api.WelfareTrackUtils;
import com.oplus.play.feature.welfare.internal.welfare.domain.WelfareConvertStatus;
import com.oplus.play.middleware.comp.common.app.TestSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.net.response.ResponseError;
import app.stat2.StatAgentTest;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class NewWelfareUtilsTest {

    @Before
    public void setUp() {
        // nobody signed in, as a new process starts (the login state is process-wide)
        TestSetup.signOut();
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static WelfareTaskCardDto taskCard(long pageId, long cardId, int tasks) throws Exception {
        WelfareTaskCardDto card = new WelfareTaskCardDto();
        card.setPageId(pageId);
        card.setCardId(cardId);
        card.setCode(62);
        card.setTitle("Daily tasks");
        card.setTaskCardType(5);
        card.setResourceExpand(2);
        card.setResourceExpandDesc("More");
        card.setPendingTaskNum(tasks);
        List<TaskItemDTO> items = new ArrayList<>();
        for (int i = 0; i < tasks; i++) {
            UserTaskDto task = new UserTaskDto();
            set(task, "taskId", 100L + i);
            task.setStatus(1);
            TaskItemDTO item = new TaskItemDTO();
            item.setUserTaskDto(task);
            item.setAwardAmount(String.valueOf(10 * (i + 1)));
            item.setKeBiCount(i);
            items.add(item);
        }
        card.setTaskItemDtos(items);
        return card;
    }

    @Test
    public void aServerTaskCardBecomesTheCardOfOneTaskOrOfAllItsTasks() throws Exception {
        WelfareTaskCardDto card = taskCard(7L, 70L, 3);

        CardDto2 single = NewWelfareUtils.INSTANCE.splitSingleTaskConvertData(card, 1, 0, 4);
        assertEquals(1, single.getItems().size());
        TaskItemDto item = single.getItems().get(0);
        assertEquals(Long.valueOf(101L), item.getUserTaskDto().getTaskId());
        assertEquals("20", item.getAwardAmount());
        assertEquals(Integer.valueOf(1), item.getKeBiCount());
        assertEquals(70L, item.getUserTaskDto().getCardId());
        // the item's place among the card's tasks and the card's kind, as the task card item reads them
        assertEquals(Integer.valueOf(1), single.getMinCount());
        assertEquals(Integer.valueOf(3), single.getMaxCount());
        assertEquals(Integer.valueOf(5), single.getRank());
        assertEquals(2, single.getLevel());
        assertEquals("More", single.getImageUrl());
        assertEquals(4, single.getCardPos());
        assertFalse(single.isEnabled());

        // a position past the tasks gives the card without a task
        assertNull(NewWelfareUtils.INSTANCE.splitSingleTaskConvertData(card, 3, 0, 0).getItems());

        CardDto2 multi = NewWelfareUtils.INSTANCE.splitMultiTaskConvertData(card, 0, 2);
        assertEquals(3, multi.getItems().size());
        assertEquals(Long.valueOf(102L), multi.getItems().get(2).getUserTaskDto().getTaskId());

        // the converted card is kept for the task-card refresh of its page
        assertEquals(List.of(70L), WelfareTrackUtils.INSTANCE.getPageCardIds().get(7L));
    }

    @Test
    public void theLightCoinStatusOfTheServerBecomesTheConversionState() throws Exception {
        List<WelfareConvertStatus> states = new ArrayList<>();
        CoinConvertStatusCallback callback = new CoinConvertStatusCallback(state -> {
            states.add(state);
            return Unit.INSTANCE;
        });
        for (int status : new int[]{1, 2, 3, 9}) {
            QueryUserCurrencyStatusRsp rsp = new QueryUserCurrencyStatusRsp();
            set(rsp, "status", status);
            set(rsp, "count", 30L);
            Response<QueryUserCurrencyStatusRsp> response = new Response<>("2000", "ok");
            response.setData(rsp);
            callback.onSuccessWrapper(response);
        }
        callback.onSuccessWrapper(new Response<>("5000", "error"));
        callback.onFailureWrapper(new ResponseError());

        assertEquals(NewWelfareUtils.UserCoinState.HAVE_LIGHT_COIN_NOT_EXCHANGE, states.get(0).getStatus());
        assertEquals(Long.valueOf(30L), states.get(0).getLightCoinNum());
        assertEquals(NewWelfareUtils.UserCoinState.EXCHANGED, states.get(1).getStatus());
        assertEquals(NewWelfareUtils.UserCoinState.ZERO_LIGHT_COIN, states.get(2).getStatus());
        assertEquals(NewWelfareUtils.UserCoinState.REQUEST_ERROR, states.get(3).getStatus());
        assertEquals(NewWelfareUtils.UserCoinState.REQUEST_ERROR, states.get(4).getStatus());
        assertNull(states.get(4).getLightCoinNum());
        assertEquals(NewWelfareUtils.UserCoinState.REQUEST_ERROR, states.get(5).getStatus());
    }
}
