/*
 * Holds the RecyclerView row that shows the user's integral count. bindData shows the count either
 * directly or with an animation counting up from the value currently displayed. getTextLocation
 * exposes the text's screen position for callers. Tapping the entry opens a configured coin-detail
 * web page, if a URL is set.
 */
package com.oplus.play.feature.welfare.internal.assignment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.ClickTracker;

import app.contenturi.ParamsBuilder;

import app.resid2.LayoutIds;
import app.resid2.ResourceIds;

import java.util.HashMap;

public class IntegralAndExperiencesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView integralText;

    public IntegralAndExperiencesHolder(Context context) {
        // Inflating with a null parent means the layout_* attributes of the root view are not
        // applied.
        this(LayoutInflater.from(context).inflate(LayoutIds.layoutIntegralAndExperiences, null));
        TraceWeaver.i(101755);
        TraceWeaver.o(101755);
    }

    public IntegralAndExperiencesHolder(@NonNull View view) {
        super(view);
        TraceWeaver.i(101761);
        integralText = view.findViewById(ResourceIds.integralText);
        view.findViewById(ResourceIds.integralEntry).setOnClickListener(this);
        TraceWeaver.o(101761);
    }

    /**
     * Only result[1] is displayed, so the array needs at least two elements. The animated path
     * casts it to int, while the plain path prints the full long.
     */
    public void bindData(long[] result, boolean isAnimation) {
        TraceWeaver.i(101766);
        if (isAnimation) {
            animateNumber(integralText, (int) result[1]);
        } else {
            integralText.setText(String.valueOf(result[1]));
        }
        TraceWeaver.o(101766);
    }

    public int[] getTextLocation() {
        TraceWeaver.i(101773);
        // Filled as {x, y} in screen coordinates.
        int[] location = new int[2];
        integralText.getLocationOnScreen(location);
        TraceWeaver.o(101773);
        return location;
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(101776);
        ClickTracker.trackClick(v);
        if (v.getId() == ResourceIds.integralEntry) {
            // With an empty configured URL, or a view without a context, the tap does nothing
            // beyond the click tracking.
            final String webUrl = CommonConfigUtil.getLittleGameCoinDetailedUrl();
            if (!TextUtils.isEmpty(webUrl) && v.getContext() != null) {
                HashMap<String, Object> params = new HashMap<>();
                // Builds a WEB jump URL carrying the page address as the "weburl" parameter.
                ParamsBuilder.create(params).put("weburl", webUrl);
                JumpRouter.jumpWithTraceId(v.getContext(), JumpContants.buildJumpUrl(JumpContants.ActionEnum.WEB.path(), params), "");
            }
        }
        TraceWeaver.o(101776);
    }

    private void animateNumber(TextView textView, int endValue) {
        TraceWeaver.i(101787);
        int initialValue = 0;
        try {
            // Starts from the number currently shown. For example, text "120" and endValue 150
            // animates 120 up to 150 over 500 ms. Text that is not an integer, such as an empty
            // view, falls back to 0.
            initialValue = Integer.parseInt(textView.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, endValue);
        valueAnimator.addUpdateListener(animation -> updateAnimatedText(textView, animation));
        valueAnimator.setDuration(500).start();
        TraceWeaver.o(101787);
    }

    private static void updateAnimatedText(TextView textView, ValueAnimator animation) {
        // The animated value is a boxed Integer, so the text shows the plain whole number at each
        // frame.
        textView.setText(animation.getAnimatedValue().toString());
    }
}
