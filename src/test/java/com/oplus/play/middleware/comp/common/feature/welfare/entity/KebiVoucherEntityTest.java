package com.oplus.play.middleware.comp.common.feature.welfare.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo;
import com.heytap.instant.game.web.proto.card.GameDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.stat2.ExposureReporterTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class KebiVoucherEntityTest {

    @Test
    public void aVoucherFromTheServerKeepsItsOfflineFlagAndItsGame() {
        GameDto game = new GameDto();
        game.setPkgName("com.game.a");
        KebiVoucherInfo info = new KebiVoucherInfo();
        info.setId(7);
        info.setVouId("v7");
        info.setCanNotUseByGameOffline(true);
        info.setGameDto(game);

        KebiVoucherEntity voucher = new KebiVoucherEntity().copyFrom(info);

        assertEquals(7, voucher.getId());
        assertEquals("v7", voucher.getVouId());
        assertTrue(voucher.getCanNotUseByGameOffline());
        assertEquals("com.game.a", voucher.getGameInfo().getPkgName());
    }
}
