/*
 * Runs a chat screen. onSafeCreate builds the presenters around one CurrentUserProvider and
 * registers that provider with the MessageEventListener singleton. initAfterCreate then binds the
 * views and wires the keyboard, the three sub-panels (emoji, battle, more) and all input handlers,
 * so it must run after onSafeCreate. Text goes out through the IME send action or the emoji send
 * button. Images go through a permission check, the picker, and compression on a worker thread.
 * onDestroy releases the presenters and unregisters the shared provider. messageAdapter must be
 * assigned before any panel button is touched or the keyboard appears, because those handlers call
 * it without a null check.
 */
package com.oplus.play.module.im.component.container;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

import morepanel.MoreItem;
import morepanel.MorePanelPresenter;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.nearme.play.app.BaseApp;
import com.nearme.play.card.impl.util.Utils;
import com.nearme.play.common.stat.Resource2;
import app.stat2.StatContext;
import com.nearme.play.common.util.PermissionHelper;
import com.nearme.play.emojicon.EmojiconsFragment;
import com.nearme.play.imagepicker.activity.ImagePickerActivity;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;

import java.util.ArrayList;
import java.util.List;

import display.ListNestedScrollHelper;
import display.StatusBarUtils;

import session.CurrentUserProvider;
import session.SessionState;

import panel.PanelPresenter;

import input.InputPresenter;

import app.platform.AppInfo2;

import chat.ChatPresenter;

import message.MessageEventListener;

import permission.PermissionCallback;

import image.ImageResult;

import statistics.StatReporter;

import viewmodel.ViewModelHelper;

import compress.ImageCompressor;

import keyboard.KeyboardHelper;
import keyboard.PanelSwitchHelper;

/**
 * The touch listeners set below all return false, so clicks and scrolling still reach the views;
 * the lint rule about performClick is suppressed for that reason.
 */
@SuppressLint({"ClickableViewAccessibility"})
public abstract class BaseIMActivity extends BaseStatActivity implements MorePanelPresenter.OnItemClickListener, EmojiconsFragment.f_2 {

    protected View rootView;
    private LinearLayout mainContainer;
    private RecyclerView recyclerView;
    protected ChatPresenter chatPresenter;
    protected IMMessageAdapter messageAdapter;
    // Holds the emoji, battle and more sub-panels; the panel views are looked up inside it rather
    // than in the whole layout.
    private KPSwitchPanelLinearLayout panelRoot;
    private ImageView picButton;
    private ImageView moreButton;
    private View morePanel;
    private ImageView emojiButton;
    private View emojiPanel;
    private ImageView gameButton;
    private View battlePanel;
    // Created lazily by whichever image entry point runs first (the picture button or the
    // more-menu item), then reused.
    private PermissionHelper permissionHelper;
    // One instance is shared by every presenter and registered with the singleton listener;
    // onDestroy must remove it to balance the registration in onSafeCreate.
    protected CurrentUserProvider imListener;
    protected IMViewModel viewModel;
    protected PanelPresenter morePresenter;
    protected InputPresenter inputPresenter;
    // A MorePanelPresenter that holds the more-menu items and reports item clicks back to
    // onMoreItemClick.
    protected MorePanelPresenter emojiPresenter;

    private EditText sendEditText;

    public BaseIMActivity() {
        TraceWeaver.i(93873);
        TraceWeaver.o(93873);
    }

    @Override
    protected boolean isStatusBarWhiteFont() {
        TraceWeaver.i(93875);
        TraceWeaver.o(93875);
        return false;
    }

    // Result code for the image picker; a successful result starts background compression and
    // sending.
    private final int requestCodePicker = 1001;
    // Result code for the no-permission screen; RESULT_OK from it reopens the picker with the same
    // limit of 9.
    private final int requestCodeNoPermission = 1002;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(93877);
        viewModel = ViewModelHelper.getViewModel(this, IMViewModel.class);
        imListener = new CurrentUserProvider();
        // Registered before the presenters are built, so they all receive events through the same
        // provider.
        MessageEventListener.getInstance().addListener(imListener);

        chatPresenter = new ChatPresenter(this, imListener);
        inputPresenter = new InputPresenter(this, imListener);
        emojiPresenter = new MorePanelPresenter(this, imListener);
        morePresenter = new PanelPresenter(this, imListener);

        TraceWeaver.o(93877);
    }

    // Uses the presenters, so it only works after onSafeCreate has created them.
    private void initViews() {
        TraceWeaver.i(93885);
        rootView = findViewById(R.id.rootView);
        mainContainer = findViewById(R.id.im_activity_main_container);
        recyclerView = (RecyclerView) findViewById(R.id.im_activity_recyclerview);
        sendEditText = findViewById(R.id.send_edt);
        panelRoot = findViewById(R.id.panel_root);

        emojiButton = findViewById(R.id.btn_select_emoji);
        gameButton = findViewById(R.id.btn_select_game);

        moreButton = findViewById(R.id.btn_select_more);

        picButton = findViewById(R.id.btn_select_pic);

        emojiPanel = panelRoot.findViewById(R.id.sub_pannel_emoji);
        battlePanel = panelRoot.findViewById(R.id.sub_pannel_battle);
        morePanel = panelRoot.findViewById(R.id.sub_pannel_more);

        // Each presenter binds to the same root view and locates its own children inside it.
        chatPresenter.bindView(rootView);
        inputPresenter.bindView(rootView);
        emojiPresenter.bindView(rootView);
        // Item clicks from this presenter come back to onMoreItemClick on this activity.
        emojiPresenter.setOnItemClickListener(this);
        chatPresenter.bindEditText(sendEditText);

        // Must come after emojiPresenter is bound, since initMoreMenu hands the items to that
        // presenter.
        initMoreMenu();

        TraceWeaver.o(93885);
    }

    final boolean keyboardVisible = true;

    protected void initAfterCreate(Bundle savedInstanceState) {
        TraceWeaver.i(93906);
        initViews();
        // Always passes true, so the system-window setup inside adjustSystemWindows always runs
        // here.
        adjustSystemWindows(true);

        //监听键盘函数
        KeyboardHelper.KeyboardLayoutListener keyboardListener = (KeyboardHelper.KeyboardLayoutListener) KeyboardHelper.attach(this, panelRoot, new KeyboardHelper.KeyboardVisibilityListener() {
            {
                TraceWeaver.i(93661);
                TraceWeaver.o(93661);
            }

            @Override
            public void onVisibilityChanged(boolean isShowing) {
                TraceWeaver.i(93662);
                // The helper's own visibility callback only logs; scrolling on keyboard changes is
                // driven by the global layout listener further down.
                Logger.debug("BaseIMActivity", String.format("Keyboard is %s", isShowing ? "showing" : "hiding"));
                TraceWeaver.o(93662);
            }
        });
        //绑定输入框与动态图层关系
        PanelSwitchHelper.attach(panelRoot, sendEditText,
                (v, hasFocus) ->
                    onEditFocusChanged(v, hasFocus)
                , keyboardListener
                , new PanelSwitchHelper.SubPanel(emojiPanel, emojiButton, Utils.dpToPx(this, 280.0F))
                , new PanelSwitchHelper.SubPanel(battlePanel, gameButton, Utils.dpToPx(this, 210.0F))
                , new PanelSwitchHelper.SubPanel(morePanel, moreButton, Utils.dpToPx(this, 123.0F))
                );

        //选择图片按钮
        picButton.setOnClickListener(v -> requestImagePermission(v));
        // The adapter is not set here; only the vertical layout manager is.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Releasing a touch on the message list or the main container collapses any open panel and
        // the keyboard.
        recyclerView.setOnTouchListener(touchListener);
        mainContainer.setOnTouchListener(touchListener);
        //选择表情
        emojiButton.setOnTouchListener((v, event) -> onEmojiTouch(v, event));
        gameButton.setOnTouchListener((view, motionEvent) -> onGameTouch(view, motionEvent));
        moreButton.setOnTouchListener((view, motionEvent) -> onMoreTouch(view, motionEvent));
        sendEditText.setOnEditorActionListener((view, i, keyEvent) -> onSendEditorAction(view, i, keyEvent));
        sendEditText.setOnTouchListener((view, motionEvent) -> onEditTouch(view, motionEvent));
        sendEditText.setOnFocusChangeListener(((view, hasFocus) -> onSendFocusChanged(view, hasFocus)));
        sendEditText.addTextChangedListener(new TextWatcher() {
            {
                TraceWeaver.i(93705);
                TraceWeaver.o(93705);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                TraceWeaver.i(93709);
                TraceWeaver.o(93709);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                TraceWeaver.i(93711);
                TraceWeaver.o(93711);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                TraceWeaver.i(93712);
                TraceWeaver.o(93712);
            }
        });
        // Measures the keyboard on every layout pass of the decor view, independently of
        // KeyboardHelper.
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            {
                TraceWeaver.i(93730);
                TraceWeaver.o(93730);
            }

            @Override
            public void onGlobalLayout() {
                TraceWeaver.i(93734);
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // 计算可见区域的高度
                int visibleHeight = rect.bottom - rect.top;
                // Keyboard counts as shown when less than 80% of the window is visible. Example:
                // window 2400, visible frame 1500 gives 0.625, so it is shown; with a status bar
                // of 100 the height is 2400 - 1500 - 100 = 800.
                int windowHeight = decorView.getHeight();
                // 判断键盘是否显示
                boolean isKeyboardVisible = (double) visibleHeight / windowHeight < 0.8;

                // If the status bar height cannot be read, it stays 0 and the keyboard height
                // includes the status bar.
                int statusBarHeight = 0;
                try {
                    statusBarHeight = StatusBarUtils.getStatusBarHeight(BaseApp.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 输出键盘高度和可见性状态
                int keyboardHeight = windowHeight - visibleHeight - statusBarHeight;
                // Called on every layout pass, so while the keyboard stays visible the list is
                // asked to scroll to the bottom again each time.
                onKeyboardVisibilityChanged(isKeyboardVisible, keyboardHeight);
                TraceWeaver.o(93734);
            }
        });
        TraceWeaver.o(93906);
    }

    // Passed to PanelSwitchHelper as its focus callback and inverts the current state: gaining
    // focus clears it, losing focus requests it back.
    private void onEditFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) { // 获得焦点，清除聚焦
            sendEditText.clearFocus();
        } else {
            sendEditText.requestFocus();
        }
    }

    // On API 33 and above the media-images permission is requested; below that, external storage
    // read.
    private void requestImagePermission(View view) {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        String permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        // All granted opens the picker for up to 9 images; a denial opens the no-permission
        // screen; a partial grant through onGranted does nothing.
        permissionHelper.requestPermissions2(new PermissionCallback() {
            {
                TraceWeaver.i(93680);
                TraceWeaver.o(93680);
            }

            @Override
            public void onGranted(List<String> grantedList) {
                TraceWeaver.i(93684);
                TraceWeaver.o(93684);
            }

            @Override
            public void onDenied(List<String> deniedList) {
                TraceWeaver.i(93685);
                startActivityForResult(new Intent(BaseIMActivity.this, ImagePickerNoPermissionActivity.class), requestCodeNoPermission);
                TraceWeaver.o(93685);
            }

            @Override
            public void onAllGranted() {
                TraceWeaver.i(93682);
                ImagePickerActivity.startForResult(BaseIMActivity.this, requestCodePicker, 9);
                TraceWeaver.o(93682);
            }
        }, permission);
    }

    // Runs on every touch event, not only ACTION_DOWN, so the emoji button stays selected and the
    // other two are cleared for the whole gesture.
    private boolean onEmojiTouch(View view, MotionEvent motionEvent) {
        emojiButton.setSelected(true);
        gameButton.setSelected(false);
        moreButton.setSelected(false);
        messageAdapter.scrollToBottomDelayed();
        return false;
    }

    private boolean onGameTouch(View view, MotionEvent motionEvent) {
        // Notifies the input presenter on a press while the panel is hidden, or on any event while
        // this button is not yet selected. Example: the first DOWN with the button unselected
        // triggers it; later MOVE and UP events in the same gesture do not, because the button is
        // then selected.
        if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN && panelRoot.getVisibility() == View.GONE) || !gameButton.isSelected()) {
            if(inputPresenter!=null){
                inputPresenter.onPanelSelected();
            }
        }
        emojiButton.setSelected(false);
        gameButton.setSelected(true);
        moreButton.setSelected(false);
        messageAdapter.scrollToBottomDelayed();
        return false;
    }

    private boolean onMoreTouch(View view, MotionEvent motionEvent) {
        // Same condition as the game button, checked against the more button's own selection
        // state.
        if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN && panelRoot.getVisibility() == View.GONE) || !moreButton.isSelected()) {
            if (inputPresenter != null) {
                inputPresenter.onPanelSelected();
            }
        }
        emojiButton.setSelected(false);
        gameButton.setSelected(false);
        moreButton.setSelected(true);
        messageAdapter.scrollToBottomDelayed();
        return false;
    }

    // An instance field so that one listener serves both the message list and the main container.
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        {
            TraceWeaver.i(93847);
            TraceWeaver.o(93847);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TraceWeaver.i(93849);
            // Only ACTION_UP triggers the collapse, so it also happens at the end of a scroll
            // gesture; returning false keeps the scroll working.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                emojiButton.setSelected(false);
                PanelSwitchHelper.hidePanelAndKeyboard(panelRoot);
            }
            TraceWeaver.o(93849);
            return false;
        }
    };

    // Handles only IME_ACTION_SEND and consumes it by returning true; other actions fall through
    // to default editor handling.
    private boolean onSendEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // In debug mode the exact text clears all messages and is left in the input field
            // instead of being sent.
            if (AppInfo2.isDebugMode() && sendEditText.getText().toString().equals("cmd::clearmessage")) {
                MessageEventListener.getInstance().clearMessages();
            } else {
                // Whitespace-only input such as three spaces fails the trim check and is not sent,
                // but the field is still emptied below. The text is recorded with the singleton
                // before the chat presenter sends it.
                if (sendEditText.getText().toString() != null && !TextUtils.isEmpty(sendEditText.getText().toString().trim()) && chatPresenter != null) {
                    MessageEventListener.getInstance().recordText(sendEditText.getText().toString());
                    chatPresenter.sendText(sendEditText.getText().toString());
                    SessionState.setMessageSent(true);
                }
                sendEditText.setText("");
            }
            return true;
        }
        return false;
    }

    // Always returns false, so the edit text keeps its normal touch handling.
    private static boolean onEditTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    // On focus gain, API 30 and above also calls b() on the panel root and re-lays it out; on
    // every level the emoji and game buttons are deselected, while the more button keeps its
    // state.
    private void onSendFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                panelRoot.b();
                panelRoot.requestLayout();
            }
            emojiButton.setSelected(false);
            gameButton.setSelected(false);
        }
    }

    // The second argument carries the computed keyboard height, but only the visibility flag is
    // used.
    private void onKeyboardVisibilityChanged(boolean visible, int keyboardVisibility) {
        TraceWeaver.i(93929);
        if (visible) {
            messageAdapter.scrollToBottomDelayed();
        }
        TraceWeaver.o(93929);
    }

    // With pass false nothing changes. Otherwise the root view fits system windows, and from API
    // 21 the navigation bar takes the qgWhite color.
    @TargetApi(14)
    private void adjustSystemWindows(boolean pass) {
        TraceWeaver.i(93902);
        if (!pass) {
            // The early return closes the trace section so every exit still pairs i with o.
            TraceWeaver.o(93902);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            findViewById(R.id.rootView).setFitsSystemWindows(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.qgWhite));
            }
        }
        TraceWeaver.o(93902);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        TraceWeaver.i(93931);
        // A back release while ListNestedScrollHelper is enabled and the panel root exists always
        // collapses the panel and keyboard and consumes the key, so that press never finishes the
        // activity.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && ListNestedScrollHelper.isEnabled()) {
            if (panelRoot != null) {
                PanelSwitchHelper.hidePanelAndKeyboard(panelRoot);
                TraceWeaver.o(93931);
                return true;
            }
        }
        boolean result = super.dispatchKeyEvent(event);
        TraceWeaver.o(93931);
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TraceWeaver.i(93932);
        super.onActivityResult(requestCode, resultCode, data);

        // The no-permission screen returning OK opens the picker directly, without asking for the
        // permission again.
        if (requestCode == requestCodeNoPermission) {
            if (resultCode == RESULT_OK) {
                ImagePickerActivity.startForResult(this, requestCodePicker, 9);
            }
        }

        if (requestCode == requestCodePicker) {

            // A cancelled pick or null data sends nothing.
            if (resultCode == RESULT_OK && data != null) {
                // ImageResult parsing and compression run on a new thread, keeping them off the UI
                // thread.
                new Thread() {
                    {
                        TraceWeaver.i(93826);
                        TraceWeaver.o(93826);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(93829);
                        ImageResult image = ImageResult.fromIntent(data);
                        // T1 is taken before compression starts, so T2 - T1 in the callback is the
                        // full compression time.
                        long T1 = System.currentTimeMillis();
                        Logger.debug("app_im", "进去图片压缩流程：T1" + T1);
                        ImageCompressor.compress(image, new ImageCompressor.Callback() {
                            {
                                TraceWeaver.i(93785);
                                TraceWeaver.o(93785);
                            }

                            @Override
                            public void onCompressed(ImageResult image) {
                                TraceWeaver.i(93788);
                                long T2 = System.currentTimeMillis();
                                Logger.debug("app_im", "完成图片压缩流程：T2" + T2 + image);
                                Logger.debug("app_im", "图片压缩流程总耗时：" + (T2 - T1));
                                // The compressed image goes out through the singleton, followed by
                                // a success stat event with id 114.
                                MessageEventListener.getInstance().sendImage(image);
                                // 发送图片埋点（成功）
                                StatReporter.report("114",
                                        StatContext.getDefaultType(true));
                                TraceWeaver.o(93788);
                            }
                        });
                        TraceWeaver.o(93829);
                    }
                }.start();
            }
        }
        TraceWeaver.o(93932);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(93943);
        super.onDestroy();
        // The panel helper is released through a static call, before the instance presenters.
        PanelSwitchHelper.release();
        if (morePresenter != null) {
            morePresenter.release();
            morePresenter = null;
        }

        if (imListener != null) {
            // Unregistering stops the singleton from holding this activity's provider after
            // destroy.
            MessageEventListener.getInstance().removeListener(imListener);
            imListener = null;
        }

        if (viewModel != null) {
            viewModel = null;
        }

        if (chatPresenter != null) {
            chatPresenter.release();
            chatPresenter = null;
        }

        // The input presenter is only dropped, with no release call, unlike the other three
        // presenters.
        if (inputPresenter != null) {
            inputPresenter = null;
        }
        if (emojiPresenter != null) {
            emojiPresenter.release();
            emojiPresenter = null;
        }
        TraceWeaver.o(93943);
    }

    // Same send rules as the IME send action, but only the edit text is null-checked;
    // chatPresenter is used without a check.
    @Override
    public void onEmojiconSendClicked(View view) {
        TraceWeaver.i(93934);
        if (sendEditText!=null) {
            if (AppInfo2.isDebugMode() && sendEditText.getText().toString().equals("cmd::clearmessage")) {
                MessageEventListener.getInstance().clearMessages();
            } else {
                if (sendEditText.getText().toString() != null && !TextUtils.isEmpty(sendEditText.getText().toString().trim())) {
                    MessageEventListener.getInstance().recordText(sendEditText.getText().toString());
                    chatPresenter.sendText(sendEditText.getText().toString());
                    SessionState.setMessageSent(true);
                }

                sendEditText.setText("");
            }
        }
        TraceWeaver.o(93934);
    }

    @Override
    public void onMoreItemClick(MoreItem morePanelItemBean) {
        TraceWeaver.i(93923);
        if (morePanelItemBean != null) {
            // The item is matched by its display name against the same string resource used in
            // initMoreMenu, so the two must stay identical.
            if (morePanelItemBean.getName().equals(getResources().getString(R.string.im_more_image))) {
                // Duplicates the permission flow of requestImagePermission, with the same
                // permission choice and the same result codes.
                if (permissionHelper == null) {
                    permissionHelper = new PermissionHelper(this);
                }
                String permission;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permission = Manifest.permission.READ_MEDIA_IMAGES;
                } else {
                    permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                }

                permissionHelper.requestPermissions2(new PermissionCallback() {
                    {
                        TraceWeaver.i(93748);
                        TraceWeaver.o(93748);
                    }

                    @Override
                    public void onGranted(List<String> grantedList) {
                        TraceWeaver.i(93752);
                        TraceWeaver.o(93752);
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {
                        TraceWeaver.i(93755);
                        startActivityForResult(new Intent(BaseIMActivity.this, ImagePickerNoPermissionActivity.class), requestCodeNoPermission);
                        TraceWeaver.o(93755);
                    }

                    @Override
                    public void onAllGranted() {
                        TraceWeaver.i(93749);
                        ImagePickerActivity.startForResult(BaseIMActivity.this, requestCodePicker, 9);
                        TraceWeaver.o(93749);
                    }
                }, permission);
            }
        }
        TraceWeaver.o(93923);
    }

    // Builds a one-item list containing only the image entry and hands it to emojiPresenter, so it
    // requires that presenter to be non-null.
    public void initMoreMenu() {
        TraceWeaver.i(93892);
        MoreItem bean = new MoreItem(getResources().getString(R.string.im_more_image), R.drawable.im_more_image);
        Logger.debug("IMActivity", "name = " + bean.getName());
        List beanList = new ArrayList<>();
        beanList.add(bean);
        Resource2 resource = Resource2.of(beanList, "id");
        emojiPresenter.setItems(resource);
        TraceWeaver.o(93892);
    }


    // Reports each window focus change to TraceWeaver after the default handling.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

}
