/*
 * Turns a response body into an object of the stored type by reading the whole body as a string
 * and parsing it with the supplied Gson instance.
 */
package gson;

import com.google.gson.Gson;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.IOException;
import java.lang.reflect.Type;

import aclog.AcLogger;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 自定义实现的Response Body的Convert
 * <p>
 * 自定义Gson Convert，和Retrofit中原有的Gson Convert的差别在于，使用自己创建的gson对象进行转换
 * </p>
 *
 */

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private Gson gson;
    private Type type;

    GsonResponseBodyConverter(Gson gson, Type type) {
        TraceWeaver.i(30342);
        this.gson = gson;
        this.type = type;
        TraceWeaver.o(30342);
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        TraceWeaver.i(30347);
        String reponseStr = responseBody.string();
        try {
            return gson.fromJson(reponseStr, type);
        } catch (Exception e) {
            /* 转换异常就封装成空的数据返回 */
            AcLogger.log("AcIntercept.RespBodyConverter", "convert Exception " + e.getMessage());
            // Any parse failure is logged and yields null instead of an exception, so callers must
            // handle a null result.
            return null;
        } finally {
            // Runs on both the success and the failure path, so the body is closed either way.
            responseBody.close();
            TraceWeaver.o(30347);
        }
    }
}
