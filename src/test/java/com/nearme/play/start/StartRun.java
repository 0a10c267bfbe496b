package com.nearme.play.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountHelper2;
import app.account.LoginHelper;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.play.app.AppChina;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.widget.tab.CDOColorNavigationView;
import com.oplus.play.core.util.LoginStateUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.core.viewmodel.LoginState;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Delayed;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import engine.NetworkEngineProvider;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import network.NetworkEngine;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program with Robolectric as its host: the Application that the manifest names (AppChina), then the
 * launcher activity, following the activities that each one starts, accepting a dialog that asks on the way (the
 * consent statement) and allowing a permission that is requested (the notification permission). With an
 * activity or link given (-Dstart.activity, -Dstart.data), it then signs in as the main screen asks, opens that from
 * the running app and runs the steps -Dstart.steps on it, one a line (tap:ID or text, type:ID=TEXT, back), following
 * what they open and going back to the screen under one they close. Before each step and before it prints, it waits
 * until the app is quiet (see {@link #settle}). Prints the
 * view tree of the activity that shows and writes a PNG of its window (-Dstart.png, default target/start.png);
 * with nothing given, it then starts the same way a second time and prints which activity shows. Not a test:
 * {@link Start} runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi", application = AppChina.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    /** The screens a start created: closed before the second start, as when the user leaves the app. */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    /** The permission request each activity had answered. */
    private static final Map<Activity, ShadowActivity.PermissionsRequest> ANSWERED = new WeakHashMap<>();

    /** The longest the start waits for the app to be quiet (settle), in real time. */
    private static final long QUIET_BOUND_NANOS = TimeUnit.SECONDS.toNanos(20);

    /** How long the app must stay quiet, in real time, for settle to end (its worker threads' hand-overs are shorter). */
    private static final long QUIET_NANOS = TimeUnit.MILLISECONDS.toNanos(250);

    /** How long the start waits for the lobby's answer to a frame, in real time. */
    private static final long FRAME_NANOS = TimeUnit.SECONDS.toNanos(5);

    /** When the start first saw each of the app's lobby listeners waiting for an answer; those it waited for in vain. */
    private static final Map<Object, Long> AWAITED = new WeakHashMap<>();
    private static final Set<Object> UNANSWERED = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * The app's RxJava timers and computations (its computation scheduler's work, e.g. a match's start two seconds after
     * its screen opens), on an executor whose queue the start can read.
     */
    private static final ScheduledThreadPoolExecutor TIMERS = new ScheduledThreadPoolExecutor(4, r -> {
        Thread t = new Thread(r, "start-rx-computation");
        t.setDaemon(true);
        return t;
    });

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        TIMERS.setRemoveOnCancelPolicy(true);
        Scheduler timers = Schedulers.from(TIMERS);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
        StartServer.start(app);
        ManifestServices.bindable(app);
        settle();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        Activity shown = follow(launch);
        Intent asked = askedIntent(app);
        if (shown != null && asked != null && StartServer.hasAccount()) {
            signIn(app);
        }
        if (shown != null && asked != null) {
            boolean signedIn = LoginHelper.isUserLoggedIn();
            shown = open(app, shown, asked);
            if (shown != null && !signedIn && signInAsked()) {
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
        for (String step : System.getProperty("start.steps", "").split("\n")) {
            if (shown != null && step.startsWith("tap:")) {
                // a tap on the shown screen's view of that id or text, as a user (e.g. the messages screen's friends button)
                settle();
                shown = tap(shown, step.substring("tap:".length()));
            } else if (shown != null && step.startsWith("type:")) {
                // text typed into the shown screen's field of that id, and the field's IME action (e.g. a search)
                settle();
                shown = type(shown, step.substring("type:".length()));
            } else if (shown != null && step.equals("back")) {
                // the Back key, as a user leaves the shown screen: pressed and let go, as Android hands it the key (to a
                // dialog that shows over the screen first)
                settle();
                System.out.println("back");
                Dialog over = dialogOver(shown);
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (over != null) {
                        over.dispatchKeyEvent(key);
                    } else {
                        shown.dispatchKeyEvent(key);
                    }
                }
                settle();
            }
            if (shown != null && allowRequestedPermissions(shown)) {
                // a permission the step asked (e.g. the location), allowed as a user does
                settle();
            }
            if (shown != null && shown.isFinishing()) {
                // the step closed the screen (e.g. an editor that saved): the one under it shows again, with its result
                shown = back(shown);
            }
        }
        if (shown == null) {
            System.out.println("no activity stays on screen");
            return;
        }
        settle();
        View root = shown.getWindow().getDecorView();
        System.out.println("showing: " + shown.getClass().getName());
        print(root, root, shown.getResources(), "");
        Dialog over = dialogOver(shown);
        if (over != null) {
            System.out.println("dialog:");
            print(over.getWindow().getDecorView(), over.getWindow().getDecorView(), shown.getResources(), "  ");
        }
        printCurrentTab(shown);
        File png = new File(System.getProperty("start.png", "target/start.png"));
        writePng(root, png);
        if (over != null) {
            // and the dialog's window
            writePng(over.getWindow().getDecorView(), new File(png.getPath().replaceFirst("(\\.png)?$", "-dialog.png")));
        }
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
     * start) is printed and accepted with its positive button if it shows one, and a permission that is requested on
     * the way (the notification permission after the consent) is answered as a user who allows it. An activity that
     * finishes on its way is closed, and what it or the app opens next is followed.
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
            settle(activity::isFinishing);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != before && dialog.isShowing()) {
                System.out.println("dialog:");
                print(dialog.getWindow().getDecorView(), dialog.getWindow().getDecorView(), activity.getResources(), "  ");
                View agree = positiveButton(dialog);
                if (agree != null && agree.isShown()) {
                    System.out.println("dialog: accepted");
                    agree.performClick();
                    settle(activity::isFinishing);
                }
            }
            if (allowRequestedPermissions(activity)) {
                settle(activity::isFinishing);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (activity.isFinishing() && next == null) {
                // finished on its way with nothing after it (e.g. the lobby's loading screen once signed in, whose
                // job the app then goes on with): Android closes it, and what it or the app opens next follows
                controller.pause().stop().destroy();
                STARTED.remove(controller);
                for (int i = 0; i < 5 && next == null; i++) {
                    settle();
                    next = shadowOf(activity).getNextStartedActivity();
                }
            } else if (!activity.isFinishing() || next == null) {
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
     * The first start's sign-in, the same way on every run, as a user meets it: the start-up's account check finds the
     * app signed out (its login state leaves Initial, as Expired), then the main screen's login guide asks for the
     * sign-in, which signs the device's account in (the account stand-in) and the app at the server stand-in. The
     * start waits for each in turn; should the app's sign-in not follow the account's, it signs in again, as a user.
     */
    private static void signIn(Application app) throws InterruptedException {
        waitFor("account check", () -> !(LoginStateUtils.INSTANCE.getLoginState(app) instanceof LoginState.Initial));
        waitFor("login guide", () -> AccountAgent.isLogin(null, null));
        if (!signInAsked()) {
            System.out.println("sign-in: again");
            AccountHelper2.showLogin();
            signInAsked();
        }
    }

    /**
     * When the app asked for a sign-in (the account stand-in then holds the device's account), waits until the
     * app's login state says signed in; true if it did.
     */
    private static boolean signInAsked() throws InterruptedException {
        if (!AccountAgent.isLogin(null, null)) {
            return false;
        }
        waitFor("sign-in", LoginHelper::isUserLoggedIn);
        System.out.println("signed in: " + LoginHelper.isUserLoggedIn());
        return LoginHelper.isUserLoggedIn();
    }

    /** Lets the app run (settle) until it is done, at most 20 times; says so if it never was. */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            settle();
        }
        if (!done.getAsBoolean()) {
            System.out.println("start: no " + what + " came");
        }
    }

    /**
     * Taps the activity's shown view with the id name, else the clickable view that holds the shown text (e.g. a tab's
     * title), first in the dialog that shows over it if one does (e.g. a tag to choose), or the row of the popup list
     * that shows, and follows the activity it opens; returns what then shows.
     */
    private static Activity tap(Activity shown, String idOrText) throws Exception {
        // a row of the popup list that shows (e.g. a choice of gender): its list takes the click
        PopupWindow popup = shadowOf(shown.getApplication()).getLatestPopupWindow();
        View row = popup == null || !popup.isShowing() ? null : findText(popup.getContentView(), idOrText);
        if (row != null && row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            System.out.println("tap: " + idOrText);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            return opened(shown);
        }
        Dialog over = dialogOver(shown);
        View view = over == null ? null : find(over.getWindow().getDecorView(), shown, idOrText);
        if (view == null) {
            view = find(shown.getWindow().getDecorView(), shown, idOrText);
        }
        if (view == null) {
            view = scrollTo(shown.getWindow().getDecorView(), shown, idOrText);
        }
        if (view == null || !view.isShown()) {
            System.out.println("tap: no view " + idOrText + " shows");
            return shown;
        }
        System.out.println("tap: " + idOrText);
        view.performClick();
        return opened(shown);
    }

    /** The view of the id name under the window, else the clickable view that holds the shown text, or null. */
    static View find(View window, Activity shown, String idOrText) {
        int id = shown.getResources().getIdentifier(idOrText, "id", shown.getPackageName());
        View view = id == 0 ? null : window.findViewById(id);
        if (view == null) {
            view = findText(window, idOrText);
            while (view != null && !view.isClickable()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
        }
        return view;
    }

    /**
     * Scrolls the shown lists down, half a list at a time, as a user does to reach an entry below the first screen,
     * until the view of the id name or text is laid out; null if none brings it.
     */
    static View scrollTo(View view, Activity shown, String idOrText) {
        if (view instanceof RecyclerView && view.isShown()) {
            while (view.canScrollVertically(1)) {
                view.scrollBy(0, view.getHeight() / 2);
                shadowOf(Looper.getMainLooper()).idle();
                View found = find(shown.getWindow().getDecorView(), shown, idOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = scrollTo(((ViewGroup) view).getChildAt(i), shown, idOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Types the text into the shown field of the id name as a user: the field takes the focus, the text goes in a
     * character at a time, and the field's IME action (the key the keyboard shows, e.g. Search or Send) is sent; then
     * follows what that opens. The text's answers (e.g. search suggestions) come in before the action.
     */
    private static Activity type(Activity shown, String idAndText) throws Exception {
        int eq = idAndText.indexOf('=');
        String name = eq < 0 ? idAndText : idAndText.substring(0, eq);
        int id = shown.getResources().getIdentifier(name, "id", shown.getPackageName());
        View view = id == 0 ? null : shown.getWindow().getDecorView().findViewById(id);
        if (view instanceof ViewGroup) {
            // a field's view that holds its text box (e.g. a card input view): its box
            view = GameCardLinksTest.find(view, v -> v instanceof EditText);
        }
        if (!(view instanceof TextView) || !view.isShown() || eq < 0) {
            System.out.println("type: no field " + name + " shows");
            return shown;
        }
        TextView field = (TextView) view;
        String text = idAndText.substring(eq + 1);
        System.out.println("type: " + name + " \"" + text + "\"");
        field.requestFocus();
        for (int i = 0; i < text.length(); i++) {
            field.append(text.substring(i, i + 1));
        }
        settle();
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        System.out.println("type: IME action " + action);
        field.onEditorAction(action);
        return opened(shown);
    }

    /**
     * After a tap or an IME action: follows the activity it opened (at once, as Android starts it), else one that the
     * app opens for it later (e.g. a match) within 5 settles; returns what then shows.
     */
    private static Activity opened(Activity shown) throws Exception {
        Intent next = shadowOf(shown).getNextStartedActivity();
        for (int i = 0; i < 5 && next == null; i++) {
            settle();
            next = shadowOf(shown).getNextStartedActivity();
        }
        Activity opened = next == null || next.getComponent() == null ? null : follow(next);
        return opened != null ? opened : shown;
    }

    /**
     * Closes the finished screen as Android does and returns to the screen under it (the latest started before it that
     * is still open): it gets the finished one's result and is resumed; returns that screen, or null if none is under it.
     */
    private static Activity back(Activity finished) {
        ActivityController<? extends Activity> closed = null;
        ActivityController<? extends Activity> under = null;
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (controller.get() == finished) {
                closed = controller;
                break;
            }
            if (!controller.get().isFinishing()) {
                under = controller;
            }
        }
        if (closed != null) {
            closed.pause().stop().destroy();
            STARTED.remove(closed);
        }
        if (under == null) {
            return null;
        }
        System.out.println("back: " + under.get().getClass().getName());
        under.pause();
        shadowOf(under.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        under.resume();
        return under.get();
    }

    /** The dialog the activity opened that shows over it now (the latest), or null. */
    private static Dialog dialogOver(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = dialog != null && dialog.isShowing() ? dialog.getContext() : null;
        while (context instanceof ContextWrapper && context != activity) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity ? dialog : null;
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

    /**
     * Runs the main thread's work until the app is quiet: every request it made answered ({@link #busy}) and the main
     * looper idle, for 250 ms of real time, with at least two seconds of the app's time run (its delayed work).
     * While the app waits on a request its clock stands still, as on a fast network. At most 20 s; then it says
     * what the app still waits on.
     */
    static void settle() throws InterruptedException {
        settle(() -> false);
    }

    /** As settle(), but ends as soon as the condition holds (e.g. the screen finished). */
    private static void settle(BooleanSupplier until) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long start = System.nanoTime();
        long quietSince = start;
        String waited = null;
        for (int run = 0; System.nanoTime() - start < QUIET_BOUND_NANOS; ) {
            if (until.getAsBoolean()) {
                return;
            }
            String busy = busy();
            if (busy != null) {
                waited = busy;
                main.idle();
                Thread.sleep(5);
                quietSince = System.nanoTime();
            } else if (run >= 20 && System.nanoTime() - quietSince >= QUIET_NANOS) {
                return;
            } else {
                main.idleFor(100, TimeUnit.MILLISECONDS);
                run++;
                Thread.sleep(10);
            }
        }
        System.out.println("start: still waiting on " + waited);
    }

    /**
     * What the app still waits on, or null: the main looper's due work, its HTTP requests (queued on its network
     * threads, running in its network engine with their answers' callbacks, or in the server stand-in's hands), its
     * lobby frames that await an answer (the network engine's waiting listeners; each for at most 5 s, as the lobby
     * stand-in doesn't answer every frame) and its RxJava timers due within 3 s (not the periodic ones).
     */
    private static String busy() {
        if (!shadowOf(Looper.getMainLooper()).isIdle()) {
            return "the main looper";
        }
        NetworkEngineProvider provider = NetworkEngineProvider.getInstance();
        NetworkEngine engine = provider.getNetworkEngine();
        int http = tasks(field(ThreadUtils.class, null, "netExecutor"))
                + (engine == null ? 0 : tasks(field(NetworkEngine.class, engine, "pool"))) + StartServer.exchanges();
        if (http > 0) {
            return http + " http request(s)";
        }
        long now = System.nanoTime();
        for (Map.Entry<?, ?> awaited : ((Map<?, ?>) field(NetworkEngineProvider.class, provider, "waiting")).entrySet()) {
            for (Object listener : (Collection<?>) awaited.getValue()) {
                long since = AWAITED.computeIfAbsent(listener, l -> now);
                if (now - since < FRAME_NANOS) {
                    return "the lobby's answer " + awaited.getKey();
                }
                if (UNANSWERED.add(listener)) {
                    System.out.println("start: no lobby answer " + awaited.getKey() + " came");
                }
            }
        }
        int timers = TIMERS.getActiveCount();
        for (Runnable task : TIMERS.getQueue()) {
            if (!((RunnableScheduledFuture<?>) task).isPeriodic() && ((Delayed) task).getDelay(TimeUnit.SECONDS) < 3) {
                timers++;
            }
        }
        return timers > 0 ? timers + " timer(s)" : null;
    }

    /** The tasks queued or running on an executor of the app (none if it has not made it yet). */
    private static int tasks(Object executor) {
        return executor == null ? 0
                : ((ThreadPoolExecutor) executor).getActiveCount() + ((ThreadPoolExecutor) executor).getQueue().size();
    }

    /** The value of the app's field (its network layer's executors and waiting listeners). */
    private static Object field(Class<?> owner, Object instance, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(instance);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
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

    /** Prints the view and those under it, a line each: class, id, text, place and size, and a fault (ScreenCheck). */
    private static void print(View view, View window, Resources res, String indent) {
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
        } else {
            line.append(ScreenCheck.place(view));
            String fault = ScreenCheck.fault(view, window);
            if (fault != null) {
                line.append(" !! ").append(fault);
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), window, res, indent + "  ");
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // view animations (a list's cards fading in) run on the window's drawing time, which only the system's frames
        // set: a first drawing starts them, one a second later ends them, and the PNG is the screen after them
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(new Canvas(bitmap));
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis() + 1000);
        root.draw(new Canvas(bitmap));
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + file.getAbsolutePath() + " (" + width + "x" + height + ")");
    }
}
