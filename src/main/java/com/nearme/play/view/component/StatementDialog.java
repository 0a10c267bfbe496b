/*
 * Builds a non-cancelable agreement dialog once, in the constructor. It shows a scrolling
 * statement and a tip line whose user-protocol and privacy-statement phrases open
 * PrivacyWebActivity. Agree calls the supplied callback. Disagree finishes the host activity and
 * exits the process. show, dismiss and getDialog all act on that single built dialog.
 */
package com.nearme.play.view.component;

import aj.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.app_common.R;
import com.nearme.play.module.others.privacy.PrivacyWebActivity;
import com.nearme.play.window.QgAlertDialog;
import com.dalreren.perftest.trace.TraceWeaver;

import yg.StatementTextProvider;

public class StatementDialog {
    /**
     * Must be an Activity, because the disagree handler casts it to one.
     */
    private final Context mContext;
    private Dialog mDialog;

    private final onAgreeClick mOnClick;

    public StatementDialog(Context context, onAgreeClick agreeClick) {
        TraceWeaver.i(128658);
        this.mContext = context;
        this.mOnClick = agreeClick;

        initView();
        TraceWeaver.o(128658);
    }

    private void initView() {
        TraceWeaver.i(128661);
        // Inflated without a parent; the alert builder hosts the view.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_statement, null);
        TextView messageTv  = dialogView.findViewById(R.id.message_tv);
        // Scrolling movement lets a statement longer than the view scroll inside the TextView.
        messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // setCancelable(false) stops back and outside taps from closing the dialog, so the user
        // has to pick a button.
        mDialog = new QgAlertDialog.Builder(mContext, R.style.COUIAlertDialog_BottomAssignment)
                .setPositiveButtonColor(mContext.getResources().getColor(R.color.colorYellowTintControlNormal))
                .setNegativeButtonColor(mContext.getResources().getColor(R.color.colorYellowTintControlNormal))
                .setView(dialogView)
                .setTitle(StatementTextProvider.getString(R.string.common_statement_title))
                .setCancelable(false)
                .setPositiveButton(R.string.common_btn_agree, new DialogInterface.OnClickListener() {
                    {
                        TraceWeaver.i(128648);
                        TraceWeaver.o(128648);
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TraceWeaver.i(128649);
                        // A null callback makes agree do nothing beyond the builder's own button
                        // handling.
                        if(mOnClick!=null){
                            mOnClick.onAgree();
                        }
                        TraceWeaver.o(128649);
                    }
                })
                .setNegativeButton(R.string.common_btn_disagree, new DialogInterface.OnClickListener() {
                    {
                        TraceWeaver.i(128646);
                        TraceWeaver.o(128646);
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes the host activity, then System.exit(0) ends the whole process,
                        // so nothing after it runs.
                        TraceWeaver.i(128647);
                        ((Activity) mContext).finish();
                        System.exit(0);
                        TraceWeaver.o(128647);
                    }
                })
                .create();

        // API 29 (Q) and newer get a separate statement text.
        messageTv.setText(StatementTextProvider.getText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                R.string.common_statement_dialog_content_Q :
                R.string.common_statement_dialog_content));

        TextView alertTv = dialogView.findViewById(R.id.alert_tv);
        String bottomInfo = StatementTextProvider.getText(R.string.common_statement_tips_agree_info);
        String jumpUserProtocol = StatementTextProvider.getString(R.string.common_statement_text_user_protocol);
        String jumpStatement = StatementTextProvider.getString(R.string.common_statement_text_privacy_statement);
        // indexOf gives -1 for a phrase that is absent. For example, "Read Terms and Privacy" with
        // "Terms" at 5 spans characters 5 to 10.
        int index1 = bottomInfo.indexOf(jumpUserProtocol);
        int index2 = bottomInfo.indexOf(jumpStatement);
        Logger.debug("StatementDialog", "bootomInfo " + bottomInfo);
        Logger.debug("StatementDialog", "jumpUserProtocol " + jumpUserProtocol + ", index1 " + index1);
        Logger.debug("StatementDialog", "jumpStatement " + jumpStatement + ", index2 " + index2);
        SpannableString spannableString = new SpannableString(bottomInfo);
        // Links are added only when both phrases sit after position 0. If either is missing or
        // starts the text, the whole tip stays plain and no link can be tapped.
        if (index1 > 0 && index2 > 0) {
            spannableString.setSpan(new ClickableSpan() {
                {
                    TraceWeaver.i(128650);
                    TraceWeaver.o(128650);
                }

                @Override
                public void onClick(View view) {
                    TraceWeaver.i(128651);
                    // Type 0 opens the user protocol, and the phrase itself is passed as the page
                    // title argument.
                    PrivacyWebActivity.start(mContext, 0, jumpUserProtocol);
                    TraceWeaver.o(128651);
                }
            }, index1, index1 + jumpUserProtocol.length(), 0);
            // Recolors the protocol phrase to C22 and turns off the underline over the same range
            // as its click span.
            spannableString.setSpan(new UnderlineSpan() {
                {
                    TraceWeaver.i(128652);
                    TraceWeaver.o(128652);
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    TraceWeaver.i(128653);
                    textPaint.setColor(mContext.getResources().getColor(R.color.C22));
                    textPaint.setUnderlineText(false);
                    TraceWeaver.o(128653);
                }
            }, index1, index1 + jumpUserProtocol.length(), 0);

            spannableString.setSpan(new ClickableSpan() {
                {
                    TraceWeaver.i(128654);
                    TraceWeaver.o(128654);
                }

                @Override
                public void onClick(View view) {
                    TraceWeaver.i(128655);
                    // Type 1 opens the privacy statement page, with its phrase passed along.
                    PrivacyWebActivity.start(mContext, 1, jumpStatement);
                    TraceWeaver.o(128655);
                }
            }, index2, index2 + jumpStatement.length(), 0);
            // Gives the privacy phrase the same C22, non-underlined look as the protocol phrase.
            spannableString.setSpan(new UnderlineSpan() {
                {
                    TraceWeaver.i(128656);
                    TraceWeaver.o(128656);
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    TraceWeaver.i(128657);
                    textPaint.setColor(mContext.getResources().getColor(R.color.C22));
                    textPaint.setUnderlineText(false);
                    TraceWeaver.o(128657);
                }
            }, index2, index2 + jumpStatement.length(), 0);
        }

        alertTv.setText(spannableString);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        alertTv.setMovementMethod(LinkMovementMethod.getInstance());
        TraceWeaver.o(128661);
    }

    public void dismiss() {
        TraceWeaver.i(128660);
        // Both show and dismiss guard against a null dialog, though the constructor always builds
        // it.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        TraceWeaver.o(128660);
    }

    public Dialog getDialog() {
        TraceWeaver.i(128662);
        Dialog dialog = mDialog;
        TraceWeaver.o(128662);
        return dialog;
    }

    public void show() {
        TraceWeaver.i(128659);
        if (mDialog != null) {
            mDialog.show();
        }
        TraceWeaver.o(128659);
    }

    /**
     * Callback run when the user taps agree.
     */
    public interface onAgreeClick{
        void onAgree();
    }
}
