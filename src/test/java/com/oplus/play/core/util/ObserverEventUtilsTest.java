package com.oplus.play.core.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.oplus.play.core.viewmodel.LoginState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;

@RunWith(RobolectricTestRunner.class)
public class ObserverEventUtilsTest {

    @Test
    public void eventPostedToTheApplicationScopeReachesItsObserver() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        Job job = ObserverEventUtils.INSTANCE.observeEvent(app, EventKeys.INSTANCE.getHOME_RENDER(),
                CoroutineUtils.INSTANCE.getMainScope(), EventKeys.INSTANCE.getHOME_RENDER(), false, 0L,
                (String value) -> {
                    received.add(value);
                    return kotlin.Unit.INSTANCE;
                });
        ShadowLooper.idleMainLooper();
        ApplicationScopeViewModelProvider.INSTANCE.getViewModel(app, EventViewModel.class)
                .postEvent(EventKeys.INSTANCE.getHOME_RENDER(), "rendered", 0L);
        ShadowLooper.idleMainLooper();
        job.cancel(null);
        assertEquals(List.of("rendered"), received);
    }

    @Test
    public void loginStateSetIsTheStateRead() {
        Application app = RuntimeEnvironment.getApplication();
        LoginStateUtils.INSTANCE.setLoginState(app, new LoginState.Succeeded(), 0L);
        assertEquals(LoginState.Succeeded.class, LoginStateUtils.INSTANCE.getLoginState(app).getClass());
    }

    @Test
    public void aScreenOpenedAgainHearsEachEventOnceUnderItsJobName() {
        Application app = RuntimeEnvironment.getApplication();
        String key = EventKeys.INSTANCE.getHOME_RECENT_PLAY_SECOND_PAGE_COLLECT_STATUS();
        List<String> received = new ArrayList<>();
        // the screen observes under the same job name each time it opens
        for (int opened = 0; opened < 2; opened++) {
            ObserverEventUtils.INSTANCE.observeEvent(app, key, CoroutineUtils.INSTANCE.getMainScope(), key, false, 0L,
                    (String value) -> {
                        received.add(value);
                        return kotlin.Unit.INSTANCE;
                    });
        }
        ShadowLooper.idleMainLooper();
        ApplicationScopeViewModelProvider.INSTANCE.getViewModel(app, EventViewModel.class).postEvent(key, "collected", 0L);
        ShadowLooper.idleMainLooper();
        ObserverEventUtils.INSTANCE.cancelJob(key);
        assertEquals(List.of("collected"), received);
    }
}
