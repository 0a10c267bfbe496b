package net.selrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.heytap.env.TestEnv;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.oplus.nearx.track.internal.common.TrackEnv;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.heytap.common.util.ClockUtils;
import com.oplus.play.middleware.comp.common.app.TestSetup;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.time.Clock;
import java.time.Duration;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import server.AppServer;

/**
 * The tracking transport's resolver in the SDK's test environment: DnsService.init starts the http dns core,
 * which takes its white list from the server stand-in's http dns service; a white-listed host then resolves
 * through that service (to the server's own address) and is kept for its ttl, any other host resolves through the
 * system dns.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpDnsResolverTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        server = AppServer.start(data);
        TestEnv.setHttpDnsUrl(server.getUrl());
        GlobalConfigHelper.setEnv(TrackEnv.TEST);
        GlobalConfigHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        waitForPool();
        GlobalConfigHelper.setEnv(TrackEnv.RELEASE);
        TestEnv.setHttpDnsUrl("");
        server.stop();
    }

    @Test
    public void whiteListedHostResolvesThroughHttpDnsOthersThroughSystem() throws Exception {
        OkHttpDnsResolver resolver = new OkHttpDnsResolver();
        String serverHost = URI.create(server.getUrl()).getHost();

        // the init runs in the background; until it has answered, lookups go to the system dns (which knows no
        // such host)
        List<List<InetAddress>> found = new ArrayList<>();
        TestSetup.awaitOffMain(() -> {
            try {
                return found.add(resolver.lookup("track.example"));
            } catch (UnknownHostException e) {
                return false;
            }
        });
        List<InetAddress> addresses = found.isEmpty() ? null : found.get(0);
        assertTrue(addresses != null && !addresses.isEmpty());
        assertEquals(serverHost, addresses.get(0).getHostAddress());
        assertEquals("track.example", addresses.get(0).getHostName());
        assertTrue(server.dns.lookups.contains("track.example"));

        // within its ttl the answer is kept: asking again neither asks the service nor starts a refresh
        assertEquals(serverHost, resolver.lookup("track.example").get(0).getHostAddress());
        waitForPool();
        assertEquals(1, Collections.frequency(server.dns.lookups, "track.example"));

        // past its ttl (data.txt's 600 s) the expired answer is still served, and refreshed in the background a
        // second later
        Field clock = ClockUtils.class.getDeclaredField("clock");
        clock.setAccessible(true);
        Object before = clock.get(null);
        clock.set(null, Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(11)));
        try {
            assertEquals(serverHost, resolver.lookup("track.example").get(0).getHostAddress());
            assertEquals(1, Collections.frequency(server.dns.lookups, "track.example"));
            Thread.sleep(1100);
            waitForPool();
            assertEquals(2, Collections.frequency(server.dns.lookups, "track.example"));
        } finally {
            clock.set(null, before);
        }

        // a host off the white list is never asked of the http dns service
        List<InetAddress> local = resolver.lookup("localhost");
        assertTrue(local.get(0).isLoopbackAddress());
        assertFalse(server.dns.lookups.contains("localhost"));
    }

    /** The http dns SDK's background work (its init, server-list refreshes) has ended. */
    private static void waitForPool() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) HeyCenter.IOExcPool;
        TestSetup.awaitOffMain(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }
}
