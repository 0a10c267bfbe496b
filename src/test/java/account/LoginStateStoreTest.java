package account;

import static org.junit.Assert.assertEquals;

import app.account.LoginHelperTest;
import app.model.UserCache;

import com.oplus.play.middleware.comp.common.module.data.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The last platform token that a new login sends and compares with its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class LoginStateStoreTest {

    @Test
    public void lastTokenIsThatOfTheCachedUserAndEmptyWithoutOne() {
        UserCache.getInstance().clearCache();
        assertEquals("", LoginStateStore.getLastToken());

        User user = new User();
        user.setPlatformToken("token-of-last-login");
        UserCache.getInstance().saveUser(user);

        assertEquals("token-of-last-login", LoginStateStore.getLastToken());
    }
}
