/*
 * Checked exception for route dispatch errors. Its factory methods build messages that name the
 * method router's absolute path, or note that the router is null.
 */
package com.nearme.platform.route;

import androidx.annotation.Keep;

@Keep
public class RouteException extends Exception{

    public RouteException(String detailMessage) {
        super(detailMessage);
    }


    public static RouteException newException(MethodRouter methodRouter){
        if(methodRouter == null){
            return new RouteException("methodRouter is null!");
        }else{
            return new RouteException("method register as " + methodRouter.getAbsolutePath() + " dispatch error, make sure your dispatching code is right");
        }
    }

    /**
     * The message puts msg after the path, as in "method register as <path> dispatch error :"
     * followed by msg.
     */
    public static RouteException newException(MethodRouter methodRouter, String msg){
        if(methodRouter == null){
            return new RouteException("methodRouter is null, " + msg);
        }else{
            return new RouteException("method register as " + methodRouter.getAbsolutePath() + " dispatch error :" + msg);
        }
    }

}
