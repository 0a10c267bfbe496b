/*
 * Shows a user's avatar full screen, loaded from the URL in the intent extra "key_avatar_url".
 * When a URL is given, it loads the image and sets a shared-element enter transition aimed at the
 * share_user_icon transition name. Without a URL both steps are skipped and the layout shows as
 * inflated. The back button closes the page, playing the return transition except on one platform
 * level.
 */
package com.nearme.play.module.ucenter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import pagestat.PageStatInfo;

import com.nearme.play.module.gamelist.TopicSharedTransition;

import app.image.ColorImageLoader;

public class AvatarActivity extends BaseStatActivity implements View.OnClickListener {

    private View backButton;
    private RoundedImageView avatarImage;
    private TopicSharedTransition transitionSet;
    private String avatarUrl;
    /**
     * Starts true and turns false only when the intent gives a null or empty URL; the image load
     * and the transition both depend on it.
     */
    private boolean hasAvatar = true;
    private final String tag = "AvatarActivity";

    public AvatarActivity() {
        TraceWeaver.i(119781);
        TraceWeaver.o(119781);
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(119813);
        if (view.getId() == R.id.back_button) {
            // On API level 27 the page finishes without the return transition; on any other level
            // finishAfterTransition plays it.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                finish();
            } else {
                finishAfterTransition();
            }
        }
        TraceWeaver.o(119813);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(119812);
        super.onDestroy();
        TraceWeaver.o(119812);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(119809);
        super.onPause();
        TraceWeaver.o(119809);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(119806);
        super.onResume();
        TraceWeaver.o(119806);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(119802);
        TraceWeaver.o(119802);
        // Returns no page stat info, unlike the other pages here.
        return null;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(119791);
        setContentView(R.layout.activity_avatar_layout);

        avatarUrl = getIntent().getStringExtra("key_avatar_url");
        if (TextUtils.isEmpty(avatarUrl)) {
            hasAvatar = false;
        }
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        avatarImage = findViewById(R.id.avatar_image);

        if (hasAvatar) {
            ColorImageLoader.displayImageCropWithDrawable(avatarImage, avatarUrl,
                    ContextCompat.getDrawable(this, R.drawable.mine_tab_unlogin_icon), null);
        }
        if (hasAvatar) {
            transitionSet = new TopicSharedTransition();
            transitionSet.addListener(new Transition.TransitionListener() {
                {
                    TraceWeaver.i(119758);
                    TraceWeaver.o(119758);
                }

                @Override
                public void onTransitionStart(Transition transition) {
                    TraceWeaver.i(119762);
                    TraceWeaver.o(119762);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    TraceWeaver.i(119765);
                    // The listener removes itself once a transition ends, so later transitions on
                    // this set no longer call it.
                    transitionSet.removeListener(this);
                    TraceWeaver.o(119765);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    TraceWeaver.i(119768);
                    TraceWeaver.o(119768);
                }

                @Override
                public void onTransitionPause(Transition transition) {
                    TraceWeaver.i(119772);
                    TraceWeaver.o(119772);
                }

                @Override
                public void onTransitionResume(Transition transition) {
                    TraceWeaver.i(119776);
                    TraceWeaver.o(119776);
                }
            });
            // Targets only views whose transition name equals the share_user_icon string.
            transitionSet.addTarget(getResources().getString(R.string.share_user_icon));
            // Set only when there is an avatar; without a URL the window keeps its default
            // shared-element enter transition.
            getWindow().setSharedElementEnterTransition(transitionSet);
        }
        TraceWeaver.o(119791);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    protected boolean shouldUseTransparentStatus() {
        TraceWeaver.i(119789);
        TraceWeaver.o(119789);
        // Returns true to request a transparent status bar for this page.
        return true;
    }
}
