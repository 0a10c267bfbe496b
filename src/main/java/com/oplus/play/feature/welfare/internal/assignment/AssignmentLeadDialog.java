/*
 * Shows a two-page guide as a full-screen popup over an activity, with one "known" button that
 * steps through the pages. The first click hides page one and reveals page two; the second writes
 * false to the grade-guide preference and dismisses. Each click sends a CHINA_RES_CLICK stat that
 * names the page it came from. The popup, views and activity are captured by the click lambda, so
 * no state lives in fields, and page two's visibility is the only step marker. If the first show
 * throws, one retry is posted a second later.
 */
package com.oplus.play.feature.welfare.internal.assignment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.stat2.StatContext;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.MarqueeTextView;

import app.resid2.LayoutIds;
import app.resid2.ResourceIds;
import res.StyleRes;

import ui.popup.SafePopupWindow;

public class AssignmentLeadDialog {
    public static void showLeadDialog(Activity activity) {
        TraceWeaver.i(100608);
        // The popup is full size with a translucent black background.
        SafePopupWindow pop = new SafePopupWindow(activity, 3);
        View contentView = View.inflate(activity, LayoutIds.assignmentLead, null);
        ConstraintLayout pageOneContainer = (ConstraintLayout) contentView.findViewById(ResourceIds.leadPageOne);
        ConstraintLayout pageTwoContainer = (ConstraintLayout) contentView.findViewById(ResourceIds.leadPageTwo);
        TextView pageOneKnownBtn = (TextView) contentView.findViewById(ResourceIds.leadKnownButton);
        MarqueeTextView pageOneTitle = (MarqueeTextView) contentView.findViewById(ResourceIds.leadTitle);
        // Page two's starting visibility comes from the layout. It must not be VISIBLE, or the
        // first click would take the dismiss branch at once.
        pageOneContainer.setVisibility(View.VISIBLE);
        pageOneKnownBtn.setOnClickListener(view -> onLeadPageClick(pageTwoContainer, activity, pop, pageOneContainer, pageOneTitle, view));
        pop.setContentView(contentView);
        // Full width and height, with clipping turned off, let the dimmed background cover the
        // whole window rather than only the area the popup would otherwise be confined to.
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setClippingEnabled(false);
        pop.setBackgroundDrawable(new ColorDrawable(-1291845632));
        pop.setAnimationStyle(StyleRes.popupAnimation);
        try {
            // Anchored at the bottom of the decor view with zero offsets; because the popup is
            // full size, this places it over the whole window.
            pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            // The decor view may not be attached yet; retry later
            contentView.postDelayed(() -> showLeadDialogDelayed(pop, activity), 1000L);
        }
        TraceWeaver.o(100608);
    }

    private static void onLeadPageClick(ConstraintLayout pageTwoContainer, Activity activity, SafePopupWindow pop, ConstraintLayout pageOneContainer, MarqueeTextView pageOneTitle, View view) {
        if (pageTwoContainer.getVisibility() == View.VISIBLE) {
            // The preference is written before dismissing and before the stat is built, so the
            // flag is already stored if anything after it throws.
            PreferenceHelper.setAssignmentGradeGuide(activity, false);
            pop.dismiss();
            StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                    .addParam("mod_id", "100")
                    .addParam("page_id", "5102")
                    .addParam("cont_type", "widget")
                    .addParam("cont_desc", "welfare_lead_two")
                    .addParam("rela_cont_type", "button")
                    .addParam("rela_cont_desc", "known")
                    .addParam("click_pattern", "click")
                    .send();
        } else {
            // Swaps the pages; the title view is made visible here too, alongside page two.
            pageOneContainer.setVisibility(View.GONE);
            pageTwoContainer.setVisibility(View.VISIBLE);
            pageOneTitle.setVisibility(View.VISIBLE);
            StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                    .addParam("mod_id", "100")
                    .addParam("page_id", "5102")
                    .addParam("cont_type", "widget")
                    .addParam("cont_desc", "welfare_lead_one")
                    .addParam("rela_cont_type", "button")
                    .addParam("rela_cont_desc", "known")
                    .addParam("click_pattern", "click")
                    .send();
        }
    }

    /**
     * A single retry with the same popup and anchor; nothing here schedules another attempt.
     */
    private static void showLeadDialogDelayed(SafePopupWindow pop, Activity activity) {
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
