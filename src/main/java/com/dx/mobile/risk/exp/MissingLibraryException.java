/*
 * LinkageError saying the named native library is absent from every apk; a null name prints as
 * "null".
 */
package com.dx.mobile.risk.exp;

import com.dalreren.perftest.trace.TraceWeaver;

public class MissingLibraryException extends LinkageError {

    public MissingLibraryException(String lib) {
        super(lib + " is not exist in any apk");
        TraceWeaver.i(46901);
        TraceWeaver.o(46901);
    }
}
