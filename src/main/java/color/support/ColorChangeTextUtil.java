/*
 * Text styling helpers. setTextBold switches a TextView between bold and regular. scaleDimension
 * takes a size treated as already multiplied by the font scale and remaps it onto a capped level
 * from fontScales.
 */
package color.support;

import android.graphics.Typeface;
import android.widget.TextView;

import version.AndroidVersion;

public class ColorChangeTextUtil {

    /**
     * Below version 12, as reported by AndroidVersion.getVersion(), bold is faked on the paint;
     * otherwise the typeface switches between sans-serif-medium and the default. A null view is
     * ignored.
     */
    public static void setTextBold(TextView textView, boolean isBold) {
        if (textView != null) {
            if (AndroidVersion.getVersion() < 12) {
                textView.getPaint().setFakeBoldText(isBold);
            } else {
                textView.setTypeface(isBold ? Typeface.create("sans-serif-medium", Typeface.NORMAL) : Typeface.DEFAULT);
            }
        }
    }

    /**
     * The font scale levels.
     */
    public static final float[] fontScales = {
            0.90f, 1.00f, 1.10f, 1.25f, 1.45f, 1.65f
    };

    /**
     * 采用等比缩放的方式得出实际原始值大小
     * @param adapterSize 实际适配的尺寸
     * @param fontScale 字体缩放系数
     * @param maxLevel 最大自动适配级别
     * @return 计算出的原始值
     */
    public static float scaleDimension(float adapterSize,float fontScale,int maxLevel) {
        // Divides out fontScale, then multiplies by a chosen level. maxLevel below 2 returns the
        // size unchanged, and above 6 it is clamped to 6. Level 2 picks 1.00 or 1.10, and level 3
        // picks 1.00, 1.10 or 1.25, by fontScale thresholds. For example, 33 at fontScale 1.5 with
        // level 3 gives 33 / 1.5 * 1.25 = 27.5.
        if (maxLevel < 2) {
            return adapterSize ;
        } else {
            if (maxLevel > fontScales.length) {
                maxLevel = fontScales.length;
            }

            float scaleValue = adapterSize / fontScale;
            if(maxLevel == 2 ){
                if(fontScale < fontScales[2]){
                    return scaleValue * fontScales[1];
                }
                else
                    return scaleValue * fontScales[2];
            }
            else if(maxLevel == 3) {
                if(fontScale < fontScales[2]){
                    return scaleValue * fontScales[1];
                }
                else if(fontScale < fontScales[4]){
                    return scaleValue * fontScales[2];
                }
                else
                    return scaleValue * fontScales[3];
            }
            else {
                // From level 4 up, fontScale is only capped at fontScales[maxLevel - 1], so any
                // scale at or below the cap returns the input size. Level 5 caps at 1.45.
                if (fontScale > fontScales[maxLevel - 1]) {
                    fontScale = fontScales[maxLevel - 1];
                }

                scaleValue = scaleValue * fontScale;
                return scaleValue;
            }
        }


    }

}
