package app.contenturi;

import android.content.Context;
import android.database.MatrixCursor;

import com.fenrenia.oaps.api.download.DownloadStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.download.DownloadConfig;
import app.download.DownloadInfo;
import app.download.DownloadQuery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadStateTest {

    @Test
    public void providerRowsBecomeStoredDownloadStatesKeyedByPackage() {
        Context context = RuntimeEnvironment.getApplication();
        MatrixCursor rows = new MatrixCursor(new String[]{"pkg", "status", "percent", "speed", "length", "error"});
        rows.addRow(new Object[]{"com.example.one", DownloadStatus.STARTED.index(), 42.5f, 300L, 9000L, 0});
        rows.addRow(new Object[]{"", DownloadStatus.FAILED.index(), 0f, 0L, 0L, -10003});

        Map<String, DownloadInfo> parsed = DownloadQuery.getInstance(context).parseCursor(null, rows);

        assertEquals(1, parsed.size());
        assertTrue(rows.isClosed());
        DownloadInfo stored = DownloadManager.getInstance().get("com.example.one");
        assertEquals(DownloadStatus.STARTED.index(), stored.getStatus());
        assertEquals(42.5f, stored.getPercent(), 0.001f);
        assertEquals(300L, stored.getSpeed());
        assertEquals(9000L, stored.getTotalLength());
    }

    @Test
    public void requestsCarryTheRouteThatTheConfigChooses() {
        DownloadConfig silent = new DownloadConfig().setKey("k").setSecret("s").setSilent(true).setResumable(false);
        Map<String, Object> params = DownloadRequestBuilder.buildParamsWithExtra("com.example.two", 6, null, silent);
        ParamsBuilder request = ParamsBuilder.create(params);
        assertEquals("oaps", request.getScheme());
        assertEquals("mk", request.getHost());
        assertEquals("/dl/x3", request.getPath());
        assertEquals(6, request.getTaskType());
        assertEquals("s", request.getSecret());
        assertEquals("/dl/v2", DownloadRequestBuilder.getRoutePath(null));

    }

    @Test
    public void theContentUriKeepsRoutingKeysReadableAndNeedsASecret() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> params = new HashMap<>();
        ParamsBuilder.create(params).setScheme("oaps").setHost("mk").setPath("/dt").setPackageName("com.example.three");
        assertEquals("", ContentUriBuilder.buildUri(context, params));

        ParamsBuilder.create(params).setSecret("0123456789abcdef");
        String uri = ContentUriBuilder.buildUri(context, params);
        assertTrue(uri, uri.startsWith("content://oaps_mk/"));
        assertTrue(uri, uri.contains("?path=%2Fdt") || uri.contains("&path=%2Fdt"));
        // the package name travels only in the encrypted part
        assertFalse(uri, uri.contains("com.example.three"));
    }

    @Test
    public void aDownloadSilentForThirtySecondsIsMarkedFailed() {
        DownloadManager manager = DownloadManager.getInstance();
        manager.insert("com.example.four", new DownloadInfo("com.example.four", DownloadStatus.STARTED.index(), 10f, 100L, 5L, 0));
        DownloadManager.TimeoutHandler handler = new DownloadManager.TimeoutHandler(android.os.Looper.getMainLooper(), manager);
        handler.handleMessage(handler.obtainMessage(10000));
        DownloadInfo info = manager.get("com.example.four");
        assertEquals(DownloadStatus.FAILED.index(), info.getStatus());
        assertEquals(-10004, info.getErrorCode());
        assertNull(manager.get("com.example.none"));
    }
}
