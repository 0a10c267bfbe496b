/*
 * Builds one player's avatar card for a matching screen: an avatar inside a background frame, a
 * spinning loading image, a name, a gender icon and a "prepared" badge, all inflated from one
 * layout. The IPlayerHeadView methods change these views directly. startMarquee shows the default
 * avatar and starts an endlessly repeating rotation of the loading image. setAvatar and
 * setYellowAvatar stop that rotation and show a player, and they differ only in the frame
 * background. clearHead puts the card back into the empty state. Every setter relies on the views
 * found in init, which the constructor chain always runs.
 */
package com.nearme.play.view.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.imageview.CircleImageView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.image.ColorImageLoader;

public class PlayerHeadView extends LinearLayout implements IPlayerHeadView {

    private ViewGroup mAvatarLayout;
    private ImageView mPlayerHeadLoading;
    private CircleImageView mPlayerAvatar;
    private TextView mPlayerName;
    private ImageView mPlayerGender;
    private ImageView mPreparedIv;
    /**
     * Rotates the loading image. It is created once in initAnimation and shared by startMarquee,
     * stopMarquee and clearAnimation.
     */
    private ObjectAnimator mRotationAnimator;

    /**
     * Delegates down to the three-argument constructor, so init has already run before the trace
     * calls here.
     */
    public PlayerHeadView(Context context) {
        this(context, null);
        TraceWeaver.i(124963);
        TraceWeaver.o(124963);
    }

    public PlayerHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(124970);
        TraceWeaver.o(124970);
    }

    public PlayerHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(124974);
        init();
        TraceWeaver.o(124974);
    }

    private void init() {
        TraceWeaver.i(124982);
        setOrientation(LinearLayout.VERTICAL);
        // Attaching to this layout makes the inflated views its children, which is what lets the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.game_player_head_layout, this, true);
        mAvatarLayout = findViewById(R.id.player_avatar_layout);
        mPlayerHeadLoading = findViewById(R.id.player_head_loading);
        mPreparedIv = findViewById(R.id.prepared_iv);
        mPlayerAvatar = findViewById(R.id.player_avatar);
        mPlayerGender = findViewById(R.id.player_gender);
        mPlayerName = findViewById(R.id.player_name);
        initAnimation();
        TraceWeaver.o(124982);
    }

    private void initAnimation() {
        TraceWeaver.i(124988);
        // One full turn every 2000 ms, repeated without end. The linear interpolator keeps the
        // speed even, so there is no slowdown where one turn meets the next.
        mRotationAnimator = ObjectAnimator.ofFloat(mPlayerHeadLoading, "rotation", 0, 360);
        mRotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mRotationAnimator.setInterpolator(new LinearInterpolator());
        mRotationAnimator.setDuration(2000);
        TraceWeaver.o(124988);
    }

    @Override
    public void clearAnimation() {
        // Only cancels the rotation animator. The loading image keeps its visibility, unlike
        // stopMarquee, which also hides it.
        TraceWeaver.i(124995);
        if (null != mRotationAnimator) {
            mRotationAnimator.cancel();
        }
        TraceWeaver.o(124995);
    }

    @Override
    public void clearHead(boolean needMarquee) {
        TraceWeaver.i(125043);
        // When needMarquee is set, startMarquee already loads the default avatar, which the last
        // line sets again in either case.
        if (needMarquee) {
            startMarquee();
        }
        mPreparedIv.setVisibility(GONE);
        // Name and gender use GONE here, while setName with an empty name uses INVISIBLE, so a
        // cleared card can lay out differently from an unnamed one.
        mPlayerName.setVisibility(GONE);
        mPlayerGender.setVisibility(GONE);
        mAvatarLayout.setBackgroundResource(R.drawable.matching_game_avatar_bg);
        mPlayerAvatar.setImageResource(R.drawable.default_game_avatar);
        TraceWeaver.o(125043);
    }

    /**
     * Shows the placeholder text from the string resource in the name field. setName or clearHead
     * replaces it later.
     */
    public void initText() {
        TraceWeaver.i(125017);
        mPlayerName.setText(R.string.matching_game_find_opponent);
        mPlayerName.setVisibility(VISIBLE);
        TraceWeaver.o(125017);
    }

    @Override
    public void setAvatar(String avatar, int defaultAvatar) {
        TraceWeaver.i(125030);
        stopMarquee();
        mAvatarLayout.setBackgroundResource(R.drawable.matching_game_avatar_bg);
        // A null or empty URL skips the image loader and shows the fallback resource directly.
        // Otherwise the loader is handed the same fallback.
        if (TextUtils.isEmpty(avatar)) {
            mPlayerAvatar.setImageResource(defaultAvatar);
        } else {
            ColorImageLoader.displayImage(mPlayerAvatar, avatar, defaultAvatar);
        }
        TraceWeaver.o(125030);
    }

    @Override
    public void setGender(String gender) {
        TraceWeaver.i(125035);
        // Only the exact upper-case "F" or "M" is recognised. Any other value, null included,
        // returns early and leaves the icon's earlier image and visibility as they were.
        if ("F".equals(gender)) {
            mPlayerGender.setImageResource(R.drawable.female);
        } else if ("M".equals(gender)) {
            mPlayerGender.setImageResource(R.drawable.male);
        } else {
            TraceWeaver.o(125035);
            return;
        }
        mPlayerGender.setVisibility(VISIBLE);
        TraceWeaver.o(125035);
    }

    @Override
    public void setName(String name) {
        TraceWeaver.i(125007);
        if (TextUtils.isEmpty(name)) {
            mPlayerName.setVisibility(INVISIBLE);
        } else {
            mPlayerName.setText(name);
            mPlayerName.setVisibility(VISIBLE);
        }
        TraceWeaver.o(125007);
    }

    @Override
    public void setPrepare(boolean prepare) {
        TraceWeaver.i(125048);
        // Passing false hides the badge but does not change the background back, so the prepared
        // frame remains until setAvatar or clearHead sets the normal one.
        if (prepare) {
            mPreparedIv.setVisibility(VISIBLE);
            mAvatarLayout.setBackgroundResource(R.drawable.matching_game_avatar_prepared_bg);
        } else {
            mPreparedIv.setVisibility(GONE);
        }
        TraceWeaver.o(125048);
    }

    @Override
    public void setYellowAvatar(String avatar, int defaultAvatar) {
        TraceWeaver.i(125023);
        stopMarquee();
        mAvatarLayout.setBackgroundResource(R.drawable.matching_game_avatar_prepared_bg);
        if (TextUtils.isEmpty(avatar)) {
            mPlayerAvatar.setImageResource(defaultAvatar);
        } else {
            ColorImageLoader.displayImage(mPlayerAvatar, avatar, defaultAvatar);
        }
        TraceWeaver.o(125023);
    }

    @Override
    public void startMarquee() {
        TraceWeaver.i(124999);
        mRotationAnimator.start();
        mPlayerHeadLoading.setVisibility(VISIBLE);
        mPlayerAvatar.setImageResource(R.drawable.default_game_avatar);
        TraceWeaver.o(124999);
    }

    /**
     * Cancels the rotation and hides the loading image. It is public but not part of the
     * overridden interface methods.
     */
    public void stopMarquee() {
        TraceWeaver.i(125003);
        mRotationAnimator.cancel();
        mPlayerHeadLoading.setVisibility(GONE);
        TraceWeaver.o(125003);
    }
}
