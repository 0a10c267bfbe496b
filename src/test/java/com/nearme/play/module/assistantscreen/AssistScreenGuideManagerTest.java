package com.nearme.play.module.assistantscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.heytap.instant.game.web.proto.popup.strategy.PloymericSubscribeStrategyRsp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.response.ResponseError;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AssistScreenGuideManagerTest {

    private static void installAssistantScreen(Context context, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.coloros.assistantscreen";
        info.versionCode = versionCode;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void onlyARecentAssistantScreenIsAskedForItsCardSubscriptions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AssistScreenGuideManager.INSTANCE.init(context);
        assertFalse(AssistScreenGuideManager.INSTANCE.isSupported());

        installAssistantScreen(context, 12000000);
        AssistScreenGuideManager.INSTANCE.init(context);
        assertFalse(AssistScreenGuideManager.INSTANCE.isSupported());

        installAssistantScreen(context, 13007000);
        AssistScreenGuideManager.INSTANCE.init(context);
        assertTrue(AssistScreenGuideManager.INSTANCE.isSupported());

        // This assistant screen has not said it takes card requests: the query answers "not subscribed".
        List<Boolean> answers = new ArrayList<>();
        AssistScreenGuideManager.INSTANCE.requestSubscribedCards(subscribed -> {
            answers.add(subscribed);
            return Unit.INSTANCE;
        });
        TestSetup.await(() -> !answers.isEmpty());
        assertEquals(List.of(false), answers);
        assertFalse(AssistScreenGuideManager.INSTANCE.isAssistScreenSubscribed());
    }

    @Test
    public void aServedStrategySetsTheGuideConditionsAndAFailureClearsIt() {
        PloymericSubscribeStrategyRsp rsp = new PloymericSubscribeStrategyRsp();
        rsp.setExpItemId("exp-7");
        rsp.setIntervalDay(3);
        rsp.setMinGameTime(120);
        rsp.setShieldBootInterface(1);
        rsp.setPlayGameTimes(2);
        rsp.setRejectTimes(4);
        rsp.setFreezeTime(86400000L);
        BaseResponse<PloymericSubscribeStrategyRsp> response = new BaseResponse<>();
        response.setCode("200");
        response.setData(rsp);

        new AssistScreenGuideManager.PopupStrategyCallback().onSuccess(response);

        AssistScreenGuideManager guide = AssistScreenGuideManager.INSTANCE;
        assertTrue(guide.getStrategyReceived());
        assertEquals("exp-7", guide.getExpItemId());
        assertEquals(3, guide.getIntervalDay());
        assertEquals(120, guide.getMinGameTime());
        assertTrue(guide.isBootInterfaceShielded());
        assertEquals(2, guide.getPlayGameTimes());
        assertEquals(4, guide.getRejectTimes());
        assertEquals(86400000L, guide.getFreezeTime());

        new AssistScreenGuideManager.PopupStrategyCallback().onFailure(new ResponseError());
        assertFalse(guide.getStrategyReceived());
    }
}
