package com.oplus.play.feature.welfare.internel.welfare;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.response.ResponseError;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The welfare network callbacks built on a continuation hand the answer to the suspended caller. */
@RunWith(RobolectricTestRunner.class)
public class CoinCallbackTest {

    /** Suspends until the callback built from the continuation answers; the response arrives on this thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T await(Function1<CancellableContinuation<T>, Unit> start) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> CancellableContinuationKt.suspendCancellableCoroutine((Function1) start,
                        continuation));
    }

    private static Response<Object> response(String code, Object data) {
        Response<Object> response = new Response<>(code, "msg");
        response.setData(data);
        return response;
    }

    @Test
    public void aLightCoinConversionSucceedsOnlyOnItsTwoSuccessCodes() throws InterruptedException {
        assertEquals(true, await(c -> {
            new LightCoinConvertCallback(c).onSuccessWrapper(response("5004", null));
            return Unit.INSTANCE;
        }));
        assertEquals(false, await(c -> {
            new LightCoinConvertCallback(c).onSuccessWrapper(response("4001", null));
            return Unit.INSTANCE;
        }));
        assertEquals(false, await(c -> {
            new LightCoinConvertCallback(c).onFailureWrapper(new ResponseError());
            return Unit.INSTANCE;
        }));
    }

    @Test
    public void theExpiringCoinsReachTheCallerAndAPayloadOfAnotherTypeGivesNull() throws InterruptedException {
        MyVirtualPointDto points = new MyVirtualPointDto();
        assertSame(points, await(c -> {
            new ExpireGameCoinCallback(c).onSuccessWrapper(response("200", points));
            return Unit.INSTANCE;
        }));
        assertNull(await(c -> {
            new ExpireGameCoinCallback(c).onSuccessWrapper(response("200", "not points"));
            return Unit.INSTANCE;
        }));
    }
}
