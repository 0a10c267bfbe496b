package com.heytap.nearx.theme1.com.color.support.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import util.TabTextSizeUtil;

import com.heytap.nearx.theme1.color.support.v7.app.AlertDialog;
import com.brivozo.widget.NearCheckBox;

import java.nio.charset.StandardCharsets;

import feature.FeatureSupportChecker;

import res.DimenRes;
import res.IdRes2;
import res.LayoutRes;
import res.StringRes;

/**
 * Security alert dialog with a message, an optional statement text with a clickable link
 * and an optional CheckBox. Instances are created through {@link Builder}.
 */
public class Theme1SecurityAlertDialog {

    private static final String TAG = "ColorSecurityAlertDialog";

    public AlertDialog mAlertDialog;
    public OnSelectedListener mOnSelectedListener;
    public View mLayout;
    private TextView mMsgTextView;
    private TextView mStatementTextView;
    private NearCheckBox mCheckBox;
    private OnLinkTextClickListener mOnLinkTextClickListener;

    /**
     * System property key read once in the Builder constructor. Its value decides whether the
     * statement text is shown by default.
     */
    private static final String REGION_MARK = "ro." + new String(new byte[]{111, 112, 112, 111}, StandardCharsets.UTF_8) + ".regionmark";

    public interface OnLinkTextClickListener {
        void onLinkTextClick();
    }

    public interface OnSelectedListener {
        /**
         * Called on click Positive/Negative Button, on back key and when the CheckBox state changes
         *
         * @param which     the button that was clicked, as passed to
         *                  {@link DialogInterface.OnClickListener#onClick(DialogInterface, int)};
         *                  0 when the CheckBox state changed
         * @param isChecked indicate whether CheckBox is checked
         */
        void onSelected(int which, boolean isChecked);
    }

    /**
     * Builder class that can be used to initialize {@link Theme1SecurityAlertDialog}
     *
     * @see Theme1SecurityAlertDialog#mLayout
     */
    public static class Builder {
        protected Context mContext;
        protected Theme1SecurityAlertDialog mSecurityAlertDialog;

        /**
         * Title of Theme1SecurityAlertDialog {@link AlertDialog}
         */
        protected String mTitle;
        /**
         * Title of Positive Button
         */
        protected String mButtonPositiveString;
        /**
         * Title of Negative Button
         */
        protected String mButtonNegativeString;
        private String mMessage;

        protected boolean mIsChecked;
        private boolean mHasCheckBox = true;
        private boolean mIsShowStatementText;
        private int mLinkId;
        private int mStatementId;

        protected int mBackgroundColor;

        /**
         * Back-key handling. The dialog is built with setCancelable(false), so this is the only
         * path that reports a back press to the listener.
         */
        protected DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {


                // 4 is KeyEvent.KEYCODE_BACK and 0 is KeyEvent.ACTION_DOWN, so the listener fires
                // once per press and not again on key up.
                if (keyCode == 4) {
                    if (event.getAction() == 0) {
                        android.app.Dialog dialog2 = Builder.this.mSecurityAlertDialog.mAlertDialog;
                        if (dialog2 != null && dialog2.isShowing()
                                && Builder.this.mSecurityAlertDialog.mOnSelectedListener != null) {
                            // Back is reported as -2 (DialogInterface.BUTTON_NEGATIVE), so callers
                            // cannot tell it apart from the negative button.
                            Builder.this.mSecurityAlertDialog.mOnSelectedListener.onSelected(-2, Builder.this.mIsChecked);
                        }
                    }
                    // Returning false leaves default handling in place. Because the dialog is not
                    // cancelable, back still does not dismiss it.
                    return false;
                }
                return false;
            }
        };

        /**
         * Builder constructor
         *
         * @param context context
         */
        public Builder(Context context) {
            // All views are inflated and looked up here, so the CheckBox setters can write to the
            // view before create() is called.
            mSecurityAlertDialog = new Theme1SecurityAlertDialog();
            mContext = context;
            mSecurityAlertDialog.mLayout = LayoutInflater.from(context).inflate(
                    FeatureSupportChecker.isFeatureSupported() ? LayoutRes.security_alert_dialog_v2 : LayoutRes.security_alert_dialog, null);
            mSecurityAlertDialog.mMsgTextView = mSecurityAlertDialog.mLayout.findViewById(IdRes2.message);
            mSecurityAlertDialog.mStatementTextView = mSecurityAlertDialog.mLayout.findViewById(IdRes2.statement);
            mSecurityAlertDialog.mCheckBox = mSecurityAlertDialog.mLayout.findViewById(IdRes2.checkbox);
            mStatementId = -1;
            mLinkId = -1;

            // SystemProperties is a hidden platform class, so it is reached by reflection. The
            // static "get" is invoked with the class as receiver and "" as the default.
            ClassLoader classLoader = mContext.getClassLoader();
            try {
                Class<?> cls = classLoader.loadClass("android.os.SystemProperties");
                String str = (String) cls.getDeclaredMethod("get", String.class, String.class).invoke(cls, REGION_MARK, "");
                // Only an exact, case-insensitive match shows the statement. On any reflection
                // failure the flag stays false, and setShowStatementText can still override it
                // before create().
                mIsShowStatementText = str.equalsIgnoreCase("EUEX");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Must be called once, after all setters. It builds the AlertDialog and wires listeners;
         * show() does nothing until it has run.
         */
        public Theme1SecurityAlertDialog create() {
            if (mIsShowStatementText) {
                mSecurityAlertDialog.mStatementTextView.setVisibility(View.VISIBLE);
            } else {
                mSecurityAlertDialog.mStatementTextView.setVisibility(View.GONE);
                // Without the statement, the CheckBox gets its own margins in the
                // feature-supported layout, with the vertical margin used for both top and bottom.
                if (FeatureSupportChecker.isFeatureSupported()) {
                    int margin16 = mContext.getResources().getDimensionPixelSize(DimenRes.checkbox_margin_vertical);
                    int margin32 = mContext.getResources().getDimensionPixelSize(DimenRes.checkbox_margin_left);
                    int margin12 = mContext.getResources().getDimensionPixelSize(DimenRes.checkbox_margin_right);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSecurityAlertDialog.mCheckBox.getLayoutParams();
                    params.setMargins(margin32, margin16, margin12, margin16);
                    mSecurityAlertDialog.mCheckBox.setLayoutParams(params);
                }
            }
            // An id of 0 or below, including the initial -1, falls back to the default link and
            // statement strings.
            String link = (mLinkId <= 0) ? mContext.getString(StringRes.default_link_text) : mContext.getString(mLinkId);
            String statement = (mStatementId <= 0) ? mContext.getString(StringRes.default_statement, link) : mContext.getString(mStatementId, link);
            // The statement embeds the link through its %1$s placeholder, so the span covers the
            // first occurrence of the link text.
            final int termsStart = statement.indexOf(link);
            int linkLength = link.length();
            SpannableStringBuilder mSpannedeStr = new SpannableStringBuilder(statement);
            NearClickableSpan span = new NearClickableSpan(mContext);
            span.setStatusBarClickListener(new NearClickableSpan.SpannableStrClickListener() {
                public void onClick() {
                    if (mSecurityAlertDialog.mOnLinkTextClickListener != null) {
                        mSecurityAlertDialog.mOnLinkTextClickListener.onLinkTextClick();
                    }
                }
            });
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either edge.
            mSpannedeStr.setSpan(span, termsStart, termsStart + linkLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight stops LinkMovementMethod from painting a selection box over
            // the link when it is tapped.
            mSecurityAlertDialog.mStatementTextView.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
            mSecurityAlertDialog.mStatementTextView.setText(mSpannedeStr);
            mSecurityAlertDialog.mStatementTextView.setMovementMethod(LinkMovementMethod.getInstance());
            int statementTextSize = mContext.getResources().getDimensionPixelSize(
                    FeatureSupportChecker.isFeatureSupported() ? DimenRes.unified_text_size : DimenRes.statement_text_size);
            float fontScale = mContext.getResources().getConfiguration().fontScale;
            // The result is cast to int, so any fractional pixel size is truncated. The same rule
            // applies to the message and CheckBox sizes below.
            statementTextSize = (int) TabTextSizeUtil.getSuitableFontSize(statementTextSize, fontScale, 5);
            mSecurityAlertDialog.mStatementTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, statementTextSize);

            // Touches are filtered so that only presses on the link reach the TextView and its
            // LinkMovementMethod.
            mSecurityAlertDialog.mStatementTextView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean ret = false;
                    int action = event.getActionMasked();
                    float x = event.getX();
                    float y = event.getY();
                    int offset = mSecurityAlertDialog.mStatementTextView.getOffsetForPosition(x, y);
                    // Both ends count as outside. For example, with termsStart 10 and linkLength
                    // 4, only offsets 11 to 13 count as a hit on the link.
                    boolean isTermsLinkOutside = offset <= termsStart || offset >= termsStart + linkLength;
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            if (isTermsLinkOutside) {
                                // Consuming DOWN outside the link keeps the TextView from getting
                                // the gesture, so no press state is set and no span fires.
                                ret = true;
                            } else {
                                // Inside the link, returning false lets the TextView handle the
                                // event, so LinkMovementMethod can trigger the clickable span.
                                mSecurityAlertDialog.mStatementTextView.setPressed(true);
                                mSecurityAlertDialog.mStatementTextView.invalidate();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            mSecurityAlertDialog.mStatementTextView.setPressed(false);
                            // The redraw after release is delayed by 70 ms, so the pressed look
                            // stays visible briefly.
                            mSecurityAlertDialog.mStatementTextView.postInvalidateDelayed(70);
                            break;
                        default:
                            break;
                    }
                    return ret;
                }
            });

            mSecurityAlertDialog.mMsgTextView.setText(mMessage);
            int msgTextSize = mContext.getResources().getDimensionPixelSize(
                    FeatureSupportChecker.isFeatureSupported() ? DimenRes.unified_text_size : DimenRes.message_text_size);
            msgTextSize = (int) TabTextSizeUtil.getSuitableFontSize(msgTextSize, fontScale, 5);
            mSecurityAlertDialog.mMsgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgTextSize);
            // When the CheckBox is hidden, mIsChecked keeps whatever setChecked gave it, and that
            // value is still passed to the button callbacks.
            if (mHasCheckBox) {
                mSecurityAlertDialog.mCheckBox.setVisibility(View.VISIBLE);
                mSecurityAlertDialog.mCheckBox.setChecked(mIsChecked);
                int checkboxTextSize = mContext.getResources().getDimensionPixelSize(
                        FeatureSupportChecker.isFeatureSupported() ? DimenRes.unified_text_size : DimenRes.statement_text_size);
                checkboxTextSize = (int) TabTextSizeUtil.getSuitableFontSize(checkboxTextSize, fontScale, 5);
                mSecurityAlertDialog.mCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, checkboxTextSize);
                mSecurityAlertDialog.mCheckBox.setOnStateChangeListener(new Theme1CheckBox.OnStateChangeListener() {
                    @Override
                    public void onStateChanged(Theme1CheckBox checkBox, int state) {
                        // state 2 is the checked state
                        boolean checked = state == 2;
                        // This keeps the builder's flag current, so later button and back
                        // callbacks report the live state. State changes themselves are reported
                        // with which = 0.
                        mIsChecked = checked;
                        if (mSecurityAlertDialog.mOnSelectedListener != null) {
                            mSecurityAlertDialog.mOnSelectedListener.onSelected(0, checked);
                        }
                    }
                });
            } else {
                mSecurityAlertDialog.mCheckBox.setVisibility(View.GONE);
            }

            // Built only after all views are configured. Null button strings fall back to the
            // default resource strings.
            mSecurityAlertDialog.mAlertDialog = new AlertDialog.Builder(mContext)
                    .setTitle(mTitle).setView(mSecurityAlertDialog.mLayout)
                    .setCustomBackgroundColor(mBackgroundColor).setPositiveButton(mButtonPositiveString == null ? mContext.getString(StringRes.positive_button) : mButtonPositiveString, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mSecurityAlertDialog.mOnSelectedListener != null) {
                                mSecurityAlertDialog.mOnSelectedListener.onSelected(which, mIsChecked);
                            }
                        }
                    }).setNegativeButton(mButtonNegativeString == null ? mContext.getString(StringRes.negative_button) : mButtonNegativeString, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mSecurityAlertDialog.mOnSelectedListener != null) {
                                mSecurityAlertDialog.mOnSelectedListener.onSelected(which, mIsChecked);
                            }
                        }
                    }).setCancelable(false).setOnKeyListener(mOnKeyListener).create();

            return mSecurityAlertDialog;
        }

        /**
         * Get Theme1SecurityAlertDialog {@link AlertDialog}
         *
         * @return the Theme1SecurityAlertDialog {@link AlertDialog} created by Builder
         */
        public Dialog getSecurityAlertDialog() {
            // Returns null until create() has been called.
            return mSecurityAlertDialog.mAlertDialog;
        }

        /**
         * Set the statement text and its link text shown when isShowStatementText is true
         *
         * @param statementId resource id
         * @param linkId      link text id
         * @return Builder the builder that used to init Theme1SecurityAlertDialog
         */
        public Builder setStatementLinkString(int statementId, int linkId) {
            // A statement is accepted only if it contains the %1$s placeholder that receives the
            // link text. Otherwise the default statement is used.
            if (statementId <= 0) {
                mStatementId = -1;
            } else {
                String statementString = mContext.getString(statementId);
                //check statement String formatter hold.
                if (TextUtils.isEmpty(statementString) || !statementString.contains("%1$s")) {
                    mStatementId = -1;
                } else {
                    mStatementId = statementId;
                }
            }

            // The link id is stored without checking; values of 0 or below pick the default link
            // text in create().
            mLinkId = linkId;
            return this;
        }

        /**
         * Set whether the statement text is displayed
         *
         * @param isShowStatementText whether need display statement text
         * @return Builder the builder that used to init Theme1SecurityAlertDialog
         */
        public Builder setShowStatementText(boolean isShowStatementText) {
            // Overrides the value read from the system property in the constructor. It only takes
            // effect if set before create().
            mIsShowStatementText = isShowStatementText;
            return this;
        }

        /**
         * Set title of Theme1SecurityAlertDialog {@link AlertDialog}
         *
         * @param title resource id
         * @return Builder the builder that used to init Theme1SecurityAlertDialog
         */
        public Builder setTitle(int title) {
            mTitle = mContext.getString(title);
            return this;
        }

        /**
         * Set title of Theme1SecurityAlertDialog {@link AlertDialog}
         *
         * @param title resource string
         * @return Builder the builder that used to init Theme1SecurityAlertDialog
         */
        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * Set message displayed on Theme1SecurityAlertDialog
         *
         * @param message resource id
         * @return Builder the builder that used to init Theme1SecurityAlertDialog
         */
        public Builder setMessage(int message) {
            mMessage = mContext.getString(message);
            return this;
        }

        /**
         * Set message displayed on Theme1SecurityAlertDialog
         *
         * @param message message text
         * @return Builder the builder that used to init Theme1SecurityAlertDialog
         */
        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        /**
         * Set string displayed on CheckBox
         *
         * @param checkStringId resource id
         * @return Builder the builder that used to init Theme1SecurityAlertDialog
         */
        public Builder setCheckBoxString(int checkStringId) {
            // Unlike most setters, this writes straight to the view, so it takes effect even if
            // called after create().
            mSecurityAlertDialog.mCheckBox.setText(checkStringId);
            return this;
        }

        /**
         * Set string displayed on CheckBox
         *
         * @param checkString CheckBox text
         * @return Builder the builder that used to init Theme1SecurityAlertDialog
         */
        public Builder setCheckBoxString(String checkString) {
            mSecurityAlertDialog.mCheckBox.setText(checkString);
            return this;
        }

        /**
         * Set text of Positive Button
         *
         * @param positiveString resource id
         * @return Builder the builder that used to init Theme1SecurityAlertDialog
         */
        public Builder setPositiveString(int positiveString) {
            mButtonPositiveString = mContext.getString(positiveString);
            return this;
        }

        /**
         * Set text of Positive Button
         *
         * @param positiveString button text
         * @return Builder the builder that used to init Theme1SecurityAlertDialog
         */
        public Builder setPositiveString(String positiveString) {
            mButtonPositiveString = positiveString;
            return this;
        }

        /**
         * Set text of Negetive Button
         *
         * @param negativeString resource id
         * @return Builder the builder that used to init Theme1SecurityAlertDialog
         */
        public Builder setNegativeString(int negativeString) {
            mButtonNegativeString = mContext.getString(negativeString);
            return this;
        }

        /**
         * Set text of Negetive Button
         *
         * @param negativeString button text
         * @return Builder the builder that used to init Theme1SecurityAlertDialog
         */
        public Builder setNegativeString(String negativeString) {
            mButtonNegativeString = negativeString;
            return this;
        }

        /**
         * Set state of CheckBox (updated when the CheckBox state changes)
         *
         * @param isChecked the state of CheckBox
         * @return Builder the builder that used to init Theme1SecurityAlertDialog
         */
        public Builder setChecked(boolean isChecked) {
            mIsChecked = isChecked;
            return this;
        }

        /**
         * Set custom background of dialog
         *
         * @param backgroundColor the background color
         * @return Builder the builder that used to init Theme1SecurityAlertDialog
         */
        public Builder setCustomBackgroundColor(int backgroundColor) {
            mBackgroundColor = backgroundColor;
            return this;
        }

        /**
         * Whether display the CheckBox of Theme1SecurityAlertDialog
         * {@link AlertDialog}
         *
         * @param hasCheckBox true (visible) or false (gone) of CheckBox
         * @return Builder the builder that used to init Theme1SecurityAlertDialog
         */
        public Builder setHasCheckBox(boolean hasCheckBox) {
            mHasCheckBox = hasCheckBox;
            return this;
        }

        /**
         * The listener is read at click time, so it can be set before or after create().
         */
        public Builder setOnLinkTextClickListener(OnLinkTextClickListener listener) {
            mSecurityAlertDialog.mOnLinkTextClickListener = listener;
            return this;
        }

        /**
         * Register {@link OnSelectedListener#onSelected(int, boolean)} to one Theme1SecurityAlertDialog
         *
         * @param onSelectedListener the listener
         * @return Builder the builder that used to init Theme1SecurityAlertDialog
         */
        public Builder setOnSelectedListener(OnSelectedListener onSelectedListener) {
            // The listener is read when each event fires, so replacing it after create() takes
            // effect for later events.
            mSecurityAlertDialog.mOnSelectedListener = onSelectedListener;
            return this;
        }
    }

    /**
     * Protected so that instances come from Builder, which fills in the views and the dialog.
     */
    protected Theme1SecurityAlertDialog() {
    }

    /**
     * Dismiss this Theme1SecurityAlertDialog
     * {@link AlertDialog}
     */
    public void dismiss() {
        // mAlertDialog is null until Builder.create() runs. In that case dismiss, isShowing and
        // show do nothing or return false.
        AppCompatDialog alertDialog = mAlertDialog;
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    /**
     * Checks whether this Theme1SecurityAlertDialog
     * {@link AlertDialog} is showing or not
     *
     * @return true (showing) or false (dismissed) of Theme1SecurityAlertDialog
     */
    public boolean isShowing() {
        if (mAlertDialog != null)
            return mAlertDialog.isShowing();
        else
            return false;
    }

    /**
     * Show this Theme1SecurityAlertDialog
     * {@link AlertDialog}
     */
    public void show() {
        if (mAlertDialog != null)
            mAlertDialog.show();
    }

}
