/*
 * Resolves Android Typeface objects for text font specs, normally by loading "fonts/" plus the
 * family plus a file extension from the app's assets. getTypeface is the public entry: it checks a
 * cache keyed by family and style, and on a miss calls loadTypeface for a base typeface and then
 * applyStyle for the bold or italic variant. Base typefaces loaded from assets are cached per
 * family. The asset manager comes from the context of the view passed as the drawable callback, so
 * it is null when that callback is not a View.
 */
package font.loader;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.anim.GameShowUtils;

import java.util.HashMap;
import java.util.Map;

import model.FontKey;
import model.TextFontSpec;

import utils.Logger2;

/**
 * @description 从assets文件夹下获取字体
 */
public class FontAssetLoader {
    /**
     * One FontKey instance, reset to the spec's family and style before each lookup in
     * typefaceByKey.
     */
    private final FontKey<String> fontKey;
    /**
     * Holds finished typefaces, with style already applied, keyed by family plus style.
     */
    private final Map<FontKey<String>, Typeface> typefaceByKey;
    /**
     * Holds unstyled base typefaces by family; only typefaces loaded from assets are put here.
     */
    private final Map<String, Typeface> typefaceByFamily;
    private final AssetManager assets;
    private String fileExtension;

    public FontAssetLoader(Drawable.Callback callback, @Nullable GameShowUtils delegate) {
        TraceWeaver.i(26564);
        fontKey = new FontKey<>();
        typefaceByKey = new HashMap<>();
        typefaceByFamily = new HashMap<>();
        this.fileExtension = ".ttf";
        // Only a View exposes a context to reach assets through; for any other callback, assets
        // stays null.
        if (!(callback instanceof View)) {
            Logger2.warning(
                    "EffectiveAnimationDrawable must be inside of a view for images to work.");
            assets = null;
            TraceWeaver.o(26564);
            return;
        }
        assets = ((View) callback).getContext().getAssets();
        TraceWeaver.o(26564);
    }

    private Typeface loadTypeface(TextFontSpec textFontSpec) {
        TraceWeaver.i(26590);
        String fontFamily = textFontSpec.getFamily();
        Typeface typeface = typefaceByFamily.get(fontFamily);
        if(typeface != null){
            TraceWeaver.o(26590);
            return typeface;
        }
        // With family "Roboto" and the default extension, the path is "fonts/Roboto.ttf".
        String location = "fonts/" + fontFamily + fileExtension;

        textFontSpec.getStyle();
        textFontSpec.getName();

        // A typeface carried by the spec wins over the asset file and is returned without going
        // into the family cache.
        if(textFontSpec.getTypeface() != null){
            Typeface typeface1 = textFontSpec.getTypeface();
            TraceWeaver.o(26590);
            return typeface1;
        }else{
            typeface = Typeface.createFromAsset(assets, location);
            typefaceByFamily.put(fontFamily, typeface);
            TraceWeaver.o(26590);
            return typeface;
        }
    }

    private Typeface applyStyle(Typeface typeface, String style) {
        TraceWeaver.i(26603);
        // Style is matched by substring, so "Bold Italic" gives BOLD_ITALIC, "Italic" gives
        // ITALIC, and "Regular" stays NORMAL.
        boolean isItalic = style.contains("Italic");
        boolean isBold = style.contains("Bold");
        int type = Typeface.NORMAL;

        if (isItalic && isBold) {
            type = Typeface.BOLD_ITALIC;
        } else if (isItalic) {
            type = Typeface.ITALIC;
        } else if (isBold) {
            type = Typeface.BOLD;
        }
        // If the base already has the wanted style, it is reused; otherwise Typeface.create
        // derives a variant from it.
        if(typeface.getStyle() == type){
            TraceWeaver.o(26603);
            return typeface;
        }

        typeface = Typeface.create(typeface, type);
        TraceWeaver.o(26603);
        return typeface;


    }

    public Typeface getTypeface(TextFontSpec textFontSpec) {
        TraceWeaver.i(26580);
        // The cache key must be set from both family and style before the lookup, because the same
        // family can map to several styled typefaces.
        fontKey.set(textFontSpec.getFamily(), textFontSpec.getStyle());
        Typeface typeface = typefaceByKey.get(fontKey);
        if (typeface != null) {
            TraceWeaver.o(26580);
            return typeface;
        }
        typeface = loadTypeface(textFontSpec);
        typeface = applyStyle(typeface, textFontSpec.getStyle());
        typefaceByKey.put(fontKey, typeface);
        TraceWeaver.o(26580);
        return typeface;
    }

    /**
     * The new extension affects only families not yet in typefaceByFamily, since a cached family
     * returns before the path is built.
     */
    public void setFileExtension(String extension) {
        TraceWeaver.i(26574);
        this.fileExtension = extension;
        TraceWeaver.o(26574);
    }

    /**
     * The delegate is accepted but not stored or used.
     */
    public void setDelegate(@Nullable GameShowUtils delegate) {

        TraceWeaver.i(26571);
        TraceWeaver.o(26571);
    }
}
