package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import com.nearme.play.module.appwidget.RecentPlayAppWidget;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class RecentPlayPopupControllerTest {

    private Application app;
    private AppWidgetManager widgetManager;
    private IPreference prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgetManager = AppWidgetManager.getInstance(app);
        prefs = PreferenceHelper.getDefaultPreference();
        prefs.putValue("recent_play_app_widget_add", false);
        prefs.putValue("recent_play_guide_reject_total_times", -1);
    }

    @Test
    public void aPlacedWidgetCountsAsAddedAndIsRemembered() {
        shadowOf(widgetManager).setRequestPinAppWidgetSupported(true);
        RecentPlayPopupController controller = RecentPlayPopupController.getInstance();
        assertFalse(controller.checkAppWidgetAdded(app));

        shadowOf(widgetManager).bindAppWidgetId(7, new ComponentName(app, RecentPlayAppWidget.class));

        assertTrue(controller.checkAppWidgetAdded(app));
        assertTrue((Boolean) prefs.getValue("recent_play_app_widget_add", IPreference.DataType.BOOLEAN));
    }

    @Test
    public void aStoredAddedFlagWithoutWidgetIsCleared() {
        shadowOf(widgetManager).setRequestPinAppWidgetSupported(true);
        prefs.putValue("recent_play_app_widget_add", true);

        RecentPlayPopupController.getInstance().syncAppWidgetAddedState(app);

        assertFalse(RecentPlayPopupController.getInstance().checkAppWidgetAdded(app));
    }

    @Test
    public void aLauncherWithoutPinningIsTreatedAsAdded() {
        shadowOf(widgetManager).setRequestPinAppWidgetSupported(false);

        assertTrue(RecentPlayPopupController.getInstance().checkAppWidgetAdded(app));
    }

    @Test
    public void eachRejectionIsCountedFromZero() {
        RecentPlayPopupController controller = RecentPlayPopupController.getInstance();

        controller.addRejectTimes();
        controller.addRejectTimes();

        assertEquals(2, (int) (Integer) prefs.getValue("recent_play_guide_reject_total_times", IPreference.DataType.INTEGER));
    }
}
