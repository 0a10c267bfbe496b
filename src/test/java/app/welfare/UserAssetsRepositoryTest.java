package app.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.nearme.play.app.task.InitThemeTask;
import com.oplus.play.feature.welfare.internal.userassets.UserAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class UserAssetsRepositoryTest {

    @Test
    public void expiringTicketsShowInRedOnlyForASignedInUser() {
        new InitThemeTask().execute("INIT_THEME");
        UserAssetsRepository repository = UserAssetsRepository.getInstance();
        UserAssets assets = repository.getUserAssets();
        assets.isLogin = true;
        assets.saveAdFreeTicketExpireNum(2);

        repository.syncLoginState();

        assertFalse(assets.isLogin);
        assertEquals(0xCCFFFFFF, assets.getAdFreeTvColor());

        assets.isLogin = true;
        assertEquals(0xFFE53935, assets.getAdFreeTvColor());
    }
}
