package eventdb;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.heytap.baselib.database.DbConfig;
import com.heytap.baselib.database.TapDatabase;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import event.TrackEvent;

@RunWith(RobolectricTestRunner.class)
public class TrackEventDaoImplTest {

    @Test
    public void storedEventsAreReadBackForUploadAndDeletedAfterIt() {
        Application app = RuntimeEnvironment.getApplication();
        TapDatabase database = new TapDatabase(app, new DbConfig("track_sqlite_1", 5, TrackEventAllNet.class));
        TrackEventDaoImpl dao = new TrackEventDaoImpl(1L, database, app.getDatabasePath("track_sqlite_1"));

        TrackEventAllNet first = new TrackEventAllNet();
        first.setData("a");
        first.setEventTime(100L);
        TrackEventAllNet second = new TrackEventAllNet();
        second.setData("b");
        second.setEventTime(200L);
        assertEquals(2, dao.insertEvents(Arrays.asList(first, second)));

        List<TrackEvent> pending = dao.queryEventsAnyDataType(0L, 10, 0, TrackEventAllNet.class);
        assertEquals(2, pending.size());
        assertEquals("a", pending.get(0).getData());
        assertEquals(200L, pending.get(1).getEventTime());
        assertEquals(2, dao.countEvents(1, TrackEventAllNet.class));

        // once uploaded, the events leave the table
        assertEquals(2, dao.deleteEvents(pending));
        assertEquals(0, dao.countEvents(1, TrackEventAllNet.class));
    }
}
