/*
 * Builds the interception setup. createInterceptors returns a list holding one
 * ResponseErrorInterceptor, and createChecker maps a numeric checker type to a UrlChecker, which
 * ResponseErrorInterceptor uses for code 5002 responses.
 */
package network.intercept;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.processor.InterceptProcessorType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InterceptorFactory {

    private static Interceptor createInterceptor(InterceptProcessorType processorType) {
        TraceWeaver.i(113529);
        // A null type throws NullPointerException here, and any type other than RESPONSE_ERROR
        // yields null.
        switch (Objects.requireNonNull(processorType)) {
            case RESPONSE_ERROR:
                ResponseErrorInterceptor interceptor = new ResponseErrorInterceptor(processorType);
                TraceWeaver.o(113529);
                return interceptor;
            default:
                TraceWeaver.o(113529);
                return null;
        }
    }

    public static UrlChecker createChecker(int type) {
        TraceWeaver.i(113533);
        // Only type 2 is known: createChecker(2) gives a new NotLoginChecker on each call, and any
        // other value gives null.
        if (type == 2) {
            NotLoginChecker notLoginChecker = new NotLoginChecker();
            TraceWeaver.o(113533);
            return notLoginChecker;
        }
        TraceWeaver.o(113533);
        return null;
    }

    public static List<Interceptor> createInterceptors() {
        TraceWeaver.i(113535);
        List<Interceptor> interceptorList = new ArrayList<>();
        interceptorList.add(createInterceptor(InterceptProcessorType.RESPONSE_ERROR));
        TraceWeaver.o(113535);
        return interceptorList;
    }
}
