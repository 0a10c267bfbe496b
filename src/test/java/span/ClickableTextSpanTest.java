package span;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ClickableTextSpanTest {

    @Test
    public void linkPhraseIsDrawnInItsColourAndTellsItsListenerWhenTapped() {
        Application app = RuntimeEnvironment.getApplication();
        String statement = "Read the User Agreement first";
        int[] clicks = {0};
        ClickableTextSpan span = new ClickableTextSpan(app);
        span.setTextColor(ColorStateList.valueOf(Color.BLUE));
        span.setOnSpanClickListener(() -> clicks[0]++);
        SpannableStringBuilder text = new SpannableStringBuilder(statement);
        int start = statement.indexOf("User Agreement");
        text.setSpan(span, start, start + "User Agreement".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView view = new TextView(app);
        view.setText(text);

        ClickableTextSpan[] found = ((Spanned) view.getText()).getSpans(start, start + 1, ClickableTextSpan.class);
        found[0].onClick(view);
        TextPaint paint = new TextPaint();
        paint.setUnderlineText(true);
        found[0].updateDrawState(paint);

        assertEquals(1, clicks[0]);
        assertEquals(Color.BLUE, paint.getColor());
        assertFalse(paint.isUnderlineText());
    }
}
