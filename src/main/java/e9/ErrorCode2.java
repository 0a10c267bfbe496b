package e9;

import com.nearme.play.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel's symbols page (Emojicon type 5): one emoji for each code point of
 * the Unicode ranges below, in code point order.
 */
public final class ErrorCode2 {
    private static final int[][] RANGES = {{0x1F500, 0x1F53D}, {0x2648, 0x2653}};

    public static final Emojicon[] emojis;

    static {
        List<Emojicon> list = new ArrayList<>();
        for (int[] range : RANGES) {
            for (int codePoint = range[0]; codePoint <= range[1]; codePoint++) {
                list.add(Emojicon.fromCodePoint(codePoint));
            }
        }
        emojis = list.toArray(new Emojicon[0]);
    }

    private ErrorCode2() {
    }
}
