/*
 * Displays an app's permissions as two text sections built at runtime from the two lists passed in
 * the launching intent. start packs both lists into a Bundle as Serializable extras. initContent
 * inflates the layout, creates the error helper, reads the extras back and then builds the views.
 * That order matters because the build step reads the lists and may show the no-data state through
 * the helper. Sensitive permissions are listed first and conventional permissions second, each
 * entry as a numbered bold summary line followed by its description.
 */
package com.nearme.play.module.components.render.gamedetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.R;
import com.nearme.play.module.components.bean.ConventionalPermissionDto;
import com.nearme.play.module.components.bean.SensitivePermissionDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import java.io.Serializable;
import java.util.List;

import dialog.ColorParser;

/**
 * 应用权限详情页
 */
public class PermissionsContentActivity extends BaseAppCompatActivity {

    /**
     * Created in initLoadErrorHelper with a null click listener and used only for the no-data
     * case, when both lists are empty.
     */
    private LoadErrorViewHelper loadErrorHelper;

    /**
     * 应用权限页入口
     */
    public static void start(Context context, List<ConventionalPermissionDto> conventionalPermissions,
                             List<SensitivePermissionDto> sensitivePermissions) {
        TraceWeaver.i(120890);
        Intent intent = new Intent(context, PermissionsContentActivity.class);
        Bundle bundle = new Bundle();
        // Both casts need list implementations that are Serializable, such as ArrayList, or a
        // ClassCastException is thrown here; a null list casts fine and is treated as empty later.
        bundle.putSerializable("convention_permission", (Serializable) conventionalPermissions);
        bundle.putSerializable("sensitive_permission", (Serializable) sensitivePermissions);
        intent.putExtras(bundle);
        context.startActivity(intent);
        TraceWeaver.o(120890);
    }

    /**
     * Filled by readExtras from the intent; either list may be null when the launcher passed null.
     */
    private List<ConventionalPermissionDto> conventionalPermissions;
    private List<SensitivePermissionDto> sensitivePermissions;

    public PermissionsContentActivity() {
        TraceWeaver.i(120853);
        TraceWeaver.o(120853);
    }

    private void readExtras() {
        TraceWeaver.i(120867);
        // The keys must match those written in start. The casts are unchecked, so element types
        // are not verified until the DTO getters are called.
        conventionalPermissions = ((List<ConventionalPermissionDto>) getIntent().getExtras().getSerializable("convention_permission"));
        sensitivePermissions = ((List<SensitivePermissionDto>) getIntent().getExtras().getSerializable("sensitive_permission"));
        TraceWeaver.o(120867);
    }

    private void initLoadErrorHelper() {
        TraceWeaver.i(120891);
        View mContent = findViewById(R.id.layout_content);

        // The helper is attached to the parent of layout_content, so it must be created after
        // setContentView and before buildPermissionViews can call showError.
        loadErrorHelper = new LoadErrorViewHelper((ViewGroup) mContent.getParent(), false,
                null);
        TraceWeaver.o(120891);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(120860);
        setContentView(R.layout.activity_descrption_permission);
        String title = "应用权限";
        setTitle(title);
        initLoadErrorHelper();
        readExtras();
        buildPermissionViews();
        TraceWeaver.o(120860);
    }

    /**
     * 构建权限授予列表
     */
    private void buildPermissionViews() {
        TraceWeaver.i(120870);
        LinearLayout mDesPermissionTxtLL = findViewById(R.id.ll_description_permission);

        // The no-data state is shown and nothing is added only when both lists are null or empty;
        // if just one list has entries, only that section is built.
        if ((sensitivePermissions == null || sensitivePermissions.isEmpty()) && (conventionalPermissions == null || conventionalPermissions.isEmpty())) {
            loadErrorHelper.showError(LoadErrorViewHelper.ErrorStatus.NO_DATA);
            TraceWeaver.o(120870);
            return;
        }

        if (sensitivePermissions != null && !sensitivePermissions.isEmpty()) {
            // Section title for sensitive permissions: 16sp bold, with 16dp above and 4dp below,
            // converted to pixels for the current screen density.
            TextView secretTitle = new TextView(getActivity());
            LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                    .WRAP_CONTENT);
            titleTextParams.topMargin = ScreenUtils.resourcesDpToPx(getActivity().getResources(), 16);
            titleTextParams.bottomMargin = ScreenUtils.resourcesDpToPx(getActivity().getResources(), 4);
            secretTitle.setLayoutParams(titleTextParams);
            secretTitle.setTextSize(16);
            secretTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Text colours come from string resources parsed by ColorParser; titles and summaries
            // use description_text_color, and descriptions use description_des_color.
            secretTitle.setTextColor(ColorParser.parseColor(getActivity().getString(R.string.description_text_color)));
            secretTitle.setText("隐私敏感权限");
            mDesPermissionTxtLL.addView(secretTitle);
            // Each entry adds two views: a bold 12sp line prefixed with its 1-based position, and
            // a plain 12sp description 4dp below it. For example, three entries add the title plus
            // 6 views, numbered 1. to 3.
            for (int i = 0; i < sensitivePermissions.size(); i++) {
                TextView textView = new TextView(getActivity());
                LinearLayout.LayoutParams titleTextParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                        .WRAP_CONTENT);
                titleTextParams1.topMargin = ScreenUtils.resourcesDpToPx(getActivity().getResources(), 8);
                textView.setLayoutParams(titleTextParams1);
                textView.setTextSize(12);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(ColorParser.parseColor(getActivity().getString(R.string.description_text_color)));
                textView.setText((i + 1) + "." + sensitivePermissions.get(i).getSummary());
                mDesPermissionTxtLL.addView(textView);
                TextView textDes = new TextView(getActivity());
                LinearLayout.LayoutParams titleTextParamsDes1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                        .WRAP_CONTENT);
                titleTextParamsDes1.topMargin = ScreenUtils.resourcesDpToPx(getActivity().getResources(), 4);
                textDes.setLayoutParams(titleTextParamsDes1);
                textDes.setTextSize(12);
                textDes.setTextColor(ColorParser.parseColor(getActivity().getString(R.string.description_des_color)));
                textDes.setText(sensitivePermissions.get(i).getDesc());
                mDesPermissionTxtLL.addView(textDes);
            }
        }

        if (conventionalPermissions != null && !conventionalPermissions.isEmpty()) {
            TextView convertionalTitle = new TextView(getActivity());
            LinearLayout.LayoutParams sensitiveTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                    .WRAP_CONTENT);
            // The 40dp top margin, against 16dp for the sensitive title, separates this section
            // from the first, and it is applied even when the sensitive section is absent.
            sensitiveTextParams.topMargin = ScreenUtils.resourcesDpToPx(getActivity().getResources(), 40);
            sensitiveTextParams.bottomMargin = ScreenUtils.resourcesDpToPx(getActivity().getResources(), 4);
            convertionalTitle.setLayoutParams(sensitiveTextParams);
            convertionalTitle.setText("常规权限");
            convertionalTitle.setTextSize(16);
            convertionalTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            convertionalTitle.setTextColor(ColorParser.parseColor(getActivity().getString(R.string.description_text_color)));
            mDesPermissionTxtLL.addView(convertionalTitle);

            // Numbering restarts at 1 because i is a fresh loop index, so two sensitive entries
            // and one conventional entry are numbered 1., 2. and then 1.
            for (int i = 0; i < conventionalPermissions.size(); i++) {
                TextView textView = new TextView(getActivity());
                LinearLayout.LayoutParams titleTextParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                        .WRAP_CONTENT);
                titleTextParams2.topMargin = ScreenUtils.resourcesDpToPx(getActivity().getResources(), 8);
                textView.setLayoutParams(titleTextParams2);
                textView.setTextSize(12);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(ColorParser.parseColor(getActivity().getString(R.string.description_text_color)));
                textView.setText((i + 1) + "." + conventionalPermissions.get(i).getSummary());
                mDesPermissionTxtLL.addView(textView);

                TextView textDes = new TextView(getActivity());
                LinearLayout.LayoutParams titleTextParamsDes1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                        .WRAP_CONTENT);
                titleTextParamsDes1.topMargin = ScreenUtils.resourcesDpToPx(getActivity().getResources(), 4);
                textDes.setLayoutParams(titleTextParamsDes1);
                textDes.setTextSize(12);
                textDes.setTextColor(ColorParser.parseColor(getActivity().getString(R.string.description_des_color)));
                textDes.setText(conventionalPermissions.get(i).getDesc());
                mDesPermissionTxtLL.addView(textDes);
            }

            // A blank view 54dp high ends the list and is added only when the conventional section
            // exists. With two sensitive entries and one conventional entry the method adds 9
            // views: title, 4 entry views, title, 2 entry views and this tail.
            View tail = new TextView(getActivity());
            LinearLayout.LayoutParams tailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.resourcesDpToPx(getActivity().getResources(), 54));
            tail.setLayoutParams(tailParams);
            mDesPermissionTxtLL.addView(tail);
        }

        TraceWeaver.o(120870);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
