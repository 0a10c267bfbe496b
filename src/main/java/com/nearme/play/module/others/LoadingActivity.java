/*
 * Holds the user on a connecting dialog until the shared Connection reaches LOGINED, and exits
 * when the connection or login fails or 15 seconds pass. onCreate starts three watchers: an
 * EventBus subscription for ConnectionStateEvent and SystemAccountLoginEvent, a lifecycle-bound
 * login-state observer tagged "LoadingActivity", and a one-shot RxJava timer. Whichever of them
 * reports first decides the outcome. Success is reported through
 * LoginHelper.onLoadingResult(true), and every failure path goes through showErrorAndExit and then
 * finish. onDestroy releases all three watchers and the dialog together with the activity.
 */
package com.nearme.play.module.others;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.LoginStateUtils;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.LoginHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import account.SystemAccountLoginEvent;

import app.connection.Connection;

import dialog.DialogHelper2;

import app.flags.ConnectionStateEvent;

import app.instance.ServiceHolder;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

import logging.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingActivity extends AppCompatActivity {
    /**
     * One-shot timer handle, where null means no timer is pending. This lets startConnectTimeout
     * skip a second start and lets cancelConnectTimeout run more than once.
     */
    private Disposable timeoutDisposable;
    /**
     * Stays null when onCreate returns early for an already logged-in connection, which is why
     * dismissLoadingDialog checks it.
     */
    private AlertDialog loadingDialog;

    public LoadingActivity() {
        TraceWeaver.i(122972);
        TraceWeaver.o(122972);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100, "com.nearme.play.module.others.LoadingActivity");
        TraceWeaver.i(122976);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ActivityUtils.initActivity(this);
        Connection mConnection = ServiceHolder.getInstance(Connection.class);
        // Already LOGINED means there is nothing to wait for. The activity closes before any
        // dialog, subscription or timer exists, and onDestroy still runs its full teardown on this
        // path.
        if (mConnection.getConnectionState() == ConnectionState.LOGINED) {
            finish();
            TraceWeaver.o(122976);
            return;
        }
        showConnectingDialog();
        registerEventBus();
        // onDestroy passes this same tag to cancelJob, so the two strings must stay equal for the
        // observer to be cancelled.
        LoginStateUtils.INSTANCE.observeLoginStateWithLifecycle(this,
                getApplication(),
                "LoadingActivity",
                Dispatchers.getMain(),
                Lifecycle.State.STARTED,
                this::onLoginStateChanged);
        startConnectTimeout();
        TraceWeaver.o(122976);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(122981);
        // The timer is disposed first so it cannot call finish during teardown. Next the activity
        // detaches from events and the login observer, and the dialog is removed last.
        cancelConnectTimeout();
        unregisterEventBus();
        LoginStateUtils.INSTANCE.cancelJob("LoadingActivity");
        dismissLoadingDialog();
        super.onDestroy();
        TraceWeaver.o(122981);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceWeaver.i(122985);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //屏蔽back
            TraceWeaver.o(122985);
            return false;
        }
        // Every key other than back gets the default handling.
        boolean original = super.onKeyDown(keyCode, event);
        TraceWeaver.o(122985);
        return original;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionStateEvent event) {
        TraceWeaver.i(122990);
        // LOGINED records success before finishing, and DISCONNECT records the connect-fail
        // message. Any other state is ignored, and the timer keeps running.
        if (event.getConnectionState() == ConnectionState.LOGINED) {
            setLoginSuccessFlag();
            finish();
        } else if (event.getConnectionState() == ConnectionState.DISCONNECT) {
            showErrorAndExit(getString(R.string.LoadingActivity_connect_fail));
            finish();
        }
        TraceWeaver.o(122990);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(SystemAccountLoginEvent event) {
        TraceWeaver.i(122994);
        Logger2.log("app_user", "LoadingActivity SystemAccountLoginEvent:" + event);
        // Only a nonzero result code counts as failure. A zero result leaves the screen waiting
        // for a connection event.
        if (event.getResultCode() != 0) {
            showErrorAndExit(getString(R.string.LoadingActivity_connect_fail));
            finish();
        }
        TraceWeaver.o(122994);
    }

    private void registerEventBus() {
        TraceWeaver.i(122998);
        EventBus2.register(this);
        TraceWeaver.o(122998);
    }

    private void unregisterEventBus() {
        TraceWeaver.i(123004);
        // onDestroy also calls this on the early-finish path in onCreate, where register was never
        // called. Any exception from unregister is printed rather than breaking the rest of
        // teardown.
        try {
            EventBus2.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(123004);
    }

    private void showConnectingDialog() {
        TraceWeaver.i(123007);
        loadingDialog = DialogHelper2.INSTANCE.showCancelableDialog(this, getString(R.string.LoadingActivity_connecting), null);
        TraceWeaver.o(123007);
    }

    private void dismissLoadingDialog() {
        TraceWeaver.i(123010);
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(123010);
    }

    private void startConnectTimeout() {
        TraceWeaver.i(123013);
        if (timeoutDisposable == null) {
            // The timer emits once after 15 seconds on the io scheduler. observeOn moves the
            // callback to the main thread, where the error handling and finish run.
            timeoutDisposable = Observable.timer(15L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onConnectTimeout);
        }
        TraceWeaver.o(123013);
    }

    private void cancelConnectTimeout() {
        TraceWeaver.i(123016);
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
        TraceWeaver.o(123016);
    }

    private void setLoginSuccessFlag() {
        TraceWeaver.i(123019);
        LoginHelper.onLoadingResult(true);
        TraceWeaver.o(123019);
    }

    /**
     * The argument is the timer's tick and is not used. Reaching this method means neither success
     * nor failure arrived within 15 seconds.
     */
    private void onConnectTimeout(Long timeout) throws Exception {
        showErrorAndExit(getString(R.string.LoadingActivity_connect_timeout));
        finish();
    }

    private Unit onLoginStateChanged(LoginState loginState) {
        // Only the Failed state ends the activity here. Success is picked up from the LOGINED
        // connection event instead.
        if (loginState instanceof LoginState.Failed) {
            showErrorAndExit(getString(R.string.LoadingActivity_connect_fail));
            finish();
        }
        return null;
    }

    /**
     * Reports failure to LoginHelper and stores the message through PreferenceHelper. It does not
     * close the activity, so each caller follows it with finish().
     */
    private void showErrorAndExit(String error) {
        TraceWeaver.i(123023);
        LoginHelper.onLoadingResult(false);
        PreferenceHelper.saveString(error);
        TraceWeaver.o(123023);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
