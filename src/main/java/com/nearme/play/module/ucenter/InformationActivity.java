/*
 * Shows the user profile held by UserService, with links to settings and the privacy page. On
 * create it sets the layout, registers for EventBus, styles the status bar, reads the profile once
 * and then fills the header views. Clicks on the back, options, account, settings and close
 * controls all go to one onClick that switches on the view id. A LoginStateEvent with a non-zero
 * result closes the screen, and the EventBus registration is dropped in onDestroy.
 */
package com.nearme.play.module.ucenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.nearme.play.R;
import com.nearme.play.commonui.component.shape.CircleImageView;
import com.nearme.play.commonui.component.shape.ShapeImageView;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.dalreren.perftest.trace.TraceWeaver;

import an.PrivacyHelper;

import dg.UserProfile;

import eo.ActivityInitializer;

import li.ImmersiveHelper;

import org.greenrobot.eventbus.Subscribe;

import qf.LoginStateEvent;

import app.instance.ServiceHolder;
import pagestat.StatPageInfo;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import zf.UserService;

import pi.ImageLoadHelper;

public class InformationActivity extends BaseStatActivity implements View.OnClickListener {
    private View avatarFrame;
    private View overlayView;
    private COUIToolbar toolbar;
    private ImageButton dismissButton;
    private ImageButton backButton;
    private ImageButton helpButton;

    private RelativeLayout accountLayout;
    private RelativeLayout settingsLayout;

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView ageView;
    private ImageView genderIcon;

    /**
     * Read once in initData and never refreshed; bindViews leaves every profile view unfilled when
     * it is null.
     */
    private UserProfile userInfo;

    public InformationActivity() {
        TraceWeaver.i(113352);
        TraceWeaver.o(113352);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(113356);
        ActivityInitializer.init();
        setContentView(R.layout.coui_layout_setting);
        registerEventBus();

        applyStatusBarStyle();
        // initData must run before bindViews, which reads userInfo to fill the name, age, avatar
        // and gender views.
        initData();
        bindViews();

        TraceWeaver.o(113356);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(113358);
        StatPageInfo pageInfo = new StatPageInfo("90", "902");
        TraceWeaver.o(113358);
        return pageInfo;
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(113363);
        // super.onDestroy runs first, then unregistering, whose exceptions are printed and
        // swallowed.
        super.onDestroy();
        unregisterEventBus();
        TraceWeaver.o(113363);
    }

    private void initData() {
        TraceWeaver.i(113368);
        userInfo = ServiceHolder.getInstance(UserService.class).getUserProfile();
        TraceWeaver.o(113368);
    }

    private void applyStatusBarStyle() {
        TraceWeaver.i(113365);
        // Immersive mode lays content out under a transparent status bar that the window draws
        // itself; otherwise the translucent-status flag is added to the window attributes.
        if(ImmersiveHelper.isImmersive()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else{
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |=  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(layoutParams);
        }
        TraceWeaver.o(113365);
    }

    private void bindViews() {
        TraceWeaver.i(113371);
        // A view missing from the layout comes back null, and the setOnClickListener calls below
        // would then throw.
        avatarFrame = findViewById(R.id.top_background_layout);
        overlayView = findViewById(R.id.user_info_layout);
        toolbar = findViewById(R.id.toolbar);
        dismissButton = findViewById(R.id.icon_info_close);
        backButton = findViewById(R.id.toolbar_back_btn);
        helpButton = findViewById(R.id.optionsButton);
        accountLayout = findViewById(R.id.rl_info_account);
        settingsLayout = findViewById(R.id.rl_info_setting);

        avatarView = findViewById(R.id.userInfoHeadIcon);
        nameView = findViewById(R.id.user_info_name);
        ageView = findViewById(R.id.age);
        genderIcon = findViewById(R.id.sexIcon);

        // Every clickable control uses this activity as its listener, so onClick must recognise
        // each of these ids.
        backButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);

        if(userInfo != null) {
            nameView.setText(userInfo.getNickname());
            // Age is shown with the suffix 岁, so an age of 25 gives "25岁".
            ageView.setText(userInfo.getAge() + "岁");
            ImageLoadHelper.loadAvatar(avatarView,
                    userInfo.getAvatarUrl(),
                    R.drawable.ucenter_user_head_default);
            // Gender "M" gives the male style; any other value gives the female style; a null
            // gender also gives the female style.
            if("M".equals(userInfo.getGender())) {
                // In either branch the header background, gender icon and avatar stroke colour
                // change together so all three match.
                avatarFrame.setBackgroundResource(R.drawable.shape_information_top_man);
                genderIcon.setImageResource(R.drawable.img_gender_man);
                avatarView.setOutsideStrokeColor(ShapeImageView.MALE_STROKE_COLOR);
            } else {
                avatarFrame.setBackgroundResource(R.drawable.shape_information_top_woman);
                genderIcon.setImageResource(R.drawable.img_gender_woman);
                avatarView.setOutsideStrokeColor(ShapeImageView.FEMALE_STROKE_COLOR);
            }
        }
        TraceWeaver.o(113371);
    }

    private void registerEventBus() {
        TraceWeaver.i(113398);
        EventBusHelper.register(this);
        TraceWeaver.o(113398);
    }

    private void unregisterEventBus() {
        TraceWeaver.i(113399);
        try{
            EventBusHelper.unregister(this);
        }catch(Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(113399);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(113389);
        int id = v.getId();
        // Back finishes, options opens the privacy page, account does nothing, settings opens
        // NewSettingsActivity, and close only hides the info overlay; other ids are ignored.
        if(id == R.id.toolbar_back_btn) {
            finish();
        } else if(id == R.id.optionsButton) {
            PrivacyHelper.openPrivacy(this);
        } else if(id == R.id.rl_info_account) {
        }else if(id == R.id.rl_info_setting) {
            startActivity(new Intent(this, NewSettingsActivity.class));
        } else if(id == R.id.icon_info_close) {
            // INVISIBLE hides the overlay but keeps its space in the layout.
            overlayView.setVisibility(View.INVISIBLE);
        }
        TraceWeaver.o(113389);
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the thread that posted the event; any
     * non-zero result finishes the activity.
     */
    @Subscribe
    public void onSystemAccountLoginEvent(LoginStateEvent event) {
        TraceWeaver.i(113394);
        if(event.getResult() != 0) {
            finish();
        }
        TraceWeaver.o(113394);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
