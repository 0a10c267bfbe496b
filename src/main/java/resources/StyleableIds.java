/*
 * Groups integer arrays with constant positions for reading them: three literal arrays, one empty
 * array, and one array taken from R.styleable with its named indices. The index constants are
 * plain numbers. Only their place in the file ties each one to an array.
 */
package resources;

public final class StyleableIds {
    /**
     * Two entries, so the valid positions are 0 and 1.
     */
    public static final int[] styleableAttrsA={2130969395,2130969408};
    public static final int index0=0;
    public static final int index1=1;
    /**
     * A shared zero-length array that callers can reuse instead of allocating one; any index into
     * it throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] emptyAttrs=new int[0];
    /**
     * Thirty-five entries, positions 0 to 34; the constants that follow cover most of them, but
     * none has the value 4, 20 or 32.
     */
    public static final int[] styleableAttrsB={2130969385,2130969386,2130969387,2130969388,2130969389,2130969390,2130969391,2130969392,2130969393,2130969394,2130969396,2130969397,2130969398,2130969399,2130969401,2130969402,2130969403,2130969404,2130969405,2130969406,2130969407,2130969409,2130969410,2130969411,2130969412,2130969413,2130969414,2130969415,2130969417,2130969418,2130969419,2130969420,2130969421,2130969422,2130969423};
    public static final int index0M=0;
    public static final int index2=2;
    public static final int index3=3;
    /**
     * Same value as index1, giving position 1 two names.
     */
    public static final int index1Alt=1;
    public static final int index5=5;
    public static final int index6=6;
    public static final int index7=7;
    public static final int index8=8;
    public static final int index9=9;
    public static final int index10=10;
    public static final int index11=11;
    public static final int index12=12;
    public static final int index13=13;
    public static final int index14=14;
    public static final int index15=15;
    public static final int index16=16;
    public static final int index17=17;
    public static final int index18=18;
    public static final int index19=19;
    public static final int index21=21;
    public static final int index22=22;
    public static final int index23=23;
    public static final int index24=24;
    public static final int index25=25;
    public static final int index26=26;
    public static final int index27=27;
    public static final int index28=28;
    public static final int index29=29;
    public static final int index30=30;
    public static final int index31=31;
    public static final int index33=33;
    public static final int index34=34;
    /**
     * Thirty entries, positions 0 to 29; the Alt constants that follow stop at 28 and none has the
     * value 4 or 20.
     */
    public static final int[] styleableAttrsC={2130969594,2130969595,2130969596,2130969597,2130969598,2130969599,2130969600,2130969601,2130969602,2130969603,2130969604,2130969605,2130969606,2130969607,2130969608,2130969609,2130969610,2130969611,2130969612,2130969613,2130969614,2130969615,2130969616,2130969617,2130969618,2130969620,2130969621,2130969622,2130969623,2130969624};
    public static final int index0Alt=0;
    public static final int index1Alt2=1;
    public static final int index2Alt=2;
    public static final int index3Alt=3;
    public static final int index5Alt=5;
    public static final int index6Alt=6;
    public static final int index7Alt=7;
    public static final int index8Alt=8;
    public static final int index9Alt=9;
    public static final int index10Alt=10;
    public static final int index11Alt=11;
    public static final int index12Alt=12;
    public static final int index13Alt=13;
    public static final int index14Alt=14;
    public static final int index15Alt=15;
    public static final int index16Alt=16;
    public static final int index17Alt=17;
    public static final int index18Alt=18;
    public static final int index19Alt=19;
    public static final int index21Alt=21;
    public static final int index22Alt=22;
    public static final int index23Alt=23;
    public static final int index24Alt=24;
    public static final int index25Alt=25;
    public static final int index26Alt=26;
    public static final int index27Alt=27;
    public static final int index28Alt=28;
    /**
     * Taken from R.styleable, so by Android's generated convention this is the attribute array and
     * the three ints below are positions within it, for TypedArray lookups.
     */
    public static final int[] AppInfoPreference = R.styleable.AppInfoPreference;
    public static final int AppInfoPreference_title = R.styleable.AppInfoPreference_title;
    public static final int AppInfoPreference_icon = R.styleable.AppInfoPreference_icon;
    public static final int AppInfoPreference_subtitle = R.styleable.AppInfoPreference_subtitle;
}
