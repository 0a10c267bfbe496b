/*
 * Retrofit declarations for posting a list of log file entries to log/upload, each request signed
 * through timestamp, random number, package and signature headers.
 */
package com.platform.usercenter.account.ams.apis

import net.DynamicHostInterceptor
import com.platform.account.net.netrequest.annotation.NoDynamicHost
import com.platform.account.net.netrequest.annotation.NoIntercept
import com.platform.account.net.netrequest.uc.CoreResponse
import retrofit2.Call
import http.Body
import http.Header
import http.PostRequest

interface LogUploadApi {

    /**
     * Both methods opt out of DynamicHostInterceptor; this one also carries NoDynamicHost, which
     * is the only difference between the two.
     */
    @PostRequest("log/upload")
    @NoIntercept(DynamicHostInterceptor::class)
    @NoDynamicHost
    fun uploadByNoDynamicHost(@Header("Timestamp") timestamp: Long,
                              @Header("Random-Number") random: Int,
                              @Header("Package") packageName: String,
                              @Header("Sign") sign: String,
                              @Body fileList: List<String>): Call<CoreResponse<Any>>

    /**
     * Same path, headers and body as the method above, without NoDynamicHost.
     */
    @PostRequest("log/upload")
    @NoIntercept(DynamicHostInterceptor::class)
    fun uploadByDynamicHost(@Header("Timestamp") timestamp: Long,
                            @Header("Random-Number") random: Int,
                            @Header("Package") packageName: String,
                            @Header("Sign") sign: String,
                            @Body fileList: List<String>): Call<CoreResponse<Any>>
}
