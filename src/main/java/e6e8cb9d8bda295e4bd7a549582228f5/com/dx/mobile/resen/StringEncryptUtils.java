/*
 * Forwards an object and an index to NativeBridge.l, with 33 as its first argument, and returns
 * its result unchanged; all the work happens on the native side.
 */
package e6e8cb9d8bda295e4bd7a549582228f5.com.dx.mobile.resen;

import com.dalreren.perftest.trace.TraceWeaver;
import com.security.inner.bridge.NativeBridge;

import guard.com.dx.mobile.annotation.JXCStub;

import java.io.UnsupportedEncodingException;

public class StringEncryptUtils {

    public StringEncryptUtils() {
        TraceWeaver.i(46958);
        TraceWeaver.o(46958);
    }

    @JXCStub
    public static Object _dx_data_decrypt(Object data, int index) throws UnsupportedEncodingException {
        TraceWeaver.i(46961);
        Object result = NativeBridge.l(33, data, index);
        TraceWeaver.o(46961);
        return result;
    }
}
