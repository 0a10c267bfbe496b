/*
 * Builds a one-row user summary by inflating a fixed child layout into itself and keeping
 * references to the avatar, name, gender icon and two description lines. All three constructors
 * run initViews, so the child fields are set before any setter is called. The setters fill or hide
 * single children, while the getters hand the child views themselves to callers that restyle them,
 * as the friend list holder does with text colors.
 */
package com.oplus.play.feature.im.internel.friends.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import app.image.ColorImageLoader;
import resources.DrawableRes;
import resources.LayoutIds;
import app.res3.ViewIds;

public class UserInfoItemView extends RelativeLayout {

    private TextView descView1;
    private TextView descView2;
    private TextView nameView;
    private RoundedImageView avatarView;
    private ImageView genderView;

    public UserInfoItemView(Context context) {
        super(context);
        TraceWeaver.i(89274);
        initViews();
        TraceWeaver.o(89274);
    }

    public UserInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(89280);
        initViews();
        TraceWeaver.o(89280);
    }

    public UserInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(89285);
        initViews();
        TraceWeaver.o(89285);
    }

    /**
     * Inflating with this as the root attaches the layout's children under this RelativeLayout,
     * which is why the findViewById lookups can be made on this view itself.
     */
    private void initViews() {
        TraceWeaver.i(89290);
        LayoutInflater.from(getContext()).inflate(LayoutIds.item_user, this);
        avatarView = (RoundedImageView) findViewById(ViewIds.avatar_view);
        descView1 = (TextView) findViewById(ViewIds.desc_view1);
        descView2 = (TextView) findViewById(ViewIds.desc_view2);
        genderView = (ImageView) findViewById(ViewIds.iv_gender);
        nameView = (TextView) findViewById(ViewIds.tv_name);
        TraceWeaver.o(89290);
    }

    /**
     * Null and empty strings count alike for TextUtils.isEmpty, and a hidden line uses GONE so it
     * frees its space; setDescriptions("Online", null) shows only the first line.
     */
    public void setDescriptions(String desc1, String desc2) {
        TraceWeaver.i(89304);
        if (!TextUtils.isEmpty(desc1)) {
            descView1.setVisibility(VISIBLE);
            descView1.setText(desc1);
        } else {
            descView1.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(desc2)) {
            descView2.setVisibility(VISIBLE);
            descView2.setText(desc2);
        } else {
            descView2.setVisibility(GONE);
        }
        TraceWeaver.o(89304);
    }

    public void setAvatarResource(int avatarRes) {
        TraceWeaver.i(89299);
        avatarView.setImageResource(avatarRes);
        TraceWeaver.o(89299);
    }

    public void loadAvatar(String avatarUrl) {
        TraceWeaver.i(89297);
        // Only null is skipped, which leaves the image shown before; an empty string still reaches
        // the loader, so callers wanting a fallback check emptiness first.
        if (avatarUrl == null) {
            TraceWeaver.o(89297);
            return;
        }
        ColorImageLoader.displayImage(avatarView, avatarUrl, DrawableRes.avatar_placeholder);
        TraceWeaver.o(89297);
    }

    public void setGender(String gender) {
        TraceWeaver.i(89301);
        // The comparison is case-insensitive and made on the constant, so null or any other value
        // such as "U" falls through to hiding the icon.
        if ("F".equalsIgnoreCase(gender)) {
            genderView.setVisibility(VISIBLE);
            genderView.setImageResource(DrawableRes.ic_gender_female);
        } else if ("M".equalsIgnoreCase(gender)) {
            genderView.setVisibility(VISIBLE);
            genderView.setImageResource(DrawableRes.ic_gender_male);
        } else {
            genderView.setVisibility(GONE);
        }
        TraceWeaver.o(89301);
    }

    public void setName(String name) {
        TraceWeaver.i(89300);
        nameView.setText(name);
        TraceWeaver.o(89300);
    }

    public void setOnUserHeadClickListener(OnClickListener onClickListener) {
        TraceWeaver.i(89294);
        avatarView.setOnClickListener(onClickListener);
        TraceWeaver.o(89294);
    }

    /**
     * Returns the field itself, so changes the caller makes to it show on screen at once.
     */
    public ImageView getIvGender() {
        TraceWeaver.i(89316);
        ImageView imageView = genderView;
        TraceWeaver.o(89316);
        return imageView;
    }

    public TextView getTvDesc1() {
        TraceWeaver.i(89311);
        TextView textView = descView1;
        TraceWeaver.o(89311);
        return textView;
    }

    public TextView getTvDesc2() {
        TraceWeaver.i(89314);
        TextView textView = descView2;
        TraceWeaver.o(89314);
        return textView;
    }

    public TextView getTvName() {
        TraceWeaver.i(89319);
        TextView textView = nameView;
        TraceWeaver.o(89319);
        return textView;
    }

}
