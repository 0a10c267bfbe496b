package app.remote;

import android.os.Binder;

import com.dalreren.perftest.trace.TraceWeaver;

import app.util.StringDecoder;

public abstract class BinderStub extends Binder implements RemoteInterface {
    // Binder interface descriptor, stored encoded and decoded at class load
    public static final String DESCRIPTOR;

    static {
        TraceWeaver.i(57876);
        // The descriptor is decoded once in the static initializer, so every later read of
        // DESCRIPTOR sees the same decoded string.
        DESCRIPTOR = StringDecoder.decode("Y29tLmhleXRhcC5vcGVuaWQuSU9wZW5JRA==");
        TraceWeaver.o(57876);
    }
}
