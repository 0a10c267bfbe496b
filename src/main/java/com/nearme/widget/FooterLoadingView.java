/*
 * Shows a list footer in one of three states: a loading spinner, a tappable "more" row carrying a
 * message, or a "no more" row. Each show method makes the footer visible and leaves exactly one of
 * the three sections visible, so callers can switch states in any order. The showMoreText variants
 * pick the message: when NetworkUtils reports no network, a device-state message from
 * getNetworkUnconnectedDes replaces any text or code. The color setters restyle the text, divider
 * lines and spinner.
 */
package com.nearme.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import res.Dimens;
import res.Drawables;
import res.Ids;
import res.Layouts;
import res.NetworkStatusStrings;

import com.oplus.play.core.util.NetworkUtils;

public class FooterLoadingView extends RelativeLayout {
    private TextView mMoreText;
    private ImageView mLeftLine;
    private ImageView mRightLine;
    private ImageView mTopLine;
    private ViewGroup mLoadingRoot;
    private ViewGroup mMoreRoot;
    private ViewGroup mNoMoreRoot;
    private ViewGroup mRoot;
    private ColorLoadingView mLoadingView;

    public FooterLoadingView(Context context) {
        this(context, null);
    }

    public FooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true returns the root passed in, so mRoot is this footer
        // itself and the lookups below search the inflated layout.
        mRoot = (ViewGroup) LayoutInflater.from(context).inflate(Layouts.footer_loading_view, this, true);

        mLoadingRoot = (ViewGroup) mRoot.findViewById(Ids.loading_root);
        mMoreRoot = (ViewGroup) mRoot.findViewById(Ids.more_root);
        mMoreText = (TextView) mRoot.findViewById(Ids.more_text);
        mNoMoreRoot = (ViewGroup) mRoot.findViewById(Ids.no_more_root);
        mTopLine = (ImageView) mRoot.findViewById(Ids.top_line);
        mLoadingView = (ColorLoadingView) findViewById(Ids.loading_view);
        mLeftLine = (ImageView) mRoot.findViewById(Ids.left_line);
        mRightLine = (ImageView) mRoot.findViewById(Ids.right_line);
    }

    /**
     * Checks device state in order: airplane mode wins, then an absent SIM gives the no-SIM text,
     * and any other SIM state gives the generic unconnected text.
     */
    private String getNetworkUnconnectedDes() {
        String networkDesc = null;
        // The setting stores 1 for on; if it is missing, the default of 0 counts as off.
        boolean isAirplaneModeOn = 1 == Settings.System.getInt(getContext().getContentResolver(),  Settings.System.AIRPLANE_MODE_ON, 0);
        TelephonyManager mTelephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        int mSimState=mTelephonyManager.getSimState();
        if (isAirplaneModeOn) {
            networkDesc = getContext().getString(NetworkStatusStrings.network_airplane_mode);
        } else {
            if (mSimState != TelephonyManager.SIM_STATE_ABSENT) {
                networkDesc = getContext().getString(NetworkStatusStrings.network_unconnected);
            } else {
                networkDesc = getContext().getString(NetworkStatusStrings.network_no_sim);
            }
        }
        return networkDesc;
    }

    /**
     * Reads the configured height from resources rather than the measured height, so it can be
     * used before layout.
     */
    public int getLayoutHeight() {
        return getResources().getDimensionPixelSize(Dimens.footer_loading_height);
    }

    /**
     * Only toggles the divider above the footer; which section is shown does not change.
     */
    public void hideTopLine() {
        mTopLine.setVisibility(View.GONE);
    }

    /**
     * Only the more row's clickability changes, because that row is the one that receives the
     * setOCL listener.
     */
    @Override
    public void setClickable(boolean clickable) {
        mMoreRoot.setClickable(clickable);
    }

    public void setLoadingProgressColor(int color) {
        mLoadingView.setPaintColor(color);
    }

    public void setLoadingProgressDefaultColor() {
        mLoadingView.setPaintColorToDefualt();
    }

    public void setLoadingTopLineBackgroundColor(int color) {
        mTopLine.setBackgroundColor(color);
    }

    public void setLoadingTopLineToDefault() {
        mTopLine.setBackgroundResource(Drawables.footer_top_line_bg);
    }

    /**
     * The listener sits on the more row, so taps while loading or in the no-more state do not
     * reach it.
     */
    public void setOCL(OnClickListener ocl) {
        mMoreRoot.setOnClickListener(ocl);
    }

    /**
     * Applies one color to the text of all three sections and tints the divider lines, skipping
     * any section or line field that is null.
     */
    public void setTextColor(int color) {
        if (mNoMoreRoot != null) {
            TextView textView = (TextView) mNoMoreRoot.findViewById(Ids.no_more_text);
            textView.setTextColor(color);
        }

        if (mMoreText != null) {
            mMoreText.setTextColor(color);
        }

        if (mLoadingRoot != null) {
            TextView textView = (TextView) mLoadingRoot.findViewById(Ids.loading_text);
            textView.setTextColor(color);
        }

        if (mLeftLine != null && mRightLine != null) {
            Drawable drawable = mLeftLine.getDrawable();
            if (drawable != null) {
                // mutate gives this drawable its own state so the filter does not spread to other
                // views using the same resource; the one tinted instance then goes to both lines,
                // so they always match.
                drawable = drawable.mutate();
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                mLeftLine.setImageDrawable(drawable);
                mRightLine.setImageDrawable(drawable);
            }
        }
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        mRoot.setVisibility(View.VISIBLE);
        mLoadingRoot.setVisibility(View.VISIBLE);
        mMoreRoot.setVisibility(View.GONE);
        mNoMoreRoot.setVisibility(View.GONE);
    }

    public void showMoreText(String text) {
        setVisibility(View.VISIBLE);
        mRoot.setVisibility(View.VISIBLE);
        mLoadingRoot.setVisibility(View.GONE);
        mNoMoreRoot.setVisibility(View.GONE);
        mMoreRoot.setVisibility(View.VISIBLE);

        // Network loss overrides the caller's text; with airplane mode on, for example, the row
        // shows the airplane-mode message.
        String shownText = text;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            shownText = getNetworkUnconnectedDes();
        }
        mMoreText.setText(shownText);
    }

    /**
     * No network is checked first. Then 412, 1000 and 1001 get their own messages, and -1 or any
     * other non-200 code gets load_failed. Only 200 keeps the caller's text, so code 500 with
     * "Retry" shows load_failed.
     */
    public void showMoreText(String text, int responseCode) {
        String shownText = text;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            shownText = getNetworkUnconnectedDes();
        } else if (responseCode == 412){
            shownText = getContext().getString(NetworkStatusStrings.response_code_412);
        } else if (responseCode == 1000) {
            shownText = getContext().getString(NetworkStatusStrings.response_code_1000);
        } else if (responseCode == 1001) {
            shownText = getContext().getString(NetworkStatusStrings.response_code_1001);
        } else if (-1 == responseCode) {
            shownText = getContext().getString(NetworkStatusStrings.load_failed);
        } else if (responseCode != 200) {
            shownText = getContext().getString(NetworkStatusStrings.load_failed);
        }

        setVisibility(View.VISIBLE);
        mRoot.setVisibility(View.VISIBLE);
        mLoadingRoot.setVisibility(View.GONE);
        mNoMoreRoot.setVisibility(View.GONE);
        mMoreRoot.setVisibility(View.VISIBLE);
        mMoreText.setText(shownText);
    }

    /**
     * Same choice as the two-argument form, but 200 maps to response_success and any unlisted code
     * such as 404 maps to load_failed.
     */
    public void showMoreText(int responseCode) {
        String shownText = null;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            shownText = getNetworkUnconnectedDes();
        } else if (responseCode == 412){
            shownText = getContext().getString(NetworkStatusStrings.response_code_412);
        } else if (responseCode == 1000) {
            shownText = getContext().getString(NetworkStatusStrings.response_code_1000);
        } else if (responseCode == 1001) {
            shownText = getContext().getString(NetworkStatusStrings.response_code_1001);
        } else if (-1 == responseCode) {
            shownText = getContext().getString(NetworkStatusStrings.load_failed);
        } else if (responseCode == 200) {
            shownText = getContext().getString(NetworkStatusStrings.response_success);
        } else {
            shownText = getContext().getString(NetworkStatusStrings.load_failed);
        }

        setVisibility(View.VISIBLE);
        mRoot.setVisibility(View.VISIBLE);
        mLoadingRoot.setVisibility(View.GONE);
        mNoMoreRoot.setVisibility(View.GONE);
        mMoreRoot.setVisibility(View.VISIBLE);
        mMoreText.setText(shownText);
    }

    public void showNoMoreRoot() {
        setVisibility(View.VISIBLE);
        mRoot.setVisibility(View.VISIBLE);
        mLoadingRoot.setVisibility(View.GONE);
        mMoreRoot.setVisibility(View.GONE);
        mNoMoreRoot.setVisibility(View.VISIBLE);
    }

    public void showTopLine() {
        mTopLine.setVisibility(View.VISIBLE);
    }
}
