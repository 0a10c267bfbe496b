package com.oplus.play.middleware.comp.common.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nearme.play.app.AppBusinessRegistry;
import com.nearme.play.app.AppDatabaseBuilder;
import com.nearme.play.app.ServiceFactory;
import com.nearme.play.common.dao.AppDatabase;
import com.nearme.play.qgipc.core.CallbackChannel;
import com.nearme.play.qgipc.core.Channel;
import com.oplus.play.core.util.ApplicationScopeViewModelProvider;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.core.viewmodel.LoginViewModel;
import com.oplus.play.middleware.comp.common.util.FileUtil2;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.cache.InstanceFactory;
import app.host2.BasePresenter;
import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;

/** Set-up steps many tests share. */
public final class TestSetup {

    private TestSetup() {
    }

    /**
     * The device has passed its setup wizard (the base activities finish otherwise); returns whether it
     * had before, for the test's restore.
     */
    public static boolean markSystemSetUp() {
        boolean wasSetUp = BaseApp.isSystemSetup();
        BaseApp.setSystemSetup(true);
        return wasSetUp;
    }

    /** Nobody signed in, as a new process starts (the login state is process-wide). */
    public static void signOut() {
        setLoginState(new LoginState.Initial());
    }

    /** Sets the app's process-wide login state, as its sign-in does. */
    public static void setLoginState(LoginState state) {
        ApplicationScopeViewModelProvider.INSTANCE
                .getViewModel(RuntimeEnvironment.getApplication(), LoginViewModel.class).setState(state, 0L);
    }

    /**
     * The process-wide IPC channel as a new process finds it: no service binding or connected (a bind that a screen
     * or worker started and a test ended before it connected, or one the test refused, leaves it "binding", and
     * the next bind would wait for it), and no sub-process callback registered (a test that connected the channel
     * leaves its callback, and isConnected would still hold).
     */
    public static void clearChannelFlags() {
        for (String flags : new String[]{"bindingServices", "connectedServices"}) {
            ((Map<?, ?>) ReflectionHelpers.getField(Channel.getInstance(), flags)).clear();
        }
        ((Map<?, ?>) ReflectionHelpers.getField(CallbackChannel.getInstance(), "callbacks")).clear();
    }

    /**
     * Waits, at most 20 s of real time, until done holds, running the main looper meanwhile with the app's clock
     * following the time passed: what other threads bring (the server stand-ins' answers, the app's workers) may
     * come late on a loaded machine. done is asked once a pass (it may take what it finds). Returns whether it held.
     */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        return await(done, true);
    }

    /** As await, leaving the main looper be: for what other threads do alone (a count of the events they sent, say). */
    public static boolean awaitOffMain(BooleanSupplier done) throws InterruptedException {
        return await(done, false);
    }

    private static boolean await(BooleanSupplier done, boolean runMain) throws InterruptedException {
        long start = System.currentTimeMillis();
        long ran = start;
        while (!done.getAsBoolean()) {
            long now = System.currentTimeMillis();
            if (now - start > 20_000) {
                return false;
            }
            if (runMain) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - ran));
            }
            ran = now;
            Thread.sleep(10);
        }
        return true;
    }

    /**
     * Runs preference writes off the main thread, where the store writes at once, and waits for them: an
     * async write could otherwise land after a later one.
     */
    public static void offMain(Runnable write) throws InterruptedException {
        Thread writer = new Thread(write);
        writer.start();
        writer.join();
    }

    /**
     * The app's business components, as its start installs them (BusinessInitTask), each initialised; a type that
     * {@code first} makes (a test's own session, say) comes from it instead, over the app's services on an
     * in-memory database (returned: the test closes it and resets both factories). The app's folders are set first, as
     * its start does before (INIT_BASE): a business keeps its files under them (ResLoadingBusiness: else "null/...").
     */
    public static AppDatabase installBusinesses(InstanceFactory first) {
        FileUtil2.init(RuntimeEnvironment.getApplication());
        AppDatabase database = new AppDatabaseBuilder().buildDatabase(RuntimeEnvironment.getApplication());
        RequiredServiceHolder.setFactory(new ServiceFactory(database));
        AppBusinessRegistry businesses = new AppBusinessRegistry();
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            public <T> T create(Class<T> key) {
                T made = first == null ? null : first.create(key);
                return made != null ? made : businesses.create(key);
            }
        });
        for (Class<?> type : businesses.getRegisteredTypes()) {
            Object business = ServiceHolder.getInstance(type);
            if (business instanceof BasePresenter) {
                ((BasePresenter) business).init(RuntimeEnvironment.getApplication());
            }
        }
        return database;
    }
}
