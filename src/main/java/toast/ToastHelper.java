package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short messages as toasts. Callable from any thread: the toast is shown on the main thread.
 */
public class ToastHelper {
    private static volatile ToastHelper instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ToastHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper(context);
                }
            }
        }
        return instance;
    }

    public void show(int resId) {
        show(context.getString(resId), Toast.LENGTH_SHORT);
    }

    public void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public void show(final String text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            mainHandler.post(() -> Toast.makeText(context, text, duration).show());
        }
    }
}
