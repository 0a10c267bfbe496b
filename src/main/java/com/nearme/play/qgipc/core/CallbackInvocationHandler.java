/*
 * Turns a call on a proxy into a mail sent back to a client over CallbackChannel, then rebuilds
 * the reply's JSON into the class named inside it. Each handler owns one MailSender, bound to a
 * service class and a class wrapper. Every invocation takes the callback route rather than the
 * client Channel.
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

public class CallbackInvocationHandler implements InvocationHandler {

    private final MailSender sender;

    public CallbackInvocationHandler(Class<? extends QGIPCService> serviceClass,ClassWrapper wrapper) {
        TraceWeaver.i(99873);
        sender = new MailSender(serviceClass, wrapper);
        TraceWeaver.o(99873);
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) {
        TraceWeaver.i(99878);
        Logger2.info("QGIPC:QGIPCInvocationCallbackHandler", "invoke, method=" + method + ", params=" + objects);

        try {
            // Passing true sends the mail through CallbackChannel, under the service class given
            // to the constructor.
            Reply reply = sender.send(method, objects, true);
            Logger2.info("QGIPC:QGIPCInvocationCallbackHandler", "invoke reply=" + reply);
            // A null reply, an error code and any exception caught below all end in a null return,
            // the same value a remote method with a null result produces.
            if (reply == null || !reply.isSuccess()) {

                if (reply != null) {
                    Logger2.error("QGIPC:QGIPCInvocationCallbackHandler",
                            "invoke occurs error, code=" + reply.getErrCode() +
                                    ", errMsg=" + reply.getErrMsg());
                }
                TraceWeaver.o(99878);
                return null;
            }

            ParameterWrapper wrapper = reply.getResult();
            Object result = JsonHelper.fromJsonDefault(wrapper.getData(),
                    ReflectUtils.loadClass(wrapper.getClassName()));
            TraceWeaver.o(99878);
            return result;
        } catch (Exception e) {
            Logger2.error("QGIPC:QGIPCInvocationCallbackHandler", e.getMessage());
            e.printStackTrace();
        }
        TraceWeaver.o(99878);
        return null;
    }
}
