/*
 * Shows a dialog that follows the login state. It starts in a loading view. A Pending state
 * switches it to a success image and closes it after one second; any other state shows a failure
 * view with a retry button. initContent registers the login-state observer and then builds the
 * dialog, and dismissing the dialog finishes the activity. The observer is keyed by a string that
 * onDestroy passes to cancelJob, so both must use the same key. Retry returns the view to loading
 * and clears the user session.
 */
package com.nearme.play.module.ucenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.nearme.play.card.impl.R;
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

import pagestat.PageStatInfo;

import dialog.DialogHelper2;

import app.instance.ServiceHolder;

public class LoginPlatformHelpActivity extends BaseStatActivity {
    /**
     * The loading, failure and success views act as three states, and every update below makes
     * exactly one of them visible.
     */
    private LinearLayout failLayout;

    private QgTextView retryButton;

    private QgTextView titleText;

    private QgImageView successImage;

    private LinearLayout loadingLayout;

    /**
     * Set by initViews; the delayed dismiss checks it for null before use.
     */
    AlertDialog dialog;

    public LoginPlatformHelpActivity() {
        TraceWeaver.i(119941);
        TraceWeaver.o(119941);
    }

    private void initViews() {
        TraceWeaver.i(119959);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_content_view_platform, null);
        loadingLayout = view.findViewById(R.id.qg_loading_layout);
        // The dialog starts in the loading state until the first login state arrives.
        loadingLayout.setVisibility(View.VISIBLE);

        failLayout = view.findViewById(R.id.qg_fail_layout);
        failLayout.setVisibility(View.GONE);

        successImage = view.findViewById(R.id.qg_success_image);
        successImage.setVisibility(View.GONE);

        titleText = view.findViewById(R.id.qg_platform_title);

        retryButton = view.findViewById(R.id.qg_load_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(119885);
                TraceWeaver.o(119885);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(119891);
                // Returns to the loading state before clearing the session through the UserSession
                // service.
                loadingLayout.setVisibility(View.VISIBLE);
                successImage.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                titleText.setText(getResources().getString(R.string.qg_login_platform_title_loading));
                ServiceHolder.getInstance(UserSession.class).clearSession();
                TraceWeaver.o(119891);
            }
        });



        // Any dismissal, including the automatic one after success, finishes the activity.
        dialog  = DialogHelper2.INSTANCE.showViewDialog(this, view, new DialogInterface.OnDismissListener() {
            {
                TraceWeaver.i(119913);
                TraceWeaver.o(119913);
            }

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                TraceWeaver.i(119917);
                finish();
                TraceWeaver.o(119917);
            }
        });
        TraceWeaver.o(119959);
    }

    /**
     * Maps each state onto one view: Pending counts as success and dismisses the dialog after 1000
     * ms, and any other state shows the failure view with retry. Returns null as the Unit result
     * the Kotlin callback expects.
     */
    private Unit handleLoginState(final LoginState loginState) {
        if (loginState instanceof LoginState.Pending) {
            loadingLayout.setVisibility(View.GONE);
            successImage.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.qg_login_platform_title_success));
            ThreadUtils.postDelayed(new Runnable() {
                {
                    TraceWeaver.i(119926);
                    TraceWeaver.o(119926);
                }

                @Override
                public void run() {
                    TraceWeaver.i(119929);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    TraceWeaver.o(119929);
                }
            }, 1000);
        } else {
            loadingLayout.setVisibility(View.GONE);
            successImage.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.qg_login_platform_title_fail));
        }
        return null;
    }
    @Override
    protected void onDestroy() {
        TraceWeaver.i(119958);
        // Uses the same key that was given to observeLoginStateWithLifecycle, so this cancels that
        // observer's job.
        LoginStateUtils.INSTANCE.cancelJob("BaseAppCompatActivity");
        super.onDestroy();
        TraceWeaver.o(119958);
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(119949);
        setContentView(R.layout.activity_login_platform_help);
        //注册monitor
        LoginStateUtils.INSTANCE.observeLoginStateWithLifecycle(
                this,
                this.getApplication(),
                "BaseAppCompatActivity",
                Dispatchers.getMain(),
                Lifecycle.State.STARTED,
                (state) -> LoginPlatformHelpActivity.this.handleLoginState(state));
        // Builds the dialog and the views that handleLoginState changes. The observer registered
        // just before is bound to the main dispatcher and the STARTED lifecycle state.
        initViews();
        TraceWeaver.o(119949);
    }

    /**
     * 获取打点的信息
     */
    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(119964);
        TraceWeaver.o(119964);
        // No page stat info is supplied.
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes focus changes to TraceWeaver after the normal handling.
        TraceWeaver.activityAt(this,hasFocus);
    }
}
