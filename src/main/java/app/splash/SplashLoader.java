/*
 * Bridges the splash manager's callbacks to a transaction listener. load creates a loader, which
 * registers itself with the SplashManager singleton, attaches the caller's listener, then starts
 * matching. The manager later calls onSplashReady or onSplashFailed, and each forwards to the
 * listener when one is set.
 */
package app.splash;

import com.nearme.transaction.TransactionEndListener;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity;
import com.oplus.play.feature.splash.internel.data.model.entity.SplashEntity;

import splash3.SplashManager;

public class SplashLoader implements SplashManager.SplashCallback {

    public final String cacheKey = "splash_v1";
    private TransactionEndListener<SplashEntity> listener;

    public SplashLoader() {
        TraceWeaver.i(83085);
        SplashManager.getInstance().setListener(this);
        TraceWeaver.o(83085);
    }

    public static void load(TransactionEndListener<SplashEntity> listener) {
        TraceWeaver.i(83089);
        SplashLoader loader = new SplashLoader();
        loader.setListener(listener);

        // The listener is set before matching starts, so a callback arriving right away still
        // finds it.
        SplashManager.getInstance().startMatching();
        TraceWeaver.o(83089);
    }

    @Override
    public void onSplashReady(SplashEntity splashEntity) {
        TraceWeaver.i(83093);
        if (listener != null) {
            listener.onTransactionSuccess(0, 0, 8, splashEntity);
        }
        TraceWeaver.o(83093);
    }

    @Override
    public void onSplashFailed(SplashDataEntity resource, int code) {
        TraceWeaver.i(83099);
        if (listener != null) {
            // Failure forwards the manager's code with a null result; the resource argument is not
            // passed on.
            listener.onTransactionFailed(0, 0, code, null);
        }
        TraceWeaver.o(83099);
    }

    public void setListener(TransactionEndListener<SplashEntity> listener) {
        TraceWeaver.i(83081);
        this.listener = listener;
        TraceWeaver.o(83081);
    }
}
