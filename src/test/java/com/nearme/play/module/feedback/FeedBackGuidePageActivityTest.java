package com.nearme.play.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.nearme.play.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.account.LoginHelperTest;
import com.nearme.play.module.dialog.QuietDataStore;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class FeedBackGuidePageActivityTest {

    private boolean wasSetUp;

    @Before
    public void setUp() {
        AppBusinessProxy.setDataStore(QuietDataStore.create());
        wasSetUp = TestSetup.markSystemSetUp();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void tappingTheServiceNumberOpensTheDialer() {
        FeedBackGuidePageActivity activity = Robolectric.buildActivity(FeedBackGuidePageActivity.class).setup().get();

        TextView desc = activity.findViewById(R.id.feedback_guide_page_desc);
        assertEquals(activity.getString(R.string.feedback_guide_page_desc), desc.getText().toString());
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.getText().length(), ClickableSpan.class);
        assertEquals(1, links.length);

        links[0].onClick(desc);

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }
}
