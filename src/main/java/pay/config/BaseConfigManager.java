/*
 * Fetches the pay SDK's base configuration over HTTP with OkHttp, stores the whole response JSON
 * in private SharedPreferences, and later reads a region's pay server host from that stored copy.
 * fetchBaseConfig signs and serializes the request. postConfigRequest sends it without blocking,
 * parses the SuccessResponse envelope and delivers the outcome to a ResultCallback on the main
 * thread. The success handler saves the config before it reports the domain, so getPayServerHost
 * finds a host only after a fetch has succeeded; before that it returns an empty string.
 */
package pay.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import device.ids.RegionUrlBuilder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.pay.opensdk.model.request.BaseConfigRequest;
import com.oplus.pay.opensdk.model.response.BaseConfigResponse;
import com.oplus.pay.opensdk.model.response.ResultCallback;
import com.oplus.pay.opensdk.model.response.SuccessResponse;
import com.oplus.pay.opensdk.statistic.helper.PayStatisticLogger;

import network.OkHttpClientFactory;

import crypto.ParamSigner;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础配置管理器。
 *
 * <p>负责从远端获取 pay SDK 的基础配置信息（如支付网关域名等），
 * 并将响应结果持久化到 SharedPreferences，供后续读取支付服务域名使用。</p>
 */
public class BaseConfigManager {
    // 存放基础配置的 SharedPreferences 文件名
    private static final String SP_PAY_SDK_BASE_CONFIG_DATA_FILE = "$sp_pay_sdk_base_config_data_file";
    // 基础配置在本地 SP 中的 key
    private static final String KEY_SP_PAY_SDK_BASE_CONFIG = "$key_sp_pay_sdk_base_config";


    /**
     * Returns the stored JSON, or an empty string when nothing has been saved yet.
     */
    public static String readCachedConfig(Context context) {
        TraceWeaver.i(11439);
        SharedPreferences sp = context
                .getSharedPreferences(SP_PAY_SDK_BASE_CONFIG_DATA_FILE, Context.MODE_PRIVATE);
        String baseConfigJson = sp.getString(KEY_SP_PAY_SDK_BASE_CONFIG, "");
        TraceWeaver.o(11439);
        return baseConfigJson;
    }

    public static String getPayServerHost(Context context, String regionCode) {
        TraceWeaver.i(11443);
        // Only CN and IN keep their own key; any other code, null included, looks up OTHER.
        String mapRegion = mapRegionCode(regionCode);
        String baseConfigJson = readCachedConfig(context);
        String payServerHost = "";
        try {
            // An empty cache makes this constructor throw; the catch then returns an empty host.
            JSONObject baseConfigobj = new JSONObject(baseConfigJson);
            String payhostStr = baseConfigobj.optString("payServerDomain");
            // payServerDomain is a JSON object read back as text and parsed a second time, and its
            // keys are the mapped region codes. Example: regionCode "in" maps to "IN", so the host
            // is the value under "IN"; a missing key gives an empty string through optString.
            JSONObject payJosn = new JSONObject(payhostStr);
            payServerHost = payJosn.optString(mapRegion);
            PayStatisticLogger.log("payServerHost " + payServerHost);
        } catch (JSONException e) {
            PayStatisticLogger.logError(e.getMessage());
            TraceWeaver.o(11443);
            return "";
        }
        TraceWeaver.o(11443);
        return payServerHost;
    }

    /**
     * Matches the region code without regard to case, despite the parameter name. null falls
     * through to OTHER because equalsIgnoreCase(null) is false.
     */
    public static String mapRegionCode(String payServerHost) {
        TraceWeaver.i(11449);
        if ("CN".equalsIgnoreCase(payServerHost)) {
            TraceWeaver.o(11449);
            return "CN";
        }
        if ("IN".equalsIgnoreCase(payServerHost)) {
            TraceWeaver.o(11449);
            return "IN";
        }
        TraceWeaver.o(11449);
        return "OTHER";
    }

    /**
     * 将基础配置响应结果持久化到 SharedPreferences。
     */
    private static void saveBaseConfig(Context context, String json) {
        TraceWeaver.i(11452);

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees the new JSON.
        context.getSharedPreferences(SP_PAY_SDK_BASE_CONFIG_DATA_FILE, Context.MODE_PRIVATE).edit()
                .putString(KEY_SP_PAY_SDK_BASE_CONFIG, json)
                .apply();
        TraceWeaver.o(11452);
    }


    /**
     * 拉取基础配置并持久化，最终通过回调透出支付服务域名。
     *
     * @param callback 结果回调（成功 / 失败）
     */
    public static void fetchBaseConfig(Context context,  String regionCode,String prePayToken,BaseConfigCallback callback) {
        TraceWeaver.i(11457);
        BaseConfigRequest requestData = new BaseConfigRequest();
        // The token is set before signing, so the signature is computed from a request that
        // already holds it. Gson then serializes sign together with the other fields.
        requestData.prePayToken = prePayToken;
        requestData.sign = ParamSigner.sign(requestData);
        final Gson gson = new Gson();
        String jsonRequestData = gson.toJson(requestData);
        String baseurl = RegionUrlBuilder.buildUrl(context, "/api/app/pay-flow/v2/get-sdk-base-config", regionCode);
        postConfigRequest(context, baseurl, jsonRequestData, new ResultCallback<BaseConfigResponse>() {
            {
                TraceWeaver.i(11357);
                TraceWeaver.o(11357);
            }

            @Override
            public void onSuccess(BaseConfigResponse result) {
                TraceWeaver.i(11360);


                PayStatisticLogger.log("baseConfig：" + result.toJson());

                // 1. 持久化完整基础配置，供后续支付链路读取使用
                saveBaseConfig(context, result.toJson());


                // Called after saving, so code reacting to the domain can already use
                // getPayServerHost. If saving or this callback throws, the handler in
                // postConfigRequest reports the exception through onFailed.
                callback.onPayServerDomain(result.payServerDomain);
                TraceWeaver.o(11360);

            }

            @Override
            public void onFailed(Exception e) {
                TraceWeaver.i(11369);
                // The exception is dropped, so BaseConfigCallback learns only that the fetch
                // failed.
                callback.onFailed();
                TraceWeaver.o(11369);

            }
        });
        TraceWeaver.o(11457);
    }


    private static void postConfigRequest(Context context, String url, String json, ResultCallback<BaseConfigResponse> callback) {
        TraceWeaver.i(11460);
        // A new client is built on every call, from the factory with the embedded key string and
        // the flag true.
        OkHttpClient client = new OkHttpClientFactory().createClientWithSecurity(context,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBCb4pIVIxkxH+ECOYjAfB6bYdpqryP/govT6LXekJpqFZvoidvMg86JkWUdnf46d03VFZnDbB+R2awVPegRkooKMfu/psxuyTUNUy/NwTtZv6SoZajByaO0euzmT2Z8fO6Fzxha5VJon8+QxgNRcFzfCFwZ/P/ZByhop7MM9f5QIDAQAB",
                true);
        RequestBody requestBody = RequestBody.create(MediaType.d("application/encrypted-json; charset=utf-8"), json);
        String mRequestUrl = url;
        PayStatisticLogger.log("mRequestUrl：" + mRequestUrl);
        Request request = new Request.Builder()
                .url(mRequestUrl)
                .l(requestBody)
                .build();


        Call call = client.newCall(request);
        // enqueue runs the call on OkHttp's own threads and returns at once, so fetchBaseConfig
        // never blocks and every outcome comes later through the callback.
        call.enqueue(new Callback() {
            {
                TraceWeaver.i(11395);
                TraceWeaver.o(11395);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                TraceWeaver.i(11408);
                // The body is read inside handleResponse on the network thread that delivered this
                // response; only the callbacks are posted to the main thread.
                handleResponse(response, callback);
                TraceWeaver.o(11408);
            }

            private void handleResponse(Response response, ResultCallback callback) {
                try {
                    // A null body fails requireNonNull, and the catch below turns that into
                    // onFailed.
                    String responseStr = Objects.requireNonNull(response.body()).string();


                    PayStatisticLogger.log("responseStr：" + responseStr);
                    if (!TextUtils.isEmpty(responseStr)) {


                        // The anonymous subclass keeps the full generic type, so Gson builds a
                        // SuccessResponse whose data field is a BaseConfigResponse.
                        Type type = new TypeToken<SuccessResponse<BaseConfigResponse>>() {
                            {
                                TraceWeaver.i(11384);
                                TraceWeaver.o(11384);
                            }
                        }.getType();

                        final Gson gson2 = new Gson();

                        SuccessResponse<BaseConfigResponse> successResponse = gson2.fromJson(responseStr, type);

                        // success is a Boolean that may be missing from the JSON; both null and
                        // false take the failure branch.
                        if (successResponse.success != null && successResponse.success) {
                            ContextCompat.getMainExecutor(context).execute(() -> {
                                // Exceptions thrown from onSuccess, including those from saving or
                                // from BaseConfigCallback, become onFailed within the same
                                // main-thread task.
                                try {
                                    callback.onSuccess(successResponse.data);
                                } catch (Exception e) {
                                    callback.onFailed(e);
                                }
                            });
                        } else {
                            final String errMsg = "";
                            final String finalErrMsg = errMsg != null ? errMsg : "";
                            ContextCompat.getMainExecutor(context).execute(() -> callback.onFailed(new Exception(finalErrMsg)));
                        }
                    } else {
                        ContextCompat.getMainExecutor(context).execute(() -> callback.onFailed(new Exception("Response is empty")));
                    }
                } catch (Exception e) {
                    ContextCompat.getMainExecutor(context).execute(() -> callback.onFailed(e));
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull java.io.IOException e) {
                TraceWeaver.i(11400);
                // Transport failures go to the main thread, like every other outcome.
                ContextCompat.getMainExecutor(context).execute(() -> notifyFailure(callback, e));
                TraceWeaver.o(11400);
            }

            private static void notifyFailure(ResultCallback callback, java.io.IOException e) {
                callback.onFailed(e);
            }
        });

        TraceWeaver.o(11460);

    }
}
