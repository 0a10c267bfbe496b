package e9;

import com.nearme.play.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel's objects page (Emojicon type 3): one emoji for each code point of
 * the Unicode ranges below, in code point order.
 */
public final class CardListResult {
    private static final int[][] RANGES = {{0x1F380, 0x1F393}, {0x1F4A1, 0x1F4B8}};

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

    private CardListResult() {
    }
}
