package com.oplus.play.core.util;

import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ApplicationScopeViewModelProviderTest {

    /** A model whose making takes until a second one is being made (at most a second). */
    public static class SlowModel extends ViewModel {
        static final CountDownLatch MADE = new CountDownLatch(2);

        public SlowModel() throws InterruptedException {
            MADE.countDown();
            MADE.await(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void twoThreadsAskingAtOnceGetTheSameModel() throws Exception {
        // as the main thread and a coroutine worker ask for the events' model at start: both must post to one model
        Application app = RuntimeEnvironment.getApplication();
        CompletableFuture<SlowModel> worker = CompletableFuture.supplyAsync(
                () -> ApplicationScopeViewModelProvider.INSTANCE.getViewModel(app, SlowModel.class));
        SlowModel main = ApplicationScopeViewModelProvider.INSTANCE.getViewModel(app, SlowModel.class);
        assertSame(main, worker.get(5, TimeUnit.SECONDS));
    }
}
