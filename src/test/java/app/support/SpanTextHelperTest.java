package app.support;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.text.HighlightClickSpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpanTextHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachHighlightIsClickableAndReachesItsOwnListener() {
        String text = "Read the User Agreement and the Privacy Policy";
        List<Integer> clicked = new ArrayList<>();
        List<SpanTextHelper.SpanClickListener> listeners = Arrays.asList(
                () -> clicked.add(0), () -> clicked.add(1));

        SpannableStringBuilder built = SpanTextHelper.buildClickableText(context, text,
                Arrays.asList("User Agreement", "Privacy Policy"), listeners);

        ClickableSpan[] spans = built.getSpans(0, built.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        ClickableSpan policy = built.getSpans(text.indexOf("Privacy"), text.indexOf("Privacy") + 1,
                ClickableSpan.class)[0];
        assertEquals(text.indexOf("Privacy Policy"), built.getSpanStart(policy));
        assertEquals(text.length(), built.getSpanEnd(policy));

        TextView view = new TextView(context);
        view.setHighlightColor(Color.GRAY);
        policy.onClick(view);

        assertEquals(Arrays.asList(1), clicked);
        // the tap leaves no grey background behind the span
        assertEquals(Color.TRANSPARENT, view.getHighlightColor());
    }

    @Test
    public void aHighlightMissingFromTheTextIsSkippedAndTheOthersStayClickable() {
        String text = "Read the Privacy Policy";
        SpannableStringBuilder built = SpanTextHelper.buildClickableText(context, text,
                Arrays.asList("User Agreement", "Privacy Policy"), null);

        ClickableSpan[] spans = built.getSpans(0, built.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(text.indexOf("Privacy Policy"), built.getSpanStart(spans[0]));
    }

    @Test
    public void pressedLinkIsDrawnFaded() {
        HighlightClickSpan span = new HighlightClickSpan(context);
        TextPaint paint = new TextPaint();
        span.updateDrawState(paint);
        int linkColor = paint.getColor();

        span.setPressed(true);
        span.updateDrawState(paint);

        assertEquals(HighlightClickSpan.ALPHA_PRESSED, Color.alpha(paint.getColor()));
        assertEquals(linkColor & 0xFFFFFF, paint.getColor() & 0xFFFFFF);
        assertTrue(!paint.isUnderlineText());
    }
}
