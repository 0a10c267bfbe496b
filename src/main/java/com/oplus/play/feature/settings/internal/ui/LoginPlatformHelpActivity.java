/*
 * Runs a login help screen that lives in a dialog. initContent sets the activity layout, starts
 * observing login state under the tag "BaseAppCompatActivity", and then calls initViews, which
 * inflates the dialog content and shows it. Each reported LoginState goes to updateViewState,
 * which switches the dialog's content, success and error sections and its status text. A Pending
 * state also dismisses the dialog after one second. Dismissing the dialog finishes the activity,
 * and onDestroy cancels the observation job by the same tag.
 */
package com.oplus.play.feature.settings.internal.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Lifecycle;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.LoginStateUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

import app.account.UserSession;

import dialog.DialogHelper;

import app.resources3.LayoutIds;
import resources.StringIds;
import app.resources3.ViewIds;

import app.instance.ServiceHolder;

import pagestat.PageStatInfo;

/**
 * 辅助登录界面
 *
 */
public class LoginPlatformHelpActivity extends BaseStatActivity {

    /**
     * These views are looked up in the inflated dialog content, not in the activity layout. They
     * are assigned in initViews and read by the retry listener and by updateViewState, so they
     * stay null until initViews has run.
     */
    private LinearLayout contentLayout;

    private LinearLayout errorLayout;

    private QgImageView successIcon;

    private QgTextView retryView;

    /**
     * Set from showViewDialog in initViews. The delayed dismiss task reads it when it runs and
     * skips the dismiss if it is null.
     */
    AlertDialog dialog;

    private QgTextView statusText;

    public LoginPlatformHelpActivity() {
        TraceWeaver.i(92124);
        TraceWeaver.o(92124);
    }

    private void initViews() {
        TraceWeaver.i(92138);
        // Inflated with a null parent, then handed to DialogHelper as the dialog's view.
        View contentView = LayoutInflater.from(this).inflate(LayoutIds.login_platform_help_dialog, null);
        contentLayout = contentView.findViewById(ViewIds.content_layout);
        // Initial look: content visible, error and success hidden. The retry handler restores this
        // same combination.
        contentLayout.setVisibility(View.VISIBLE);

        errorLayout = contentView.findViewById(ViewIds.error_layout);
        errorLayout.setVisibility(View.GONE);

        successIcon = contentView.findViewById(ViewIds.success_icon);
        successIcon.setVisibility(View.GONE);

        statusText = contentView.findViewById(ViewIds.status_text);

        retryView = contentView.findViewById(ViewIds.retry_view);
        retryView.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(92086);
                TraceWeaver.o(92086);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(92089);
                // Restores the initial visibility set in initViews and shows the retrying text,
                // then clears the stored session through ServiceHolder.
                contentLayout.setVisibility(View.VISIBLE);
                successIcon.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                statusText.setText(getResources().getString(StringIds.status_retrying));
                ServiceHolder.getInstance(UserSession.class).clearSession();
                TraceWeaver.o(92089);
            }
        });

        // Any dismissal of the dialog finishes the activity, including the delayed dismiss after a
        // Pending state.
        dialog = DialogHelper.INSTANCE.showViewDialog(this, contentView,
                new DialogInterface.OnDismissListener() {
            {
                TraceWeaver.i(92101);
                TraceWeaver.o(92101);
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                TraceWeaver.i(92106);
                finish();
                TraceWeaver.o(92106);
            }
        });
        TraceWeaver.o(92138);
    }

    /**
     * Maps a LoginState onto the dialog. Pending shows the success icon and success text and
     * schedules a dismiss; any other state shows the error section and failure text. The Unit
     * return type lets it be passed as this::updateViewState to the Kotlin observer.
     */
    private Unit updateViewState(LoginState loginState) {
        if (loginState instanceof LoginState.Pending) {
            contentLayout.setVisibility(View.GONE);
            successIcon.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            statusText.setText(getResources().getString(StringIds.status_success));
            // After 1000 ms the dialog is dismissed, and through its dismiss listener that
            // finishes the activity.
            ThreadUtils.postDelayed(new Runnable() {
                {
                    TraceWeaver.i(92063);
                    TraceWeaver.o(92063);
                }

                @Override
                public void run() {
                    TraceWeaver.i(92070);
                    AppCompatDialog dialogTemp = dialog;
                    if (dialogTemp != null) {
                        dialogTemp.dismiss();
                    }
                    TraceWeaver.o(92070);
                }
            }, 1000L);
        } else {
            contentLayout.setVisibility(View.GONE);
            successIcon.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            statusText.setText(getResources().getString(StringIds.status_failure));
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(92135);
        // This tag must match the one passed to observeLoginStateWithLifecycle in initContent, so
        // that the same job is cancelled.
        LoginStateUtils.INSTANCE.cancelJob("BaseAppCompatActivity");
        super.onDestroy();
        TraceWeaver.o(92135);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(92131);
        setContentView(LayoutIds.login_platform_help);

        // Observes on the main dispatcher at the STARTED lifecycle state and delivers each state
        // to updateViewState. initViews is called right after this registration, within the same
        // initContent call.
        LoginStateUtils.INSTANCE.observeLoginStateWithLifecycle(
                this,
                this.getApplication(),
                "BaseAppCompatActivity",
                Dispatchers.getMain(),
                Lifecycle.State.STARTED,
                this::updateViewState
        );
        initViews();
        TraceWeaver.o(92131);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(92151);
        TraceWeaver.o(92151);
        // No page statistics info is supplied for this screen.
        return null;
    }

}
