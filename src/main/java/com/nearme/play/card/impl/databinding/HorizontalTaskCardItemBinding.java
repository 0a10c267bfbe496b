/*
 * Binds the outer task-card item layout, rooted in a FrameLayout, to three LinearLayout containers
 * and a background ImageView. inflate creates the tree and passes it to bind. bind checks the four
 * ids in order and returns a binding only when every one resolves; otherwise it throws a
 * NullPointerException with the missing id's name. Each method is enclosed in TraceWeaver.i and
 * TraceWeaver.o under its own numeric tag.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class HorizontalTaskCardItemBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot as a FrameLayout, matching the cast in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout cardTaskContent;

    @NonNull
    public final LinearLayout cardTaskContentChange;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageView vBg;

    private HorizontalTaskCardItemBinding(@NonNull FrameLayout rootView,
                                          @NonNull LinearLayout cardTaskContent,
                                          @NonNull LinearLayout cardTaskContentChange,
                                          @NonNull LinearLayout layout, @NonNull ImageView vBg) {
        TraceWeaver.i(125330);
        this.rootView = rootView;
        this.cardTaskContent = cardTaskContent;
        this.cardTaskContentChange = cardTaskContentChange;
        this.layout = layout;
        this.vBg = vBg;
        TraceWeaver.o(125330);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(125334);
        FrameLayout frameLayout = rootView;
        TraceWeaver.o(125334);
        return frameLayout;
    }

    @NonNull
    public static HorizontalTaskCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(125337);
        HorizontalTaskCardItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(125337);
        return binding;
    }

    @NonNull
    public static HorizontalTaskCardItemBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(125340);
        // A non-null parent supplies layout params only; the view is added by the branch below, so
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.horizontal_task_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        HorizontalTaskCardItemBinding binding = bind(root);
        TraceWeaver.o(125340);
        return binding;
    }

    @NonNull
    public static HorizontalTaskCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(125346);
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups follow field order; if card_task_content_change is absent, card_task_content is
        // found, id is left at R.id.card_task_content_change, and layout and v_bg are never
        // searched.
        missingId: {
            id = R.id.card_task_content;
            LinearLayout cardTaskContent = ViewBindings.findChildViewById(rootView, id);
            if (cardTaskContent == null) {
                break missingId;
            }

            id = R.id.card_task_content_change;
            LinearLayout cardTaskContentChange = ViewBindings.findChildViewById(rootView, id);
            if (cardTaskContentChange == null) {
                break missingId;
            }

            id = R.id.layout;
            // The local is named layout2 but is stored in the public field layout by the
            // constructor call below.
            LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
            if (layout2 == null) {
                break missingId;
            }

            // The v_bg id also appears in the video card binding, but each lookup searches only
            // within the root passed here, so the two layouts do not interfere.
            id = R.id.v_bg;
            ImageView vBg = ViewBindings.findChildViewById(rootView, id);
            if (vBg == null) {
                break missingId;
            }

            HorizontalTaskCardItemBinding binding = new HorizontalTaskCardItemBinding((FrameLayout) rootView,
                    cardTaskContent, cardTaskContentChange, layout2, vBg);
            TraceWeaver.o(125346);
            return binding;
        }
        // Reached only through a break; the full resource name of the failing id goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(125346);
        throw nullPointerException;
    }
}
