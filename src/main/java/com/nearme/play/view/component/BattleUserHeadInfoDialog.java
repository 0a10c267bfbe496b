/*
 * Shows a popup card for one player taken from a RankSlot: avatar, name, sex icon, signature,
 * constellation, city, platform id, and a friend button. The button's label and clickability
 * depend on the slot's index and on a per-uid timestamp kept in the "battle_user_head_info"
 * preferences. onCreate runs init, which binds the views, fills them, wires the listeners and then
 * installs the layout. updateUserHeadInfo repeats the same three steps for a new slot on the views
 * that already exist. Showing and dismissing go through an ItemHolder: the Replaceable onShow
 * shows only when remove(this) returns true, and dismiss registers the dialog back with it.
 */
package com.nearme.play.view.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.nearme.play.card.impl.R;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import logging.Logger2;

import ui.popup.ContextUtil;

import app.pool.ItemHolder;
import app.pool.Replaceable;

import app.model2.RankSlot;

public class BattleUserHeadInfoDialog extends AlertDialog implements Replaceable {

    private static final String TAG = "BattleUserHeadInfoDialog";
    public static String SP_NAME = "battle_user_head_info";
    /**
     * Key prefix joined with the uid from text5, so uid "42" gives "apply_friend42". The stored
     * value is the time in milliseconds when the request was first sent.
     */
    public static String KEY_FRIEND_APPLY = "apply_friend";
    private RoundedImageView mCivUserIcon;
    private Button mBtnFriend;
    private TextView mTvUserName;
    private ImageView mIvUserSex;
    private TextView mTvUserSign;
    private TextView mTvUserConstellation;
    private TextView mTvUserCity;
    private TextView mTvPlatformUid;
    private ImageView mIvDialogClose;
    private RankSlot mUserHeadInfo;
    private RelativeLayout mRootView;
    /**
     * Created per dialog in the constructor and used by onShow, dismiss and getHashCode to decide
     * showing and identity.
     */
    private ItemHolder defaultPriorityWindowHelper;
    private final Context mContext;
    /**
     * 0 is both the default for a missing key and the marker for no recorded request; stored
     * values come from currentTimeMillis, so they are not 0.
     */
    private final int FRIEND_APPLY_TIME = 0;
    private final IPreference mPreference;

    /**
     * Called from the friend button click after the dialog has dismissed and the toast is shown.
     */
    public interface onAddFriendListener {
        void onAddFriendClick();
    }

    public interface onFriendRelationChangeListener {
        void onChange(int friendwRelations);
    }

    public onAddFriendListener mFriendButtonClickListener;

    public onFriendRelationChangeListener mOnFriendRelationChangeListener;

    public BattleUserHeadInfoDialog(Context context, RankSlot userHeadInfo) {
        super(context);
        mUserHeadInfo = userHeadInfo;
        mContext = context;
        defaultPriorityWindowHelper = new ItemHolder();
        // Opened once here and shared by the content code and the click handler, so both read and
        // write the same keys.
        mPreference = PreferenceHelper.getPreference(SP_NAME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Each lookup runs only while its field is null, so later calls from updateUserHeadInfo reuse
     * the first inflated tree, and the context matters only on that first call.
     */
    private void findViewReference(Context context) {
        if (mRootView == null) {
            mRootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_battle_user_infohead_view, null, false);
        }
        if (mCivUserIcon == null) {
            mCivUserIcon = (RoundedImageView) mRootView.findViewById(R.id.civ_userinfo_head_icon);
        }
        if (mBtnFriend == null) {
            mBtnFriend = (Button) mRootView.findViewById(R.id.btn_userinfo_head_friend);
        }
        if (mTvUserName == null) {
            mTvUserName = (TextView) mRootView.findViewById(R.id.tv_useinfo_head_name);
        }
        if (mIvUserSex == null) {
            mIvUserSex = (ImageView) mRootView.findViewById(R.id.iv_useinfo_head_sex);
        }
        if (mTvUserSign == null) {
            mTvUserSign = (TextView) mRootView.findViewById(R.id.tv_useinfo_head_sign);
        }
        if (mTvUserConstellation == null) {
            mTvUserConstellation = (TextView) mRootView
                    .findViewById(R.id.tv_useinfo_head_constellation);
        }
        if (mTvUserCity == null) {
            mTvUserCity = (TextView) mRootView.findViewById(R.id.tv_useinfo_head_city);
        }
        if (mTvPlatformUid == null) {
            mTvPlatformUid = (TextView) mRootView.findViewById(R.id.tv_useinfo_platform_uid);
        }
        if (mIvDialogClose == null) {
            mIvDialogClose = (ImageView) mRootView.findViewById(R.id.iv_useinfo_head_close);
        }
    }

    /**
     * Order matters: updateViewListener decides clickability by comparing the button text that
     * updateViewContent has just set, so swapping them would read stale text.
     */
    private void init() {

        findViewReference(mContext);

        updateViewContent();

        updateViewListener();

        setContentView(mRootView);
        if (getWindow() != null) {
            // Replaces the default dialog background with a transparent one so only the inflated
            // layout is drawn.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setGravity(Gravity.CENTER);
        }
        // Outside touches cancel the dialog, and Dialog.cancel goes through dismiss, so the
        // overridden dismiss below still registers with the holder.
        setCanceledOnTouchOutside(true);
    }


    private void updateViewContent() {

        // With a null slot every view keeps its inflated state.
        if (mUserHeadInfo != null) {
            // The default avatar is rasterized at its intrinsic size and shown at once while Glide
            // loads text1; opaque drawables use RGB_565, and others use ARGB_8888 to keep alpha.
            Drawable defaultIcon = getContext().getResources()
                    .getDrawable(R.drawable.battle_userinfo_head_default_icon);
            Bitmap defaultBitmap = Bitmap.createBitmap(defaultIcon.getIntrinsicWidth(),
                    defaultIcon.getIntrinsicHeight(),
                    defaultIcon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 :
                            Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(defaultBitmap);
            defaultIcon.setBounds(0, 0, defaultIcon.getIntrinsicWidth(),
                    defaultIcon.getIntrinsicHeight());
            defaultIcon.draw(canvas);
            mCivUserIcon.setImageBitmap(defaultBitmap);

            // The loaded drawable replaces the default through the same rasterize step;
            // onLoadCleared is empty, so the last bitmap stays on screen after Glide clears the
            // target.
            com.bumptech.glide.Glide.with(getContext()).asDrawable().load(mUserHeadInfo.text1)
                    .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        // A null result falls back to the default avatar drawable.
                        if (resource == null) {
                            resource = getContext().getResources().
                                    getDrawable(R.drawable.battle_userinfo_head_default_icon);
                        }
                        Bitmap defaultBitmap2 = Bitmap.createBitmap(resource.getIntrinsicWidth(),
                                resource.getIntrinsicHeight(),
                                resource.getOpacity() != PixelFormat.OPAQUE ?
                                        Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                        Canvas canvas2 = new Canvas(defaultBitmap2);
                        resource.setBounds(0, 0, resource.getIntrinsicWidth(),
                                resource.getIntrinsicHeight());
                        resource.draw(canvas2);
                        mCivUserIcon.setImageBitmap(defaultBitmap2);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });

            // The index drives the button: -3 and 2 hide it, 1 shows the sent label, -2 to 0
            // consult the stored request time, and 10, 11 and any other value show the request
            // label.
            switch (mUserHeadInfo.getIndex()) {
                case -3:
                    mBtnFriend.setVisibility(View.GONE);
                    break;
                case -2:
                case -1:
                case 0:
                    String uid = mUserHeadInfo.text5;
                    // For example, a stored value of 0 gives the request label, and a stored time
                    // in the past gives the sent label.
                    long addFriendTime = mPreference.getLong(KEY_FRIEND_APPLY + uid,
                            FRIEND_APPLY_TIME);

                    mBtnFriend.setVisibility(View.VISIBLE);
                    // A stored time later than now shows the request label again; a stored time
                    // not after the current clock shows the sent label.
                    if (addFriendTime != FRIEND_APPLY_TIME) {
                        if (System.currentTimeMillis() - addFriendTime < 0) {
                            mBtnFriend.setText(
                                    R.string.engine_battle_text_friend_request);

                        } else {
                            mBtnFriend.setText(
                                    R.string.engine_battle_text_friend_request_sended);
                        }
                    } else {
                        mBtnFriend.setText(
                                R.string.engine_battle_text_friend_request);
                    }
                    break;
                case 1:
                    mBtnFriend.setVisibility(View.VISIBLE);
                    mBtnFriend.setText(R.string.engine_battle_text_friend_request_sended);
                    break;
                case 2:
                    mBtnFriend.setVisibility(View.GONE);
                    break;
                case 10:
                    mBtnFriend.setVisibility(View.VISIBLE);
                    mBtnFriend.setText(
                            R.string.engine_battle_text_friend_request);
                    // Logs that the other party is on a blocklist; the button still offers a
                    // request.
                    Logger2.error(TAG,
                            "add friend fail ;对方已经被加入黑名单");
                    break;
                case 11:
                    mBtnFriend.setVisibility(View.VISIBLE);
                    mBtnFriend.setText(
                            R.string.engine_battle_text_friend_request);
                    // Logs that the own side is on the other party's blocklist.
                    Logger2.error(TAG,
                            "add friend fail ;己方已经被加入黑名单");
                    break;

                default:
                    mBtnFriend.setVisibility(View.VISIBLE);
                    mBtnFriend.setText(R.string.engine_battle_text_friend_request);
                    break;
            }



            mTvUserName.setText(mUserHeadInfo.text2);
            mIvUserSex.setVisibility(View.VISIBLE);
            // text6 is compared ignoring case. Any other value, null included, makes the icon
            // INVISIBLE, so it keeps its space rather than collapsing as GONE would.
            if ("f".equalsIgnoreCase(mUserHeadInfo.text6)) {
                mIvUserSex.setImageDrawable(
                        getContext().getResources().getDrawable(R.drawable.battle_user_head_sex_f));
            } else if ("m".equalsIgnoreCase(mUserHeadInfo.text6)) {
                mIvUserSex.setImageDrawable(
                        getContext().getResources().getDrawable(R.drawable.battle_user_head_sex_m));
            } else {
                mIvUserSex.setVisibility(View.INVISIBLE);
            }
            // A null or empty signature falls back to the default signature string.
            boolean userSignIsEmpty = TextUtils.isEmpty(mUserHeadInfo.text7);
            mTvUserSign
                    .setText(userSignIsEmpty ? getContext().getText(R.string.engine_battle_text_sign_default)
                            : mUserHeadInfo.text7);

            // 星座或城市为空（或为"NULL"）时分别隐藏
            boolean userConstellationIsNull = !TextUtils.isEmpty(mUserHeadInfo.text3)
                    && !"NULL".equalsIgnoreCase(mUserHeadInfo.text3);
            boolean userCityIsNull = !TextUtils.isEmpty(mUserHeadInfo.text4)
                    && !"NULL".equalsIgnoreCase(mUserHeadInfo.text4);
            // Both flags are true when a value is present, so each view is shown only for
            // non-empty text other than "NULL" in any case.
            if (!userConstellationIsNull) {
                mTvUserConstellation.setVisibility(View.GONE);
            } else {
                mTvUserConstellation.setVisibility(View.VISIBLE);
                mTvUserConstellation.setText(mUserHeadInfo.text3);
            }
            if (!userCityIsNull) {
                mTvUserCity.setVisibility(View.GONE);
            } else {
                mTvUserCity.setVisibility(View.VISIBLE);
                mTvUserCity.setText(mUserHeadInfo.text4);
            }

            // The cast requires the constellation view to sit in a LinearLayout. The 22dp gap is
            // applied only when both views are visible; at density 3 that is 66px.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTvUserConstellation
                    .getLayoutParams();
            if (lp != null && mTvUserCity.getVisibility() == View.VISIBLE
                    && mTvUserConstellation.getVisibility() == View.VISIBLE) {
                lp.setMarginEnd((int) (getContext().getResources().getDisplayMetrics().density
                        * 22));
            }

            // The platform id label is followed by text9, or by a fixed digit string when text9 is
            // empty.
            String platformId = getContext().getString(R.string.engine_battle_text_platform_id)
                    + (TextUtils.isEmpty(mUserHeadInfo.text9) ? "123456789"
                    : mUserHeadInfo.text9);
            mTvPlatformUid.setText(platformId);
        }
    }


    private void updateViewListener() {

        // The decision relies on the displayed text equalling the request string in the current
        // locale, so any label other than the request label disables the button.
        if (getContext().getString(R.string.engine_battle_text_friend_request)
                .equals(mBtnFriend.getText().toString())) {// 如果是未添加好友状态，添加添加按钮事件监听
            Logger2.debug(TAG, "add friend listener");
            mBtnFriend.setEnabled(true);
            mBtnFriend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Dismissing first sends the dialog through the overridden dismiss and holder
                    // registration before the toast and the callback run.
                    dismiss();

                    // The toast text is a fixed literal rather than a string resource.
                    Toast.makeText(getContext(), "已发送好友申请", Toast.LENGTH_SHORT).show();
                    if (mFriendButtonClickListener != null) {
                        mFriendButtonClickListener.onAddFriendClick();
                    }

                    // A timestamp is written only when none is recorded, so repeated clicks keep
                    // the first time. A null uid still forms a key, "apply_friendnull", by string
                    // concatenation.
                    String uid = mUserHeadInfo.text5;
                    long addFriendTime = mPreference.getLong(KEY_FRIEND_APPLY + uid,
                            FRIEND_APPLY_TIME);
                    if (addFriendTime == FRIEND_APPLY_TIME) {
                        mPreference.putLong(KEY_FRIEND_APPLY + uid,
                                System.currentTimeMillis());
                    }
                }
            });

        } else {// 否则，取消事件监听
            Logger2.debug(TAG, "cancel add friend listenre");
            // Clearing the listener matters on reuse through updateUserHeadInfo, where an earlier
            // click handler could otherwise remain.
            mBtnFriend.setOnClickListener(null);
            mBtnFriend.setEnabled(false);
        }

        /**
         * 处理关闭事件
         */
        mIvDialogClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs each time the window appears, so rotation and density are read at show time rather
        // than at creation.
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                int rotation = getWindow().getWindowManager().getDefaultDisplay().getRotation();
                Logger2.debug(TAG , "show rotation" + rotation);

                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                Resources resources = getContext().getResources();
                float mDensity = resources.getDisplayMetrics().density;
                // 320dp rounded to pixels; at density 2.75 this is 880.5, which truncates to 880.
                layoutParams.width = (int) (320 * mDensity + 0.5f);
                layoutParams.gravity = Gravity.BOTTOM;
                // With BOTTOM gravity, y is the offset up from the bottom edge. Landscape uses
                // 50dp when the button is hidden and 25dp otherwise, and rotation 0 uses 264dp.
                // Rotation 180 switches to CENTER and leaves y as it was.
                if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                    if (mBtnFriend.getVisibility() == View.GONE) {
                            layoutParams.y = (int) (50 * mDensity);
                    } else {
                        layoutParams.y = (int) (25 * mDensity);
                    }
                } else if (rotation == Surface.ROTATION_0) {
                    layoutParams.y = (int) (264 * mDensity);
                }   else  {
                    layoutParams.gravity = Gravity.CENTER;
                }
                getWindow().setAttributes(layoutParams);
            }


        });
    }

    /**
     * 更新用户数据
     *
     * @param userHeadInfo
     */
    public void updateUserHeadInfo(Context context, RankSlot userHeadInfo) {
        // A null slot is ignored and the previous data stays on screen.
        if (userHeadInfo == null) {
            return;
        }
        mUserHeadInfo = userHeadInfo;
        // Views are refilled in place; if this runs before onCreate, init later reuses the same
        // root view because the lookups are null-guarded.
        findViewReference(context);
        updateViewContent();
        updateViewListener();
    }

    public void setOnAddFriendListener(
            onAddFriendListener friendButtonClickListener) {
        mFriendButtonClickListener = friendButtonClickListener;
    }

    public void setOnFriendRelationChangeListener(
            onFriendRelationChangeListener onFriendRelationChangeListener) {
        mOnFriendRelationChangeListener = onFriendRelationChangeListener;
    }

    @Override
    public void onShow() {
        // The dialog appears only when the holder's remove succeeds and the context is still
        // alive.
        if (defaultPriorityWindowHelper.remove(this)) {
            if (ContextUtil.isContextAlive(getContext())) {
                super.show();
            }
        }
    }

    @Override
    public void beReplaced() {
        if (ContextUtil.isContextAlive(getContext())) {
            // Calls super.dismiss directly, bypassing the override, so a replaced dialog is not
            // registered with the holder again.
            super.dismiss();
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getHashCode() {
        // Identity for the Replaceable contract comes from the holder, not from Object.hashCode.
        return defaultPriorityWindowHelper.resolveHashCode();
    }

    @Override
    public void dismiss() {
        if (ContextUtil.isContextAlive(getContext())) {
            super.dismiss();
        }
        // Registration happens even when the context is gone and the window is not dismissed; the
        // close button, outside touch and friend click all end here.
        defaultPriorityWindowHelper.register(this);
    }
}
