/*
 * Runs incoming mails against locally registered objects. register stores an implementation under
 * an interface. handleMail loads the class named in the mail, finds its implementation, resolves
 * the method by name and parameter types, rebuilds the arguments from JSON and invokes it. Each
 * stage that fails throws a QGIPCException with its own code, which the service binder turns into
 * an error Reply. Resolved methods are cached per class, so the reflective lookup happens once per
 * signature.
 */
package com.nearme.play.qgipc.core;

import android.content.Context;

import com.nearme.play.qgipc.util.QGIPCException;
import com.nearme.play.qgipc.wrapper.ClassWrapper;
import com.nearme.play.qgipc.wrapper.Mail;
import com.nearme.play.qgipc.wrapper.MethodWrapper;
import com.nearme.play.qgipc.wrapper.ParameterWrapper;
import com.nearme.play.qgipc.wrapper.Reply;
import com.nearme.play.qgipc.wrapper.TypeWrapper;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import ipc.ContextHolder;
import reflect3.ReflectUtils;
import logging.Logger2;

/**
 * 消息的接收者
 */
public class MailReceiver {

    /**
     * Maps an interface class to the object that serves calls for it; only register fills it.
     */
    private final ConcurrentHashMap<Class<?>,Object> modules;
    /**
     * For each interface class, maps a method key from buildMethodKey to its resolved Method.
     */
    private final ConcurrentHashMap<Class<?>, ConcurrentHashMap<String, Method>> methodCache;

    private static MailReceiver instance;

    static {
        TraceWeaver.i(100042);
        instance = null;
        TraceWeaver.o(100042);
    }

    private MailReceiver() {
        TraceWeaver.i(99999);
        modules = new ConcurrentHashMap<>();
        methodCache = new ConcurrentHashMap<>();
        TraceWeaver.o(99999);
    }

    /**
     * Joins the name and each parameter type's binary name with a bar. For example, add with (int,
     * String) gives add|int|java.lang.String, and a String array appears as [Ljava.lang.String;.
     * With no parameters the key is the bare name, so overloads get distinct keys.
     */
    private String buildMethodKey(String methodName, Class<?>[] paramsType) {
        TraceWeaver.i(100024);
        if(paramsType == null || paramsType.length == 0) {
            TraceWeaver.o(100024);
            return methodName;
        }

        StringBuilder builder = new StringBuilder(methodName);
        for (Class<?> clz : paramsType) {

            String canonicalName = clz.getName();

            builder.append("|").append(canonicalName);

        }
        String result = builder.toString();
        TraceWeaver.o(100024);
        return result;
    }

    public static synchronized MailReceiver getInstance() {
        TraceWeaver.i(100005);
        if(instance == null) {
            instance = new MailReceiver();
        }
        MailReceiver result = instance;
        TraceWeaver.o(100005);
        return result;
    }

    private Object[] convertParams(ParameterWrapper[] wrappers) {
        TraceWeaver.i(100034);
        if(wrappers == null || wrappers.length == 0) {
            Object[] args = new Object[0];
            TraceWeaver.o(100034);
            return args;
        }
        Object[] args = new Object[wrappers.length];

        for(int i = 0; i < wrappers.length; i++) {
            // MailSender encodes a null argument as a null wrapper, so it maps straight back to
            // null.
            if(wrappers[i] == null) {
                args[i] = null;
                continue;
            }

            ParameterWrapper wrapper = wrappers[i];
            Class<?> clz = ReflectUtils.loadClass(wrapper.getClassName());
            if(clz != null && Context.class.isAssignableFrom(clz)) {
                // A Context can't be sent across processes, so the local one is passed instead
                args[i] = ContextHolder.getContext();
                continue;
            }

            String data = wrapper.getData();
            // A wrapper without data also yields a null argument instead of going to the JSON
            // decoder.
            if(data == null) {
                args[i] = null;
                continue;
            }
            args[i] = JsonHelper.fromJsonDefault(data, clz);
        }
        TraceWeaver.o(100034);
        return args;
    }

    public Reply handleMail(Mail mail) throws QGIPCException {
        TraceWeaver.i(100015);
        Logger2.info("QGIPC:Receiver", "handle, mail=" + mail);

        ClassWrapper classWrapper = mail.getClassWrapper();

        // This is the interface name sent by the caller, so it must equal the class given to
        // register for the module lookup below to succeed.
        Class<?> clz = ReflectUtils.loadClass(classWrapper.getClassName());
        if(clz == null) {
            QGIPCException exception = new QGIPCException(5,
                    "can not find class " + classWrapper.getClassName());
            TraceWeaver.o(100015);
            throw exception;
        }

        Object module = modules.get(clz);
        if(module == null) {
            QGIPCException exception = new QGIPCException(6,
                    "can not find module " + classWrapper.getClassName());
            TraceWeaver.o(100015);
            throw exception;
        }

        ConcurrentHashMap<String, Method> methodsRuntimeCache = methodCache.get(clz);
        if(methodsRuntimeCache == null) {
            methodsRuntimeCache = new ConcurrentHashMap<>();
            methodCache.put(clz,methodsRuntimeCache);
        }

        MethodWrapper methodWrapper = mail.getMethodWrapper();
        TypeWrapper[] typeWrappers = methodWrapper.getParametersType();
        final int len = typeWrappers.length;

        Class<?>[] paramsType = new Class<?>[len];
        // Parameter types come from the mail's declared types, not from the argument values, so a
        // null argument still selects the right overload.
        for (int i = 0; i < len; i++) {
            paramsType[i] = ReflectUtils.loadClass(typeWrappers[i].getClassName());
        }

        final String methodKey = buildMethodKey(methodWrapper.getMethodName(),paramsType);

        Method method = methodsRuntimeCache.get(methodKey);

        // On a cache miss the method is found by reflection and cached only if found, so a failed
        // lookup is tried again on the next mail.
        if(method == null) {
            method = ReflectUtils.getMethod(clz,mail.getMethodWrapper().getMethodName(),paramsType);
            if(method == null) {
                QGIPCException exception = new QGIPCException(7,
                        "can not find method "
                                + methodWrapper.getMethodName()
                                + " in class " + classWrapper.getClassName());
                TraceWeaver.o(100015);
                throw exception;

            }

            Logger2.info("QGIPC:Receiver", "add methodCache:" + methodKey);
            methodsRuntimeCache.put(methodKey, method);
        }
        Reply reply;
        try {
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException.
            // These land in the catch below together with argument mismatches and access errors.
            Object result = method.invoke(module, convertParams(mail.getParameterWrappers()));

            // A null result gives a null Reply rather than a Reply with empty data.
            if(result == null) {
                reply = null;
            } else {
                reply = new Reply(new ParameterWrapper(result));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            QGIPCException exception = new QGIPCException(
                    8,
                    "Error occurs while invoking method "
                            + methodWrapper.getMethodName()
                            + ", msg=" + ex.getMessage());
            TraceWeaver.o(100015);
            throw exception;
        }
        TraceWeaver.o(100015);
        return reply;
    }

    public void register(Class<?> itf, Object instance) {
        TraceWeaver.i(100009);
        Logger2.info("QGIPC:Receiver", "register, itf=" + itf + ", instance=" + instance);
        // A null instance is ignored, and a second registration for the same interface replaces
        // the first.
        if(instance == null) {
            TraceWeaver.o(100009);
            return;
        }

        ReflectUtils.checkInterface(itf);
        modules.put(itf, instance);
        TraceWeaver.o(100009);
    }

}
