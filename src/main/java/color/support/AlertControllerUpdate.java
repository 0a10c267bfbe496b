/*
 * Builds the body of an AppCompatDialog from a set of stored parts. AlertParams gathers the title,
 * message, items or custom view, and its apply() copies them into this controller. When items, a
 * cursor or an adapter were given, apply() also creates a RecycleListView with an adapter. setup()
 * then sets the content layout and sizes the window when the theme switch is on, and
 * setupContent() fills the message, title, custom and list areas found in the window.
 * setupContent() only reads the stored fields, so apply() must run before setup(); setTitle() and
 * setMessage() also update the live views once they exist.
 */
package color.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.TintTypedArray;

import com.heytap.nearx.theme1.color.support.v7.internal.widget.ColorGradientLinearLayout;

import res.Attrs;
import res.Colors;
import res.Dimens;
import res.Ids;
import res.Layouts;
import res.Styleables;
import res.Styles;

public class AlertControllerUpdate {
    /**
     * Searches the view and its whole subtree, children from last to first, and returns true as
     * soon as any view reports onCheckIsTextEditor(). A view that is not a ViewGroup is only
     * checked itself, and an empty ViewGroup yields false unless it is an editor itself.
     */
    static boolean containsTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup factory = (ViewGroup) view;
            int i = factory.getChildCount();
            // i counts down from the child count: with 3 children it visits indices 2, 1 and 0,
            // and stops once i reaches 0.
            while (true) {
                int i2 = i - 1;
                if (i <= 0) {
                    break;
                } else if (containsTextEditor(factory.getChildAt(i2))) {
                    return true;
                } else {
                    i = i2;
                }
            }
        }
        return false;
    }

    /**
     * Sets the size in pixels (unit 0), capped at scale level 5 by
     * ColorChangeTextUtil.scaleDimension and truncated to int. For example, a 40 px dimension at
     * font scale 1.65 gives 40 / 1.65 * 1.45 ≈ 35.2, applied as 35. A null view is ignored.
     */
    static void applyScaledTextSize(Context context, TextView textView, int textSizeId) {
        if (textView != null) {
            textView.setTextSize(0,
                    (int) ColorChangeTextUtil.scaleDimension(context.getResources().getDimensionPixelSize(textSizeId), context.getResources().getConfiguration().fontScale, 5));
        }
    }

    private final Context mContext;
    private final AppCompatDialog mDialog;
    private final Window mWindow;

    private CharSequence mTitle;

    private CharSequence mMessage;

    /**
     * Set by AlertParams.createListView; when non-null, setupMessageArea puts it in place of the
     * scroll view.
     */
    private ListView mListView;

    /**
     * setupContent prefers this view and inflates mViewLayoutResId only when the view is null and
     * the id is non-zero; each setter clears the other source.
     */
    private View mView;

    private int mViewLayoutResId;

    /**
     * Padding for the custom frame, applied only while mViewSpacingSpecified is true; the plain
     * setView variants reset that flag.
     */
    private int mViewSpacingLeft;
    private int mViewSpacingTop;
    private int mViewSpacingRight;
    private int mViewSpacingBottom;
    private boolean mViewSpacingSpecified = false;

    /**
     * Adapter and checked position handed over by createListView. -1 means no item is checked, and
     * any larger value is both checked and scrolled to in setupContent.
     */
    private ListAdapter mAdapter;
    private boolean mMessageCentered;

    private int mCheckedItem = -1;

    private int mLayoutResId;

    /**
     * Layout ids are fixed in the constructor. The list layout's root must be a RecycleListView,
     * because createListView casts the inflated view to it.
     */
    private int mListLayoutResId;
    private int mListItemLayoutResId;

    private Drawable mIcon;
    /**
     * These stay null until setupTitleArea and setupMessageArea look them up, which is why the
     * setters check for null before updating text.
     */
    private TextView mTitleView;
    private TextView mMessageView;
    private View mCustomTitleView;
    private ImageView mIconView;

    private ScrollView mScrollView;

    /**
     * Only stores the collaborators and default layout ids; no views exist until setup() sets the
     * content view.
     */
    public AlertControllerUpdate(Context context, AppCompatDialog dialog, Window window) {
        mContext = context;
        mDialog = dialog;
        mWindow = window;

        mListItemLayoutResId = Layouts.color_select_dialog_item;
        mListLayoutResId = Layouts.color_select_dialog_multichoice;
        mLayoutResId = Layouts.coz_alert_typical;
    }

    private int getLayoutRes() {
        return mLayoutResId;
    }

    public void setMessageCentered(boolean centralize) {
        mMessageCentered = centralize;
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    /**
     * Expects the inflated layout to contain Ids.scrollView and turns focus off on it, so the
     * scroll view does not take focus itself.
     */
    private void setupMessageArea(ViewGroup parent) {
        mScrollView = (ScrollView) mWindow.findViewById(Ids.scrollView);
        mScrollView.setFocusable(false);
        mMessageView = (TextView) mWindow.findViewById(android.R.id.message);
        // Without a message view nothing else is done here, so the list swap below also depends on
        // that view existing.
        if (mMessageView == null) {
            return;
        }
        if (mMessage != null) {
            mMessageView.setText(mMessage);
            applyScaledTextSize(mContext, mMessageView, Dimens.dialogMessageTextSize);
        } else {
            // With no message, the text view is both hidden and removed from the scroll view.
            mMessageView.setVisibility(View.GONE);
            mScrollView.removeView(mMessageView);
        }

        // A list takes the scroll view's exact slot: it is inserted at the same index in the same
        // parent and fills it, so any message inside the scroll view is dropped with it. With
        // neither a list nor a message, the scroll view's parent is hidden instead.
        if (mListView != null) {
            ViewGroup processScrollView = (ViewGroup) mScrollView.getParent();
            final int scrollIndex = processScrollView.indexOfChild(mScrollView);
            processScrollView.removeViewAt(scrollIndex);
            processScrollView.addView(mListView, scrollIndex, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        } else if (mMessage == null) {
            ((ViewGroup) mScrollView.getParent()).setVisibility(View.GONE);
        }
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setCustomTitleView(View customTitleView) {
        mCustomTitleView = customTitleView;
    }

    /**
     * Returns true when a title is shown. A custom title is put first in the title area and the
     * standard top panel is hidden. Otherwise a non-empty mTitle is shown, with the icon resource
     * preferred over the icon drawable. An empty or null title hides the top panel, the icon and
     * the whole title area.
     */
    private boolean setupTitleArea(ViewGroup titleArea) {
        if (mCustomTitleView != null) {
            final ViewGroup.LayoutParams dialogTitleLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleArea.addView(mCustomTitleView, 0, dialogTitleLayoutParams);
            View topPanel = mWindow.findViewById(Ids.topPanel);
            topPanel.setVisibility(View.GONE);
        } else {
            mIconView = (ImageView) mWindow.findViewById(Ids.icon);
            final boolean hasTextTitle = !TextUtils.isEmpty(mTitle);
            if (hasTextTitle) {
                mTitleView = (TextView) mWindow.findViewById(Ids.alertTitle);
                mTitleView.setText(mTitle);
                applyScaledTextSize(mContext, mTitleView, Dimens.dialogTitleTextSize);
                if (mIconResId != 0) {
                    mIconView.setImageResource(mIconResId);
                } else if (mIcon != null) {
                    mIconView.setImageDrawable(mIcon);
                } else {
                    mTitleView.setPadding(mIconView.getPaddingLeft(),
                            mIconView.getPaddingTop(),
                            mIconView.getPaddingRight(),
                            mIconView.getPaddingBottom());
                    mIconView.setVisibility(View.GONE);
                }
            } else {
                mWindow.findViewById(Ids.topPanel).setVisibility(View.GONE);
                mIconView.setVisibility(View.GONE);
                titleArea.setVisibility(View.GONE);
                return false;
            }
        }
        return true;
    }

    /**
     * Runs after setContentView, so every findViewById resolves inside the dialog layout. The
     * message area is set up before the title. The list gets its adapter only here, after any
     * OnPrepareListViewListener has already seen it without one.
     */
    private void setupContent() {
        //setup the message
        ViewGroup contentPanel = (ViewGroup) mWindow.findViewById(Ids.contentPanel);
        setupMessageArea(contentPanel);
        //setup the title
        ViewGroup titleArea = (ViewGroup) mWindow.findViewById(Ids.titleArea);
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(mContext, null, Styleables.LightAlertDialog, Attrs.alertDialogStyle, 0);

        setupTitleArea(titleArea);

        FrameLayout customPanel = (FrameLayout) mWindow.findViewById(Ids.customPanel);
        final View customView;
        // A ready view wins over a layout id; the layout is inflated without being attached to
        // customPanel.
        if (mView != null) {
            customView = mView;
        } else if (mViewLayoutResId != 0) {
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            customView = inflater.inflate(mViewLayoutResId, customPanel, false);
        } else {
            customView = null;
        }
        boolean hasCustomView = customView != null;
        // FLAG_ALT_FOCUSABLE_IM is set unless the custom view contains a text editor, so only
        // dialogs with an editable field keep normal input-method behaviour.
        if (!hasCustomView || !containsTextEditor(customView)) {
            mWindow.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        if (hasCustomView) {
            FrameLayout custom = (FrameLayout) mWindow.findViewById(Ids.custom);
            custom.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Padding goes on the inner custom frame, not on customPanel.
            if (mViewSpacingSpecified) {
                custom.setPadding(mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight,
                        mViewSpacingBottom);
            }
            // With both a custom view and a list, customPanel's weight drops to 0. This cast needs
            // customPanel's parent to be a LinearLayout.
            if (mListView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0;
            }
        } else {
            customPanel.setVisibility(View.GONE);
        }

        if (mListView != null) {
            // Nothing is attached when mListView exists but mAdapter is null.
            if (mAdapter != null) {
                mListView.setAdapter(mAdapter);
                // For example, mCheckedItem 2 checks the third row and scrolls to it; the default
                // -1 skips both.
                if (mCheckedItem > -1) {
                    mListView.setItemChecked(mCheckedItem, true);
                    mListView.setSelection(mCheckedItem);
                }
                mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }

        a.recycle();
        // Only a ColorGradientLinearLayout blur panel is styled. It gets type 0 when the window
        // gravity is exactly Gravity.CENTER and -1 for any other value, including combined flags,
        // plus the theme colour. The gravity read here is whatever setup() or the dialog
        // constructor left on the window.
        View blurPanel = mWindow.findViewById(Ids.blurPanel);
        if (blurPanel != null && blurPanel instanceof ColorGradientLinearLayout) {
            ColorGradientLinearLayout gradientPanel = (ColorGradientLinearLayout) blurPanel;
            if (mWindow.getAttributes().gravity == Gravity.CENTER) {
                gradientPanel.setType(0);
            } else {
                gradientPanel.setType(-1);
            }
            gradientPanel.setThemeColor(mContext.getResources().getColor(Colors.coz_global_theme_color_dart));
        }
    }

    @CdoHook
    public void setup() {
        // FEATURE_NO_TITLE must be requested before setContentView, which inflates the layout that
        // all later findViewById calls search.
        mDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        int dialogLayoutId = getLayoutRes();
        mDialog.setContentView(dialogLayoutId);
        // Window sizing happens only when the theme's colorSystemControlSwitch attribute is true;
        // otherwise the window keeps its current attributes.
        if (ColorContextUtil.isEnabledByTheme(mContext)) {
            int isPortrait = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
            final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
            TypedArray a = mContext.obtainStyledAttributes(null, Styleables.Window, android.R.attr.alertDialogStyle, 0);
            int dialogWidth;
            // Width is widthPixels in portrait and heightPixels in any other orientation. Height
            // comes from the Window_height style attribute, defaulting to WRAP_CONTENT.
            if (isPortrait != 0) {
                dialogWidth = metrics.widthPixels;
            } else {
                dialogWidth = (int) metrics.heightPixels;
            }
            int dialogHeight = a.getLayoutDimension(Styleables.Window_height, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (mContext != null) {
                // This replaces the window animation the dialog constructor set, and the styled
                // gravity (default CENTER) replaces its gravity.
                layoutParams.windowAnimations = Styles.Animation_ColorSnackBar_Anim;
                mWindow.setAttributes(layoutParams);
                int dialogGravity = a.getInt(Styleables.Window_gravity, Gravity.CENTER);
                mWindow.setGravity(dialogGravity);
            }
            // The size is applied after the gravity, and a is recycled only once both attributes
            // have been read.
            mWindow.setLayout(dialogWidth, dialogHeight);

            a.recycle();
        }
        // Content is filled in whether or not the theme switch is on.
        setupContent();
    }

    /**
     * ListView type that createListView casts the inflated list layout to; it carries the
     * mRecycleOnMeasure flag copied from AlertParams.
     */
    public static class RecycleListView extends ListView {
        boolean mRecycleOnMeasure = true;

        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }

    /**
     * Each custom-view setter resets the other source and the spacing flag, so the last call
     * decides which view is used and whether padding applies.
     */
    public void setViewLayout(int layoutResId) {
        mView = null;
        mViewLayoutResId = layoutResId;
        mViewSpacingSpecified = false;
    }

    public void setView(View view) {
        mView = view;
        mViewLayoutResId = 0;
        mViewSpacingSpecified = false;
    }

    /**
     * Padding values are in pixels, as View.setPadding takes them on the custom frame in
     * setupContent.
     */
    public void setViewWithPadding(View view, int paddingLeft, int paddingTop, int paddingRight,
                                   int paddingBottom) {
        mView = view;
        mViewLayoutResId = 0;
        mViewSpacingSpecified = true;
        mViewSpacingLeft = paddingLeft;
        mViewSpacingTop = paddingTop;
        mViewSpacingRight = paddingRight;
        mViewSpacingBottom = paddingBottom;
    }

    /**
     * Mutable holder filled by ColorSystemUpdateDialog.Builder. apply() copies only the fields
     * that were set into a controller.
     */
    public static class AlertParams {
        public interface OnPrepareListViewListener {

            void onPrepareListView(ListView listView);
        }

        public final Context mContext;
        public final LayoutInflater mInflater;

        public int mIconId = 0;
        public CharSequence mMessage;
        public DialogInterface.OnClickListener mOnClickListener;
        public CharSequence[] mItems;
        public boolean mCancelable;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public ListAdapter mAdapter;
        /**
         * -1 means no preselected item; createListView copies it to the controller.
         */
        public int mCheckedItem = -1;
        public boolean mRecycleOnMeasure = true;
        public OnPrepareListViewListener mOnPrepareListViewListener;
        public View mCustomTitleView;

        public CharSequence mTitle;

        public Cursor mCursor;
        public String mLabelColumn;
        public View mView;
        /**
         * Per-item overrides aligned by index with mItems; only the CheckedItemAdapter path reads
         * them.
         */
        public ColorSystemUpdateDialog.ListItemAttr[] mItemAttrs;

        public int mViewSpacingLeft;
        public int mViewSpacingTop;
        public int mViewSpacingRight;
        public int mViewSpacingBottom;
        public boolean mViewSpacingSpecified = false;


        public AdapterView.OnItemSelectedListener mOnItemSelectedListener;

        public boolean mMessageCentered;

        /**
         * mCancelable starts true, and the inflater comes from the given context.
         */
        @SuppressLint("WrongConstant")
        public AlertParams(Context context) {
            mContext = context;
            mCancelable = true;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * A custom title suppresses mTitle entirely. A null title or message, and a false
         * mMessageCentered, leave the controller unchanged. A list is built when any of items,
         * cursor or adapter is set, and it can coexist with a custom view.
         */
        public void apply(AlertControllerUpdate dialog) {
            if (mCustomTitleView != null) {
                dialog.setCustomTitleView(mCustomTitleView);
            } else {
                if (mTitle != null) {
                    dialog.setTitle(mTitle);
                }
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            if (mMessageCentered) {
                dialog.setMessageCentered(true);
            }

            if (mItems != null || mCursor != null || mAdapter != null) {
                createListView(dialog);
            }
            if (mView != null) {
                if (mViewSpacingSpecified) {
                    dialog.setViewWithPadding(mView, mViewSpacingLeft, mViewSpacingTop,
                            mViewSpacingRight, mViewSpacingBottom);
                } else {
                    dialog.setView(mView);
                }
            }
            // without a view, fall back to the layout resource if one was given
            else if (mIconId != 0) {
                dialog.setViewLayout(mIconId);
            }
        }

        /**
         * Picks the adapter in this order: cursor first, then a supplied adapter, then a
         * CheckedItemAdapter over mItems. For example, with both mItems and mAdapter set, mItems
         * is ignored. The adapter is only stored here and is attached later in setupContent.
         */
        private void createListView(final AlertControllerUpdate dialog) {
            // Inflated without a parent; the cast fails unless the list layout's root is a
            // RecycleListView.
            final RecycleListView listView = (RecycleListView) mInflater.inflate(dialog.mListLayoutResId, null);
            final int listItemLayout = dialog.mListItemLayoutResId;
            final ListAdapter adapter;

            if (mCursor == null) {
                adapter = (mAdapter != null) ? mAdapter
                        : new CheckedItemAdapter(mContext, listItemLayout, android.R.id.text1, mItems, mItemAttrs);
            } else {
                // Binds the single mLabelColumn of each cursor row to android.R.id.text1.
                adapter = new SimpleCursorAdapter(mContext, listItemLayout, mCursor,
                        new String[]{mLabelColumn},
                        new int[]{android.R.id.text1});
            }

            // The listener sees the list before any adapter is set on it.
            if (mOnPrepareListViewListener != null) {
                mOnPrepareListViewListener.onPrepareListView(listView);
            }

            dialog.mAdapter = adapter;
            dialog.mCheckedItem = mCheckedItem;

            if (mOnClickListener != null) {
                // A click reports the position to the caller's listener, with the dialog as the
                // DialogInterface, and then always dismisses the dialog, so item lists act as
                // single-shot choices.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mOnClickListener.onClick(dialog.mDialog, position);

                        dialog.mDialog.dismiss();
                    }
                });
            }

            if (mOnItemSelectedListener != null) {
                listView.setOnItemSelectedListener(mOnItemSelectedListener);
            }

            listView.mRecycleOnMeasure = mRecycleOnMeasure;
            listView.setSelector(Colors.coz_list_selector);
            // Setting mListView is what makes setupMessageArea swap the scroll view for this list.
            dialog.mListView = listView;
        }

    }

    /**
     * Array adapter that styles each row's text. itemAttrs, when given, is indexed by row position
     * and must match the items array in length, which Builder.setItemAttrs enforces.
     */
    private static class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
        private ColorSystemUpdateDialog.ListItemAttr[] itemAttrs;
        private int textViewId;

        public CheckedItemAdapter(Context context, int resource,
                                  int textViewResourceId, CharSequence[] objects, ColorSystemUpdateDialog.ListItemAttr[] itemAttrs) {
            super(context, resource, textViewResourceId, objects);
            this.itemAttrs = itemAttrs;
            this.textViewId = textViewResourceId;
        }


        /**
         * Ids are the positions themselves, and hasStableIds reports them as stable.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base class reuses convertView or inflates the row, then fills textViewId with
            // the item text.
            View view = super.getView(position, convertView, parent);
            if (view != null) {
                TextView textView = (TextView) view.findViewById(textViewId);
                // The size is rescaled on every bind, capped at level 5 like the dialog's title
                // and message.
                applyScaledTextSize(textView.getContext(), textView, Dimens.dialogListItemTextSize);
                // Only non-null overrides are applied: a null entry, colour or bold value leaves
                // that part of the row as it is.
                if (itemAttrs != null && itemAttrs[position] != null) {
                    if (itemAttrs[position].getTextColor() != null) {
                        textView.setTextColor(itemAttrs[position].getTextColor());
                    }
                    if (itemAttrs[position].isBold() != null) {
                        if (itemAttrs[position].isBold()) {
                            ColorChangeTextUtil.setTextBold(textView, true);
                        } else {
                            ColorChangeTextUtil.setTextBold(textView, false);
                        }
                    }
                }
            }
            return view;
        }
    }

    /**
     * Icon resource id, checked before mIcon in setupTitleArea; 0 means none.
     */
    private int mIconResId = 0;

}
