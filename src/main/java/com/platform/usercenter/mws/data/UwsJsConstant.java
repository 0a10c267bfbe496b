/*
 * Holds JavaScript snippets that the page runs to call optional window functions; each is skipped
 * when the function is absent.
 */
package com.platform.usercenter.mws.data;

/**
 * Description : js相关常量
 **/

public class UwsJsConstant {
    /**
     * js刷新页面触发js函数
     */
    public static final String JS_H5_PAGE_REFRESH = "javascript:if(window.onRefresh){onRefresh()}";
    public static final String  JS_VIP_NEXT_BTN_PRESS = "next";
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";


}
