package antiaddiction.stat;

import app.stat2.StatContext;

import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

/**
 * The anti-addiction checks of a game start as statistics events: the start, the login check and the
 * login dialog's choice, the config request, the real-name check and the time-control check.
 */
public final class AntiAddictionStat {

    public static final AntiAddictionStat INSTANCE = new AntiAddictionStat();

    private AntiAddictionStat() {
    }

    public void reportStart(String pkgName, String appId) {
        StatContext.getInstance().createEvent(StatEvent.DEV_ANTI_ADDICTION_START, StatContext.getDefaultType(true))
                .add("pkg_name", text(pkgName))
                .add("app_id", text(appId))
                .send();
    }

    public void reportLoginCheck(boolean isNoLogin) {
        StatContext.getInstance().createEvent(StatEvent.DEV_ANTI_ADDICTION_LOGIN_CHECK, StatContext.getDefaultType(true))
                .add("is_login", flag(!isNoLogin))
                .send();
    }

    /** The login dialog was answered: quit (true) or sign in (false). */
    public void reportLoginCheckDialog(boolean isQuit) {
        StatContext.getInstance().createEvent(StatEvent.DEV_ANTI_ADDICTION_LOGIN_CHECK_DIALOG_HANDLE, StatContext.getDefaultType(true))
                .add("result", isQuit ? "quit" : "login")
                .send();
    }

    public void reportGetConfig(boolean isResponded, boolean hasData, boolean isParsed, String code, String msg, int retryCount) {
        StatContext.getInstance().createEvent(StatEvent.DEV_ANTI_ADDICTION_GET_CONFIG, StatContext.getDefaultType(true))
                .add("is_response", flag(isResponded))
                .add("has_data", flag(hasData))
                .add("is_parsed", flag(isParsed))
                .add("code", text(code))
                .add("msg", text(msg))
                .add("retry_count", String.valueOf(retryCount))
                .send();
    }

    public void reportRealNameCheck(boolean isSuccess, boolean hasRealName, boolean isAdult, String errorCode, String errorMsg, boolean isFirstCheck) {
        StatContext.getInstance().createEvent(StatEvent.DEV_ANTI_ADDICTION_REAL_NAME_CHECK, StatContext.getDefaultType(true))
                .add("is_success", flag(isSuccess))
                .add("has_real_name", flag(hasRealName))
                .add("is_adult", flag(isAdult))
                .add("code", text(errorCode))
                .add("msg", text(errorMsg))
                .add("is_first_check", flag(isFirstCheck))
                .send();
    }

    public void reportTimeControlCheck(boolean isTimeControl) {
        StatContext.getInstance().createEvent(StatEvent.DEV_ANTI_ADDICTION_TIME_CONTROL_CHECK, StatContext.getDefaultType(true))
                .add("is_time_control", flag(isTimeControl))
                .send();
    }

    private static String flag(boolean value) {
        return value ? "1" : "0";
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
