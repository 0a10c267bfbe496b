package e9;

import com.nearme.play.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel's nature (animals and plants) page (Emojicon type 2): one emoji for each code point of
 * the Unicode ranges below, in code point order.
 */
public final class BasePresenter {
    private static final int[][] RANGES = {{0x1F330, 0x1F335}, {0x1F337, 0x1F343}, {0x1F400, 0x1F43C}};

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

    private BasePresenter() {
    }
}
