package app.welfare.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ContextThemeWrapper;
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
import app.stat2.StatAgentTest;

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
}
