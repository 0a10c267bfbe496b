package app.transition2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The firefly list: newer (up) pages go to its head, older (down) pages to its tail, and the screen seeks by
 * period.
 */
@RunWith(RobolectricTestRunner.class)
public class FireflyRepositoryTest {

    private static List<GlowwormInfoRsp> page(int... periods) {
        List<GlowwormInfoRsp> list = new ArrayList<>();
        for (int p : periods) {
            GlowwormInfoRsp info = new GlowwormInfoRsp();
            info.setPeriods(p);
            list.add(info);
        }
        return list;
    }

    private static List<Integer> periodsOf(List<GlowwormInfoRsp> items) {
        List<Integer> periods = new ArrayList<>();
        for (GlowwormInfoRsp info : items) {
            periods.add(info.getPeriods());
        }
        return periods;
    }

    @Test
    public void pagesGoToTheHeadOnceAndTheCurrentItemFollowsTheSoughtPeriod() {
        FireflyRepository repository = new FireflyRepository();
        List<GlowwormListResult> notified = new ArrayList<>();
        repository.addObserver((o, arg) -> notified.add((GlowwormListResult) arg));
        assertNull(repository.getCurrentItem());

        repository.addItems(page(9, 8), 1);
        repository.addItems(page(7, 6), 2);
        assertEquals(Arrays.asList(6, 7, 8, 9), periodsOf(repository.getItems()));
        assertEquals(9, repository.getLastPeriod());
        assertEquals(2, notified.size());
        assertEquals(2, notified.get(1).getTotalCount());
        assertEquals(Arrays.asList(6, 7), periodsOf(notified.get(1).getGlowwormList()));

        // a page that repeats a held period is a repeated response: dropped whole
        repository.addItems(page(5, 6), 2);
        assertEquals(4, repository.getItems().size());
        assertEquals(2, notified.size());

        repository.seekToPeriod(8);
        assertEquals(8, (int) repository.getCurrentItem().getPeriods());
        repository.seekToPeriod(42);
        assertEquals("an unknown period keeps the place", 2, repository.getCurrentIndex());
        repository.seekToPeriod(0);
        assertEquals(6, (int) repository.getCurrentItem().getPeriods());
    }

    @Test
    public void anOlderPageGoesToTheTailAndTheCurrentItemStays() {
        FireflyRepository repository = new FireflyRepository();
        // the server's pages come earliest first; the list holds the newest first
        repository.addItems(page(9, 10), 2);
        repository.seekToPeriod(9);

        repository.addItems(page(7, 8), 1);
        assertEquals(Arrays.asList(10, 9, 8, 7), periodsOf(repository.getItems()));
        assertEquals(9, (int) repository.getCurrentItem().getPeriods());
    }

    @Test
    public void anEmptyListAsksForNoNewerPage() {
        FireflyRepository repository = new FireflyRepository();
        repository.loadPage(false);
        repository.setCurrentIndex(-1);
        assertNull(repository.getCurrentItem());
    }
}
