/*
 * Holds a method name and the class names of its parameter types, which MethodLookup resolves with
 * Class.forName to find the reflected Method.
 */
package reflect2;

import com.dalreren.perftest.trace.TraceWeaver;

public class MethodDescriptor {

    private String name;
    private String[] parameterTypes;

    public String getName() {
        TraceWeaver.i(55294);
        String result = name;
        TraceWeaver.o(55294);
        return result;
    }

    public String[] getParameterTypes() {
        TraceWeaver.i(55298);
        String[] strArr = parameterTypes;
        TraceWeaver.o(55298);
        return strArr;
    }
}
