/*
 * LinkageError saying the named native library could not be extracted from the apk; a null name
 * prints as "null".
 */
package com.dx.mobile.risk.exp;

import com.dalreren.perftest.trace.TraceWeaver;

public class UnExtractLibraryException extends LinkageError {

    public UnExtractLibraryException(String lib) {
        super(" couldn't extract " + lib + " from the apk!");
        TraceWeaver.i(46904);
        TraceWeaver.o(46904);
    }
}
