/*
 * Sets up a splash screen. init builds a SplashHandler from the context and listener, keeps it in
 * splashView, and creates its root view. It then registers the same listener with the
 * SplashManager singleton and only after that hands the handler to SplashLoader.load.
 */
package splash.plugin;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.splash.internel.ui.view.SplashHandler;

import app.splash.SplashLoader;
import splash3.SplashManager;
import logging.Logger2;

public class SplashPluginLoader {
    /**
     * Null until init runs; init replaces it on each call.
     */
    SplashHandler splashView;

    public SplashPluginLoader() {
        TraceWeaver.i(82924);
        TraceWeaver.o(82924);
    }

    public void init(Context context, SplashListener splashListener) {
        TraceWeaver.i(82926);
        Logger2.log("splash_v1", "SplashPluginLoader init");
        SplashHandler splashHandler = new SplashHandler(context, splashListener);
        this.splashView = splashHandler;
        splashHandler.createRootView();
        SplashManager.getInstance().setLaunchListener(splashListener);
        SplashLoader.load(this.splashView);
        TraceWeaver.o(82926);
    }
}
