package e9;

import com.nearme.play.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel's people (faces) page (Emojicon type 1): one emoji for each code point of
 * the Unicode ranges below, in code point order.
 */
public final class DatabaseHelper {
    private static final int[][] RANGES = {{0x1F600, 0x1F64F}};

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

    private DatabaseHelper() {
    }
}
