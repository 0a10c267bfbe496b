/*
 * Shared string constants for tracing: the parent id for a client's first log, start and end event
 * names, and method ids. The method ids mostly come in pairs, one for a request or call and one
 * for its response. All are Kotlin const vals and are inlined at call sites, so a changed value
 * reaches callers only when they are recompiled.
 */
package com.platform.usercenter.account.ams.trace

import com.dalreren.perftest.trace.TraceWeaver

object AcTraceConstant {

    /**
     * 客户端生成的第一条日志的父节点是 0
     */
    const val FIRST_LOG_PARENT_ID = "0"

    const val EVENT_START = "start"
    const val EVENT_END = "end"

    const val METHOD_ID_INNER_LOGIN_REQUEST = "AcInnerAccountClient_login"
    const val METHOD_ID_INNER_LOGIN_RESPONSE = "AcInnerAccountClient_login_response"

    const val METHOD_ID_REFRESH_TOKEN_REQUEST = "AcInnerAccountClient_refreshToken"
    const val METHOD_ID_REFRESH_TOKEN_RESPONSE = "AcInnerAccountClient_refreshToken_response"

    const val METHOD_ID_IPC_REQUEST = "AcRequestHelper_requestIpc"
    const val METHOD_ID_IPC_RESPONSE = "AcRequestHelper_ipcResponse"

    const val METHOD_ID_OAUTH_MANAGER_AUTH = "AcOAuthManager_auth"
    const val METHOD_ID_OAUTH_MANAGER_RESPONSE = "AcOAuthManager_auth_response"

    const val METHOD_ID_AUTH_API_REQUEST = "AcAuthApi_request"
    const val METHOD_ID_AUTH_API_RESPONSE = "AcAuthApi_response"

    const val METHOD_ID_REFRESH_API_REQUEST = "AcRefreshTokenApi_request"
    const val METHOD_ID_REFRESH_API_RESPONSE = "AcRefreshTokenApi_response"

    /**
     * This id is a single entry with no matching request id.
     */
    const val METHOD_ID_NETWORK_RESPONSE = "AcRequestHelper_networkResponse"

    // oauth
    const val METHOD_ID_OAUTH_AGENT_REQUEST = "OAuthAgentV100_request"
    const val METHOD_ID_OAUTH_AGENT_RESPONSE = "OAuthAgentV100_response"

    /**
     * These two binder ids are also single entries with no request and response pair.
     */
    const val METHOD_ID_BINDER_DEPTH = "AcBinderProvider_binder_depth"
    const val METHOD_ID_REQUIRE_BINDER = "AcBinderProvider_requireBinder"

}
