// Stands in for the vendor UI library's COUIFullPageStatement (com.garberex.appcompat), which no
// registry serves: a full-page statement with an optional title (setTitleText), the statement text in a
// COUIMaxHeightScrollView, a bottom (agree) button and an exit text button below it, whose clicks
// go to the OnButtonClickListener.
package com.garberex.appcompat.statement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.R;

public class COUIFullPageStatement extends LinearLayout {

    /** Hears the bottom (agree) button and the exit button. */
    public interface OnButtonClickListener {
        void onBottomButtonClick();

        void onExitButtonClick();
    }

    /** The same listener under the library's shortened name. */
    public interface d_2 extends OnButtonClickListener {
    }

    private final COUIMaxHeightScrollView scrollView;
    private final TextView appStatement;
    private final TextView titleView;
    private final Button bottomButton;
    private final TextView exitButton;
    private OnButtonClickListener listener;

    public COUIFullPageStatement(Context context) {
        this(context, null);
    }

    public COUIFullPageStatement(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        scrollView = new COUIMaxHeightScrollView(context);
        appStatement = new TextView(context);
        scrollView.addView(appStatement);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        bottomButton = new Button(context);
        bottomButton.setText(R.string.dialog_statement_agree);
        bottomButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBottomButtonClick();
            }
        });
        addView(bottomButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        exitButton = new TextView(context);
        exitButton.setText(R.string.dialog_statement_exit);
        exitButton.setGravity(Gravity.CENTER);
        exitButton.setPadding(0, pad / 2, 0, pad / 2);
        exitButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onExitButtonClick();
            }
        });
        addView(exitButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setButtonListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /** Shows the title above the statement; none is shown until one is set. */
    public void setTitleText(CharSequence text) {
        titleView.setText(text);
        titleView.setVisibility(VISIBLE);
    }

    public void setButtonText(CharSequence text) {
        bottomButton.setText(text);
    }

    public void setExitButtonText(CharSequence text) {
        exitButton.setText(text);
    }

    public void setExitTextColor(int color) {
        exitButton.setTextColor(color);
    }

    public COUIMaxHeightScrollView getScrollTextView() {
        return scrollView;
    }

    public void setAppStatement(CharSequence text) {
        appStatement.setText(text);
    }

    public TextView getAppStatement() {
        return appStatement;
    }
}
