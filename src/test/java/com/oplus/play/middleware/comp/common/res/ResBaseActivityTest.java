package com.oplus.play.middleware.comp.common.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import app.resid.ViewIds;
import app.stat2.ExposureReporterTest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class ResBaseActivityTest {

    private boolean resourcesThere;
    private int downloadsStarted;
    private GameResLoader.ResLoadListener downloadListener;
    private boolean wasSetUp;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        // the device has passed its setup wizard (the base activities finish otherwise)
        wasSetUp = TestSetup.markSystemSetUp();
        ResLoadingContract loading = (ResLoadingContract) Proxy.newProxyInstance(ResLoadingContract.class.getClassLoader(),
                new Class<?>[]{ResLoadingContract.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "checkLocalResource":
                            ((Function1<Boolean, Unit>) args[0]).invoke(resourcesThere);
                            return null;
                        case "startDownload":
                            downloadsStarted++;
                            return null;
                        case "setDownloadListener":
                            downloadListener = (GameResLoader.ResLoadListener) args[0];
                            return null;
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (args != null && args.length == 1 && args[0] == ResLoadingContract.class) {
                        return loading;
                    }
                    if (method.getName().equals("getStatParams")) {
                        return new HashMap<String, String>();
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                }));
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    private static ResLoadingView loadingView(ResBaseActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ResLoadingView) {
                return (ResLoadingView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aScreenWithoutItsResourcesShowsTheDownloadUntilItCompletes() {
        ResBaseActivity activity = Robolectric.buildActivity(ResBaseActivity.class).setup().get();
        ResLoadingView view = loadingView(activity);
        assertNotNull(view);
        assertTrue(downloadsStarted > 0);

        downloadListener.onProgress(40);
        TextView progress = view.findViewById(ViewIds.progressText);
        assertTrue(progress.getText().toString(), progress.getText().toString().contains("40%"));
        // progress never goes back
        downloadListener.onProgress(30);
        assertTrue(progress.getText().toString().contains("40%"));

        downloadListener.onComplete();
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void aScreenWhoseResourcesAreThereIsNotCovered() {
        resourcesThere = true;
        ResBaseActivity activity = Robolectric.buildActivity(ResBaseActivity.class).setup().get();
        assertNull(loadingView(activity));
        assertEquals(0, downloadsStarted);
    }

    @Test
    public void aScreenThatSetsItsContentShowsOneDownloadThatEndsWithIt() {
        ResBaseActivity activity = Robolectric.buildActivity(ResBaseActivity.class).setup().get();
        // as a screen built on it sets its layout
        activity.setContentView(android.R.layout.simple_list_item_1);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int overlays = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ResLoadingView) {
                overlays++;
            }
        }
        assertEquals(1, overlays);
        assertEquals(1, downloadsStarted);

        downloadListener.onComplete();
        assertEquals(View.GONE, loadingView(activity).getVisibility());
    }
}
