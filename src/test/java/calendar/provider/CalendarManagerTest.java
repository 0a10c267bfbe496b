package calendar.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.oplus.play.middleware.comp.common.feature.calendar.data.CalendarData;
import com.oplus.play.middleware.comp.common.feature.calendar.data.CalendarResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarManagerTest {

    private static final CalendarData GAMES = new CalendarData("games", "LOCAL", "owner",
            "Games - reminders", 0xFFEE5555, 700, "games");

    /** The system calendar provider as far as a calendar insert needs it. */
    public static class FakeCalendarProvider extends ContentProvider {
        static Uri lastUri;
        static ContentValues lastValues;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            lastUri = uri;
            lastValues = values;
            return ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/calendars"), 17);
        }
    }

    @Test
    public void insertsCalendarAsSyncAdapterOfItsAccountAndReturnsItsId() {
        Robolectric.setupContentProvider(FakeCalendarProvider.class, "com.android.calendar");

        CalendarResult<Long> result = new CalendarManager(RuntimeEnvironment.getApplication()).insertCalendar(GAMES);

        assertEquals(0, result.getCode());
        assertEquals(Long.valueOf(17), result.getData());
        Uri uri = FakeCalendarProvider.lastUri;
        assertEquals("true", uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER));
        assertEquals("games", uri.getQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME));
        assertEquals("Games - reminders", FakeCalendarProvider.lastValues.getAsString(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
    }

    @Test
    public void aCalendarAppWithoutMetaDataLeavesTheInsertToTheSystemCalendar() {
        PackageInfo calendarApp = new PackageInfo();
        calendarApp.packageName = "com.coloros.calendar";
        calendarApp.applicationInfo = new ApplicationInfo();
        calendarApp.applicationInfo.packageName = "com.coloros.calendar";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(calendarApp);
        Robolectric.setupContentProvider(FakeCalendarProvider.class, "com.android.calendar");

        CalendarResult<Long> result = new CalendarManager(RuntimeEnvironment.getApplication()).insertCalendar(GAMES);

        assertEquals(0, result.getCode());
        assertEquals(Long.valueOf(17), result.getData());
    }

    @Test
    public void withoutCalendarProviderTheInsertFailsWithItsCode() {
        CalendarResult<Long> result = new CalendarManager(RuntimeEnvironment.getApplication()).insertCalendar(GAMES);

        assertEquals(CalendarResult.ERROR_CODE_ADD_CALENDAR, result.getCode());
        assertNull(result.getData());
    }
}
