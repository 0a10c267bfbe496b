package com.oplus.play.middleware.comp.common.feature.redpoint;

import static org.junit.Assert.assertEquals;

import com.heytap.game.instant.platform.proto.common.RemindContentDTO;
import com.heytap.instant.game.web.proto.login.RemindInfoDTO;
import com.oplus.play.core.util.JsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RedPointRemindHandlerTest {

    @Test
    public void pushedRemindsSetTheRedPointsOfTheirTypes() {
        // as PushMessageHandler hands them on: the push JSON parsed into a RemindContentDTO
        String push = "{\"uid\":\"u1\",\"remindInfoList\":["
                + "{\"type\":11,\"params\":{\"count\":3}},"
                + "{\"type\":11,\"params\":{\"count\":0}},"
                + "{\"type\":14,\"params\":{\"pendingTaskNum\":2}},"
                + "{\"type\":15,\"params\":{\"signed\":true}},"
                + "{\"type\":99,\"params\":{}}]}";
        RemindContentDTO content = JsonHelper.fromJsonDefault(push, RemindContentDTO.class);
        List<String> changes = new ArrayList<>();
        RedPointListener listener = (key, enable, num, type) -> changes.add(key + " " + enable + " " + num + " " + type);

        for (RemindInfoDTO info : content.getRemindInfoList()) {
            new RedPointRemindHandler(new RedPointStore()).handleRemindInfo(info, listener, "fromPush");
        }

        assertEquals(List.of(
                "/message/friends_apply true 0 NONE",
                "/message/friends_apply false 0 NONE",
                "/welfare/task true 2 REPLACE",
                "/welfare/sign_in false 0 NONE"), changes);
    }
}
