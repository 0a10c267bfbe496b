/*
 * Status code plus optional content returned by a route call; the status constants equal the HTTP
 * values 200, 404 and 202.
 */
package com.nearme.platform.route;

import androidx.annotation.Keep;

@Keep
public class RouteResponse {
    /** 返回成功 */
    public static final int STATUS_OK = 0x00c8;
    public static final int STATUS_NOT_FOUND = 0x0194;
    public static final int STATUS_ACCEPTED = 0x00ca;

    public final int status;

    private Object content;

    /**
     * True when both classes are the same, including both null, or when two is one or a subtype of
     * it.
     */
    private static boolean isAssignable(final Class one, final Class two) {
        return one == two || (one != null && two != null && one.isAssignableFrom(two));
    }

    public RouteResponse(int status){
        this.status = status;
    }

    public RouteResponse(int status, Object content){
        this.status = status;
        this.content = content;
    }

    public Object getContent(){
        return content;
    }

    /**
     * Returns defaultVal when content is null or not an instance of contentCls. For example,
     * Integer content asked for as Number is returned, but asked for as String gives defaultVal.
     */
    public <T> T getContent(Class<T> contentCls, T defaultVal){
        if(content == null || !isAssignable(contentCls, content.getClass())){
            return defaultVal;
        }
        return (T) content;
    }
}
