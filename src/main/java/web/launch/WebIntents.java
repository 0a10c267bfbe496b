/*
 * Builds and starts intents for two web screens. createH5WebIntent returns an H5WebActivity intent
 * with the url and an optional title, or null when the context or url is missing.
 * startH5WebActivity and startH5WebActivityWithExtras reuse it, copy extras from an optional
 * source intent, and start it. startGoldenMarketActivity does the same for MarketWebActivity and
 * adds coin and origin extras.
 */
package web.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.ui.H5WebActivity;
import com.oplus.play.feature.web.internal.ui.MarketWebActivity;

import logging.Logger2;

/**
 * intent构建工具
 */
public class WebIntents {

    /**
     * 创建(将要启动)H5容器的Intent对象
     *
     * @param context context
     * @param url     需要加载的H5页面url
     * @param title   需要显示的title
     */
    public static Intent createH5WebIntent(Context context, String url, String title) {
        TraceWeaver.i(82751);
        if (context == null || TextUtils.isEmpty(url)) {
            Logger2.w("WebApi", "createH5WebIntent: context or url is null");
            TraceWeaver.o(82751);
            return null;
        }

        Intent intent = new Intent(context, H5WebActivity.class);
        intent.putExtra("url", url);
        // An empty title is left out, so the activity sees no title extra rather than an empty
        // one.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        TraceWeaver.o(82751);
        return intent;
    }

    /**
     * 启动web视图-走全屏的web流程
     *
     * @param activity 上级页面
     * @param url      地址
     * @param title    标题
     */
    public static void startH5WebActivity(Context activity, String url, String title) {
        TraceWeaver.i(82753);
        // A null rawIntent means no extra values are copied.
        startH5WebActivityWithExtras(activity, null, url, title);
        TraceWeaver.o(82753);
    }

    public static void startH5WebActivityWithExtras(Context activity, Intent rawIntent, String url,
                                                    String title) {
        TraceWeaver.i(82755);

        Intent intent = createH5WebIntent(activity, url, title);
        if (intent == null) {
            TraceWeaver.o(82755);
            return;
        }
        // Copied extras are added after url and title, so a source intent carrying its own url or
        // title key overrides them.
        if (rawIntent != null && rawIntent.getExtras() != null) {
            intent.putExtras(rawIntent.getExtras());
        }
        // Starting an activity from a non-Activity context, such as an Application or Service,
        // requires NEW_TASK.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // activity is non-null here, because createH5WebIntent returns null for a null context.
        activity.startActivity(intent);

        TraceWeaver.o(82755);
    }

    /**
     * 启动积分常驻首页
     *
     * @param activity        上级页面
     * @param rawIntent       其附加参数会一并传入
     * @param url             地址
     * @param webFormJump     是从哪来的
     */
    public static void startGoldenMarketActivity(Context activity, Intent rawIntent, String url,
                                                 String webFormJump, long coinNum) {
        TraceWeaver.i(82767);

        if (activity == null || TextUtils.isEmpty(url)) {
            Logger2.w("WebApi", "startGoldenMarketActivity: context or url is null");
            TraceWeaver.o(82767);
            return;
        }

        Intent intent = new Intent(activity, MarketWebActivity.class);
        intent.putExtra("url", url);
        // Extras are copied before coin_num, openGoldenMarket and web_form_jump, so those three
        // override same-named keys in rawIntent, while url can still be overridden.
        if (rawIntent != null && rawIntent.getExtras() != null) {
            intent.putExtras(rawIntent.getExtras());
        }
        intent.putExtra("coin_num", coinNum);
        intent.putExtra("openGoldenMarket", true);
        intent.putExtra("web_form_jump", webFormJump);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);

        TraceWeaver.o(82767);
    }
}
