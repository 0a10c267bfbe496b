/*
 * Shows the app-upgrade prompt as a panel fragment. The host passes the package size and update
 * info through setTotalLength and setApkUpdateInfo. initView then inflates the panel layout, fills
 * in the text and wires the two buttons to UpgradeController. The three values survive recreation:
 * onSaveInstanceState writes them and onViewStateRestored reads them back and refreshes the text.
 * A mobile-data warning and a mask view are shown or hidden according to network state and the
 * measured panel height.
 */
package com.nearme.play.module.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.UpgradeController;
import cn.UpgradeStatistics;

import com.heytap.game.instant.platform.proto.common.ApkUpdateInfo;
import com.heytap.nearx.uikit.widget.panel.QgBottomSheetDialogFragment;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.uiwidget.QgButton;
import com.nearme.play.uiwidget.QgPanelFragment;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.dalreren.perftest.trace.TraceWeaver;

import java.text.DecimalFormat;

import util.DensityUtil;

import network.NetworkUtil;

import s3.ViewStyleHelper;

public class AppUpgradePanelFragment extends QgPanelFragment {
    /**
     * Bundle keys for the three values kept across recreation; each key pairs with one field
     * below.
     */
    private static final String MODE_CHANGE_UPGRADE_PANEL_PACKAGE_SIZE = "upgrade_panel_package_size";
    private static final String MODE_CHANGE_UPGRADE_PANEL_PACKAGE_UPDATE_DESC = "upgrade_panel_package_update_desc";
    private static final String MODE_CHANGE_UPGRADE_PANEL_PACKAGE_VERSION_NAME = "upgrade_panel_package_version_name";
    /**
     * Raw package size; setDescText divides it by 1024 and then by 1000 for display.
     */
    private long mLength;
    private String mUpdateDesc;
    private String mVersionName;
    private QgTextView upgradeDescribe;
    private QgTextView upgradeIllustrate;

    public AppUpgradePanelFragment() {
        TraceWeaver.i(118874);
        TraceWeaver.o(118874);
    }

    /**
     * Writes the version/size line and the update description into whichever views exist. Before
     * initView both views are null and nothing is written.
     */
    private void setDescText() {
        TraceWeaver.i(118897);
        if (this.upgradeDescribe != null) {
            // Example: 52,428,800 / 1024 / 1000 = 51.2, which the ".00" pattern formats with two
            // fixed decimals as "51.20".
            float size = (this.mLength * 1.0f) / 1024.0f / 1000.0f;
            DecimalFormat decimalFormat = new DecimalFormat(".00");
            String str = decimalFormat.format(size);
            // The resource string takes the version name and the formatted size as its two format
            // arguments.
            this.upgradeDescribe.setText(App.R0().getResources().getString(R.string.new_version_describe, this.mVersionName, str));
        }
        TextView textView = this.upgradeIllustrate;
        if (textView != null) {
            textView.setText(this.mUpdateDesc);
        }
        TraceWeaver.o(118897);
    }

    @Override
    public void initView(View view) {
        TraceWeaver.i(118879);
        // Hides the inherited toolbar (8 is View.GONE); the inflated layout carries its own title
        // and buttons.
        getToolbar().setVisibility(8);
        // Inflated without a parent, so further down it is attached by hand, and only when the
        // content view is a ViewGroup.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_upgrade_panel, (ViewGroup) null, false);
        QgTextView qgTextView = (QgTextView) inflate.findViewById(R.id.tv_not_wifi_alert);
        this.upgradeDescribe = (QgTextView) inflate.findViewById(R.id.tv_title);
        this.upgradeIllustrate = (QgTextView) inflate.findViewById(R.id.tv_alert);
        QgTextView qgTextView2 = (QgTextView) inflate.findViewById(R.id.tv_cancel);
        ViewStyleHelper.applyStyle(qgTextView2);
        QgButton qgButton = (QgButton) inflate.findViewById(R.id.tv_confirm);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.panel_top);
        final LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.movable_bonus_panel);
        final View findViewById = inflate.findViewById(R.id.image_mask);
        // Show the mask only once the panel has been measured at least 234dp tall
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                LinearLayout linearLayout2;
                // The fragment may have lost its context by the time this runs, so a missing
                // context or panel skips the update.
                if (linearLayout != null && AppUpgradePanelFragment.this.getContext() != null) {
                    int measuredHeight = linearLayout.getMeasuredHeight();
                    int dp2px = DensityUtil.dp2px(AppUpgradePanelFragment.this.getContext().getResources(), 234.0f);
                    View view2 = findViewById;
                    // Example: at density 3, 234dp is 702px, so a panel measured at 800px shows
                    // the mask and one at 600px hides it.
                    if (measuredHeight >= dp2px) {
                        linearLayout2 = linearLayout;
                    } else {
                        linearLayout2 = null;
                    }
                    view2.setVisibility(linearLayout2 == null ? 8 : 0);
                }
            }
        });
        view.setBackgroundColor(getResources().getColor(R.color.color_000000_90));
        // Uses whatever setApkUpdateInfo and setTotalLength stored beforehand. Values set later
        // are not shown until onViewStateRestored calls this again.
        setDescText();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        // On a connection other than Wi-Fi, the warning is shown and the top block is pushed down
        // 32dp. On Wi-Fi or with no connection, the warning is hidden and the margin is reset to
        // zero.
        if (!NetworkUtil.isWifi() && NetworkUtil.isNetworkConnected(getContext())) {
            qgTextView.setVisibility(0);
            layoutParams.topMargin = DensityUtil.dp2px(getResources(), 32.0f);
        } else {
            qgTextView.setVisibility(8);
            layoutParams.topMargin = DensityUtil.dp2px(getResources(), 0.0f);
        }
        relativeLayout.setLayoutParams(layoutParams);
        if (getContentView() instanceof ViewGroup) {
            ((ViewGroup) getContentView()).addView(inflate);
        }
        qgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                AppUpgradePanelFragment.this.onConfirmClick(view2);
            }
        });
        ViewStyleHelper.applyStyle(qgTextView2);
        hideDragView();
        getDragView().setVisibility(8);
        qgTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                onCancelClick(view2);
            }
        });
        TraceWeaver.o(118879);
    }

    /**
     * Starts the update and records an "update" statistic. It closes the parent only if that
     * parent is a QgBottomSheetDialogFragment that is still showing.
     */
    private void onConfirmClick(View view) {
        UpgradeController.getInstance().startUpdate();
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof QgBottomSheetDialogFragment) {
            QgBottomSheetDialogFragment qgBottomSheetDialogFragment = (QgBottomSheetDialogFragment) parentFragment;
            if (qgBottomSheetDialogFragment.isShow()) {
                qgBottomSheetDialogFragment.dismiss();
            }
        }
        UpgradeStatistics.record("update");
    }

    /**
     * Only notifies the controller; this fragment does not dismiss anything here.
     */
    private static void onCancelClick(View view) {
        UpgradeController.getInstance().cancelUpgrade();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        TraceWeaver.i(118876);
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        TraceWeaver.o(118876);
        return onCreateView;
    }

    /**
     * Saves the fields so a recreated fragment can rebuild its text without the host calling the
     * setters again.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        TraceWeaver.i(118894);
        bundle.putLong(MODE_CHANGE_UPGRADE_PANEL_PACKAGE_SIZE, this.mLength);
        bundle.putString(MODE_CHANGE_UPGRADE_PANEL_PACKAGE_VERSION_NAME, this.mVersionName);
        bundle.putString(MODE_CHANGE_UPGRADE_PANEL_PACKAGE_UPDATE_DESC, this.mUpdateDesc);
        super.onSaveInstanceState(bundle);
        TraceWeaver.o(118894);
    }

    /**
     * Restores the fields when a bundle exists, then refreshes the text either way; with a null
     * bundle the values from the setters are kept.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle bundle) {
        TraceWeaver.i(118891);
        super.onViewStateRestored(bundle);
        if (bundle != null) {
            this.mLength = bundle.getLong(MODE_CHANGE_UPGRADE_PANEL_PACKAGE_SIZE);
            this.mVersionName = bundle.getString(MODE_CHANGE_UPGRADE_PANEL_PACKAGE_VERSION_NAME);
            this.mUpdateDesc = bundle.getString(MODE_CHANGE_UPGRADE_PANEL_PACKAGE_UPDATE_DESC);
        }
        setDescText();
        TraceWeaver.o(118891);
    }

    /**
     * A null info leaves the previous description and version name in place. The on-screen text is
     * not refreshed here.
     */
    public void setApkUpdateInfo(ApkUpdateInfo apkUpdateInfo) {
        TraceWeaver.i(118889);
        if (apkUpdateInfo != null) {
            this.mUpdateDesc = apkUpdateInfo.getUpdateDesc();
            this.mVersionName = apkUpdateInfo.getVersionName();
        }
        TraceWeaver.o(118889);
    }

    /**
     * Stores the size only; it appears the next time setDescText runs.
     */
    public void setTotalLength(long length) {
        TraceWeaver.i(118887);
        this.mLength = length;
        TraceWeaver.o(118887);
    }
}
