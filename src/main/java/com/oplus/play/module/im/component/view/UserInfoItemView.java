/*
 * Builds a user-info block from the view_user_info_item layout, inflated into this RelativeLayout,
 * with an avatar, name, gender icon and two description lines. Each constructor calls initViews
 * once to inflate the layout and cache these children. The public setters then map data onto them,
 * hiding the gender icon and each description line when there is no value for it.
 */
package com.oplus.play.module.im.component.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oplus.play.standalone.uiwidget.RoundedImageView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;

import qi.ImageLoader;

/**
 * @description: 用户信息框封装
 */
public class UserInfoItemView extends RelativeLayout {

    /**
     * This and the other child views below are found once in initViews; the setters assume the
     * layout contains all of these ids.
     */
    private RoundedImageView headIcon;
    private TextView desc1View;
    private TextView desc2View;
    private ImageView genderIcon;
    private TextView nameView;

    public UserInfoItemView(Context context) {
        super(context);
        TraceWeaver.i(106625);
        initViews();
        TraceWeaver.o(106625);
    }

    public UserInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(106629);
        initViews();
        TraceWeaver.o(106629);
    }

    public UserInfoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(106633);
        initViews();
        TraceWeaver.o(106633);
    }

    private void initViews() {
        TraceWeaver.i(106639);
        // Passing this as the root attaches the inflated children directly to this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_info_item, this);
        headIcon = (RoundedImageView) findViewById(R.id.head_icon);
        desc1View = (TextView) findViewById(R.id.tv_desc_1);
        desc2View = (TextView) findViewById(R.id.tv_desc_2);
        genderIcon = (ImageView) findViewById(R.id.iv_gender);
        nameView = (TextView) findViewById(R.id.tv_name);
        TraceWeaver.o(106639);
    }

    /**
     * Only the avatar gets the listener; the rest of the block does not respond to it.
     */
    public void setOnUserHeadClickListener(View.OnClickListener onClickListener) {
        TraceWeaver.i(106642);
        headIcon.setOnClickListener(onClickListener);
        TraceWeaver.o(106642);
    }

    /**
     * 加载头像
     */
    public void loadHeadImage(String url) {
        TraceWeaver.i(106646);
        // A null url returns early, leaving whatever image the avatar already shows.
        if (url == null) {
            TraceWeaver.o(106646);
            return;
        }
        ImageLoader.loadImage(headIcon, url, R.drawable.user_default);
        TraceWeaver.o(106646);
    }

    /**
     * 设置头像图标
     */
    public void setHeadImageResource(int resId) {
        TraceWeaver.i(106648);
        headIcon.setImageResource(resId);
        TraceWeaver.o(106648);
    }

    public void setName(String name) {
        TraceWeaver.i(106652);
        nameView.setText(name);
        TraceWeaver.o(106652);
    }

    /**
     * 设置性别,null 表示未知
     */
    public void setGender(String gender) {
        TraceWeaver.i(106654);
        // The match ignores case, so "f" and "F" both show the female icon; null or any other
        // string falls to the last branch.
        if ("F".equalsIgnoreCase(gender)) {
            genderIcon.setVisibility(VISIBLE);
            genderIcon.setImageResource(R.drawable.friends_gender_female);
        } else if ("M".equalsIgnoreCase(gender)) {
            genderIcon.setVisibility(VISIBLE);
            genderIcon.setImageResource(R.drawable.friends_gender_male);
        } else {
            // GONE rather than INVISIBLE, so the hidden icon takes no space in the layout.
            genderIcon.setVisibility(GONE);
        }
        TraceWeaver.o(106654);
    }

    public void setDescriptions(String desc1, String desc2){
        TraceWeaver.i(106657);
        // TextUtils.isEmpty treats null and "" the same way, and each line is handled on its own:
        // ("a", null) shows only the first line.
        if (!TextUtils.isEmpty(desc1)) {
            desc1View.setVisibility(VISIBLE);
            desc1View.setText(desc1);
        } else {
            desc1View.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(desc2)) {
            desc2View.setVisibility(VISIBLE);
            desc2View.setText(desc2);
        } else {
            desc2View.setVisibility(GONE);
        }
        TraceWeaver.o(106657);
    }
}
