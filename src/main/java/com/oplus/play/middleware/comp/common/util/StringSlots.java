package com.oplus.play.middleware.comp.common.util;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Nineteen global string slots. The fields are public, so they can be set either directly or
 * through the setters.
 */
public class StringSlots {


    public static String value1 = null;
    public static String value2 = null;
    public static String value3 = null;
    public static String value4 = null;
    public static String value5 = null;
    public static String value6 = null;
    public static String value7 = null;
    public static String value8 = null;
    public static String value9 = null;
    public static String value10 = null;
    public static String value11 = null;
    public static String value12 = null;
    public static String value13 = null;
    public static String value14 = null;
    public static String value15 = null;
    public static String value16 = null;
    public static String value17 = null;
    public static String value18 = null;
    public static String value19 = null;


    /**
     * Resets every slot to null. Code that reads a slot after this call must handle null.
     */
    public static void clearAll() {
        TraceWeaver.i(120317);
        value1 = null;
        value2 = null;
        value3 = null;
        value4 = null;
        value5 = null;
        value6 = null;
        value7 = null;
        value8 = null;
        value9 = null;
        value10 = null;
        value11 = null;
        value12 = null;
        value13 = null;
        value14 = null;
        value15 = null;
        value16 = null;
        value17 = null;
        value18 = null;
        value19 = null;
        TraceWeaver.o(120317);
    }

    /**
     * Each setter below assigns one slot between a TraceWeaver.i and TraceWeaver.o pair. The
     * setters do no validation and accept null.
     */
    public static void setValue1(String value1) {
        TraceWeaver.i(120286);
        StringSlots.value1 = value1;
        TraceWeaver.o(120286);
    }

    public static void setValue2(String value2) {
        TraceWeaver.i(120288);
        StringSlots.value2 = value2;
        TraceWeaver.o(120288);

    }

    public static void setValue3(String value3) {
        TraceWeaver.i(120290);
        StringSlots.value3 = value3;
        TraceWeaver.o(120290);

    }

    public static void setValue4(String value4) {
        TraceWeaver.i(120293);
        StringSlots.value4 = value4;
        TraceWeaver.o(120293);

    }

    public static void setValue5(String value5) {
        TraceWeaver.i(120296);
        StringSlots.value5 = value5;
        TraceWeaver.o(120296);
    }

    public static void setValue6(String value6) {
        TraceWeaver.i(120299);
        StringSlots.value6 = value6;
        TraceWeaver.o(120299);
    }

    public static void setValue7(String value7) {
        TraceWeaver.i(120301);
        StringSlots.value7 = value7;
        TraceWeaver.o(120301);
    }


    public static void setValue8(String value8) {
        TraceWeaver.i(120303);
        StringSlots.value8 = value8;
        TraceWeaver.o(120303);
    }


    public static void setValue9(String value9) {
        TraceWeaver.i(120305);
        StringSlots.value9 = value9;
        TraceWeaver.o(120305);
    }


    public static void setValue10(String value10) {
        TraceWeaver.i(120308);
        StringSlots.value10 = value10;
        TraceWeaver.o(120308);
    }


    public static void setValue11(String value11) {
        TraceWeaver.i(120309);
        StringSlots.value11 = value11;
        TraceWeaver.o(120309);
    }


    public static void setValue12(String value12) {
        TraceWeaver.i(120311);
        StringSlots.value12 = value12;
        TraceWeaver.o(120311);
    }


    public static void setValue13(String value13) {
        TraceWeaver.i(120312);
        StringSlots.value13 = value13;
        TraceWeaver.o(120312);

    }


    public static void setValue14(String value14) {
        TraceWeaver.i(120314);
        StringSlots.value14 = value14;
        TraceWeaver.o(120314);
    }


    public static void setValue15(String value15) {
        TraceWeaver.i(120277);
        StringSlots.value15 = value15;
        TraceWeaver.o(120277);

    }


    public static void setValue16(String value16) {
        TraceWeaver.i(120282);
        StringSlots.value16 = value16;
        TraceWeaver.o(120282);
    }


    public static void setValue17(String value17) {
        TraceWeaver.i(120279);
        StringSlots.value17 = value17;
        TraceWeaver.o(120279);
    }

    public static void setValue18(String value18) {
        TraceWeaver.i(120285);
        StringSlots.value18 = value18;
        TraceWeaver.o(120285);
    }

    public static void setValue19(String value19) {
        TraceWeaver.i(120315);
        StringSlots.value19 = value19;
        TraceWeaver.o(120315);
    }
}
