/*
 * Holds text data: it wraps a TextComponent through ComponentBase and adds the text string plus
 * integer, boolean and float styling values. Setters store their values as given, without range
 * checks. Each accessor brackets its field access with TraceWeaver.i and TraceWeaver.o calls.
 */
package snippet;

import com.heytap.instant.game.web.proto.snippet.component.text.TextComponent;
import com.dalreren.perftest.trace.TraceWeaver;

public class TextData extends ComponentBase{

    /**
     * text is null, every numeric field is 0 and bold is false until the matching setter runs.
     */
    private String text;

    private int fontSize;

    /**
     * The color is a plain int, stored and returned unchanged with no conversion here.
     */
    private int color;

    private int maxWidth;

    private int alignment;

    private boolean bold;

    private int maxLines;

    private float lineSpacing;

    private float letterSpacing;

    public void setBold(boolean bold) {
        TraceWeaver.i(118812);
        this.bold = bold;
        TraceWeaver.o(118812);
    }

    public void setMaxWidth(int maxWidth) {
        TraceWeaver.i(118821);
        this.maxWidth = maxWidth;
        TraceWeaver.o(118821);
    }

    public void setMaxLines(int maxLines) {
        TraceWeaver.i(118818);
        this.maxLines = maxLines;
        TraceWeaver.o(118818);
    }

    /**
     * The spacing values are floats while sizes and widths are ints, and neither spacing setter
     * rounds or checks its value.
     */
    public void setLetterSpacing(float letterSpacing) {
        TraceWeaver.i(118829);
        this.letterSpacing = letterSpacing;
        TraceWeaver.o(118829);
    }

    public void setLineSpacing(float lineSpacing) {
        TraceWeaver.i(118825);
        this.lineSpacing = lineSpacing;
        TraceWeaver.o(118825);
    }

    /**
     * Stores only the component; all text fields keep their defaults until set.
     */
    public TextData(TextComponent textComponent) {
        super(textComponent);
        TraceWeaver.i(118791);
        TraceWeaver.o(118791);
    }

    public void setText(String text) {
        TraceWeaver.i(118797);
        this.text = text;
        TraceWeaver.o(118797);
    }

    public void setAlignment(int alignment) {
        TraceWeaver.i(118815);
        this.alignment = alignment;
        TraceWeaver.o(118815);
    }

    public void setColor(int color) {
        TraceWeaver.i(118808);
        this.color = color;
        TraceWeaver.o(118808);
    }

    public void setFontSize(int fontSize) {
        TraceWeaver.i(118802);
        this.fontSize = fontSize;
        TraceWeaver.o(118802);
    }

    public String getText() {
        TraceWeaver.i(118794);
        String text = this.text;
        TraceWeaver.o(118794);
        return text;
    }

    public int getColor() {
        TraceWeaver.i(118804);
        int i = this.color;
        TraceWeaver.o(118804);
        return i;
    }

    public int getFontSize() {
        TraceWeaver.i(118800);
        int i = this.fontSize;
        TraceWeaver.o(118800);
        return i;
    }

    /**
     * Returns the primitive flag, which is false if setBold was never called.
     */
    public boolean getBold(){
        TraceWeaver.i(118809);
        boolean bold = this.bold;
        TraceWeaver.o(118809);
        return bold;
    }
}
