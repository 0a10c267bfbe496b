/*
 * Supplies a grayscale color filter and a lazily created singleton that reports whether gray
 * drawing is on. The flag comes from the global CommonConfigUtil setting, and the configKey
 * argument is ignored.
 */
package grayscale;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

/**
 * 灰度绘制的管理
 */
public class GrayscaleFilter {
    private static volatile GrayscaleFilter instance;

    private GrayscaleFilter() {
        TraceWeaver.i(129153);
        TraceWeaver.o(129153);
    }

    /**
     * 创建灰度的滤镜
     */
    public static ColorMatrixColorFilter createGrayFilter() {
        TraceWeaver.i(129160);
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns each color into the gray of its luminance.
        cm.setSaturation(0F);
        // A new filter is built on every call; callers such as GrayscaleLayer keep their own.
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
        TraceWeaver.o(129160);
        return colorMatrixColorFilter;
    }

    public static GrayscaleFilter getInstance() {
        TraceWeaver.i(129164);
        // Double-checked locking: only the first callers lock. The volatile field makes other
        // threads see the instance fully built.
        if (instance == null) {
            synchronized (GrayscaleFilter.class) {
                if (instance == null) {
                    instance = new GrayscaleFilter();
                }
            }
        }
        TraceWeaver.o(129164);
        return instance;
    }

    // configKey 暂未使用，统一读取全局灰度开关
    public boolean isEnabled(String configKey){
        TraceWeaver.i(129156);
        boolean result = CommonConfigUtil.isGrayPage();
        TraceWeaver.o(129156);
        return result;
    }
}
