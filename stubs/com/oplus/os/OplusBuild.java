// Stands in for the vendor ROM's framework build class (com.oplus.os.OplusBuild), which only the
// vendor's Android builds carry. This host is no such ROM, so the OS version code reads 0, the
// value the callers take for "unknown / not the vendor's OS".
package com.oplus.os;

public class OplusBuild {

    public static int getOplusOSVERSION() {
        return VERSION.SDK_VERSION;
    }

    public static class VERSION {
        public static final int SDK_VERSION = 0;
    }
}
