/*
 * Wraps the common_corner_mark layout, a LinearLayout root holding an icon and an info text, in
 * typed fields; the root is also exposed as cornerMarkView. The inflate overloads inflate the
 * layout and call bind. bind finds corner_mark_icon and then corner_mark_info, throwing a
 * NullPointerException naming the first one absent. Only after both are found does it cast the
 * root and call the private constructor. Each method brackets its work with TraceWeaver.i and
 * TraceWeaver.o calls sharing one number.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CommonCornerMarkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QgImageView cornerMarkIcon;

    @NonNull
    public final QgTextView cornerMarkInfo;

    @NonNull
    public final LinearLayout cornerMarkView;

    /**
     * Only bind constructs this, passing one LinearLayout as both rootView and cornerMarkView.
     */
    private CommonCornerMarkBinding(@NonNull LinearLayout rootView, @NonNull QgImageView cornerMarkIcon,
            @NonNull QgTextView cornerMarkInfo, @NonNull LinearLayout cornerMarkView) {
        TraceWeaver.i(124191);
        this.rootView = rootView;
        this.cornerMarkIcon = cornerMarkIcon;
        this.cornerMarkInfo = cornerMarkInfo;
        this.cornerMarkView = cornerMarkView;
        TraceWeaver.o(124191);
    }

    @NonNull
    public static CommonCornerMarkBinding bind(@NonNull View rootView) {
        // When both children are absent, corner_mark_icon is reported because it is looked up
        // first.
        TraceWeaver.i(124200);
        // A missing child view breaks out of the block; its ID is then reported.
        int id;
        missingId: {
            id = R.id.corner_mark_icon;
            QgImageView cornerMarkIcon = ViewBindings.findChildViewById(rootView, id);
            if (cornerMarkIcon == null) {
                break missingId;
            }

            id = R.id.corner_mark_info;
            QgTextView cornerMarkInfo = ViewBindings.findChildViewById(rootView, id);
            if (cornerMarkInfo == null) {
                break missingId;
            }

            // The root cast comes after both lookups, so a root that is not a LinearLayout but has
            // both children fails here with ClassCastException.
            LinearLayout cornerMarkView = (LinearLayout) rootView;
            CommonCornerMarkBinding binding = new CommonCornerMarkBinding((LinearLayout) rootView, cornerMarkIcon,
                    cornerMarkInfo, cornerMarkView);
            TraceWeaver.o(124200);
            return binding;
        }
        // For an absent corner_mark_info the message reads "Missing required view with ID:
        // <package>:id/corner_mark_info".
        String resourceName = rootView.getResources().getResourceName(id);
        NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        TraceWeaver.o(124200);
        throw e;
    }

    @NonNull
    public static CommonCornerMarkBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(124195);
        // Inflates with no parent, so the root is detached and has no container LayoutParams.
        CommonCornerMarkBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(124195);
        return binding;
    }

    @NonNull
    public static CommonCornerMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(124197);
        // The fully qualified R here is the same class imported above. parent is passed for
        // LayoutParams only, and attachToParent true with a null parent makes addView throw
        // NullPointerException.
        View root = inflater.inflate(com.nearme.play.card.impl.R.layout.common_corner_mark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a lookup failure leaves the root attached to
        // parent.
        CommonCornerMarkBinding binding = bind(root);
        TraceWeaver.o(124197);
        return binding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(124192);
        // Returns the same LinearLayout exposed as cornerMarkView.
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(124192);
        return linearLayout;
    }
}
