/*
 * Packs a reflected method call into a Mail made of the class wrapper given at construction, the
 * method and the wrapped arguments. It hands the mail to Channel for calls toward a service, or to
 * CallbackChannel for calls back to a client, both under the same service class. The sender holds
 * only its two final fields, so one instance can serve every call of its proxy.
 */
package com.nearme.play.qgipc.core;

import com.nearme.play.qgipc.wrapper.ClassWrapper;
import com.nearme.play.qgipc.wrapper.Mail;
import com.nearme.play.qgipc.wrapper.MethodWrapper;
import com.nearme.play.qgipc.wrapper.ParameterWrapper;
import com.nearme.play.qgipc.wrapper.Reply;
import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Method;

import logging.Logger2;

public class MailSender {

    private final ClassWrapper classWrapper;
    private final Class<? extends QGIPCService> serviceClass;

    public MailSender(Class<? extends QGIPCService> serviceClass, ClassWrapper wrapper) {
        TraceWeaver.i(100077);
        classWrapper = wrapper;
        this.serviceClass = serviceClass;
        TraceWeaver.o(100077);
    }

    private ParameterWrapper[] wrapParams(Object[] params) {
        TraceWeaver.i(100087);
        // A proxy passes null for a method with no arguments, and this turns it into an empty
        // array so the mail always carries one.
        if(params == null) {
            params = new Object[0];
        }
        final int len = params.length;
        ParameterWrapper[] wrappers = new ParameterWrapper[len];

        for (int i = 0; i < len; i++) {

            // Null arguments stay null entries. For example, (5, null) gives [wrapper of 5, null],
            // which MailReceiver maps back to null.
            wrappers[i] = params[i] == null ? null : new ParameterWrapper(params[i]);
        }
        TraceWeaver.o(100087);
        return wrappers;
    }

    public Reply send(Method method, Object[] params, boolean isCallback) {
        TraceWeaver.i(100092);
        Logger2.info("QGIPC:Sender", "send, method=" + method + ", params=" + params + ", isCallback=" + isCallback);

        MethodWrapper methodWrapper = wrapMethod(method);
        ParameterWrapper[] parameterWrappers = wrapParams(params);
        Mail mail = new Mail(classWrapper,methodWrapper,parameterWrappers);

        if(!isCallback) {
            Reply reply = Channel.getInstance().send(serviceClass, mail);
            TraceWeaver.o(100092);
            return reply;
        } else {
            Reply reply = CallbackChannel.getInstance().sendMail(serviceClass, mail);
            TraceWeaver.o(100092);
            return reply;
        }
    }

    private MethodWrapper wrapMethod(Method method) {
        TraceWeaver.i(100082);

        MethodWrapper wrapper = new MethodWrapper(method);
        TraceWeaver.o(100082);
        return wrapper;
    }
}
