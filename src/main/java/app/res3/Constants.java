package app.res3;

/**
 * Integer codes shared by callers that compare against them.
 */
public class Constants {
    public static final int CODE_A = 2;
    public static final int CODE_B = 6;
    public static final int CODE_C = 7;
    public static final int CODE_D = 8;
}
