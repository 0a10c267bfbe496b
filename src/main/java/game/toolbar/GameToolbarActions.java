/*
 * Implements the bridge calls a game toolbar uses to reach the host app: opening links and web
 * pages, loading small icons, starting login, sending statistics and posting network requests.
 * Most methods hand their arguments straight to a host utility. The pause, destroy and
 * login-success hooks do nothing beyond their paired trace calls. Results come back
 * asynchronously: icons arrive through the BitmapCallback on the UI thread, and request outcomes
 * arrive through the callback carried by each TransactionRequest.
 */
package game.toolbar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import bridge.BitmapCallback;
import bridge.GameBridge;
import bridge.LoginListener;
import bridge.TransactionRequest;
import app.net.response.ResponseError;
import app.game.GameIpcUtil;
import app.image.ColorImageLoader;
import app.glide.ImageLoadingListener;
import logging.Logger2;
import app.navigation.TransferUtil;
import net.ralrero.UrlParams;
import app.stat2.StatContext;

import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.app.App;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.net.ApiUrls;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;

import java.util.Map;

public class GameToolbarActions implements GameBridge {

    public GameToolbarActions() {
        TraceWeaver.i(116988);
        TraceWeaver.o(116988);
    }


    @Override
    public void onPause(Context context) {
        TraceWeaver.i(117003);
        TraceWeaver.o(117003);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(117007);
        TraceWeaver.o(117007);
    }

    @Override
    public void onLoginSuccess(LoginListener listener) {
        TraceWeaver.i(117035);
        TraceWeaver.o(117035);
    }

    @Override
    public void openDeepLink(Context context, String url, String params) {
        TraceWeaver.i(117038);
        JumpRouter.jumpWithTraceId(context, "oap://" + params, "");
        Logger2.info("DeepLink", "jump oap://"+params);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(params));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing component and selector leaves resolution to the intent filters of installed
        // apps, narrowed to browsable activities by the category above.
        intent.setComponent(null);
        intent.setSelector(null);
        // NEW_TASK lets startActivity succeed when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking resolveActivity first avoids the ActivityNotFoundException that startActivity
        // throws when no app handles the intent; in that case only a log line is written.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent);
        } else {
            Logger2.info("GameToolbar","jump favorite list failed");
        }
        TraceWeaver.o(117038);
    }

    @Override
    public void openPage(Context context, String url, String page) {
        TraceWeaver.i(116997);
        Bundle extraArgument = new Bundle();
        // The flag tells the opened H5 page to leave back-key handling alone; the url, page and 0
        // are passed to openH5Page unchanged.
        extraArgument.putBoolean("not_handle_keycode_back", true);
        TransferUtil.openH5Page(context, extraArgument, url, page, 0);
        TraceWeaver.o(116997);
    }

    @Override
    public void loadBitmap(String route, BitmapCallback callback) {
        TraceWeaver.i(117017);
        // Icons are requested at 24dp square, converted to pixels for the current density, for
        // example 72 px on a screen with density 3.0.
        int size = ScreenUtils.resourcesDpToPx(App.getSharedApp().getResources(), 24f);
        ColorImageLoader.loadImageSized(FeatureManager.getContext(), route, size,
                size, new ImageLoadingListener() {
            {
                TraceWeaver.i(116972);
                TraceWeaver.o(116972);
            }

            @Override
            public boolean onLoadingComplete(String imageUri, final Bitmap bitmap) {
                TraceWeaver.i(116980);
                // Delivery is posted to the UI thread so the callback can touch views whichever
                // thread the loader completes on.
                ThreadUtils.runOnUiThread(new Runnable() {
                    {
                        TraceWeaver.i(116959);
                        TraceWeaver.o(116959);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(116964);
                        callback.onBitmapLoaded(bitmap);
                        TraceWeaver.o(116964);
                    }
                });
                TraceWeaver.o(116980);
                return true;
            }

            @Override
            public boolean onLoadingFailed(String imageUri, Exception e) {
                TraceWeaver.i(116978);
                TraceWeaver.o(116978);
                return false;
            }

            @Override
            public void onLoadingStarted(String imageUri) {
                TraceWeaver.i(116975);

                TraceWeaver.o(116975);
            }
        });
        TraceWeaver.o(117017);
    }

    @Override
    public void login(LoginListener listener) {
        TraceWeaver.i(117025);
        // The listener is not used here; only the host login flow is started.
        GameIpcUtil.goToLogin();
        TraceWeaver.o(117025);
    }


    @Override
    public void reportStat(String pageStrategy, String eventId, Map<String, String> stats) {
        TraceWeaver.i(117027);
        // With a null map the event is sent with no extra parameters; otherwise every entry is
        // added before sending.
        if (stats != null) {
            StatContext.getInstance()
                    .createEvent(
                            pageStrategy,
                            eventId,
                            StatContext.getDefaultType(true))
                    .addAllParams(stats)
                    .send();
            TraceWeaver.o(117027);
            return;
        }
        StatContext.getInstance()
                .createEvent(
                        pageStrategy,
                        eventId,
                        StatContext.getDefaultType(true))
                .send();
        TraceWeaver.o(117027);
    }

    @Override
    public void sendRequest(final TransactionRequest request) {
        TraceWeaver.i(117010);
        // The path is concatenated onto the base URL without a separator, so any needed slash must
        // already be on one side.
        final String url = ApiUrls.getBaseUrl() + request.getPath();
        Logger2.info("ToolbarMoreDialog", "url " + url + " " + request.getParams());
        // The request's params are attached as the UrlParams tag, and the reply is parsed as the
        // common Response type.
        NetworkClientUtil.postRequest(url, new UrlParams.Builder().setTag(request.getParams()).build(), com.heytap.instant.game.web.proto.common.Response.class,
                new ResponseCallback<com.heytap.instant.game.web.proto.common.Response>() {
                    {
                        TraceWeaver.i(116927);
                        TraceWeaver.o(116927);
                    }

                    @Override
                    public void onSuccess(com.heytap.instant.game.web.proto.common.Response response) {
                        TraceWeaver.i(116933);
                        // A null response ends the call with only a log entry; neither callback
                        // method runs, so the caller is never notified.
                        if (response == null) {
                            Logger2.error("ToolbarMoreDialog", url + " rsp null");
                            TraceWeaver.o(116933);
                            return;
                        }
                        String msg = response.getMsg();
                        String retCode = response.getCode();
                        Logger2.info("ToolbarMoreDialog", url + " retCode = " + retCode + " retMsg = " + msg);
                        // Any non-null response counts as success with status 200, whatever its
                        // code field holds; the code and message are only logged.
                        request.getCallback().onTransactionSuccess(0, 0, 200, response);
                        TraceWeaver.o(116933);
                    }

                    @Override
                    public void onFailure(ResponseError responseError) {
                        TraceWeaver.i(116939);
                        Logger2.info("ToolbarMoreDialog", request.getPath() + " onFailure " + responseError);
                        // Every failure is reported with status -1 and a fixed message; the
                        // ResponseError detail only reaches the log.
                        request.getCallback().onTransactionFailed(0, 0, -1, "onFailure");
                        TraceWeaver.o(116939);
                    }
                });
        TraceWeaver.o(117010);
    }
}
