package lc;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.nearme.play.module.preview.components.widget.LastLineNoSpaceTextView;

import snippet.ComponentBase;
import snippet.TextData;

/**
 * Renders a preview text component as one text row: its text, colour, size (sp), weight and the
 * component's padding.
 */
public class TextRenderer {
    private final Context context;
    private final int renderMode;

    public TextRenderer(Context context, int renderMode) {
        this.context = context;
        this.renderMode = renderMode;
    }

    public View getView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ComponentBase component) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new LastLineNoSpaceTextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (component instanceof TextData) {
            TextData textData = (TextData) component;
            textView.setText(textData.getText());
            textView.setTextColor(textData.getColor());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textData.getFontSize());
            textView.setTypeface(null, textData.getBold() ? Typeface.BOLD : Typeface.NORMAL);
            int[] padding = textData.getOffsets();
            if (padding != null && padding.length >= 4) {
                textView.setPadding(padding[0], padding[1], padding[2], padding[3]);
            }
        }
        return textView;
    }
}
