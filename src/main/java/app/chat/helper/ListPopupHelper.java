package app.chat.helper;

import android.view.View;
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
     * One popup is shared across calls. It is rebuilt only when the item count changes, and
     * otherwise keeps its first anchor's context.
     */
    private static ChatPopupWindow popup;

    private static void dispatchItemClick(@Nullable AdapterView.OnItemClickListener listener,
                                   AdapterView<?> parent, View view, int position, long id) {
        // Dismisses before dispatching, so the listener runs with the popup already closed.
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
        // A null label list does nothing.
        if (popup == null || popup.getItemCount() != label.size()) {
            popup = new ChatPopupWindow(anchor.getContext());
        }
        popup.setAnchorView(anchor);
        popup.setItems(label);
        popup.setModal(true);
        popup.show();
        // Set after show(), and it replaces any listener from an earlier call.
        popup.setOnItemClickListener((parent, view, position, id) -> dispatchItemClick(listener, parent, view, position, id));
        TraceWeaver.o(98135);
    }

}
