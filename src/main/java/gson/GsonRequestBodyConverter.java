/*
 * Serializes an outgoing request value into a JSON request body, using the Gson instance and type
 * adapter handed in by the caller rather than a built-in one. The value is written through the
 * adapter into an in-memory buffer as UTF-8 text, and the buffered bytes become the body, tagged
 * with a JSON media type.
 */
package gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * 自定义实现的Request Body的Convert
 * <p>
 * 自定义Gson Convert，和Retrofit中原有的Gson Convert的差别在于，使用自己创建的gson对象进行转换
 * </p>
 *
 */

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE;
    private static final Charset UTF_8;

    static {
        TraceWeaver.i(30332);
        MEDIA_TYPE = MediaType.d("application/json; charset=UTF-8");
        UTF_8 = Charset.forName("UTF-8");
        TraceWeaver.o(30332);
    }

    private Gson gson;
    private TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        TraceWeaver.i(30317);
        this.gson = gson;
        this.adapter = adapter;
        TraceWeaver.o(30317);
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        TraceWeaver.i(30324);
        Buffer buffer = new Buffer();

        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the wrapped stream writer into the buffer, so the bytes
        // read on the next line include all written output.
        jsonWriter.close();
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, buffer.readByteArray());
        TraceWeaver.o(30324);
        return requestBody;
    }
}
