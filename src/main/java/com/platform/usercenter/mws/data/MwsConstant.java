package com.platform.usercenter.mws.data;

/**
 * Description : Mws 通用常量类
 **/

public class MwsConstant {
    /**
     * js结束loading的key
     */
    public static final String EXTRA_END_LOADING_KEY = "delayedEndLoading";

}
