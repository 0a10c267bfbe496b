package app.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.gamelist.rsp.LotteryAwardDto;
import com.heytap.instant.game.web.proto.gamelist.rsp.SurpriseLotteryDto;
import com.nearme.play.R;
import com.nearme.play.model.data.ViewCardDto;
import com.nearme.play.module.dialog.lottery.SurpriseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.account.LoginHelperTest;
import com.nearme.play.module.dialog.QuietDataStore;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class SurpriseLotteryManagerTest {

    @Before
    public void setUp() {
        AppBusinessProxy.setDataStore(QuietDataStore.create());
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    private static Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return activity;
    }

    private static Response<SurpriseLotteryDto> answer(String code) {
        LotteryAwardDto award = new LotteryAwardDto();
        award.setAwardValue("5_8");
        award.setAwardDesc("yuan_off");
        award.setTitle("Ke coin coupon");
        award.setEndTime(0L);
        SurpriseLotteryDto dto = new SurpriseLotteryDto();
        dto.setType(2);
        dto.setJumpUrl("oap://qg/coupon");
        dto.setIcon("");
        dto.setLotteryAwardDto(award);
        Response<SurpriseLotteryDto> response = new Response<>();
        response.setCode(code);
        response.setData(dto);
        return response;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void wonCouponIsShownInTheDialogAndKeptOnTheCard() {
        Activity activity = activity();
        ViewCardDto card = new ViewCardDto();

        new SurpriseLotteryManager.SurpriseRequestCallback(activity, null, card).onSuccess(answer("2000"));
        SurpriseLotteryManager.INSTANCE.finishLotteryAnim(activity);
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SurpriseDialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.surprise_dialog_title_receive, "可币券"), text(dialog, R.id.surprise_lottery_title));
        assertEquals("5", text(dialog, R.id.surprise_lottery_amount));
        assertEquals("8", text(dialog, R.id.surprise_lottery_discount));
        assertEquals("off", text(dialog, R.id.surprise_lottery_discount_unit));
        assertEquals("Ke coin coupon", text(dialog, R.id.surprise_lottery_coupon_name));
        // the next tap on the card jumps straight to the coupon page
        assertEquals(Integer.valueOf(2), card.getPosition());
        assertEquals("oap://qg/coupon", card.getTitle());
    }

    @Test
    public void repeatedDrawSaysReceivedAndAFailedOneOnlyToasts() {
        Activity activity = activity();
        new SurpriseLotteryManager.SurpriseRequestCallback(activity, null, new ViewCardDto()).onSuccess(answer("5004"));
        SurpriseLotteryManager.INSTANCE.finishLotteryAnim(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.surprise_dialog_title_had_received),
                text(ShadowDialog.getLatestDialog(), R.id.surprise_lottery_title));
        ShadowDialog.getLatestDialog().dismiss();

        ShadowDialog.reset();
        ViewCardDto card = new ViewCardDto();
        new SurpriseLotteryManager.SurpriseRequestCallback(activity, null, card).onSuccess(answer("5001"));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.surprise_request_error_toast_content), ShadowToast.getTextOfLatestToast());
        assertNull(card.getPosition());
    }
}
