package com.heytap.webpro.tbl.jsapi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.tbl.jsbridge.executor.common.CommonNetworkStateExecutor;
import com.heytap.webpro.tbl.jsbridge.executor.common.CommonSDKVersionExecutor;
import com.heytap.webpro.tbl.jsbridge.executor.common.CommonToastExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonCallExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonStatusBarExecutor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page's JS API calls as its fragment's JsApiManager serves them: the fragment's own annotated
 * methods, the registered executors (on the UI thread or a worker), and names nothing serves.
 */
@RunWith(RobolectricTestRunner.class)
public class JsApiManagerTest {

    public static class PageFragment extends Fragment implements IJsApiFragment {
        String sourceType;

        @Override
        public <T> T getWebView(Class<T> clazz) {
            return null;
        }

        @JsApi(method = "getSourceType", product = "vip")
        public void getSourceType(JsApiObject args, IJsApiCallback callback) {
            sourceType = args.getString("from");
            callback.success();
        }
    }

    static class Answers implements IJsApiCallback {
        final List<String> got = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void invoke(Object code, String message, JSONObject obj) {
            got.add(code + ":" + message + ":" + obj);
            done.countDown();
        }

        @Override
        public void success(JSONObject obj) {
            invoke(0, "success", obj);
        }

        @Override
        public void fail(Object code, String message) {
            invoke(code, message, new JSONObject());
        }

        @Override
        public void success() {
            success(new JSONObject());
        }
    }

    private PageFragment attachedPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageFragment page = new PageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        return page;
    }

    @Test
    public void pageCallsReachTheFragmentsMethodsAndTheRegisteredExecutors() {
        PageFragment page = attachedPage();
        JsApiManager manager = new JsApiManager(page);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.toast", CommonToastExecutor.class);

        Answers own = new Answers();
        manager.execute("vip.getSourceType", "{\"from\":\"credits\"}", own);
        Answers toast = new Answers();
        manager.execute("common.toast", "{\"message\":\"saved\",\"duration\":\"LONG\"}", toast);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("credits", page.sourceType);
        assertEquals("[0:success:{}]", own.got.toString());
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(android.widget.Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals("[0:success:{}]", toast.got.toString());

        ConnectivityManager connectivity = (ConnectivityManager) page.requireContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.network_state", CommonNetworkStateExecutor.class);
        Answers network = new Answers();
        manager.execute("common.network_state", null, network);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[0:success:{\"network_state\":\"WIFI\"}]", network.got.toString());

        // an empty message is an illegal argument: no toast, no success
        Answers empty = new Answers();
        manager.execute("common.toast", "{}", empty);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2:message is empty!:{}]", empty.got.toString());
    }

    @Test
    public void anExecutorOffTheUiThreadAnswersFromAWorker() throws Exception {
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.sdk_version", CommonSDKVersionExecutor.class);
        Answers version = new Answers();

        new JsApiManager(attachedPage()).execute("common.sdk_version", null, version);

        assertTrue(version.done.await(5, TimeUnit.SECONDS));
        assertEquals("[0:success:{\"version\":\"2.0.0-snapshot\"}]", version.got.toString());
    }

    @Test
    public void pagesDialANumberAndSetTheirStatusBar() {
        PageFragment page = attachedPage();
        FragmentActivity activity = page.getActivity();
        JsApiManager manager = new JsApiManager(page);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.call", CommonCallExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.status_bar", CommonStatusBarExecutor.class);

        Answers call = new Answers();
        manager.execute("common.call", "{\"number\":\"10086\"}", call);
        Answers bar = new Answers();
        manager.execute("common.status_bar", "{\"dark_model\":true}", bar);
        Answers noNumber = new Answers();
        manager.execute("common.call", "{}", noNumber);
        shadowOf(Looper.getMainLooper()).idle();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertEquals("[0:success:{}]", call.got.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("[2:illegal argument!:{}]", noNumber.got.toString());
        assertTrue(WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .isAppearanceLightStatusBars());
        assertEquals("[0:success:{}]", bar.got.toString());
    }

    @Test
    public void unknownNamesAreUnsupportedAndADetachedPageIsNotAnswered() {
        PageFragment page = attachedPage();
        JsApiManager manager = new JsApiManager(page);
        Answers unknown = new Answers();
        manager.execute("common.nothing", "{}", unknown);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1:unsupported operation!:{}]", unknown.got.toString());

        page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
        Answers late = new Answers();
        manager.execute("vip.getSourceType", "{\"from\":\"late\"}", late);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(late.got.isEmpty());
        assertNull(page.sourceType);
    }

    @Test
    public void aCallPostedToADetachedPageIsNotAnswered() throws Exception {
        PageFragment page = attachedPage();
        JsApiManager manager = new JsApiManager(page);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.toast", CommonToastExecutor.class);
        page.getParentFragmentManager().beginTransaction().remove(page).commitNow();

        Answers late = new Answers();
        manager.post("common.toast", new JSONObject().put("message", "saved"), late);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(late.got.isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }
}
