/*
 * Shows text clipped to a set number of lines ending in "… ", leaving room on the last line for a
 * separate "more" view, and can switch to the full text. setText is the hub: it trims trailing
 * spaces, stores the result in originalText and, unless expanded, runs setClippedText.
 * setClippedText walks the newline-separated paragraphs, spending the line budget with widths from
 * measureClipOffset, and has buildClippedText cut the paragraph that runs out of lines. Widths
 * come from adding per-character paint widths and wrapping at any character, and wrapChars inserts
 * matching hard breaks so the shown lines match that count. lineWidth must be known before
 * clipping, so setText waits for the first global layout while it is still 0.
 */
package com.nearme.play.module.components.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Locale;

import logging.Logger2;

import util.DensityUtil;

public class ClipTextView extends AppCompatTextView {
    /**
     * Line budget used when collapsed; 2 by default, and 0 makes setText show the text unclipped.
     * It is read only inside setText and setClippedText, so a change applies from the next
     * setText.
     */
    private int collapsedLines;
    public int lineLimit;
    /**
     * Content width in pixels (width less horizontal padding) that all wrapping and clipping
     * divide by; 0 until the view has been laid out.
     */
    private  int lineWidth;
    /**
     * Chooses in setText between full text and clipped text; showExpanded and showCollapsed set it
     * before calling setText.
     */
    public boolean expanded;
    /**
     * When true, showExpanded appends one newline after the text.
     */
    private boolean isSupportExpanded;
    /**
     * Last text passed to setText with trailing spaces removed; every clip, expand and collapse
     * starts from it.
     */
    private CharSequence originalText;
    /**
     * View whose width plus horizontal margins is kept free at the end of the clipped text, and
     * which getNeedValueY centres on the last line.
     */
    private View linkMoreView;
    private boolean hasAppendedNewline;
    /**
     * Set only by getIsLastLineFullScreen; once true, expanded text is shown with hard breaks from
     * wrapChars instead of the TextView's own wrapping.
     */
    private boolean wrapEnabled;

    public ClipTextView(Context context) {
        this(context, null);
        TraceWeaver.i(120639);
        TraceWeaver.o(120639);
    }

    public ClipTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(120643);
        TraceWeaver.o(120643);
    }

    /**
     * The other two constructors chain here. Direction is set after super, so a right-to-left
     * default locale overrides what the style gave.
     */
    public ClipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(120647);
        lineLimit = -1;
        collapsedLines = 2;
        isSupportExpanded = true;
        hasAppendedNewline = false;
        updateTextDirection();
        TraceWeaver.o(120647);
    }

    /**
     * Only forces right-to-left; in a left-to-right locale the direction from attributes is left
     * as it is.
     */
    private void updateTextDirection() {
        TraceWeaver.i(120650);
        if (isRtlLocale()) {
            setTextDirection(View.TEXT_DIRECTION_RTL);
        }
        TraceWeaver.o(120650);
    }

    /**
     * getWidth() here returns the size from the previous layout, so lineWidth stays 0 until the
     * view has been laid out once.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(120653);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        lineWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        TraceWeaver.o(120653);
    }

    /**
     * The setText calls in showExpanded and showCollapsed also come through here, so originalText
     * is replaced each time. The newline flag is cleared whenever the incoming text does not end
     * in a newline, which lets showExpanded append its newline again for a new text.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        TraceWeaver.i(120659);
        Logger2.debug("ClipTextView", "setText  mIsExpanded = " + expanded + ", mIsSupportExpanded= " + isSupportExpanded + ", mCollapsedLines=" + collapsedLines + ", content:" + text);
        if (TextUtils.isEmpty(text) || text.charAt(text.length() - 1) != '\n') {
            hasAppendedNewline = false;
        }
        if (TextUtils.isEmpty(text) || collapsedLines == 0) {
            super.setText(text, type);
        } else {
            if (expanded) {
                originalText = trimTrailingSpaces(text);
                applyWrappedOrFullText(type);
            } else {
                originalText = trimTrailingSpaces(text);
                if (collapsedLines > 0 && lineWidth == 0) {
                    // Width is not known before the first layout; clip once it has been laid out.
                    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        {
                            TraceWeaver.i(120623);
                            TraceWeaver.o(120623);
                        }

                        @Override
                        public void onGlobalLayout() {
                            TraceWeaver.i(120628);
                            // Removed first so it fires only once, even though setClippedText
                            // changes the text and causes another layout.
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            lineWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                            // showExpanded may have run before the first layout; in that case the
                            // full text it set is kept.
                            if (!expanded) {
                                setClippedText(type);
                            }
                            TraceWeaver.o(120628);
                        }
                    });
                } else {
                    setClippedText(type);
                }
            }
        }
        TraceWeaver.o(120659);
    }

    private void applyWrappedOrFullText(BufferType bufferType) {
        TraceWeaver.i(120665);
        if (wrapEnabled) {
            StringBuilder sb = wrapChars(originalText.toString().toCharArray());
            super.setText(sb, bufferType);
        } else {
            super.setText(originalText, bufferType);
        }
        TraceWeaver.o(120665);
    }

    /**
     * clipFlag is the offset in originalText where the current paragraph starts, and lines is the
     * budget still left. Example with lineWidth 300 and 2 lines: a first paragraph 250 wide uses
     * one line, so clipFlag moves past it and its newline, leaving one line; a second paragraph
     * 650 wide needs three, so it is cut to fit one. A last paragraph that still fits gets a
     * budget of its own line count, and "… " is appended in that case too.
     */
    private void setClippedText(BufferType bufferType) {
        TraceWeaver.i(120669);
        // split drops trailing empty strings, so the newline appended by showExpanded adds no
        // paragraph.
        String[] textArray = originalText.toString().split("\\n");
        TextPaint paint = getPaint();
        int lines = collapsedLines;
        int clipFlag = 0;
        for (int i = 0; i < textArray.length; i++) {
            String temp = textArray[i];
            float textWidth = measureClipOffset(temp, false, -1);
            // measureClipOffset counts a full lineWidth for each wrapped line, so the floor gives
            // the wrapped lines and the +1 adds the partial last line, or the single line of an
            // empty paragraph. Example: 650 / 300 gives 2 with remainder 50, so 3 lines; exactly
            // 600 gives 2.
            int lineNum = (int) (textWidth / lineWidth);
            if (TextUtils.isEmpty(temp) || textWidth % lineWidth != 0) {
                lineNum += 1;
            }
            if (lineNum >= lines) {
                if (lineNum == lines && i == textArray.length - 1) {
                    StringBuilder stringBuilder = buildClippedText(paint, clipFlag, temp, lines);
                    super.setText(stringBuilder, bufferType);
                } else {
                    StringBuilder stringBuilder = buildClippedText(paint, clipFlag, temp, lines);
                    super.setText(stringBuilder, bufferType);
                }
                break;
            } else {
                clipFlag = clipFlag + temp.length() + 1;
                lines = lines - lineNum;
                if (i == textArray.length - 1) {
                    StringBuilder stringBuilder = buildClippedText(paint, clipFlag - temp.length() - 1, temp, lineNum);
                    super.setText(stringBuilder, bufferType);
                    break;
                }
            }
        }
        TraceWeaver.o(120669);
    }

    /**
     * Only ' ' is dropped; tabs and newlines stay, and a text of only spaces becomes empty.
     */
    private CharSequence trimTrailingSpaces(CharSequence text) {
        TraceWeaver.i(120681);
        int end = text.length() - 1;
        int dropCount = 0;
        while (end >= 0 && text.charAt(end) == ' ') {
            end--;
            dropCount++;
        }
        CharSequence result = text.subSequence(0, text.length() - dropCount);
        TraceWeaver.o(120681);
        return result;
    }

    /**
     * Clearing expanded first makes setText clip the stored text again.
     */
    public void showCollapsed() {
        TraceWeaver.i(120691);
        Logger2.debug("ClipTextView", "showClipText mCollapsedLines= " + this.collapsedLines + ", height = " + this.getMeasuredHeight());
        this.expanded = false;
        this.setText(originalText);
        this.invalidate();
        TraceWeaver.o(120691);
    }

    public void showExpanded() {
        TraceWeaver.i(120687);
        this.expanded = true;
        StringBuilder builder = new StringBuilder();
        builder.append(originalText);
        // The trailing newline is added at most once per text. It stays in originalText, so later
        // calls don't stack another.
        if (isSupportExpanded && !hasAppendedNewline) {
            builder.append('\n');
            hasAppendedNewline = true;
        }
        this.setText(builder);
        TraceWeaver.o(120687);
    }

    /**
     * Keeps originalText up to clipFlag, then as much of the paragraph as fits in lines ×
     * lineWidth minus the widths of "… " and the more view, then appends "… " and hard-wraps the
     * result. Example: lineWidth 300, 2 lines, ellipsis 20 and more view 40 give a budget of 540.
     */
    private StringBuilder buildClippedText(TextPaint paint, int clipFlag, String temp, int lines) {
        TraceWeaver.i(120676);
        StringBuilder clipSb = new StringBuilder();
        clipSb.append(originalText, 0, clipFlag);
        int spaceWidth = (int) paint.measureText("… ");
        float clipTextWidth = spaceWidth + getNeedClipWidth();
        CharSequence tempSragment = originalText.subSequence(clipFlag, temp.length() + clipFlag);
        int smartClipIndex = (int) measureClipOffset(tempSragment.toString(), true, lineWidth * lines - clipTextWidth);
        // measureClipOffset returns a width rather than an index when nothing overflows, so a
        // value of 0 or one at or past the end keeps the whole paragraph.
        if (smartClipIndex > 0 && smartClipIndex < tempSragment.length()) {
            clipSb.append(tempSragment.subSequence(0, smartClipIndex));
        } else {
            clipSb.append(tempSragment);
        }
        StringBuilder result = wrapChars(clipSb.append("… ").toString().toCharArray());
        TraceWeaver.o(120676);
        return result;
    }

    /**
     * Without a more view a fixed 30dp is reserved. The view's layout params must be
     * RelativeLayout.LayoutParams, or the cast fails.
     */
    private float getNeedClipWidth() {
        TraceWeaver.i(120717);
        if (linkMoreView == null) {
            float width = DensityUtil.dpToPx(getContext(), 30.0F);
            TraceWeaver.o(120717);
            return width;
        }
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) linkMoreView.getLayoutParams();
        float width = p.leftMargin + linkMoreView.getWidth() + p.rightMargin;
        TraceWeaver.o(120717);
        return width;
    }

    /**
     * Lays the string out character by character: a character that would overflow starts a new
     * line and adds a full lineWidth to width. Without needClip it returns the total; three
     * characters of 120 at lineWidth 300 give 300 + 120 = 420. With needClip it returns the index
     * of the first character whose full lines plus current line exceed needClipWidth, or the total
     * if none does. Null or empty gives 0.
     */
    private float measureClipOffset(String tempSragment, boolean needClip, float needClipWidth) {
        TraceWeaver.i(120704);
        float width = 0.0F;
        if (tempSragment == null || TextUtils.isEmpty(tempSragment)) {
            TraceWeaver.o(120704);
            return 0.0F;
        }
        Paint paint = getPaint();
        float currentLineWidth = 0.0F;
        for (int j = 0; j < tempSragment.length(); j++) {
            char each = tempSragment.charAt(j);
            float charWidth = paint.measureText(String.valueOf(each));
            currentLineWidth += charWidth;
            // The budget is checked only for characters that stay on the current line, not for the
            // one that opens a new line.
            if (currentLineWidth <= lineWidth) {
                if (needClip && width + currentLineWidth > needClipWidth) {
                    TraceWeaver.o(120704);
                    return j;
                }
            } else {
                width += lineWidth;
                currentLineWidth = charWidth;
            }
            if (j == tempSragment.length() - 1) {
                width += currentLineWidth;
            }
        }
        TraceWeaver.o(120704);
        return width;
    }

    public float getNeedValueY() {
        TraceWeaver.i(120733);
        Paint textPaint = getPaint();
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        float needValueY = getHeight() - textHeight / 2 - linkMoreView.getHeight() / 2.0F;
        TraceWeaver.o(120733);
        return needValueY;
    }

    /**
     * True when the last paragraph's last line leaves less room than "… " plus the more view, or
     * fills the line exactly. Example: lineWidth 300 and a last paragraph 650 wide leave 250 free;
     * with 60 needed it returns false. As side effects it turns on wrapEnabled and refreshes
     * lineWidth.
     */
    public boolean getIsLastLineFullScreen() {
        TraceWeaver.i(120697);
        if (TextUtils.isEmpty(originalText)) {
            TraceWeaver.o(120697);
            return false;
        }
        wrapEnabled = true;
        lineWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        boolean need;
        String[] textArray = originalText.toString().split("\\n");
        // trim() drops surrounding whitespace, so a last paragraph of only spaces counts as empty
        // and gives false.
        String lastText = textArray[textArray.length - 1].trim();
        if (TextUtils.isEmpty(lastText)) {
            TraceWeaver.o(120697);
            return false;
        }
        float lastTextWidth = measureClipOffset(lastText, false, -1.0F);
        float needWidth = getNeedClipWidth();
        TextPaint mPaint = getPaint();
        int spaceWidth = (int) mPaint.measureText("… ");
        float clipTextWidth = spaceWidth + needWidth;
        if ((lineWidth - lastTextWidth % lineWidth) >= clipTextWidth && !(lastTextWidth % lineWidth == 0)) {
            need = false;
        } else {
            need = true;
        }
        TraceWeaver.o(120697);
        return need;
    }

    /**
     * Inserts a newline before any character that would overflow lineWidth, using the same
     * per-character widths as measureClipOffset so the shown lines match the counted ones.
     * Existing newlines reset the running width. When the overflowing character is the last one,
     * no break is added before it and that wrap is left to the TextView.
     */
    private StringBuilder wrapChars(char[] chars) {
        TraceWeaver.i(120725);
        StringBuilder result = new StringBuilder();
        Paint paint = getPaint();
        float currentWidth = 0;
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            float charWidth = paint.measureText(String.valueOf(c));
            currentWidth += charWidth;
            if (c == '\n') {
                result.append('\n');
                currentWidth = 0;
                continue;
            }
            if (currentWidth <= lineWidth) {
                result.append(c);
                continue;
            } else {
                if (i != chars.length - 1) {
                    result.append('\n');
                }
                result.append(c);
                currentWidth = charWidth;
            }
        }
        TraceWeaver.o(120725);
        return result;
    }

    public void setmCollapsedLines(int mCollapsedLines) {
        TraceWeaver.i(120635);
        this.collapsedLines = mCollapsedLines;
        TraceWeaver.o(120635);
    }

    /**
     * Must be set before getNeedValueY is called; until then clipping reserves 30dp.
     */
    public void setLinkMoreView(View linkMoreView) {
        TraceWeaver.i(120714);
        this.linkMoreView = linkMoreView;
        TraceWeaver.o(120714);
    }

    public void setIsSupportExpanded(boolean isSupportExpanded) {
        TraceWeaver.i(120741);
        this.isSupportExpanded = isSupportExpanded;
        TraceWeaver.o(120741);
    }

    private boolean isRtlLocale() {
        TraceWeaver.i(120736);
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        TraceWeaver.o(120736);
        return isRtl;
    }
}
