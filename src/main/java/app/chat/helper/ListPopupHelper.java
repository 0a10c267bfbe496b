/*
 * Shows a list of strings in a popup anchored to a view and forwards item clicks. The popup and
 * the root view it was built for live in static fields shared by all calls, so showPopup reuses
 * one popup per root view and a detach listener drops it when that root goes away.
 */
package app.chat.helper;

import android.view.View;
import android.view.View.OnAttachStateChangeListener;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

/**
 * 列表弹窗帮助类
 *
 */
public class ListPopupHelper {

    /**
     * One popup is shared across calls. It is rebuilt when the item count or the anchor's root
     * view changes, and released when that root view is detached.
     */
    private static ChatPopupWindow popup;

    /**
     * Compared by identity with the anchor's root view to decide whether the cached popup can be
     * reused.
     */
    private static View popupRoot;

    /**
     * Dismisses the popup before forwarding the click; a null listener just closes it.
     */
    private static void dispatchItemClick(@Nullable AdapterView.OnItemClickListener listener,
                                   AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
    }
    /**
     * 展示列表弹窗
     */
    public static void showPopup(List<String> label,
                                 @NonNull View anchor,
                                 @Nullable AdapterView.OnItemClickListener listener) {
        TraceWeaver.i(98135);
        if (label == null) {
            TraceWeaver.o(98135);
            return;
        }
        View root = anchor.getRootView();
        if (popup == null || popup.getItemCount() != label.size() || popupRoot != root) {
            popup = new ChatPopupWindow(anchor.getContext());
            popupRoot = root;
            root.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Removes itself on the first detach and clears the fields only if they still
                    // point at this root, so a newer popup built for another root survives.
                    v.removeOnAttachStateChangeListener(this);
                    if (popupRoot == v) {
                        popup = null;
                        popupRoot = null;
                    }
                }
            });
        }
        popup.setAnchorView(anchor);
        popup.setItems(label);
        popup.setModal(true);
        popup.show();
        // Set after show on every call, so each showing forwards to the latest listener.
        popup.setOnItemClickListener((parent, view, position, id) -> dispatchItemClick(listener, parent, view, position, id));
        TraceWeaver.o(98135);
    }

}
