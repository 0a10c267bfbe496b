/*
 * Base chat screen. initContent creates a view model and one ReportData that is shared by the
 * message sender and four presenters. initListeners then binds the views, sets up the
 * keyboard/panel switcher with three tab panels, and attaches touch, key and text listeners. Text
 * is sent on the keyboard's send action or the emoji send button. Images pass a runtime
 * read-permission check, then the picker activity, then compression on a worker thread before they
 * are sent. Tapping the message area or pressing back hides the panel, and onDestroy detaches and
 * drops the presenters.
 */
package com.oplus.play.feature.im.internel.im.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.emojicon.EmojiconsFragment;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.SdkVersion;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.feature.im.internel.im.viewmodel.IMViewModel;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.PermissionCallback;
import com.oplus.play.middleware.comp.common.util.PermissionHelper;
import com.oplus.play.middleware.imagepicker.imagepicker.activity.ImagePickerActivity;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerResult;
import com.oplus.play.standalone.keyboard.widget.KPSwitchPanelLinearLayout;

import app.nav.BackNavigator;
import app.platform.AppInfo2;

import id.StringRes;

import app.res3.ColorIds;
import app.res3.DrawableRes2;
import app.res3.ViewIds;

import im.stat.ImStatReporter;

import java.util.ArrayList;
import java.util.List;

import keyboard.BasePresenter;
import keyboard.DatabaseHelper;

import logging.Logger2;

import app.im.ImMessageSender;
import app.im.ImageCompressor;

import app.card.view2.EmojiPanelManager;
import app.card.view2.GameButtonCard;
import app.card.view2.GameGridCard;
import app.card.view2.GridPanel;

import app.stat2.StatContext;
import app.stat2.TaggedValue;

import app.content.ItemInfo;
import app.content.ReportData;

import viewmodel.ViewModelHelper;

/**
 * The content view must contain every id looked up in initViews before initListeners runs, because
 * each lookup is cast and used without a null check. Grid clicks arrive in onItemSelected and
 * emoji-panel send clicks in onEmojiconSendClicked.
 */
public abstract class BaseIMActivity extends BaseStatActivity implements GridPanel.ItemClickListener, EmojiconsFragment.OnEmojiconSendClickedListener {
    protected GameButtonCard eventPresenter;
    /**
     * A single instance is created in initContent and handed to the sender through setConversation
     * and to each presenter, so all of them share the same data. onDestroy drops this reference.
     */
    protected ReportData chatData;
    protected EmojiPanelManager inputPresenter;
    protected GameGridCard panelPresenter;
    protected GridPanel messagePresenter;
    private RecyclerView messageList;
    private EditText inputEditText;
    private KPSwitchPanelLinearLayout switchPanel;
    private ImageView firstTabIcon;
    private ImageView secondTabIcon;
    private ImageView pickImageButton;
    private ImageView thirdTabIcon;
    private View firstPanelView;
    private View secondPanelView;
    private View thirdPanelView;
    protected View rootView;
    protected IMMessageAdapter messageAdapter;
    protected IMViewModel viewModel;
    private PermissionHelper permissionHelper;
    private LinearLayout listContainer;
    /**
     * Request code for the picker. onActivityResult sends images only for this code with RESULT_OK
     * and non-null data.
     */
    private final int requestPickImage = 1001;
    /**
     * Request code for the explanation screen. A RESULT_OK reply means the permission was granted
     * there, so the picker is started next.
     */
    private final int requestNoPermission = 1002;
    /**
     * Always true, so initListeners always makes the root view fit system windows and recolors the
     * navigation bar.
     */
    final boolean enabled = true;

    public BaseIMActivity() {
        TraceWeaver.i(90643);
        TraceWeaver.o(90643);
    }

    @Override
    protected boolean shouldUseTransparentStatus() {
        TraceWeaver.i(90644);
        TraceWeaver.o(90644);
        return false;
    }

    /**
     * When the flag is set, the root view pads itself for the system bars and the navigation bar
     * takes the navigation_bar color. With false nothing changes.
     */
    @TargetApi(14)
    private void applyWindowInsets(boolean findViewById) {
        TraceWeaver.i(90652);
        if (findViewById) {
            findViewById(ViewIds.root_view).setFitsSystemWindows(true);
            getWindow().setNavigationBarColor(getResources().getColor(ColorIds.navigation_bar));
        }
        TraceWeaver.o(90652);
    }

    /**
     * Caches every view the listeners need and binds the presenters to the root view. The
     * presenters come from initContent and must already exist, otherwise the bind calls throw
     * NullPointerException.
     */
    private void initViews() {
        TraceWeaver.i(90646);
        rootView = findViewById(ViewIds.root_view);
        listContainer = (LinearLayout) findViewById(ViewIds.message_container);
        messageList = (RecyclerView) findViewById(ViewIds.message_list);
        inputEditText = (EditText) findViewById(ViewIds.input_edit);
        switchPanel = (KPSwitchPanelLinearLayout) findViewById(ViewIds.switch_panel);
        firstTabIcon = (ImageView) findViewById(ViewIds.first_tab_icon);
        secondTabIcon = (ImageView) findViewById(ViewIds.second_tab_icon);
        thirdTabIcon = (ImageView) findViewById(ViewIds.third_tab_icon);
        pickImageButton = (ImageView) findViewById(ViewIds.pick_image_button);
        // The three panels are looked up inside the switch panel only, so they must be its
        // descendants in the layout.
        firstPanelView = switchPanel.findViewById(ViewIds.first_panel);
        secondPanelView = switchPanel.findViewById(ViewIds.second_panel);
        thirdPanelView = switchPanel.findViewById(ViewIds.third_panel);
        inputPresenter.setupEmojiPanel(rootView);
        panelPresenter.bindGrid(rootView);
        messagePresenter.bindGridView(rootView);
        // Clicks on grid items come back to onItemSelected.
        messagePresenter.setItemClickListener(this);
        inputPresenter.setInputView(inputEditText);
        setupMenuItems();
        TraceWeaver.o(90646);
    }

    /**
     * Callback from the keyboard helper created in initListeners. It logs the change and forwards
     * it to notifyKeyboardShown.
     */
    private void onKeyboardVisibilityChanged(boolean visible) {
        Logger2.debug("BaseIMActivity", String.format("Keyboard is %s", visible ? "showing" : "hiding"));
        notifyKeyboardShown(visible);
    }

    private void onEditFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            inputEditText.clearFocus();
        } else {
            inputEditText.requestFocus();
        }
    }

    /**
     * Click handler of the pick-image button, with the same permission flow as the picture item in
     * onItemSelected. The helper is created lazily on first use and reused afterwards.
     */
    private void requestImagePick(View view) {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this, true);
        }
        // On Android 13 and later the image-media permission is requested; earlier versions
        // request the external-storage read permission.
        String READ_PERM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
        permissionHelper.requestPermissions2(new PermissionCallback() {
            {
                TraceWeaver.i(90553);
                TraceWeaver.o(90553);
            }

            @Override
            public void onRationale(List<String> list) {
                TraceWeaver.i(90557);
                Intent intent = new Intent(BaseIMActivity.this, ImagePickerNoPermissionActivity.class);
                BaseIMActivity.this.startActivityForResult(intent, requestNoPermission);
                TraceWeaver.o(90557);
            }

            @Override
            public void onGranted() {
                TraceWeaver.i(90554);
                ImagePickerActivity.start(BaseIMActivity.this, requestPickImage, 9);
                TraceWeaver.o(90554);
            }

            @Override
            public void onDenied(List<String> list) {
                TraceWeaver.i(90555);
                TraceWeaver.o(90555);
            }
        }, READ_PERM);
    }

    /**
     * Marks only this tab's icon as selected and queues a scroll to the newest message. Returning
     * false leaves the touch to the view's normal handling.
     */
    private boolean onFirstTabTouch(View view, MotionEvent event) {
        firstTabIcon.setSelected(true);
        secondTabIcon.setSelected(false);
        thirdTabIcon.setSelected(false);
        messageAdapter.scheduleScrollToBottom();
        return false;
    }

    /**
     * Example: a press (ACTION_DOWN) while the panel is GONE always refreshes. A press while the
     * panel is visible refreshes only if this tab was not yet selected. A move or up event on an
     * already selected tab skips the refresh. The refresh is also skipped while panelPresenter is
     * null.
     */
    private boolean onSecondTabTouch(View view, MotionEvent event) {
        // Refresh only when the panel is being opened or this tab was not selected yet
        if ((event.getAction() != MotionEvent.ACTION_DOWN || switchPanel.getVisibility() != View.GONE)
                && secondTabIcon.isSelected()) {
        } else if (panelPresenter != null) {
            panelPresenter.refreshExposure();
        }
        firstTabIcon.setSelected(false);
        secondTabIcon.setSelected(true);
        thirdTabIcon.setSelected(false);
        messageAdapter.scheduleScrollToBottom();
        return false;
    }

    /**
     * Same rule and selection handling as onSecondTabTouch, applied to the third tab.
     */
    private boolean onThirdTabTouch(View view, MotionEvent event) {
        // Refresh only when the panel is being opened or this tab was not selected yet
        if ((event.getAction() != MotionEvent.ACTION_DOWN || switchPanel.getVisibility() != View.GONE)
                && thirdTabIcon.isSelected()) {
        } else if (panelPresenter != null) {
            panelPresenter.refreshExposure();
        }
        firstTabIcon.setSelected(false);
        secondTabIcon.setSelected(false);
        thirdTabIcon.setSelected(true);
        messageAdapter.scheduleScrollToBottom();
        return false;
    }

    /**
     * Returns true to consume the send action. Any other action returns false, so the editor keeps
     * its default behavior.
     */
    private boolean onSendEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // For a logged-in user, the exact text cmd::clearmessage calls clearMessages instead
            // of being sent. In this branch the input keeps its text.
            if (AppInfo2.isLoggedIn() && (inputEditText.getText().toString().equals("cmd::clearmessage"))) {
                ImMessageSender.getInstance().clearMessages();
            } else {
                // Empty or whitespace-only text is not sent, but the input is still emptied below.
                // Nothing is sent while inputPresenter is null, as after onDestroy.
                if ((inputEditText.getText().toString() != null) && !TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
                    if (inputPresenter != null) {
                        ImMessageSender.getInstance().sendTextMessage(inputEditText.getText().toString());
                        inputPresenter.checkEmojiMessage(inputEditText.getText().toString());
                        // The pending report flag is set only after an actual send.
                        ImStatReporter.setPendingMessageReport(true);
                    }
                }
                inputEditText.setText("");
            }
            return true;
        }
        return false;
    }

    /**
     * When the input gains focus on Android 11 and later (SDK above Q), the panel layout is
     * refreshed and laid out again. The first and second tab icons are deselected on every
     * version.
     */
    private void onInputFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                switchPanel.refreshPanelLayout();
                switchPanel.requestLayout();
            }
            firstTabIcon.setSelected(false);
            secondTabIcon.setSelected(false);
        }
    }

    /**
     * Only the showing case scrolls; hiding the keyboard leaves the list where it is.
     */
    private void notifyKeyboardShown(boolean visible) {
        TraceWeaver.i(90658);
        if (visible) {
            messageAdapter.scheduleScrollToBottom();
        }
        TraceWeaver.o(90658);
    }

    /**
     * Acts only on the picture item, whose key is compared with the same string resource
     * setupMenuItems used to build it. A null item or any other key is ignored. The permission
     * flow matches requestImagePick.
     */
    @Override
    public void onItemSelected(ItemInfo item) {
        TraceWeaver.i(90656);
        if (item != null) {
            if (item.getKey().equals(getResources().getString(StringRes.im_menu_picture))) {
                if (permissionHelper == null) {
                    permissionHelper = new PermissionHelper(this, true);
                }
                String READ_PERM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                        "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
                permissionHelper.requestPermissions2(new PermissionCallback() {
                    {
                        TraceWeaver.i(90575);
                        TraceWeaver.o(90575);
                    }

                    @Override
                    public void onRationale(List<String> list) {
                        TraceWeaver.i(90584);
                        Intent intent = new Intent(BaseIMActivity.this, ImagePickerNoPermissionActivity.class);
                        BaseIMActivity.this.startActivityForResult(intent, requestNoPermission);
                        TraceWeaver.o(90584);
                    }

                    @Override
                    public void onGranted() {
                        TraceWeaver.i(90579);
                        ImagePickerActivity.start(BaseIMActivity.this, requestPickImage, 9);
                        TraceWeaver.o(90579);
                    }

                    @Override
                    public void onDenied(List<String> list) {
                        TraceWeaver.i(90582);
                        TraceWeaver.o(90582);
                    }
                }, READ_PERM);
            }
        }
        TraceWeaver.o(90656);
    }

    /**
     * Builds the grid's single entry, the picture item, and hands it to messagePresenter wrapped
     * with the tag id.
     */
    public void setupMenuItems() {
        TraceWeaver.i(90649);
        ItemInfo item1 = new ItemInfo(getResources().getString(StringRes.im_menu_picture), DrawableRes2.ic_pick_image);
        Logger2.debug("IMActivity", "name = " + item1.getKey());
        List<ItemInfo> values = new ArrayList<>();
        values.add(item1);
        TaggedValue type = TaggedValue.of(values, "id");
        messagePresenter.setData(type);
        TraceWeaver.o(90649);
    }

    /**
     * Calls initViews first, because every later step uses the view fields it fills and the
     * presenters it binds.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    protected void initListeners(Bundle savedInstanceState) {
        TraceWeaver.i(90655);
        initViews();
        applyWindowInsets(enabled);
        // The helper reports keyboard show and hide to onKeyboardVisibilityChanged and is passed
        // to setupKeyboard below.
        DatabaseHelper.CardListResult keyboardUtil = DatabaseHelper.create(this, switchPanel,
                visible -> {
                    onKeyboardVisibilityChanged(visible);
                });

        // Registers the three panels. Each is paired with its tab icon and a size of 280, 210 or
        // 123 dp, converted to pixels for the current screen.
        BasePresenter.setupKeyboard(switchPanel, inputEditText,
                (view, hasFocus) -> {
                    onEditFocusChanged(view, hasFocus);
                },
                keyboardUtil,
                new BasePresenter.PanelConfig(firstPanelView, firstTabIcon, ScreenUtils.resourcesDpToPx(getResources(), 280.0f)),
                new BasePresenter.PanelConfig(secondPanelView, secondTabIcon, ScreenUtils.resourcesDpToPx(getResources(), 210.0f)),
                new BasePresenter.PanelConfig(thirdPanelView, thirdTabIcon, ScreenUtils.resourcesDpToPx(getResources(), 123.0f)));
        // The back navigator gets the same panel; dispatchKeyEvent also hides it on back.
        BackNavigator.setPanel(switchPanel);
        pickImageButton.setOnClickListener((view) -> {
            requestImagePick(view);
        });
        messageList.setLayoutManager(new LinearLayoutManager(this));
        // The list and its container share touchListener, so lifting a finger on either one hides
        // the panel.
        messageList.setOnTouchListener(touchListener);
        listContainer.setOnTouchListener(touchListener);

        firstTabIcon.setOnTouchListener((view, event) -> {
            return onFirstTabTouch(view, event);
        });
        secondTabIcon.setOnTouchListener((view, event) -> {
            return onSecondTabTouch(view, event);
        });
        thirdTabIcon.setOnTouchListener((view, event) -> {
            return onThirdTabTouch(view, event);
        });

        inputEditText.setOnEditorActionListener((view, actionId, event) -> {
            return onSendEditorAction(view, actionId, event);
        });
        // consumeTouch returns false, so the input keeps its normal touch handling.
        inputEditText.setOnTouchListener((view, event) -> {
            return consumeTouch(view, event);
        });
        inputEditText.setOnFocusChangeListener((view, hasFocus) -> {
            onInputFocusChanged(view, hasFocus);
        });
        // Every callback of this watcher only records trace markers; text changes trigger nothing
        // else.
        inputEditText.addTextChangedListener(new TextWatcher() {
            {
                TraceWeaver.i(90563);
                TraceWeaver.o(90563);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                TraceWeaver.i(90564);
                TraceWeaver.o(90564);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TraceWeaver.i(90565);
                TraceWeaver.o(90565);
            }

            @Override
            public void afterTextChanged(Editable s) {
                TraceWeaver.i(90567);
                TraceWeaver.o(90567);
            }
        });
        TraceWeaver.o(90655);
    }

    /**
     * Returns false so the list still receives and handles the same touch after the panel is
     * hidden on ACTION_UP.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        {
            TraceWeaver.i(90624);
            TraceWeaver.o(90624);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TraceWeaver.i(90626);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                firstTabIcon.setSelected(false);
                BasePresenter.hidePanel(switchPanel);
            }
            TraceWeaver.o(90626);
            return false;
        }
    };

    private static boolean consumeTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * A released back key hides the panel and consumes the event only when
     * SdkVersion.isNetworkSupported() is true and the panel exists. Otherwise the event goes to
     * the base dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        TraceWeaver.i(90660);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && SdkVersion.isNetworkSupported()) {
                if (switchPanel != null) {
                    BasePresenter.hidePanel(switchPanel);
                    TraceWeaver.o(90660);
                    return true;
                }
            }
        }
        boolean dispatched = super.dispatchKeyEvent(event);
        TraceWeaver.o(90660);
        return dispatched;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TraceWeaver.i(90661);
        super.onActivityResult(requestCode, resultCode, data);
        // The explanation screen returns RESULT_OK once the permission is granted, so the picker
        // opens without another tap.
        if (requestCode == requestNoPermission && resultCode == RESULT_OK) {
            ImagePickerActivity.start(this, requestPickImage, 9);
        }
        if (requestCode == requestPickImage && resultCode == RESULT_OK && data != null) {
            // Parsing and compression run on a new thread so the UI thread is not blocked. The
            // images are sent from inside the compression callback.
            Thread temp = new Thread() {
                {
                    TraceWeaver.i(90609);
                    TraceWeaver.o(90609);
                }

                public void run() {
                    TraceWeaver.i(90611);
                    final PickerResult result = PickerResult.parseFromIntent(data);

                    // T1 and T2 bracket the compression, and their difference is logged as the
                    // total time. For example, T1 = 1000 and T2 = 1850 logs 850 ms.
                    final long T1 = System.currentTimeMillis();
                    Logger2.debug("oppo_im", "进去图片压缩流程：T1" + T1);
                    ImageCompressor.compressSelected(result, new ImageCompressor.PickerCallback() {
                        {
                            TraceWeaver.i(90594);
                            TraceWeaver.o(90594);
                        }

                        public void onFinished(PickerResult result) {
                            TraceWeaver.i(90598);
                            final long T2 = System.currentTimeMillis();
                            Logger2.debug("oppo_im", "完成图片压缩流程：T2" + T2 + result);
                            Logger2.debug("oppo_im", "图片压缩流程总耗时：" + (T2 - T1));
                            ImMessageSender.getInstance().sendImageMessages(result);
                            ImStatReporter.sendPageStat("114", StatContext.getDefaultType(true));
                            TraceWeaver.o(90598);
                        }
                    });
                    TraceWeaver.o(90611);
                }
            };
            temp.start();
        }
        TraceWeaver.o(90661);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(90664);
        super.onDestroy();
        BasePresenter.release();
        if (eventPresenter != null) {
            eventPresenter.clearActivity();
            eventPresenter = null;
        }
        if (chatData != null) {
            chatData = null;
        }
        if (viewModel != null) {
            viewModel = null;
        }
        if (inputPresenter != null) {
            inputPresenter.clearActivity();
            inputPresenter = null;
        }
        if (panelPresenter != null) {
            panelPresenter = null;
        }
        if (messagePresenter != null) {
            messagePresenter.clearActivity();
            messagePresenter = null;
        }
        TraceWeaver.o(90664);
    }

    @Override
    public void onEmojiconSendClicked(View view) {
        TraceWeaver.i(90662);
        if (inputEditText != null) {
            if (AppInfo2.isLoggedIn() && (inputEditText.getText().toString().equals("cmd::clearmessage"))) {
                ImMessageSender.getInstance().clearMessages();
            } else {
                if ((inputEditText.getText().toString() != null) && !TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
                    ImMessageSender.getInstance().sendTextMessage(inputEditText.getText().toString());
                    inputPresenter.checkEmojiMessage(inputEditText.getText().toString());
                    ImStatReporter.setPendingMessageReport(true);
                }
                inputEditText.setText("");
            }
        }
        TraceWeaver.o(90662);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(90645);
        viewModel = ViewModelHelper.getViewModel(this, IMViewModel.class);
        chatData = new ReportData();
        ImMessageSender.getInstance().setConversation(chatData);
        inputPresenter = new EmojiPanelManager(this, chatData);
        panelPresenter = new GameGridCard(this, chatData);
        messagePresenter = new GridPanel(this, chatData);
        eventPresenter = new GameButtonCard(this, chatData);
        TraceWeaver.o(90645);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
