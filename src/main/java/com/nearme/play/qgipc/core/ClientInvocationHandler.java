/*
 * Proxy handler for the client side. Each interface call is packed into a mail by MailSender and
 * sent over Channel. The reply's result is rebuilt from JSON into the class named inside it, and
 * errors are logged rather than thrown to the caller.
 */
package com.nearme.play.qgipc.core;

import com.nearme.play.qgipc.wrapper.ClassWrapper;
import com.nearme.play.qgipc.wrapper.ParameterWrapper;
import com.nearme.play.qgipc.wrapper.Reply;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import reflect3.ReflectUtils;
import logging.Logger2;

public class ClientInvocationHandler implements InvocationHandler {

    private final MailSender sender;

    public ClientInvocationHandler(Class<? extends QGIPCService> serviceClass, ClassWrapper wrapper) {
        TraceWeaver.i(99917);
        sender = new MailSender(serviceClass, wrapper);
        TraceWeaver.o(99917);
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) {
        TraceWeaver.i(99924);
        Logger2.info("QGIPC:QGIPCInvocationHandler", "invoke method=" + method + ", params=" + objects);

        try {
            // False selects Channel instead of CallbackChannel, and the mail is addressed by the
            // service class given to the constructor.
            Reply reply = sender.send(method, objects, false);
            Logger2.info("QGIPC:QGIPCInvocationHandler", "invoke, reply=" + reply);
            if (reply == null || !reply.isSuccess()) {

                if (reply != null) {
                    Logger2.error("QGIPC:QGIPCInvocationHandler",
                            "invoke occurs error, code=" + reply.getErrCode() +
                                    ", errMsg=" + reply.getErrMsg());
                }
                TraceWeaver.o(99924);
                return null;
            }
            ParameterWrapper wrapper = reply.getResult();
            // The target class comes from the reply, not from the method's declared return type,
            // so the replying side decides which type is rebuilt.
            Object result = JsonHelper.fromJsonDefault(wrapper.getData(),
                    ReflectUtils.loadClass(wrapper.getClassName()));
            TraceWeaver.o(99924);
            return result;
        } catch (Exception e) {
            Logger2.error("QGIPC:QGIPCInvocationHandler", e.getMessage());
            e.printStackTrace();
        }
        TraceWeaver.o(99924);
        return null;
    }
}
