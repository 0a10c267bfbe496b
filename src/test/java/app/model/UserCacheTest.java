package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCacheTest {

    @Test
    public void savedUserIsStoredWithEncodedNickNameAndGoneAfterClear() {
        UserCache cache = UserCache.getInstance();
        User user = new User();
        user.setNickName("玩家😀");

        cache.saveUser(user);

        String json = PreferenceHelper.getPreference("sp_user_cache").getString("key_user");
        assertFalse(json.contains("玩家"));
        assertEquals("玩家😀", cache.getUser().getNickName());

        cache.clearCache();
        assertNull(cache.getUser());
    }
}
