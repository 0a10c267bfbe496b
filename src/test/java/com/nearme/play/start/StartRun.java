package com.nearme.play.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.play.app.AppChina;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.widget.tab.CDOColorNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program with Robolectric as its host: the Application that the manifest names (AppChina), then the
 * launcher activity (or the one named by -Dstart.activity), following the activities that each one
 * starts and accepting a dialog that asks on the way (the consent statement). Prints the view tree of
 * the activity that shows and writes a PNG of its window (-Dstart.png, default target/start.png), then
 * starts the same way a second time and prints which activity shows. Not a test: {@link Start} runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi", application = AppChina.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    /** The screens a start created: closed before the second start, as when the user leaves the app. */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        StartServer.start(app);
        settle();
        Activity shown = follow(firstIntent(app));
        if (shown == null) {
            System.out.println("no activity stays on screen");
            return;
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("showing: " + shown.getClass().getName());
        print(root, shown.getResources(), "");
        printCurrentTab(shown);
        writePng(root, new File(System.getProperty("start.png", "target/start.png")));
        // A second start of the same app after the user left it (its screens closed, its stored choices
        // kept): it should need no consent again.
        for (ActivityController<? extends Activity> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
        Activity again = follow(firstIntent(app));
        System.out.println("second start showing: " + (again == null ? "nothing" : again.getClass().getName()));
        printCurrentTab(again);
    }

    /**
     * Starts the intent's activity and follows the activities that each one starts (at most eight)
     * until one stays on screen. A dialog that shows on the way (the consent statement on a first
     * start) is printed and accepted with its positive button.
     */
    private static Activity follow(Intent intent) throws Exception {
        Activity shown = null;
        for (int step = 0; intent != null && step < 8; step++) {
            System.out.println("start: " + intent);
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Dialog before = ShadowDialog.getLatestDialog();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            STARTED.add(controller);
            settle();
            Activity activity = controller.get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != before && dialog.isShowing()) {
                System.out.println("dialog:");
                print(dialog.getWindow().getDecorView(), activity.getResources(), "  ");
                View agree = positiveButton(dialog);
                if (agree != null) {
                    System.out.println("dialog: accepted");
                    agree.performClick();
                    settle();
                }
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (!activity.isFinishing() || next == null) {
                shown = activity;
            }
            intent = next != null && next.getComponent() != null ? next : null;
            if (shown == activity) {
                break;
            }
        }
        return shown;
    }

    /** Prints the main screen's selected tab (where a link such as oaps://qg/rank leads). */
    private static void printCurrentTab(Activity activity) {
        View tabs = activity == null ? null : activity.findViewById(R.id.navigation_view);
        if (tabs instanceof CDOColorNavigationView) {
            Menu menu = ((CDOColorNavigationView) tabs).getMenu();
            String tag = ((CDOColorNavigationView) tabs).getCurrentTabTag();
            for (int i = 0; i < menu.size(); i++) {
                if (String.valueOf(menu.getItem(i).getItemId()).equals(tag)) {
                    System.out.println("tab: " + menu.getItem(i).getTitle());
                }
            }
        }
    }

    private static View positiveButton(Dialog dialog) {
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            return ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        }
        if (dialog instanceof android.app.AlertDialog) {
            return ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        }
        return null;
    }

    /** Runs the main thread's due and delayed work for two seconds, giving the start-up's worker threads time too. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static Intent firstIntent(Application app) throws Exception {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
        } else {
            intent = new Intent().setComponent(new ComponentName(app, name));
        }
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(data));
        }
        return intent;
    }

    private static void print(View view, Resources res, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(res.getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), res, indent + "  ");
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + file.getAbsolutePath() + " (" + width + "x" + height + ")");
    }
}
