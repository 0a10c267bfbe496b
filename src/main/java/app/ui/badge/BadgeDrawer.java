/*
 * Draws notification badges on a Canvas, choosing the shape from an integer point mode. Mode 1 is
 * a solid dot and mode 4 is a dot shrunk by inset. Modes 2 and 3 are a filled rounded rectangle
 * holding a count or text, and mode 5 draws that rectangle over a larger ring-coloured shape. The
 * constructor reads colours and sizes from styled attributes and resources and builds three paints
 * that every draw call shares. getHeight, getWidth and getTextStyleWidth report the size each mode
 * needs, while the draw methods fill whatever RectF they receive. Counts of 1000 or more, and text
 * at least as wide as "1000", are drawn as three dots instead.
 */
package app.ui.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.dalreren.perftest.trace.TraceWeaver;

import app.resources2.ColorRes2;

import shape.ShapePathFactory;

import res.AttrRes;
import res.DimenRes;

public class BadgeDrawer {
    private Paint fillPaint;
    private int fillColor;

    /**
     * Size of each of the three overflow dots. Dot centres sit dotDiameter + dotSpacing apart.
     */
    private int dotDiameter;
    private int dotSpacing;
    private int spacingWide;
    /**
     * Rounded-rectangle corner radius, which setMinSize resets to half of minSize.
     */
    private int cornerRadius;
    /**
     * Per-side shrink of the inner fill in mode 5, and the amount taken off the radius in mode 4.
     */
    private int inset;

    /**
     * Comes from a colour resource rather than a styled attribute and is used only by ringPaint.
     */
    private int ringColor;
    private Paint ringPaint;

    private int textColor;
    private int textSize;
    private TextPaint textPaint;

    /**
     * Widths picked by digit bucket. Mode 3 reuses them as its widths through the padding methods.
     */
    private int minWidthSingle;
    private int minWidthDouble;
    private int minWidthTriple;
    /**
     * Lower bound for the mode 2 and 5 widths, and the height reported for modes 2, 3 and 5.
     */
    private int minSize;
    private int paddingSingle;
    /**
     * Both the height and the width of dot modes 1 and 4.
     */
    private int height;

    public BadgeDrawer(Context context, AttributeSet attrs, int[] attrsArray, int defStyleAttr, int defStyleRes) {
        TraceWeaver.i(9916);
        // Any attribute missing from attrs and the style resolves to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, attrsArray, defStyleAttr, defStyleRes);
        fillColor = a.getColor(AttrRes.fillColor, 0);
        textColor = a.getColor(AttrRes.textColor, 0);
        textSize = a.getDimensionPixelSize(AttrRes.textSize, 0);
        minWidthSingle = a.getDimensionPixelSize(AttrRes.minWidthSingle, 0);
        minWidthDouble = a.getDimensionPixelSize(AttrRes.minWidthDouble, 0);
        minWidthTriple = a.getDimensionPixelSize(AttrRes.minWidthTriple, 0);
        minSize = a.getDimensionPixelSize(AttrRes.minSize, 0);
        cornerRadius = a.getDimensionPixelSize(AttrRes.cornerRadius, 0);
        height = a.getDimensionPixelSize(AttrRes.height, 0);
        dotDiameter = a.getDimensionPixelSize(AttrRes.dotDiameter, 0);
        // The TypedArray must be recycled only after every value has been read; reading it after
        // recycle is not allowed.
        a.recycle();

        // These four sizes come from fixed dimension resources, so a style cannot change them.
        spacingWide = context.getResources().getDimensionPixelSize(DimenRes.spacingWide);
        paddingSingle = context.getResources().getDimensionPixelSize(DimenRes.paddingSingle);
        dotSpacing = context.getResources().getDimensionPixelSize(DimenRes.dotSpacing);
        inset = context.getResources().getDimensionPixelSize(DimenRes.inset);

        ringColor = ContextCompat.getColor(context, ColorRes2.ringColor);

        // textPaint draws both the digits and the overflow dots, so the dots take the text colour
        // and alpha.
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        // The ring is not stroked. It appears because a smaller fill is painted over this solid
        // shape.
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.FILL);
        TraceWeaver.o(9916);
    }

    /**
     * Non-positive numbers draw nothing. When shouldAdjustAlpha is set, transparency is clamped to
     * 0..255, so 300 becomes 255 and -5 becomes 0. That alpha stays on the shared textPaint, so
     * later calls that pass false draw with it until setTextColor resets the colour.
     */
    private void drawNumber(Canvas canvas, int number, int transparency, RectF numberRect, boolean shouldAdjustAlpha) {
        TraceWeaver.i(9995);
        if (number <= 0) {
            TraceWeaver.o(9995);
            return;
        }

        if (shouldAdjustAlpha) {
            textPaint.setAlpha(Math.max(0, Math.min(255, transparency)));
        }

        if (number < 1000) {
            String text = String.valueOf(number);

            Paint.FontMetricsInt textFontMetrics = textPaint.getFontMetricsInt();
            int textWidth = (int) textPaint.measureText(text);
            // Centres the text horizontally. For a rect from 0 to 40 and a text width of 14, x =
            // (40 - 14) / 2 = 13.
            float textX = numberRect.left + ((numberRect.right - numberRect.left) - textWidth) / 2.0f;
            // Ascent is negative and descent positive, so this centres the glyph box vertically.
            // For top 0, bottom 20, ascent -14 and descent 4, the baseline is (20 + 14 - 4) / 2 =
            // 15 and the glyphs span 1..19.
            float textY = (numberRect.top + numberRect.bottom - textFontMetrics.ascent - textFontMetrics.descent) / 2.0f;
            canvas.drawText(text, textX, textY, textPaint);
        } else {
            // Numbers of 1000 and above are shown as three dots
            float singleDotX = (numberRect.left + numberRect.right) / 2.0f;
            float singleDotY = (numberRect.top + numberRect.bottom) / 2.0f;
            // Places the dots at offsets -1, 0 and +1 around the centre. With diameter 4, spacing
            // 2 and a centre x of 20, the dots sit at 14, 20 and 26.
            for (int t = -1; t <= 1; t++) {
                float dotX = singleDotX + t * (dotDiameter + dotSpacing);
                canvas.drawCircle(dotX, singleDotY, dotDiameter / 2.0f, textPaint);
            }
        }
        TraceWeaver.o(9995);
    }

    /**
     * The radius is half the bounds height, and the centre sits one radius from the left edge. For
     * bounds 10,0,30,20 the circle has radius 10 and centre (20,10); any width beyond the height
     * is left empty.
     */
    private void drawSolidDot(Canvas canvas, RectF renderBounds) {
        TraceWeaver.i(9938);
        float radius = (renderBounds.bottom - renderBounds.top) / 2.0f;

        float x = renderBounds.left + radius;
        float y = renderBounds.top + radius;
        canvas.drawCircle(x, y, radius, fillPaint);
        TraceWeaver.o(9938);
    }

    /**
     * Uses the same centre as drawSolidDot, but the radius is reduced by inset.
     */
    private void drawInnerDot(Canvas canvas, RectF renderBounds) {
        TraceWeaver.i(9944);
        float radius = (renderBounds.bottom - renderBounds.top) / 2.0f;

        float x = renderBounds.left + radius;
        float y = renderBounds.top + radius;
        canvas.drawCircle(x, y, radius - this.inset, fillPaint);
        TraceWeaver.o(9944);
    }

    /**
     * Accepts only a String or an Integer. An empty String or a non-positive Integer draws
     * nothing, and any other value, null included, throws IllegalArgumentException.
     */
    private void drawFilledBadge(Canvas canvas, Object number, RectF renderBounds) {
        TraceWeaver.i(9953);
        if (number instanceof String) {
            if (TextUtils.isEmpty(((String) number))) {
                TraceWeaver.o(9953);
                return;
            }
        } else if (number instanceof Integer) {
            if ((int) number <= 0) {
                TraceWeaver.o(9953);
                return;
            }
        } else {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("params 'number' must be String or Integer!");
            TraceWeaver.o(9953);
            throw illegalArgumentException;
        }

        Path roundRectPath;

        // Caps the corner radius at half the shorter side. For bounds of 30 by 16 with
        // cornerRadius 10, 16 < 20, so the radius becomes 8. The int cast truncates before
        // halving, so a side of 15.5 gives 7.
        if (Math.min(renderBounds.right - renderBounds.left, renderBounds.bottom - renderBounds.top) < (this.cornerRadius * 2)) {
            int radius = (int) Math.min(renderBounds.right - renderBounds.left, renderBounds.bottom - renderBounds.top) / 2;
            roundRectPath = ShapePathFactory.getInstance().getRoundRectPath(renderBounds, radius);
        } else {
            roundRectPath = ShapePathFactory.getInstance().getRoundRectPath(renderBounds, this.cornerRadius);
        }
        canvas.drawPath(roundRectPath, fillPaint);

        // Text goes through drawText. An Integer goes through drawNumber at full alpha, leaving
        // the paint alpha unchanged.
        if (number instanceof String) {
            this.drawText(canvas, (String) number, renderBounds);
        } else {
            drawNumber(canvas, (int) number, 255, renderBounds, false);
        }
        TraceWeaver.o(9953);
    }

    /**
     * Validates its argument in the same way as drawFilledBadge. Paint order matters: the ring
     * shape first, then the inner fill over it, then the label, so reversing any step would hide
     * the earlier layer.
     */
    private void drawRingBadge(Canvas canvas, Object number, RectF renderBounds) {
        TraceWeaver.i(9973);
        if (number instanceof String) {
            if (TextUtils.isEmpty(((String) number))) {
                TraceWeaver.o(9973);
                return;
            }
        } else if (number instanceof Integer) {
            if ((int) number <= 0) {
                TraceWeaver.o(9973);
                return;
            }
        } else {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("params 'number' must be String or Integer!");
            TraceWeaver.o(9973);
            throw illegalArgumentException;
        }

        // The inner fill is built at the origin from the width and height of renderBounds, shrunk by
        // inset on each side, then moved by translate. Example: bounds 0,0,40,20 with inset 2 give
        // a 36 by 16 fill at 2..38, 2..18 with radius 8.
        RectF newBounds = new RectF();
        newBounds.left = 0.0f;
        newBounds.right = renderBounds.right - renderBounds.left - 2.0f * this.inset;
        newBounds.top = 0.0f;
        newBounds.bottom = renderBounds.bottom - renderBounds.top - 2.0f * this.inset;
        // Half the shorter inner side, so the inner fill always has fully rounded ends whatever
        // cornerRadius is.
        int radius = (int) Math.min(newBounds.right - newBounds.left, newBounds.bottom - newBounds.top) / 2;

        // The outer shape uses cornerRadius directly, without the cap that drawFilledBadge
        // applies.
        Path roundRectPath = ShapePathFactory.getInstance().getRoundRectPath(renderBounds, this.cornerRadius);
        canvas.drawPath(roundRectPath, ringPaint);

        // save and restore confine the translate to the inner fill, so the label below is drawn in
        // the original renderBounds coordinates.
        canvas.save();
        canvas.translate(renderBounds.left + inset, renderBounds.top + inset);
        roundRectPath = ShapePathFactory.getInstance().getRoundRectPath(newBounds, radius);
        canvas.drawPath(roundRectPath, fillPaint);
        canvas.restore();

        if (number instanceof String) {
            drawText(canvas, (String) number, renderBounds);
        } else {
            drawNumber(canvas, (int) number, 255, renderBounds, false);
        }
        TraceWeaver.o(9973);
    }

    /**
     * The overflow switch is based on measured width, not value. Text narrower than the string
     * "1000" is drawn centred like a number, and anything as wide or wider becomes three dots.
     */
    private void drawText(Canvas canvas, String text, RectF renderBounds) {
        TraceWeaver.i(10004);
        if (TextUtils.isEmpty(text)) {
            TraceWeaver.o(10004);
            return;
        }

        float textWidth = textPaint.measureText(text);
        float minTextWidth = textPaint.measureText(String.valueOf(1000));
        if (textWidth < minTextWidth) {
            Paint.FontMetricsInt textFontMetrics = textPaint.getFontMetricsInt();
            float textX = renderBounds.left + ((renderBounds.right - renderBounds.left) - textWidth) / 2.0f;
            float textY = (renderBounds.top + renderBounds.bottom - textFontMetrics.ascent - textFontMetrics.descent) / 2.0f;
            canvas.drawText(text, textX, textY, textPaint);
        } else {
            float singleDotX = (renderBounds.left + renderBounds.right) / 2.0f;
            float singleDotY = (renderBounds.top + renderBounds.bottom) / 2.0f;
            for (int t = -1; t <= 1; t++) {
                float dotX = singleDotX + t * (dotDiameter + dotSpacing);
                canvas.drawCircle(dotX, singleDotY, dotDiameter / 2.0f, textPaint);
            }
        }
        TraceWeaver.o(10004);
    }

    /**
     * Picks a width by digit bucket: under 10 uses single, under 100 double, under 1000 triple,
     * and larger counts, which are drawn as dots, use double. Each result is raised to at least
     * minSize. For count 42 with minWidthDouble 24 and minSize 20, the result is 24. Negative
     * counts fall into the first bucket.
     */
    private int getNumberWidth(int drawCount) {
        TraceWeaver.i(10043);
        if (drawCount < 10) {
            int eav = Math.max(minWidthSingle, minSize);
            TraceWeaver.o(10043);
            return eav;
        } else if (drawCount < 100) {
            int eav = Math.max(minWidthDouble, minSize);
            TraceWeaver.o(10043);
            return eav;
        } else if (drawCount < 1000) {
            int eav = Math.max(minWidthTriple, minSize);
            TraceWeaver.o(10043);
            return eav;
        } else {
            int eav = Math.max(minWidthDouble, minSize);
            TraceWeaver.o(10043);
            return eav;
        }
    }

    /**
     * Empty text returns minWidthSingle without the minSize floor. Non-numeric text is bucketed by
     * its measured width against "10", "100" and "1000", mirroring the number buckets. For
     * example, "007" parses to 7 and gets the single width.
     */
    private int getTextWidth(String text) {
        TraceWeaver.i(10052);
        if (TextUtils.isEmpty(text)) {
            TraceWeaver.o(10052);
            return minWidthSingle;
        }
        // Numeric text is measured as a number.
        if (isNumeric(text)) {
            // A digit string beyond int range is sized like a count from 1000 up, drawn as dots.
            int drawCount;
            try {
                drawCount = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                drawCount = 1000;
            }
            int eav = getNumberWidth(drawCount);
            TraceWeaver.o(10052);
            return eav;
        }
        // The width is truncated to int before it is compared with the float widths of the
        // reference strings.
        int textWidth = (int) textPaint.measureText(text);

        if (textWidth < textPaint.measureText(String.valueOf(10))) {
            int eav = Math.max(minWidthSingle, minSize);
            TraceWeaver.o(10052);
            return eav;
        } else if (textWidth < textPaint.measureText(String.valueOf(100))) {
            int eav = Math.max(minWidthDouble, minSize);
            TraceWeaver.o(10052);
            return eav;
        } else if (textWidth < textPaint.measureText(String.valueOf(1000))) {
            int eav = Math.max(minWidthTriple, minSize);
            TraceWeaver.o(10052);
            return eav;
        } else {
            int eav = Math.max(minWidthDouble, minSize);
            TraceWeaver.o(10052);
            return eav;
        }
    }

    /**
     * Gives the widths for mode 3 counts: paddingSingle under 10, minWidthSingle from 10 to 99,
     * and minWidthDouble from 100 up. No minSize floor is applied.
     */
    private int getNumberPadding(int drawCount) {
        TraceWeaver.i(10071);
        if (drawCount < 10) {
            int eav = this.paddingSingle;
            TraceWeaver.o(10071);
            return eav;
        } else if (drawCount < 100) {
            int eav = minWidthSingle;
            TraceWeaver.o(10071);
            return eav;
        } else {
            int eav = minWidthDouble;
            TraceWeaver.o(10071);
            return eav;
        }
    }

    /**
     * Gives mode 3 text widths from measured-width buckets: paddingSingle, minWidthDouble,
     * minWidthTriple, then minWidthDouble again for text as wide as "1000". Unlike getTextWidth,
     * it has no empty or numeric special case, and its two-digit bucket maps to minWidthDouble
     * where getNumberPadding uses minWidthSingle.
     */
    private int getTextPadding(String text) {
        TraceWeaver.i(10078);
        int textWidth = (int) textPaint.measureText(text);

        if (textWidth < textPaint.measureText(String.valueOf(10))) {
            int eav = paddingSingle;
            TraceWeaver.o(10078);
            return eav;
        } else if (textWidth < textPaint.measureText(String.valueOf(100))) {
            int eav = minWidthDouble;
            TraceWeaver.o(10078);
            return eav;
        } else if (textWidth < textPaint.measureText(String.valueOf(1000))) {
            int eav = minWidthTriple;
            TraceWeaver.o(10078);
            return eav;
        } else {
            int eav = minWidthDouble;
            TraceWeaver.o(10078);
            return eav;
        }
    }

    /**
     * Scans from the last character to the first. It returns true only for a non-empty string made
     * entirely of Character.isDigit digits, so "-5" or " 5" is measured as plain text.
     */
    private boolean isNumeric(String str) {
        TraceWeaver.i(10064);
        if (TextUtils.isEmpty(str)) {
            TraceWeaver.o(10064);
            return false;
        }
        int length = str.length();
        while (--length >= 0) {
            if (!Character.isDigit(str.charAt(length))) {
                TraceWeaver.o(10064);
                return false;
            }
        }
        TraceWeaver.o(10064);
        return true;
    }

    /**
     * Also sets cornerRadius to half of minSize; for example, 20 gives 10, which rounds a badge of
     * that height fully. Call setCornerRadius afterwards to override it.
     */
    public void setMinSize(int minSize) {
        TraceWeaver.i(10117);
        this.minSize = minSize;
        setCornerRadius(minSize / 2);
        TraceWeaver.o(10117);
    }

    /**
     * Both counts are centred in the same rect with their own clamped alphas, so they overlap, and
     * the second one drawn paints over the first. When the transparencies are equal, count1 is
     * drawn first. The background uses cornerRadius without the cap applied in drawFilledBadge.
     */
    public void drawTwoNumbers(Canvas canvas, int count0, int transparency0, int count1, int transparency1, RectF targetRect) {
        TraceWeaver.i(9988);
        Path drawPath = ShapePathFactory.getInstance().getRoundRectPath(targetRect, this.cornerRadius);
        canvas.drawPath(drawPath, fillPaint);

        // The more opaque number is drawn first
        if (transparency0 > transparency1) {
            drawNumber(canvas, count0, transparency0, targetRect, true);
            drawNumber(canvas, count1, transparency1, targetRect, true);
        } else {
            drawNumber(canvas, count1, transparency1, targetRect, true);
            drawNumber(canvas, count0, transparency0, targetRect, true);
        }
        TraceWeaver.o(9988);
    }

    public void drawBadge(Canvas canvas, int pointMode, Object pointNumberOrText, RectF drawBounds) {
        TraceWeaver.i(9930);
        // Mode 3 draws exactly like mode 2; the two modes differ only in the widths the size
        // methods return. Modes 1 and 4 ignore pointNumberOrText, and any other mode draws
        // nothing.
        switch (pointMode) {
            case 1:
                drawSolidDot(canvas, drawBounds);
                break;
            case 2:
            case 3:
                drawFilledBadge(canvas, pointNumberOrText, drawBounds);
                break;
            case 4:
                drawInnerDot(canvas, drawBounds);
                break;
            case 5:
                drawRingBadge(canvas, pointNumberOrText, drawBounds);
                break;
            default:
        }
        TraceWeaver.o(9930);
    }

    /**
     * Returns height for dot modes 1 and 4, minSize for modes 2, 3 and 5, and 0 for any other
     * mode.
     */
    public int getHeight(int pointMode) {
        TraceWeaver.i(10035);
        switch (pointMode) {
            case 1:
            case 4:
                TraceWeaver.o(10035);
                return height;
            case 2:
            case 3:
            case 5:
                int eav = getMinSize();
                TraceWeaver.o(10035);
                return eav;
            default:
                TraceWeaver.o(10035);
                return 0;
        }
    }

    /**
     * Dot modes are square, height by height. Modes 2 and 5 use getNumberWidth, and mode 3 uses
     * getNumberPadding, so mode 3 with count 5 returns paddingSingle. Unknown modes return 0.
     */
    public int getWidth(int pointMode, int drawCount) {
        TraceWeaver.i(10015);
        switch (pointMode) {
            case 1:
            case 4:
                TraceWeaver.o(10015);
                return height;
            case 2:
            case 5:
                int numberWidth = getNumberWidth(drawCount);
                TraceWeaver.o(10015);
                return numberWidth;
            case 3:
                int numberPadding = getNumberPadding(drawCount);
                TraceWeaver.o(10015);
                return numberPadding;
            default:
                TraceWeaver.o(10015);
                return 0;
        }
    }

    /**
     * Follows the same mode mapping as getWidth, but for text, routing through getTextWidth or
     * getTextPadding.
     */
    public int getTextStyleWidth(int pointMode, String text) {
        TraceWeaver.i(10026);
        switch (pointMode) {
            case 1:
            case 4:
                TraceWeaver.o(10026);
                return height;
            case 2:
            case 5:
                int textWidth = getTextWidth(text);
                TraceWeaver.o(10026);
                return textWidth;
            case 3:
                int textPadding = getTextPadding(text);
                TraceWeaver.o(10026);
                return textPadding;
            default:
                TraceWeaver.o(10026);
                return 0;
        }
    }

    // get & set
    private int getMinSize() {
        TraceWeaver.i(10089);
        int eav = minSize;
        TraceWeaver.o(10089);
        return eav;
    }

    /**
     * Updates the shared paint at once, so the next draw call uses the new colour.
     */
    public void setFillColor(int color) {
        TraceWeaver.i(10092);
        this.fillColor = color;
        fillPaint.setColor(color);
        TraceWeaver.o(10092);
    }

    /**
     * Paint.setColor also sets alpha from the colour, which clears any alpha left behind by
     * drawTwoNumbers.
     */
    public void setTextColor(int color) {
        TraceWeaver.i(10097);
        this.textColor = color;
        textPaint.setColor(color);
        TraceWeaver.o(10097);
    }

    /**
     * Changing the size also changes measureText results, so the text width buckets and the "1000"
     * overflow threshold move with it.
     */
    public void setTextSize(int textSize) {
        TraceWeaver.i(10102);
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        TraceWeaver.o(10102);
    }

    /**
     * This and the other minimum-width setters affect only the sizes returned afterwards.
     */
    public void setMinWidthSingle(int minWidthSingle) {
        TraceWeaver.i(10106);
        this.minWidthSingle = minWidthSingle;
        TraceWeaver.o(10106);
    }

    public void setMinWidthDouble(int minWidthDouble) {
        TraceWeaver.i(10108);
        this.minWidthDouble = minWidthDouble;
        TraceWeaver.o(10108);
    }

    public void setMinWidthTriple(int minWidthTriple) {
        TraceWeaver.i(10112);
        this.minWidthTriple = minWidthTriple;
        TraceWeaver.o(10112);
    }

    public void setCornerRadius(int cornerRadius) {
        TraceWeaver.i(10121);
        this.cornerRadius = cornerRadius;
        TraceWeaver.o(10121);
    }

    /**
     * Sets both the width and the height reported for dot modes 1 and 4.
     */
    public void setHeight(int height) {
        TraceWeaver.i(10125);
        this.height = height;
        TraceWeaver.o(10125);
    }

    /**
     * Changes the overflow dot size and, through it, the spacing between dot centres.
     */
    public void setDotDiameter(int dotDiameter) {
        TraceWeaver.i(10128);
        this.dotDiameter = dotDiameter;
        TraceWeaver.o(10128);
    }
}
