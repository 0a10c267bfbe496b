package app.game.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.heytap.instant.game.web.proto.snippet.GameDetailRsp;
import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.heytap.instant.game.web.proto.snippet.component.info.AppInfoComponent;
import com.heytap.instant.game.web.proto.snippet.component.kebi.VoucherComponent;
import com.heytap.instant.game.web.proto.snippet.component.text.GameIntroComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.detail.AppInfoBean;
import app.detail.GameIntroBean;
import app.detail.ItemBottomHolder;
import app.detail.VoucherBean;
import app.stat2.ExposureReporterTest;

/** The game detail response becomes the page's beans in server order, with its bottom bar apart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class GameDetailFormatterTest {

    @Test
    public void theComponentsBecomeBeansInOrderAndTheFirstBottomIsKept() {
        ItemBottom bottom = new ItemBottom();
        ItemBottom secondBottom = new ItemBottom();
        GameDetailRsp<Component> rsp = new GameDetailRsp<>();
        rsp.setComponentList(new ArrayList<>(Arrays.asList(
                new GameIntroComponent(), bottom, new Component(), new VoucherComponent(),
                null, new AppInfoComponent(), secondBottom)));

        ItemBottomHolder holder = GameDetailFormatter.formatGameDetail(rsp);

        // the bottoms, the unknown component and the null are no list rows
        List<?> items = holder.getItems();
        assertEquals(3, items.size());
        assertTrue(items.get(0) instanceof GameIntroBean);
        assertTrue(items.get(1) instanceof VoucherBean);
        assertTrue(items.get(2) instanceof AppInfoBean);
        assertSame(bottom, holder.getBottom());
    }

    @Test
    public void aMissingResponseGivesAnEmptyPage() {
        ItemBottomHolder holder = GameDetailFormatter.formatGameDetail(null);
        assertTrue(holder.getItems().isEmpty());
        assertNull(holder.getBottom());

        holder = GameDetailFormatter.formatGameDetail(new GameDetailRsp<>());
        assertTrue(holder.getItems().isEmpty());
    }

    @Test
    public void amountsInHundredthsPrintWithoutNeedlessDecimals() {
        assertEquals("0", GameDetailFormatter.formatAmount(0));
        assertEquals("12", GameDetailFormatter.formatAmount(1200));
        assertEquals("12.5", GameDetailFormatter.formatAmount(1250));
        assertEquals("0.05", GameDetailFormatter.formatAmount(5));
    }
}
