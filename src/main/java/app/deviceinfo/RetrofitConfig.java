/*
 * Supplies the call adapter and converter factory lists and the callback Executor used to
 * configure a Retrofit instance.
 */
package app.deviceinfo;

import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public interface RetrofitConfig {
    List<CallAdapter.Factory> getCallAdapterFactories();

    List<Converter.Factory> getConverterFactories();

    Executor getExecutor();
}
