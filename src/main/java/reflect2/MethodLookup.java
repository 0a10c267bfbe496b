/*
 * Resolves an interface id to a Method declared on the class named by className. findMethod first
 * checks methodCache, then reads the id's MethodDescriptor, loads the class and its parameter
 * types by name, and caches the method it finds. Failed lookups return null and are not cached, so
 * they are retried on the next call.
 */
package reflect2;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Method;
import java.util.Map;

public class MethodLookup {

    private String targetName;
    private String className;
    private Map<String, MethodDescriptor> descriptors;
    private Map<String, Method> methodCache;

    private Class<?>[] toClasses(String[] parameterTypes)
            throws ClassNotFoundException {
        TraceWeaver.i(55275);
        // No parameters yields null, which getDeclaredMethod treats like an empty array, selecting
        // a no-argument method.
        if (parameterTypes == null || parameterTypes.length == 0) {
            TraceWeaver.o(55275);
            return null;
        }
        int length = parameterTypes.length;
        Class<?>[] result = new Class<?>[length];
        for (int i = 0; i < length; i++) {
            // Class.forName needs names such as "java.lang.String"; a primitive name such as "int"
            // throws ClassNotFoundException, which findMethod turns into null.
            result[i] = Class.forName(parameterTypes[i]);
        }
        TraceWeaver.o(55275);
        return result;
    }

    /**
     * Retrieve a Method object from a map. If no object interface is found,
     * null is returned.
     */
    public Method findMethod(String interfaceId) {
        TraceWeaver.i(55266);
        Method method = methodCache.get(interfaceId);
        if (method != null) {
            TraceWeaver.o(55266);
            return method;
        }
        MethodDescriptor desc = descriptors.get(interfaceId);
        Class<?>[] types;
        try {
            Class<?> targetClass = Class.forName(className);
            String name = desc.getName();
            types = toClasses(desc.getParameterTypes());
            // getDeclaredMethod only sees methods declared on that class itself, not inherited
            // ones.
            method = targetClass.getDeclaredMethod(name, types);
            methodCache.put(interfaceId, method);
        } catch (Exception e) {
            TraceWeaver.o(55266);
            return null;
        }
        TraceWeaver.o(55266);
        return method;
    }

    public String getTargetName() {
        TraceWeaver.i(55251);
        String result = targetName;
        TraceWeaver.o(55251);
        return result;
    }
}
