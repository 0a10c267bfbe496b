/*
 * Exposes one static helper that passes a string and the value 8 to AcXORUtils.encrypt and returns
 * the result.
 */
package com.platform.usercenter.common.util;

import com.dalreren.perftest.trace.TraceWeaver;

public class AcCommonXor8Provider {
    public AcCommonXor8Provider() {
        TraceWeaver.i(25305);
        TraceWeaver.o(25305);
    }

    /**
     * 将传过来的xor8加密的字符串进行解密并返回
     *
     * @param str 待解密的字符串
     * @return 返回结果字符串
     */
    public static String getNormalStrByDecryptXOR8(String str) {
        TraceWeaver.i(25313);
        // This is the same call, with 8, that AcSystemInfoXor8Provider makes on its own stored
        // strings.
        String result = AcXORUtils.encrypt(str, 8);
        TraceWeaver.o(25313);
        return result;
    }
}
