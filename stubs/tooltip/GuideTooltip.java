// Stands in for the vendor UI library's guide tooltip (its COUIToolTips), which no registry serves: a
// PopupWindow with the guide text and a close button. setContent sets the text, setCloseListener is told
// when the close button is tapped, showWithDirection shows it against an anchor view at an offset (the
// direction only places the arrow in the library, so it is not used here), dismiss and dismissImmediately
// close it.
package tooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class GuideTooltip extends PopupWindow {
    public interface OnCloseListener {
        void onClose();
    }

    private final TextView contentView;
    private OnCloseListener closeListener;

    public GuideTooltip(Context context) {
        super(context);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        contentView = new TextView(context);
        contentView.setTextColor(0xFFFFFFFF);
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextColor(0xFFFFFFFF);
        close.setPadding(pad, 0, 0, 0);
        close.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
        root.addView(contentView);
        root.addView(close);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xE0333333));
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void showWithDirection(View anchor, int direction, boolean hasIndicator, int x, int y) {
        showAsDropDown(anchor, x, y);
    }

    public void dismissImmediately() {
        dismiss();
    }
}
