package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.heytap.instant.game.web.proto.card.PageDto;
import com.nearme.play.card.base.dto.card.CardDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import app.model.CardPage;
import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class CardListRepositoryTest {

    private final CardDto card = new CardDto();
    private String parsed;

    @Before
    public void setUp() {
        FileUtil2.init(RuntimeEnvironment.getApplication());
        // the app's data store parses the server's page into cards
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.getName().equals("parseCardList")) {
                        parsed = args[1] + "/" + args[2] + " " + args[3];
                        return Collections.singletonList(card);
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        AppBusinessProxy.getDevModeHelper().setEnabled(false);
    }

    @Test
    public void aFetchedPageHoldsTheParsedCardsItsEndAndTitleAndAMissingPageIsEmpty() {
        PageDto pageDto = new PageDto();
        pageDto.setEnd(false);

        CardPage page = CardListRepository.getInstance().fetchCardList(pageDto, 2, 10, "Hot", "/page/1", null).blockingFirst();

        assertEquals("2/10 /page/1", parsed);
        assertEquals(List.of(card), page.getCards());
        assertEquals(false, page.isEnd());
        assertEquals("Hot", page.getTitle());
        assertEquals(2, page.getPageNumber());

        CardPage empty = CardListRepository.getInstance().fetchCardList(null, 3, 10, "Hot", "/page/1", null).blockingFirst();
        assertEquals(3, empty.getPageNumber());
        assertNull(empty.getCards());
        assertNull(empty.getTitle());
    }

    @Test
    public void rawDataIsSavedUnderTheUrlReplacingTheLastSaveAndDevModeKeepsItsOwnFile() throws Exception {
        File saved = new File(FileUtil2.getCacheDir(), "home/p1.dat");
        File debug = new File(FileUtil2.getCacheDir(), "home/p1_debug.dat");

        CardListRepository.getInstance().saveRawData("home/p1", "first long payload".getBytes(StandardCharsets.UTF_8));
        awaitContent(saved, "first long payload");
        CardListRepository.getInstance().saveRawData("home/p1", "second".getBytes(StandardCharsets.UTF_8));
        awaitContent(saved, "second");
        AppBusinessProxy.getDevModeHelper().setEnabled(true);
        CardListRepository.getInstance().saveRawData("home/p1", "debug".getBytes(StandardCharsets.UTF_8));
        awaitContent(debug, "debug");

        assertArrayEquals("second".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(saved.toPath()));
    }

    private static void awaitContent(File file, String content) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end
                && !(file.isFile() && content.equals(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)))) {
            Thread.sleep(20);
        }
        assertTrue(file + " holds " + content, file.isFile()
                && content.equals(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
    }
}
