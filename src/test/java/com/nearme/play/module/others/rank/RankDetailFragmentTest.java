package com.nearme.play.module.others.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.account.LoginHelperTest;
import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.login.LoginDataSource;
import app.view.GameRepository;
import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class RankDetailFragmentTest {

    /** The rank types whose page the screen asked for, in order. */
    private final List<String> pageRequests = new ArrayList<>();
    private ActivityController<RankDetailActivity> controller;
    private boolean wasSetUp;

    @Before
    public void setUp() {
        wasSetUp = TestSetup.markSystemSetUp();
        EditUserViewModelTest.online();
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        LoginDataSource ranks = (LoginDataSource) Proxy.newProxyInstance(LoginDataSource.class.getClassLoader(),
                new Class[]{LoginDataSource.class},
                (p, m, a) -> {
                    // a rank page is asked for, and the server never answers
                    if (m.getName().equals("reportEvent")) {
                        pageRequests.add((String) a[1]);
                    }
                    return null;
                });
        Object none = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{UserSession.class, GameRepository.class}, (p, m, a) -> null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                if (key == LoginDataSource.class) {
                    return (T) ranks;
                }
                return key == UserSession.class || key == GameRepository.class ? (T) none : null;
            }
        });
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void aRetryAfterATimedOutRequestAsksForTheRanksAgain() {
        controller = Robolectric.buildActivity(RankDetailActivity.class,
                new Intent().putExtra("pkgName", "com.game.snake")).setup();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        RankDetailFragment day = (RankDetailFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RankDetailFragment && "2".equals(f.getArguments().getString("type")))
                .findFirst().get();
        assertEquals(1, pageRequests.stream().filter("2"::equals).count());
        // the timed-out page shows the request error and its retry
        View retry = day.getView().findViewById(ViewIds.actionText);
        assertTrue(retry.isShown());

        retry.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(2, pageRequests.stream().filter("2"::equals).count());
    }
}
