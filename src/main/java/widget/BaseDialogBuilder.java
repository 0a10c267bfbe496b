package widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;

/**
 * Builds a plain alert dialog without buttons: the message given at construction and an optional
 * title (QgAlertDialogProxy.ProxyDialogBuilder).
 */
public class BaseDialogBuilder {

    private final Context context;
    private final String message;
    private String title;

    public BaseDialogBuilder(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public BaseDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialog createDialog() {
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        return builder.create();
    }
}
