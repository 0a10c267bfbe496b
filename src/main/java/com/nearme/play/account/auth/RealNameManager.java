/*
 * Shows a real-name verification dialog, submits what the user enters, and caches the last
 * positive answer per user id in shared preferences. showAuthDialog registers configuration and
 * activity-lifecycle listeners on the Application and then posts creation of the input dialog to
 * the main looper. Its confirm button validates the fields and calls bindRealName, which reports
 * through AuthCallback. queryRealName asks whether the user is already verified and falls back to
 * the cached answer when the request fails. The two dialogs share the currentDialog and authDialog
 * fields, and several show-state fields let the input dialog be rebuilt after a night-mode change.
 */
package com.nearme.play.account.auth;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.dialog.widget.COUIMaxHeightNestedScrollView;
import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.textview.COUITextView;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.nearme.transaction.TransactionEndUIListener;
import com.dalreren.perftest.trace.TraceWeaver;

import display.DisplayUtil2;
import org.json.JSONObject;
import task.BaseLabeled;
import com.oplus.play.core.util.DarkModeUtils;
/**
 * Manages the real-name authentication dialogs, the verification requests
 * and a local cache of the last verification result.
 */
public class RealNameManager {
    private static final String TAG = "RealNameManager";
    /**
     * Preference file that holds the verification cache; each entry key is CACHE_KEY_PREFIX
     * followed by the bridge's uid, for example "cache_42" for uid "42".
     */
    private static final String CACHE_PREF_NAME = "R_N_MNG";
    private static final String CACHE_KEY_PREFIX = "cache_";

    /**
     * Assigned once in the static initializer below: scene 1 is the input dialog and scene 2 the
     * tip dialog; these values reach every AuthCallback method as its scene argument.
     */
    public static int SCENE_AUTH;
    public static int SCENE_DIALOG;
    public static int STATE_IDLE;
    public static int STATE_PENDING;
    public static int STATE_DONE;
    public static int CLICK_PRIMARY;

    static {
        TraceWeaver.i(1423);
        // Traced enter and exit calls are paired here and in every method, and each early return
        // runs its exit call first.
        SCENE_AUTH = 1;
        SCENE_DIALOG = 2;
        STATE_IDLE = 1;
        STATE_PENDING = 2;
        STATE_DONE = 3;
        CLICK_PRIMARY = 1;
        TraceWeaver.o(1423);
    }

    /**
     * Application context stored by init; loadCache, saveCache, reportFailure and showMessageToast
     * dereference it, so init must run before any of them.
     */
    private Context appContext;

    /**
     * Supplies the uid that keys the cache and the id-card value passed to both request tasks; it
     * may be null until init or setBridge runs.
     */
    private AuthBridge bridge;
    private AuthCallback callback;

    /**
     * Input dialog most recently built by createAuthDialog through showAuthDialogInternal or
     * retryShow; dismissing it does not clear this field.
     */
    private Dialog currentDialog;
    /**
     * Tip dialog built by showRealNameDialog; dismissAuthDialog clears it, so the next
     * showRealNameDialog call builds a fresh one.
     */
    private AlertDialog authDialog;
    /**
     * Optional observer; onDialogReady receives the tip dialog and onDialogShown receives
     * currentDialog.
     */
    private DialogListener dialogListener;
    /**
     * Gates the tip dialog: the input dialog's negative button and showRealNameDialog do nothing
     * with it unless this flag is true.
     */
    private boolean dialogEnabled = false;
    /**
     * Set while a bind request is in flight, so a second confirm tap is dropped until the result
     * arrives.
     */
    private boolean requesting = false;
    /**
     * True while configCallbacks and lifecycleCallbacks are registered on the Application, so
     * registerAndShow adds them at most once.
     */
    private boolean callbacksRegistered = false;
    private Application application;
    private ComponentCallbacks configCallbacks;
    /**
     * All dialog creation and dismissal is posted here, so it runs on the main thread in the order
     * it was posted.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Night bits of uiMode last seen, or -1 when nothing is registered; registerAndShow fills it
     * and unregisterCallbacks resets it to -1.
     */
    private int lastUiMode = -1;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Arguments of the latest registerAndShow call, reused to rebuild the input dialog after a
     * night-mode change and cleared when the activity is destroyed or a bind succeeds.
     */
    private Activity showActivity;
    private String showToken;
    private AuthCallback showCallback;
    private int showScene;
    private RealNameInfo showInfo;

    public RealNameManager() {
        TraceWeaver.i(873);
        TraceWeaver.o(873);
    }

    // Singleton holder
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which happens on the first getInstance
         * call; JVM class initialization makes that creation happen only once, even across
         * threads.
         */
        public static RealNameManager INSTANCE;

        static {
            TraceWeaver.i(856);
            INSTANCE = new RealNameManager();
            TraceWeaver.o(856);
        }
    }

    public static RealNameManager getInstance() {
        TraceWeaver.i(880);
        RealNameManager instance = InstanceHolder.INSTANCE;
        TraceWeaver.o(880);
        return instance;
    }

    /**
     * Initializes the manager with the application context and the bridge.
     */
    public void init(Context context, AuthBridge bridge) {
        TraceWeaver.i(881);
        // Only the application context is kept, so the singleton does not hold on to the activity
        // that called init.
        this.appContext = context.getApplicationContext();
        this.bridge = bridge;
        TraceWeaver.o(881);
    }

    /**
     * Sets the bridge.
     */
    public RealNameManager setBridge(AuthBridge b) {
        TraceWeaver.i(921);
        this.bridge = b;
        TraceWeaver.o(921);
        return this;
    }

    /**
     * Sets the callback.
     */
    public RealNameManager setCallback(AuthCallback cb) {
        TraceWeaver.i(908);
        this.callback = cb;
        TraceWeaver.o(908);
        return this;
    }

    /**
     * Notifies the callback that authentication starts and shows the authentication dialog.
     *
     * @param activity an Activity
     * @param info     real name information
     * @param scene    1 shows a cancel entry in the dialog, other values a skip entry
     * @param token    passed on to the bind request
     * @param callback an AuthCallback object
     */
    public void showAuthDialog(final Activity activity, final @Nullable RealNameInfo info,
                               int scene, final String token, final AuthCallback callback) {
        TraceWeaver.i(1174);
        // onAuthStart always reports showing as true and scene SCENE_AUTH, whatever scene value
        // the caller passes.
        if (callback != null) {
            callback.onAuthStart(true, SCENE_AUTH, info);
        }
        // The dialog appears later, on the main looper, so it does not exist yet when this method
        // returns.
        registerAndShow(callback, token, activity, scene, info);
        TraceWeaver.o(1174);
    }

    /**
     * Whether the auth dialog or fallback dialog is currently showing.
     *
     * @return true if either dialog is visible
     */
    public boolean isDialogShowing() {
        TraceWeaver.i(1191);
        // Checks the input dialog first and consults the tip dialog only when the input dialog is
        // absent or hidden.
        boolean isDialogShowing = true;
        if (currentDialog == null || !currentDialog.isShowing()) {
            isDialogShowing = authDialog != null && authDialog.isShowing();
        }
        TraceWeaver.o(1191);
        return isDialogShowing;
    }

    /** Whether this device holds the signed-in user's passed real-name check (the cache of the last positive answer). */
    public boolean hasCachedAuth() {
        // The appContext check must come first because loadCache dereferences appContext before it
        // reaches any try block.
        return appContext != null && loadCache() != null;
    }

    /**
     * Reads the entry for the current uid and returns null when it is absent, lacks ts, isAdult or
     * age, or fails to parse; any exception becomes null.
     */
    private CachedAuthState loadCache() {
        String cacheJson = "";
        TraceWeaver.i(1081);
        SharedPreferences sp = appContext.getSharedPreferences(CACHE_PREF_NAME, Context.MODE_PRIVATE);
        String uid = "";
        try {
            // A null bridge throws here; the catch leaves cacheJson empty, so the method returns
            // null.
            uid = bridge.getUid();
            cacheJson = sp.getString(CACHE_KEY_PREFIX + uid, "");
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(cacheJson)) {
            Log.d(TAG, "getCache no cache with k(" + uid + ")");
            TraceWeaver.o(1081);
            return null;
        }
        try {
            JSONObject obj = new JSONObject(cacheJson);
            // isCountryAuth is not part of this check; if it is missing, getBoolean below throws
            // and the catch returns null.
            if (!obj.has("ts") || !obj.has("isAdult") || !obj.has("age")) {
                Log.d(TAG, "getCache no legal params with k(" + uid + ")");
                TraceWeaver.o(1081);
                return null;
            }
            long ts = obj.getLong("ts");
            boolean isAdult = obj.getBoolean("isAdult");
            int age = obj.getInt("age");
            boolean isCountryAuth = obj.getBoolean("isCountryAuth");
            Log.d(TAG, "getCache has cache k(" + uid + ")");
            CachedAuthState state = new CachedAuthState();
            state.timestamp = ts;
            state.isAdult = isAdult;
            state.age = age;
            state.isCountryAuth = isCountryAuth;
            TraceWeaver.o(1081);
            return state;
        } catch (Exception e) {
            Log.d(TAG, "getCache exception is " + e.getMessage() + " ,with k(" + uid + ")");
        }
        TraceWeaver.o(1081);
        return null;
    }

    /**
     * Returns false when there is no active network or when the lookup throws, so the caller shows
     * its network toast instead of starting a request.
     */
    public static boolean isNetworkConnected(Context context) {
        TraceWeaver.i(1184);
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null) {
                boolean isConnected = netInfo.isConnected();
                TraceWeaver.o(1184);
                return isConnected;
            }
        } catch (Throwable ignored) {
        }
        TraceWeaver.o(1184);
        return false;
    }

    @Deprecated
    public void dismissDialogDeprecated() {
        TraceWeaver.i(1197);
        // Posted rather than run directly so the dismissal happens on the main thread, after any
        // show that was posted earlier.
        mainHandler.post(RealNameManager.this::dismissCurrentDialog);
        TraceWeaver.o(1197);
    }

    /**
     * Leaves the dialog alone when its owner activity is finishing, and logs any exception from
     * dismiss instead of throwing.
     */
    private void dismissCurrentDialog() {
        if (currentDialog != null) {
            try {
                Activity ownerActivity = currentDialog.getOwnerActivity();
                // Some dialogs have no owner activity; for those the dismiss goes ahead.
                if (ownerActivity != null && ownerActivity.isFinishing()) {
                    return;
                }
                currentDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run on the main thread, so outside code should use dismissAuthDialogAsync.
     */
    private void dismissAuthDialog() {
        if (authDialog != null) {
            Activity ownerActivity = authDialog.getOwnerActivity();
            if (ownerActivity != null && ownerActivity.isFinishing()) {
                return;
            }
            authDialog.dismiss();
            // Clearing the field means showRealNameDialog builds a new tip dialog the next time
            // instead of reshowing this one.
            authDialog = null;
        }
    }

    public void dismissAuthDialogAsync() {
        TraceWeaver.i(1273);
        mainHandler.post(RealNameManager.this::dismissAuthDialog);
        TraceWeaver.o(1273);
    }

    private void reportFailure(AuthCallback callback,
                               String errorCode,
                               String errorMessage,
                               boolean hasRealName,
                               boolean isAdult,
                               int age,
                               boolean isCountryAuth,
                               RealNameInfo realNameInfo) {
        TraceWeaver.i(1038);
        if (callback == null) {
            TraceWeaver.o(1038);
            return;
        }
        // Blank inputs get defaults: an empty code becomes "-1" and an empty message becomes the
        // network-error string, so the callback always receives text.
        final String code = TextUtils.isEmpty(errorCode) ? "-1" : errorCode;
        // Needs appContext, so init must have run when the message is blank.
        final String message = TextUtils.isEmpty(errorMessage) ? appContext.getResources().getString(R.string.rnm_network_error_try_later) : errorMessage;
        callback.onAuthResult(false, code, message, hasRealName, isAdult, age, isCountryAuth, realNameInfo);
        TraceWeaver.o(1038);
    }

    private void reportSuccess(AuthCallback callback,
                               String errorCode,
                               String errorMessage,
                               boolean hasRealName,
                               boolean isAdult,
                               int age,
                               boolean isCountryAuth,
                               RealNameInfo realNameInfo) {
        TraceWeaver.i(1054);
        if (callback == null) {
            TraceWeaver.o(1054);
            return;
        }
        // Null code and message become empty strings; blank values are passed through as they are,
        // unlike reportFailure.
        callback.onAuthResult(true,
                errorCode == null ? "" : errorCode,
                errorMessage == null ? "" : errorMessage,
                hasRealName,
                isAdult,
                age,
                isCountryAuth,
                realNameInfo);
        TraceWeaver.o(1054);
    }

    /**
     * Writes a cache entry only when hasRealName is true; a negative or failed answer leaves any
     * existing entry in place.
     */
    private void saveCache(boolean hasRealName, boolean isAdult, int age, boolean isCountryAuth) {
        TraceWeaver.i(1064);
        try {
            if (hasRealName) {
                if (bridge != null) {
                    SharedPreferences sp = appContext.getSharedPreferences(CACHE_PREF_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // clear removes every entry in the file, so at most one uid's answer is stored
                    // at a time.
                    editor.clear();
                    JSONObject obj = new JSONObject();
                    obj.put("ts", System.currentTimeMillis());
                    obj.put("isAdult", isAdult);
                    obj.put("age", age);
                    obj.put("isCountryAuth", isCountryAuth);
                    // For example, with uid "42" this stores
                    // {"ts":now,"isAdult":true,"age":20,"isCountryAuth":false} under "cache_42".
                    editor.putString(CACHE_KEY_PREFIX + bridge.getUid(), obj.toString());
                    editor.apply();
                    Log.d(TAG, "setCache set ok");
                } else {
                    Log.e(TAG, "setCache; bridge is null !!");
                    TraceWeaver.o(1064);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "setCache set fail");
        TraceWeaver.o(1064);
    }

    private void setAgreementText(TextView v, RealNameInfo realNameInfo, final LinkClickListener listener) {
        TraceWeaver.i(1302);
        // The agreement HTML comes from the info's getCode value; when there is no info or the
        // value is empty, the text view keeps its layout text.
        String originUrl = realNameInfo == null ? null : realNameInfo.getCode();
        if (TextUtils.isEmpty(originUrl)) {
            TraceWeaver.o(1302);
            return;
        }
        Integer age = realNameInfo == null ? null : realNameInfo.getAge();
        Boolean isMajor = realNameInfo == null ? null : realNameInfo.getAdult();
        // The HTML-mode argument is only available from API 24, so older devices use the
        // single-argument overload.
        Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(originUrl, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(originUrl);

        URLSpan[] oldSpans = null;
        CharSequence finalText = spanned;
        if (spanned instanceof SpannableStringBuilder) {
            oldSpans = ((SpannableStringBuilder) spanned).getSpans(0, spanned.length(), URLSpan.class);
            // URL spans are rewritten by AuthUtils using the age and adult flag, and clicks go to
            // the listener; any other Spanned type keeps its spans and oldSpans stays null.
            CharSequence chars = AuthUtils.applyLinkClickSpans(((SpannableStringBuilder) spanned), oldSpans, age, isMajor, listener);
            finalText = chars;
        }

        // drop up to two trailing line breaks
        for (int i = 0; i < 2; i++) {
            if (finalText.length() < 1) {
                break;
            }
            // For example, "Terms\n\n" becomes "Terms" after two passes, while "Terms\n\n\n" still
            // ends with one line break.
            if (finalText.charAt(finalText.length() - 1) == '\n') {
                finalText = finalText.subSequence(0, finalText.length() - 1);
            } else {
                break;
            }
        }
        if (v != null) {
            TextViewCompat.setLineHeight(v, v.getResources().getDimensionPixelSize(R.dimen.nk_rnm_v3_500));
            v.setText(finalText);
            // The link movement method is installed only when URL spans were found, so plain text
            // still passes touches through normally.
            if (oldSpans != null && oldSpans.length != 0) {
                v.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        TraceWeaver.o(1302);
    }

    /**
     * Builds a two-part text from two string resources and makes only the second part clickable,
     * calling the listener.
     */
    private void applyLinkSpans(final TextView text, final View.OnClickListener listener) {
        TraceWeaver.i(1335);
        if (text == null) {
            TraceWeaver.o(1335);
            return;
        }
        Resources resources = text.getResources();
        if (resources == null) {
            TraceWeaver.o(1335);
            return;
        }
        String tempText1 = resources.getString(R.string.rnm_auth_mgt_link2);
        int length1 = tempText1.length();
        String tempText2 = resources.getString(R.string.rnm_auth_mgt_link1);
        int length2 = tempText2.length();
        // The second resource follows the first; for example, with lengths 10 and 4 the clickable
        // range is characters 10 to 14.
        String finalText = tempText1 + tempText2;
        SpannableStringBuilder sb = new SpannableStringBuilder(finalText);
        // Flag 0 gives an exclusive-exclusive span that covers exactly the second part.
        sb.setSpan(new ClickableSpan() {
            {
                TraceWeaver.i(541);
                TraceWeaver.o(541);
            }

            @Override
            public void onClick(@NonNull View widget) {
                TraceWeaver.i(548);
                if (listener != null) {
                    listener.onClick(widget);
                }
                TraceWeaver.o(548);
            }
        }, length1, length1 + length2, 0);

        // This span draws the second part with a transparent color and no underline; its color is
        // paired with the foreground span added further down.
        sb.setSpan(new UnderlineSpan() {
            {
                TraceWeaver.i(563);
                TraceWeaver.o(563);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                TraceWeaver.i(570);
                ds.setColor(Color.TRANSPARENT);
                ds.setUnderlineText(false);
                TraceWeaver.o(570);
            }
        }, length1, length1 + length2, 0);

        // The leading part is given a fixed grey from the color resource.
        sb.setSpan(new ForegroundColorSpan(resources.getColor(R.color.rnm_ffb8b8b8)), 0, length1, 0);

        // The clickable part takes the dark or light link color to suit the current theme; without
        // a context it gets no foreground color span.
        if (text.getContext() != null) {
            int color;
            if (DarkModeUtils.isDarkMode(text.getContext())) {
                color = resources.getColor(R.color.nk_rnm_clickable_txt_color_dark);
            } else {
                color = resources.getColor(R.color.nk_rnm_clickable_txt_color_light);
            }
            sb.setSpan(new ForegroundColorSpan(color), length1, length1 + length2, 0);
        }
        text.setText(sb);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        TraceWeaver.o(1335);
    }

    /**
     * Stores the show state, registers the Application listeners if needed, dismisses any open
     * dialogs and posts the new dialog's creation; any exception is logged and the call returns.
     */
    private void registerAndShow(final AuthCallback callback, final String token, final Activity activity, final int scene, final RealNameInfo realNameInfo) {
        TraceWeaver.i(984);
        try {
            // A missing or finishing activity aborts silently, and no listeners are registered in
            // that case.
            if (activity == null || activity.isFinishing()) {
                TraceWeaver.o(984);
                return;
            }

            // Only the night bits of uiMode are kept. The value is captured from the activity
            // shown when the listener is registered, and the listener then compares against it.
            if (lastUiMode == -1) {
                lastUiMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            }
            // Overwritten on every call even when listeners are already registered, so a later
            // rebuild uses the latest request.
            showActivity = activity;
            showToken = token;
            showCallback = callback;
            showScene = scene;
            showInfo = realNameInfo;

            // Component callbacks are registered on the Application once until they are
            // unregistered, so later calls do not add duplicate listeners.
            if (!callbacksRegistered) {
                callbacksRegistered = true;

                if (configCallbacks == null) {
                    // recreate the dialog when the night mode changes while it is showing
                    configCallbacks = new ComponentCallbacks() {
                        {
                            TraceWeaver.i(623);
                            TraceWeaver.o(623);
                        }

                        @Override
                        public void onConfigurationChanged(@NonNull Configuration newConfig) {
                            TraceWeaver.i(628);
                            int mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
                            // The stored mode follows every night-mode change, and the dialog is
                            // rebuilt only when one is showing.
                            if (lastUiMode != mode) {
                                if (isDialogShowing()) {
                                    dismissAllDialogs();
                                    // Copied into locals because unregisterCallbacks may clear the
                                    // fields during the 100 ms delay, and the rebuild must still
                                    // use the values seen now.
                                    final Activity retryActivity = showActivity;
                                    final String retryToken = showToken;
                                    final AuthCallback retryCallback = showCallback;
                                    final int retryScene = showScene;
                                    final RealNameInfo retryInfo = showInfo;
                                    // Delayed so the dismissals posted just above run before the
                                    // new dialog is created.
                                    mainHandler.postDelayed(() -> retryShow(retryActivity, retryToken, retryCallback, retryScene, retryInfo), 100);
                                }
                                // Updated even when nothing is showing, so only a real change in
                                // night mode triggers a rebuild.
                                lastUiMode = mode;
                            }
                            TraceWeaver.o(628);
                        }

                        @Override
                        public void onLowMemory() {
                            TraceWeaver.i(642);
                            TraceWeaver.o(642);
                        }

                        private void retryShow(Activity activity, String token, AuthCallback callback, int scene, RealNameInfo realNameInfo) {
                            // The rebuilt dialog uses the activity, token, callback and scene
                            // of the latest showAuthDialog call.
                            currentDialog = createAuthDialog(activity, token, callback, scene, realNameInfo);
                            if (dialogListener != null) {
                                dialogListener.onDialogShown(currentDialog);
                            }
                        }
                    };
                }

                if (lifecycleCallbacks == null) {
                    // release the stored show state when its activity is destroyed
                    lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(@NonNull Activity a, @Nullable Bundle b) {
                        }

                        @Override
                        public void onActivityStarted(@NonNull Activity a) {
                        }

                        @Override
                        public void onActivityResumed(@NonNull Activity a) {
                        }

                        @Override
                        public void onActivityPaused(@NonNull Activity a) {
                        }

                        @Override
                        public void onActivityStopped(@NonNull Activity a) {
                        }

                        @Override
                        public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle b) {
                        }

                        @Override
                        public void onActivityDestroyed(@NonNull Activity a) {
                            // Compared by reference with the stored activity; destroying any other
                            // activity leaves the listeners registered.
                            if (a == showActivity) {
                                unregisterCallbacks();
                            }
                        }
                    };
                }

                // The Application is stored so unregisterCallbacks can remove the same listeners
                // later.
                application = activity.getApplication();
                application.registerComponentCallbacks(configCallbacks);
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }

            // These dismissals are posted to mainHandler before the show below, so they run first
            // and the old dialog closes before the new one is built.
            dismissAllDialogs();
            // The lambda captures the arguments directly rather than the show fields, so it uses
            // this call's values.
            mainHandler.post(() -> showAuthDialogInternal(activity, token, callback, scene, realNameInfo));
            if (dialogListener != null) {
                dialogListener.onDialogShown(currentDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(984);
    }

    private void showAuthDialogInternal(Activity activity,
                                        String token,
                                        AuthCallback callback,
                                        int scene,
                                        RealNameInfo info) {
        // Sets currentDialog only once the posted task runs on the main looper.
        currentDialog = createAuthDialog(activity, token, callback, scene, info);
    }

    /**
     * Called when the stored activity is destroyed or a bind succeeds; it removes both listeners
     * and drops references to the activity and callback.
     */
    private void unregisterCallbacks() {
        if (application != null && configCallbacks != null) {
            application.unregisterComponentCallbacks(configCallbacks);
        }
        if (application != null && lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        callbacksRegistered = false;
        // Resetting to -1 makes the next registerAndShow read the night mode again from its
        // activity.
        lastUiMode = -1;
        showActivity = null;
        showToken = null;
        showCallback = null;
        showInfo = null;
    }

    /**
     * Shows the message with the code in brackets, using the same defaults as reportFailure; with
     * an empty code and message "Busy" the toast reads "Busy(-1)".
     */
    private void showMessageToast(String errorCode, String errorMessage) {
        TraceWeaver.i(1022);
        final String code = TextUtils.isEmpty(errorCode) ? "-1" : errorCode;
        final String message = TextUtils.isEmpty(errorMessage) ? appContext.getResources().getString(R.string.rnm_network_error_try_later) : errorMessage;
        Toast.makeText(appContext, message + "(" + code + ")", Toast.LENGTH_LONG).show();
        TraceWeaver.o(1022);
    }

    /**
     * Sends the entered name and id number with the token; the tip dialog and the cache are not
     * touched here.
     */
    private void bindRealName(String name,
                              String token,
                              String idNumber,
                              AuthCallback callback,
                              final Dialog authDialog,
                              RealNameInfo realNameInfo) {
        TraceWeaver.i(1011);
        // Guards against a second submission while the first is pending; the flag is cleared only
        // in the result callback.
        if (requesting) {
            Log.e(TAG, "bindRealName; request working");
            TraceWeaver.o(1011);
            return;
        }
        requesting = true;
        final String name0;
        AuthBridge bridge = getBridge();
        // The fourth task argument is the bridge's id-card value, or an empty string when there is
        // no bridge.
        name0 = bridge == null ? "" : bridge.getIdCard();
        RealNameAuthTask task = new RealNameAuthTask(token, name, idNumber, name0);
        task.execute(new BaseRealNameTask.ResultCallback2() {
            {
                TraceWeaver.i(667);
                TraceWeaver.o(667);
            }

            @Override
            public void onResult(boolean success, int httpCode,
                                 String errorCode,
                                 String errorMessage,
                                 boolean hasRealName,
                                 boolean isAdult,
                                 int age,
                                 boolean isCountryAuth) {
                TraceWeaver.i(673);
                Log.d(TAG,
                        "bindRealName"
                                + " success=" + success
                                + ", hasRealName=" + hasRealName);
                // Cleared before branching, so the user can submit again after a failure.
                requesting = false;
                if (success && hasRealName) {
                    // On success the show state is dropped, so a later night-mode change will not
                    // rebuild this dialog.
                    unregisterCallbacks();
                    mainHandler.post(() -> dismissDialog(authDialog));
                    Toast.makeText(appContext, R.string.rnm_real_name_sccess, Toast.LENGTH_LONG).show();
                    reportSuccess(callback, errorCode, errorMessage, true,
                            isAdult, age, isCountryAuth, realNameInfo);
                } else {
                    // Failure covers both a failed request and a successful request that reports
                    // no real name; either way the dialog stays open for another attempt.
                    showMessageToast(errorCode, errorMessage);
                    reportFailure(callback, errorCode, errorMessage,
                            hasRealName, isAdult, age, isCountryAuth, realNameInfo);
                }
                TraceWeaver.o(673);
            }
        });
        TraceWeaver.o(1011);
    }

    /**
     * Posted to the main handler by bindRealName so the dismissal runs on the main thread.
     */
    private static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Queries whether the user has completed real-name auth; falls back to the
     * local cache when the request fails.
     *
     * @param context  the context
     * @param token    passed on to the query task
     * @param callback a ResultCallback2 object
     */
    public void queryRealName(Context context,
                              String token,
                              BaseRealNameTask.ResultCallback2 callback) {
        // With no bridge the id-card argument is null.
        TraceWeaver.i(972);
        String idcard = getBridge() == null ? null : getBridge().getIdCard();
        RealNameHasAuthTask task = new RealNameHasAuthTask(token, idcard);
        task.execute(new BaseRealNameTask.ResultCallback2() {
            {
                TraceWeaver.i(585);
                TraceWeaver.o(585);
            }

            @Override
            public void onResult(boolean success,
                                 int httpCode,
                                 String errorCode,
                                 String errorMessage,
                                 boolean hasRealName,
                                 boolean isAdult,
                                 int age,
                                 boolean isCountryAuth) {
                TraceWeaver.i(590);
                Log.d(TAG,
                        "chr"
                                + " suc=" + success
                                + ", hrn=" + hasRealName
                                + ", ia=" + isAdult
                                + ", a=" + age
                                + ", ca=" + isCountryAuth);
                // Only a successful response whose code equals the protocol's success code counts;
                // anything else goes to the cache fallback.
                if (success && ResponseCode.SUCCESS.getCode().equals(errorCode)) {
                    saveCache(hasRealName, isAdult, age, isCountryAuth);
                    if (callback != null) {
                        callback.onResult(true, httpCode, errorCode, errorMessage, hasRealName,
                                isAdult, age, isCountryAuth);
                    }
                } else {
                    Log.d(TAG, "chr use local when sys error");
                    // The fallback needs appContext and a bridge; without them loadCache returns
                    // null or throws before its try block.
                    CachedAuthState cache = loadCache();
                    if (cache != null) {
                        if (callback != null) {
                            // A cached answer is reported as success with code 200, empty texts
                            // and hasRealName true, since only positive answers are ever cached.
                            callback.onResult(true, 200, "", "", true,
                                    cache.isAdult, cache.age, cache.isCountryAuth);
                        }
                    } else {
                        if (callback != null) {
                            // With no cache the request's own results are passed on, but
                            // hasRealName is forced to false.
                            callback.onResult(false, httpCode, errorCode, errorMessage, false,
                                    isAdult, age, isCountryAuth);
                        }
                    }
                }
                TraceWeaver.o(590);
            }
        });
        TraceWeaver.o(972);
    }

    /**
     * Creates and shows the auth dialog.
     * @param activity the Activity
     * @param token passed on to the bind request
     * @param callback an AuthCallback object
     * @param scene 1 shows a cancel entry, other values a skip entry
     * @param realNameInfo real name information
     * @return an AlertDialog object
     */
    public AlertDialog createAuthDialog(final Activity activity,
                                        final String token,
                                        final AuthCallback callback,
                                        int scene,
                                        final RealNameInfo realNameInfo) {
        // Builds the input dialog, shows it unless the activity is finishing, and wires its
        // buttons; the confirm button validates fields before binding, and the negative button may
        // open the tip dialog.
        TraceWeaver.i(1109);
        final Application app = activity.getApplication();
        View root = LayoutInflater.from(activity).inflate(R.layout.auth_dialog_layout, null);
        AppCompatTextView tv = (AppCompatTextView) root.findViewById(R.id.tv_rnm_msg_layout_message);
        AppCompatEditText editTextName = (COUIEditText) root.findViewById(R.id.et_auth_real_name);
        AppCompatEditText editTextID = (COUIEditText) root.findViewById(R.id.et_auth_real_id);
        COUICheckBox checkBox = (COUICheckBox) root.findViewById(R.id.cb_auth_agree);
        TextView tv2 = (COUITextView) root.findViewById(R.id.tv_auth_agree_link);
        // The dialog title is the info's getToken value, or no title when info is null.
        final String selectedAgree = realNameInfo == null ? null : realNameInfo.getToken();
        setAgreementText(tv, realNameInfo, new LinkClickListener() {
            {
                TraceWeaver.i(698);
                TraceWeaver.o(698);
            }

            @Override
            public void onLinkClick(View view, String url) {
                TraceWeaver.i(706);
                if (callback != null) {
                    callback.onLinkClick(SCENE_AUTH, view, url, realNameInfo);
                }
                TraceWeaver.o(706);
            }
        });
        applyLinkSpans(tv2, new View.OnClickListener() {
            {
                TraceWeaver.i(715);
                TraceWeaver.o(715);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(723);
                if (callback != null) {
                    callback.onButtonClick(SCENE_AUTH, v, CLICK_PRIMARY, realNameInfo);
                }
                TraceWeaver.o(723);
            }
        });
        int posName = R.string.rnm_auth_positive_button;
        // Scene 1 labels the negative button as cancel, and any other value labels it as skip.
        int negName = scene == 1 ? R.string.rnm_cancel_auth_entry : R.string.rnm_skip_auth_entry;
        DisplayUtil2.isPortrait(activity);
        AlertDialog alertDialog;
        // Both buttons get null listeners here; their real click handlers are set on the Button
        // views after show.
        alertDialog = new COUIAlertDialogBuilder(activity,
                R.style.RNMCOUIAlertDialog)
                .setCancelable(false)
                .setTitle(selectedAgree)
                .setView(root)
                .setPositiveButton(posName, null)
                .setNegativeButton(negName, null)
                .create();
        Window window = alertDialog.getWindow();
        // In landscape the decor view gets 80 pixels of top padding.
        if (!DisplayUtil2.isPortrait(activity)) {
            window.getDecorView().setPadding(0, 80, 0, 0);
        }
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            {
                TraceWeaver.i(736);
                TraceWeaver.o(736);
            }

            @Override
            public void onShow(DialogInterface dialog) {
                TraceWeaver.i(742);
                // Fullscreen and no-limits flags are added only on API 29 in landscape; in
                // portrait the activity's own fullscreen flag is cleared instead.
                if (!DisplayUtil2.isPortrait(activity)) {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    }
                } else {
                    activity.runOnUiThread(() -> activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN));
                }
                if (callback != null) {
                    callback.onDialogShow(SCENE_AUTH, realNameInfo);
                }
                TraceWeaver.o(742);
            }
        });
        // A finishing activity gets the built dialog back unshown and without button handlers.
        if (activity.isFinishing()) {
            TraceWeaver.o(1109);
            return alertDialog;
        }
        // getButton returns null until the dialog is shown, so the buttons are looked up only
        // after this call.
        alertDialog.show();
        AuthUtils.setFullscreen(alertDialog.getWindow(), true);
        // Setting the Button's own click listener replaces the dialog's dismiss-on-click handling,
        // so a failed check keeps the dialog open.
        Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setText(activity.getString(posName));
        btn.setTextColor(activity.getResources().getColor(R.color.nk_rnm_color_hx));
        btn.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(763);
                TraceWeaver.o(763);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(767);
                // Checks run in order: views present, text present, name not empty, id number
                // valid, agreement checked, network up; the first failure shows a toast or logs
                // and stops.
                if (editTextName == null || editTextID == null) {
                    Log.e(TAG, "createAuthDialogV2; name or id view is null");
                    TraceWeaver.o(767);
                    return;
                }
                Editable editName = editTextName.getText();
                Editable idCard = editTextID.getText();
                if (editName == null || idCard == null) {
                    Log.e(TAG, "createAuthDialogV2; name or id content is null");
                    TraceWeaver.o(767);
                    return;
                }
                if (!AuthUtils.isNotEmpty(editName.toString())) {
                    Toast.makeText(app, R.string.rnm_real_name_empty, Toast.LENGTH_SHORT).show();
                    TraceWeaver.o(767);
                    return;
                }
                if (!AuthUtils.isValidIdNumber(idCard.toString())) {
                    Toast.makeText(app, R.string.rnm_real_name_error, Toast.LENGTH_SHORT).show();
                    TraceWeaver.o(767);
                    return;
                }
                // An unchecked agreement box scrolls the message area to its end before showing
                // the agreement toast.
                if (checkBox != null && !checkBox.isChecked()) {
                    // scroll to the agreement so the unchecked box is visible
                    View scrollView = alertDialog.findViewById(R.id.auth_message_parent_view);
                    if (scrollView instanceof COUIMaxHeightNestedScrollView) {
                        ((COUIMaxHeightNestedScrollView) scrollView).l(
                                0,
                                scrollView.getHeight());
                    }
                    Toast.makeText(app, R.string.rnm_real_name_agree_tips, Toast.LENGTH_SHORT).show();
                    TraceWeaver.o(767);
                    return;
                }
                // Tests for connectivity before the request, so an offline tap gives a toast
                // instead of a failed request.
                if (!isNetworkConnected(app)) {
                    Toast.makeText(app, R.string.rnm_network_error, Toast.LENGTH_LONG).show();
                    TraceWeaver.o(767);
                    return;
                }
                // onDialogConfirm fires before the request starts and does not depend on its
                // result.
                if (callback != null) {
                    callback.onDialogConfirm(SCENE_AUTH, realNameInfo);
                }
                // The dialog is passed along so bindRealName can dismiss it on success.
                bindRealName(editName.toString(), token, idCard.toString(), callback, alertDialog, realNameInfo);
                TraceWeaver.o(767);
            }
        });
        Button btnCancel = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnCancel.setText(activity.getString(negName));
        btnCancel.setTextColor(activity.getResources().getColor(R.color.nk_rnm_color_shidu50));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(795);
                TraceWeaver.o(795);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(799);
                // The 100 ms delay lets the dismiss below finish before the tip dialog may replace
                // it; the tip dialog receives this dialog so its confirm button can reopen it.
                mainHandler.postDelayed(() -> {
                    if (dialogEnabled) {
                        // A non-zero auth status from the info is copied into its status code
                        // before the tip dialog reads the info.
                        if (realNameInfo != null) {
                            int glStatus = realNameInfo.getAuthStatus();
                            if (glStatus != 0) {
                                if (realNameInfo.getStatusCode() != glStatus) {
                                    realNameInfo.setStatusCode(glStatus);
                                }
                            }
                        }
                        showRealNameDialog(alertDialog, activity, callback, realNameInfo);
                    }
                }, 100);
                // The input dialog closes at once, and onDialogCancel fires at once even if the
                // tip dialog appears later.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                if (callback != null) {
                    callback.onDialogCancel(SCENE_AUTH, realNameInfo);
                }
                TraceWeaver.o(799);
            }
        });
        TraceWeaver.o(1109);
        return alertDialog;
    }

    /**
     * Shows the tip dialog, or reshows the stored one, once the input dialog is closed; its
     * confirm button reopens the given dialog and its negative button only notifies the callback.
     */
    public void showRealNameDialog(final Dialog authDialog,
                                   final Activity activity,
                                   final AuthCallback callback,
                                   final RealNameInfo realNameInfo) {
        TraceWeaver.i(1210);
        final Dialog currentDialog = authDialog;
        final Activity currentActivity = activity;
        if (currentActivity == null || activity.isFinishing()) {
            TraceWeaver.o(1210);
            return;
        }

        if (!dialogEnabled) {
            TraceWeaver.o(1210);
            return;
        }

        // A tip dialog already built for this activity is reused: if it is showing nothing
        // happens, otherwise the given dialog closes and the stored one reappears.
        if (this.authDialog != null
                && this.authDialog.getOwnerActivity() == currentActivity) {
            if (this.authDialog.isShowing()) {
                TraceWeaver.o(1210);
                return;
            }

            if (currentDialog != null) {
                currentDialog.dismiss();
            }

            this.authDialog.show();
            TraceWeaver.o(1210);
            return;
        }

        final String errorCode;
        // The title comes from the info's getMessage value, or the default tip title when info is
        // null or the value is empty.
        if (realNameInfo != null && !TextUtils.isEmpty(realNameInfo.getMessage())) {
            errorCode = realNameInfo.getMessage();
        } else {
            errorCode = currentActivity.getString(R.string.real_name_tip_title);
        }
        String errorMessage;
        // The body is the info's getIdNum value parsed as HTML, or the default tip message.
        if (realNameInfo != null && !TextUtils.isEmpty(realNameInfo.getIdNum())) {
            errorMessage = realNameInfo.getIdNum();
        } else {
            errorMessage = currentActivity.getString(R.string.real_name_tip_msg_en);
        }
        // The color span covers the whole title, from index 0 to its length.
        SpannableString spannableString = new SpannableString(errorCode);
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.nk_rnm_color_f6f7f9)), 0, spannableString.length(), 0);
        Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(errorMessage, Html.FROM_HTML_MODE_COMPACT)
                : Html.fromHtml(errorMessage);
        URLSpan[] spans = null;
        CharSequence finalText = spanned;
        if (spanned instanceof SpannableStringBuilder) {
            spans = ((SpannableStringBuilder) spanned).getSpans(0, spanned.length(), URLSpan.class);
            // The link listener is passed only when the body contains URL spans; otherwise
            // AuthUtils gets null.
            finalText = AuthUtils.applyLinkClickSpans(((SpannableStringBuilder) spanned), spans,
                    realNameInfo != null ? realNameInfo.getAge() : null,
                    realNameInfo != null ? realNameInfo.getAdult() : null,
                    spans != null && spans.length != 0
                            ? new LinkClickListener() {
                        {
                            TraceWeaver.i(448);
                            TraceWeaver.o(448);
                        }

                        @Override
                        public void onLinkClick(View view, String url) {
                            TraceWeaver.i(455);
                            if (callback != null) {
                                callback.onLinkClick(SCENE_DIALOG, view, url, realNameInfo);
                            }
                            TraceWeaver.o(455);
                        }
                    }
                            : null);
        }

        // drop one trailing line break
        if (finalText.length() >= 1 && finalText.charAt(finalText.length() - 1) == '\n') {
            finalText = finalText.subSequence(0, finalText.length() - 1);
        }

        AlertDialog alertDialog;
        DisplayUtil2.isPortrait(activity);
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity, R.style.RNMCOUIAlertDialog);
        alertDialog = builder
                .setTitle(spannableString)
                .setMessage(finalText)
                .setPositiveButton(R.string.I_Know, new DialogInterface.OnClickListener() {
                    {
                        TraceWeaver.i(496);
                        TraceWeaver.o(496);
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TraceWeaver.i(504);
                        if (activity != null && !activity.isFinishing()) {
                            if (callback != null) {
                                callback.onDialogConfirm(SCENE_DIALOG, realNameInfo);
                            }
                            // Confirming reopens the given input dialog only when it is not
                            // already showing, and marks the info with STATE_DONE (3) first.
                            if (currentDialog != null && !currentDialog.isShowing()) {
                                if (realNameInfo != null) {
                                    realNameInfo.setStatusCode(STATE_DONE);
                                }
                                currentDialog.show();
                            }
                        }
                        TraceWeaver.o(504);
                    }
                })
                .setNegativeButton(R.string.think_about_it, new DialogInterface.OnClickListener() {
                    {
                        TraceWeaver.i(471);
                        TraceWeaver.o(471);
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TraceWeaver.i(479);
                        if (activity != null && !activity.isFinishing() && callback != null) {
                            callback.onDialogCancel(SCENE_DIALOG, realNameInfo);
                        }
                        TraceWeaver.o(479);
                    }
                }).create();
        // The tip dialog cannot be closed by the back key or by touching outside, so only its two
        // buttons close it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            {
                TraceWeaver.i(520);
                TraceWeaver.o(520);
            }

            @Override
            public void onShow(DialogInterface dialog) {
                TraceWeaver.i(526);
                if (callback != null) {
                    callback.onDialogShow(SCENE_DIALOG, realNameInfo);
                }
                TraceWeaver.o(526);
            }
        });
        // Checked again after building, so a finishing activity neither loses the given dialog nor
        // gets a new window.
        if (activity.isFinishing()) {
            TraceWeaver.o(1210);
            return;
        }
        // The given dialog closes just before the tip dialog shows, so the two are not visible
        // together.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        // The owner activity is recorded so the reuse check above and dismissAuthDialog can
        // compare activities later.
        alertDialog.setOwnerActivity(activity);
        alertDialog.show();
        builder.f0();
        AuthUtils.setFullscreen(alertDialog.getWindow(), true);
        Button mPositive = (Button) alertDialog.findViewById(android.R.id.button1);
        if (mPositive != null) {
            mPositive.setTextColor(activity.getResources().getColor(R.color.nk_rnm_color_fb7327));
        }

        Button mNegative = (Button) alertDialog.findViewById(android.R.id.button2);
        if (mNegative != null) {
            mNegative.setTextColor(activity.getResources().getColor(R.color.nk_rnm_color_shidu));
        }
        // Stored so that isDialogShowing, dismissAuthDialog and the reuse check can find this
        // dialog.
        this.authDialog = alertDialog;
        if (dialogListener != null) {
            dialogListener.onDialogReady(alertDialog);
        }
        // When the body has links, the message view gets an auto-link mask and link movement so
        // the spans can be tapped.
        if (spans != null && spans.length != 0) {
            TextView tv = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
            if (tv != null) {
                tv.setAutoLinkMask(15);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        TraceWeaver.o(1210);
    }

    /**
     * Both dismissals are posted, not run, so they take effect after any earlier posted work on
     * the main looper.
     */
    public void dismissAllDialogs() {
        TraceWeaver.i(1280);
        dismissAuthDialogAsync();
        dismissDialogs();
        TraceWeaver.o(1280);
    }

    /**
     * Closes only the input dialog held in currentDialog, asynchronously.
     */
    public void dismissDialogs() {
        TraceWeaver.i(1266);
        dismissDialogDeprecated();
        TraceWeaver.o(1266);
    }

    /**
     * Returns the bridge set by init or setBridge, which may be null.
     */
    public AuthBridge getBridge() {
        TraceWeaver.i(913);
        AuthBridge authBridge = bridge;
        TraceWeaver.o(913);
        return authBridge;
    }

    /**
     * Parsed form of a cache entry; the constructor starts from not adult, age 0 and no country
     * flag, and loadCache then sets every field from the stored JSON.
     */
    public static class CachedAuthState {
        public boolean isAdult;
        public int age;
        public boolean isCountryAuth;
        public long timestamp;

        public CachedAuthState() {
            TraceWeaver.i(829);
            this.isAdult = false;
            this.age = 0;
            this.isCountryAuth = false;
            TraceWeaver.o(829);
        }
    }

    /**
     * Receives dialog events and bind results; the scene argument is SCENE_AUTH for the input
     * dialog and SCENE_DIALOG for the tip dialog.
     */
    public interface AuthCallback {
        void onDialogConfirm(int scene, RealNameInfo info);

        void onDialogCancel(int scene, RealNameInfo info);

        void onDialogShow(int scene, RealNameInfo info);

        void onButtonClick(int scene, View view, int button, RealNameInfo info);

        void onLinkClick(int scene, View view, String url, RealNameInfo info);

        void onAuthStart(boolean showing, int scene, RealNameInfo info);

        void onAuthResult(boolean success, String code, String message, boolean hasRealName, boolean isAdult, int age, boolean isCountryAuth, RealNameInfo info);
    }

    /**
     * Observer for the dialogs: onDialogReady gets the tip dialog after it is shown, and
     * onDialogShown gets currentDialog.
     */
    public interface DialogListener {
        void onDialogReady(Dialog dialog);

        void onDialogShown(Dialog dialog);
    }

    /**
     * In this class getUid keys the cache and getIdCard is passed to both request tasks.
     */
    public interface AuthBridge {
        String getUid();

        int getRequestType();

        String getRealName();

        String getIdCard();

        String encryptData(String data);

        void requestData(BaseLabeled request, TransactionEndUIListener listener);
    }
}
