/*
 * Holds a header row that shows two counts, a growth value and points, and opens a page when
 * either row is tapped. bindValues either sets both texts directly or animates each view for 500
 * ms, counting from the number currently shown to the new one. getIntegralLocation gives the
 * screen position of the points view. A tap hides the keyboard and then routes by view id: the
 * growth row opens the growth experience page, and the points row opens a web page only when
 * ImPromptProvider supplies a non-empty URL.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.app.BaseApp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.welfare.R;

import java.util.HashMap;

import router.RouterUriBuilder;

import common.KeyboardUtil;
import common.ImPromptProvider;

public class IntegralAndExperiencesHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private final TextView growthExperiencesView;
    private final TextView myIntegralView;

    public IntegralAndExperiencesHolder(Context context) {
        // Inflates the header layout without a parent and delegates to the view constructor. That
        // constructor finds both value views and registers this holder as the click listener of
        // both row containers.
        this(LayoutInflater.from(context).inflate(R.layout.header_integral_task_list, null));
        TraceWeaver.i(96030);
        TraceWeaver.o(96030);
    }

    public IntegralAndExperiencesHolder(@NonNull View itemView) {
        super(itemView);
        TraceWeaver.i(96032);
        growthExperiencesView = itemView.findViewById(R.id.tv_growth_experiences);
        myIntegralView = itemView.findViewById(R.id.tv_my_integral);
        itemView.findViewById(R.id.rl_growth_experiences).setOnClickListener(this);
        itemView.findViewById(R.id.rl_my_integral).setOnClickListener(this);
        TraceWeaver.o(96032);
    }


    /**
     * @param value long[2] 第1个值：成长值，第2个值：我的积分
     */
    public void bindValues(long[] value, boolean needAnim) {
        TraceWeaver.i(96034);
        // Only the animated path casts the longs to int. The direct path prints the full long, so
        // {120, 3500} with needAnim false shows "120" and "3500".
        if (needAnim) {
            animateCountFromGrowth(growthExperiencesView, ((int) value[0]));
            animateCount(myIntegralView, (int) value[1]);
        } else {
            growthExperiencesView.setText(String.valueOf(value[0]));
            myIntegralView.setText(String.valueOf(value[1]));
        }
        TraceWeaver.o(96034);
    }

    private void animateCount(TextView textView, int toValue) {
        TraceWeaver.i(96052);
        int value = 0;
        try {
            // The animation starts from the number already displayed. If the text does not parse
            // as an int, for example when it is empty, the count starts from 0. Shown "80" with
            // target 100 counts 80→100.
            value = Integer.parseInt(textView.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ValueAnimator animatorInt = ValueAnimator.ofInt(value, toValue);
        // Each animation frame writes the animated value's toString into the view.
        animatorInt.addUpdateListener(animator -> setAnimatedValueText(textView, animator));
        animatorInt.setDuration(500).start();
        TraceWeaver.o(96052);
    }

    private static void setAnimatedValueText(TextView textView, ValueAnimator valueAnimator) {
        textView.setText(valueAnimator.getAnimatedValue().toString());
    }

    private static void setAnimatedIntText(TextView textView, ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        textView.setText(String.valueOf(value));
    }


    private void animateCountFromGrowth(TextView textView, int toValue) {
        TraceWeaver.i(96045);
        int value = 0;
        try {
            // The start value is read from the growth view's own text. bindValues passes that same
            // view, so the start and target belong to one counter.
            value = Integer.parseInt(growthExperiencesView.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ValueAnimator animatorInt = ValueAnimator.ofInt(value, toValue);
        animatorInt.addUpdateListener(animator -> {
            setAnimatedIntText(textView, animator);
        });
        animatorInt.setDuration(500).start();
        TraceWeaver.o(96045);
    }

    public int[] getIntegralLocation() {
        TraceWeaver.i(96038);
        // getLocationOnScreen fills this array with x, then y, in screen pixels.
        int[] location = new int[2];
        myIntegralView.getLocationOnScreen(location);
        TraceWeaver.o(96038);
        return location;
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(96039);
        // The keyboard is hidden before any navigation, whichever row was tapped.
        KeyboardUtil.hideKeyboard(view);
        int id = view.getId();
        if (id == R.id.rl_growth_experiences) {
            BaseApp.getInstance().openPage(view.getContext(), RouterUriBuilder.build(RouterUriBuilder.PageType.GROWTH_EXPERIENCE.path(), null), "");
        } else if (id == R.id.rl_my_integral) {
            String url = ImPromptProvider.getIntegralUrl();
            // If the URL is null or empty, or the view has no context, the tap does nothing
            // further.
            if (!TextUtils.isEmpty(url) && view.getContext() != null) {
                HashMap<String, Object> params = new HashMap<>();
                // The URL travels to the web page route under the "weburl" key in the params map
                // given to the router URI builder.
                jump.JumpParams.wrap(params).put("weburl", url);
                BaseApp.getInstance().openPage(view.getContext(), RouterUriBuilder.build(RouterUriBuilder.PageType.WEB.path(), params), "");
            }
        }
        TraceWeaver.o(96039);
    }
}
