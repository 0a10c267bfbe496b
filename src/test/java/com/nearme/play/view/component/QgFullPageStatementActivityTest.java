package com.nearme.play.view.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.nearme.play.module.others.privacy.PrivacyWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.account.LoginHelperTest;

/** The full-page statement of the consent flow: agree or leave, and its links open the policy pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class QgFullPageStatementActivityTest {

    private static COUIFullPageStatement statementOf(QgFullPageStatementActivity activity) {
        ShadowLooper.idleMainLooper();
        StatementDialogFragment fragment = (StatementDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("StatementDialogFragment");
        assertNotNull(fragment);
        return fragment.getColorFullPageStatement();
    }

    private static View child(COUIFullPageStatement statement, Class<?> type, boolean exact) {
        for (int i = 0; i < statement.getChildCount(); i++) {
            View view = statement.getChildAt(i);
            if (view.getVisibility() == View.VISIBLE && (exact ? view.getClass() == type : type.isInstance(view))) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void agreeingClosesTheStatementWithResultOne() {
        QgFullPageStatementActivity activity = Robolectric.buildActivity(QgFullPageStatementActivity.class).setup().get();

        ((Button) child(statementOf(activity), Button.class, false)).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void theProtocolLinkOpensItsPolicyPageAndExitClosesWithResultZero() {
        QgFullPageStatementActivity activity = Robolectric.buildActivity(QgFullPageStatementActivity.class).setup().get();
        COUIFullPageStatement statement = statementOf(activity);

        Spanned text = (Spanned) statement.getAppStatement().getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String protocol = activity.getString(com.nearme.play.app_common.R.string.common_statement_text_user_protocol);
        for (ClickableSpan link : links) {
            if (protocol.equals(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())) {
                link.onClick(statement.getAppStatement());
            }
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("type", -1));
        assertEquals(protocol, started.getStringExtra("title"));

        ((TextView) child(statement, TextView.class, true)).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
