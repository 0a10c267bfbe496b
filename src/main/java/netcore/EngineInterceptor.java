package netcore;

import java.io.IOException;

import app.netstream.OkHttpEngine;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The engine's own interceptor: once a call's attempt is over, its request leaves the engine's
 * pending calls (the per-call config holders).
 */
public class EngineInterceptor implements Interceptor {

    private final OkHttpEngine engine;

    public EngineInterceptor(OkHttpEngine engine) {
        this.engine = engine;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } finally {
            engine.getPendingCalls().remove(chain.request());
        }
    }
}
