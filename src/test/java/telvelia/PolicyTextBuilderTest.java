package telvelia;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PolicyTextBuilderTest {

    @Test
    public void tappingAPolicyNameRunsItsOwnAction() {
        Context context = RuntimeEnvironment.getApplication();
        String text = "Agree to the Terms and the Privacy Policy";
        List<String> opened = new ArrayList<>();

        SpannableStringBuilder built = PolicyTextBuilder.buildPolicyText(context, text,
                Arrays.asList("Terms", "Privacy Policy"),
                Arrays.asList(() -> opened.add("terms"), () -> opened.add("privacy")));

        assertEquals(text, built.toString());
        int at = text.indexOf("Terms");
        ClickableSpan terms = built.getSpans(at, at + 1, ClickableSpan.class)[0];
        assertEquals(at, built.getSpanStart(terms));
        assertEquals(at + "Terms".length(), built.getSpanEnd(terms));
        terms.onClick(new TextView(context));
        int p = text.indexOf("Privacy");
        built.getSpans(p, p + 1, ClickableSpan.class)[0].onClick(new TextView(context));

        assertEquals(Arrays.asList("terms", "privacy"), opened);
    }
}
