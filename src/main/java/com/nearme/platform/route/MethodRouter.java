/*
 * Route node that hands a method call to its IMethodImplementor and wraps the outcome in a
 * RouteResponse. A RouteResponse returned by the implementor passes through unchanged. Any other
 * result becomes ACCEPTED when the wrapper is marked async, and OK otherwise. A missing
 * implementor or a RouteException is logged and yields NOT_FOUND.
 */
package com.nearme.platform.route;

import androidx.annotation.Keep;

@Keep
public class MethodRouter extends RouteNode {
    private final IMethodImplementor implementor;

    public MethodRouter(String routePath, IMethodImplementor methodImplementor) {
        super(routePath);
        implementor = methodImplementor;
    }

    /**
     * Builds log text such as "instance:x, params:{ a, b }", or "params:null" when args is null.
     */
    private String describeArgs(Object instance, Object[] args){
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("instance:").append(instance).append(", params:");
        if(args == null){
            logBuilder.append("null");
        }else{
            logBuilder.append("{ ");
            for(int i=0; i<args.length; i++){
                if(i != 0){
                    logBuilder.append(", ");
                }
                logBuilder.append(args[i]);
            }
            logBuilder.append(" }");
        }
        return logBuilder.toString();
    }

    public RouteResponse invoke(Object instance, Object[] args, RouteCallbackWrapper wrapper) {
        Object result;
        try {
            if (implementor != null) {
                result = implementor.callMethod(MethodRouter.this, instance, args, wrapper);
                if (result instanceof RouteResponse) {
                    return (RouteResponse) result;
                }
                // 动态检测wrapper
                if (wrapper != null && wrapper.isAsync()) {
                    return new RouteResponse(RouteResponse.STATUS_ACCEPTED, result);
                } else {
                    return new RouteResponse(RouteResponse.STATUS_OK, result);
                }

            } else {
                RouteLogger.error("MethodRouter[" + this.getAbsolutePath() + "] invoke failed: IMethodImplementor = null!!");
            }
        } catch (RouteException e) {
            RouteLogger.error("MethodRouter[" + this.getAbsolutePath() + "] invoke[" + describeArgs(instance, args) +
                    "] exception, make sure your method url and params are right!");
            e.printStackTrace();
        }
        // Reached only on the two error paths.
        return new RouteResponse(RouteResponse.STATUS_NOT_FOUND);
    }

}
