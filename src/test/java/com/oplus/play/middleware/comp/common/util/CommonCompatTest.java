package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.card.PageDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.model.CardPage;
import app.view.GameRepository;

@RunWith(RobolectricTestRunner.class)
public class CommonCompatTest {

    private final List<Object[]> rankCalls = new ArrayList<>();
    private final CardPage page = new CardPage(2);
    private InstanceFactory previous;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        previous = ServiceHolder.getFactory();
        GameRepository repository = (GameRepository) Proxy.newProxyInstance(
                GameRepository.class.getClassLoader(), new Class<?>[]{GameRepository.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("loadRankList")) {
                        rankCalls.add(args);
                        ((WeakReference<FutureCallback<CardPage>>) args[6]).get().onSuccess(page);
                    }
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            public <T> T create(Class<T> key) {
                return key == GameRepository.class ? key.cast(repository) : null;
            }
        });
        CommonCompat.init();
    }

    @After
    public void tearDown() {
        ServiceHolder.setFactory(previous);
    }

    @Test
    public void rankListComesFromTheRepositoryForTheScreensCategoryAndContent() {
        List<CardPage> received = new ArrayList<>();
        FutureCallback<CardPage> callback = new FutureCallback<CardPage>() {
            @Override
            public void onSuccess(CardPage result) {
                received.add(result);
            }

            @Override
            public void onFailure(Throwable t) {
            }
        };

        CommonCompat.loadRankList(16, "rank-7", "content-1", 2, 20, new WeakReference<>(callback), null);

        assertEquals(1, rankCalls.size());
        assertEquals(Arrays.asList(16, "rank-7", "", "content-1", 2, 20),
                Arrays.asList(rankCalls.get(0)).subList(0, 6));
        assertEquals(1, received.size());
        assertSame(page, received.get(0));
    }

    @Test
    public void constellationNumbersBecomeNamesAndOtherTextIsKept() {
        assertEquals("白羊座", CommonCompat.toZodiac("1"));
        assertEquals("双鱼座", CommonCompat.toZodiac("12"));
        assertEquals("13", CommonCompat.toZodiac("13"));
        assertEquals("狮子座", CommonCompat.toZodiac("狮子座"));
        assertEquals(null, CommonCompat.toZodiac(null));
    }

    @Test
    public void missingPageBecomesAnEmptyLastPage() {
        PageDto page = CommonCompat.compatPageDto(null);
        assertTrue(page.getEnd());
        assertTrue(page.getCardDtos().isEmpty());
    }
}
