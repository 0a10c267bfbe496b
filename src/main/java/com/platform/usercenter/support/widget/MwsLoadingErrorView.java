/*
 * Overlay for a web-style page that shows either a loading state or an error state. The loading
 * state is a spinner animation, a thin progress bar or a caller-supplied fragment. The error state
 * shows a status animation, a message and a refresh button. Callers pair startLoading or
 * startH5Loading with an endLoading overload: the int overload maps an error code to an AnimaType
 * and a message, then calls the AnimaType overload, which hides the view on OK or lays out the
 * error panel. The in-progress flag is kept as a Boolean in the view's tag, so a start call during
 * an active load does nothing.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.progressbar.COUICircleProgressBar;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.ui.R;

import m2.ColorUtil;

import n2.ThemeUtil;

public class MwsLoadingErrorView extends RelativeLayout {
    private static final String TAG = "UwsLoadingErrorView";
    /**
     * Used for strings, network checks and theme checks after construction.
     */
    private final Context mContext;
    /**
     * 网络错误码的范围[-1010,-1000]
     */
    private static final int ERROR_CODE_NET_MIN = -1010;
    private static final int ERROR_CODE_NET_MAX = -1000;

    /**
     * http错误码范围[400,600]
     */
    private static final int ERROR_CODE_HTTP_MIN = 400;
    private static final int ERROR_CODE_HTTP_MAX = 600;

    /**
     * ssl错误码范围[0,5] 4 为时间设置错误
     */
    private static final int ERROR_CODE_SSL_MIN = 0;
    private static final int ERROR_CODE_SSL_DATE_INVALID = 4;
    private static final int ERROR_CODE_SSL_MAX = 5;

    /**
     * Status animation asset names; startStatusAnima picks the light or dark variant of one of
     * three states.
     */
    public static final String MEMBER_UWS_ERROR_TIME_DARK = "member_uws_error_time_dark.json";
    public static final String MEMBER_UWS_ERROR_TIME_LIGHT = "member_uws_error_time_light.json";
    public static final String MEMBER_UWS_NO_CONTENT_DARK = "member_uws_no_content_dark.json";
    public static final String MEMBER_UWS_NO_CONTENT_LIGHT = "member_uws_no_content_light.json";
    public static final String MEMBER_UWS_NO_NETWORK_DARK = "member_uws_no_network_dark.json";
    public static final String MEMBER_UWS_NO_NETWORK_LIGHT = "member_uws_no_network_light.json";

    /**
     * These codes sit far below -1010, so they never fall into the net, HTTP or SSL ranges, and
     * endLoading(int) checks them before any range.
     */
    public static final int ERROR_OK = -9860001;
    public static final int ERROR_NET = -9860002;
    public static final int ERROR_CONTENT = -9860003;
    public static final int ERROR_OTHER = -9860004;

    /**
     * Picks both the status animation and the default message in endLoading; OK hides the whole
     * view instead.
     */
    public enum AnimaType {
        OK,
        ERROR_NET, /*网络错误 */
        CONTENT_ERROR, /*加载错误*/
        CONTENT_NO, /*无内容*/
        ERROR_SYSTEM_TIME, /*系统时间错误*/
    }

    public MwsLoadingErrorView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public MwsLoadingErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    /**
     * Both constructors end here, so the child views are looked up only after the layout has been
     * inflated into this view.
     */
    private void init(Context context) {
        setBackgroundColor(ColorUtil.getAttrColor(context, R.attr.couiColorBackgroundWithCard));
        View view = View.inflate(context, R.layout.mws_widget_loading_error, this);
        mErrorOperate = view.findViewById(R.id.error_operate);
        mErrorLayout = view.findViewById(R.id.empty_layout);
        mLoadingLayout = view.findViewById(R.id.error_loading_Layout);
        mStatusImg = Views.findViewById(mErrorLayout, R.id.status_img);
        COUICircleProgressBar mLoadingImg = Views.findViewById(mLoadingLayout, R.id.error_loading_progress);
        mLoadingImgAnim = Views.findViewById(mLoadingLayout, R.id.error_loading_progress_anim);
        mCustomLodingFrameLayout = view.findViewById(R.id.uws_loading_frame_container);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mSettingBtn = view.findViewById(R.id.empty_setting_btn);
        // The circle progress bar stays hidden, and the animated loader is the spinner shown by
        // startLoading.
        mStatusImg.setVisibility(View.VISIBLE);
        mLoadingImg.setVisibility(View.GONE);
        mLoadingImgAnim.setVisibility(View.VISIBLE);


        // Only the loader animation follows night mode here; the status animations are chosen
        // later through DisplayUtil.
        if (ThemeUtil.isNightMode(getContext())) {
            mLoadingImgAnim.setAnimation(R.raw.nx_loading_night);
        } else {
            mLoadingImgAnim.setAnimation(R.raw.nx_loading);
        }
        // Starts as finished so the first startLoading or startH5Loading is not skipped by the
        // isLoading guard.
        setFinishTag(true);
    }

    private LinearLayout mErrorLayout;
    private LinearLayout mLoadingLayout;
    private EffectiveAnimationView mStatusImg;
    private EffectiveAnimationView mLoadingImgAnim;
    private FrameLayout mCustomLodingFrameLayout;
    private FlashProgressBar mProgressBar;
    private TextView mErrorOperate; //网络断开、错误操作提示
    private TextView mSettingBtn;
    private View.OnClickListener mRefreshListener;
    /**
     * Set by setCustomLoadingFragment, and makes both start methods show the fragment container
     * instead of the built-in loaders.
     */
    private boolean bCustomLodingFramgment = false;

    @Deprecated
    private boolean isAboveOs12() {
        return UCOSVersionUtil.getOSVersionCode() >= android.os.Build.VERSION_CODES.M;
    }

    /**
     * Stores the flag in the view's own tag, which getFinishTag casts back to Boolean; setTag must
     * not be used for anything else on this view.
     */
    private void setFinishTag(Boolean isFinished) {
        setTag(isFinished);
    }

    // 停止状态图动画
    @Override
    public void clearAnimation() {
        if (mStatusImg.o()) {
            mStatusImg.clearAnimation();
        }
    }

    /**
     * Every call marks loading finished, even on error, so a later start call is accepted again.
     */
    public void endLoading(AnimaType animaType, String errorOperateString) {
        setFinishTag(true);
        if (animaType == AnimaType.OK) {
            //如果请求成功,先关闭点击域，再设置为不可见
            setClickable(false);
            setVisibility(View.GONE);
            return;
        }
        // The error panel replaces every loading part: spinner layout, progress bar and custom
        // fragment container.
        setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(GONE);
        mProgressBar.setVisibility(View.GONE);
        mCustomLodingFrameLayout.setVisibility(View.GONE);
        //网络断开
        if (!NetInfoHelper.isConnectNet(mContext)) {
            UCLogUtil.i(TAG, "net no connect");
            mErrorOperate.setText(R.string.member_uws_error_net_no_connect);
            mSettingBtn.setVisibility(View.VISIBLE);
            mSettingBtn.setText(R.string.member_uws_error_net_btn_reflash);
            mSettingBtn.setOnClickListener(mRefreshListener);
            startStatusAnima(AnimaType.ERROR_NET);
            return;
        }

        // The animation is chosen from the requested type, while the text comes from the switch
        // below, so both follow the same type.
        startStatusAnima(animaType);
        switch (animaType) {
            case ERROR_NET:  // 网络错误展示部分
                if (TextUtils.isEmpty(errorOperateString)) {
                    mErrorOperate.setText(R.string.member_uws_error_net_connect_error);
                } else {
                    mErrorOperate.setText(errorOperateString);
                }
                mSettingBtn.setVisibility(View.VISIBLE);
                mSettingBtn.setText(R.string.member_uws_error_net_btn_reflash);
                mSettingBtn.setOnClickListener(mRefreshListener);
                break;
            case CONTENT_NO://无内容
                if (TextUtils.isEmpty(errorOperateString)) {
                    mErrorOperate.setText(R.string.member_uws_error_no_context);
                } else {
                    mErrorOperate.setText(errorOperateString);
                }
                mSettingBtn.setVisibility(GONE);
                break;
            // Covers CONTENT_ERROR and ERROR_SYSTEM_TIME, which show the caller's message or the
            // load-error text and keep the refresh button.
            default: //默认展现解析错误
                if (TextUtils.isEmpty(errorOperateString)) {
                    mErrorOperate.setText(R.string.member_uws_error_net_load_error);
                } else {
                    mErrorOperate.setText(errorOperateString);
                }
                mSettingBtn.setVisibility(View.VISIBLE);
                mSettingBtn.setText(R.string.member_uws_error_net_btn_reflash);
                mSettingBtn.setOnClickListener(mRefreshListener);
                break;
        }
    }

    /**
     * @param errorCode 错误码
     */
    public void endLoading(int errorCode) {
        // Checks run in order, and the first match wins. For example, -1005 falls in the net range
        // and gives ERROR_NET. 404 falls in the HTTP range and gives CONTENT_NO, which hides the
        // refresh button. 4 gives ERROR_SYSTEM_TIME, 3 gives CONTENT_ERROR, and 700 falls through
        // to CONTENT_ERROR.
        UCLogUtil.i(TAG, "errorCode:" + errorCode);
        AnimaType animaType;
        String errorMessage = null;
        if (errorCode == ERROR_OK) {
            animaType = AnimaType.OK;
        } else if (errorCode == ERROR_CONTENT) {
            animaType = AnimaType.CONTENT_NO;
        } else if (errorCode == ERROR_NET) {
            animaType = AnimaType.ERROR_NET;
            errorMessage = mContext.getString(R.string.member_uws_error_net_connect_error);
        } else if (errorCode >= ERROR_CODE_NET_MIN && errorCode <= ERROR_CODE_NET_MAX) {
            animaType = AnimaType.ERROR_NET;
            errorMessage = mContext.getString(R.string.member_uws_error_net_connect_error);
        } else if (errorCode >= ERROR_CODE_HTTP_MIN && errorCode <= ERROR_CODE_HTTP_MAX) { //Http错误码[400,600]
            animaType = AnimaType.CONTENT_NO;
            errorMessage = mContext.getString(R.string.member_uws_error_net_load_error);
        } else if (errorCode >= ERROR_CODE_SSL_MIN && errorCode <= ERROR_CODE_SSL_MAX) {
            if (errorCode == ERROR_CODE_SSL_DATE_INVALID) {
                animaType = AnimaType.ERROR_SYSTEM_TIME;
                errorMessage = mContext.getString(R.string.member_uws_error_net_time_error);
            } else {
                animaType = AnimaType.CONTENT_ERROR;
                errorMessage = mContext.getString(R.string.member_uws_error_net_load_error);
            }
        } else {
            animaType = AnimaType.CONTENT_ERROR;
            errorMessage = mContext.getString(R.string.member_uws_error_net_load_error);
        }
        endLoading(animaType, errorMessage);

    }

    /**
     * 如果加载ok
     */
    public void endLoading() {
        // Shortcut for success: it only marks loading finished, makes the view non-clickable and
        // hides it.
        endLoading(AnimaType.OK, null);
    }


    /**
     * @param animType 不同的错误码type 对应标语和图片动画
     */
    private void startStatusAnima(AnimaType animType) {
        // Every type except ERROR_NET and ERROR_SYSTEM_TIME, including OK and CONTENT_ERROR, uses
        // the no-content asset. A true DisplayUtil.getDarkLightStatus picks the light file, and
        // false picks the dark one.
        String animUri;
        // remove last anim when rebind animation.
        clearAnimation();
        switch (animType) {
            case ERROR_NET:
                animUri =
                        DisplayUtil.getDarkLightStatus(mContext) ? MEMBER_UWS_NO_NETWORK_LIGHT : MEMBER_UWS_NO_NETWORK_DARK;
                break;
            case ERROR_SYSTEM_TIME:
                animUri =
                        DisplayUtil.getDarkLightStatus(mContext) ? MEMBER_UWS_ERROR_TIME_LIGHT :
                                MEMBER_UWS_ERROR_TIME_DARK;
                break;
            default:
                animUri =
                        DisplayUtil.getDarkLightStatus(mContext) ? MEMBER_UWS_NO_CONTENT_LIGHT :
                                MEMBER_UWS_NO_CONTENT_DARK;
        }
        mStatusImg.setAnimation(animUri);
        mStatusImg.t();
    }

    /**
     * Holds true after init and after any endLoading, and false from a start call until the next
     * endLoading.
     */
    public Boolean getFinishTag() {
        return (Boolean) getTag();
    }

    public boolean isLoading() {
        return !getFinishTag();
    }


    /**
     * Clears only the stored listener; buttons that were already bound keep the listener they were
     * given.
     */
    public void onDestroy() {
        mRefreshListener = null;
    }

    /**
     * 设置自定义加载loading fragment
     *
     * @param fragment fragment
     */
    public void setCustomLoadingFragment(Fragment fragment, FragmentActivity activity) {
        // Uses the activity's fragment manager. commitAllowingStateLoss lets the replace go
        // through even after the activity has saved its state. Null arguments turn the custom
        // loader off.
        if (fragment != null && activity != null) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.uws_loading_frame_container, fragment)
                    .commitAllowingStateLoss();
            bCustomLodingFramgment = true;
            return;
        }
        bCustomLodingFramgment = false;
        UCLogUtil.w(TAG, "setCustomLoadingFragment false");
    }

    /**
     * 设置自定义加载loading fragment
     *
     * @param fragment fragment
     */
    public void setCustomLoadingFragment(Fragment fragment, Fragment activity) {
        // Same as the activity overload, but places the fragment through the parent fragment's
        // child fragment manager.
        if (fragment != null && activity != null) {
            activity.getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.uws_loading_frame_container, fragment)
                    .commitAllowingStateLoss();
            bCustomLodingFramgment = true;
            return;
        }
        bCustomLodingFramgment = false;
        UCLogUtil.w(TAG, "setCustomLoadingFragment false");
    }

    /**
     * The listener goes on the error panel and is kept as the refresh action for the setting
     * button, rather than being set on this view itself.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        mRefreshListener = l;
        mErrorLayout.setOnClickListener(l);
    }

    /**
     * 当前进度
     */

    public void setProgressWithAnim(int curr) {
        // Any progress call switches from the spinner to the thin bar.
        if (mLoadingLayout.getVisibility() == VISIBLE) {
            mLoadingLayout.setVisibility(GONE);
        }

        if (mProgressBar.getVisibility() == GONE) {
            mProgressBar.setVisibility(VISIBLE);
        }
        // Values below 10 are raised to 10, so the bar always shows some fill; for example 3
        // becomes 10. At exactly 100 the bar is hidden, though the value is still set.
        if (curr < 10) {
            curr = 10;
        }
        if (curr == 100) {
            mProgressBar.setVisibility(View.GONE);
        }
        // On API 26 and above, the two-argument overload is called with true; older versions use
        // the plain setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mProgressBar.setProgress(curr, true);
        } else {
            mProgressBar.setProgress(curr);
        }

    }

    /**
     * Shows the thin progress bar, or the custom fragment if one was set, for a page load fed by
     * setProgressWithAnim. The isLoading guard makes repeat calls do nothing.
     */
    public void startH5Loading() {
        if (isLoading()) {
            return;
        }
        setVisibility(View.VISIBLE);
        setFinishTag(false);
        //如果进行loading,设置为不可点击
        setClickable(false);
        if (bCustomLodingFramgment) {
            mCustomLodingFrameLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(GONE);
            mProgressBar.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(GONE);
        } else {
            mCustomLodingFrameLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(GONE);
            mLoadingLayout.setVisibility(GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the spinner animation, or the custom fragment if one was set, and makes the view
     * non-clickable so clicks on the error panel stay off until endLoading.
     */
    public void startLoading() {
        if (isLoading()) {
            return;
        }
        setVisibility(View.VISIBLE);
        setFinishTag(false);
        //如果进行loading,设置为不可点击
        setClickable(false);
        if (bCustomLodingFramgment) {
            mCustomLodingFrameLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(GONE);
            mLoadingLayout.setVisibility(View.GONE);
        } else {
            mCustomLodingFrameLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(GONE);
            mLoadingLayout.setVisibility(View.VISIBLE);
            mLoadingImgAnim.t();
        }
    }
}
