package com.nearme.play.app.task;

import static org.junit.Assert.assertEquals;

import com.nearme.common.util.DeviceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import app.account.LoginHelperTest;
import app.cache.InstanceFactory;
import app.data.CountSource;
import app.instance.ServiceHolder;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class TaskPermissionPassInitAppConfigTest {

    private final AtomicInteger loads = new AtomicInteger();
    private InstanceFactory appServices;

    @Before
    public void setUp() {
        appServices = ServiceHolder.getFactory();
        // the load runs on the io scheduler: here on the calling thread, so it has run when the task returns
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // the server config: each subscription is one load of the app config
        CountSource config = (CountSource) Proxy.newProxyInstance(CountSource.class.getClassLoader(),
                new Class[]{CountSource.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getCountObservable")) {
                        return Observable.fromCallable(() -> {
                            loads.incrementAndGet();
                            return 1;
                        });
                    }
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == CountSource.class ? (T) config : null;
            }
        });
    }

    @After
    public void tearDown() {
        ServiceHolder.setFactory(appServices);
        RxJavaPlugins.reset();
        DeviceUtil.setPermissionPassed(false);
    }

    @Test
    public void theAppConfigIsLoadedOnlyOnceTheUserHasAgreedAtStart() {
        DeviceUtil.setPermissionPassed(false);
        new TaskPermissionPassInitAppConfig().execute("ASYNC_PERMISSION_PASS_INIT_APP_CONFIG");
        assertEquals(0, loads.get());

        DeviceUtil.setPermissionPassed(true);
        new TaskPermissionPassInitAppConfig().execute("ASYNC_PERMISSION_PASS_INIT_APP_CONFIG");
        assertEquals(1, loads.get());
    }
}
