package app.deviceinfo;

import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.f_2;

/**
 * Lists of adapter and converter factories, plus the executor Retrofit uses for callbacks.
 */
public interface RetrofitConfig {
    List<retrofit2.c_2.a_2> getCallAdapterFactories();

    List<f_2.a_2> getConverterFactories();

    Executor getExecutor();
}
