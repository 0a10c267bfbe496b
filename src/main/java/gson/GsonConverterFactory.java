package gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter factory that applies one caller-supplied Gson instance to both request and
 * response bodies, for every type.
 */
public class GsonConverterFactory extends Converter.Factory {

    /** The gson object used for deserializing and serializing JSON. */
    private Gson gson;

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and decoding from JSON
     * (when no charset is specified by a header) will use UTF-8.
     */
    private GsonConverterFactory(Gson gson) {
        TraceWeaver.i(30292);
        this.gson = gson;
        TraceWeaver.o(30292);
    }

    /**
     * Create an instance using a gson object that does not escape HTML characters.
     */
    public static GsonConverterFactory createDefault() {
        TraceWeaver.i(30287);
        GsonConverterFactory gsonConverterFactory =
                create2(new GsonBuilder().disableHtmlEscaping().create());
        TraceWeaver.o(30287);
        return gsonConverterFactory;
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and decoding from JSON
     * (when no charset is specified by a header) will use UTF-8.
     */
    public static GsonConverterFactory create2(Gson gson) {
        TraceWeaver.i(30289);
        GsonConverterFactory gsonConverterFactory = new GsonConverterFactory(gson);
        TraceWeaver.o(30289);
        return gsonConverterFactory;
    }

    /**
     * Claims every type and never returns null, so any factory added after this one is not
     * consulted for request bodies.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                                          Annotation[] parameterAnnotations,
                                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TraceWeaver.i(30296);
        // The unchecked cast is sound because the converter only passes values of the declared
        // parameter type to this adapter.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        GsonRequestBodyConverter<Object> myRequestBodyConvert = new GsonRequestBodyConverter<>(gson, (TypeAdapter<Object>) adapter);
        TraceWeaver.o(30296);
        return myRequestBodyConvert;
    }

    /**
     * Also claims every type; parsing happens in the converter through Gson.fromJson, not through
     * a TypeAdapter fetched here.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        TraceWeaver.i(30303);
        GsonResponseBodyConverter<Object> gsonOApmResponseBodyConverter = new GsonResponseBodyConverter<>(gson, type);
        TraceWeaver.o(30303);
        return gsonOApmResponseBodyConverter;
    }
}
