/*
 * Binds the horizontal_scroll_card_item_line2 layout, a LinearLayout root holding two item views
 * with the same structure. bind finds item1 and binds it through HorizontalScrollCardItem2Binding,
 * then does the same for item2, and keeps both nested bindings alongside the root. A missing item
 * view is reported by this class's NullPointerException. A missing view inside an item is reported
 * by the nested bind under that inner id.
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

public final class HorizontalScrollCardItemLine2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both items bind through HorizontalScrollCardItem2Binding. Each one must therefore contain
     * all six children that HorizontalScrollCardItem2Binding.bind requires: the two stubs, the
     * icon, the icon container, the title and the subtitle.
     */
    @NonNull
    public final HorizontalScrollCardItem2Binding item1;

    @NonNull
    public final HorizontalScrollCardItem2Binding item2;

    private HorizontalScrollCardItemLine2Binding(@NonNull LinearLayout rootView,
            @NonNull HorizontalScrollCardItem2Binding item1, @NonNull HorizontalScrollCardItem2Binding item2) {
        TraceWeaver.i(125081);
        this.rootView = rootView;
        this.item1 = item1;
        this.item2 = item2;
        TraceWeaver.o(125081);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(125085);
        LinearLayout root = rootView;
        TraceWeaver.o(125085);
        return root;
    }

    @NonNull
    public static HorizontalScrollCardItemLine2Binding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(125089);
        // A null parent means layout attributes on the root element are not applied when the view
        // is inflated.
        @NonNull HorizontalScrollCardItemLine2Binding binding = inflate(inflater, null, false);
        TraceWeaver.o(125089);
        return binding;
    }

    @NonNull
    public static HorizontalScrollCardItemLine2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(125092);
        // The parent is given to the inflater only for layout params. The actual attach is done by
        // addView and only when attachToParent is true.
        @NonNull View view = inflater.inflate(R.layout.horizontal_scroll_card_item_line2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        @NonNull HorizontalScrollCardItemLine2Binding binding = HorizontalScrollCardItemLine2Binding.bind(view);
        TraceWeaver.o(125092);
        return binding;
    }

    @NonNull
    public static HorizontalScrollCardItemLine2Binding bind(@NonNull View rootView) {
        TraceWeaver.i(125097);
        int id;
        // A missing child view leaves the block and is reported below.
        missingId: {
            id = R.id.item1;
            @Nullable View item1 = ViewBindings.findChildViewById(rootView, id);
            if (item1 == null) {
                break missingId;
            }
            // This runs before item2 is looked up, so a missing view inside item1 throws from here
            // and item2 is never examined. That NullPointerException comes from the nested bind,
            // not from the labeled block, so it propagates with the inner id in its message.
            @NonNull HorizontalScrollCardItem2Binding item1Binding = HorizontalScrollCardItem2Binding.bind(item1);

            id = R.id.item2;
            @Nullable View item2 = ViewBindings.findChildViewById(rootView, id);
            if (item2 == null) {
                break missingId;
            }
            @NonNull HorizontalScrollCardItem2Binding item2Binding = HorizontalScrollCardItem2Binding.bind(item2);

            // The cast requires a LinearLayout root. It happens only after both nested bindings
            // have been built.
            @NonNull HorizontalScrollCardItemLine2Binding binding = new HorizontalScrollCardItemLine2Binding((LinearLayout) rootView,
                    item1Binding, item2Binding);
            TraceWeaver.o(125097);
            return binding;
        }
        // id holds item1 or item2, whichever lookup returned null. Faults inside the items never
        // reach this line.
        String resourceName = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        TraceWeaver.o(125097);
        throw exception;
    }
}
