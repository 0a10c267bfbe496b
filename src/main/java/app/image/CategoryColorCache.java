/*
 * Caches colors computed from category background bitmaps in one shared instance, so a URL is
 * analyzed again only when the previous attempt stored nothing. The load methods check their map
 * first and run ColorPalette or HueAnalyzer only on a miss. They store non-null results and return
 * a fixed fallback on a null result or any exception. The getCached methods only read and never
 * compute. Every method brackets its body with TraceWeaver.i and TraceWeaver.o calls that carry
 * the same id, and each return path calls o before returning.
 */
package app.image;

import android.graphics.Bitmap;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;

import dialog.ColorParser;
import logging.Logger2;
import palette.ColorPalette;
import palette.HueAnalyzer;

/**
 * Caches colors extracted from bitmaps, keyed by image URL. One map holds dominant colors and the
 * other holds palette colors. Both are plain HashMaps guarded by the instance lock, since the load
 * methods run on an IO scheduler.
 */
public class CategoryColorCache {
    /**
     * Created lazily by getInstance and never reset in this class, so every caller shares the two
     * maps below.
     */
    private static CategoryColorCache instance;

    /**
     * Maps a URL to its dominant-color array, of which only element 0 is ever read. It is not
     * final because setColorMap swaps the whole map.
     */
    private HashMap<String, int[]> colorMap;
    /**
     * Maps a URL to its palette array, which is handed back whole and used as gradient colors by
     * ColorImageLoader.
     */
    private final HashMap<String, int[]> paletteMap;

    private CategoryColorCache() {
        TraceWeaver.i(97694);
        colorMap = new HashMap<>();
        paletteMap = new HashMap<>();
        TraceWeaver.o(97694);
    }

    /**
     * Synchronized on the class, so threads racing on the first call still create one instance.
     * This is a different lock from the instance lock the other methods take.
     */
    public static synchronized CategoryColorCache getInstance() {
        TraceWeaver.i(97698);
        if (null == instance) {
            instance = new CategoryColorCache();
        }
        TraceWeaver.o(97698);
        return instance;
    }

    /**
     * Returns element 0 of the cached array, or computes the array from the bitmap on a miss. The
     * bitmap is read only on a miss, so for a cached URL any bitmap gives the stored color. A null
     * result or any exception yields the fixed fallback color and stores nothing, so the next call
     * for that URL computes again. The palette work runs under the instance lock, so other calls
     * on this cache wait for it.
     */
    public synchronized int loadCategoryColor(String categoryBgUrl, Bitmap bitmap) {
        TraceWeaver.i(97715);
        try {
            int[] categoryColor;
            if (colorMap.containsKey(categoryBgUrl)) {
                categoryColor = colorMap.get(categoryBgUrl);
            } else {
                categoryColor = ColorPalette.from(bitmap).build().getDominantColor();
            }
            if (categoryColor == null) {
                TraceWeaver.o(97715);
                return -14037853;
            }
            // Also runs on a hit, writing the same array back under the same key.
            colorMap.put(categoryBgUrl, categoryColor);
            // An empty array throws here; the catch below turns that into the fallback color.
            int i = categoryColor[0];
            TraceWeaver.o(97715);
            return i;
        } catch (Exception e) {
            Logger2.error("category_color", "loadCategoryColorWithBitmap e = " + e);
            TraceWeaver.o(97715);
            return -14037853;
        }
    }

    /**
     * Returns -1 for a URL with no entry, which is the miss value ColorImageLoader tests for. It
     * never computes anything.
     */
    public synchronized int getCachedCategoryColor(String categoryBgUrl) {
        TraceWeaver.i(97707);
        int[] cachedColor = colorMap.get(categoryBgUrl);
        int i = cachedColor == null ? -1 : cachedColor[0];
        TraceWeaver.o(97707);
        return i;
    }

    /**
     * Follows the same flow as loadCategoryColor, but on the palette map. A hit returns the stored
     * array and a miss asks HueAnalyzer. A null result or an exception returns a new two-color
     * fallback array that is not stored, so the URL is retried on the next call.
     */
    public synchronized int[] loadPaletteColors(String categoryBgUrl, Bitmap bitmap) {
        TraceWeaver.i(97724);
        try {
            int[] cachedColor;
            if (paletteMap.containsKey(categoryBgUrl)) {
                cachedColor = paletteMap.get(categoryBgUrl);
            } else {
                cachedColor = HueAnalyzer.from(bitmap).analyze().getPixels();
            }
            if (cachedColor == null) {
                int[] iArr = {ColorParser.parseColor("#E57045"), ColorParser.parseColor("#CC4514")};
                TraceWeaver.o(97724);
                return iArr;
            }
            this.paletteMap.put(categoryBgUrl, cachedColor);
            TraceWeaver.o(97724);
            return cachedColor;
        } catch (Exception e) {
            Logger2.error("category_color", "getCategoryColorWithBitmap e = " + e);
            int[] iArr2 = {ColorParser.parseColor("#E57045"), ColorParser.parseColor("#CC4514")};
            TraceWeaver.o(97724);
            return iArr2;
        }
    }

    /**
     * Null means no palette for the URL. Otherwise it returns the array held in the map itself.
     */
    public synchronized int[] getCachedPaletteColors(String categoryBgUrl) {
        TraceWeaver.i(97726);
        int[] iArr = this.paletteMap.get(categoryBgUrl);
        TraceWeaver.o(97726);
        return iArr;
    }

    /**
     * Replaces the map reference, not its entries. Later lookups and stores use the given map, and
     * entries of the previous map are no longer seen.
     */
    public synchronized void setColorMap(HashMap<String, int[]> colorMap) {
        TraceWeaver.i(97706);
        this.colorMap = colorMap;
        TraceWeaver.o(97706);
    }

    /**
     * Shares colorMap with loadCategoryColor, and the key holds no scale. So after
     * loadCategoryColorScaled(url, bmp, 0.5f), a call to loadCategoryColor(url, other) returns
     * that stored value without reading other. The fallback and no-store rules match
     * loadCategoryColor.
     */
    public synchronized int loadCategoryColorScaled(String categoryBgUrl, Bitmap bitmap, float scale) {
        TraceWeaver.i(97720);
        try {
            int[] categoryColor;
            if (colorMap.containsKey(categoryBgUrl)) {
                categoryColor = colorMap.get(categoryBgUrl);
            } else {
                categoryColor = ColorPalette.scaledFrom(bitmap)
                        .buildScaled(scale)
                        .getDominantColor();
            }
            if (categoryColor == null) {
                TraceWeaver.o(97720);
                return -14037853;
            }
            colorMap.put(categoryBgUrl, categoryColor);
            int i = categoryColor[0];
            TraceWeaver.o(97720);
            return i;
        } catch (Exception e) {
            Logger2.error("category_color", "loadCategoryColorWithBitmap e = " + e);
            TraceWeaver.o(97720);
            return -14037853;
        }
    }

    /**
     * Returns the map currently held, not a copy.
     */
    public synchronized HashMap<String, int[]> getColorMap() {
        TraceWeaver.i(97703);
        HashMap<String, int[]> hashMap = this.colorMap;
        TraceWeaver.o(97703);
        return hashMap;
    }
}
