package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.message.SessionHolder;

/** The message caches keep each signed-in session's entries apart. */
@RunWith(RobolectricTestRunner.class)
public class OnlineStatusCacheTest {

    @After
    public void tearDown() {
        SessionHolder.getInstance().clearSession();
    }

    @Test
    public void anEntryIsSeenOnlyUnderTheSessionThatStoredIt() {
        OnlineStatusCache cache = new OnlineStatusCache();
        SessionHolder.getInstance().setSession("s1", 1L, "ann", "", "");
        cache.put("42", OnlineStatusEnum.ONLINE);

        SessionHolder.getInstance().setSession("s2", 2L, "bob", "", "");
        assertNull(cache.get("42"));
        assertFalse(cache.containsKey("42"));
        cache.put("42", OnlineStatusEnum.OFFLINE);

        SessionHolder.getInstance().setSession("s1", 1L, "ann", "", "");
        assertEquals(OnlineStatusEnum.ONLINE, cache.get("42"));
        assertEquals(2, cache.values().size());
    }

    @Test
    public void withNoSessionNullAndEmptyKeysShareOneEntryAndNullValuesAreDropped() {
        OnlineStatusCache cache = new OnlineStatusCache();
        SessionHolder.getInstance().clearSession();
        cache.put(null, OnlineStatusEnum.ONLINE);
        cache.put("7", null);

        assertEquals(OnlineStatusEnum.ONLINE, cache.get(""));
        assertFalse(cache.containsKey("7"));
    }
}
