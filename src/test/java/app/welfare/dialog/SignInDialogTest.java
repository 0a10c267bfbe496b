package app.welfare.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.R;

import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInAwardConfigItemDto;
import com.heytap.instant.game.web.proto.signin.SignInDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.resid2.ColorRes;
import app.resid2.ResourceIds;
import app.stat2.ExposureReporterTest;
import app.stat2.StatAgentTest;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class SignInDialogTest {

    @Test
    public void theSignInListShowsTheTurnsSevenDaysWithTheSignedOnesMarked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextThemeWrapper context = new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light);
        List<SignInAwardConfigItemDto> days = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            SignInAwardConfigItemDto day = new SignInAwardConfigItemDto();
            day.setDate("2024/05/0" + i);
            day.setAmount((long) (10 * i));
            days.add(day);
        }
        List<SignInDto> signIns = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            SignInDto signIn = new SignInDto();
            signIn.setSignIn(true);
            signIn.setSigninDate("2024/05/0" + i);
            signIns.add(signIn);
        }
        CurrentTurnSignInDto turn = new CurrentTurnSignInDto();
        turn.setAwardConfigs(days);
        turn.setSignIns(signIns);

        SignInDialog dialog = new SignInDialog(context, turn);
        dialog.create();

        ViewGroup cells = dialog.findViewById(ResourceIds.reward_container);
        int checked = context.getResources().getColor(ColorRes.item_text_checked);
        int unchecked = context.getResources().getColor(ColorRes.item_desc_unchecked);
        for (int i = 0; i < 7; i++) {
            TextView amount = cells.getChildAt(i).findViewById(ResourceIds.item_desc);
            TextView date = cells.getChildAt(i).findViewById(ResourceIds.item_title);
            assertEquals("+" + 10 * (i + 1), amount.getText().toString());
            assertEquals(context.getString(id.StringRes.item_date, "05", "0" + (i + 1)), date.getText().toString());
            assertEquals("day " + (i + 1), i < 2 ? checked : unchecked, amount.getCurrentTextColor());
        }
    }

    /** A turn of seven days from 2024/05/01, the first signedDays of them signed. */
    private static CurrentTurnSignInDto turn(int signedDays) {
        List<SignInAwardConfigItemDto> days = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            SignInAwardConfigItemDto day = new SignInAwardConfigItemDto();
            day.setDate("2024/05/0" + i);
            day.setAmount((long) (10 * i));
            days.add(day);
        }
        List<SignInDto> signIns = new ArrayList<>();
        for (int i = 1; i <= signedDays; i++) {
            SignInDto signIn = new SignInDto();
            signIn.setSignIn(true);
            signIn.setSigninDate("2024/05/0" + i);
            signIns.add(signIn);
        }
        CurrentTurnSignInDto turn = new CurrentTurnSignInDto();
        turn.setAwardConfigs(days);
        turn.setSignIns(signIns);
        turn.setContinuousSignInTimes(signedDays);
        return turn;
    }

    private static SignInDto signedOn(String date) {
        SignInDto signIn = new SignInDto();
        signIn.setSignIn(true);
        signIn.setSigninDate(date);
        signIn.setAwardCount(30L);
        return signIn;
    }

    @Test
    public void aSignInRewardsTheDayItFallsOnOnceAndARefusalShowsTheFailure() {
        // the sign-in is reported to statistics, which read the app's data store
        ExposureReporterTest.setUpStatistics();
        try {
            signInRules();
        } finally {
            AppBusinessProxy.setDataStore(null);
        }
    }

    private void signInRules() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextThemeWrapper context = new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light);

        // two days signed: today's sign-in on the third day plays that day's reward
        SignInDialog dialog = new SignInDialog(context, turn(2));
        dialog.create();
        dialog.onSignInSuccess(signedOn("2024/05/03"));
        assertTrue(dialog.isRewardAnimated());
        ViewGroup cells = dialog.findViewById(ResourceIds.reward_container);
        for (int i = 0; i < 7; i++) {
            View reward = cells.getChildAt(i).findViewById(ResourceIds.item_lottie);
            assertEquals("day " + (i + 1), i == 2, reward.getVisibility() == View.VISIBLE);
        }
        TextView status = dialog.findViewById(ResourceIds.status_text);
        assertEquals(context.getString(id.StringRes.sign_in_success_status), status.getText().toString());

        // the turn already holds today's sign-in: no second reward
        SignInDialog again = new SignInDialog(context, turn(3));
        again.create();
        again.onSignInSuccess(signedOn("2024/05/03"));
        assertFalse(again.isRewardAnimated());
        View third = ((ViewGroup) again.findViewById(ResourceIds.reward_container)).getChildAt(2);
        assertEquals(View.GONE, third.findViewById(ResourceIds.item_lottie).getVisibility());

        // the server refuses the sign-in: the failure is shown
        SignInDialog refused = new SignInDialog(context, turn(2));
        refused.create();
        refused.onSignInFailed("5405");
        TextView refusedStatus = refused.findViewById(ResourceIds.status_text);
        assertEquals(context.getString(id.StringRes.sign_in_failed_status), refusedStatus.getText().toString());
        assertFalse(refused.isRewardAnimated());
    }
}
