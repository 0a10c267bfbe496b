package text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds a list title led by a short tag (e.g. "Notice" or "Event"): the tag in bold white on a
 * coloured background, a space, then the title itself.
 */
public class TagTextHelper {

    private static final int TAG_BACKGROUND = Color.parseColor("#FF2AB45A");

    public static CharSequence buildTaggedTitle(Context context, String tag, String title) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tag != null && tag.length() > 0) {
            builder.append(' ').append(tag).append(' ');
            int end = builder.length();
            builder.setSpan(new BackgroundColorSpan(TAG_BACKGROUND), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(' ');
        }
        if (title != null) {
            builder.append(title);
        }
        return builder;
    }
}
