package urlparams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void aLinkTakenApartIsPutBackTogetherWithItsValuesEncoded() {
        Map<String, Object> params = UrlUtils.parseUrl("oaps://instant/game?pkg=com.demo.game&f=%7B%22a%22%3A1%7D");
        assertEquals("oaps", params.get("scheme"));
        assertEquals("instant", params.get("host"));
        assertEquals("/game", params.get("path"));
        assertEquals("{\"a\":1}", params.get("f"));

        params.put("title", "a b&c");
        Uri rebuilt = Uri.parse(UrlUtils.buildUrl(params));
        assertEquals("oaps", rebuilt.getScheme());
        assertEquals("instant", rebuilt.getHost());
        assertEquals("/game", rebuilt.getPath());
        assertEquals("com.demo.game", rebuilt.getQueryParameter("pkg"));
        assertEquals("{\"a\":1}", rebuilt.getQueryParameter("f"));
        assertEquals("a b&c", rebuilt.getQueryParameter("title"));
    }

    @Test
    public void aLinkWithoutPathKeepsItsParametersAndAnEmptyOneGivesNothing() {
        Map<String, Object> params = UrlUtils.parseUrl("oaps://scan?extra1=value1");
        assertEquals("value1", params.get("extra1"));
        assertEquals("oaps://scan?extra1=value1", UrlUtils.buildUrl(params));
        assertTrue(UrlUtils.parseUrl("").isEmpty());
        Map<String, Object> noPath = new HashMap<>();
        noPath.put("scheme", "oaps");
        noPath.put("host", "instant");
        assertEquals("", UrlUtils.buildUrl(noPath));
    }
}
