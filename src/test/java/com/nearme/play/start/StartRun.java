package com.nearme.play.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.account.AccountHelper2;
import app.account.LoginHelper;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.play.app.AppChina;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.widget.tab.CDOColorNavigationView;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program with Robolectric as its host: the Application that the manifest names (AppChina), then the
 * launcher activity, following the activities that each one starts, accepting a dialog that asks on the way (the
 * consent statement) and allowing a permission that is requested (the notification permission). With an
 * activity or link given (-Dstart.activity, -Dstart.data), it then opens that from the running app (and taps the views
 * of the ids or texts -Dstart.tap, one a line, on it, following what they open). Prints the
 * view tree of the activity that shows and writes a PNG of its window (-Dstart.png, default target/start.png);
 * with nothing given, it then starts the same way a second time and prints which activity shows. Not a test:
 * {@link Start} runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi", application = AppChina.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    /** The screens a start created: closed before the second start, as when the user leaves the app. */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    /** The permission request each activity had answered. */
    private static final Map<Activity, ShadowActivity.PermissionsRequest> ANSWERED = new WeakHashMap<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        StartServer.start(app);
        ManifestServices.bindable(app);
        settle();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        Activity shown = follow(launch);
        Intent asked = askedIntent(app);
        if (shown != null && asked != null && AccountAgent.isLogin(null, null) && !signInAsked()) {
            // the main screen's login guide signed the account in, but the app's sign-in didn't follow (the start's
            // account check can end it, as expired, on its way): as a user, sign in again
            AccountHelper2.showLogin();
            signInAsked();
        }
        if (shown != null && asked != null) {
            boolean signedIn = LoginHelper.isUserLoggedIn();
            shown = open(app, shown, asked);
            if (shown != null && !signedIn && AccountAgent.isLogin(null, null) && !signInAsked()) {
                // the page's sign-in, as the main screen's above, may not be followed by the app's: sign in again
                AccountHelper2.showLogin();
                signInAsked();
            }
            if (shown != null && !signedIn && LoginHelper.isUserLoggedIn()) {
                // the page asked for a sign-in first (e.g. recently played): as a user, let it finish, then open it again
                shown = open(app, shown, asked);
            }
            if (shown != null && asked.getData() != null && "/mine".equals(asked.getData().getPath())) {
                // the Me tab: tap its "Sign in", as a user does
                View signIn = findButton(shown.getWindow().getDecorView(),
                        shown.getString(shown.getResources().getIdentifier("mine_login_button", "string", app.getPackageName())));
                if (signIn != null && !LoginHelper.isUserLoggedIn()) {
                    System.out.println("tap: Sign in");
                    signIn.performClick();
                    signInAsked();
                }
            }
        }
        for (String tap : System.getProperty("start.tap", "").split("\n")) {
            if (shown != null && !tap.isEmpty()) {
                // a tap on the shown screen's view of that id or text, as a user (e.g. the messages screen's friends button)
                shown = tap(shown, tap);
            }
        }
        if (shown == null) {
            System.out.println("no activity stays on screen");
            return;
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("showing: " + shown.getClass().getName());
        print(root, shown.getResources(), "");
        printCurrentTab(shown);
        writePng(root, new File(System.getProperty("start.png", "target/start.png")));
        System.out.println("system set up: " + BaseApp.isSystemSetup());
        if (asked != null) {
            return;
        }
        // A second start of the same app after the user left it (its screens closed, its stored choices
        // kept): it should need no consent again.
        for (ActivityController<? extends Activity> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
        Activity again = follow(launch);
        System.out.println("second start showing: " + (again == null ? "nothing" : again.getClass().getName()));
        printCurrentTab(again);
    }

    /**
     * Starts the intent's activity and follows the activities that each one starts (at most eight)
     * until one stays on screen. A dialog that shows on the way (the consent statement on a first
     * start) is printed and accepted with its positive button, and a permission that is requested on the
     * way (the notification permission after the consent) is answered as a user who allows it.
     */
    private static Activity follow(Intent intent) throws Exception {
        Activity shown = null;
        for (int step = 0; intent != null && step < 8; step++) {
            System.out.println("start: " + intent);
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Dialog before = ShadowDialog.getLatestDialog();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            Activity activity = controller.get();
            if (activity.isFinishing()) {
                // finished in onCreate: Android destroys it at once, with no start
                System.out.println("finished on creation");
                controller.destroy();
                settle();
                Intent after = shadowOf(activity).getNextStartedActivity();
                intent = after != null && after.getComponent() != null ? after : null;
                continue;
            }
            controller.start().postCreate(null).resume().visible();
            STARTED.add(controller);
            settle();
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
            if (allowRequestedPermissions(activity)) {
                settle();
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

    /**
     * Answers the activity's open permission request as a user who allows it: the permissions are granted and
     * the activity gets the result, as Android delivers it.
     */
    static boolean allowRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == ANSWERED.get(activity)) {
            return false;
        }
        ANSWERED.put(activity, request);
        System.out.println("permission: " + String.join(", ", request.requestedPermissions) + ": allowed");
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** Opens the given activity or link from the running app and follows it; returns what then shows. */
    private static Activity open(Application app, Activity shown, Intent asked) throws Exception {
        shown.startActivity(asked);
        Intent next = shadowOf(shown).getNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
            next = target == null ? null : new Intent(next).setClassName(app, target.activityInfo.name);
        }
        Activity opened = next == null ? null : follow(next);
        // a screen that hands the link to the running one and finishes leaves the running one showing
        return opened != null ? opened : shown.isFinishing() ? null : shown;
    }

    /**
     * When the app asked for a sign-in (the account stand-in then holds the device's account), waits until the
     * app's login state says signed in (at most 20 s); true if it did.
     */
    private static boolean signInAsked() throws InterruptedException {
        if (!AccountAgent.isLogin(null, null)) {
            return false;
        }
        for (int i = 0; i < 10 && !LoginHelper.isUserLoggedIn(); i++) {
            settle();
        }
        System.out.println("signed in: " + LoginHelper.isUserLoggedIn());
        settle();
        return LoginHelper.isUserLoggedIn();
    }

    /**
     * Taps the activity's shown view with the id name, else the clickable view that holds the shown text (e.g. a tab's
     * title), and follows the activity it opens; returns what then shows.
     */
    private static Activity tap(Activity shown, String idOrText) throws Exception {
        int id = shown.getResources().getIdentifier(idOrText, "id", shown.getPackageName());
        View view = id == 0 ? null : shown.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            view = findText(shown.getWindow().getDecorView(), idOrText);
            while (view != null && !view.isClickable()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
        }
        if (view == null || !view.isShown()) {
            System.out.println("tap: no view " + idOrText + " shows");
            return shown;
        }
        System.out.println("tap: " + idOrText);
        view.performClick();
        // what the tap opens, from the screen or (a job that ends later, e.g. a match) from the app, within 10 s
        Intent next = null;
        for (int i = 0; i < 5 && next == null; i++) {
            settle();
            next = shadowOf(shown).getNextStartedActivity();
            next = next != null ? next : shadowOf(shown.getApplication()).getNextStartedActivity();
        }
        Activity opened = next == null || next.getComponent() == null ? null : follow(next);
        return opened != null ? opened : shown;
    }

    /** The shown text view with the given text under the view, or null. */
    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown, clickable button with the given text under the view, or null. */
    private static View findButton(View view, String text) {
        if (view instanceof android.widget.Button && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** The activity or link given to the start (-Dstart.activity, -Dstart.data), or null. */
    private static Intent askedIntent(Application app) {
        String name = System.getProperty("start.activity", "");
        String data = System.getProperty("start.data", "");
        if (name.contains("://")) {
            data = name;
            name = "";
        }
        if (name.isEmpty() && data.isEmpty()) {
            return null;
        }
        Intent intent = name.isEmpty() ? new Intent().setPackage(app.getPackageName())
                : new Intent().setComponent(new ComponentName(app, name));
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
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            // the page it shows (the host's web view loads no page itself)
            line.append(" url ").append(shadowOf((WebView) view).getLastLoadedUrl());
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
