package deviceid;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdHelperTest {

    @Test
    public void theDeviceIdIsTheStoredDuidAndEmptyWithoutAContext() {
        Context context = RuntimeEnvironment.getApplication();
        IdStorage.saveDuid(context, "duid-1234");

        assertEquals("duid-1234", DeviceIdHelper.getDeviceId(context));
        assertEquals("", DeviceIdHelper.getDeviceId(null));
    }
}
