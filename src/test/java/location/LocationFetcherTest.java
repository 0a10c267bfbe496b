package location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class LocationFetcherTest {

    private final TestScheduler clock = new TestScheduler();
    private LocationFetcher fetcher;
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        fetcher = new LocationFetcher(activity);
    }

    @After
    public void tearDown() {
        fetcher.release();
        RxJavaPlugins.reset();
    }

    @Test
    public void aSecondRequestIsTurnedAwayAndTheFirstGetsTheFix() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        fetcher.requestLocation(first);
        fetcher.requestLocation(second);
        deliverFix();

        assertEquals(Integer.valueOf(1), second.error);
        assertNull(second.found);
        assertNotNull(first.found);
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aFixAfterTheFallbackFoundNoCachedOneIsReported() {
        Recorder caller = new Recorder();
        fetcher.requestLocation(caller);
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        deliverFix();

        assertNotNull(caller.found);
    }

    private void deliverFix() {
        locations.simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final class Recorder implements LocationCallback {
        List<LocationInfo> found;
        Integer error;

        @Override
        public void onLocationsFound(List<LocationInfo> addresses) {
            found = addresses;
        }

        @Override
        public void onError(int e) {
            error = e;
        }
    }
}
