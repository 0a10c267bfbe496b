/*
 * Shows the privacy statement page: it inflates the layout, fills a title and a body text from
 * StatementTextProvider, and turns two phrases inside the body into links. Each link opens
 * PrivacyWebActivity with a type code and the phrase itself, while a second span on the same range
 * recolors the phrase and removes its underline. The static start method is the entry point
 * callers use, and onCreateStatPageInfo supplies the page's statistics ids.
 */
package com.nearme.play.module.others.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.app_common.R;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger;
import pagestat.StatPageInfo;
import util.StatementTextProvider;

public class PrivacyActivity extends BaseStatActivity {
    public PrivacyActivity() {
        TraceWeaver.i(127257);
        TraceWeaver.o(127257);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(127259);
        setContentView(R.layout.privacy_activity);
        setupStatementText();
        TraceWeaver.o(127259);
    }

    /**
     * Must run after setContentView, since every findViewById here reads the privacy_activity
     * layout; the back button and title are set before the body text.
     */
    private void setupStatementText() {
        TraceWeaver.i(127261);
        setBackBtn();
        setTitle(R.string.setting_privacy_title);
        final TextView messageTv = (TextView) findViewById(R.id.message_tv);
        TextView titleTv = (TextView) findViewById(R.id.tv_statement_title);
        final String bottomInfo = StatementTextProvider.getContentText(R.string.common_statement_page_content);
        final String jumpStatement = StatementTextProvider.getText(R.string.common_statement_text_privacy_statement);
        final String jumpUserProtocol = StatementTextProvider.getText(R.string.common_statement_text_user_protocol);

        titleTv.setText(StatementTextProvider.getText(R.string.common_statement_title));

        // The link phrases are found by plain substring search, so only the first occurrence of
        // each becomes clickable; indexOf yields -1 when the body lacks the phrase.
        int index1 = bottomInfo.indexOf(jumpStatement);
        int index2 = bottomInfo.indexOf(jumpUserProtocol);

        SpannableString ss = new SpannableString(bottomInfo);
        Logger.debug("PrivacyActivity", "bootomInfo " + bottomInfo);
        Logger.debug("PrivacyActivity", "jumpUserProtocol " + jumpStatement + ", index1 " + index1);
        Logger.debug("PrivacyActivity", "jumpStatement " + jumpUserProtocol + ", index2 " + index2);

        // Spans are added only when both phrases sit at an index above zero; if either is missing
        // or starts the text, e.g. index1 = -1, the whole body is shown as plain text with no
        // links. Each span covers index to index + phrase length, so an 8-char phrase at 20 spans
        // 20 to 28 exclusive.
        if (index1 > 0 && index2 > 0) {
            ss.setSpan(new ClickableSpan() {

                {
                    TraceWeaver.i(127227);
                    TraceWeaver.o(127227);
                }

                @Override
                public void onClick(View widget) {
                    TraceWeaver.i(127228);
                    // Passes 1 as the type for the statement link, versus 0 for the user-protocol
                    // link below, plus the phrase as shown.
                    PrivacyWebActivity.start(PrivacyActivity.this, 1, jumpStatement);
                    TraceWeaver.o(127228);
                }
            }, index1, index1 + jumpStatement.length(), 0);

            ss.setSpan(new UnderlineSpan() {

                {
                    TraceWeaver.i(127235);
                    TraceWeaver.o(127235);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    TraceWeaver.i(127236);
                    // Overrides the text paint for the linked range: the color comes from the C22
                    // resource and the underline is switched off.
                    ds.setColor(getResources().getColor(R.color.C22));
                    ds.setUnderlineText(false);
                    TraceWeaver.o(127236);
                }
            }, index1, index1 + jumpStatement.length(), 0);

            ss.setSpan(new ClickableSpan() {

                {
                    TraceWeaver.i(127241);
                    TraceWeaver.o(127241);
                }

                @Override
                public void onClick(View widget) {
                    TraceWeaver.i(127244);
                    PrivacyWebActivity.start(PrivacyActivity.this, 0, jumpUserProtocol);
                    TraceWeaver.o(127244);
                }
            }, index2, index2 + jumpUserProtocol.length(), 0);

            ss.setSpan(new UnderlineSpan() {

                {
                    TraceWeaver.i(127249);
                    TraceWeaver.o(127249);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    TraceWeaver.i(127250);
                    ds.setColor(getResources().getColor(R.color.C22));
                    ds.setUnderlineText(false);
                    TraceWeaver.o(127250);
                }
            }, index2, index2 + jumpUserProtocol.length(), 0);
        }
        messageTv.setText(ss);
        // LinkMovementMethod routes taps on the text to the ClickableSpan onClick handlers;
        // without it the spans render but never fire.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        TraceWeaver.o(127261);
    }

    public static void start(Context context) {
        TraceWeaver.i(127258);
        Intent intent = new Intent(context, PrivacyActivity.class);
        context.startActivity(intent);
        TraceWeaver.o(127258);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(127260);
        StatPageInfo pageInfo = new StatPageInfo("90", "900");
        TraceWeaver.o(127260);
        return pageInfo;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
