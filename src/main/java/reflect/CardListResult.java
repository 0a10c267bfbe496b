/*
 * Divides two longs as exact decimals, rounds the quotient to scale digits with HALF_DOWN and
 * returns it as a float.
 */
package reflect;

import com.dalreren.perftest.trace.TraceWeaver;

import java.math.BigDecimal;

public class CardListResult {

    /**
     * 按指定精度相除，舍入方式为 HALF_DOWN
     */
    public static float divide2(long paramLong, long baseLong, int scale) {
        TraceWeaver.i(11875);
        if(scale < 0) {
            IllegalArgumentException e = new IllegalArgumentException("scale cannot < 0");
            TraceWeaver.o(11875);
            throw e;
        }
        BigDecimal inBig = new BigDecimal(String.valueOf(paramLong));
        BigDecimal baseBig = new BigDecimal(String.valueOf(baseLong));
        // Ties round toward zero: 1/8 at scale 2 is 0.125, giving 0.12; a zero base throws
        // ArithmeticException.
        float result = inBig.divide(baseBig, scale, BigDecimal.ROUND_HALF_DOWN).floatValue();
        TraceWeaver.o(11875);
        return result;
    }
}
