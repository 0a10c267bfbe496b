/*
 * Dialog assembled through its Builder. The Builder fills an AlertParams, and create() builds the
 * dialog and applies those params to its AlertControllerUpdate. onCreate() then lets the
 * controller inflate and fill the layout. The constructor sets the window width to the display
 * width before any content exists.
 */
package color.support;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import res.Attrs;
import res.Styles;

public class ColorSystemUpdateDialog extends AppCompatDialog {
    private static final String TAG = ColorSystemUpdateDialog.class.getSimpleName();

    /**
     * Values at or above 0x1000000 are taken as resource ids and returned as they are. Smaller
     * ones, 0 included, are replaced by the resource id the current theme gives for
     * alertDialogTheme.
     */
    static int resolveDialogTheme(Context context, int resid) {
        if (resid >= 0x1000000) {
            return resid;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(Attrs.alertDialogTheme, outValue, true);
            return outValue.resourceId;
        }
    }

    private AlertControllerUpdate mAlert;

    /**
     * Changes the window's attributes object in place, then creates the controller for this
     * dialog's own context and window.
     */
    ColorSystemUpdateDialog(Context context, int theme, boolean createThemeContextWrapper) {
        super(context, resolveDialogTheme(context, 0));
        getWindow().setWindowAnimations(Styles.Dialog_Animation_ColorSnackBar_Anim);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        layoutParams.gravity = Gravity.BOTTOM | 71;
        mAlert = new AlertControllerUpdate(getContext(), this, getWindow());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup() reads what Builder.create() applied, so the params must be applied before the
        // dialog is first created or shown.
        mAlert.setup();
    }

    public static class Builder {
        /**
         * P holds a context wrapped in the resolved dialog theme, while theme keeps the raw id
         * given to the constructor.
         */
        private final AlertControllerUpdate.AlertParams P;
        private int theme;

        public Builder(Context context) {
            this(context, resolveDialogTheme(context, 0));
        }

        public Builder(Context context, int themeResId) {
            P = new AlertControllerUpdate.AlertParams(new ContextThemeWrapper(context,
                    resolveDialogTheme(context, themeResId)));
        theme = themeResId;
        }

        /**
         * Params are applied before returning, so the later onCreate setup sees them. Closing on a
         * touch outside is always off, whatever mCancelable says.
         */
        public ColorSystemUpdateDialog create() {
            final ColorSystemUpdateDialog dialog = new ColorSystemUpdateDialog(P.mContext, theme,
                    false);

            P.apply(dialog.mAlert);
            dialog.setCancelable(P.mCancelable);
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Item clicks also dismiss the dialog; see AlertParams.createListView.
         */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            P.mItems = items;
            P.mOnClickListener = listener;

            return this;
        }

        /**
         * Must follow setItems, since it compares against P.mItems; a length mismatch throws
         * IllegalArgumentException.
         */
        public Builder setItemAttrs(ListItemAttr[] attrs) {
            P.mItemAttrs = attrs;
            if(attrs.length != P.mItems.length){
                throw new IllegalArgumentException("the number of itemsAttrs must be agreed with the listView items");
            }
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }
    }

    /**
     * Per-row overrides that CheckedItemAdapter reads at the same index as the item.
     */
    public static class ListItemAttr{

        /**
         * Either attribute may be null, in which case the item keeps its default for it.
         */
        private Boolean bold;
        private Integer textColor;

        /**
         *
         * @param textColor the item's text color, may be null
         * @param bold whether the item's text is bold, may be null
         */
        public ListItemAttr(Integer textColor,Boolean bold){
            this.textColor = textColor;
            this.bold = bold;
        }

        /**
         * Returns the boxed value; null means the row's typeface is left alone.
         */
        public Boolean isBold(){
            return bold;
        }

        public Integer getTextColor(){
            return textColor;
        }

    }
}
