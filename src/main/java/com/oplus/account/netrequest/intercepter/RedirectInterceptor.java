/*
 * Handles a 301 carried inside a successful HTTP response body. After proceeding, a 200 response
 * is parsed with the inherited preParseResponse into CommonResponse<Object, ErrorData>. When the
 * parsed code is 301 and data.result holds an ErrorData with a non-empty domainConfigMap and url,
 * DomainManager.c().f receives the original URL, the new url and the map, and the same request is
 * proceeded again. Any other outcome returns the first response unchanged.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.IOException;
import java.lang.reflect.Type;

import ge.CommonResponse;
import ge.ErrorData;
import ie.DomainManager;
import je.AcLogger;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

public class RedirectInterceptor extends AcBaseInterceptor {

    private Context context;

    private Gson gson;

    public RedirectInterceptor(Context context) {
        TraceWeaver.i(30542);
        this.context = context;
        gson = new Gson();
        TraceWeaver.o(30542);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        TraceWeaver.i(30547);
        Request request = chain.request();
        if (isIgnoreIntercept(request)){
            AcLogger.b("AcIntercept.Code301","ignore intercept!");
            Response ignoredResponse = chain.proceed(request);
            TraceWeaver.o(30547);
            return ignoredResponse;
        }
        Response response = chain.proceed(request);
        ErrorData errorData = null;
        // Only HTTP status 200 is examined; the 301 looked for below is the code field of the
        // parsed body, not the HTTP status.
        if(response != null && (200 == response.c)){

            // The anonymous TypeToken subclass keeps the full generic type, so preParseResponse
            // gets CommonResponse<Object, ErrorData> rather than the erased raw class.
            Type type = new TypeToken<CommonResponse<Object, ErrorData>>() {
                {
                    TraceWeaver.i(30535);
                    TraceWeaver.o(30535);
                }
            }.getType();

            CommonResponse<Object, ErrorData> commonResponse =null;
            try{
                // A parse failure is only logged; commonResponse stays null and the first response
                // is returned.
                commonResponse =preParseResponse(response,type);
            }catch (Exception e){
                AcLogger.b("AcIntercept.Code301","parse CommonResponse in 301 error:"+e.getMessage());
            }
            if(commonResponse!=null && commonResponse.data!=null && commonResponse.data.result!=null && (301 == commonResponse.code)){
                errorData=(ErrorData)(commonResponse.data.result);
                if(errorData==null ){
                    AcLogger.b("AcIntercept.Code301","errorData parse failed return response: "+commonResponse.data.result);
                    TraceWeaver.o(30547);
                    return response;
                }
                // Both the map and the url are passed to DomainManager.c().f below; if either is
                // empty, there is no update and no retry.
                if(errorData.domainConfigMap==null || errorData.domainConfigMap.isEmpty()){
                    AcLogger.b("AcIntercept.Code301","domainConfigMap null or empty return response!");
                    TraceWeaver.o(30547);
                    return response;
                }
                if(TextUtils.isEmpty(errorData.url)){
                    AcLogger.b("AcIntercept.Code301","errorData301 empty return response!");
                    TraceWeaver.o(30547);
                    return response;
                }
                String originUrl = request.a.G() + request.a.n();
                AcLogger.b("AcIntercept.Code301","redirect request go to update url by originUrl:"+originUrl);
                DomainManager.c().f(context, originUrl,errorData.url,errorData.domainConfigMap);
                // The same request is proceeded once more, and the second response is returned
                // without checking it for another 301, so a redirect is followed at most once.
                response = chain.proceed(request);
            }else{
                AcLogger.b("AcIntercept.Code301","response or error, errorData null return response! " + (commonResponse != null ? commonResponse.code : ""));
            }

        }else{
            AcLogger.b("AcIntercept.Code301","response null or code: "+ (response != null ? response.c : "")+" return response!");
        }
        TraceWeaver.o(30547);
        return response;
    }
}
