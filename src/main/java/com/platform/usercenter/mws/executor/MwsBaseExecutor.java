package com.platform.usercenter.mws.executor;

import com.heytap.webpro.tbl.jsapi.BaseJsApiExecutor;

/**
 * Description : Mws Jsapi基类
 **/

public class MwsBaseExecutor extends BaseJsApiExecutor {

}
