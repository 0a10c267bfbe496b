/*
 * Formats an int as a fixed-width, 32-character binary string by left-padding the output of
 * Integer.toBinaryString with zeros.
 */
package com.oplus.play.core.util;

import com.dalreren.perftest.trace.TraceWeaver;

public class IntBinaryFormatter {
    /**
     * 将输入的整数值转换为32位二进制字符串，以0补齐
     * @param number 需要转换的32位有符号整数
     * @return 转换后的32位有符号整数的二进制字符串表示
     */
    public static String toPaddedBinary(int number) {
        TraceWeaver.i(103330);
        // 使用标准库将整数转换为二进制字符串
        String binaryString = Integer.toBinaryString(number);

        // 如果二进制字符串长度小于32，在其前面添加0以达到32位
        int padLength = 32 - binaryString.length();
        // For example, 5 gives "101", so padLength is 29 and the result is 29 zeros followed by
        // "101". A negative value already yields 32 two's-complement digits, so padLength is 0 and
        // nothing is added.
        if (padLength > 0) {
            StringBuilder paddedBinaryString = new StringBuilder();
            for (int i = 0; i < padLength; i++) {
                paddedBinaryString.append('0');
            }
            paddedBinaryString.append(binaryString);
            binaryString = paddedBinaryString.toString();
        }
        TraceWeaver.o(103330);
        return binaryString;
    }
}
