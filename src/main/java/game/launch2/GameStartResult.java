/*
 * Fixed set of launch outcomes, each a shared constant holding an integer code, a message and a
 * success flag. The constructor is private, so every instance is one of the constants built in the
 * static block, and instances can be compared by identity. Codes 0 through 10 are built with
 * success true; all codes of 100 and above are built with false. The failure codes fall into the
 * bands 100–102, 200–206, 300–399 and 999.
 */
package game.launch2;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameStartResult
{

    /**
     * The declarations follow the text order of the names, so RESULT_10 and RESULT_100 come before
     * RESULT_2. Assignment happens in numeric order in the static block.
     */
    public static final GameStartResult RESULT_0;
    public static final GameStartResult RESULT_1;
    public static final GameStartResult RESULT_10;
    public static final GameStartResult RESULT_100;
    public static final GameStartResult RESULT_101;
    public static final GameStartResult RESULT_102;
    public static final GameStartResult RESULT_2;
    public static final GameStartResult RESULT_200;
    public static final GameStartResult RESULT_201;
    public static final GameStartResult RESULT_202;
    public static final GameStartResult RESULT_203;
    public static final GameStartResult RESULT_204;
    public static final GameStartResult RESULT_205;
    public static final GameStartResult RESULT_206;
    public static final GameStartResult RESULT_3;
    public static final GameStartResult RESULT_300;
    public static final GameStartResult RESULT_301;
    public static final GameStartResult RESULT_302;
    public static final GameStartResult RESULT_310;
    public static final GameStartResult RESULT_320;
    public static final GameStartResult RESULT_330;
    public static final GameStartResult RESULT_340;
    public static final GameStartResult RESULT_399;
    public static final GameStartResult RESULT_4;
    public static final GameStartResult RESULT_5;
    public static final GameStartResult RESULT_6;
    public static final GameStartResult RESULT_7;
    public static final GameStartResult RESULT_8;
    public static final GameStartResult RESULT_9;
    public static final GameStartResult RESULT_999;

    /**
     * code and message have no getters and can be seen only through toString.
     */
    private final int code;
    private final String message;
    private final boolean success;

    static 
    {
        // All thirty constants are assigned in this one block. Because they are final, each must
        // be assigned exactly once here, or compilation fails.
        TraceWeaver.i(0x14616L);
        // The success band begins here: codes 0 through 10, each built with true.
        RESULT_0 = new GameStartResult(0, "\u542F\u52A8\u6210\u529F", true);
        RESULT_1 = new GameStartResult(1, "APK\u6E38\u620F\u542F\u52A8\u6210\u529F", true);
        RESULT_2 = new GameStartResult(2, "\u5BF9\u6218\u6E38\u620F\u5339\u914D\u6210\u529F", true);
        RESULT_3 = new GameStartResult(3, "\u5355\u4EBA\u6E38\u620F\u542F\u52A8\u6210\u529F", true);
        RESULT_4 = new GameStartResult(4, "ZIP\u6E38\u620F\u542F\u52A8\u6210\u529F", true);
        RESULT_5 = new GameStartResult(5, "\u8DF3\u8F6C\u8BE6\u60C5\u9875\u6210\u529F", true);
        RESULT_6 = new GameStartResult(6, "\u5FAE\u4FE1\u5C0F\u7A0B\u5E8F\u542F\u52A8\u6210\u529F", true);
        RESULT_7 = new GameStartResult(7, "\u652F\u4ED8\u5B9D\u5C0F\u7A0B\u5E8F\u542F\u52A8\u6210\u529F", true);
        RESULT_8 = new GameStartResult(8, "\u6296\u97F3\u5C0F\u7A0B\u5E8F\u542F\u52A8\u6210\u529F", true);
        RESULT_9 = new GameStartResult(9, "\u5FEB\u624B\u5C0F\u7A0B\u5E8F\u542F\u52A8\u6210\u529F", true);
        RESULT_10 = new GameStartResult(10, "\u5176\u4ED6\u4E09\u65B9\u5C0F\u7A0B\u5E8F\u542F\u52A8\u6210\u529F", true);
        // From this line on, every constant is built with success false, starting with codes
        // 100–102.
        RESULT_100 = new GameStartResult(100, "\u6E38\u620F\u4FE1\u606F\u4E3A\u7A7A", false);
        RESULT_101 = new GameStartResult(101, "\u6E38\u620F\u5305\u540D\u4E3A\u7A7A", false);
        RESULT_102 = new GameStartResult(102, "\u5C0F\u7A0B\u5E8FID\u4E3A\u7A7A", false);
        // Codes 200–206 form the next failure band.
        RESULT_200 = new GameStartResult(200, "\u542F\u52A8\u65F6\u95F4\u95F4\u9694\u8FC7\u77ED", false);
        RESULT_201 = new GameStartResult(201, "\u6E38\u620F\u6B63\u5728\u4E0B\u8F7D\u4E2D", false);
        RESULT_202 = new GameStartResult(202, "\u7F51\u7EDC\u4E0D\u53EF\u7528", false);
        RESULT_203 = new GameStartResult(203, "\u9875\u9762\u4E0D\u6D3B\u8DC3", false);
        RESULT_204 = new GameStartResult(204, "\u6B63\u5728\u73A9\u5355\u673A\u6E38\u620F", false);
        RESULT_205 = new GameStartResult(205, "\u6E38\u620F\u5DF2\u8FC7\u671F", false);
        RESULT_206 = new GameStartResult(206, "\u767B\u5F55\u68C0\u67E5\u5931\u8D25", false);
        // Codes 300, 301 and 302 are followed by codes stepping by 10 from 310 to 340, then 399.
        // Code 999 comes last.
        RESULT_300 = new GameStartResult(300, "\u5FAE\u4FE1\u672A\u5B89\u88C5\u6216\u7248\u672C\u8FC7\u4F4E", false);
        RESULT_301 = new GameStartResult(301, "\u5FAE\u4FE1SDK\u672A\u6CE8\u518C", false);
        RESULT_302 = new GameStartResult(302, "\u5FAE\u4FE1\u5C0F\u7A0B\u5E8F\u542F\u52A8\u5931\u8D25", false);
        RESULT_310 = new GameStartResult(310, "\u6296\u97F3\u5C0F\u7A0B\u5E8F\u542F\u52A8\u5931\u8D25", false);
        RESULT_320 = new GameStartResult(320, "\u652F\u4ED8\u5B9D\u5C0F\u7A0B\u5E8F\u542F\u52A8\u5931\u8D25", false);
        RESULT_330 = new GameStartResult(330, "\u5FEB\u624B\u5C0F\u7A0B\u5E8F\u542F\u52A8\u5931\u8D25", false);
        RESULT_340 = new GameStartResult(340, "\u5176\u4ED6\u4E09\u65B9\u5C0F\u7A0B\u5E8F\u542F\u52A8\u5931\u8D25", false);
        RESULT_399 = new GameStartResult(399, "\u672A\u77E5\u7684\u5C0F\u7A0B\u5E8F\u5E73\u53F0", false);
        RESULT_999 = new GameStartResult(999, "\u672A\u77E5\u9519\u8BEF", false);
        TraceWeaver.o(0x14616L);
    }

    /**
     * Takes the code, the message and the success flag in that order. Since the constructor is
     * private, no code outside this list can exist.
     */
    private GameStartResult(int i, String s, boolean flag) {
        TraceWeaver.i(0x1460cL);
        code = i;
        message = s;
        success = flag;
        TraceWeaver.o(0x1460cL);
    }

    /**
     * The only accessor for an outcome's flag: for example, RESULT_3 returns true and RESULT_202
     * returns false.
     */
    public boolean isSuccess() {
        TraceWeaver.i(0x14612L);
        boolean flag = success;
        TraceWeaver.o(0x14612L);
        return flag;
    }

    @Override
    public String toString() {
        TraceWeaver.i(0x14614L);
        // The message is quoted; the code and the flag are not. The output takes the form
        // GameStartResult{code=0, message='…', success=true}.
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("GameStartResult{code=");
        stringbuilder.append(code);
        stringbuilder.append(", message='");
        stringbuilder.append(message);
        stringbuilder.append('\'');
        stringbuilder.append(", success=");
        stringbuilder.append(success);
        stringbuilder.append('}');
        String s = stringbuilder.toString();
        TraceWeaver.o(0x14614L);
        return s;
    }
}
