/*
 * Requests the dynamic host configuration from the given URL with a synchronous call through a
 * service built by ServiceCreator. It returns the data payload of the response body, or null when
 * the call throws an IOException, yields no response, fails the response.f() check or carries no
 * body. Each outcome is logged through NetLog under the tag CloudRepository, and every return path
 * pairs the TraceWeaver.i call at entry with a TraceWeaver.o carrying the same number.
 */
package app.cloud;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.netrequest.bean.DynamicHostRequest;
import com.platform.account.net.netrequest.bean.DynamicHostResponse;
import com.platform.account.net.netrequest.service.CloudInnerService;
import com.platform.account.net.netrequest.uc.CoreResponse;

import java.io.IOException;

import logging.NetLog;
import network.ServiceCreator;
import retrofit2.Response;

/**
 * 动态端点获取器
 *
 * 向云端获取动态端点配置
 */
public class DynamicHostFetcher {

    /**
     * 从云端获取动态端点配置
     *
     * @param dynamicHostUrl 动态端点查询服务地址
     * @return 动态端点配置，失败返回 null
     */
    public static DynamicHostResponse fetchDynamicHostConfig(String dynamicHostUrl) {
        TraceWeaver.i(31759);
        DynamicHostRequest request = new DynamicHostRequest();
        Response<CoreResponse<DynamicHostResponse>> response = null;
        try {
            // execute() runs on the calling thread, so this method blocks until a reply or an
            // IOException arrives.
            response = ServiceCreator.create(dynamicHostUrl, CloudInnerService.class)
                    .getDynamicHostConfig(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response == null) {
            NetLog.log("CloudRepository", "getDynamicHostConfig, response is null");
            TraceWeaver.o(31759);
            return null;
        }
        NetLog.log("CloudRepository", "getDynamicHostConfig, response = " + response);
        // The body is read only when response.f() returns true; any other response falls through
        // to the null return at the end.
        if (response.f()) {
            CoreResponse<DynamicHostResponse> responseBody = response.a();
            if (responseBody == null) {
                NetLog.log("CloudRepository", "getDynamicHostConfig, responseBody is null");
                TraceWeaver.o(31759);
                return null;
            }
            NetLog.log("CloudRepository", "getDynamicHostConfig, responseBody = " + response.h());
            DynamicHostResponse resultBean = responseBody.getData();
            TraceWeaver.o(31759);
            return resultBean;
        }
        TraceWeaver.o(31759);
        return null;
    }
}
