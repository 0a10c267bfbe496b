/*
 * ViewHolder for a header item that shows a count and a button to open the integral web page.
 * updateCount shows data[1] either directly or animated from the number currently on screen.
 * Clicking the button reads the integral URL from CommonConfigUtil and opens it as a web page
 * through JumpRouter.
 */
package com.oplus.play.feature.welfare.internel.assignment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutIds;
import resources.ViewIds;

import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.ViewTrackUtils;

import java.util.HashMap;

import params.ParamWrapper;

public class IntegralAndExperiencesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView valueText;

    public IntegralAndExperiencesHolder(Context context) {
        // With a null parent, the root layout_ attributes of the inflated XML are ignored.
        this(LayoutInflater.from(context).inflate(LayoutIds.game_assignment_header_item_2, null));
    }

    public IntegralAndExperiencesHolder(@NonNull View itemView) {
        super(itemView);
        valueText = itemView.findViewById(ViewIds.integral_value_text_view);
        itemView.findViewById(ViewIds.app_centre_btn).setOnClickListener(this);
    }

    /**
     * Returns the x and y of the value text on screen as a two-element array.
     */
    public int[] getScreenLocation() {
        int[] location = new int[2];
        this.valueText.getLocationOnScreen(location);
        return location;
    }

    private void animateNumber(TextView view, int newValue) {
        int start = 0;
        // Text that is not a plain integer, such as an empty string or "1,234", leaves the
        // animation starting from 0.
        try {
            start = Integer.parseInt(view.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ValueAnimator animator = ValueAnimator.ofInt(start, newValue);
        animator.addUpdateListener(animation -> updateAnimatedText(view, animation));
        // Each update writes the current animated integer as the text over 500 ms. For example,
        // going from 10 to 60 passes through values such as 35.
        animator.setDuration(500)
                .start();
    }

    private static void updateAnimatedText(TextView view, ValueAnimator animation) {
        view.setText(animation.getAnimatedValue().toString());
    }

    /**
     * Only data[1] is read, so the array needs at least two elements. The animated path casts it
     * to int, while the direct path prints the full long.
     */
    public void updateCount(long[] data, boolean isAnimation) {
        if (isAnimation) {
            animateNumber(valueText, (int) data[1]);
        } else {
            valueText.setText(String.valueOf(data[1]));
        }
    }

    @Override
    public void onClick(View v) {
        // The click is tracked before the id is checked, so every click is recorded.
        ViewTrackUtils.trackClick(v);
        int id = v.getId();
        if (id == ViewIds.app_centre_btn) {
            String integralUrl = CommonConfigUtil.getIntegralUrl();
            // An empty or null configured URL makes the click do nothing beyond the tracking.
            if (!TextUtils.isEmpty(integralUrl) && v.getContext() != null) {
                HashMap<String, Object> params = new HashMap<>();
                ParamWrapper.wrap(params)
                        .put("weburl", integralUrl);

                // The web action URL carries the page address in its "weburl" parameter and is
                // opened with an empty trace id.
                JumpRouter.jumpWithTraceId(
                        v.getContext(),
                        JumpContants.buildJumpUrl(JumpContants.ActionEnum.WEB.path(), params),
                        ""
                );
            }
        }

    }
}
