/*
 * Edits one user field in a single input box prefilled from the intent: the nickname when the
 * intent's "key_type" is 1 (also the default), or the signature when it is 2. Tapping save trims
 * and validates the text, hands it to EditUserViewModel, and shows a non-cancelable progress
 * dialog with a 30 second timer. Whichever comes first, the view model's save result or the timer,
 * calls releaseResources to clear both. The page then either finishes with the new value as the
 * activity result or shows a tip. It also registers on EventBus2 and closes itself when a system
 * account login event reports a non-zero result code.
 */
package com.nearme.play.module.ucenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garberex.appcompat.edittext.COUICardSingleInputView;
import com.garberex.appcompat.edittext.COUIEditText;
import com.nearme.play.card.impl.R;
import com.nearme.play.viewmodel.EditUserViewModel;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import account.SystemAccountLoginEvent;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.battle.result.UpdateUserFieldEntry;
import app.battle.result.UpdateUserFieldInfo;

import org.greenrobot.eventbus.Subscribe;

import dialog.DialogHelper2;

import app.navigation.StringTimeUtils;

import logging.Logger2;

import pagestat.PageStatInfo;

import viewmodel.ViewModelHelper;

import dialog.StatusBarUtil;

public class CommonEditActivity extends BaseStatActivity implements View.OnClickListener {

    /**
     * Enabled only while the trimmed input is non-empty, as kept by the text watcher.
     */
    private View saveButton;
    /**
     * Non-null exactly while a save is in progress; releaseResources nulls it so the next save can
     * show a new dialog.
     */
    private Dialog progressDialog;
    /**
     * The 30 second timeout of the current save, created together with the dialog and disposed
     * with it.
     */
    private Disposable timeoutDisposable;
    private EditUserViewModel viewModel;
    /**
     * 1 for nickname, 2 for signature; any other value gets the signature layout but never starts
     * a save.
     */
    private int editType = 1;
    private COUIEditText inputEdit;
    private COUICardSingleInputView inputView;

    public CommonEditActivity() {
        TraceWeaver.i(119979);
        TraceWeaver.o(119979);
    }

    private void bindClickListener() {
        TraceWeaver.i(120011);
        saveButton.setOnClickListener(this);
        TraceWeaver.o(120011);
    }

    /**
     * Nickname checks stop at the first failure: empty text, then a getGbkByteLength result
     * outside 2 to 18, then a failed isAlphanumericChinese check. A length of 1 or 19 fails and
     * marks the field as errored, while 2 and 18 pass. A signature only has to be non-empty and at
     * most 30 characters, so 30 passes and 31 fails, without marking the field. Any other edit
     * type passes unchecked.
     */
    private boolean checkInput(String input) {
        TraceWeaver.i(120026);
        if (editType == 1) {
            if (TextUtils.isEmpty(input)) {
                // An empty nickname shows the tip without setting the field's error state.
                PreferenceHelper.saveInt(R.string.tip_nick_name_empty);
                TraceWeaver.o(120026);
                return false;
            } else {
                int length = StringTimeUtils.getGbkByteLength(input);
                Logger2.debug("app_update_user", "length:" + length);
                if (length > 18 || length < 2) {
                    PreferenceHelper.saveInt(R.string.tip_nick_name_length_error);
                    inputEdit.setErrorState(true);
                    TraceWeaver.o(120026);
                    return false;
                }
                if (!StringTimeUtils.isAlphanumericChinese(input)) {
                    PreferenceHelper.saveInt(R.string.tip_nick_name_format_error);
                    inputEdit.setErrorState(true);
                    TraceWeaver.o(120026);
                    return false;
                }
            }
        } else if (editType == 2) {
            if (TextUtils.isEmpty(input)) {
                PreferenceHelper.saveInt(R.string.tip_nick_sign_empty);
                TraceWeaver.o(120026);
                return false;
            } else {
                int length = input.length();
                Logger2.debug("app_update_user", "length:" + length);
                if (length > 30) {
                    PreferenceHelper.saveInt(R.string.tip_sign_length_error);
                    TraceWeaver.o(120026);
                    return false;
                }
            }
        }
        TraceWeaver.o(120026);
        return true;
    }

    /**
     * Each part is skipped once nulled, so this can run any number of times. It is called on a
     * save result, on the timeout and on destroy, so whichever comes first clears what the others
     * would.
     */
    private void releaseResources() {
        TraceWeaver.i(120041);
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        TraceWeaver.o(120041);
    }

    private void initInputView() {
        TraceWeaver.i(120004);
        inputView = findViewById(R.id.input_edit);
        inputEdit = inputView.getEditText();
        saveButton = findViewById(R.id.save_button);
        // Added before initData sets the prefilled text, so that setText already runs this watcher
        // and the save button starts enabled only for non-blank text.
        inputEdit.addTextChangedListener(new TextWatcher() {
            {
                TraceWeaver.i(119946);
                TraceWeaver.o(119946);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                TraceWeaver.i(119950);
                TraceWeaver.o(119950);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TraceWeaver.i(119953);
                TraceWeaver.o(119953);
            }

            @Override
            public void afterTextChanged(Editable s) {
                TraceWeaver.i(119955);
                saveButton.setEnabled(!TextUtils.isEmpty(inputEdit.getText().toString().trim()));
                TraceWeaver.o(119955);
            }
        });
        TraceWeaver.o(120004);
    }

    private void initData() {
        TraceWeaver.i(120007);
        initToolbar();
        applyStatusBarStyle();
        viewModel = ViewModelHelper.getViewModel(this, EditUserViewModel.class);
        // Observed with this activity as lifecycle owner, so results are delivered only while it
        // is at least started, and the observer is removed on destroy.
        viewModel.getSaveResult().observe(this, result -> handleSaveResult(result));
        if (editType == 1) {
            setTitle(R.string.edit_user_nick_name);
            // Only the nickname case sets a hint on the inner edit text as well as on the card
            // view.
            inputEdit.setText(getIntent().getStringExtra("key_nickname"));
            inputEdit.setHint(R.string.edit_user_nick_name_hint);
            inputView.setHint(getResources().getString(R.string.edit_hint_nick_name));
        } else {
            setTitle(R.string.edit_user_sign);
            String oldSign = getIntent().getStringExtra("key_sign");
            inputEdit.setText(oldSign);
            inputView.setHint(getResources().getString(R.string.edit_hint_sign));
        }
        TraceWeaver.o(120007);
    }

    private void handleSaveResult(UpdateUserFieldInfo result) {
        // Clears the dialog and timer first, for every result including null, so the dialog closes
        // on any reply.
        releaseResources();
        if (result == null) {
            return;
        }
        // Code 0 finishes the page even when the entry list is empty. Only a non-empty list sets
        // RESULT_OK with the first entry's new value and the edit type; otherwise no result is
        // set.
        if (result.getCode() == 0) {
            List<UpdateUserFieldEntry> entries = result.getUserFieldEntryList();
            if (entries != null && entries.size() > 0) {
                UpdateUserFieldEntry entry = entries.get(0);
                Intent intent = new Intent();
                intent.putExtra("key_result", entry.getNewValue());
                intent.putExtra("key_type", editType);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (result.getCode() == 1) {
            if (editType == 2) {
                PreferenceHelper.saveInt(R.string.tip_sign_is_not_allow);
            } else if (editType == 1) {
                PreferenceHelper.saveInt(R.string.tip_nickname_is_not_allow);
            }
        } else if (result.getCode() == 4) {
            PreferenceHelper.saveInt(R.string.tip_upload_image_failed);
        } else {
            PreferenceHelper.saveInt(R.string.tip_save_fail);
        }
    }

    /**
     * Runs on the main thread 30 seconds after showSaving unless disposed first. A save result
     * arriving later is still handled, since only the dialog and timer are cleared here.
     */
    private void onSaveTimeout(Long aLong) throws Exception {
        releaseResources();
        PreferenceHelper.saveInt(R.string.tip_save_fail_time_out);
    }

    private void applyStatusBarStyle() {
        // A transparent status bar whose icons follow the dark mode, as the other settings pages.
        StatusBarUtil.setStatusBarStyle(this, true, true);
    }

    private void registerEventBus() {
        TraceWeaver.i(120049);
        EventBus2.register(this);
        TraceWeaver.o(120049);
    }

    private void showSaving() {
        TraceWeaver.i(120037);
        // A second tap while the dialog is up still sends the value to the view model, but starts
        // no new dialog or timer, so one timeout covers both.
        if (progressDialog == null) {
            String message = getString(R.string.edit_saving);
            progressDialog = DialogHelper2.INSTANCE.showCancelableDialog(this,
                    message, null);
            // Back presses and outside touches cannot dismiss the dialog; only a result, the
            // timeout or destroy closes it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            timeoutDisposable = Observable.timer(30L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSaveTimeout);
        }
        TraceWeaver.o(120037);
    }

    private void unregisterEventBus() {
        TraceWeaver.i(120054);
        // Exceptions from unregistering are printed and ignored, so they do not propagate out of
        // onDestroy.
        try {
            EventBus2.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(120054);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(120015);
        try {
            int viewId = v.getId();
            if (viewId == R.id.save_button) {
                String newString = inputEdit.getText().toString();
                // Non-empty text is trimmed before checking, so leading and trailing spaces never
                // reach the view model.
                if (!TextUtils.isEmpty(newString)) {
                    newString = newString.trim();
                }
                if (checkInput(newString)) {
                    if (editType == 1) {
                        viewModel.setNickName(newString);
                        showSaving();
                    } else if (editType == 2) {
                        viewModel.setSign(newString);
                        showSaving();
                    }
                }
                // The keyboard is hidden after every save tap, whether or not the input passed the
                // checks.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(120015);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(120002);
        super.onDestroy();
        // Disposes the timer so it does not fire after the activity is gone.
        releaseResources();
        unregisterEventBus();
        TraceWeaver.o(120002);
    }

    @Subscribe
    public void onSystemAccountLoginEvent(SystemAccountLoginEvent event) {
        TraceWeaver.i(120044);
        // Any non-zero result code closes the page without setting a result.
        if (event.getResultCode() != 0) {
            finish();
        }
        TraceWeaver.o(120044);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(119999);
        final PageStatInfo pageStatInfo = new PageStatInfo("50", "504");
        TraceWeaver.o(119999);
        return pageStatInfo;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(119997);
        setContentView(R.layout.activity_edit_layout);
        // A missing extra means a nickname edit.
        editType = getIntent().getIntExtra("key_type", 1);

        // initInputView must come first: initData writes into the edit text it finds, and
        // bindClickListener uses the save button it looks up.
        initInputView();
        initData();
        bindClickListener();
        registerEventBus();
        TraceWeaver.o(119997);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
