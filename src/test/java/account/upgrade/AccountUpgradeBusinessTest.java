package account.upgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.stat2.ExposureReporterTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class AccountUpgradeBusinessTest {

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        ServiceHolder.setFactory(null);
    }

    @Test
    public void theDueUpgradeTipIsShownOnceAndItsButtonClosesIt() throws InterruptedException {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getStatParams")) {
                        return new HashMap<String, String>();
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        // a lobby session with no user: the shown-tip notice goes to no server
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class}, (proxy, method, args) -> null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AccountUpgradeBusiness business = new AccountUpgradeBusiness();

        // the server flagged the tip: the two lowest bits read "01"
        PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp()).putValueNow("KEY_IS_SHOW_ACCOUNT_UPGRADE_DIALOG", 1);
        assertTrue(business.shouldShowUpgradeTip());

        business.showUpgradeTip(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the shown tip is recorded (written on a worker thread)
        TestSetup.awaitOffMain(() -> !business.shouldShowUpgradeTip());
        assertFalse(business.shouldShowUpgradeTip());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
