package com.oplus.play.module.welfare.component.export.assignment;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.userTask.MyGoldDetailReq;
import com.heytap.instant.game.web.proto.userTask.UserTaskDetailReq;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.oplus.play.feature.welfare.internal.assignment.AssignmentEvent;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.account.AccountHelper2;
import app.net.response.ResponseError;
import logging.Logger2;
import net.ralrero.UrlParams;
import sl.ApiUrls;

/**
 * The gold (coin) data of the assignment screens, shared by them as one instance. Results go out
 * on the event bus as {@link AssignmentEvent}s: type 4 carries a task asked for again (a
 * UserTaskDto), type 8 a page of the user's gold changes (a list of MyGoldDetailItemDto, null once
 * no rows are left).
 */
public class GoldAssignmentDataManager {

    private static GoldAssignmentDataManager instance;

    /** The detail pages asked for since the last reset; a page is asked for once. */
    private final Set<Integer> requestedPages = new HashSet<>();

    private GoldAssignmentDataManager() {
    }

    public static synchronized GoldAssignmentDataManager getInstance() {
        if (instance == null) {
            instance = new GoldAssignmentDataManager();
        }
        return instance;
    }

    /** Forgets the pages asked for, so that the next load starts over from any page. */
    public synchronized void reset() {
        requestedPages.clear();
    }

    /**
     * Asks the server for one page (from 1) of the user's gold changes, unless that page was
     * asked for already since the last reset.
     */
    public void loadDetails(int pageIndex, int pageSize) {
        synchronized (this) {
            if (!requestedPages.add(pageIndex)) {
                return;
            }
        }
        MyGoldDetailReq req = new MyGoldDetailReq();
        req.setToken(AccountHelper2.getToken());
        req.setPageNum(pageIndex);
        req.setPageSize(pageSize);
        Logger2.info("GoldAssignmentDataManager", "loadDetails req=" + req);
        UrlParams.Builder builder = new UrlParams.Builder();
        builder.setTag(req);
        NetworkClientUtil.postRequest(ApiUrls.TaskUrls.getGoldDetailUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                if (response == null || !ResponseCode.SUCCESS.getCode().equals(response.getCode())) {
                    Logger2.error("GoldAssignmentDataManager", "loadDetails response " + response);
                    onFailed(pageIndex);
                    return;
                }
                // an empty page is the end of the list, as no data is
                List<?> details = response.getData() instanceof List ? (List<?>) response.getData() : null;
                EventBus2.post(new AssignmentEvent(8, true, details == null || details.isEmpty() ? null : details));
            }

            @Override
            public void onFailure(ResponseError error) {
                Logger2.error("GoldAssignmentDataManager", "loadDetails error " + error);
                onFailed(pageIndex);
            }
        });
    }

    /** Asks the server for the task's current state (its status after the user has worked on it). */
    public void refreshTask(long taskId, String bizType) {
        UserTaskDetailReq req = new UserTaskDetailReq();
        req.setToken(AccountHelper2.getToken());
        req.setTaskId(taskId);
        req.setBizType(bizType);
        req.setRefreshStatus(true);
        Logger2.info("GoldAssignmentDataManager", "refreshTask req=" + req);
        UrlParams.Builder builder = new UrlParams.Builder();
        builder.setTag(req);
        NetworkClientUtil.postRequest(ApiUrls.TaskUrls.getTaskDetailUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                UserTaskDto task = response != null && ResponseCode.SUCCESS.getCode().equals(response.getCode())
                        && response.getData() instanceof UserTaskDto ? (UserTaskDto) response.getData() : null;
                EventBus2.post(new AssignmentEvent(4, task != null, task));
            }

            @Override
            public void onFailure(ResponseError error) {
                Logger2.error("GoldAssignmentDataManager", "refreshTask error " + error);
                EventBus2.post(new AssignmentEvent(4, false, null));
            }
        });
    }

    /** A failed page may be asked for again. */
    private void onFailed(int pageIndex) {
        synchronized (this) {
            requestedPages.remove(pageIndex);
        }
        EventBus2.post(new AssignmentEvent(8, false, null));
    }
}
