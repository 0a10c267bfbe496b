/*
 * Builds and runs the content of an AppCompat alert dialog. AlertParams holds what a caller asked
 * for (title, message, buttons, list items, custom views); apply() copies it into an
 * AlertController, and installContent() must come after that, because it reads those fields when
 * it inflates the layout chosen by dialog type, sizes and places the window, and then fills the
 * message, button, title, custom and list panels in that order. Every click on a button goes
 * through one listener, which sends the caller's stored Message and then a dismiss message to a
 * ButtonHandler tied to the dialog. For non-default dialog types in a dark theme, a
 * ComponentCallbacks and a ContentObserver resize the window and a bar-colored spacer view, and
 * both are unregistered when the content panel detaches. Two list adapters give rows top, middle,
 * bottom or single backgrounds based on position and row count.
 */
package com.heytap.nearx.theme1.color.support.v7.app;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageView;

import b9.ColorAttrResolver;
import b9.DrawableUtil;
import b9.LogUtils;
import b9.TabTextSizeUtil;

import com.heytap.nearx.theme1.color.support.v7.internal.widget.ColorGradientLinearLayout;
import com.heytap.nearx.theme1.com.color.support.widget.NearAutoImageView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Locale;

import s8.FeatureSupportChecker;

import xl.AttrRes;
import xl.ButtonStyleableAttrs;
import xl.ColorResourceIds;
import xl.DimenRes;
import xl.DrawableIds;
import xl.IdRes2;
import xl.LayoutRes;
import xl.ThemeRes;

public class AlertController {
    /**
     * Static, so it is shared by every controller in the process: createListView writes it from
     * AlertParams.mOverScrollEnabled for dark list dialogs, and setupMessage reads it when it lays
     * out the dark summary-list layout.
     */
    private static boolean sOverScrollEnabled;
    /**
     * Bit flags for the three buttons: positive 1, negative 2, neutral 4. setupButtons builds the
     * same mask with the literals 1, 2 and 4, so these values and those literals must stay in
     * step.
     */
    private static int sButtonPositiveFlag = 1;
    private static int sButtonNegativeFlag = 1 << 1;
    private static int sButtonNeutralFlag = 1 << 2;
    private Drawable mIconDrawable;
    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mMessageView;
    private View mCustomTitleView;
    private ListAdapter mAdapter;
    private int mImageResId;
    private int mIconAttrId;
    /**
     * Index of the list row to check and scroll to in setupContent; -1, the default, means no row.
     */
    private int mCheckedItem = -1;
    protected CharSequence mMessage;
    private int mListLayoutMode;
    private ListView mListView;
    protected View mCustomView;
    private int mViewLayoutResId;
    private int mViewPaddingLeft;
    private int mViewPaddingTop;
    private int mViewPaddingRight;
    private int mViewPaddingBottom;
    private NearAutoImageView mImageView;
    private AppCompatImageView mCloseView;
    protected Button mButtonPositive;
    private CharSequence mButtonPositiveText;
    private Message mButtonPositiveMessage;
    protected Button mButtonNegative;
    private CharSequence mButtonNegativeText;
    private Message mButtonNegativeMessage;
    protected Button mButtonNeutral;
    private CharSequence mButtonNeutralText;
    private Message mButtonNeutralMessage;
    private ImageView mButtonDividerLeft;
    private ImageView mButtonDividerRight;
    private ScrollView mScrollView;
    private boolean mHasCustomPadding = false;
    private int mIconResId = 0;
    private CharSequence mTitle;
    /**
     * Not tied to mMessage: createListView copies AlertParams.mInverseBackground into it, and only
     * the dark, type-3 path of setupMessage reads it, to choose between a zero-height scroll view
     * and a padded one.
     */
    private boolean mHasMessage = true;
    private ComponentCallbacks mComponentCallbacks = null;
    /**
     * Read only by getLayoutResId: a value of 1 selects mAltLayoutRes, as long as that resource id
     * is non-zero.
     */
    private int mLayoutStyle = 0;
    /**
     * Shared by all three buttons and the close view. It looks up the Message stored for the
     * clicked view; for the close view, or a button with no stored message, m stays null and only
     * the dismiss is sent.
     */
    private final View.OnClickListener mButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m;
            if (v == AlertController.this.mButtonPositive && AlertController.this.mButtonPositiveMessage != null) {
                // Message.obtain(Message) makes a copy, so the stored message stays intact and the
                // button can fire again; sendToTarget then delivers and recycles only the copy.
                m = Message.obtain(AlertController.this.mButtonPositiveMessage);
            } else if (v == AlertController.this.mButtonNegative && AlertController.this.mButtonNegativeMessage != null) {
                m = Message.obtain(AlertController.this.mButtonNegativeMessage);
            } else if (v == AlertController.this.mButtonNeutral && AlertController.this.mButtonNeutralMessage != null) {
                m = Message.obtain(AlertController.this.mButtonNeutralMessage);
            } else {
                m = null;
            }

            if (m != null) {
                m.sendToTarget();
            }

            // every click dismisses the dialog
            AlertController.this.mHandler.obtainMessage(1, AlertController.this.mDialog).sendToTarget();
        }
    };
    protected final Context mContext;
    protected final AppCompatDialog mDialog;
    protected final Window mWindow;
    /**
     * Set to a ButtonHandler in the constructor. It carries button callbacks (what -1 to -3),
     * dismiss (what 1) and navigation-bar updates (what 2 and 3), all on the looper of the thread
     * that built the controller.
     */
    protected Handler mHandler;
    /**
     * Read from the theme in the constructor; the four-argument constructor then replaces it for
     * dialog types 1 to 5. Calling setDialogType later does not change it.
     */
    protected int mDefaultLayoutRes;
    protected int mAltLayoutRes;
    /**
     * Despite the name, holds the listLayout attribute: createListView inflates it as the ListView
     * itself, and swaps in its own list layouts for dark types 2, 3 and 5.
     */
    protected int mButtonLayoutRes;
    /**
     * Holds the multiChoiceItemLayout attribute; createListView uses it for each row of a
     * multi-choice list, from both the array adapter and the cursor adapter.
     */
    protected int mMessageLayoutRes;
    /**
     * Holds the singleChoiceItemLayout attribute; createListView uses it for rows when
     * AlertParams.mIsSingleChoice is set.
     */
    protected int mCustomLayoutRes;
    /**
     * Holds the listItemLayout attribute, the row layout for plain (non-choice) lists.
     */
    protected int mCheckboxLayoutRes;
    /**
     * Horizontal margin, in pixels, that setButtonMargins applies on both sides of a lone button
     * in type-0 dialogs.
     */
    protected int mButtonMargin;
    protected int mExtraPadding;
    /**
     * The row backgrounds below come from alertDialogStyle and are handed to the list adapters by
     * reference; the adapters mostly draw from them through getConstantState().newDrawable(), so
     * each row gets its own Drawable instance.
     */
    protected Drawable mBackgroundBottom;
    protected Drawable mBackgroundTop;
    protected Drawable mBackgroundMiddle;
    protected Drawable mBackgroundSelectedTop;
    protected Drawable mBackgroundSelectedMiddle;
    protected Drawable mBackgroundSelectedBottom;
    protected Drawable mBackgroundSelectedSingle;
    protected Drawable mBackgroundSingle;
    /**
     * Left and right backgrounds for side-by-side buttons; setupButtons swaps them in
     * right-to-left locales.
     */
    protected Drawable mButtonBackgroundLeft;
    protected Drawable mButtonBackgroundRight;
    /**
     * Primary and secondary backgrounds used only once buttons are stacked, by
     * setButtonBackgrounds.
     */
    protected Drawable mButtonBackgroundPrimary;
    protected Drawable mButtonBackgroundSecondary;
    /**
     * Fallback offset, in pixels, that getNavigationBarOffset returns when the window is not
     * centered and hasNavigationBar finds no bar.
     */
    private int mNavigationBarHeight;
    /**
     * Watches the "manual_hide_navigationbar" secure setting. Each change starts a thread that
     * reads it (-1 when unset); a value of 0 posts what 2 after 200 ms, any other value posts what
     * 3 at once, and both make ButtonHandler call updateNavigationBarPadding on the handler's
     * thread rather than on the worker.
     */
    private ContentObserver mNavigationObserver = new ContentObserver(this.mHandler) {
        @Override
        public void onChange(boolean selfChange) {
            new Thread(new Runnable() {
                public void run() {
                    int nvState = Settings.Secure.getInt(AlertController.this.mContext.getContentResolver(), "manual_hide_navigationbar", -1);
                    if (nvState == 0) {
                        AlertController.this.mHandler.sendMessageDelayed(Message.obtain(AlertController.this.mHandler, 2, AlertController.this), 200L);
                    } else {
                        AlertController.this.mHandler.sendMessageDelayed(Message.obtain(AlertController.this.mHandler, 3, AlertController.this), 0L);
                    }

                }
            }).start();
        }
    };
    /**
     * Selects the layout and many styling branches. 0 is the default, and the four-argument
     * constructor maps 1 to 5 to their own layouts. Most navigation-bar and rotation handling runs
     * only when this is non-zero.
     */
    private int mDialogType = 0;

    /**
     * Reads layout ids from the alertControllerStyle attribute and drawables from
     * alertDialogStyle, recycling each TypedArray after use. The handler keeps only a weak
     * reference to the dialog.
     */
    public AlertController(Context context, AppCompatDialog dialog, Window window) {
        this.mContext = context;
        this.mDialog = dialog;
        this.mWindow = window;
        this.mHandler = new ButtonHandler(dialog);
        TypedArray a = context.obtainStyledAttributes((AttributeSet) null, ButtonStyleableAttrs.AlertDialogLayout, AttrRes.alertControllerStyle, 0);
        this.mDefaultLayoutRes = a.getResourceId(ButtonStyleableAttrs.AlertDialogLayout_layout, 0);
        this.mAltLayoutRes = a.getResourceId(ButtonStyleableAttrs.AlertDialogLayout_altLayout, 0);
        this.mButtonLayoutRes = a.getResourceId(ButtonStyleableAttrs.AlertDialogLayout_listLayout, 0);
        this.mMessageLayoutRes = a.getResourceId(ButtonStyleableAttrs.AlertDialogLayout_multiChoiceItemLayout, 0);
        this.mCustomLayoutRes = a.getResourceId(ButtonStyleableAttrs.AlertDialogLayout_singleChoiceItemLayout, 0);
        this.mCheckboxLayoutRes = a.getResourceId(ButtonStyleableAttrs.AlertDialogLayout_listItemLayout, 0);
        this.mButtonMargin = (int) context.getResources().getDimension(DimenRes.alert_button_margin);
        this.mExtraPadding = 0;
        a.recycle();
        a = context.obtainStyledAttributes((AttributeSet) null, ButtonStyleableAttrs.AlertDialogStyle, android.R.attr.alertDialogStyle, 0);
        this.mBackgroundBottom = DrawableUtil.getDrawable(context, a, ButtonStyleableAttrs.AlertDialogStyle_bottomBackground);
        this.mBackgroundTop = DrawableUtil.getDrawable(context, a, ButtonStyleableAttrs.AlertDialogStyle_topBackground);
        this.mBackgroundMiddle = DrawableUtil.getDrawable(context, a, ButtonStyleableAttrs.AlertDialogStyle_middleBackground);
        this.mBackgroundSelectedTop = DrawableUtil.getDrawable(context, a, ButtonStyleableAttrs.AlertDialogStyle_selectedTopBackground);
        this.mBackgroundSelectedMiddle = DrawableUtil.getDrawable(context, a, ButtonStyleableAttrs.AlertDialogStyle_selectedMiddleBackground);
        this.mBackgroundSelectedBottom = DrawableUtil.getDrawable(context, a, ButtonStyleableAttrs.AlertDialogStyle_selectedBottomBackground);
        this.mBackgroundSelectedSingle = DrawableUtil.getDrawable(context, a, ButtonStyleableAttrs.AlertDialogStyle_selectedSingleBackground);
        this.mBackgroundSingle = DrawableUtil.getDrawable(context, a, ButtonStyleableAttrs.AlertDialogStyle_singleBackground);
        this.mButtonBackgroundLeft = DrawableUtil.getDrawable(context, a, ButtonStyleableAttrs.AlertDialogStyle_buttonLeftBackground);
        this.mButtonBackgroundRight = DrawableUtil.getDrawable(context, a, ButtonStyleableAttrs.AlertDialogStyle_buttonRightBackground);
        this.mButtonBackgroundPrimary = DrawableUtil.getDrawable(context, a, ButtonStyleableAttrs.AlertDialogStyle_buttonPrimaryBackground);
        this.mButtonBackgroundSecondary = DrawableUtil.getDrawable(context, a, ButtonStyleableAttrs.AlertDialogStyle_buttonSecondaryBackground);
        a.recycle();
        this.mNavigationBarHeight = context.getResources().getDimensionPixelSize(DimenRes.navigation_bar_height_default);
    }

    /**
     * Styles only the positive button; setupButtons uses it for type-0 dialogs when
     * FeatureSupportChecker.isFeatureSupported() is false, and applyButtonStyles for the other
     * case.
     */
    private void applyPositiveButtonStyle() {
        if (this.mButtonPositive != null) {
            TabTextSizeUtil.setButtonStyle(this.mButtonPositive, true);
        }

    }

    /**
     * Depth-first search for any view that reports itself as a text editor. Children are checked
     * from last to first, and the search stops at the first hit. For example, a LinearLayout
     * holding a TextView and then an EditText returns true after looking only at the EditText.
     * setupContent uses the result to decide whether to block input-method focus.
     */
    static boolean containsTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        } else if (!(view instanceof ViewGroup)) {
            return false;
        } else {
            ViewGroup vg = (ViewGroup)view;
            int i = vg.getChildCount();

            // The index is decremented before each child is checked, so an empty ViewGroup returns
            // false on the first pass without touching any child.
            do {
                if (i <= 0) {
                    return false;
                }

                --i;
            } while(!containsTextEditor(vg.getChildAt(i)));

            return true;
        }
    }

    /**
     * In type-0 dialogs with showDivider, the button gets mButtonMargin on both sides. In any
     * other type it gets gravity 17 (Gravity.CENTER). A type-0 call without showDivider reapplies
     * the params unchanged. The params must be LinearLayout.LayoutParams, or the cast throws.
     */
    private void setButtonMargins(Button button, boolean showDivider) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)button.getLayoutParams();
        if (showDivider && this.mDialogType == 0) {
            params.leftMargin = this.mButtonMargin;
            params.rightMargin = params.leftMargin;
        } else if (this.mDialogType != 0) {
            params.gravity = 17;
        }

        button.setLayoutParams(params);
    }

    /**
     * After the first layout pass, compares each visible button's measured text width with its
     * width minus horizontal padding. If any text is wider in a type-0 dialog with two or more
     * buttons, the buttons are restacked vertically. For example, a 300 px button with 24 px
     * padding on each side has 252 px available, so text measuring 260 px triggers stacking.
     */
    private void setupButtonLayoutListener(final int whichButtons) {
        this.mButtonPositive.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int buttonWidth1 = 0;
                int availWidth1 = 0;
                int textWidth1 = 0;
                int buttonWidth2 = 0;
                int availWidth2 = 0;
                int textWidth2 = 0;
                int buttonWidth3 = 0;
                int availWidth3 = 0;
                int textWidth3 = 0;
                // A value of 0 is View.VISIBLE. Hidden buttons keep zero for both text and
                // available width, and 0 > 0 is false, so they never trigger stacking.
                if (AlertController.this.mButtonPositive.getVisibility() == 0) {
                    buttonWidth1 = AlertController.this.mButtonPositive.getPaddingLeft() + AlertController.this.mButtonPositive.getPaddingRight();
                    availWidth1 = AlertController.this.mButtonPositive.getWidth() - buttonWidth1;
                    // Reads the stored button text rather than the view's text; it is only reached
                    // for visible buttons, which setupButtons shows only when that text is
                    // non-empty.
                    textWidth1 = (int)AlertController.this.mButtonPositive.getPaint().measureText(AlertController.this.mButtonPositiveText.toString());
                }

                if (AlertController.this.mButtonNegative.getVisibility() == 0) {
                    buttonWidth2 = AlertController.this.mButtonNegative.getPaddingLeft() + AlertController.this.mButtonNegative.getPaddingRight();
                    availWidth2 = AlertController.this.mButtonNegative.getWidth() - buttonWidth2;
                    textWidth2 = (int)AlertController.this.mButtonNegative.getPaint().measureText(AlertController.this.mButtonNegativeText.toString());
                }

                if (AlertController.this.mButtonNeutral.getVisibility() == 0) {
                    buttonWidth3 = AlertController.this.mButtonNeutral.getPaddingLeft() + AlertController.this.mButtonNeutral.getPaddingRight();
                    availWidth3 = AlertController.this.mButtonNeutral.getWidth() - buttonWidth3;
                    textWidth3 = (int)AlertController.this.mButtonNeutral.getPaint().measureText(AlertController.this.mButtonNeutralText.toString());
                }

                // The listener removes itself only above API 16, so on older versions it runs
                // again on every layout pass.
                if (Build.VERSION.SDK_INT > 16) {
                    AlertController.this.mButtonPositive.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // isValidButtonMask accepts only masks with at least two buttons, so a single long
                // button is never stacked, however wide its text.
                if (AlertController.this.mDialogType == 0 && AlertController.this.isValidButtonMask(whichButtons) && (textWidth2 > availWidth2 || textWidth1 > availWidth1 || textWidth3 > availWidth3)) {
                    AlertController.this.setStackedButtons(whichButtons);
                }

            }
        });
    }

    /**
     * Reads the base size in pixels, scales it for the user's font scale through
     * TabTextSizeUtil.calculateTextSize, truncates to an int, and applies it with unit 0 (pixels)
     * so no further scaling happens. A null button is ignored.
     */
    static void setButtonTextSize(Context context, Button button) {
        if (button != null) {
            Resources resource = context.getResources();
            int dimen = resource.getDimensionPixelSize(DimenRes.alert_button_text_size);
            float fontScale = context.getResources().getConfiguration().fontScale;
            button.setTextSize(0, (float)((int)TabTextSizeUtil.calculateTextSize(dimen, fontScale, 5)));
        }

    }

    /**
     * Same scaling as setButtonTextSize, but the base size comes from the given dimension id, so
     * callers can pick title, message, summary or button sizes.
     */
    static void setTextViewSize(Context context, TextView textView, int id) {
        if (textView != null) {
            Resources resource = context.getResources();
            int dimen = resource.getDimensionPixelSize(id);
            float fontScale = context.getResources().getConfiguration().fontScale;
            textView.setTextSize(0, (float)((int)TabTextSizeUtil.calculateTextSize(dimen, fontScale, 5)));
        }

    }

    /**
     * getRealSize reports the full display, including areas taken by system bars, unlike the
     * display metrics that hasNavigationBar compares against.
     */
    private Point getRealScreenSize() {
        Point point = new Point();
        ((WindowManager)this.mContext.getSystemService("window")).getDefaultDisplay().getRealSize(point);
        return point;
    }

    /**
     * Returns 0 for centered windows. Otherwise it returns the system's navigation_bar_height when
     * a bar is detected, and mNavigationBarHeight when none is. This value is the height of the
     * spacer view and the upward shift for system windows.
     */
    private int getNavigationBarOffset() {
        return this.isCenterGravity() ? 0 : (this.hasNavigationBar() ? this.getNavigationBarHeight() : this.mNavigationBarHeight);
    }

    /**
     * Returns the appcompat ContextThemeWrapper's theme id when there is one; otherwise it returns
     * the resource the current theme gives for alertDialogTheme, which is 0 when that attribute
     * does not resolve. installContent compares the result with ThemeRes.Theme_BottomDialog.
     */
    private int getThemeResId2(Context context) {
        int themeResId = 0;
        if (context instanceof ContextThemeWrapper) {
            themeResId = ((ContextThemeWrapper)context).getThemeResId();
        } else {
            TypedValue outResolvedValue = new TypedValue();
            context.getTheme().resolveAttribute(AttrRes.alertDialogTheme, outResolvedValue, true);
            themeResId = outResolvedValue.resourceId;
        }

        return themeResId;
    }

    /**
     * True only for gravity exactly 17 (Gravity.CENTER). A bottom-centered window with gravity 81
     * counts as not centered.
     */
    private boolean isCenterGravity() {
        WindowManager.LayoutParams attrs = this.mWindow.getAttributes();
        return attrs.gravity == 17;
    }

    /**
     * Compares the size apps can use with the real display size; a gap of more than 10 px in
     * either dimension is taken as a navigation bar. For example, 1080x2210 against a real
     * 1080x2340 gives a 130 px gap and returns true. A missing window manager or display returns
     * false.
     */
    private boolean hasNavigationBar() {
        WindowManager wm = (WindowManager)this.mContext.getSystemService("window");
        if (wm == null) {
            return false;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            if (wm.getDefaultDisplay() == null) {
                return false;
            } else {
                wm.getDefaultDisplay().getMetrics(dm);
                int navigationBarOffsetY = dm.heightPixels;
                int navigationBarOffsetX = dm.widthPixels;
                boolean navigationBarOffset = true;
                wm.getDefaultDisplay().getRealMetrics(dm);
                int realNavigationBarOffsetY = dm.heightPixels;
                int realNavigationBarOffsetX = dm.widthPixels;
                if (Math.abs(navigationBarOffsetY - realNavigationBarOffsetY) <= 10 && Math.abs(navigationBarOffsetX - realNavigationBarOffsetX) <= 10) {
                    navigationBarOffset = false;
                }

                return navigationBarOffset;
            }
        }
    }

    /**
     * Uses the real display size, so a square display counts as landscape. Each side of the
     * comparison makes its own getRealScreenSize call.
     */
    private boolean isPortrait() {
        return this.getRealScreenSize().x < this.getRealScreenSize().y;
    }

    /**
     * True for masks 3, 5, 6 and 7, meaning any two of the three buttons, or all three.
     */
    private boolean isValidButtonMask(int mask) {
        return mask == (sButtonPositiveFlag | sButtonNegativeFlag) || mask == (sButtonPositiveFlag | sButtonNeutralFlag) || mask == (sButtonNegativeFlag | sButtonNeutralFlag) || mask == (sButtonPositiveFlag | sButtonNegativeFlag | sButtonNeutralFlag);
    }

    /**
     * Checks the window type: 2003 (TYPE_SYSTEM_ALERT), and from API 26 also 2038
     * (TYPE_APPLICATION_OVERLAY).
     */
    private boolean isSystemAlertWindow(WindowManager.LayoutParams wmf) {
        boolean sysWindow = false;
        if (Build.VERSION.SDK_INT >= 26) {
            sysWindow = wmf.type == 2003 || wmf.type == 2038;
        } else {
            sysWindow = wmf.type == 2003;
        }

        return sysWindow;
    }

    /**
     * Looks up the framework's navigation_bar_height dimension by name. If the name cannot be
     * found, getIdentifier returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    private int getNavigationBarHeight() {
        Resources res = this.mContext.getResources();
        int navigationBarHeight = res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android"));
        return navigationBarHeight;
    }

    /**
     * Requires all three: a non-default dialog type, FeatureSupportChecker.isFeatureSupported()
     * returning false, and a portrait real screen size.
     */
    private boolean shouldAdjustNavigationBar() {
        return this.getDialogType() != 0 && !FeatureSupportChecker.isFeatureSupported() && this.isPortrait();
    }

    /**
     * Registers for that one setting URI only (notifyForDescendants is false). The detach listener
     * added in setupContent unregisters the observer.
     */
    private void registerNavigationObserver() {
        this.mContext.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("manual_hide_navigationbar"), false, this.mNavigationObserver);
    }

    /**
     * Picks mAltLayoutRes only when it is non-zero and mLayoutStyle is 1; in every other case the
     * default layout is used.
     */
    private int getLayoutResId() {
        return this.mAltLayoutRes == 0 ? this.mDefaultLayoutRes : (this.mLayoutStyle == 1 ? this.mAltLayoutRes : this.mDefaultLayoutRes);
    }

    private static void setViewBackground(View view, Drawable drawable) {
        view.setBackgroundDrawable(drawable);
    }

    /**
     * Applies one scaled text size to all three buttons, skipping any that setupButtons has not
     * yet looked up.
     */
    private void updateButtonTextSize(int id) {
        if (this.mButtonNegative != null) {
            setTextViewSize(this.mContext, this.mButtonNegative, id);
        }

        if (this.mButtonNeutral != null) {
            setTextViewSize(this.mContext, this.mButtonNeutral, id);
        }

        if (this.mButtonPositive != null) {
            setTextViewSize(this.mContext, this.mButtonPositive, id);
        }

    }

    /**
     * Finds the three framework buttons (button1, button2, button3), wires them to mButtonHandler,
     * hides those with empty text, and builds a mask of the visible ones (positive 1, negative 2,
     * neutral 4). It then sets dividers, backgrounds and margins for that mask and installs the
     * width check that may stack the buttons. It must run after installContent has set the content
     * view, because every lookup and cast assumes those views exist. Returns whether any button is
     * shown.
     */
    private boolean setupButtons() {
        int whichButtons = 0;
        this.mButtonPositive = (Button)this.mWindow.findViewById(16908313);
        this.mButtonPositive.setOnClickListener(this.mButtonHandler);
        setButtonTextSize(this.mContext, this.mButtonPositive);
        // Empty or null text hides the button (visibility 8, View.GONE), so giving a button text
        // is what makes it appear.
        if (TextUtils.isEmpty(this.mButtonPositiveText)) {
            this.mButtonPositive.setVisibility(8);
        } else {
            this.mButtonPositive.setText(this.mButtonPositiveText);
            this.mButtonPositive.setVisibility(0);
            whichButtons = 1;
        }

        this.mButtonNegative = (Button)this.mWindow.findViewById(16908314);
        this.mButtonNegative.setOnClickListener(this.mButtonHandler);
        setButtonTextSize(this.mContext, this.mButtonNegative);
        if (TextUtils.isEmpty(this.mButtonNegativeText)) {
            this.mButtonNegative.setVisibility(8);
        } else {
            this.mButtonNegative.setText(this.mButtonNegativeText);
            this.mButtonNegative.setVisibility(0);
            whichButtons |= 2;
        }

        this.mButtonNeutral = (Button)this.mWindow.findViewById(16908315);
        this.mButtonNeutral.setOnClickListener(this.mButtonHandler);
        setButtonTextSize(this.mContext, this.mButtonNeutral);
        int neutralPaddingTopBottom = this.mContext.getResources().getDimensionPixelSize(DimenRes.alert_item_extra_padding);
        // When there is no message and no title in a non-default type, the neutral button gets the
        // extra padding on top and a taller minimum height.
        if (TextUtils.isEmpty(this.mMessage) && TextUtils.isEmpty(this.mTitle) && this.mDialogType != 0) {
            this.mButtonNeutral.setPadding(this.mButtonNeutral.getPaddingLeft(), this.mButtonNeutral.getPaddingTop() + neutralPaddingTopBottom, this.mButtonNeutral.getPaddingRight(), this.mButtonNeutral.getPaddingBottom());
            this.mButtonNeutral.setMinimumHeight(this.mButtonNeutral.getMinimumHeight() + neutralPaddingTopBottom);
        }

        // Types 2, 3 and 5 add the same extra padding to the bottom. A type 2 dialog with no title
        // or message gets both, so with an 8 px extra its minimum height grows by 16 px.
        if (this.mDialogType == 2 || this.mDialogType == 3 || this.mDialogType == 5) {
            this.mButtonNeutral.setPadding(this.mButtonNeutral.getPaddingLeft(), this.mButtonNeutral.getPaddingTop(), this.mButtonNeutral.getPaddingRight(), this.mButtonNeutral.getPaddingBottom() + neutralPaddingTopBottom);
            this.mButtonNeutral.setMinimumHeight(this.mButtonNeutral.getMinimumHeight() + neutralPaddingTopBottom);
        }

        if (TextUtils.isEmpty(this.mButtonNeutralText)) {
            this.mButtonNeutral.setVisibility(8);
        } else {
            this.mButtonNeutral.setText(this.mButtonNeutralText);
            this.mButtonNeutral.setVisibility(0);
            whichButtons |= 4;
        }

        // The same no-title, no-message condition also copies the negative button's min height to
        // the neutral button and gives it its own background resource.
        if (TextUtils.isEmpty(this.mMessage) && TextUtils.isEmpty(this.mTitle) && this.mDialogType != 0) {
            this.mButtonNeutral.setMinHeight(this.mButtonNegative.getMinHeight());
            this.mButtonNeutral.setBackgroundResource(DrawableIds.alert_neutral_button_background);
        }

        // Button text colors are applied only in type-0 dialogs; the other types keep the colors
        // from their own layouts.
        ColorStateList list = AppCompatResources.getColorStateList(this.mContext, ColorResourceIds.alert_button_text_color);
        if (this.mDialogType == 0) {
            // The divider views are looked up only for type 0. Every later use of them is inside a
            // type-0 check, so other layouts need not contain them.
            this.mButtonDividerLeft = (ImageView)this.mWindow.findViewById(IdRes2.button_divider_left);
            this.mButtonDividerRight = (ImageView)this.mWindow.findViewById(IdRes2.button_divider_right);
            this.mButtonDividerLeft.setVisibility(8);
            this.mButtonDividerRight.setVisibility(8);
            this.mButtonNeutral.setTextColor(list);
            this.mButtonPositive.setTextColor(list);
            this.mButtonNegative.setTextColor(list);
            if (FeatureSupportChecker.isFeatureSupported()) {
                this.applyButtonStyles();
                this.updateButtonTextSize(DimenRes.alert_text_size_large);
            } else {
                this.applyPositiveButtonStyle();
            }
        }

        // By default the positive button takes the right-side background and the negative the
        // left. Right-to-left locales swap them, so the drawables follow the mirrored button
        // order.
        Drawable positiveBackground = this.mButtonBackgroundRight;
        Drawable negativeBackground = this.mButtonBackgroundLeft;
        if (this.mDialogType == 2 || this.mDialogType == 3) {
            this.mWindow.findViewById(IdRes2.button_bar);
        }

        if (this.isRtlLocale()) {
            positiveBackground = this.mButtonBackgroundLeft;
            negativeBackground = this.mButtonBackgroundRight;
        }

        // Masks 1, 2 and 4 mean one visible button, which only gets margins. Masks 3, 5, 6 and 7
        // get side backgrounds and dividers, but only in type 0.
        if (whichButtons == 1) {
            this.setButtonMargins(this.mButtonPositive, true);
        } else if (whichButtons == 2) {
            this.setButtonMargins(this.mButtonNegative, true);
        } else if (whichButtons == 4) {
            this.setButtonMargins(this.mButtonNeutral, true);
        } else if (whichButtons == 3) {
            if (this.mDialogType == 0) {
                this.mButtonPositive.setBackgroundDrawable(positiveBackground);
                this.mButtonNegative.setBackgroundDrawable(negativeBackground);
                this.mButtonDividerLeft.setVisibility(0);
            }
        } else if (whichButtons == 5) {
            if (this.mDialogType == 0) {
                this.mButtonPositive.setBackgroundDrawable(positiveBackground);
                this.mButtonNeutral.setBackgroundDrawable(negativeBackground);
                this.mButtonDividerLeft.setVisibility(0);
            }
        } else if (whichButtons == 6) {
            if (this.mDialogType == 0) {
                this.mButtonNegative.setBackgroundDrawable(negativeBackground);
                this.mButtonNeutral.setBackgroundDrawable(positiveBackground);
                this.mButtonDividerLeft.setVisibility(0);
            }
        } else if (whichButtons == 7 && this.mDialogType == 0) {
            this.mButtonNegative.setBackgroundDrawable(negativeBackground);
            this.mButtonNeutral.setBackgroundResource(DrawableIds.alert_middle_button_background);
            this.mButtonPositive.setBackgroundDrawable(positiveBackground);
            this.mButtonDividerLeft.setVisibility(0);
            this.mButtonDividerRight.setVisibility(0);
        }

        // Installed last, so the layout pass it waits for sees the final text, visibility and
        // backgrounds. If it restacks, setButtonBackgrounds replaces the backgrounds set above.
        this.setupButtonLayoutListener(whichButtons);
        return whichButtons != 0;
    }

    /**
     * Fills the message area and moves the list view into the layout. The dark type-3 summary-list
     * layout gets its own rebuild path; in all other cases the message or the list takes the
     * scroll view's slot. It also sets the optional header image and close button. It must run
     * before setupContent hands the adapter to mListView, but after createListView has set
     * mListView.
     */
    private void setupMessage(ViewGroup contentPanel) {
        this.mScrollView = (ScrollView)this.mWindow.findViewById(IdRes2.scroll_view);
        this.mScrollView.setFocusable(false);
        this.mMessageView = (TextView)this.mWindow.findViewById(16908299);
        ImageView split_line;
        LinearLayout message_scrollview;
        ViewGroup parent;
        int index;
        // Without a message view, the method returns here, which also skips setting the header
        // image and the close button.
        if (this.mMessageView == null) {
            return;
        } else {
            // Dark theme and type 3 only. This layout puts the message in a scroll view, then a
            // split line, then a list container, and the code below adjusts or rebuilds that
            // stack.
            if (ColorAttrResolver.isDarkTheme(this.mContext) && this.mDialogType == 3) {
                split_line = (ImageView)contentPanel.findViewById(IdRes2.split_line);
                message_scrollview = (LinearLayout)contentPanel.findViewById(IdRes2.list_container);
                // When overscroll is on, the list container gets height 0 and weight 1, so it
                // takes the space that remains. mHasMessage then decides whether the scroll view
                // gets height 0 or bottom padding with weight 0.
                if (sOverScrollEnabled) {
                    if (!this.mHasMessage) {
                        if (this.mScrollView != null) {
                            ((LinearLayout.LayoutParams)this.mScrollView.getLayoutParams()).height = 0;
                        }

                        if (message_scrollview != null) {
                            LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams)message_scrollview.getLayoutParams();
                            listParams.height = 0;
                            listParams.weight = 1.0F;
                        }
                    } else {
                        if (this.mScrollView != null) {
                            LinearLayout.LayoutParams scrollviewParams = (LinearLayout.LayoutParams)this.mScrollView.getLayoutParams();
                            parent = this.mScrollView;
                            int paddingLeft = this.mScrollView.getPaddingLeft();
                            int paddingTop = this.mScrollView.getPaddingTop();
                            int paddingRight = this.mScrollView.getPaddingRight();
                            index = this.mContext.getResources().getDimensionPixelSize(DimenRes.alert_message_padding_bottom);
                            parent.setPadding(paddingLeft, paddingTop, paddingRight, index);
                            scrollviewParams.weight = 0.0F;
                        }

                        if (message_scrollview != null) {
                            LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams)message_scrollview.getLayoutParams();
                            listParams.height = 0;
                            listParams.weight = 1.0F;
                        }
                    }
                }

                // With a list but no message, the message view, the scroll view, the split line
                // and the list container are all removed, and the list is added to fill their
                // shared parent. The index is looked up again before each removal, because each
                // removal shifts the later children. The split line and list container must be
                // children of that same parent.
                if (this.mListView != null) {
                    if (this.mMessage == null) {
                        this.mMessageView.setVisibility(8);
                        this.mScrollView.removeView(this.mMessageView);
                        parent = (ViewGroup)this.mScrollView.getParent();
                        index = parent.indexOfChild(this.mScrollView);
                        parent.removeViewAt(index);
                        split_line.setVisibility(8);
                        index = parent.indexOfChild(split_line);
                        parent.removeViewAt(index);
                        index = parent.indexOfChild(message_scrollview);
                        parent.removeViewAt(index);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                        parent.addView(this.mListView, layoutParams);
                    } else if (this.mMessage != null) {
                        this.mMessageView.setText(this.mMessage);
                        // Message text size depends on the dialog type: type 0 compares the
                        // platform name to "BP"; type 4 uses the message size; every other type
                        // uses the summary size.
                        if (this.mDialogType == 0) {
                            if (FeatureSupportChecker.getPlatformName().equals("BP")) {
                                setTextViewSize(this.mContext, this.mMessageView, DimenRes.alert_text_size_large);
                            } else {
                                setTextViewSize(this.mContext, this.mMessageView, DimenRes.alert_message_text_size);
                            }
                        } else if (4 == this.getDialogType()) {
                            setTextViewSize(this.mContext, this.mMessageView, DimenRes.alert_message_text_size);
                        } else {
                            setTextViewSize(this.mContext, this.mMessageView, DimenRes.alert_summary_text_size);
                        }

                        // Without overscroll, the scroll view's weight is set to 0, so it stays at
                        // its content height and the list container gets the remaining weight.
                        if (!sOverScrollEnabled && this.mScrollView != null) {
                            ((LinearLayout.LayoutParams)this.mScrollView.getLayoutParams()).weight = 0.0F;
                        }

                        if (message_scrollview != null) {
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                            message_scrollview.addView(this.mListView, layoutParams);
                        }
                    }
                }

                // With neither a message nor a list, the whole content panel is hidden (visibility
                // 8).
                if (this.mMessage == null && this.mListView == null) {
                    contentPanel.setVisibility(8);
                }
            } else if (this.mMessage != null) {
                this.mMessageView.setText(this.mMessage);
                if (this.mDialogType == 0) {
                    if (FeatureSupportChecker.isFeatureSupported()) {
                        setTextViewSize(this.mContext, this.mMessageView, DimenRes.alert_text_size_large);
                    } else {
                        setTextViewSize(this.mContext, this.mMessageView, DimenRes.alert_message_text_size);
                    }
                } else if (4 == this.getDialogType()) {
                    setTextViewSize(this.mContext, this.mMessageView, DimenRes.alert_message_text_size);
                } else {
                    setTextViewSize(this.mContext, this.mMessageView, DimenRes.alert_summary_text_size);
                }

                // Dark type-0 dialogs choose alignment after the first layout, when the line count
                // is known. Multi-line text, or any text when
                // FeatureSupportChecker.isFeatureSupported() is true, gets 8388627 (Gravity.START
                // with CENTER_VERTICAL). A single line is centered (17). For example, a one-line
                // "Delete?" is centered.
                if (ColorAttrResolver.isDarkTheme(this.mContext) && this.mDialogType == 0) {
                    this.mMessageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            int lineCount = AlertController.this.mMessageView.getLineCount();
                            // The line count is read before the listener removes itself; as
                            // elsewhere, removal only happens above API 16.
                            if (Build.VERSION.SDK_INT > 16) {
                                AlertController.this.mMessageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }

                            if (FeatureSupportChecker.isFeatureSupported()) {
                                AlertController.this.mMessageView.setGravity(8388627);
                            } else if (lineCount > 1) {
                                AlertController.this.mMessageView.setGravity(8388627);
                            } else {
                                AlertController.this.mMessageView.setGravity(17);
                            }
                        }
                    });
                }

                // Type 4 centers a one-line message and aligns longer text to the start (8388611,
                // Gravity.START). The listener always removes itself after the first pass.
                if (this.mDialogType == 4) {
                    this.mMessageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            if (AlertController.this.mMessageView.getLineCount() == 1) {
                                AlertController.this.mMessageView.setGravity(17);
                            } else {
                                AlertController.this.mMessageView.setGravity(8388611);
                            }

                            AlertController.this.mMessageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
            } else {
                // With no message, the message view is hidden and detached. A list then takes the
                // scroll view's index in the parent, so its order among its siblings stays the
                // same. Without a list, the content panel is hidden.
                this.mMessageView.setVisibility(8);
                this.mScrollView.removeView(this.mMessageView);
                if (this.mListView != null) {
                    parent = (ViewGroup)this.mScrollView.getParent();
                    index = parent.indexOfChild(this.mScrollView);
                    parent.removeViewAt(index);
                    parent.addView(this.mListView, index, new ViewGroup.LayoutParams(-1, -1));
                } else {
                    contentPanel.setVisibility(8);
                }
            }

            // The header image is optional in the layout; it is shown only when setImageResId has
            // stored a non-zero resource.
            this.mImageView = (NearAutoImageView)this.mWindow.findViewById(IdRes2.dialog_image);
            if (this.mImageView == null) {
                return;
            } else {
                if (this.mImageResId != 0) {
                    this.mImageView.setVisibility(0);
                    this.mImageView.setImageResource(this.mImageResId);
                }

                this.mCloseView = (AppCompatImageView)this.mWindow.findViewById(IdRes2.close_button);
                if (this.mCloseView != null) {
                    // The close button shares mButtonHandler. It matches none of the three
                    // buttons, so a tap sends only the dismiss message.
                    this.mCloseView.setOnClickListener(this.mButtonHandler);
                }

            }
        }
    }

    /**
     * A custom title view takes the place of the built-in title template; it is inserted first in
     * the top panel with full width and content height. Otherwise the title text is shown with an
     * icon resource, an icon drawable, or no icon, in that order of preference. An empty title
     * hides the template, the icon and the whole top panel, and returns false.
     */
    private boolean setupTitle(ViewGroup topPanel) {
        boolean hasTitle = true;
        if (this.mCustomTitleView != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -2);
            topPanel.addView(this.mCustomTitleView, 0, lp);
            LinearLayout.LayoutParams topPanelParams = (LinearLayout.LayoutParams)topPanel.getLayoutParams();
            topPanel.setLayoutParams(topPanelParams);
            this.mWindow.findViewById(IdRes2.title_template).setVisibility(8);
        } else {
            this.mIconView = (ImageView)this.mWindow.findViewById(16908294);
            if (!TextUtils.isEmpty(this.mTitle)) {
                this.mTitleView = (TextView)this.mWindow.findViewById(IdRes2.alert_title);
                this.mTitleView.setText(this.mTitle);
                // Sets 17 sp first. Type 4 then replaces this with the font-scaled
                // alert_title_text_size, so only type 4 follows the user's font scale here.
                this.mTitleView.setTextSize(2, 17.0F);
                if (this.getDialogType() == 4) {
                    setTextViewSize(this.mContext, this.mTitleView, DimenRes.alert_title_text_size);
                }

                if (this.mIconResId != 0) {
                    this.mIconView.setImageResource(this.mIconResId);
                } else if (this.mIconDrawable != null) {
                    this.mIconView.setImageDrawable(this.mIconDrawable);
                } else {
                    this.mTitleView.setPadding(this.mIconView.getPaddingLeft(), this.mIconView.getPaddingTop(), this.mIconView.getPaddingRight(), this.mIconView.getPaddingBottom());
                    this.mIconView.setVisibility(8);
                }
            } else {
                this.mWindow.findViewById(IdRes2.title_template).setVisibility(8);
                this.mIconView.setVisibility(8);
                topPanel.setVisibility(8);
                hasTitle = false;
            }
        }

        return hasTitle;
    }

    /**
     * Fills all panels in a fixed order: message (which may move the list into place), buttons,
     * title, custom view, list adapter, detach cleanup and corner style. setupButtons reads
     * mMessage and mTitle, not views, so it does not depend on setupTitle running first.
     */
    private void setupContent() {
        final ViewGroup contentPanel = (ViewGroup)this.mWindow.findViewById(IdRes2.content_panel);
        this.setupMessage(contentPanel);
        boolean hasButtons = this.setupButtons();
        ViewGroup topPanel = (ViewGroup)this.mWindow.findViewById(IdRes2.top_panel);
        this.setupTitle(topPanel);
        View buttonPanel = this.mWindow.findViewById(IdRes2.button_panel);
        // With no visible buttons the button panel is hidden (visibility 8), and an optional
        // spacer in the layout is shown instead.
        if (!hasButtons) {
            buttonPanel.setVisibility(8);
            View spacer = this.mWindow.findViewById(IdRes2.no_button_spacer);
            if (spacer != null) {
                spacer.setVisibility(0);
            }
        }

        // A view set directly wins over a layout id. The layout is inflated with customPanel as
        // the parent only to build its layout params, without attaching, and is then added to the
        // inner frame with MATCH_PARENT params.
        FrameLayout customPanel = (FrameLayout)this.mWindow.findViewById(IdRes2.custom_panel);
        View customView;
        if (this.mCustomView != null) {
            customView = this.mCustomView;
        } else if (this.mViewLayoutResId != 0) {
            LayoutInflater inflater = LayoutInflater.from(this.mContext);
            customView = inflater.inflate(this.mViewLayoutResId, customPanel, false);
        } else {
            customView = null;
        }

        boolean hasCustomView = customView != null;
        // Unless the custom view contains a text editor, the window gets FLAG_ALT_FOCUSABLE_IM
        // (131072). For this focusable window, that means it is not placed for input-method
        // interaction, so the soft keyboard stays away from plain dialogs.
        if (!hasCustomView || !containsTextEditor(customView)) {
            this.mWindow.setFlags(131072, 131072);
        }

        if (hasCustomView) {
            FrameLayout custom = (FrameLayout)this.mWindow.findViewById(IdRes2.custom);
            custom.addView(customView, new ViewGroup.LayoutParams(-1, -1));
            if (this.mHasCustomPadding) {
                custom.setPadding(this.mViewPaddingLeft, this.mViewPaddingTop, this.mViewPaddingRight, this.mViewPaddingBottom);
            }

            // When a list is also present, the custom panel's weight is set to 0, so it takes no
            // share of the extra space and the list can fill it.
            if (this.mListView != null) {
                ((LinearLayout.LayoutParams)customPanel.getLayoutParams()).weight = 0.0F;
            }
        } else {
            customPanel.setVisibility(8);
        }

        // The adapter is attached only here, after setupMessage has placed the list. A checked
        // item above -1 is both checked and scrolled into view, and row dividers are removed.
        if (this.mListView != null && this.mAdapter != null) {
            final ListView listView = this.mListView;
            listView.setAdapter(this.mAdapter);
            int checkedItem = this.mCheckedItem;
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }

            listView.setDivider((Drawable)null);
            if (this.getDialogType() == 5) {
                // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; type 5 caps the list height
                // by that orientation.
                boolean isPortrait = this.mContext.getResources().getConfiguration().orientation == 1;
                this.setListHeight(listView, this.mAdapter, isPortrait);
            }
        }

        // For non-default types, detaching the content panel unregisters the rotation callbacks
        // and the navigation-setting observer, and removes this listener, so they do not outlive
        // the dialog's views.
        if (this.mDialogType != 0) {
            contentPanel.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewDetachedFromWindow(View v) {
                    contentPanel.removeOnAttachStateChangeListener(this);
                    if (AlertController.this.mComponentCallbacks != null) {
                        AlertController.this.mContext.unregisterComponentCallbacks(AlertController.this.mComponentCallbacks);
                        AlertController.this.mComponentCallbacks = null;
                    }

                    AlertController.this.mContext.getContentResolver().unregisterContentObserver(AlertController.this.mNavigationObserver);
                }

                public void onViewAttachedToWindow(View v) {
                }
            });
        }

        // Types 2 and 3 clear the button panel's background.
        if ((this.mDialogType == 2 || this.mDialogType == 3) && buttonPanel != null) {
            buttonPanel.setBackgroundDrawable((Drawable)null);
        }

        // Runs last, after the window gravity has been set in installContent, because the corner
        // style depends on that gravity.
        this.updateGradientCorners();
    }

    /**
     * Centered windows (gravity 17) get a shadow and all-corner rounding. Any other gravity gets
     * no shadow and bottom-style corners. This is skipped when the parent panel is not a
     * ColorGradientLinearLayout, and is also called again after each configuration change.
     */
    private void updateGradientCorners() {
        View root = this.mWindow.findViewById(IdRes2.parent_panel);
        if (root != null && root instanceof ColorGradientLinearLayout) {
            ColorGradientLinearLayout glLayout = (ColorGradientLinearLayout)root;
            WindowManager.LayoutParams attrs = this.mWindow.getAttributes();
            if (attrs.gravity == 17) {
                glLayout.setHasShadow(true);
                glLayout.setCornerStyle(ColorGradientLinearLayout.CORNER_STYLE_CENTER);
            } else {
                glLayout.setHasShadow(false);
                glLayout.setCornerStyle(ColorGradientLinearLayout.CORNER_STYLE_BOTTOM);
            }
        }

    }

    /**
     * Caps the list at five and a half rows in portrait when there are more than five items, and
     * at three and a half rows in landscape when there are more than three. Shorter lists wrap
     * their content (-2). For example, 8 items at 56 px in portrait give 56*5 + 28 = 308 px.
     * Integer division rounds the half row down: 57 px gives 28.
     */
    private void setListHeight(ListView listView, ListAdapter adapter, boolean portrait) {
        if (listView != null && adapter != null) {
            ViewGroup.LayoutParams lp = listView.getLayoutParams();
            int itemCount = adapter.getCount();
            int itemHeight = this.mContext.getResources().getDimensionPixelSize(DimenRes.alert_item_height);
            if (portrait) {
                if (itemCount > 5) {
                    lp.height = itemHeight * 5 + itemHeight / 2;
                } else {
                    lp.height = -2;
                }
            } else if (itemCount > 3) {
                lp.height = itemHeight * 3 + itemHeight / 2;
            } else {
                lp.height = -2;
            }

            listView.setLayoutParams(lp);
        }

    }

    /**
     * Only when shouldAdjustNavigationBar holds, appends a bar-colored view as the last child of
     * the parent panel, with the height of getNavigationBarOffset. It is given an id so
     * updateNavigationBarPadding can find it and resize it later. It then applies window flags and
     * the private flag, and for TYPE_SYSTEM_ALERT or TYPE_APPLICATION_OVERLAY windows moves y up
     * by the same offset before pushing the attributes back.
     */
    private void addNavigationBarPadding() {
        ViewGroup root = (ViewGroup)this.mWindow.findViewById(IdRes2.parent_panel);
        if (root != null) {
            if (this.shouldAdjustNavigationBar()) {
                View navigationBarBg = new View(this.mContext);
                navigationBarBg.setId(IdRes2.navigation_bar_view);
                navigationBarBg.setBackgroundColor(this.mContext.getResources().getColor(ColorResourceIds.navigation_bar_color));
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, this.getNavigationBarOffset());
                root.addView(navigationBarBg, root.getChildCount(), params);
                this.applySystemUiFlags();
                WindowManager.LayoutParams attrs = this.mWindow.getAttributes();
                this.addPrivateFlag(attrs);
                if (attrs.type == 2003 || attrs.type == 2038) {
                    attrs.y -= this.getNavigationBarOffset();
                }

                this.mWindow.setAttributes(attrs);
            }
        }
    }

    /**
     * Reached from ButtonHandler (what 2 and 3) and from the rotation callback. It resizes the
     * spacer only if addNavigationBarPadding created one, but always reapplies the flags and
     * pushes the window attributes back.
     */
    private void updateNavigationBarPadding() {
        ViewGroup root = (ViewGroup)this.mWindow.findViewById(IdRes2.parent_panel);
        if (root != null) {
            View navigationBarBg = root.findViewById(IdRes2.navigation_bar_view);
            if (navigationBarBg != null) {
                ViewGroup.LayoutParams params = navigationBarBg.getLayoutParams();
                params.height = this.getNavigationBarOffset();
                navigationBarBg.setLayoutParams(params);
            }
        }

        this.applySystemUiFlags();
        WindowManager.LayoutParams attrs = this.mWindow.getAttributes();
        // For system alert windows, y is reset to 0 when centred or when no bar is present. In the
        // other case y is set to the negative bar height, so repeated calls keep the same
        // offset.
        if (this.isSystemAlertWindow(attrs)) {
            if (this.hasNavigationBar()) {
                if (this.isCenterGravity()) {
                    attrs.y = 0;
                } else {
                    attrs.y = -this.getNavigationBarHeight();
                }
            } else {
                attrs.y = 0;
            }
        }

        this.mWindow.setAttributes(attrs);
    }

    // sets a hidden window flag through reflection on the private "privateFlags" field
    private void addPrivateFlag(WindowManager.LayoutParams lp) {
        // Any reflection failure, such as a missing field or denied access, is only logged. The
        // flag is skipped and dialog setup goes on.
        try {
            Field field = lp.getClass().getDeclaredField("privateFlags");
            field.setAccessible(true);
            // The OR keeps every bit already in privateFlags and adds just this one.
            field.set(lp, field.getInt(lp) | 16777216);
        } catch (Exception e) {
            LogUtils.log("AlertController", "addPrivateFlag failed.Fail msg is " + e.getMessage());
        }

    }

    /**
     * A centered window clears LAYOUT_NO_LIMITS (512), DRAWS_SYSTEM_BAR_BACKGROUNDS
     * (Integer.MIN_VALUE) and LAYOUT_IN_SCREEN (256). An uncentered window with a detected bar, on
     * API 21+, gets a white navigation bar, loses translucent navigation, and gains those three
     * flags. A window with neither changes nothing.
     */
    private void applySystemUiFlags() {
        if (this.isCenterGravity()) {
            this.mWindow.clearFlags(512);
            if (Build.VERSION.SDK_INT >= 21) {
                this.mWindow.clearFlags(Integer.MIN_VALUE);
            }

            this.mWindow.clearFlags(256);
        } else if (this.hasNavigationBar()) {
            if (Build.VERSION.SDK_INT >= 21) {
                this.mWindow.setNavigationBarColor(-1);
                this.mWindow.clearFlags(134217728);
                this.mWindow.addFlags(512);
                this.mWindow.addFlags(Integer.MIN_VALUE);
                this.mWindow.addFlags(256);
            }

            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26+, 16 is SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, giving dark icons on the
                // white bar. The call replaces the decor view's other system UI visibility bits
                // with this one value.
                this.mWindow.getDecorView().setSystemUiVisibility(16);
            }
        }

    }

    /**
     * Styles every button that setupButtons has already looked up; buttons still null are skipped.
     */
    public void applyButtonStyles() {
        if (this.mButtonPositive != null) {
            TabTextSizeUtil.setButtonStyle(this.mButtonPositive, true);
        }

        if (this.mButtonNegative != null) {
            TabTextSizeUtil.setButtonStyle(this.mButtonNegative, true);
        }

        if (this.mButtonNeutral != null) {
            TabTextSizeUtil.setButtonStyle(this.mButtonNeutral, true);
        }

    }

    public int getDialogType() {
        return this.mDialogType;
    }

    /**
     * Resolves a theme attribute to its resource id. If the attribute is missing, the fresh
     * TypedValue keeps resourceId 0, which setIconResId then treats as no icon.
     */
    public int resolveResourceId(int attrId) {
        TypedValue value = new TypedValue();
        this.mContext.getTheme().resolveAttribute(attrId, value, true);
        return value.resourceId;
    }

    /**
     * Must be called after AlertParams.apply, because it reads the stored fields. It requests
     * feature 1 (FEATURE_NO_TITLE) before setContentView, which the platform requires. Window
     * sizing, gravity, rotation handling and navigation-bar handling run only when
     * ColorAttrResolver.isDarkTheme is true; setupContent runs in every case.
     */
    public void installContent() {
        this.mDialog.supportRequestWindowFeature(1);
        int layoutResId = this.getLayoutResId();
        this.mDialog.setContentView(layoutResId);
        if (ColorAttrResolver.isDarkTheme(this.mContext)) {
            boolean isPortrait = this.mContext.getResources().getConfiguration().orientation == 1;
            final WindowManager.LayoutParams params = this.mWindow.getAttributes();
            DisplayMetrics metrics = this.mContext.getResources().getDisplayMetrics();
            TypedArray a = this.mContext.obtainStyledAttributes((AttributeSet)null, ButtonStyleableAttrs.AlertDialogStyle, android.R.attr.alertDialogStyle, 0);
            Point point = this.getRealScreenSize();
            int dialogWidth;
            // In portrait, the width is the smaller of the real screen width and the metrics
            // width. In landscape it is the smaller of the real height and the metrics width, and
            // y is shifted down by 10 px in total. For example, a 2340x1080 real landscape screen
            // with a metrics width of 2210 gives a width of 1080. Type 0 with
            // FeatureSupportChecker.isFeatureSupported() true uses a fixed width dimension.
            if (!FeatureSupportChecker.isFeatureSupported() || this.getDialogType() != 0) {
                if (isPortrait) {
                    dialogWidth = Math.min(point.x, metrics.widthPixels);
                } else {
                    dialogWidth = Math.min(point.y, metrics.widthPixels);
                    ++params.y;
                    params.y += 9;
                }
            } else {
                dialogWidth = this.mContext.getResources().getDimensionPixelSize(DimenRes.alert_dialog_width);
            }

            if (FeatureSupportChecker.isFeatureSupported()) {
                this.mWindow.setDimAmount(0.6F);
            }

            params.width = dialogWidth;
            Point point1 = this.getRealScreenSize();
            // Orientation is taken again from the real screen size here, not from the
            // configuration. Landscape adds flags 1792 (LAYOUT_IN_SCREEN, LAYOUT_NO_LIMITS and
            // FULLSCREEN together), and portrait clears them.
            boolean isPortraitMode = point1.x < point1.y;
            if (isPortraitMode) {
                this.mWindow.clearFlags(1792);
            } else {
                this.mWindow.addFlags(1792);
            }

            // Non-default types, or a context themed with Theme_BottomDialog, sit at bottom center
            // (81) with content height in portrait, and centered with a fixed height in landscape.
            // Other type-0 dialogs get the dialog animation and the gravity from the style, which
            // defaults to 17.
            if (this.getDialogType() != 0 || this.getThemeResId2(this.mContext) == ThemeRes.Theme_BottomDialog) {
                if (isPortraitMode) {
                    this.mWindow.setGravity(81);
                    params.height = -2;
                } else {
                    this.mWindow.setGravity(17);
                    params.height = this.mContext.getResources().getDimensionPixelSize(DimenRes.alert_dialog_landscape_height);
                }

                this.mWindow.setAttributes(params);
            } else {
                params.windowAnimations = ThemeRes.Animation_Dialog;
                this.mWindow.setAttributes(params);
                int gravity = a.getInt(ButtonStyleableAttrs.AlertDialogStyle_gravity, 17);
                this.mWindow.setGravity(gravity);
            }

            // The navigation-setting observer is registered only here, so only for non-default
            // types in a dark theme.
            if (this.mDialogType != 0) {
                this.registerNavigationObserver();
            }

            // Runs after gravity is set, because isCenterGravity inside it decides the spacer
            // height and the window flags.
            this.addNavigationBarPadding();
            // The null check registers the callbacks only once per controller. They keep the
            // params object and the starting width, so a later rotation reuses the width computed
            // now.
            if (this.mDialogType != 0 && this.mComponentCallbacks == null) {
                final int tempWidth = dialogWidth;
                this.mComponentCallbacks = new ComponentCallbacks() {
                    public void onConfigurationChanged(Configuration configuration) {
                        // Ignores configuration changes while the window is inactive. Otherwise it
                        // repeats the portrait or landscape setup from installContent, then
                        // refreshes the corners and the navigation spacer. For type 5 it recaps
                        // the list height using the new configuration's orientation.
                        if (AlertController.this.mWindow.isActive()) {
                            AlertController.this.mContext.getResources().getDisplayMetrics();
                            Point point = AlertController.this.getRealScreenSize();
                            boolean isPortrait = point.x < point.y;
                            if (isPortrait) {
                                AlertController.this.mWindow.setGravity(81);
                                AlertController.this.mWindow.clearFlags(1792);
                                params.width = tempWidth;
                                params.height = -2;
                            } else {
                                AlertController.this.mWindow.setGravity(17);
                                AlertController.this.mWindow.addFlags(1792);
                                params.width = tempWidth;
                                params.height = AlertController.this.mContext.getResources().getDimensionPixelSize(DimenRes.alert_dialog_landscape_height);
                                // Each landscape change sets the same params object's y offset
                                // to 10 px. Repeated rotations therefore keep the same shift.
                                params.y = 10;
                            }

                            AlertController.this.mWindow.setAttributes(params);
                            AlertController.this.updateGradientCorners();
                            AlertController.this.updateNavigationBarPadding();
                            if (AlertController.this.getDialogType() == 5) {
                                boolean isPortraitConfig = configuration.orientation == 1;
                                AlertController.this.setListHeight(AlertController.this.mListView, AlertController.this.mAdapter, isPortraitConfig);
                            }

                        }
                    }

                    public void onLowMemory() {
                    }
                };
                this.mContext.registerComponentCallbacks(this.mComponentCallbacks);
            }

            // The TypedArray is held open until here because the type-0 branch reads its gravity
            // value.
            a.recycle();
        }

        // Always runs, whether or not the dark-theme window setup above ran.
        this.setupContent();
    }

    /**
     * True only above API 16 and when the default locale's layout direction is 1
     * (LAYOUT_DIRECTION_RTL).
     */
    public boolean isRtlLocale() {
        return Build.VERSION.SDK_INT > 16 && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }

    /**
     * Passes key events to the message scroll view, so arrow and page keys scroll long messages.
     * keyCode is not used, and it returns false before setupMessage has found the scroll view.
     */
    public boolean scrollOnKeyDown(int keyCode, KeyEvent event) {
        return this.mScrollView != null && this.mScrollView.executeKeyEvent(event);
    }

    public boolean scrollOnKeyUp(int keyCode, KeyEvent event) {
        return this.mScrollView != null && this.mScrollView.executeKeyEvent(event);
    }

    /**
     * whichButton uses the DialogInterface values: -1 positive, -2 negative, -3 neutral. An
     * explicit Message wins. Otherwise a listener is wrapped in a handler message with what set to
     * the button value and obj set to the listener, which ButtonHandler turns into
     * listener.onClick. With neither, a click only dismisses. Calling again replaces the earlier
     * text and message; any other value throws.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        Message m = msg;
        if (msg == null && listener != null) {
            m = this.mHandler.obtainMessage(whichButton, listener);
        }

        switch(whichButton) {
            case -3:
                this.mButtonNeutralText = text;
                this.mButtonNeutralMessage = m;
                break;
            case -2:
                this.mButtonNegativeText = text;
                this.mButtonNegativeMessage = m;
                break;
            case -1:
                this.mButtonPositiveText = text;
                this.mButtonPositiveMessage = m;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }

    }

    /**
     * Switches the buttons to a vertical stack: the panel becomes full width with bottom padding,
     * the positive button's parent turns vertical (orientation 1), and the buttons are reordered,
     * restyled and given stacked backgrounds. The stacked divider is preferred when the layout has
     * one. Otherwise the top divider gets a top margin, and is hidden (invisible, visibility 4)
     * when there is neither a message nor a custom view.
     */
    public void setStackedButtons(int buttonMask) {
        View buttonPanel = this.mWindow.findViewById(IdRes2.button_panel);
        LinearLayout.LayoutParams buttonPanelParams = (LinearLayout.LayoutParams)buttonPanel.getLayoutParams();
        buttonPanelParams.width = -1;
        buttonPanelParams.height = -2;
        buttonPanel.setPadding(0, 0, 0, this.mContext.getResources().getDimensionPixelSize(DimenRes.alert_stacked_panel_padding_bottom));
        // The positive button's parent must be a LinearLayout, and setupButtonLayout clears it, so
        // all buttons to be stacked must live in that same parent.
        LinearLayout parentPanel = (LinearLayout)this.mButtonPositive.getParent();
        parentPanel.setOrientation(1);
        parentPanel.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        this.setupButtonLayout(parentPanel, buttonMask);
        this.setButtonBackgrounds(buttonMask);
        View upperDivider = this.mWindow.findViewById(IdRes2.button_divider_top);
        View lowerDivider = this.mWindow.findViewById(IdRes2.button_divider_stacked);
        if (lowerDivider != null) {
            lowerDivider.setVisibility(0);
        } else if (upperDivider != null) {
            int dividerHeight = this.mContext.getResources().getDimensionPixelSize(DimenRes.alert_divider_margin_top);
            LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams)upperDivider.getLayoutParams();
            if (this.mMessage == null && this.mCustomView == null) {
                dividerParams.topMargin = 0;
                upperDivider.setVisibility(4);
            } else {
                dividerParams.topMargin = dividerHeight;
                upperDivider.setVisibility(0);
            }
        }

    }

    /**
     * Sets the size of one stacked button. When the platform name is "BP", the button wraps its
     * width with compact horizontal padding; otherwise it spans the full width with regular
     * padding. Both get the list-item minimum height. Text size follows the same
     * FeatureSupportChecker split used elsewhere.
     */
    public void styleButton(Button button) {
        LinearLayout.LayoutParams buttonLp = (LinearLayout.LayoutParams)button.getLayoutParams();
        if (FeatureSupportChecker.getPlatformName().equals("BP")) {
            buttonLp.width = -2;
            buttonLp.height = -2;
            button.setMinHeight(this.mContext.getResources().getDimensionPixelSize(DimenRes.alert_item_height));
            int paddingHorizontal = this.mContext.getResources().getDimensionPixelSize(DimenRes.alert_stacked_button_padding_compact);
            int paddingVertical = this.mContext.getResources().getDimensionPixelSize(DimenRes.alert_stacked_button_padding_vertical);
            button.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            button.setLayoutParams(buttonLp);
        } else {
            buttonLp.width = -1;
            buttonLp.height = -2;
            button.setMinHeight(this.mContext.getResources().getDimensionPixelSize(DimenRes.alert_item_height));
            int paddingHorizontal = this.mContext.getResources().getDimensionPixelSize(DimenRes.alert_stacked_button_padding_horizontal);
            int paddingVertical = this.mContext.getResources().getDimensionPixelSize(DimenRes.alert_stacked_button_padding_vertical);
            button.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            button.setLayoutParams(buttonLp);
        }

        if (FeatureSupportChecker.isFeatureSupported()) {
            setTextViewSize(this.mContext, button, DimenRes.alert_text_size_large);
        } else {
            setButtonTextSize(this.mContext, button);
        }

    }

    public void setListLayoutMode(int listMode) {
        this.mListLayoutMode = listMode;
    }

    public void setCustomTitleView(View view) {
        this.mCustomTitleView = view;
    }

    /**
     * Changes only the type. The layout resource chosen by the four-argument constructor stays as
     * it was, so a type set here after construction keeps the earlier layout.
     */
    public void setDialogType(int type) {
        this.mDialogType = type;
    }

    /**
     * A resource icon replaces any drawable icon. If the icon view already exists, a non-zero id
     * is shown right away and 0 hides the view; before setupTitle the value is only stored.
     */
    public void setIconResId(int resId) {
        this.mIconResId = resId;
        this.mIconDrawable = null;
        if (this.mIconView != null) {
            if (resId != 0) {
                this.mIconView.setImageResource(this.mIconResId);
            } else {
                this.mIconView.setVisibility(8);
            }
        }

    }

    /**
     * A drawable icon clears any resource icon. Like setIconResId, it updates or hides a live icon
     * view, or is stored for setupTitle.
     */
    public void setIconDrawable(Drawable icon) {
        this.mIconDrawable = icon;
        this.mIconResId = 0;
        if (this.mIconView != null) {
            if (icon != null) {
                this.mIconView.setImageDrawable(icon);
            } else {
                this.mIconView.setVisibility(8);
            }
        }

    }

    public void setImageResId(int image) {
        this.mImageResId = image;
    }

    /**
     * Stores the text for setupMessage and updates a live message view right away. Here any
     * non-zero type, type 4 included, uses the summary text size.
     */
    public void setMessage(CharSequence message) {
        this.mMessage = message;
        if (this.mMessageView != null) {
            this.mMessageView.setText(message);
            if (this.mDialogType == 0) {
                if (FeatureSupportChecker.isFeatureSupported()) {
                    setTextViewSize(this.mContext, this.mMessageView, DimenRes.alert_text_size_large);
                } else {
                    setTextViewSize(this.mContext, this.mMessageView, DimenRes.alert_message_text_size);
                }
            } else {
                setTextViewSize(this.mContext, this.mMessageView, DimenRes.alert_summary_text_size);
            }
        }

    }

    public void setIconAttrId(int iconAttrId) {
        this.mIconAttrId = iconAttrId;
    }

    /**
     * Updates the title view only if setupTitle has already found it; otherwise the text is stored
     * for setupTitle.
     */
    public void setTitle(CharSequence title) {
        this.mTitle = title;
        if (this.mTitleView != null) {
            this.mTitleView.setText(title);
        }

    }

    /**
     * Stacked backgrounds: positive gets primary, negative gets secondary, and without a positive,
     * neutral gets primary. With all three, neutral gets a new Drawable built from primary's
     * constant state, so the two buttons do not share one Drawable instance. Single-button masks
     * change nothing.
     */
    public void setButtonBackgrounds(int hasButtons) {
        if (hasButtons == (sButtonPositiveFlag | sButtonNegativeFlag)) {
            this.mButtonPositive.setBackgroundDrawable(this.mButtonBackgroundPrimary);
            this.mButtonNegative.setBackgroundDrawable(this.mButtonBackgroundSecondary);
        } else if (hasButtons == (sButtonPositiveFlag | sButtonNeutralFlag)) {
            this.mButtonPositive.setBackgroundDrawable(this.mButtonBackgroundPrimary);
            this.mButtonNeutral.setBackgroundDrawable(this.mButtonBackgroundSecondary);
        } else if (hasButtons == (sButtonNegativeFlag | sButtonNeutralFlag)) {
            this.mButtonNegative.setBackgroundDrawable(this.mButtonBackgroundSecondary);
            this.mButtonNeutral.setBackgroundDrawable(this.mButtonBackgroundPrimary);
        } else if (hasButtons == (sButtonPositiveFlag | sButtonNegativeFlag | sButtonNeutralFlag)) {
            this.mButtonPositive.setBackgroundDrawable(this.mButtonBackgroundPrimary);
            // getConstantState() must be non-null for the primary background, or this line throws.
            this.mButtonNeutral.setBackgroundDrawable(this.mButtonBackgroundPrimary.getConstantState().newDrawable());
            this.mButtonNegative.setBackgroundDrawable(this.mButtonBackgroundSecondary);
        }

    }

    /**
     * Rebuilds the stacked column from top to bottom: positive, then negative, then neutral,
     * skipping whichever is missing. removeAllViews drops every other child of the panel as well,
     * such as dividers in that parent.
     */
    public void setupButtonLayout(LinearLayout parentPanel, int buttonMask) {
        if (buttonMask == (sButtonPositiveFlag | sButtonNegativeFlag)) {
            this.styleButton(this.mButtonPositive);
            this.styleButton(this.mButtonNegative);
            parentPanel.removeAllViews();
            parentPanel.addView(this.mButtonPositive);
            parentPanel.addView(this.mButtonNegative);
        } else if (buttonMask == (sButtonPositiveFlag | sButtonNeutralFlag)) {
            this.styleButton(this.mButtonPositive);
            this.styleButton(this.mButtonNeutral);
            parentPanel.removeAllViews();
            parentPanel.addView(this.mButtonPositive);
            parentPanel.addView(this.mButtonNeutral);
        } else if (buttonMask == (sButtonNegativeFlag | sButtonNeutralFlag)) {
            this.styleButton(this.mButtonNegative);
            this.styleButton(this.mButtonNeutral);
            parentPanel.removeAllViews();
            parentPanel.addView(this.mButtonNegative);
            parentPanel.addView(this.mButtonNeutral);
        } else if (buttonMask == (sButtonPositiveFlag | sButtonNegativeFlag | sButtonNeutralFlag)) {
            this.styleButton(this.mButtonNegative);
            this.styleButton(this.mButtonNeutral);
            this.styleButton(this.mButtonPositive);
            parentPanel.removeAllViews();
            parentPanel.addView(this.mButtonPositive);
            parentPanel.addView(this.mButtonNegative);
            parentPanel.addView(this.mButtonNeutral);
        }

    }

    /**
     * Each of the three custom-view setters clears the other's source and the padding flag, so the
     * last call made decides what setupContent shows.
     */
    public void setViewLayoutResId(int resId) {
        this.mCustomView = null;
        this.mViewLayoutResId = resId;
        this.mHasCustomPadding = false;
    }

    public void setView(View view) {
        this.mCustomView = view;
        this.mViewLayoutResId = 0;
        this.mHasCustomPadding = false;
    }

    /**
     * Padding is applied to the custom frame only when set through this method.
     */
    public void setViewWithPadding(View view, int viewPaddingLeft, int viewPaddingTop, int viewPaddingRight, int viewPaddingBottom) {
        this.mCustomView = view;
        this.mViewLayoutResId = 0;
        this.mHasCustomPadding = true;
        this.mViewPaddingLeft = viewPaddingLeft;
        this.mViewPaddingTop = viewPaddingTop;
        this.mViewPaddingRight = viewPaddingRight;
        this.mViewPaddingBottom = viewPaddingBottom;
    }

    /**
     * Maps dialog type to its default layout: 1 bottom, 2 and 5 list, 3 summary list, 4 centered
     * message. Type 0, and any value not listed, keeps the themed layout.
     */
    public AlertController(Context context, AppCompatDialog dialog, Window window, int type) {
        this(context, dialog, window);
        this.setDialogType(type);
        if (this.mDialogType == 1) {
            this.mDefaultLayoutRes = LayoutRes.alert_dialog_bottom;
        } else if (this.mDialogType == 2 || this.mDialogType == 5) {
            this.mDefaultLayoutRes = LayoutRes.alert_dialog_list;
        } else if (this.mDialogType == 3) {
            this.mDefaultLayoutRes = LayoutRes.alert_dialog_summary_list;
        } else if (this.mDialogType == 4) {
            this.mDefaultLayoutRes = LayoutRes.alert_dialog_center_message;
        }

    }

    /**
     * Adapter for rows with a main text and an optional subtitle; rows are styled only in a dark
     * theme with mode 2 or 3. getItem returns null and each row's id is its position. getView
     * inflates a new row every time, so the padding that bindItemView adds never builds up on a
     * reused view.
     */
    static class SubtitleChoiceAdapter extends BaseAdapter {
        private boolean mIsDarkTheme = false;
        private CharSequence[] mItems = null;
        private CharSequence[] mSubItems = null;
        private Context mInflateContext;
        private boolean mIsMultiChoice;
        private int mDialogMode;
        private int mTextViewId;
        private int mSubTextViewId;
        private int[] mCheckedColors;
        private int[] mSubCheckedColors;
        private boolean mIsStacked;
        private int mLayoutId;
        private int mListWidth;
        private Drawable mTopBackground;
        private Drawable mBottomBackground;
        private Drawable mMiddleBackground;
        private Drawable mSingleBackground;

        /**
         * createListView passes AlertParams.mHasTitle as isMultiChoice and mIsCustomLayout (true
         * once apply sees a message) as isStacked. As a result, the first row gets top styling
         * only when the dialog has neither a title nor a message.
         */
        public SubtitleChoiceAdapter(AlertController alertController, Context context, int layoutId, int textViewId, int subTextViewId, CharSequence[] items, CharSequence[] subItems, boolean isMultiChoice, int mode, int[] checkedColors, int[] subCheckedColors, boolean isStacked) {
            this.mIsDarkTheme = ColorAttrResolver.isDarkTheme(context);
            this.mInflateContext = context;
            this.mIsMultiChoice = isMultiChoice;
            this.mDialogMode = mode;
            this.mTextViewId = textViewId;
            this.mSubTextViewId = subTextViewId;
            this.mCheckedColors = checkedColors;
            this.mSubCheckedColors = subCheckedColors;
            this.mItems = items;
            this.mSubItems = subItems;
            this.mLayoutId = layoutId;
            this.mIsStacked = isStacked;
            this.mListWidth = ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getWidth() - context.getResources().getDimensionPixelSize(DimenRes.alert_list_margin_horizontal) * 2;
            this.mSingleBackground = alertController.mBackgroundSingle;
            this.mBottomBackground = alertController.mBackgroundBottom;
            this.mTopBackground = alertController.mBackgroundTop;
            this.mMiddleBackground = alertController.mBackgroundMiddle;
        }

        public int getCount() {
            return this.mItems != null ? this.mItems.length : 0;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return (long)position;
        }

        public boolean hasStableIds() {
            return true;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(this.mInflateContext).inflate(this.mLayoutId, (ViewGroup)null);
            bindItemView(this, view, this.mInflateContext, position, this.mIsDarkTheme, this.mDialogMode, this.mTextViewId, this.mSubTextViewId, this.mCheckedColors, this.mSubCheckedColors, this.mIsMultiChoice, this.mItems, this.mSubItems);
            return view;
        }

        private void bindItemView(BaseAdapter adapter, View view, Context inflateContext, int position, boolean isdarkTheme, int dialogMode, int textViewId, int subTextViewId, int[] checkedColors, int[] subCheckedColors, boolean isMultiChoice, CharSequence[] items, CharSequence[] subItems) {
            // Styling runs only in a dark theme with mode 2 or 3; in every other case the row
            // keeps its layout defaults.
            if (isdarkTheme && (dialogMode == 2 || dialogMode == 3)) {
                TextView textView = null;
                TextView subTextView = null;
                if (view != null) {
                    textView = (TextView)view.findViewById(textViewId);
                    subTextView = (TextView)view.findViewById(subTextViewId);
                    AlertController.setTextViewSize(this.mInflateContext, textView, DimenRes.alert_button_text_size);
                    AlertController.setTextViewSize(this.mInflateContext, subTextView, DimenRes.alert_summary_text_size);
                }

                // The main text is set only when the position is inside the items array, so a
                // shorter array leaves the later rows with the layout's text.
                if (items != null && textView != null && position < items.length) {
                    textView.setText(items[position]);
                }

                CharSequence subItem;
                // An empty or null subtitle hides its view. Any other case, with the subtitle
                // array missing or too short, also hides the subtitle view if the row has one.
                if (subItems != null && subTextView != null && position < subItems.length) {
                    subItem = subItems[position];
                    if (TextUtils.isEmpty(subItem)) {
                        subTextView.setVisibility(8);
                    } else {
                        subTextView.setVisibility(0);
                        subTextView.setText(subItem);
                    }
                } else if (subItems == null || subTextView == null || position < subItems.length) {
                    if (subTextView != null) {
                        subTextView.setVisibility(8);
                    }
                } else {
                    subTextView.setVisibility(8);
                }

                // A row color equal to subCheckedColors[0] or [1] selects one of two theme color
                // lists; any other value is used as a raw color. subCheckedColors needs at least
                // two entries whenever checkedColors covers the position.
                if (checkedColors != null && position >= 0 && position < checkedColors.length && subCheckedColors != null) {
                    if (checkedColors[position] == subCheckedColors[0]) {
                        textView.setTextColor(inflateContext.getResources().getColorStateList(ColorResourceIds.alert_item_text_color));
                    } else if (checkedColors[position] == subCheckedColors[1]) {
                        textView.setTextColor(inflateContext.getResources().getColorStateList(ColorResourceIds.alert_item_text_color_alt));
                    } else {
                        textView.setTextColor(checkedColors[position]);
                    }
                }

                // Backgrounds by position: with several rows, the first row gets the top resource
                // and extra top padding, the last gets the bottom drawable and extra bottom
                // padding, and middle rows get the middle drawable. For example, 3 rows with no
                // title or message give top, middle and bottom. When either flag is set, row 0 is
                // treated like the others.
                int count = this.getCount();
                int neutralPaddingTopBottom = inflateContext.getResources().getDimensionPixelSize(DimenRes.alert_item_extra_padding);
                if (count > 1) {
                    if (position != 0 || isMultiChoice || this.mIsStacked) {
                        if (position == count - 1) {
                            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + neutralPaddingTopBottom);
                            view.setMinimumHeight(view.getMinimumHeight() + neutralPaddingTopBottom);
                            Drawable bottomDrawable = this.mBottomBackground.getConstantState().newDrawable();
                            AlertController.setViewBackground(view, bottomDrawable);
                        } else {
                            AlertController.setViewBackground(view, this.mMiddleBackground.getConstantState().newDrawable());
                        }
                    } else {
                        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + neutralPaddingTopBottom, view.getPaddingRight(), view.getPaddingBottom());
                        view.setMinimumHeight(view.getMinimumHeight() + neutralPaddingTopBottom);
                        view.setBackgroundResource(DrawableIds.alert_list_item_top_background);
                    }
                } else if (isMultiChoice || this.mIsStacked || position != 0) {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + neutralPaddingTopBottom);
                    view.setMinimumHeight(view.getMinimumHeight() + neutralPaddingTopBottom);
                    AlertController.setViewBackground(view, this.mBottomBackground);
                } else {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + neutralPaddingTopBottom, view.getPaddingRight(), view.getPaddingBottom() + neutralPaddingTopBottom);
                    view.setMinimumHeight(view.getMinimumHeight() + neutralPaddingTopBottom + neutralPaddingTopBottom);
                    Drawable sigleDrawable = this.mSingleBackground.getConstantState().newDrawable();
                    AlertController.setViewBackground(view, sigleDrawable);
                }
            }

        }
    }

    /**
     * Array adapter for plain and check-mark lists. In mode 5 it shows a check mark and a checked
     * text color on one row. In a dark theme with mode 2, 3 or 5, it also gives rows top, middle,
     * bottom or single backgrounds.
     */
    private static class CheckMarkArrayAdapter extends ArrayAdapter<CharSequence> {
        private boolean mIsDarkTheme = false;
        private CharSequence[] mItems = null;
        private CharSequence[] mSubItems = null;
        private int mListMode;
        private int mCheckedPosition;
        private int mCheckedTextColor;
        private ColorStateList mUncheckedColors;
        private Context mInflateContext;
        private boolean mIsSingleItem;
        private int mLayoutRes;
        private int mLayoutId;
        private boolean mIsStacked;
        private int mListWidth;
        private Drawable mSingleBackground;
        private Drawable mBottomBackground;
        private Drawable mTopBackground;
        private Drawable mMiddleBackground;

        /**
         * createListView passes AlertParams.mIconAttrId as checkedPosition, mHasTitle as
         * isSingleItem and mIsCustomLayout as isStacked. The checked color is the theme's
         * checkedItemTextColor value, resolved through references.
         */
        public CheckMarkArrayAdapter(AlertController alertController, Context context, int layoutId, int textViewResourceId, CharSequence[] objects, int mode, int checkedPosition, boolean isSingleItem, boolean isStacked) {
            super(context, layoutId, textViewResourceId, objects);
            this.mListMode = mode;
            this.mCheckedPosition = checkedPosition;
            TypedValue tv = new TypedValue();
            context.getTheme().resolveAttribute(AttrRes.checkedItemTextColor, tv, true);
            this.mCheckedTextColor = tv.data;
            this.mUncheckedColors = context.getResources().getColorStateList(ColorResourceIds.alert_item_text_color);
            this.mIsDarkTheme = ColorAttrResolver.isDarkTheme(context);
            this.mInflateContext = context;
            this.mIsSingleItem = isSingleItem;
            this.mLayoutRes = textViewResourceId;
            this.mItems = objects;
            this.mLayoutId = layoutId;
            this.mIsStacked = isStacked;
            this.mListWidth = ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getWidth() - context.getResources().getDimensionPixelSize(DimenRes.alert_list_margin_horizontal) * 2;
            this.mSingleBackground = alertController.mBackgroundSingle;
            this.mBottomBackground = alertController.mBackgroundBottom;
            this.mTopBackground = alertController.mBackgroundTop;
            this.mMiddleBackground = alertController.mBackgroundMiddle;
        }

        /**
         * notifyDataSetChanged re-binds the visible rows, so the check mark moves from the old row
         * to the new one.
         */
        public void setCheckedPosition(int position) {
            this.mCheckedPosition = position;
            this.notifyDataSetChanged();
        }

        public long getItemId(int position) {
            return (long)position;
        }

        public boolean hasStableIds() {
            return true;
        }

        /**
         * Unlike SubtitleChoiceAdapter, it reuses the view from ArrayAdapter, which may be a
         * recycled row. That is why padding here is set to absolute values (0 or the extra) rather
         * than added.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            if (view != null) {
                TextView textView = (TextView)view.findViewById(16908308);
                AlertController.setTextViewSize(textView.getContext(), textView, DimenRes.alert_button_text_size);
                if (this.mListMode == 5) {
                    ImageView imageView2 = (ImageView)view.findViewById(IdRes2.check_mark);
                    // Unchecked rows hide the mark with visibility 4 (View.INVISIBLE), so it keeps
                    // its space and the text does not shift when the check moves.
                    if (this.mCheckedPosition == position) {
                        imageView2.setVisibility(0);
                        textView.setTextColor(this.mCheckedTextColor);
                    } else {
                        imageView2.setVisibility(4);
                        textView.setTextColor(this.mUncheckedColors);
                    }
                }

                // Same position rules as SubtitleChoiceAdapter.bindItemView, with mode 5 included:
                // several rows give top, middle and bottom; a lone row gives single, or bottom
                // when either flag is set.
                if (this.mIsDarkTheme && (this.mListMode == 2 || this.mListMode == 3 || this.mListMode == 5)) {
                    int count = this.getCount();
                    int neutralPaddingTopBottom = view.getResources().getDimensionPixelSize(DimenRes.alert_item_extra_padding);
                    if (count > 1) {
                        if (position != 0 || this.mIsSingleItem || this.mIsStacked) {
                            if (position == count - 1) {
                                view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), neutralPaddingTopBottom);
                                Drawable bottomDrawable = this.mBottomBackground.getConstantState().newDrawable();
                                AlertController.setViewBackground(view, bottomDrawable);
                            } else {
                                view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), 0);
                                Drawable middleDrawable = this.mMiddleBackground.getConstantState().newDrawable();
                                AlertController.setViewBackground(view, middleDrawable);
                            }
                        } else {
                            view.setPadding(view.getPaddingLeft(), neutralPaddingTopBottom, view.getPaddingRight(), 0);
                            view.setBackgroundResource(DrawableIds.alert_list_item_top_background);
                        }
                    } else if (this.mIsSingleItem || this.mIsStacked || position != 0) {
                        view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), neutralPaddingTopBottom);
                        AlertController.setViewBackground(view, this.mBottomBackground);
                    } else {
                        view.setPadding(view.getPaddingLeft(), neutralPaddingTopBottom, view.getPaddingRight(), neutralPaddingTopBottom);
                        Drawable sigleDrawable = this.mSingleBackground.getConstantState().newDrawable();
                        AlertController.setViewBackground(view, sigleDrawable);
                    }
                }
            }

            return view;
        }
    }

    /**
     * Collects what a builder asks for; apply() then copies it into an AlertController before
     * installContent runs. The constructor leaves no item checked (-1), makes the dialog
     * cancelable, and gets a LayoutInflater from the context.
     */
    public static class AlertParams {
        public int mViewSpacingLeft;
        public int mViewSpacingTop;
        public int mViewSpacingRight;
        public int mViewSpacingBottom;
        public boolean[] mCheckedItems;
        public boolean mIsMultiChoice;
        public boolean mIsSingleChoice;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
        public Cursor mCursor;
        public String mLabelColumn;
        public String mCheckedColumn;
        public boolean mIsCursorChecked;
        public AdapterView.OnItemSelectedListener mOnItemSelectedListener;
        public AlertParams.OnPrepareListViewListener mOnPrepareListView;
        public int[] mItemTextColors;
        public CharSequence[] mSubItems;
        public boolean mOverScrollEnabled;
        public boolean mInverseBackground;
        public int mListMode;
        public int mImageResId;
        public int mIconAttrId;
        public Drawable mIcon;
        public CharSequence mTitle;
        public View mCustomTitleView;
        public CharSequence mMessage;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mPositiveButtonText;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        public CharSequence[] mItems;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;
        public int mViewLayoutResId;
        public View mView;
        public final Context mContext;
        public final LayoutInflater mInflater;
        public int mIconResId;
        public int mIconAttrId2;
        public boolean mHasViewSpacing;
        public int mCheckedItem;
        public boolean mCancelable;
        public boolean mHasTitle;
        public boolean mIsCustomThemeFlag;
        public boolean mIsCustomLayout;

        public AlertParams(Context context) {
            this.mIconResId = 0;
            this.mIconAttrId2 = 0;
            this.mHasViewSpacing = false;
            this.mCheckedItem = -1;
            this.mCancelable = true;
            this.mHasTitle = false;
            this.mIsCustomLayout = false;
            this.mContext = context;
            this.mIsCustomThemeFlag = true;
            this.mInflater = (LayoutInflater)context.getSystemService("layout_inflater");
        }

        /**
         * Order matters: a custom title wins over title and icon. Among icons, the last non-zero
         * setter wins, so mIconAttrId2 beats mIconResId, which beats mIcon. The message is handled
         * before the list because it sets mIsCustomLayout, which createListView passes to the
         * adapters.
         */
        public void apply(final AlertController dialog) {
            if (this.mCustomTitleView != null) {
                dialog.setCustomTitleView(this.mCustomTitleView);
            } else {
                if (this.mTitle != null) {
                    dialog.setTitle(this.mTitle);
                }

                if (this.mIcon != null) {
                    dialog.setIconDrawable(this.mIcon);
                }

                if (this.mIconResId != 0) {
                    dialog.setIconResId(this.mIconResId);
                }

                if (this.mIconAttrId2 != 0) {
                    dialog.setIconResId(dialog.resolveResourceId(this.mIconAttrId2));
                }
            }

            if (this.mMessage != null) {
                // Any non-null message sets this before createListView reads it, which changes how
                // the first list row is styled.
                this.mIsCustomLayout = true;
                dialog.setMessage(this.mMessage);
            }

            // Button text alone is enough to show a button; a null listener only means a click
            // dismisses without a callback.
            if (this.mPositiveButtonText != null) {
                dialog.setButton(-1, this.mPositiveButtonText, this.mPositiveButtonListener, (Message)null);
            }

            if (this.mNegativeButtonText != null) {
                dialog.setButton(-2, this.mNegativeButtonText, this.mNegativeButtonListener, (Message)null);
            }

            if (this.mNeutralButtonText != null) {
                dialog.setButton(-3, this.mNeutralButtonText, this.mNeutralButtonListener, (Message)null);
            }

            // A list is built when any of items, cursor or adapter is present. The resulting
            // ListView and adapter are stored on the controller for setupMessage and setupContent.
            if (this.mItems != null || this.mCursor != null || this.mAdapter != null) {
                this.createListView(dialog);
            }

            if (this.mView != null) {
                if (this.mHasViewSpacing) {
                    dialog.setViewWithPadding(this.mView, this.mViewSpacingLeft, this.mViewSpacingTop, this.mViewSpacingRight, this.mViewSpacingBottom);
                } else {
                    dialog.setView(this.mView);
                }
            } else if (this.mViewLayoutResId != 0) {
                dialog.setViewLayoutResId(this.mViewLayoutResId);
            }

            if (this.mImageResId != 0) {
                dialog.setImageResId(this.mImageResId);
            }

            if (this.mIconAttrId != 0) {
                dialog.setIconAttrId(this.mIconAttrId);
            }

            dialog.setListLayoutMode(this.mListMode);
        }

        /**
         * Chooses the list layout, inflates the ListView, picks or builds the adapter, wires click
         * handling and choice mode, and finally stores the list and adapter on the controller. For
         * dark types 2, 3 and 5 it also sets the shared overscroll flag, mHasMessage and
         * mHasTitle. For other types mHasTitle keeps its earlier value.
         */
        private void createListView(final AlertController dialog) {
            if (ColorAttrResolver.isDarkTheme(this.mContext) && dialog.getDialogType() == 3) {
                dialog.mButtonLayoutRes = LayoutRes.alert_summary_list_view;
            }

            if (ColorAttrResolver.isDarkTheme(this.mContext) && (dialog.getDialogType() == 2 || dialog.getDialogType() == 5)) {
                dialog.mButtonLayoutRes = LayoutRes.alert_list_view;
            }

            final ListView listView = (ListView)this.mInflater.inflate(dialog.mButtonLayoutRes, (ViewGroup)null);
            if (ColorAttrResolver.isDarkTheme(this.mContext) && (dialog.getDialogType() == 2 || dialog.getDialogType() == 3 || dialog.getDialogType() == 5)) {
                listView.setDrawSelectorOnTop(true);
                AlertController.sOverScrollEnabled = this.mOverScrollEnabled;
                dialog.mHasMessage = this.mInverseBackground;
                if (this.mOverScrollEnabled) {
                    // Overscroll mode 0 is OVER_SCROLL_ALWAYS and 2 is OVER_SCROLL_NEVER.
                    listView.setOverScrollMode(0);
                } else {
                    listView.setOverScrollMode(2);
                }

                this.mHasTitle = !TextUtils.isEmpty(this.mTitle);
            }

            ListAdapter adapter;
            if (this.mIsMultiChoice) {
                if (this.mCursor == null) {
                    // Multi-choice rows built from items: each bind copies that row's flag from
                    // mCheckedItems into the ListView's checked state. mCheckedItems must be at
                    // least as long as mItems, or the lookup throws.
                    adapter = new ArrayAdapter<CharSequence>(this.mContext, dialog.mMessageLayoutRes, 16908308, this.mItems) {
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            if (view != null) {
                                TextView textView = (TextView)view.findViewById(16908308);
                                AlertController.setTextViewSize(AlertParams.this.mContext, textView, DimenRes.alert_button_text_size);
                            }

                            if (AlertParams.this.mCheckedItems != null) {
                                boolean isItemChecked = AlertParams.this.mCheckedItems[position];
                                if (isItemChecked) {
                                    listView.setItemChecked(position, true);
                                }
                            }

                            return view;
                        }
                    };
                } else {
                    adapter = new CursorAdapter(this.mContext, this.mCursor, false) {
                        private final int labelColumnIndex;
                        private final int checkedColumnIndex;
                        {
                            Cursor cursor = this.getCursor();
                            this.labelColumnIndex = cursor.getColumnIndexOrThrow(AlertParams.this.mLabelColumn);
                            this.checkedColumnIndex = cursor.getColumnIndexOrThrow(AlertParams.this.mCheckedColumn);
                        }

                        public void bindView(View view, Context context, Cursor cursor) {
                            CheckedTextView text = (CheckedTextView)view.findViewById(16908308);
                            text.setText(cursor.getString(this.labelColumnIndex));
                            AlertController.setTextViewSize(AlertParams.this.mContext, text, DimenRes.alert_button_text_size);
                            // Only a checked-column value of exactly 1 checks the row; any other
                            // value unchecks it on each bind.
                            listView.setItemChecked(cursor.getPosition(), cursor.getInt(this.checkedColumnIndex) == 1);
                        }

                        public View newView(Context context, Cursor cursor, ViewGroup parent) {
                            return AlertParams.this.mInflater.inflate(dialog.mMessageLayoutRes, parent, false);
                        }
                    };
                }
            } else {
                // Single-choice lists use the single-choice row layout and other lists the plain
                // row layout; dark types 3 and 5 replace either with their own row layouts.
                int layout = this.mIsSingleChoice ? dialog.mCustomLayoutRes : dialog.mCheckboxLayoutRes;
                if (ColorAttrResolver.isDarkTheme(this.mContext) && dialog.getDialogType() == 3) {
                    layout = LayoutRes.alert_summary_list_item;
                }

                if (ColorAttrResolver.isDarkTheme(this.mContext) && dialog.getDialogType() == 5) {
                    layout = LayoutRes.alert_check_mark_list_item;
                }

                if (this.mCursor == null) {
                    if (ColorAttrResolver.isDarkTheme(this.mContext) && dialog.getDialogType() == 3) {
                        // A caller-supplied adapter is used as it is; the built-in adapters are
                        // created only when none was given.
                        adapter = this.mAdapter != null ? this.mAdapter : new AlertController.SubtitleChoiceAdapter(dialog, this.mContext, layout, 16908308, IdRes2.summary_text, this.mItems, this.mSubItems, this.mHasTitle, dialog.getDialogType(), this.mItemTextColors, AlertDialog.LIST_ITEM_COLOR_FLAGS, this.mIsCustomLayout);
                        listView.setSelector(ColorResourceIds.alert_list_selector);
                    } else {
                        adapter = (ListAdapter)(this.mAdapter != null ? this.mAdapter : new CheckMarkArrayAdapter(dialog, this.mContext, layout, 16908308, this.mItems, dialog.getDialogType(), this.mIconAttrId, this.mHasTitle, this.mIsCustomLayout));
                        listView.setSelector(ColorResourceIds.alert_list_selector);
                    }
                } else {
                    // Cursor-backed single or plain lists map the label column into the text1 view
                    // and scale its text size on each getView.
                    adapter = new SimpleCursorAdapter(this.mContext, layout, this.mCursor, new String[]{this.mLabelColumn}, new int[]{16908308}) {
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            if (view != null) {
                                TextView textView = (TextView)view.findViewById(16908308);
                                AlertController.setTextViewSize(AlertParams.this.mContext, textView, DimenRes.alert_button_text_size);
                            }

                            return view;
                        }
                    };
                }
            }

            // The caller's hook runs after the adapter is built but before click listeners and
            // choice mode are set.
            if (this.mOnPrepareListView != null) {
                this.mOnPrepareListView.onPrepareListView(listView);
            }

            dialog.mAdapter = (ListAdapter)adapter;
            dialog.mCheckedItem = this.mCheckedItem;
            // Item clicks call the click listener and then dismiss, except in single-choice lists,
            // which stay open. Type 5 first moves the check mark, when the adapter is a
            // CheckMarkArrayAdapter, and dismisses 100 ms later, leaving the re-bound row on
            // screen until then; other types dismiss at once.
            if (this.mOnClickListener != null) {
                final ListAdapter finalAdapter = adapter;
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        if (dialog.getDialogType() == 5) {
                            TypedValue tv = new TypedValue();
                            AlertParams.this.mContext.getTheme().resolveAttribute(AttrRes.checkedItemTextColor, tv, true);
                            if (finalAdapter instanceof AlertController.CheckMarkArrayAdapter) {
                                ((AlertController.CheckMarkArrayAdapter)finalAdapter).setCheckedPosition(position);
                            }

                            AlertParams.this.mOnClickListener.onClick(dialog.mDialog, position);
                            if (!AlertParams.this.mIsSingleChoice) {
                                dialog.mHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        dialog.mDialog.dismiss();
                                    }
                                }, 100L);
                            }
                        } else {
                            AlertParams.this.mOnClickListener.onClick(dialog.mDialog, position);
                            if (!AlertParams.this.mIsSingleChoice) {
                                dialog.mDialog.dismiss();
                            }
                        }

                    }
                });
            } else if (this.mOnCheckboxClickListener != null) {
                // In multiple-choice mode the ListView has already toggled the row before this
                // listener runs, so isItemChecked gives the new state. That state is mirrored into
                // mCheckedItems and passed to the caller.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        if (AlertParams.this.mCheckedItems != null) {
                            AlertParams.this.mCheckedItems[position] = listView.isItemChecked(position);
                        }

                        AlertParams.this.mOnCheckboxClickListener.onClick(dialog.mDialog, position, listView.isItemChecked(position));
                    }
                });
            }

            if (this.mOnItemSelectedListener != null) {
                listView.setOnItemSelectedListener(this.mOnItemSelectedListener);
            }

            // Choice mode 1 is CHOICE_MODE_SINGLE and 2 is CHOICE_MODE_MULTIPLE; plain lists keep
            // the ListView default.
            if (this.mIsSingleChoice) {
                listView.setChoiceMode(1);
            } else if (this.mIsMultiChoice) {
                listView.setChoiceMode(2);
            }

            // Stored last, so the controller never holds a list without its adapter and click
            // wiring.
            dialog.mListView = listView;
        }

        public interface OnPrepareListViewListener {
            void onPrepareListView(ListView listView);
        }
    }

    /**
     * ListView whose draw is wrapped in a canvas save and restore. Below API 21 it uses layer type
     * 1 (LAYER_TYPE_SOFTWARE). The 24 dp spacing is converted to pixels with the display density,
     * for example 72 px at density 3.
     */
    public static class RecycleListView extends ListView {
        private int mSpacing = 24;

        public RecycleListView(Context context) {
            this(context, (AttributeSet)null);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            if (Build.VERSION.SDK_INT < 21) {
                this.setLayerType(1, null);
            }

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            this.mSpacing = (int)((float)this.mSpacing * displayMetrics.density);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.save();
            super.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Runs button callbacks and dismissals on the looper of the thread that created it. The dialog
     * is held through a WeakReference, so pending messages do not keep it reachable; once it is
     * collected, get() returns null and the listener receives null.
     */
    protected static final class ButtonHandler extends Handler {
        private WeakReference<DialogInterface> mDialogRef;

        public ButtonHandler(DialogInterface dialog) {
            this.mDialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // what -1 to -3 comes from setButton and calls the listener stored in obj with the
            // button value. what 1 dismisses the dialog in obj. what 2 and 3 come from the
            // navigation observer and refresh the spacer and window offset. Any other value is
            // ignored.
            switch(msg.what) {
                case -3:
                case -2:
                case -1:
                    ((DialogInterface.OnClickListener)msg.obj).onClick((DialogInterface)this.mDialogRef.get(), msg.what);
                    break;
                case 1:
                    ((DialogInterface)msg.obj).dismiss();
                    break;
                case 2:
                case 3:
                    ((AlertController)msg.obj).updateNavigationBarPadding();
            }

        }
    }
}
