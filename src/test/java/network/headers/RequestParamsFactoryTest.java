package network.headers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsFactoryTest {

    @Test
    public void buildHeadersKeepsAcceptAndSignsNothingWithoutTheSigningLibrary() {
        Map<String, String> headers = RequestParamsFactory.buildHeaders(0, "https://example.invalid/a/b?x=1", "application/json");

        assertEquals("application/json", headers.get("Accept"));
        assertFalse(headers.containsKey("sign"));
        assertFalse(headers.containsKey("User-Agent"));
    }
}
