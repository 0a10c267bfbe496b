package com.heytap.nearx.tangramconfig.observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import kotlin.Unit;

public class ObservableTest {

    @Test
    public void subscriberGetsCachedValueThenMappedUpdatesUntilDisposed() {
        boolean[] disposed = {false};
        Observable<String> source = Observable.create(subscriber -> subscriber.invoke("cached"),
                () -> { disposed[0] = true; return Unit.INSTANCE; });
        List<Integer> got = new ArrayList<>();
        Disposable handle = source.map(String::length).subscribe(n -> { got.add(n); return Unit.INSTANCE; }, null);
        source.invoke("changed!");
        handle.dispose();
        source.invoke("after");
        assertEquals(Arrays.asList(6, 8), got);
        assertTrue(disposed[0]);
    }

    @Test
    public void subscribeOnceTakesTheFirstValueOnlyAndErrorsReachOnError() {
        Observable<Integer> source = Observable.create(subscriber -> { });
        List<Integer> got = new ArrayList<>();
        source.subscribeOnce(n -> { got.add(n); return Unit.INSTANCE; }, null);
        source.invoke(1);
        source.invoke(2);
        assertEquals(Collections.singletonList(1), got);

        String[] error = {null};
        source.subscribe(n -> Unit.INSTANCE, e -> { error[0] = e.getMessage(); return Unit.INSTANCE; });
        source.onError(new IllegalStateException("no data"));
        assertEquals("no data", error[0]);
    }
}
