/*
 * Shows the privacy statement as a bottom sheet as soon as the activity is created, and turns two
 * phrases of the statement text into links that open PrivacyWebActivity. Agreeing sets result 1
 * and finishes the activity. Exiting, or pressing back, sets result 10, finishes, and asks the app
 * to exit 300 ms later. The dialog field is shared between onCreate and the listeners, which
 * dismiss it after finish(). All strings and colors resolve through the App instance's resources.
 */
package com.nearme.play.app;

import logging.Logger;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.garberex.appcompat.theme.b_2;
import com.nearme.play.app_common.R;
import com.nearme.play.module.others.privacy.PrivacyWebActivity;
import com.dalreren.perftest.trace.TraceWeaver;

import span.ClickableTextSpan;

import com.nearme.play.card.impl.util.QgCardUtils;
import util.StatementTextProvider;

@Deprecated
public class StatementDialogActivity extends AppCompatActivity {

    /**
     * Built and shown in onCreate. Every closing path in the listeners dismisses it, so it must be
     * assigned before any listener can run.
     */
    private COUIBottomSheetDialog bottomSheetDialog;

    public StatementDialogActivity() {
        TraceWeaver.i(93572);
        TraceWeaver.o(93572);
    }

    @Override
    public Resources getResources() {
        TraceWeaver.i(93603);
        // Every getResources() call in this activity, including those that build the sheet below,
        // goes to the application's resources.
        Resources resources = App.getInstance().getResources();
        TraceWeaver.o(93603);
        return resources;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {TraceWeaver.setAppEndComponent(100, "com.nearme.play.app.StatementDialogActivity");
        TraceWeaver.i(93573);
        super.onCreate(savedInstanceState);

        try {
            // Any exception here is printed and ignored, so the sheet is still built.
            b_2.i().b(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_statement_dialog);

        bottomSheetDialog = new COUIBottomSheetDialog(this, R.style.DefaultBottomSheetDialog);
        // Touching outside does not close the sheet, so the buttons and the back key are the only
        // ways out.
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        //初始化隐私协议弹窗
        COUIFullPageStatement fullPageStatement = new COUIFullPageStatement(this);

        fullPageStatement.setExitButtonText(getResources().getString(R.string.dialog_statement_exit));
        fullPageStatement.setExitTextColor(QgCardUtils.getThemeColor(this, false));

        fullPageStatement.setTitleText(getResources().getString(R.string.dialog_statement_title));
        fullPageStatement.setButtonText(getResources().getString(R.string.dialog_statement_agree));

        // The plain text is set first so that getText() below returns the string that is searched
        // for the link phrases.
        fullPageStatement.setAppStatement(getResources().getString(R.string.common_statement_dialog_content_new));

        if(theme.ThemeUtils.isNightMode(this)){
            fullPageStatement.getAppStatement().setTextColor(getResources().getColor(R.color.stat_notice_to_users_text_night_color));
        }else {
            fullPageStatement.getAppStatement().setTextColor(getResources().getColor(R.color.stat_notice_to_users_text_light_color));
        }
        fullPageStatement.getAppStatement().setTextSize(14);

        String bootomInfo = StatementTextProvider.getText(R.string.common_statement_dialog_content_new);
        String jumpUserProtocol = StatementTextProvider.getString(R.string.common_statement_text_privacy_statement);
        String jumpStatement = StatementTextProvider.getString(R.string.common_statement_text_user_protocol);
        String statementText = (String) fullPageStatement.getAppStatement().getText();//获取TextView的内容

        // indexOf gives the start of each phrase. When the resource phrase is not in the text, a
        // fixed literal is searched instead. If that also fails, the index stays -1.
        int index1 = statementText.indexOf(jumpUserProtocol);//找到要点击字符串开始位置
        if(index1 == -1){
            jumpUserProtocol = "小游戏个人信息保护政策";
            index1 = statementText.indexOf(jumpUserProtocol);
        }
        int index2 = statementText.indexOf(jumpStatement);
        if(index2 == -1){
            jumpStatement = "小游戏用户协议";
            index2 = statementText.indexOf(jumpStatement);
        }
        String text = statementText;
        SpannableStringBuilder ss = new SpannableStringBuilder(text);

        //创建点击链接
        String finalJumpUserProtocol = jumpUserProtocol;
        ClickableTextSpan urlSpan = new ClickableTextSpan(this);
        urlSpan.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.coui_color_link)));
        try {
            // With a start of -1, setSpan throws because the start is negative. The catch prints
            // the exception and the text is shown without this link.
            ss.setSpan(urlSpan, index1,
                    index1 + finalJumpUserProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        urlSpan.setOnSpanClickListener(new ClickableTextSpan.OnSpanClickListener() {
            {
                TraceWeaver.i(93459);
                TraceWeaver.o(93459);
            }

            @Override
            public void onClick() {
                TraceWeaver.i(93463);
                // Passes 1 and the phrase that was actually matched, which may be the fallback
                // literal. The local copy exists because the anonymous listener can only capture
                // an effectively final variable.
                PrivacyWebActivity.startPage(StatementDialogActivity.this, 1, finalJumpUserProtocol);
                TraceWeaver.o(93463);
            }
        });

        //创建点击链接
        String finalJumpStatement = jumpStatement;
        ClickableTextSpan urlSpan2 = new ClickableTextSpan(this);
        urlSpan2.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.coui_color_link)));
        try {
            ss.setSpan(urlSpan2, index2,
                    index2 + finalJumpStatement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        urlSpan2.setOnSpanClickListener(new ClickableTextSpan.OnSpanClickListener() {
            {
                TraceWeaver.i(93484);
                TraceWeaver.o(93484);
            }

            @Override
            public void onClick() {
                TraceWeaver.i(93487);
                // Same as the first link, but passes 0 and the second matched phrase.
                PrivacyWebActivity.startPage(StatementDialogActivity.this, 0, finalJumpStatement);
                TraceWeaver.o(93487);
            }
        });


        Logger.log("StatementDialogActivity","bootomInfo "+bootomInfo);
        Logger.log("StatementDialogActivity","jumpUserProtocol "+jumpUserProtocol+", index1 "+index1);
        Logger.log("StatementDialogActivity","jumpStatement "+jumpStatement+", index2 "+index2);


        // The spanned builder replaces the plain text. LinkMovementMethod is needed for the
        // ClickableTextSpans to receive taps.
        fullPageStatement.setAppStatement(ss);
        fullPageStatement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());
        fullPageStatement.setButtonListener(new COUIFullPageStatement.d_2() {
            {
                TraceWeaver.i(93503);
                TraceWeaver.o(93503);
            }

            @Override
            public void onBottomButtonClick() {
                TraceWeaver.i(93507);
                // Result 1 marks agreement for the caller. The sheet is dismissed after finish()
                // so it does not outlive the activity.
                setResult(1);
                finish();
                bottomSheetDialog.dismiss();
                TraceWeaver.o(93507);
            }

            @Override
            public void onExitButtonClick() {
                TraceWeaver.i(93509);
                // Result 10 marks refusal. The app exit is posted 300 ms later on the main looper,
                // so it runs after this callback has returned.
                setResult(10);
                finish();
                bottomSheetDialog.dismiss();
                new Handler(getMainLooper()).postDelayed(() -> App.getInstance().exitApp(),
                        300);
                TraceWeaver.o(93509);
            }
        });

        //默认状态不能下滑拖拽
        bottomSheetDialog.getBehavior().setDraggable(false);
        // Dragging is disabled and the drag handle is hidden, so the sheet cannot be swiped away.
        // Only the buttons and the back key close it.
        bottomSheetDialog.setContentView(fullPageStatement);
        bottomSheetDialog.getDragableLinearLayout().getDragView().setVisibility(View.INVISIBLE);

        bottomSheetDialog.show();

        bottomSheetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            {
                TraceWeaver.i(93537);
                TraceWeaver.o(93537);
            }

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                TraceWeaver.i(93541);
                // Back is consumed by returning true and handled exactly like the exit button. Any
                // other key returns false and gets the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键按退出处理
                    setResult(10);
                    finish();
                    bottomSheetDialog.dismiss();
                    new Handler(getMainLooper()).postDelayed(() -> App.getInstance().exitApp(),
                            300);
                    TraceWeaver.o(93541);
                    return true;
                }
                TraceWeaver.o(93541);
                return false;
            }
        });

        TraceWeaver.o(93573);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
        // Reports each focus change to the tracer with this activity.
        TraceWeaver.activityAt(this, hasFocus);
    }
}
